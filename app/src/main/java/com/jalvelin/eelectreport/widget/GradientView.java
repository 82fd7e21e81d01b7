/*
 * Draws a rounded rectangle that fills the view with a horizontal gradient. setGradientColor
 * stores the colors and invalidates the view. onDraw then rebuilds the shader from the current
 * width, so the gradient stretches across whatever size the view has been laid out to.
 */
package com.jalvelin.eelectreport.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalvelin.eelectreport.util.GraphicUtil;

/**
 * 圆角渐变色块，颜色从左到右过渡。Nothing is drawn until setGradientColor is called.
 */
public class GradientView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int[] colors;

    public GradientView(Context context) {
        super(context);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //至少两种颜色
    public void setGradientColor(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors == null) {
            return;
        }
        // Null positions spread the colors evenly along the width, and CLAMP holds the edge colors
        // beyond the ends.
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
        rect.set(0, 0, getWidth(), getHeight());
        // The 4dp corner radius is converted on each draw, for example to 8px at density 2.
        float radius = GraphicUtil.dp2px(getContext(), 4);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
