// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): the custom element of a message
// (the app's JSON payload as bytes).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    byte[] data;

    public byte[] getData() {
        return data;
    }
}
