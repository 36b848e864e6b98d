package com.by.yuquan.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Single-line text that scrolls (marquee) when it is wider than its room. It reports itself as
 * focused so the marquee runs without taking the input focus.
 */
public class marqueeText extends TextView {

    public marqueeText(Context context) {
        super(context);
        init();
    }

    public marqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public marqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
