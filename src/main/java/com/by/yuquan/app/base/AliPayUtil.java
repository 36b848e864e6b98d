package com.by.yuquan.app.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Alipay: pays orderInfo in the Alipay SDK on a worker thread and sends the SDK's result map
 * (resultStatus "9000" = paid) to handler as message what.
 */
public class AliPayUtil {

    public static void alpay(final Activity activity, final String orderInfo, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = what;
                msg.obj = new PayTask(activity).payV2(orderInfo, true);
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }
}
