package com.by.yuquan.app.webview.base1;

/**
 * Answer of a page handler called from Java with {@link DWebView#callHandler}.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
