package com.by.yuquan.app.base.utils;

import android.util.Log;

/**
 * App log helper. INTENT_STRING is also the marker that WelComeActivity hands to MainTabAcitivity
 * and the preference key LoadingDialog reads.
 */
public class Logi {
    private final static String TAG = "Logi";
    public static final String INTENT_STRING = "INTENT_STRING";
    public static boolean show = true;

    public static void i(String e) {
        if (show && e != null) {
            Log.i(TAG, e);
        }
    }

    public static void e(String e) {
        if (show && e != null) {
            Log.e(TAG, e);
        }
    }

    public static void e(Exception e) {
        if (show && e != null) {
            Log.e(TAG, "", e);
        }
    }
}
