/*
 * Serializable red-packet message payload with fixed defaults; the controller uses redpacketId for
 * status lookups and title as the bubble text.
 */
package com.tencent.qcloud.tim.demo.helper;

import java.io.Serializable;
import java.util.HashMap;

public class CustomRedpackageMessage implements Serializable {
    String businessID = "redpacket";
    HashMap redInfo = new HashMap();
    int version = 4;
    String redpacketId = "redpacketId";//红包id
    String title = "恭喜发财，大吉大利！";//红包名称
    String price = "5";
    String type = "1";
}
