package com.by.yuquan.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Message;

import com.by.yuquan.base.Url;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the configuration the start-up screens download (filled by WelComeActivity), restores the
 * saved server address, and tells the main screen when the app comes back to the foreground.
 */
public class AppApplication extends Application {
    /** EventBus Message.what posted each time the app comes to the foreground (MainTabAcitivity). */
    public static final int MSG_ON_FRONT = 86;

    private static AppApplication application;
    public MainTabAcitivity mainTabAcitivity;

    public static int APP_STATUS;
    public static int IS_APP_STORE;
    /** Set when the app comes to the foreground; MainTabAcitivity clears it once it has read the clipboard. */
    public static boolean IS_ON_FRONT;
    public static boolean IS_BOTTOM_ZHIBO;
    public static boolean IS_RELOGIN;
    public static boolean IS_SHOW_SEARCH;
    public static boolean ISPRELOADSHANGCHENG;
    public static boolean isLevelYqmShow;

    public static HashMap USER_CONFIG;
    public static HashMap USER_DATA;
    public static HashMap SHOPINFO_PAGE_CONFIG;
    public static HashMap FANS_PAGE_CONFIG;
    public static HashMap USER_EQUITY_TYPE;
    public static HashMap WX_XCX_CONFIG;
    public static HashMap IMG_CONFIG;
    public static HashMap SUPERSEARCH_DATA;
    public static HashMap MATERIAL_TOP_DATA;
    public static HashMap HOME_SLIDES_DATA;
    public static HashMap THEME;
    public static HashMap FOOTERDATA;
    public static HashMap H5_SHOUYE;

    public static List HOMEN_CONTENT;
    public static List HOMEN_CHILD_CONTENT;
    public static List MESSAGE_TYPE;
    public static ArrayList MYSELFTCONFIG;
    public static ArrayList SUPER_CONFIG_TOP;
    public static ArrayList<HashMap> SUPERDOORCONFIGDATA;

    public static String GOODINFOLINGQUANBG;
    public static String NODATA_TEXT;
    public static String NETERR_TEXT;
    public static String OAUTHURL;

    /** Activities started and not yet stopped; 0 means the app is in the background. */
    private int startedActivities;

    public static AppApplication getApplication() {
        return application;
    }

    public MainTabAcitivity getMainTabAcitivity() {
        return mainTabAcitivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Url.getInstance().restore(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                if (startedActivities == 1) {
                    IS_ON_FRONT = true;
                    Message message = new Message();
                    message.what = MSG_ON_FRONT;
                    EventBus.getDefault().post(message);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
