/*
 * Serializable friend-recommendation card; the controller shows name and avatar and opens the
 * profile for id, with an empty avatar falling back to the bundled logo.
 */
package com.tencent.qcloud.tim.demo.helper;

import java.io.Serializable;

public class CustomShareFriendMessage implements Serializable {
    public String businessID = "share_friend";
    public int version = 4;
    public String sharefriendId = "0";//是个人还是群0个人1群
    public boolean isGroup = false;
    public String title = "好友推荐";
    public String name = "";
    public String avatar = "";//avatar默认的图片走本地
    public String id = "";//id或群id
    public String type = "1";
    public String reason = "";
    public String action_user_id = "";
}
