// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): one message, text or custom.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    /** Element types as the SDK numbers them. */
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    String msgID = "";
    String sender = "";
    String nickName = "";
    String userID = "";
    String groupID = "";
    String text = "";
    long timestamp;
    V2TIMCustomElem customElem;

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    /** The peer of a one-to-one message, empty in a group. */
    public String getUserID() {
        return userID;
    }

    /** The group of a group message, empty in a one-to-one chat. */
    public String getGroupID() {
        return groupID;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public int getElemType() {
        return customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_TEXT;
    }

    public String getText() {
        return text;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }
}
