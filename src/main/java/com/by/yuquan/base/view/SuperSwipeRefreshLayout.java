/*
 * Lays out a header container above the first content child and shifts both by offset, the pull
 * distance in pixels. onInterceptTouchEvent takes over a downward drag once the content is at its
 * top, onTouchEvent turns finger travel into offset and reports it, and lifting the finger picks
 * between a refresh and snapping back. setOffset only stores the value and requests layout, so
 * onLayout applies every move. While refreshing, offset is held at the header height and touches
 * are ignored.
 */
package com.by.yuquan.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container. Its content (the first child from the layout) is pulled down past
 * a header view; letting go beyond the header's height starts a refresh, which lasts until
 * setRefreshing(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    /** Told about the pull: its distance, whether letting go would refresh, and the refresh. */
    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    /**
     * Offset grows half as fast as the finger moves.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Header height used when the header measures 0 tall, for instance when no header view is set.
     */
    private static final int DEFAULT_HEADER_DP = 50;

    private final FrameLayout headViewContainer;
    private final int touchSlop;
    private final int defaultHeaderHeight;
    private View target;
    private OnPullRefreshListener listener;
    private boolean targetScrollWithLayout = true;
    private boolean refreshing;
    private boolean beingDragged;
    private boolean pullEnable;
    /**
     * Y of the last press, shared by both touch handlers so a drag taken over mid-gesture measures
     * from the original press.
     */
    private float initialDownY;
    private int headerHeight;
    private int offset;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeaderHeight = (int) (DEFAULT_HEADER_DP * context.getResources().getDisplayMetrics().density);
        headViewContainer = new FrameLayout(context);
        // The header container becomes the first child, so content views from the layout file come
        // after it.
        addView(headViewContainer);
    }

    public void setHeaderView(View child) {
        headViewContainer.removeAllViews();
        if (child != null) {
            headViewContainer.addView(child, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Whether the content moves down with the pull (true) or stays and the header covers it. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows (true) or ends (false) a refresh; does not call onRefresh. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Before the first measure headerHeight is still 0, so offset would be 0 here; onMeasure
        // corrects it.
        setOffset(refreshing ? headerHeight : 0);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private View getTarget() {
        // Cached on first use as the first child other than the header container; children added
        // later are not considered.
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != headViewContainer) {
                    target = getChildAt(i);
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Measured unbounded first to learn the header's natural height, then again at exactly
        // that height.
        headViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headViewContainer.getMeasuredHeight() > 0 ? headViewContainer.getMeasuredHeight() : defaultHeaderHeight;
        headViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        View child = getTarget();
        if (child != null) {
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        // Keeps the header fully shown while refreshing when its height changed or was unknown at
        // setRefreshing(true).
        if (refreshing && offset != headerHeight) {
            offset = headerHeight;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // The header's bottom edge sits at offset, so at 0 it lies wholly above the top padding
        // and at headerHeight it is fully in view.
        headViewContainer.layout(left, top + offset - headerHeight, left + width, top + offset);
        View child = getTarget();
        if (child != null) {
            // With targetScrollWithLayout off, the content stays at the top and the header slides
            // over it.
            int childTop = top + (targetScrollWithLayout ? offset : 0);
            child.layout(left, childTop, left + width, childTop + child.getMeasuredHeight());
        }
    }

    private boolean canChildScrollUp() {
        View child = getTarget();
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The content keeps the gesture while it can still scroll up or a refresh is showing.
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the touch slop starts a pull; upward moves are left to
                // the child.
                if (ev.getY() - initialDownY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                beingDragged = false;
                // Claims the gesture so later moves arrive here when no child took the press.
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Subtracting the slop makes the pull start at 0. Example: slop 8 and a finger 108
                // px below the press give dy 100 and, at DRAG_RATE 0.5, distance 50.
                float dy = ev.getY() - initialDownY - touchSlop;
                if (dy <= 0) {
                    return true;
                }
                beingDragged = true;
                // Capped at twice the header height, e.g. 300 for a 150 px header.
                int distance = Math.min((int) (dy * DRAG_RATE), headerHeight * 2);
                setOffset(distance);
                if (listener != null) {
                    listener.onPullDistance(distance);
                }
                boolean enable = distance >= headerHeight;
                // onPullEnable fires only when the threshold is crossed in either direction, not
                // on every move.
                if (enable != pullEnable) {
                    pullEnable = enable;
                    if (listener != null) {
                        listener.onPullEnable(enable);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                pullEnable = false;
                // Only a lift at or past the header height refreshes; a cancel always snaps back.
                if (offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    setOffset(0);
                }
                return true;
        }
        return false;
    }

    private void setOffset(int offset) {
        // Positions are applied in onLayout, hence requestLayout rather than moving views here.
        this.offset = offset;
        requestLayout();
        invalidate();
    }
}
