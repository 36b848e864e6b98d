// Stand-in for the JiGuang JVerification one-tap sign-in SDK (cn.jiguang.verifysdk.api.JVerificationInterface),
// which no registry serves: one-tap sign-in is never available.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    /** Code for "the current environment does not support verification". */
    public static final int CODE_NOT_AVAILABLE = 2016;

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) {
            listener.onResult(CODE_NOT_AVAILABLE, "verification not available");
        }
    }
}
