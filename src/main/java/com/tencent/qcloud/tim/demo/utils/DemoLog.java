package com.tencent.qcloud.tim.demo.utils;

import android.util.Log;

/**
 * Log helper of the IM module.
 */
public class DemoLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
