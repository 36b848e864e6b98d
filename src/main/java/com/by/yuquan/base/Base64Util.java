/*
 * Checks and decodes Base64 text with the platform codec.
 */
package com.by.yuquan.base;

import android.util.Base64;

import java.util.regex.Pattern;

public class Base64Util {

    /**
     * "QUI=" matches; "QUI" and "" fail, since a last group of four is required.
     */
    private static final Pattern BASE64 =
            Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$");

    /** True when the text is well-formed padded Base64. */
    public static boolean isBase64(String text) {
        return text != null && BASE64.matcher(text).matches();
    }

    public static byte[] decodeIm(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
