// Stand-in for XBanner (not served by Maven): the banner's pager, whose swiping can be switched off.
package com.xbanner;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class XBannerViewPager extends ViewPager {
    private boolean allowUserScroll = true;

    public XBannerViewPager(Context context) {
        super(context);
    }

    public void setIsAllowUserScroll(boolean allowUserScroll) {
        this.allowUserScroll = allowUserScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return allowUserScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allowUserScroll && super.onTouchEvent(ev);
    }
}
