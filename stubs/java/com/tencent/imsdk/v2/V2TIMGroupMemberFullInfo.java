// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): one group member.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
    /** Member roles as the SDK numbers them. */
    public static final int V2TIM_GROUP_MEMBER_ROLE_MEMBER = 200;
    public static final int V2TIM_GROUP_MEMBER_ROLE_ADMIN = 300;
    public static final int V2TIM_GROUP_MEMBER_ROLE_OWNER = 400;

    String userID = "";
    String nickName = "";
    String nameCard = "";
    String faceUrl = "";
    int role = V2TIM_GROUP_MEMBER_ROLE_MEMBER;
    long joinTime;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNameCard() {
        return nameCard;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getRole() {
        return role;
    }

    public long getJoinTime() {
        return joinTime;
    }
}
