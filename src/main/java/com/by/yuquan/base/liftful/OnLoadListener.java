package com.by.yuquan.base.liftful;

/**
 * Result of a request: success with the parsed reply, fail with the reply or error map (may be
 * null).
 */
public interface OnLoadListener<T> {
    void success(T result);

    void fail(T result);
}
