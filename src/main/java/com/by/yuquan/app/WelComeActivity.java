/*
 * Runs the launch screen. It shows a splash image, starts a batch of asynchronous configuration
 * requests that fill static fields of AppApplication and SharedPreferences, and routes the user
 * once both a one-second timer and the home configuration have counted in. initConfig and
 * startTime start the work; the timer thread and config_1 each raise CONFIG_TIMES and send message
 * 0, and the Handler built in initHandler routes only when that count moves from 2 to 3. The route
 * depends on the stored "frist" and "isAgree" flags: a single-tab screen or the main tab screen,
 * the agreement dialog, or GuideActivity. Failed home, MYSELFTCONFIG and slide requests are
 * retried against one shared ERROR_NUM budget, and the tenth failure schedules the no-network
 * screen five seconds later unless routing has already happened.
 */
package com.by.yuquan.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.base.PreloadImages;
import com.by.yuquan.app.base.dialog.AgreenMentDialog;
import com.by.yuquan.app.base.dialog.NoTransactionPwdDialog;
import com.by.yuquan.app.base.utils.CacheUtils;
import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.jpush.JpushLoginUtils;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.SuperService;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.greendao.entity.DbManager;
import com.by.yuquan.base.greendao.entity.DownImageTable;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;
import com.xu.my_library.Tools;
import com.youquanyun.app.greendao.DownImageTableDao;
import com.youquanyun.network.HttpUitl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * <p>描述：启动入口</p>
 */
