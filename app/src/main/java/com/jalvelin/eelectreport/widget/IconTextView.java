/*
 * A label with an icon. It inflates view_icon_text, which holds a circular and a square image, and
 * keeps only one of them visible according to a shape code. Built from XML, the IconTextView
 * styleable sets icon size, shape and source, plus text size, color and content. The context-only
 * constructor reads no attributes and leaves both images as the layout defines them. Later image
 * setters act on whichever image is VISIBLE, so when switching shape, call setImageShape before
 * setImageResource or setImageWidthHeight.
 */
package com.jalvelin.eelectreport.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.util.GraphicUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/** 图标加文字
 * TypedArray 设置自定义属性
 */
public class IconTextView extends FrameLayout {
    /**
     * Shape codes compared with the icon_shape attribute and setImageShape; any value other than
     * SHAPE_CIRCLE is treated as square.
     */
    public static int SHAPE_CIRCLE = 0;
    public static int SHAPE_SQUARE = 1;
    private TextView tvText;
    private CircleImageView imgCircle;
    private ImageView imgSquare;

    /**
     * Fallback icon size used when icon_width or icon_height is absent. getDimension works in
     * pixels, so these mean 100px, not 100dp.
     */
    private final int DEF_WIDTH = 100;
    private final int DEF_HEIGHT = 100;

    public IconTextView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public IconTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public IconTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * With no attributes, neither image is hidden here, so setImageResource may set both if the
     * layout shows both.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_icon_text, this, true);
        tvText = findViewById(R.id.view_icon_text_tv_text);
        imgCircle = findViewById(R.id.view_icon_text_img_circle);
        imgSquare = findViewById(R.id.view_icon_text_img_square);
    }

    private void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_icon_text, this, true);
        tvText = findViewById(R.id.view_icon_text_tv_text);
        imgCircle = findViewById(R.id.view_icon_text_img_circle);
        imgSquare = findViewById(R.id.view_icon_text_img_square);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        // getDimension returns float pixels, and the cast truncates: 48.75 becomes 48.
        int width = (int) a.getDimension(R.styleable.IconTextView_icon_width, DEF_WIDTH);
        int height = (int) a.getDimension(R.styleable.IconTextView_icon_height, DEF_HEIGHT);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(width, height);
        // A missing icon_shape defaults to circle; the chosen image gets the size and source, and
        // the other is set to GONE.
        if (a.getInt(R.styleable.IconTextView_icon_shape, SHAPE_CIRCLE) == SHAPE_CIRCLE) {
            imgSquare.setVisibility(GONE);
            imgCircle.setLayoutParams(layoutParams);
            imgCircle.setImageResource(a.getResourceId(
                    R.styleable.IconTextView_icon_src, R.mipmap.app_logo));
        } else {
            imgCircle.setVisibility(GONE);
            imgSquare.setLayoutParams(layoutParams);
            imgSquare.setImageResource(a.getResourceId(
                    R.styleable.IconTextView_icon_src, R.mipmap.app_logo));
        }
        // text_size is read in pixels, and the 12sp default is converted to pixels first.
        // COMPLEX_UNIT_PX stops the size from being scaled a second time.
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.IconTextView_text_size,
                GraphicUtil.sp2px(getContext(), 12.0F)));
        tvText.setTextColor(a.getColor(R.styleable.IconTextView_text_color,
                ContextCompat.getColor(context, R.color.text_black)));
        // If the text attribute is absent, getString returns null and the label is empty.
        tvText.setText(a.getString(R.styleable.IconTextView_text));
        // The TypedArray goes back to the pool here and must not be read afterwards.
        a.recycle();
    }

    public void setText(CharSequence text) {
        this.tvText.setText(text);
    }

    public void setText(int res) {
        this.tvText.setText(res);
    }

    public CharSequence getText() {
        return this.tvText.getText();
    }

    /**
     * The one-argument form uses TextView's default sp unit, unlike the pixel-based attribute
     * path.
     */
    public void setTextSize(float size) {
        this.tvText.setTextSize(size);
    }

    public void setTextSize(int unit, float size) {
        this.tvText.setTextSize(unit, size);
    }

    public void setTextColor(int color){
        this.tvText.setTextColor(color);
    }

    /** 设置图片内容 */
    public void setImageResource(int res) {
        // Visibility is checked separately for each image, so both are updated when both are
        // visible.
        if (imgSquare.getVisibility() == VISIBLE) {
            imgSquare.setImageResource(res);
        }
        if (imgCircle.getVisibility() == VISIBLE) {
            imgCircle.setImageResource(res);
        }
    }

    /** 设置图片形状 */
    public void setImageShape(int shape) {
        if (shape == SHAPE_CIRCLE) {
            imgCircle.setVisibility(VISIBLE);
            imgSquare.setVisibility(GONE);
        } else {
            imgCircle.setVisibility(GONE);
            imgSquare.setVisibility(VISIBLE);
        }
    }

    /** 设置图片宽高 */
    public void setImageWidthHeight(int widthDP, int heightDP){
        // Unlike the XML path, these sizes are dp values converted to pixels through
        // GraphicUtil.dp2px.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(GraphicUtil.dp2px(getContext(), widthDP),
                GraphicUtil.dp2px(getContext(), heightDP));
        // If the circle is not visible, the square gets the size, even when it is hidden as well.
        if (imgCircle.getVisibility() == VISIBLE) {
            imgCircle.setLayoutParams(layoutParams);
        } else {
            imgSquare.setLayoutParams(layoutParams);
        }
    }

}
