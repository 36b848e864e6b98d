package com.by.yuquan.app.base.baichuan;

import android.content.Context;

import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.base.SharedPreferencesUtils;

/**
 * Taobao channel authorisation. Stands in for the Alibaba Baichuan SDK, which no registry serves:
 * its authorisation is always refused, so TBAUTH stays 1 (not authorised).
 */
public class BaiChuanUtils {
    private static BaiChuanUtils instance;
    private Context context;

    public static BaiChuanUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BaiChuanUtils();
        }
        instance.context = context;
        return instance;
    }

    public void auth(String oauthUrl) {
        SharedPreferencesUtils.put(context, "TBAUTH", 1);
        ToastUtils.showCenter(context, "淘宝授权失败");
    }
}
