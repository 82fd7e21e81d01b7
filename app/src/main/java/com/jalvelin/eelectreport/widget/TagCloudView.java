/*
 * Lays out TextView tags in wrapped rows, with 8dp gaps between tags and between rows. setTags
 * rebuilds one styled TextView per entry and rebinds clicks, and setOnTagClickListener rebinds
 * them too, so the two calls can come in either order. onMeasure measures each child and runs
 * arrange without placing anything, to get the content size. onLayout runs the same arrange with
 * the final width and places the children.
 */
package com.jalvelin.eelectreport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.util.GraphicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签云：标签从左到右排列，一行放不下时换行。
 * Tags are CharSequences so their spans (dot images, underlines) are kept. Positions passed to the
 * listener index the list given to setTags.
 */
public class TagCloudView extends ViewGroup {

    private List<CharSequence> tags = new ArrayList<>();
    private OnTagClickListener onTagClickListener;
    private int spacing;

    public TagCloudView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TagCloudView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TagCloudView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        spacing = GraphicUtil.dp2px(context, 8);
    }

    public List<CharSequence> getTags() {
        // Returns the list last passed to setTags itself, not a copy.
        return tags;
    }

    /**
     * Replaces all tags; called on every bind of a recycled row.
     */
    public void setTags(List<CharSequence> tags) {
        // The caller's list is kept by reference, and the children are only rebuilt here, so later
        // changes to that list are not shown until setTags runs again.
        this.tags = tags;
        // Clearing all children first keeps each child's index equal to its list position, which
        // the click positions rely on.
        removeAllViews();
        for (CharSequence tag : tags) {
            TextView tvTag = new TextView(getContext());
            tvTag.setText(tag);
            tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvTag.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_blue));
            addView(tvTag);
        }
        bindClick();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        bindClick();
    }

    // Tags only take clicks when there is a listener; otherwise a click goes to the parent row.
    private void bindClick() {
        for (int i = 0; i < getChildCount(); i++) {
            // A final copy of i is captured because the anonymous listener cannot read the
            // changing loop variable.
            final int position = i;
            View child = getChildAt(i);
            if (onTagClickListener == null) {
                child.setOnClickListener(null);
                // setOnClickListener makes a view clickable even when given null, so clickable has
                // to be cleared after it.
                child.setClickable(false);
            } else {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTagClickListener.onTagClick(position);
                    }
                });
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        // An UNSPECIFIED width means no limit, so all tags stay on one line; otherwise the padding
        // is removed from the available width.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int[] size = arrange(maxWidth, false);
        // resolveSize uses the given size under EXACTLY, and under AT_MOST it uses the content
        // size capped at the limit.
        setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width, which can differ from the width measured against, so line breaks
        // follow the real bounds.
        arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Walks the tags line by line; returns the used width and height.
     */
    private int[] arrange(int maxWidth, boolean layout) {
        int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and never start a new line.
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // The x > 0 test puts a tag wider than maxWidth alone on its line instead of leaving
            // an empty line before it. With maxWidth 100 and spacing 8, widths 40, 40 and 30 give
            // x positions 0 and 48 on the first line. The third tag needs 96 + 30 = 126 > 100, so
            // it wraps to x 0.
            if (x > 0 && x + width > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                        getPaddingLeft() + x + width, getPaddingTop() + y + height);
            }
            usedWidth = Math.max(usedWidth, x + width);
            lineHeight = Math.max(lineHeight, height);
            x += width + spacing;
        }
        // The height is the last row's y plus its tallest tag; usedWidth leaves out trailing
        // spacing, and with no visible children both are 0.
        return new int[]{usedWidth, y + lineHeight};
    }

    public interface OnTagClickListener {
        void onTagClick(int position);
    }
}
