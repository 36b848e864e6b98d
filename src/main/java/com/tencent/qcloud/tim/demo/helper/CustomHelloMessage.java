package com.tencent.qcloud.tim.demo.helper;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Goods card message: a goods shared into a chat, or a mall goods ("mallGoods") sent from the
 * customer-service entry.
 */
public class CustomHelloMessage implements Serializable {
    String businessID = "";
    String goodsName = "";
    String goodsImg = "";
    String goodsPrice = "0";
    String goodsUrl = "";
    HashMap goodsInfo = new HashMap();
}
