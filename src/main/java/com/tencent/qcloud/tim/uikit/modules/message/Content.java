/*
 * Plain data holder with public mutable fields and no behaviour; the two constants name business
 * IDs for group creation and user invitation, for comparison against businessID.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

public class Content {
    public static final String BUSINESS_ID_GROUP_CREATE = "group_create";
    public static final String BUSINESS_ID_INVITE_USER = "group_invite_user";
    public String groupid;
    public String opUser;
    public String[] manage;
    public String owner;
    public String msg;
    public String reason;
    public String type;
    public String content;
    public String action_user_id;
    public String businessID;
    public String[] json;
}
