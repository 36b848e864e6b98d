// Stand-in for the Tencent IM UI kit's constants (com.tencent.qcloud.tim.uikit.utils.TUIKitConstants).
package com.tencent.qcloud.tim.uikit.utils;

public class TUIKitConstants {
    /** Version written into custom messages. */
    public static final int version = 4;
}
