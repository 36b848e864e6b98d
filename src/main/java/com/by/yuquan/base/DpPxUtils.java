/*
 * Converts dp to whole pixels by screen density.
 */
package com.by.yuquan.base;

import android.content.Context;

public class DpPxUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds: 10dp at density 1.5 gives 15.5, so 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
