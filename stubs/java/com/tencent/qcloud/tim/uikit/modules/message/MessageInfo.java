// Stand-in for the Tencent IM UI kit's message model (com.tencent.qcloud.tim.uikit.modules.message.MessageInfo):
// the kit's view of one IM SDK message.
package com.tencent.qcloud.tim.uikit.modules.message;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    private V2TIMMessage timMessage;

    public MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public boolean isGroup() {
        return !TextUtils.isEmpty(timMessage.getGroupID());
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public String getFromUser() {
        return timMessage.getSender();
    }
}
