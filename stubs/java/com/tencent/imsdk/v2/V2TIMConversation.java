// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): one conversation of the login user.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    String conversationID = "";
    int type = V2TIM_C2C;
    String userID = "";
    String groupID = "";
    String showName = "";
    String faceUrl = "";
    int unreadCount;
    String lastText = "";

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getShowName() {
        return showName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** Stand-in for getLastMessage(): the last message as a line of text. */
    public String getLastText() {
        return lastText;
    }
}
