package com.by.yuquan.app.base;

import android.content.Intent;

/**
 * A web screen (activity or fragment) that starts another screen for a result on behalf of its
 * page.
 */
public interface ActivityInterface {
    void startActivityForResultInf(Intent intent, CallBackIntent callBackIntent);
}
