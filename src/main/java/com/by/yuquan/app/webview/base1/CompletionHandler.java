package com.by.yuquan.app.webview.base1;

/**
 * Answer of a bridge method to the page call that reached it (see {@link DWebView}).
 */
public interface CompletionHandler<T> {
    void complete(T retValue);

    /** Answers without a value. */
    void complete();

    /** Sends a partial answer; the call stays open for more. */
    void setProgressData(T value);
}
