package com.by.yuquan.app.base.share.sharewx;

import android.content.Context;

import com.by.yuquan.app.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's connection to WeChat (WeChat OpenSDK): one IWXAPI registered with the app's WeChat
 * id (R.string.wx_app_id), used for sign-in and sharing.
 */
public class ShareUtils {

    private static ShareUtils instance;
    private final IWXAPI wxapi;

    private ShareUtils(Context context) {
        String appId = context.getString(R.string.wx_app_id);
        wxapi = WXAPIFactory.createWXAPI(context, appId, true);
        wxapi.registerApp(appId);
    }

    public static synchronized ShareUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ShareUtils(context.getApplicationContext());
        }
        return instance;
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    /** True when a WeChat app that the SDK accepts is installed. */
    public boolean isWeiXinAppInstall() {
        return wxapi.isWXAppInstalled();
    }
}
