/*
 * Serializable invitation message data, with two business-id constants for group creation and user
 * invites. The controller reads the nested content object for the group fields and invited ids.
 */
package com.tencent.qcloud.tim.demo.helper;

import com.tencent.qcloud.tim.uikit.modules.message.Content;

import java.io.Serializable;

public class CustomInviteMessage implements Serializable {

    public static final String BUSINESS_ID_GROUP_CREATE = "group_create";
    public static final String BUSINESS_ID_INVITE_USER = "group_invite_user";
    public String businessID;
    public String opUser;
    public String msg;
    public String reason;
    public String[] json;
    //群主
    public String owner;
    public Content content;
    public String groupid;
    public String action_user_id;
    public int version = 0;
    public String type;
}
