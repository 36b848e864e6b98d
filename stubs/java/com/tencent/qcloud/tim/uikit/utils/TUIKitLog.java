// Stand-in for the Tencent IM UI kit's logger (com.tencent.qcloud.tim.uikit.utils.TUIKitLog).
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

public class TUIKitLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
