/*
 * Text view that turns an unread count into badge text and visibility.
 */
package com.by.yuquan.app.bean;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Red badge with the number of unread IM messages: hidden at 0, "99+" above 99.
 */
public class UnreadCountTextView extends AppCompatTextView {

    public UnreadCountTextView(Context context) {
        super(context);
    }

    public UnreadCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * E.g. 7 shows "7", 150 shows "99+", and 0 or a negative count hides the view, though its text
     * is still set.
     */
    public void setUnreadCount(long count) {
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