public class WelComeActivity extends Activity {
    /**
     * The activity itself, set in onCreate. isAlive checks this reference and returns false until
     * it is set.
     */
    protected Activity activity;
    /**
     * Start-up step counter, reset only in onRestart. startTime adds one after 1 s. config_1 adds
     * one when cached home content exists, or when the first server reply is handled without a
     * cache. Those steps come from different threads, so it is atomic. Only the first message that
     * sees exactly 2 routes the user; it moves the count on to 3.
     */
    protected AtomicInteger CONFIG_TIMES = new AtomicInteger();
    /**
     * Created in initHandler from onCreate, so it is bound to the UI thread's looper. Messages and
     * posts sent to it from timer threads or request callbacks therefore run on the UI thread.
     */
    protected Handler handler;
    /**
     * Splash image view. Message 4 loads the server logo into it and message 5 resets it to the
     * bundled picture; setHangBang uses its parent as the ad container.
     */
    protected ImageView iv_bg;
    /**
     * Failure count shared by the retries of config_1, config_2 and config_3, and reset only in
     * onRestart. Each retry checks it first, so the three requests together get at most ten
     * failures; message 1 is sent when the count reaches exactly 10, and no request retries after
     * that.
     */
    protected int ERROR_NUM = 0;
    /**
     * Image preloader bound to this activity. Each config callback calls its matching preload
     * method after it stores new data in AppApplication.
     */
    protected PreloadImages preloadImages;
    /**
     * greenDAO table of downloaded images. getUserConfig queries it by URL and saveFileToTable
     * queries it by file name.
     */
    protected DownImageTableDao dao = null;
    /**
     * Fallback container for the splash ad, used when iv_bg has no parent.
     */
    protected RelativeLayout relativeLayout_bg;
    /**
     * Stays true until the agreement dialog has been shown. While it is true, onRestart reruns the
     * whole start-up; afterwards a return to this screen leaves the dialog in charge.
     */
    protected boolean isHaveShowAgree = true;
    /**
     * Ad placement read in setHangBang from preference "advert_1advert_id"; an empty value means
     * no ad is loaded.
     */
    String PlacementId = "";
    /**
     * Container the splash ad is shown in, taken from iv_bg's parent or from relativeLayout_bg.
     */
    RelativeLayout relativeLayout;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppApplication.APP_STATUS = 1;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.welcome_layout);
        relativeLayout_bg =  findViewById(R.id.relativeLayout_bg);
        AppUtils.getIMEI(this);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // "isChoose" is blanked on every launch. When the extra "WelComeActivity" is "1", the
        // MainTabAcitivity held by AppApplication is finished before the start-up runs again; if
        // none is held, that is only logged.
        try {
            SharedPreferencesUtils.put(WelComeActivity.this,"isChoose","");
            String isRestart = getIntent().getStringExtra("WelComeActivity");
            if("1".equals(isRestart)){
                MainTabAcitivity mainTabAcitivity=AppApplication.getApplication().getMainTabAcitivity();
                if(mainTabAcitivity!=null){
                    Logi.i("MainTabAcitivity_start_finsh");
                    mainTabAcitivity.finish();
                }else{
                    Logi.i("MainTabAcitivity_null_exit");
                }
            }
        }catch (Exception e){
            Logi.e(e);
        }
        // Compares the stored "ISNEWAPP" version with the installed one before any other start-up
        // work.
        checkIsUpdateApp_clearWebViewCacheData();
        activity = this;
        dao = DbManager.getInstance(this).getDaoSession().getDownImageTableDao();
        preloadImages = new PreloadImages(this);
        iv_bg = findViewById(R.id.iv_bg);

        // Must run before initConfig and startTime, because every timer thread and config callback
        // sends its result to handler.
        try {
            initHandler();
        } catch (Exception e) {
        }


        ImageUtils.setBigImgBackground(this,iv_bg,R.mipmap.welcome);

        // Without a network, no config request and no timer start. A
        // WelcomeTransferStationActivity instance only shows a toast and closes; any other
        // instance opens NoNetActivity and closes.
        if (!HttpUitl.checkNetwork(this)) {
            if(this instanceof WelcomeTransferStationActivity){
                ToastUtils.showCenter(this,"无网络连接");
                finish();
                return;
            }else {
                Intent intent = new Intent(this, NoNetActivity.class);
                startActivity(intent);
                finish();
            }

            return;
        }
        // initConfig runs first so that config_1 can count its cached content at once, and the
        // timer then adds the second count. Example: with cached home data the count is 1
        // immediately and 2 after one second, so routing happens at about one second; without a
        // cache it waits for the first home reply.
        initConfig();
        startTime();
        // Failures of the JPush pre-login are ignored; routing does not depend on it.
        try {
            JpushLoginUtils.getInstance(this).jiguang_preLogin();
        } catch (Exception e) {

        }
    }

    /**
     * Reads the stored version code "ISNEWAPP" (0 when none is stored) and clears the WebView
     * cache only when the installed versionCode is higher, then stores the current code. Example:
     * stored 12 and installed 13 clears the cache once, and the next launch compares 13 with 13
     * and skips it. Any exception skips both the clearing and the store.
     */
    private void checkIsUpdateApp_clearWebViewCacheData(){
        try {
            int versionCode = Integer.valueOf(String.valueOf(SharedPreferencesUtils.get(this,"ISNEWAPP",0)));
            if(AppUtils.getVersionCode(this)>versionCode){
                CacheUtils.getInstance().clearWebViewCacheData();
            }
            SharedPreferencesUtils.put(this,"ISNEWAPP",AppUtils.getVersionCode(this));
        } catch (Exception e) {
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the start-up with both counters at zero, but only until the agreement dialog
        // has been shown. config_1 re-reads its cache and counts it again. Without a network it
        // returns with the counts at zero, so nothing routes.
        if(isHaveShowAgree){
            CONFIG_TIMES.set(0);
            ERROR_NUM = 0;
            if (!HttpUitl.checkNetwork(this)) {
                return;
            }
            initConfig();
            startTime();
            return;
        }

    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onResume() {
        // Reports the resume to Umeng analytics.
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Builds the UI-thread handler that acts on message codes: 0 tries to route, 1 schedules the
     * delayed exit, 2 opens the no-network screen, 4 shows the server splash image and 5 the
     * bundled one. The callback returns false, so Handler's own handleMessage also runs after it.
     */
    protected void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // 定时器
                    case 0:
                        // The timer and config_1 both send 0, but only the message that finds the
                        // count at exactly 2 routes. The compare-and-set to 3 makes later messages
                        // fall through. Example: the cache count gives 0→1, the timer at one
                        // second gives 1→2, and that message routes; a late server count then
                        // moves 3→4 and does nothing.
                        if (CONFIG_TIMES.compareAndSet(2, 3)) {
                            // "frist" true sends the user to the screen described by the map from
                            // BottonTabUtils.isOneTab() when that map is non-null, and otherwise
                            // to the main tab screen.
                            if((Boolean)SharedPreferencesUtils.get(WelComeActivity.this,"frist",false)){
                                LinkedTreeMap linkedTreeMap = BottonTabUtils.isOneTab();
                                // 开启一个tab的情况
                                if (linkedTreeMap != null) {
                                    ActivityManager.getInstance().startActivity(WelComeActivity.this, linkedTreeMap);
                                } else {
                                    gotoMainActivity();
                                }
                            }else{
                                // "isAgree" reads "2" when it was never stored. Both "2" and "0"
                                // (a previous refusal) bring up the agreement dialog again; any
                                // other value, such as "1", sets "frist" and opens GuideActivity.
                                String isAgree = String.valueOf(SharedPreferencesUtils.get(WelComeActivity.this, "isAgree","2"));
                                if(("2".equals(isAgree))||("0".equals(isAgree))){
                                    requestAgreementTipsData();
                                }else{
                                    SharedPreferencesUtils.put(WelComeActivity.this,"frist",true);
                                    Intent intent = new Intent(WelComeActivity.this, GuideActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }

                        }
                        break;
                    // 延时退出
                    case 1:
                        // Sent when ERROR_NUM reaches 10; it only waits before message 2.
                        sleepExit();
                        break;
                    // 无网络
                    case 2:
                        // Once the user was routed (the count reached 2) only background requests
                        // failed, so the no-network screen is not opened over the app.
                        if (CONFIG_TIMES.get() >= 2) {
                            break;
                        }
                        Intent intent = new Intent(WelComeActivity.this, NoNetActivity.class);
                        startActivity(intent);
                        finish();
                        break;

                    case 4:
                        // msg.obj is the data object from requestBgImage. Gson's
                        // JsonElement.toString keeps the JSON quotes, so they are stripped to get
                        // a plain URL string. After the image request, initConfig and startTime
                        // begin the start-up, as in case 5.
                        JsonObject object = (JsonObject) msg.obj;
                        String appLoginLogo = object.get("appLoginLogo").toString().replace("\"","");
                        // Glide stores the decoded resource on disk and may use the memory cache;
                        // thumbnail(0.5f) first shows a half-size version.
                        RequestOptions options = RequestOptions
                                .diskCacheStrategyOf( DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(false);
                        if (!TextUtils.isEmpty(appLoginLogo)) {
                            Glide.with(WelComeActivity.this).load(appLoginLogo).apply(options).thumbnail(0.5f).into(iv_bg);
                        }
                        initConfig();
                        startTime();
                        break;
                    case 5:
                        // Sent by requestBgImage for a non-"0" code. The bundled picture is
                        // restored and the start-up begins.
                        iv_bg.setImageResource(R.mipmap.welcome);
                        initConfig();
                        startTime();
                        break;
                }

                return false;
            }
        });

    }
    /**
     * Shows a splash ad only when three stored values allow it, and otherwise goes straight to the
     * main tab screen. "ADVERT_IS_SHOW" from setUserConfig must be "1", "advert_1status" from
     * requestAd must be "1", and "advert_1advert_id" must be non-empty. Keys are built by
     * concatenation, so "advert_"+"1"+"status" reads "advert_1status". A stored "null" fails the
     * "1" checks.
     */
    public void setHangBang() {
        String ADVERT_IS_SHOW= ""+ SharedPreferencesUtils.get(WelComeActivity.this,"ADVERT_IS_SHOW","");
        if(!"1".equals(ADVERT_IS_SHOW)){
            Logi.i("ADVERT_IS_SHOW status not 1");
            gotoMainActivity();
            return;
        }
        String advertStatus= ""+ SharedPreferencesUtils.get(WelComeActivity.this,"advert_"+"1"+"status","");
        if(!"1".equals(advertStatus)){
            Logi.i("ADVERT_ status not 1");
            gotoMainActivity();
            return;
        }
         PlacementId = "" + SharedPreferencesUtils.get(WelComeActivity.this, "advert_" + "1" + "advert_id", "");
        if("".equals(PlacementId)){
            Logi.i("ADVERT_ PlacementId null");
            gotoMainActivity();
            return;
        }
        Logi.i("ADVERT_ PlacementId "+PlacementId);
        // The listener reads the relativeLayout field when onAdLoaded fires. The null fallback
        // assigned after the ad is built therefore still applies, because loadAd is called only
        // after it.
        relativeLayout= (RelativeLayout) iv_bg.getParent();
         splashAd = new ATSplashAd(this, PlacementId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                // Logs a Umeng event named by the placement id, with the stored "MOBILE" value,
                // before the ad is shown in the container.
                String mobile = "" + SharedPreferencesUtils.get(getApplicationContext(), "MOBILE", "");
                Map<String, Object> map = new HashMap<>();
                map.put("MOBILE", mobile);
                MobclickAgent.onEventObject(WelComeActivity.this, "" + PlacementId, map);
                splashAd.show(WelComeActivity.this, relativeLayout);
                Logi.i("onAdLoaded PlacementId" + PlacementId);
            }

            @Override
            public void onNoAdError(AdError adError) {
                // When no ad can be served, the user goes on to the main tab screen; the error
                // code and description are only logged.
                Logi.i(adError.getCode() + "onNoAdError" + adError.getDesc());
                gotoMainActivity();
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, IATSplashEyeAd splashEyeAd) {
                gotoMainActivity();
            }
        });
        if(relativeLayout==null){
            Logi.i("relativeLayout==null,but is use normal");
            relativeLayout=relativeLayout_bg;
        }
        // Computes the size handed to the ad SDK and locks the orientation. Landscape asks for 90%
        // of the screen width and the full height; portrait and any other orientation ask for the
        // full width and height, since "* 1/1" leaves the height as it is. Example: a 2400x1080
        // landscape screen gives 2160x1080, and a 1080x1920 portrait screen gives 1080x1920.
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        int orientation = this.getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels*0.9);
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        }else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels * 1/1;
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels * 1/1;
        }
        // The computed size goes to the ad SDK through setLocalExtra before loadAd, together with
        // "ad_click_confirm_status" set to true.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", layoutParams.width);
        localMap.put("key_height", layoutParams.height);
        localMap.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localMap);
        // isAdReady is only logged; loadAd runs in both cases.
        if (splashAd.isAdReady()) {
            Logi.i("SplashAd is ready to show.");
        } else {
            Logi.i("SplashAd isn't ready to show, start to request.");
        }
        splashAd.loadAd();
        ATSplashAd.checkSplashDefaultConfigList(this, PlacementId, null);
    }
    /**
     * Kept as a field so onDestroy can release it. It stays null unless setHangBang passed all
     * three of its checks.
     */
    ATSplashAd splashAd;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Errors from the ad SDK's release call are logged and do not stop the destroy.
        if(splashAd!=null){
            try{splashAd.onDestory(); }catch (Exception e){Logi.e(e); }
        }
    }
    /**
     * Called from routing and from several ad callbacks. Each call starts MainTabAcitivity with
     * the Logi.INTENT_STRING extra, turns off the transition animation and closes this screen.
     */
    private void gotoMainActivity() {
        Intent intent = new Intent(WelComeActivity.this, MainTabAcitivity.class);
        intent.putExtra(Logi.INTENT_STRING, Logi.INTENT_STRING);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
    /**
     * Fetches the agreement text and builds AgreenMentDialog inside handler.post, so the dialog is
     * created on the UI thread. Agreeing stores "isAgree" "1" and "frist" true and opens
     * GuideActivity. Refusing stores "0" and closes the screen, and case 0 then shows the dialog
     * again on the next launch.
     */
    protected void requestAgreementTipsData(){
        MySelfService.getInstance(WelComeActivity.this).getAgreementTips(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String tips= String.valueOf(((HashMap)msg.get("data")).get("tips"));
                            new AgreenMentDialog(WelComeActivity.this, 0, tips, new AgreenMentDialog.OnJumpListener() {
                                @Override
                                public void onClick(boolean isAgree) {
                                    if(isAgree){
                                        SharedPreferencesUtils.put(WelComeActivity.this,"isAgree","1");
                                        SharedPreferencesUtils.put(WelComeActivity.this,"frist",true);
                                        Intent intent = new Intent(WelComeActivity.this, GuideActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }else{
                                        SharedPreferencesUtils.put(WelComeActivity.this, "isAgree","0");
                                        finish();
                                    }
                                }
                            }).show();
                            // Set after show() so that a later onRestart leaves the dialog in
                            // place instead of restarting the config requests and the timer.
                            isHaveShowAgree=false;
                        } catch (Exception e) {
                            // A reply without data ends like a failed request.
                            e.printStackTrace();
                            ToastUtils.showCenter(WelComeActivity.this, "协议温馨提示：网络异常，程序退出");
                            finish();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                // A failed request is not retried: it shows a toast and closes the screen.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showCenter(WelComeActivity.this, "协议温馨提示：网络异常，程序退出");
                        finish();
                    }
                });
            }
        });
    }
    /**
     * Runs only while the activity is alive. The dialog's button opens the system wireless
     * settings through the "android.settings.WIRELESS_SETTINGS" action, and this screen stays
     * open.
     */
    protected void setNetSetting() {
        if (isAlive()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    new NoTransactionPwdDialog(WelComeActivity.this, R.style.common_dialog, "网络连接失败，去设置网络吧~", "去设置", false,
                            new NoTransactionPwdDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean isFinish) {
                                    Intent wifiSettingsIntent = new Intent("android.settings.WIRELESS_SETTINGS");
                                    startActivity(wifiSettingsIntent);
                                }
                            }).show();
                }
            });

        }
    }
    /**
     * Asks for the splash image and passes the result to handler. Code "0" sends message 4 with
     * the data object and other codes send message 5; both messages then call initConfig and
     * startTime. A failed request sends no message, so start-up does not begin from this path.
     */
    protected void requestBgImage() {
        LoginService.getInstance(this).getWelcomeImage(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                String code = String.valueOf(msg.get("code"));
                if ("0".equals(code)) {
                    JsonObject object = (JsonObject) msg.get("data");
                    Message.obtain(handler, 4, object).sendToTarget();
                } else {
                    Message.obtain(handler, 5).sendToTarget();
                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        });
    }
    /**
     * Posts device_type "1" and copies status and advert_id of slots "1" to "6" into preferences
     * "advert_<n>status" and "advert_<n>advert_id". The slots are read in order inside one try, so
     * a missing or malformed slot stops the rest. Example: if slot "3" is missing, slots 1 and 2
     * are stored and slots 3 to 6 keep their old values. A null reply or a code other than "0"
     * stores nothing.
     */
    protected void requestAd(){
        try {
            HashMap<String,String> map = new HashMap<>();
            map.put("device_type","1");
            HttpUitl.postUrl("api/459/amoy_v2/activity/get-advert-info", this,  map, new HttpUitl.CallBackInterFace() {
                @Override
                public void call(JSONObject object) {
                    try {
                        if(object==null){
                            Logi.i("cashierPayUrl.object==null");
                            return ;
                        }
                        String code=""+object.getString("code");
                        if(code.equals("0")){
                            try{
                                // "data" is read back as text and parsed again, so it must hold a
                                // JSON object; each slot inside it is parsed the same way.
                                JSONObject jsonObject = new JSONObject(object.getString("data"));
                                {
                                    String value= new JSONObject(jsonObject.getString("1")).getString("status");
                                    String value_id=new JSONObject(jsonObject.getString("1")).getString("advert_id");
                                    SharedPreferencesUtils.put(WelComeActivity.this,"advert_"+"1"+"status",value);
                                    SharedPreferencesUtils.put(WelComeActivity.this,"advert_"+"1"+"advert_id",value_id);
                                }
                                {
                                    String value= new JSONObject(jsonObject.getString("2")).getString("status");
                                    String value_id=new JSONObject(jsonObject.getString("2")).getString("advert_id");
                                    SharedPreferencesUtils.put(WelComeActivity.this,"advert_"+"2"+"status",value);
                                    SharedPreferencesUtils.put(WelComeActivity.this,"advert_"+"2"+"advert_id",value_id);
                                }
                                {
                                    String value= new JSONObject(jsonObject.getString("3")).getString("status");
                                    String value_id=new JSONObject(jsonObject.getString("3")).getString("advert_id");
                                    SharedPreferencesUtils.put(WelComeActivity.this,"advert_"+"3"+"status",value);
                                    SharedPreferencesUtils.put(WelComeActivity.this,"advert_"+"3"+"advert_id",value_id);
                                }
                                {
                                    String value= new JSONObject(jsonObject.getString("4")).getString("status");
                                    String value_id=new JSONObject(jsonObject.getString("4")).getString("advert_id");
                                    SharedPreferencesUtils.put(WelComeActivity.this,"advert_"+"4"+"status",value);
                                    SharedPreferencesUtils.put(WelComeActivity.this,"advert_"+"4"+"advert_id",value_id);
                                }
                                {
                                    String value= new JSONObject(jsonObject.getString("5")).getString("status");
                                    String value_id=new JSONObject(jsonObject.getString("5")).getString("advert_id");
                                    SharedPreferencesUtils.put(WelComeActivity.this,"advert_"+"5"+"status",value);
                                    SharedPreferencesUtils.put(WelComeActivity.this,"advert_"+"5"+"advert_id",value_id);
                                }
                                {
                                    String value= new JSONObject(jsonObject.getString("6")).getString("status");
                                    String value_id=new JSONObject(jsonObject.getString("6")).getString("advert_id");
                                    SharedPreferencesUtils.put(WelComeActivity.this,"advert_"+"6"+"status",value);
                                    SharedPreferencesUtils.put(WelComeActivity.this,"advert_"+"6"+"advert_id",value_id);
                                }

                            } catch (Exception e) {
                                Logi.e(e);
                            }

                        }

                    } catch (Exception e) {
                        Logi.e(e);
                    }
                }
            });
        } catch (Exception e) {
            Logi.e(e);
        }
    }
    /**
     * Applies only on API 26 and above; below that it does nothing. The groups "chat" and "subs"
     * are created before the channels that refer to them: channel "chat" in group "chat" with high
     * importance, and channel "subscribe" in group "subs" with default importance.
     */
    protected void creteCahnnel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotifycationGroup("chat", "推荐消息");
            createNotifycationGroup("subs", "普通消息");
            createNotificationChannel("chat", "chat", "推荐消息", NotificationManager.IMPORTANCE_HIGH);
            createNotificationChannel("subscribe", "subs", "订阅消息", NotificationManager.IMPORTANCE_DEFAULT);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    protected void createNotificationChannel(String channelId, String groupId, String channelName, int importance) {
        //绑定渠道id,渠道名称，渠道重要等级
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        //绑定分组id，分组必须存在
        notificationChannel.setGroup(groupId);
        // When the system returns no NotificationManager, the channel is silently not created.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void createNotifycationGroup(String groupId, String groupName) {
        NotificationChannelGroup notificationChannelGroup = new NotificationChannelGroup(groupId, groupName);
        // When the system returns no NotificationManager, the group is silently not created.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannelGroup(notificationChannelGroup);
        }
    }
    /**
     * Waits five seconds on a new thread, then sends message 2. If routing already moved the count
     * to 2 or more, the handler ignores it. An interrupt only shortens the wait.
     */
    protected void sleepExit() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                }
                handler.sendEmptyMessage(2);
                super.run();
            }
        }.start();
    }
    protected void config_1() {
        // The cached route needs HOMEN_CONTENT, HOMEN_CHILD_CONTENT and FOOTERDATA all non-empty.
        // THEME and H5_SHOUYE are parsed whatever they hold, and H5_SHOUYE is parsed even when the
        // others are missing.
        String HOMEN_CONTENT = String.valueOf(SharedPreferencesUtils.get(this, "HOMEN_CONTENT", ""));
        String HOMEN_CHILD_CONTENT = String.valueOf(SharedPreferencesUtils.get(this, "HOMEN_CHILD_CONTENT", ""));
        String FOOTERDATA = String.valueOf(SharedPreferencesUtils.get(this, "FOOTERDATA", ""));
        String THEME = String.valueOf(SharedPreferencesUtils.get(this, "THEME", ""));
        String H5_SHOUYE = String.valueOf(SharedPreferencesUtils.get(this, "H5_SHOUYE", ""));

        AppApplication.H5_SHOUYE= new Gson().fromJson(H5_SHOUYE,HashMap.class);

        if(!(TextUtils.isEmpty(HOMEN_CONTENT) || TextUtils.isEmpty(HOMEN_CHILD_CONTENT) || TextUtils.isEmpty(FOOTERDATA))){
            AppApplication.HOMEN_CONTENT = new Gson().fromJson(HOMEN_CONTENT, List.class);
            List HOMEN_CHILD_CONTENT_LIST= new Gson().fromJson(HOMEN_CHILD_CONTENT, List.class);
            // An in-memory child list is replaced only by a non-empty cached list, so a cached
            // "[]" does not wipe data already held in AppApplication.
            if(AppApplication.HOMEN_CHILD_CONTENT==null){
                AppApplication.HOMEN_CHILD_CONTENT=HOMEN_CHILD_CONTENT_LIST;
            }else{
                if(HOMEN_CHILD_CONTENT_LIST!=null){
                    if(HOMEN_CHILD_CONTENT_LIST.size()>0){
                        AppApplication.HOMEN_CHILD_CONTENT=HOMEN_CHILD_CONTENT_LIST;
                    }
                }
            }
            AppApplication.FOOTERDATA = new Gson().fromJson(FOOTERDATA, HashMap.class);
            AppApplication.THEME = new Gson().fromJson(THEME, HashMap.class);
            preloadImages.proloadHomeImg();
            // Counting here and setting config_1_isOK means the server reply later adds no count
            // of its own. Failed server requests are then also not retried during this run.
            CONFIG_TIMES.incrementAndGet();
            handler.sendEmptyMessage(0);
            config_1_isOK = true;
        }

        // The server request always runs, with or without a cache, to refresh both AppApplication
        // and the cached strings.
        ConfigService.getInstance(this).getAppConfig("1", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A null reply is only logged; it neither counts nor retries.
                if (msg == null) {
                    Logi.e("ConfigService.getInstance.null");
                    return;
                }
                String code = String.valueOf(msg.get("code"));
                if ("0".equals(code)) {
                    try {
                        HashMap hashMap = (HashMap) msg.get("data");
                        // The whole data map is kept as JSON under "HOME_CONFIG".
                        SharedPreferencesUtils.put(WelComeActivity.this, "HOME_CONFIG", new Gson().toJson(hashMap));

                        try {
                            // "is_app_store" goes through String.valueOf and Integer.valueOf. A
                            // missing or non-integer value throws, is swallowed, and leaves
                            // IS_APP_STORE unchanged.
                            AppApplication.IS_APP_STORE = Integer.valueOf(String.valueOf(hashMap.get("is_app_store")));
                        } catch (Exception e) {
                        }

                        // footer and theme are written both to AppApplication and to the keys that
                        // the cache branch above reads on the next launch.
                        AppApplication.FOOTERDATA = new Gson().fromJson(String.valueOf(hashMap.get("footer")), HashMap.class);
                        SharedPreferencesUtils.put(WelComeActivity.this, "FOOTERDATA", String.valueOf(hashMap.get("footer")));

                        AppApplication.THEME = new Gson().fromJson(String.valueOf(hashMap.get("theme")), HashMap.class);
                        SharedPreferencesUtils.put(WelComeActivity.this, "THEME", String.valueOf(hashMap.get("theme")));
                        try {
                            // A value that is not a map fails the cast, which leaves both the
                            // field and the stored "H5_SHOUYE" unchanged.
                            AppApplication.H5_SHOUYE = (HashMap<String, String>) hashMap.get("h5_shouye");
                            SharedPreferencesUtils.put(WelComeActivity.this, "H5_SHOUYE", new Gson().toJson(AppApplication.H5_SHOUYE));
                        } catch (Exception e) {

                        }
                        String data = String.valueOf(hashMap.get("content"));
                        // Any mention of "/mall/home" anywhere in the raw content text sets
                        // ISPRELOADSHANGCHENG. This method never sets it back to false.
                        if (data.contains("/mall/home")) {
                            AppApplication.ISPRELOADSHANGCHENG = true;
                        }
                        ArrayList<LinkedTreeMap<String, String>> list = new Gson().fromJson(data, ArrayList.class);

                        // Splits the content list at the first item named "edit-header-category".
                        // The items up to and including it become HOMEN_CONTENT and the rest
                        // become HOMEN_CHILD_CONTENT, both as subList views of list. Example:
                        // names [banner, edit-header-category, a, b] give two header items and two
                        // child items. If the header is the last item, the child part is empty, so
                        // the previous child list and its cache stay, while HOMEN_CONTENT is still
                        // replaced.
                        int headerFound = 0;
                        for (int i = 0; i < list.size(); i++) {
                            LinkedTreeMap<String, String> map = list.get(i);
                            String name = String.valueOf(map.get("name"));
                            if ("edit-header-category".equals(name)) {
                                AppApplication.HOMEN_CONTENT = list.subList(0, i + 1);
                                List HOMEN_CHILD_CONTENT = list.subList(i + 1, list.size());
                                if (HOMEN_CHILD_CONTENT != null) {
                                    if (HOMEN_CHILD_CONTENT.size() > 0) {
                                        AppApplication.HOMEN_CHILD_CONTENT = HOMEN_CHILD_CONTENT;
                                        SharedPreferencesUtils.put(WelComeActivity.this, "HOMEN_CHILD_CONTENT", new Gson().toJson(list.subList(i + 1, list.size())));
                                    }
                                }
                                SharedPreferencesUtils.put(WelComeActivity.this, "HOMEN_CONTENT", new Gson().toJson(list.subList(0, i + 1)));
                                headerFound = 1;
                                break;

                            }
                        }

                        // With no header item, the whole list becomes child content and the stored
                        // HOMEN_CONTENT is removed. The next launch's cache check then fails and
                        // routing waits for the server. The in-memory HOMEN_CONTENT and the stored
                        // child list are left as they were.
                        if (headerFound == 0) {
                            AppApplication.HOMEN_CHILD_CONTENT = list;
                            SharedPreferencesUtils.remove(WelComeActivity.this, "HOMEN_CONTENT");
                        }

                        preloadImages.proloadHomeImg();

                        // The reply counts only when the cache did not, so in the normal case each
                        // run gets one count from this method.
                        if (!config_1_isOK) {
                            CONFIG_TIMES.incrementAndGet();
                            handler.sendEmptyMessage(0);
                        }

                    } catch (Exception e) {
                        // A reply that cannot be processed, for example one whose content is null
                        // or not a JSON list, still counts and sends message 0. This count is
                        // added even when the cache has already counted.
                        CONFIG_TIMES.incrementAndGet();
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    // A non-"0" code with no cache adds one shared failure. At exactly 10 the
                    // delayed exit is scheduled; below 10 the whole method runs again, including
                    // the cache read. Example: nine failures spread over config_1 to config_3
                    // leave one more try, and the tenth sends message 1 and stops the retries.
                    if (!config_1_isOK) {
                        ERROR_NUM++;
                        if (ERROR_NUM == 10) {
                            handler.sendEmptyMessage(1);
                        }
                        if (ERROR_NUM < 10) {
                            config_1();
                        }

                    }

                }
            }

            @Override
            public void fail(HashMap msg) {
                // A transport failure is handled like a non-"0" code: it is retried only when no
                // cached home content was counted, and it uses the same ERROR_NUM budget.
                if (!config_1_isOK) {
                    ERROR_NUM++;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) {
                        config_1();
                    }
                }

            }
        });
    }
    /**
     * Loads the MYSELFTCONFIG list from the cache and then from server config type "2". This
     * method never changes CONFIG_TIMES, so it does not delay routing. A "0" reply replaces the
     * list, stores it and preloads its images; other codes and failures are retried only when
     * there was no cache, sharing ERROR_NUM with config_1 and config_3.
     */
    protected void config_2() {
        String MYSELFTCONFIG = String.valueOf(SharedPreferencesUtils.get(this, "MYSELFTCONFIG", ""));
        if(!TextUtils.isEmpty(MYSELFTCONFIG)){
            AppApplication.MYSELFTCONFIG = new Gson().fromJson(MYSELFTCONFIG, ArrayList.class);
            preloadImages.proloadMyselfImg();
            config_2_isOK = true;
        }

        ConfigService.getInstance(this).getAppConfig("2", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                String code = String.valueOf(msg.get("code"));
                if ("0".equals(code)) {
                    try {
                        HashMap data = (HashMap) msg.get("data");
                        AppApplication.MYSELFTCONFIG = new Gson().fromJson(String.valueOf(data.get("content")), ArrayList.class);
                        SharedPreferencesUtils.put(WelComeActivity.this, "MYSELFTCONFIG", String.valueOf(data.get("content")));
                        preloadImages.proloadMyselfImg();
                        if (!config_2_isOK) {

                        }
                    } catch (Exception e) {

                    }
                } else {
                    if (!config_2_isOK) {
                        ERROR_NUM++;
                        if (ERROR_NUM == 10) {
                            handler.sendEmptyMessage(1);
                        }
                        if (ERROR_NUM < 10) {
                            config_2();
                        }
                    }

                }
            }

            @Override
            public void fail(HashMap msg) {
                if (!config_2_isOK) {
                    ERROR_NUM++;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) {
                        config_2();
                    }
                }

            }
        });
    }
    /**
     * A non-null "data" replaces SUPERSEARCH_DATA and starts its image preload. Other replies and
     * failures leave it unchanged.
     */
    protected void config_6() {
        ConfigService.getInstance(this).get_search_guide_info(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if (msg.get("data") != null) {
                    AppApplication.SUPERSEARCH_DATA = (HashMap) msg.get("data");
                    preloadImages.preloadSuperSearch();
                }

            }

            @Override
            public void fail(HashMap msg) {

            }
        });
    }
    /**
     * Only a non-null map found under data["program-config"] replaces WX_XCX_CONFIG. Cast errors
     * and failures leave it unchanged.
     */
    protected void config_xcx() {
        ConfigService.getInstance(this).getConfig("program-config", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    HashMap data = (HashMap) msg.get("data");
                    if(data!=null){
                        HashMap programConfig = (HashMap) data.get("program-config");
                        if (programConfig != null) {
                            AppApplication.WX_XCX_CONFIG = programConfig;
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        });
    }

    /**
     * Applied both to the cached copy and to the server reply. Each field is read in its own try,
     * so one bad cast does not skip the others. USER_DATA, USER_CONFIG, SHOPINFO_PAGE_CONFIG and
     * USER_EQUITY_TYPE can become null when their key is missing, while FANS_PAGE_CONFIG changes
     * only for a non-null map.
     */
    private void setUserConfig(HashMap msg){
        try {
            AppApplication.USER_DATA = (HashMap) msg.get("data");
        } catch (Exception e) {

        }

        try {
            AppApplication.USER_CONFIG = (HashMap) ((HashMap) msg.get("data")).get("user-config");
        } catch (Exception e) {

        }
        try {
            AppApplication.SHOPINFO_PAGE_CONFIG = (HashMap) ((HashMap) msg.get("data")).get("style-config");
        } catch (Exception e) {

        }
        try {
            HashMap hashMap = (HashMap) ((HashMap) msg.get("data")).get("style-user-config");
            if(hashMap!=null){
                AppApplication.FANS_PAGE_CONFIG=hashMap;
            }
        } catch (Exception e) {

        }

        try {
            AppApplication.USER_EQUITY_TYPE = (HashMap) ((HashMap) msg.get("data")).get("user-type");
        } catch (Exception e) {
            Log.e("USER_EQUITY_TYPE", "============权益中心配置出错==========");
        }
        try {
            // "ADVERT_IS_SHOW" is stored as text, so a missing key becomes "null", and setHangBang
            // later compares it with "1". "IS_YOUHUIQUAN" accepts "1" and "1.0", because a numeric
            // 1 parsed into a Double prints as "1.0". Any other value stores false.
            if (AppApplication.USER_CONFIG != null) {
                SharedPreferencesUtils.put(this, "ADVERT_IS_SHOW", String.valueOf(AppApplication.USER_CONFIG.get("ADVERT_IS_SHOW")));
                String IS_YOUHUIQUAN = String.valueOf(AppApplication.USER_CONFIG.get("IS_YOUHUIQUAN"));
                if ("1".equals(IS_YOUHUIQUAN) || "1.0".equals(IS_YOUHUIQUAN)) {
                    SharedPreferencesUtils.put(this, "showyouhuiquan", true);
                } else {
                    SharedPreferencesUtils.put(this, "showyouhuiquan", false);
                }
            }
        } catch (Exception e) {

        }
    }
    protected void getUserConfig() {
        //先拿本地的配置
        String config = String.valueOf(SharedPreferencesUtils.get(this, "user_config", ""));
        if(!TextUtils.isEmpty(config)){
            try {
                HashMap map = (HashMap) JsonUtils.stringToJsonObject(config);
                try {
                    // im_config unit and credit are copied into their own preferences, both from
                    // the cache here and from the server reply below.
                    HashMap im_config = (HashMap) ((HashMap) map.get("data")).get("im_config");
                    if(im_config!=null){
                        //单位
                        SharedPreferencesUtils.put(this, "im_config_unit", im_config.get("unit"));
                        SharedPreferencesUtils.put(this, "im_config_credit", im_config.get("credit"));
                        Logi.i("im-config suc:"+im_config.get("credit"));
                    }
                }  catch (Exception e) {
                    Logi.e(e);
                }
                setUserConfig(map);
            } catch (Exception e) {

            }
        }

        ConfigService.getInstance(this).getConfig("user-config", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A null reply or one without "data" keeps the cache untouched. Otherwise the
                // whole reply is stored under "user_config", which is the same shape the cache
                // branch reads back through "data".
                if(msg == null || msg.get("data") == null){
                    return;
                }
                SharedPreferencesUtils.put(WelComeActivity.this, "user_config", new Gson().toJson(msg));
                setUserConfig(msg);
                try {
                    HashMap im_config = (HashMap) ((HashMap) msg.get("data")).get("im_config");
                    if(im_config!=null){
                        //单位
                        SharedPreferencesUtils.put(WelComeActivity.this, "im_config_unit", im_config.get("unit"));
                        SharedPreferencesUtils.put(WelComeActivity.this, "im_config_credit", im_config.get("credit"));
                        Logi.i("im-config suc:"+im_config.get("credit"));
                    }
                }  catch (Exception e) {
                    Logi.e(e);
                }

            }

            @Override
            public void fail(HashMap msg) {
                Log.i("ASDA","fail");
            }
        });

        ConfigService.getInstance(this).getConfig("img-config", new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                // Handled inside handler.post, so the DAO queries and preference writes run on the
                // UI thread. IMG_CONFIG is replaced even when the "img-config" entry is null.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap data = (HashMap) msg.get("data");
                            if (data != null && data.size() > 0) {
                                HashMap hashMap = (HashMap) data.get("img-config");
                                AppApplication.IMG_CONFIG = hashMap;
                                if (hashMap != null) {
                                    //登录
                                    String loginlogo = String.valueOf(hashMap.get("DENGLU_LOGO"));
                                    // String.valueOf turns a missing value into "null", hence both
                                    // checks. A missing login logo is stored as "", and a missing
                                    // APP_AD_STATUS as "0".
                                    if (TextUtils.isEmpty(loginlogo) || "null".equals(loginlogo)) {
                                        SharedPreferencesUtils.put(WelComeActivity.this, "DENGLU_LOGO", "");
                                    } else {
                                        SharedPreferencesUtils.put(WelComeActivity.this, "DENGLU_LOGO", loginlogo);
                                    }

                                    String APP_AD_STATUS = String.valueOf(hashMap.get("APP_AD_STATUS"));
                                    if (TextUtils.isEmpty(APP_AD_STATUS) || "null".equals(APP_AD_STATUS)) {
                                        SharedPreferencesUtils.put(WelComeActivity.this, "APP_AD_STATUS", "0");
                                    } else {
                                        SharedPreferencesUtils.put(WelComeActivity.this, "APP_AD_STATUS", APP_AD_STATUS);
                                    }

                                    //默认图片
                                    String DEFAULT_IMG = String.valueOf(hashMap.get("DEFAULT_IMG"));
                                    // Each image URL (DEFAULT_IMG, FAILURE_IMG, NODATA_IMG,
                                    // NETERR_IMG, LOADING_GIF and APP_WUQUAN) starts a download
                                    // only when no row has exactly that URL. Rows are named by the
                                    // package name plus a fixed suffix with no separator. Example:
                                    // with package "com.example", DEFAULT_IMG goes to
                                    // "com.exampledefault_img.png".
                                    if (!(TextUtils.isEmpty(DEFAULT_IMG) || "null".equals(DEFAULT_IMG))) {
                                        List<DownImageTable> tabs = dao.queryBuilder().where(DownImageTableDao.Properties.Url.eq(DEFAULT_IMG)).list();
                                        if (tabs.size() == 0) {
                                            saveFileToTable(DEFAULT_IMG, getPackageName() + "default_img.png");
                                        }
                                    }
                                    //默认失败显示图
                                    String FAILURE_IMG = String.valueOf(hashMap.get("FAILURE_IMG"));
                                    if (!(TextUtils.isEmpty(FAILURE_IMG) || "null".equals(FAILURE_IMG))) {
                                        List<DownImageTable> tabs = dao.queryBuilder().where(DownImageTableDao.Properties.Url.eq(FAILURE_IMG)).list();
                                        if (tabs.size() == 0) {
                                            saveFileToTable(FAILURE_IMG, getPackageName() + "failure_img.png");
                                        }
                                    }

                                    //无数据
                                    String NODATA_IMG = String.valueOf(hashMap.get("NODATA_IMG"));
                                    // The no-data text, the network-error text and
                                    // GOODINFOLINGQUANBG are set from whatever the map holds,
                                    // including the text "null" when a key is missing.
                                    AppApplication.NODATA_TEXT = String.valueOf(hashMap.get("NODATA_TEXT"));
                                    if (!(TextUtils.isEmpty(NODATA_IMG) || "null".equals(NODATA_IMG))) {
                                        List<DownImageTable> tabs = dao.queryBuilder().where(DownImageTableDao.Properties.Url.eq(NODATA_IMG)).list();
                                        if (tabs.size() == 0) {
                                            saveFileToTable(NODATA_IMG, getPackageName() + "nodata_img.png");
                                        }
                                    }

                                    //网络失败
                                    String NETERR_IMG = String.valueOf(hashMap.get("NETERR_IMG"));
                                    AppApplication.NETERR_TEXT = String.valueOf(hashMap.get("NETERR_TEXT"));
                                    if (!(TextUtils.isEmpty(NETERR_IMG) || "null".equals(NETERR_IMG))) {
                                        List<DownImageTable> tabs = dao.queryBuilder().where(DownImageTableDao.Properties.Url.eq(NETERR_IMG)).list();
                                        if (tabs.size() == 0) {
                                            saveFileToTable(NETERR_IMG, getPackageName() + "neterr_img.png");
                                        }
                                    }

                                    String LOADING_GIF = String.valueOf(hashMap.get("LOADING_GIF"));
                                    if (!(TextUtils.isEmpty(LOADING_GIF) || "null".equals(LOADING_GIF))) {
                                        List<DownImageTable> tabs = dao.queryBuilder().where(DownImageTableDao.Properties.Url.eq(LOADING_GIF)).list();
                                        if (tabs.size() == 0) {
                                            saveFileToTable(LOADING_GIF, getPackageName() + "loading_gif.gif");
                                        }
                                    }

                                    String wuquan = String.valueOf(hashMap.get("APP_WUQUAN"));
                                    AppApplication.GOODINFOLINGQUANBG = String.valueOf(hashMap.get("APP_LINGQUAN"));
                                    if (!(TextUtils.isEmpty(wuquan) || "null".equals(wuquan))) {
                                        List<DownImageTable> tabs = dao.queryBuilder().where(DownImageTableDao.Properties.Url.eq(wuquan)).list();
                                        if (tabs.size() == 0) {
                                            saveFileToTable(wuquan, getPackageName() + "nuquan.png");
                                        }
                                    }

                                }
                            }
                        } catch (Exception e) {
                            // Any failure while handling the image config clears the stored login
                            // logo.
                            SharedPreferencesUtils.put(WelComeActivity.this, "DENGLU_LOGO", "");
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void fail(HashMap msg) {

            }
        });
    }
    /**
     * Runs on a new thread. A URL without "http" anywhere in it gets BASEURL put in front; for
     * example "upload/x.png" becomes BASEURL + "upload/x.png". A failed download leaves bytes null
     * and stores nothing. The lookup is by file name, so each fixed name keeps one row: an
     * existing row gets the new URL and bytes and keeps its createTime, and otherwise a new row is
     * inserted with the current time in milliseconds as text. Database errors are swallowed.
     */
    public void saveFileToTable(final String url, final String fileName) {
        new Thread() {
            @Override
            public void run() {
                String newUrl = url;
                if (!newUrl.contains("http")) {
                    newUrl = Url.getInstance().BASEURL + newUrl;
                }
                byte[] bytes = null;
                try {
                    bytes = Tools.getFileByteFormHttp(newUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (bytes != null) {
                    try {
                        List<DownImageTable> tabs = dao.queryBuilder().where(
                                DownImageTableDao.Properties.FileName.eq(fileName)
                        ).list();
                        if (tabs.size() > 0) {
                            tabs.get(0).setUrl(newUrl);
                            tabs.get(0).setFileByte(bytes);
                            dao.insertOrReplace(tabs.get(0));
                        } else {
                            DownImageTable tab = new DownImageTable();
                            tab.setUrl(newUrl);
                            tab.setCreateTime(new Date().getTime() + "");
                            tab.setFileName(fileName);
                            tab.setFileByte(bytes);
                            dao.insertOrReplace(tab);

                        }
                    } catch (Exception e) {

                    }
                }
            }
        }.start();
    }
    protected void config_5() {
        ConfigService.getInstance(this).getMaterialConfig(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // MATERIAL_TOP_DATA takes the "data" entry even when it is null, and then the
                // material images are preloaded. Failures leave it unchanged.
                AppApplication.MATERIAL_TOP_DATA = (HashMap) msg.get("data");
                preloadImages.preloadMaterial();
            }

            @Override
            public void fail(HashMap msg) {

            }
        });
    }
    protected void config_4() {
        // Server config type "7": on code "0" the "content" text is parsed into SUPER_CONFIG_TOP
        // and its images are preloaded. Other codes and failures change nothing.
        ConfigService.getInstance(this).getAppConfig("7", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                String code = String.valueOf(msg.get("code"));
                if ("0".equals(code)) {
                    HashMap hashMap = (HashMap) msg.get("data");
                    String content = String.valueOf(hashMap.get("content"));
                    AppApplication.SUPER_CONFIG_TOP = new Gson().fromJson(content, ArrayList.class);
                    preloadImages.proloadSuperImg();
                }
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }
    /**
     * True once cached slides were loaded. After that, server failures are not retried during this
     * run.
     */
    protected boolean config_3_isOK = false;
    protected void config_3() {
        // Same pattern as config_1 without the routing count. Cached "HOME_SLIDES_DATA" is applied
        // first, and a "0" reply replaces it in memory and in the cache. Other codes and failures
        // retry only without a cache, sharing ERROR_NUM.
        String config = String.valueOf(SharedPreferencesUtils.get(this, "HOME_SLIDES_DATA", ""));
        if(!TextUtils.isEmpty(config)){
            AppApplication.HOME_SLIDES_DATA=new Gson().fromJson(config, HashMap.class);
            config_3_isOK=true;
        }
        ConfigService.getInstance(this).getHomeSlides(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if (msg == null) {
                    Logi.e("ConfigService.getInstance.getHomeSlidesnull");
                    return;
                }
                String code = String.valueOf(msg.get("code"));
                if ("0".equals(code)) {
                    try {
                        AppApplication.HOME_SLIDES_DATA=(HashMap) msg.get("data");
                        SharedPreferencesUtils.put(WelComeActivity.this, "HOME_SLIDES_DATA", new Gson().toJson(AppApplication.HOME_SLIDES_DATA));
                        if (!config_3_isOK) {

                        }
                    } catch (Exception e) {
                        if(!config_3_isOK){

                        }
                    }
                } else {
                    if(!config_3_isOK){
                        ERROR_NUM++;
                        if (ERROR_NUM == 10) {
                            handler.sendEmptyMessage(1);
                        }
                        if (ERROR_NUM < 10) {
                            config_3();
                        }
                    }
                }
            }

            @Override
            public void fail(HashMap msg) {
                if (!config_3_isOK) {
                    ERROR_NUM++;
                    if (ERROR_NUM == 10) {
                        handler.sendEmptyMessage(1);
                    }
                    if (ERROR_NUM < 10) {
                        config_3();
                    }
                }

            }
        });
    }
    /**
     * True once cached home content has counted toward routing. The server reply then adds no
     * count and its failures are not retried. Nothing in this class resets it.
     */
    protected boolean config_1_isOK = false;
    /**
     * True once a cached MYSELFTCONFIG was loaded; it only turns off config_2's retries.
     */
    protected boolean config_2_isOK = false;
    protected void initConfig() {
        // getUserConfig comes first so the cached user config is in AppApplication before the
        // other requests run. Only config_1 affects routing; the other results fill AppApplication
        // asynchronously and may arrive after the user has been routed. requestAd stores the slot
        // values that setHangBang reads.
        getUserConfig();
        config_1();
        config_2();
        config_3();
        getSuperDoorConfig();
        config_4();
        config_5();
        config_6();
        config_xcx();
        requestAd();
    }

    protected void getSuperDoorConfig() {
        // A reply whose "data" is not a list fails the cast, which is swallowed and leaves
        // SUPERDOORCONFIGDATA unchanged.
        SuperService.getInstance(this).getBrandListAll(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                try {
                    AppApplication.SUPERDOORCONFIGDATA = (ArrayList<HashMap>) msg.get("data");
                } catch (Exception e) {

                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        });
    }
    @Deprecated
    protected void getGoodsInfoLingQuanBg() {
        ConfigService.getInstance(this).user_applingquan(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // A value containing "http" is used as it is; anything else gets BASEURL in front.
                // Example: "img/q.png" becomes BASEURL + "img/q.png", and an empty value becomes
                // BASEURL alone.
                if (msg != null) {
                    String data = String.valueOf(msg.get("data"));
                    if (!TextUtils.isEmpty(data) && data.contains("http")) {
                        AppApplication.GOODINFOLINGQUANBG = data;
                    } else {
                        AppApplication.GOODINFOLINGQUANBG = Url.getInstance().BASEURL + data;
                    }
                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        });
    }

    protected void startTime() {
        // Adds one count one second after the call and sends message 0; an interrupt skips the
        // count. onRestart and messages 4 and 5 call it again, and each call adds one more count.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                    CONFIG_TIMES.incrementAndGet();
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {

                }

            }
        }.start();
    }

    public boolean isAlive() {
        if (activity == null) {
            return false;
        }

        boolean isLive = false;
        // From API 17, a destroyed or finishing activity counts as not alive; below that, only
        // isFinishing is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isLive = activity.isDestroyed() || activity.isFinishing() ? false : true;
        } else {
            isLive = activity.isFinishing() ? false : true;
        }
        return isLive;
    }

}
