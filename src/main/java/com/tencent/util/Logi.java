/*
 * Static Android logging under the fixed tag "Logi"; clearing show silences both methods.
 */
package com.tencent.util;

import android.util.Log;

/**
 * Logger of the IM UI module.
 */
public class Logi {
    private static final String TAG = "Logi";
    public static boolean show = true;

    public static void i(String msg) {
        // Null messages are dropped rather than passed to Log.i.
        if (show && msg != null) {
            Log.i(TAG, msg);
        }
    }

    public static void e(Exception e) {
        if (show) {
            Log.e(TAG, "", e);
        }
    }
}
