// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): the plain callback of its V2 API.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
