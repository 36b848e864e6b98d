// Stand-in for the Tencent IM UI kit's custom message payload (com.tencent.qcloud.tim.uikit.modules.message.MessageCustom),
// written out with Gson.
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageCustom {
    public int version;
    public String businessID;
    public String action_user_id;
    public String owner;
    public String redpacketId;
    public String opUser;
}
