/*
 * Serializable friend-recommendation payload with the same fields as CustomShareFriendMessage
 * except avatar and isGroup; its sharefriendId defaults to fixed text rather than "0".
 */
package com.tencent.qcloud.tim.demo.helper;

import java.io.Serializable;

public class ShareFriendMessage implements Serializable{
    public String businessID = "share_friend";
    public int version = 4;
    public String sharefriendId = "share_friend_id";
    public String title = "好友推荐";
    public String name = "";
    public String id = "";//id或群id
    public String type = "1";
    public String reason = "";
    public String action_user_id = "";
}
