// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): the value callback of its V2 API.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
