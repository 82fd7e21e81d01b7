// Stand-in for TwinklingRefreshLayout (not served by Maven): a FrameLayout around a scrolling child.
// Pulling the child down at its top (or startRefresh) calls onRefresh; scrolling its RecyclerView to the
// bottom, or pulling up there, calls onLoadMore. finishRefreshing/finishLoadmore end each one.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class TwinklingRefreshLayout extends FrameLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private RefreshListenerAdapter listener;
    private View bottomView;
    private final int touchSlop;
    private final int pullDistance;
    private float downY;
    /** 1 while the child is pulled down, -1 while pulled up, 0 otherwise. */
    private int dragDirection;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * Takes any View and only shows or hides it around a load, while the library's setBottomView
     * takes an IBottomView that it animates.
     */
    public void setBottomView(View view) {
        if (bottomView != null) removeView(bottomView);
        bottomView = view;
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Only sets the flag and calls onRefresh, while the library also brings its header view into
     * sight and animates it.
     */
    public void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        if (listener != null) listener.onRefresh(this);
    }

    /**
     * Only clears the flag, while the library also slides its header view away.
     */
    public void finishRefreshing() {
        refreshing = false;
    }

    public void onFinishRefresh() {
        finishRefreshing();
    }

    private void startLoadMore() {
        if (!enableLoadmore || loadingMore || refreshing || listener == null) return;
        loadingMore = true;
        if (bottomView != null) bottomView.setVisibility(VISIBLE);
        listener.onLoadMore(this);
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) bottomView.setVisibility(GONE);
    }

    public void onFinishLoadMore() {
        finishLoadmore();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        RecyclerView recyclerView = findRecyclerView(child);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) startLoadMore();
                }
            });
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != bottomView) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && target != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && !refreshing && !target.canScrollVertically(-1)) {
                dragDirection = 1;
            } else if (dy < -touchSlop && enableLoadmore && !loadingMore && !target.canScrollVertically(1)) {
                dragDirection = -1;
            }
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = target();
        if (dragDirection == 0 || target == null) return super.onTouchEvent(ev);
        float pulled = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                target.setTranslationY(dragDirection > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                target.animate().translationY(0).setDuration(200).start();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(pulled) >= pullDistance) {
                    if (dragDirection > 0) startRefresh();
                    else startLoadMore();
                }
                dragDirection = 0;
                break;
            default:
                break;
        }
        return true;
    }
}
