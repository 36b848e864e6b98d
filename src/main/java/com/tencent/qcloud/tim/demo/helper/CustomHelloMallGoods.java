/*
 * Serializable payload for a mall-goods custom message; every field has a default, so unset text
 * is empty, the price is "0" and the version is 4.
 */
package com.tencent.qcloud.tim.demo.helper;

import java.io.Serializable;

public class CustomHelloMallGoods implements Serializable {
    String businessID = "mallGoods";
    String goodsUrl = "";
    String goodsName = "";
    String shopUrl = "";
    String seeverId = "";
    String userName = "";
    String shopName = "";
    String goodsPrice = "0";
    String goodsImg = "";
    String shopAvatar = "";
    int version = 4;
}
