/*
 * Makes the pager's height match the measured height of the page at the stored position.
 * resetHeight records the position and requests a layout. onMeasure then asks the
 * FragmentPagerAdapter for that position's fragment and measures its view with unlimited height.
 * The pager itself is then measured with exactly that height.
 */
package com.jalvelin.eelectreport.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager inside a scrolling parent: its height follows the content of the current page.
 */
public class ViewPagerForScroll extends ViewPager {

    /**
     * Starts at 0, so the first page sets the height until resetHeight is called.
     */
    private int current;

    public ViewPagerForScroll(@NonNull Context context) {
        super(context);
    }

    public ViewPagerForScroll(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    //切换页面后按新页面内容重新计算高度
    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = getPageView();
        if (page != null) {
            // UNSPECIFIED lets the page report its full content height instead of being capped by
            // the parent.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // The pages are fragments; their views are children of this pager once created.
    private View getPageView() {
        if (!(getAdapter() instanceof FragmentPagerAdapter)) {
            // With another adapter type or no adapter, the pager keeps the normal ViewPager
            // height.
            return null;
        }
        Fragment fragment = ((FragmentPagerAdapter) getAdapter()).getItem(current);
        // getView is null before the fragment has created its view, and onMeasure then falls back
        // to the incoming height spec.
        return fragment.getView();
    }
}
