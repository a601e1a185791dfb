/*
 * Lays out a scrolling child, the header from setHeaderView above it, and a vertical offset that
 * moves them. Touches are intercepted only for a downward drag while the child is at its top.
 * onTouchEvent turns half the drag into the offset, and on release either commits to refreshing or
 * springs back. setRefreshing pins or clears the offset and tells the listener, so the listener
 * must be set before any pull or setRefreshing call.
 */
package com.sd.huolient.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sd.huolient.R;

/**
 * Pull-to-refresh around one scrolling child: dragging down while the child is at its top shows
 * the header view and reports the distance; let go past the header's height, it refreshes and
 * keeps the header until setRefreshing(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onRefreshing(boolean isRefreshing);
    }

    /**
     * This is both the header's fixed height and the pull threshold; the offset is capped at twice
     * this value.
     */
    private final int headerHeight = getResources().getDimensionPixelSize(R.dimen.pull_refresh_header_height);
    private View headerView;
    private OnPullRefreshListener listener;
    private boolean targetScrollWithLayout;
    private boolean refreshing;
    private float downY;
    private int offset;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View view) {
        headerView = view;
        // addView appends, so the scrolling child must already be child 0 for target() to find it.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // true pins the header fully open; false hides it above the top edge.
        setOffset(refreshing ? headerHeight : 0);
        listener.onRefreshing(refreshing);
    }

    /** The scrolling child: the first one. */
    private View target() {
        return getChildAt(0);
    }

    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        target().measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        if (headerView != null) {
            headerView.measure(width, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (headerView != null) {
            // At offset 0 the header spans from -headerHeight to 0, wholly out of view; at offset
            // headerHeight it sits fully in view.
            headerView.layout(0, offset - headerHeight, getWidth(), offset);
        }
        // When false, the child stays put and the header slides over it.
        int top = targetScrollWithLayout ? offset : 0;
        target().layout(0, top, getWidth(), top + getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // canScrollVertically(-1) being false means the child cannot scroll further up, so it is
        // at its top.
        return !refreshing && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() > downY
                && !target().canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the drag, clamped: with headerHeight 100, a 250 px drag gives 125, and a
                // 500 px drag caps at 200.
                setOffset((int) Math.min(Math.max(0, (ev.getY() - downY) / 2), 2 * headerHeight));
                listener.onPullDistance(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel always springs back; only a release at or past the header height starts
                // a refresh.
                if (offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true);
                    listener.onRefresh();
                } else {
                    setOffset(0);
                }
                break;
            default:
        }
        // While refreshing, the rest of the gesture is not consumed.
        return !refreshing;
    }
}
