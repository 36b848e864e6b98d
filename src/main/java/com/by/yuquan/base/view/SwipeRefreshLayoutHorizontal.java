/*
 * Watches each gesture from its press and, once the finger has moved farther across than down and
 * past the touch slop, refuses interception for the rest of that gesture; otherwise it defers to
 * the parent's pull logic.
 */
package com.by.yuquan.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A SuperSwipeRefreshLayout that leaves sideways drags to its content (horizontal lists and
 * pagers inside it): a gesture that first moves more across than down never starts a pull.
 */
public class SwipeRefreshLayoutHorizontal extends SuperSwipeRefreshLayout {

    /**
     * The parent's slop is private, so it is read again here.
     */
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean horizontalDrag;

    public SwipeRefreshLayoutHorizontal(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // Example: slop 8, dx 30 and dy 10 mark a sideways drag; returning before super
                // also skips the parent's drag detection.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    horizontalDrag = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
