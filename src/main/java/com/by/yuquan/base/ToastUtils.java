package com.by.yuquan.base;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toasts for the base library's callers; called on the UI thread.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showCenter(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
