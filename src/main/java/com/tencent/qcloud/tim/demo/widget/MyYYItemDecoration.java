package com.tencent.qcloud.tim.demo.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider between list rows, drawn with the drawable given to setDrawable.
 */
public class MyYYItemDecoration extends DividerItemDecoration {

    public MyYYItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
