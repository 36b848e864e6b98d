package com.by.yuquan.app.webview.base;

import com.by.yuquan.app.webview.base1.CompletionHandler;

/**
 * Object whose methods a page calls through the JS bridge. payCallBack is the page's handler of a
 * pending payment, answered by the screen when the payment result comes back.
 */
public class BaseObject {
    public CompletionHandler<String> payCallBack;
}
