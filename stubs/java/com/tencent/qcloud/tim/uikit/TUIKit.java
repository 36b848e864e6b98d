// Stand-in for the Tencent IM UI kit's entry class (com.tencent.qcloud.tim.uikit.TUIKit): keeps the
// application context and starts the IM SDK stand-in, whose backend address is passed here in
// place of the kit's configs.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class TUIKit {
    private static Context appContext;

    public static void init(Context context, int sdkAppID, String serverUrl) {
        appContext = context.getApplicationContext();
        V2TIMManager.getInstance().initSDK(appContext, sdkAppID, serverUrl);
    }

    public static void login(String userid, String usersig, V2TIMCallback callback) {
        V2TIMManager.getInstance().login(userid, usersig, callback);
    }

    public static void logout(V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(callback);
    }

    public static void unInit() {
        V2TIMManager.getInstance().unInitSDK();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
