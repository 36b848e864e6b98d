package com.tencent.qcloud.tim.demo.utils;

import java.math.BigDecimal;

public class Utils {

    /**
     * Total of a normal red packet: amount per packet times count, at most two decimals and no
     * trailing zeros ("0.3", "3" gives "0.9").
     */
    public static String changeDate(String perAmount, String count) {
        return new BigDecimal(perAmount).multiply(new BigDecimal(count))
                .setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
