// Stand-in for the Tencent IM UI kit's request-failure toast (com.tencent.qcloud.tim.uikit.utils.FailNetworkStatusToastUtils):
// shows the server's "msg" of a failed reply.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.HashMap;

public class FailNetworkStatusToastUtils {

    public static void failMessageToast(Context context, HashMap result) {
        String msg = String.valueOf(result.get("msg"));
        if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
