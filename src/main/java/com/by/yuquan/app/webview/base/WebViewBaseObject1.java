package com.by.yuquan.app.webview.base;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.by.yuquan.app.webview.base1.CompletionHandler;

/**
 * Bridge object of the web screens built on {@link com.by.yuquan.app.webview.base1.DWebView}.
 * isShowBack ("1" by default, "0" where the page sits in a tab) tells the page whether to draw
 * its own back button.
 */
public class WebViewBaseObject1 extends BaseObject {
    protected Context context;
    private String isShowBack = "1";

    public WebViewBaseObject1(Context context) {
        this.context = context;
    }

    public void setIsShowBack(String isShowBack) {
        this.isShowBack = isShowBack;
    }

    @JavascriptInterface
    public void getIsShowBack(Object obj, CompletionHandler<String> handler) {
        handler.complete(isShowBack);
    }
}
