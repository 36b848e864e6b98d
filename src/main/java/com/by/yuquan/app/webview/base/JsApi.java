package com.by.yuquan.app.webview.base;

import android.content.Context;

/**
 * Bridge object registered by the web screens under the namespace "jsapi".
 */
public class JsApi {
    protected Context context;

    public JsApi(Context context) {
        this.context = context;
    }
}
