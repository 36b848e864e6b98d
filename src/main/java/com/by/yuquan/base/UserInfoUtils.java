package com.by.yuquan.base;

import android.content.Context;

import java.util.HashMap;

/**
 * The stored login: token, uid, mobile and referrer from their own keys, other user fields from
 * the USERINFO map the login screens save.
 */
public class UserInfoUtils {

    private static UserInfoUtils userInfoUtils;
    private Context context;

    private UserInfoUtils(Context context) {
        this.context = context;
    }

    public static UserInfoUtils getInstance(Context context) {
        if (userInfoUtils == null) {
            userInfoUtils = new UserInfoUtils(context);
        }
        userInfoUtils.context = context;
        return userInfoUtils;
    }

    public String getToken() {
        return String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
    }

    public String getUid() {
        return String.valueOf(SharedPreferencesUtils.get(context, "USERID", ""));
    }

    public String getMobile() {
        return String.valueOf(SharedPreferencesUtils.get(context, "MOBILE", ""));
    }

    public String getReferrer() {
        return String.valueOf(SharedPreferencesUtils.get(context, "REFERRER", ""));
    }

    /** The avatar URL from the stored user map, or "" when there is none. */
    public String getAvatar() {
        Object info = JsonUtils.stringToJsonObject(String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", "")));
        if (info instanceof HashMap && ((HashMap) info).get("avatar") != null) {
            return String.valueOf(((HashMap) info).get("avatar"));
        }
        return "";
    }
}
