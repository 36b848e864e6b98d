/*
 * Hosts a web page in a bridged WebView and answers the page's native calls: ads, image picking
 * and camera capture, QR scanning, an authorization dialog, navigation and chat entry. Page calls
 * land on MyWebViewBaseObject, which stores the page's CompletionHandler in activity fields. It
 * then either replies at once, starts another activity, or starts an ad SDK request whose
 * listeners reply later. Activity results return through onActivityResult, which routes by request
 * code to image compression, scan or authorization replies. Payment outcomes are read in onRestart
 * and onResume from the static ERRCORD on WXPayEntryActivity. Because completeHandler is one
 * shared field, the most recent bridge call's handler receives every later image or ad reply.
 */
package com.by.yuquan.app.webview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.ImJsonV5Activity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ActivityInterface;
import com.by.yuquan.app.base.CallBackIntent;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.base.utils.module.IMSdkUtils;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.bean.UnreadCountTextView;
import com.by.yuquan.app.login.MyLoginSelectActivity;
import com.by.yuquan.app.webview.base.JsApi;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.base1.OnReturnValue;
import com.by.yuquan.app.wxapi.WXPayEntryActivity;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ImageBase64;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.ToastUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;
import com.youquanyun.network.HttpUitl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the bridged WebView base activity by supplying the layout id, the bridge objects and the
 * page-ready hook. It also implements ActivityInterface, so shared code can hide the top bar or
 * start an activity for a result through it.
 */
public class AutoWebViewActivity1 extends BaseWebViewActivity1 implements ActivityInterface {


    /**
     * Request code for camera captures. startActivityForResultInf also uses it, so those results
     * arrive in the camera branch of onActivityResult too.
     */
    private final int REQUEST_TAKE_CODE = 51;
    /**
     * Set to a new DCIM file on every camera launch. onActivityResult only checks that it is
     * non-null and then reads mTakePhotoFile for the actual path.
     */
    private File mFileFromCamera;
    /**
     * Handler of the latest FNScanner call. It is completed with the decoded text only when the
     * scanner returns RESULT_OK with data.
     */
    private CompletionHandler<String> scan_handler;
    /**
     * Callback handed in by startActivityForResultInf. It is only stored here.
     */
    public CallBackIntent mCallBackIntent;
    /**
     * Handler of the latest albcAuth call. The dialog completes it with fail on cancel or on a
     * missing URL; otherwise request code 5 in onActivityResult completes it with success or fail.
     */
    private CompletionHandler<String> albc_handler;
    /**
     * Shared reply channel: every ad, picture, camera and navigation bridge method overwrites it.
     * Ad listeners, compressImage and takeCameraPhoto complete whichever handler is stored at the
     * moment they fire, so an earlier caller can lose its reply.
     */
    private CompletionHandler<String> completeHandler;
    /**
     * Status-bar spacer that onCreate sizes and setIsFullScreen hides.
     */
    public LinearLayout topbar_layout;
    /**
     * Container for the banner ads that setHangBang adds. It starts hidden and is hidden again
     * when a banner closes.
     */
    LinearLayout li_imageView;
    UnreadCountTextView text_unread;
    /**
     * Chat entry button, which initChat makes visible only on the mall home page.
     */
    RelativeLayout view_chat;
    // 扫码请求代码
    private static final int REQUEST_CODE_SCAN = 1;
    /**
     * Intent extra key under which the decoded text from CaptureActivity is read.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Request code for the gallery picker. Its result is compressed and returned to the page as a
     * data URI.
     */
    private final int REQ_CHOOSE = 50;

    /**
     * Everything after super.onCreate looks views up by id, so it relies on the content view
     * already being set by then.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        /***硬件加速，方便播放视频；不加载不显示视频**/
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.webView);
        // A hardware layer lets the GPU composite the WebView, which the page's video playback
        // needs in order to show.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        li_imageView = findViewById(R.id.li_imageView);
        Logi.i("AutoWebViewActivity1.onCreate..");
        //设置软件主屏界面显示方式
        try {
            // Keeps the keyboard hidden on entry, and pans the window instead of resizing it when
            // the keyboard opens. A failure is only printed, so start-up continues.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The banner container starts hidden; setHangBang shows it when it adds a banner.
        li_imageView.setVisibility(View.GONE);

        // Exposes getSource to page script as window.java_obj. getSource only logs the HTML it
        // receives.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        topbar_layout = findViewById(R.id.topbar_layout);
        //获取状态栏高度
        int statusBarHeight = getStateBarHeight();
        // With a zero height the top bar keeps its layout defaults. Otherwise it becomes a
        // full-width strip exactly as tall as the status bar, e.g. 72 px on a device reporting 72,
        // which pushes the content below it.
        if (statusBarHeight != 0) {
            //然后将拿到的状态栏高度statusBarHeight赋值给topBar的height
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            topbar_layout.setLayoutParams(params);
            topbar_layout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 初始化在线聊天
     **/
    @Override
    public void initChat() {

        try {
            // In this class initInflater always returns basewebviewactivity_layout1, so only the
            // URL test below decides whether the chat button appears.
            int id = initInflater();
            if (id == R.layout.basewebviewactivity_layout1) {

                String loadurl = loadUrl();
                // Only a URL ending in mall/home gets the chat button. Any exception, such as a
                // missing view, is logged by the outer catch.
                if (loadurl.endsWith("mall/home")) {
                    Logi.i("init.chat" + loadurl);
                    view_chat = findViewById(R.id.view_chat);
                    view_chat.setVisibility(View.VISIBLE);
                    text_unread = findViewById(R.id.text_unread);
                    // Binds the unread-count badge before the click handler is attached.
                    IMSdkUtils.initImUnread(getBaseContext(), text_unread);
                    view_chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Logi.i("view_chat");
                                // An empty stored TOKEN is treated as logged out, so the login
                                // chooser opens; otherwise the chat screen opens. Exceptions are
                                // logged, so a tap never crashes the activity.
                                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(AutoWebViewActivity1.this,
                                        "TOKEN", "")))) {
                                    Intent intent = new Intent();
                                    intent.setClass(AutoWebViewActivity1.this, MyLoginSelectActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(AutoWebViewActivity1.this, ImJsonV5Activity.class);
                                    startActivity(intent);
                                }
                            } catch (Exception es) {
                                Logi.e(es);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logi.e(e);
        }
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        // Each call builds a new bridge object bound to this activity. getObjcet and getObjcet1
        // build the same type, so each instance keeps its own callParams, PlacementId and ad
        // fields.
        return new MyWebViewBaseObject(this);
    }

    @Override
    public JsApi getObjcet2() {
        return new JsApi(this);
    }

    @Override
    public WebViewBaseObject1 getObjcet() {
        return new MyWebViewBaseObject(this);
    }

    @Override
    public void success() {
        // Runs when the base class reports the page ready. The injected script sets every anchor's
        // onclick to assign window.location.href. It skips hrefs that are empty, the literal null
        // or a bare javascript: link, so those keep their own behavior.
        try {
            // 让页面中的链接点击后在当前页面内跳转
            webView.loadUrl("javascript:"
                    + "var href=document.getElementsByTagName('a');for(var i=0;i<href.length;i++){\n if(href[i].href=='' || href[i].href=='null' || href[i].href=='javascript:;' || href[i].href=='javascript:'){continue;}href[i].onclick=function(){window.location.href=this.getAttribute(\"href\");}};");
            // Next, any injection_js held by the base class is run. After that the page's
            // deviceType handler is told android; its return value is ignored.
            if (!TextUtils.isEmpty(injection_js)) {
                webView.loadUrl("javascript:" + injection_js);
            }
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });
        } catch (Exception e) {
        }
        // Runs in its own try, so the version name is still sent when the injection above throws.
        // The returned value is ignored.
        try {
            webView.callHandler("getVersion", new Object[]{AppUtils.getVerName(this)}, new OnReturnValue<Integer>() {
                @Override
                public void onValue(Integer retValue) {
                }
            });
        } catch (Exception e) {
        }
    }

    class MyWebViewBaseObject extends WebViewBaseObject1 {
        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void albcAuth(Object object, CompletionHandler<String> handler) {
            // Handler and params go into fields because the dialog is built only once and reads
            // them when clicked. A second call before the click makes the dialog use the newer
            // params and handler.
            albc_handler = handler;
            albc_params = object;
            // The dialog is created on the first call and reused afterwards; its listener always
            // reads the current field values.
            if (taoBaoQuanDaoDialog == null) {
                taoBaoQuanDaoDialog = new TaoBaoQuanDaoDialog(AutoWebViewActivity1.this, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。", new TaoBaoQuanDaoDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        try {
                            // The params must be a JSONObject with a url key. A missing key prints
                            // the error and leaves oauth_url at its previous value, which is empty
                            // on first use.
                            oauth_url = ((JSONObject) albc_params).getString("url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Without a URL there is nothing to authorize, so the page gets fail at
                        // once.
                        if (TextUtils.isEmpty(oauth_url)) {
                            albc_handler.complete("fail");
                            return;
                        }
                        if (confirm) {
                            // On confirm only the authorization flow starts and no reply is sent
                            // here. The onActivityResult branch for request code 5 later completes
                            // albc_handler from the TBAUTH preference.
                            BaiChuanUtils.getInstance(AutoWebViewActivity1.this).auth(oauth_url);
                        } else {
                            albc_handler.complete("fail");
                        }

                    }
                }).setTitle("淘宝渠道认证");
            }
            // The dialog is shown only when it is not already visible, so repeated page calls
            // don't stack it.
            if (!taoBaoQuanDaoDialog.isShowing()) {
                taoBaoQuanDaoDialog.show();
            }

        }

        @JavascriptInterface
        public void preLoadRewardAd(Object obj, CompletionHandler<String> handler) {
            Logi.i("preLoadRewardAd" + obj);
            this.callParams = obj;
            // The worker thread at once posts the load back to the UI thread. The SDK calls
            // therefore run on the main thread while the bridge call returns immediately.
            Thread td = new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                setHangBangRewardAdLoad(callParams);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logi.e(e);
                            }
                        }
                    });
                }
            });
            td.start();

            // The handler is stored, but the preload never completes it; a later showRewardAd or
            // load call replaces it.
            AutoWebViewActivity1.this.completeHandler = handler;
        }

        @JavascriptInterface
        public void getImNumber(Object obj, CompletionHandler<String> handler) {

            Logi.i("getImNumber" + obj);
            this.callParams = obj;
            // Always replies 99, whatever the argument; the argument is only logged and kept in
            // callParams.
            handler.complete(99 + "");

        }

        /**
         * 展示奖励广告
         **/
        @JavascriptInterface
        public void showRewardAd(Object obj, CompletionHandler<String> handler) {
            Logi.i("showRewardAd" + obj);
            // The handler is stored before the ad call, so the listeners created inside
            // setHangBangRewardAd complete this call's handler. 1 is the only flag value that
            // shows an ad.
            AutoWebViewActivity1.this.completeHandler = handler;
            setHangBangRewardAd(obj, 1);
        }

        /**
         * 打开奖励广告弹窗
         **/
        @JavascriptInterface
        public void loadRewardAd(Object obj, CompletionHandler<String> handler) {
            // adType in obj picks the reward, interstitial or banner path in setHangBang. The
            // handler is stored after setHangBang returns, and only the reward path's close
            // callback completes it, with 3.
            setHangBang(obj);
            //加载奖励广告
            AutoWebViewActivity1.this.completeHandler = handler;
        }


        /**
         * 加载banner广告弹窗
         **/
        @JavascriptInterface
        public void loadBannerAd(Object obj, CompletionHandler<String> handler) {
            // The banner path never completes the handler; it stays stored until another bridge
            // call replaces it.
            setHangBang(obj);
            AutoWebViewActivity1.this.completeHandler = handler;
        }

        /**
         * 加载插屏广告弹窗
         **/
        @JavascriptInterface
        public void loadInterstitialAd(Object obj, CompletionHandler<String> handler) {
            // The interstitial path has no listener that completes the handler either.
            setHangBang(obj);
            AutoWebViewActivity1.this.completeHandler = handler;
        }

        /**
         * Last argument from preLoadRewardAd or getImNumber, kept per bridge instance.
         */
        private Object callParams = "";

        /**
         * 预加载激励视频广告
         **/
        public void setHangBangRewardAdLoad(Object obj) {
            // Preloads a reward video without showing it. obj must parse as JSON with adType and
            // androidAdver_id strings; otherwise the JSONException is logged and nothing loads.
            // adType is read but does not pick a branch here. The ADVERT_IS_SHOW and status
            // preferences are not consulted on this path.
            Logi.i("AutoWeb." + "setHangBangLoad" + obj);
            try {
                JSONObject datas = new JSONObject("" + obj);
                String adType = "" + datas.getString("adType");
                String androidAdver_id = "" + datas.getString("androidAdver_id");//广告ID
                String TOKEN = "" + SharedPreferencesUtils.get(getApplicationContext(), "TOKEN", "");
                String MOBILE = "" + SharedPreferencesUtils.get(getApplicationContext(), "MOBILE", "");
                //初始化激励广告：
                PlacementId = androidAdver_id;
                // The placement comes from the advert_2advert_id preference and replaces the id
                // sent by the page. An empty value stops here.
                PlacementId = "" + SharedPreferencesUtils.get(contextM, "advert_" + 2 + "advert_id", "");
                if ("".equals(PlacementId)) {
                    Logi.i("ADVERT_ PlacementId null");
                    return;
                }
                Logi.i("AutoWeb." + "PlacementId" + PlacementId);
                ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(AutoWebViewActivity1.this, PlacementId);
                mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        //激励视频广告已加载
                        Map<String, Object> localMap = new HashMap<String, Object>();
                        // On load, an analytics event named after the current PlacementId is sent
                        // with the stored token and mobile number.
                        localMap.put("TOKEN", TOKEN);
                        localMap.put("MOBILE", MOBILE);
                        MobclickAgent.onEventObject(contextM, "" + PlacementId, localMap);
                    }

                    @Override
                    public void onRewardedVideoAdFailed(AdError adError) {
                        //激励视频广告加载失败
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                        //激励视频广告播放开始
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                        //激励视频广告播放结束
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                        //激励视频广告播放失败
                    }

                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo entity) {
                        //当激励视频关闭时回调该方法
                        Logi.i("onRewardedVideoAdClosed>>>load");
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                        //当激励视频广告被点击时回调该方法
                    }

                    @Override
                    public void onReward(ATAdInfo entity) {
                        //激励视频广告播放完成，达到激励条件时回调此方法
                        Logi.i("onReward>>>load");
                    }
                });
                //激励视频广告需要在广告加载的时候就进行上传用户信息操作。
                String userId = "" + MOBILE;
                // user_id carries MOBILE and user_custom_data carries TOKEN. If a stored value
                // were null, the string concatenation would turn it into the text null.
                String customData = "" + TOKEN;
                Map extra = new HashMap<String, Object>();
                extra.put("user_id", userId);
                extra.put("user_custom_data", customData);
                mRewardVideoAd.setLocalExtra(extra);
                // Only load is called: nothing is shown and no handler is completed.
                mRewardVideoAd.load();
            } catch (Exception e) {
                Logi.e(e);
            }
        }

        /**
         * Built on the first albcAuth call and reused for every call after it.
         */
        private TaoBaoQuanDaoDialog taoBaoQuanDaoDialog;
        /**
         * Keeps the last URL read from albc_params across dialog clicks.
         */
        String oauth_url = "";
        Object albc_params;

        /**
         * 加载广告（flag为1时展示激励视频广告）
         **/
        public void setHangBangRewardAd(Object obj, int flag) {
            // Shows or reports a reward video, or starts an interstitial or banner load, depending
            // on adType. Each type needs ADVERT_IS_SHOW equal to 1, then its own advert_<n>status
            // equal to 1, then a non-empty advert_<n>advert_id. The code uses 2 for rewaredAd, 3
            // for interstitialAd and 6 for bannerAd. Any failed check returns without a reply, and
            // an unknown adType does nothing.
            Logi.i("AutoWeb." + "setHangBangLoad" + obj);
            try {
                JSONObject datas = new JSONObject("" + obj);
                String adType = "" + datas.getString("adType");
                String androidAdver_id = "" + datas.getString("androidAdver_id");//广告ID
                String TOKEN = "" + SharedPreferencesUtils.get(getApplicationContext(), "TOKEN", "");
                String MOBILE = "" + SharedPreferencesUtils.get(getApplicationContext(), "MOBILE", "");
                //初始化激励广告：
                PlacementId = androidAdver_id;
                // adType is compared exactly, so only the spelling rewaredAd reaches the reward
                // branch.
                if ("rewaredAd".equals(adType)) {
                    String ADVERT_IS_SHOW = "" + SharedPreferencesUtils.get(contextM, "ADVERT_IS_SHOW", "");
                    if (!"1".equals(ADVERT_IS_SHOW)) {
                        Logi.i("ADVERT_IS_SHOW status not 1");
                        return;
                    }
                    // The global switch is checked first, then the per-type status; both must be
                    // the string 1.
                    ADVERT_IS_SHOW = "" + SharedPreferencesUtils.get(contextM, "advert_" + 2 + "status", "");
                    if (!"1".equals(ADVERT_IS_SHOW)) {
                        Logi.i("ADVERT_ status not 1");
                        return;
                    }
                    PlacementId = "" + SharedPreferencesUtils.get(contextM, "advert_" + 2 + "advert_id", "");
                    if ("".equals(PlacementId)) {
                        Logi.i("ADVERT_ PlacementId null");
                        return;
                    }
                    Logi.i("AutoWeb." + "PlacementId" + PlacementId);
                    // A new reward ad object is built on every call with the configured placement.
                    ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(AutoWebViewActivity1.this, PlacementId);
                    mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {
                            //激励视频广告已加载
                            Map<String, Object> localMap = new HashMap<String, Object>();
                            localMap.put("TOKEN", TOKEN);
                            localMap.put("MOBILE", MOBILE);
                            MobclickAgent.onEventObject(contextM, "" + PlacementId, localMap);
                        }

                        @Override
                        public void onRewardedVideoAdFailed(AdError adError) {
                            //激励视频广告加载失败
                            try {
                                Logi.i(" completeHandler.onRewardedVideoAdFailed");
                                // A load failure replies 2, then passes obj to setHangBang. That
                                // loads a fresh reward ad and shows it as soon as it loads.
                                AutoWebViewActivity1.this.completeHandler.complete("" + 2);
                                setHangBang(obj);
                            } catch (Exception es) {
                                Logi.e(es);
                            }
                        }

                        @Override
                        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                            //激励视频广告播放开始
                        }

                        @Override
                        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                            //激励视频广告播放结束
                        }

                        @Override
                        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                            //激励视频广告播放失败
                            try {
                                Logi.i(" completeHandler.onRewardedVideoAdPlayFailed");
                                // A play failure also replies 2 and then retries. If an ad is
                                // ready it is shown now; otherwise it is loaded and checked once
                                // more after 1200 ms on the UI thread. If it is still not ready,
                                // no further attempt is made.
                                AutoWebViewActivity1.this.completeHandler.complete("" + 2);
                                if (mRewardVideoAd.isAdReady()) {
                                    mRewardVideoAd.show(AutoWebViewActivity1.this);
                                } else {
                                    mRewardVideoAd.load();
                                    Thread td = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The sleep runs on a worker thread so the UI thread
                                                // isn't blocked. show is then posted back to the UI
                                                // thread.
                                                Thread.sleep(1200);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            if (mRewardVideoAd.isAdReady()) {
                                                                mRewardVideoAd.show(AutoWebViewActivity1.this);
                                                            }
                                                        } catch (Exception es) {
                                                            Logi.e(es);
                                                        }
                                                    }
                                                });
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                                Logi.e(e);
                                            }
                                        }
                                    });
                                    td.start();
                                }
                            } catch (Exception es) {
                                Logi.e(es);
                            }
                        }

                        @Override
                        public void onRewardedVideoAdClosed(ATAdInfo entity) {
                            //当激励视频关闭时回调该方法
                            try {
                                Logi.i(" completeHandler.onRewardedVideoAdClosed");
                                // Closing replies 3, the same code the reward path in setHangBang
                                // uses.
                                AutoWebViewActivity1.this.completeHandler.complete("" + 3);
                            } catch (Exception es) {
                                Logi.e(es);
                            }
                        }

                        @Override
                        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                            //当激励视频广告被点击时回调该方法
                        }

                        @Override
                        public void onReward(ATAdInfo entity) {
                            //激励视频广告播放完成，达到激励条件时回调此方法
                            Logi.i("onReward>ad0810.15.29>>");
                            // Reaching the reward condition reports the ad source id to the server
                            // through update_advert.
                            update_advert(entity);

                        }
                    });
                    //激励视频广告需要在广告加载的时候就进行上传用户信息操作。
                    String userId = "" + MOBILE;
                    String customData = "" + TOKEN;
                    Map extra = new HashMap<String, Object>();
                    extra.put("user_id", userId);
                    extra.put("user_custom_data", customData);
                    mRewardVideoAd.setLocalExtra(extra);
                    Logi.i(" completeHandler.want." + "do_one");
                    //2是加载失败了。3是广告关闭了。4是广告还在加载中
                    if (mRewardVideoAd.isAdReady() & flag == 1) {
                        Logi.i(" completeHandler.want." + "广告展示");
                        mRewardVideoAd.show(AutoWebViewActivity1.this);
                    } else if (flag == 1) {
                        Logi.i(" completeHandler.want." + "当属于广告的时候load 没完成，又点了show");
                        try {
                            Logi.i(" flag==1" + " loading but show");
                            AutoWebViewActivity1.this.completeHandler.complete("" + 4);
                        } catch (Exception es) {
                            Logi.e(es);
                        }
                        mRewardVideoAd.show(AutoWebViewActivity1.this);
                    }
                } else if ("interstitialAd".equals(adType)) {//interstitialAd
                    String ADVERT_IS_SHOW = "" + SharedPreferencesUtils.get(contextM, "ADVERT_IS_SHOW", "");
                    if (!"1".equals(ADVERT_IS_SHOW)) {
                        Logi.i("ADVERT_IS_SHOW status not 1");
                        return;
                    }
                    ADVERT_IS_SHOW = "" + SharedPreferencesUtils.get(contextM, "advert_" + 3 + "status", "");
                    if (!"1".equals(ADVERT_IS_SHOW)) {
                        Logi.i("ADVERT_ status not 1");
                        return;
                    }
                    PlacementId = "" + SharedPreferencesUtils.get(contextM, "advert_" + 3 + "advert_id", "");
                    if ("".equals(PlacementId)) {
                        Logi.i("ADVERT_ PlacementId null");
                        return;
                    }
                    Logi.i("AutoWeb." + "PlacementId" + PlacementId);
                    //加载插屏广告
                    atInterstitial = new ATInterstitial(contextM, PlacementId);
                    atInterstitial.setAdListener(new ATInterstitialListener() {
                        @Override
                        public void onInterstitialAdLoaded() {
                            //插屏广告加载成功回调
                            Map<String, Object> localMap = new HashMap<String, Object>();
                            localMap.put("TOKEN", TOKEN);
                            localMap.put("MOBILE", MOBILE);
                            Logi.i("AutoWeb." + "PlacementId" + PlacementId);
                            MobclickAgent.onEventObject(contextM, "" + PlacementId, localMap);
                        }

                        // 广告加载失败回调
                        @Override
                        public void onInterstitialAdLoadFail(AdError adError) {
                        }

                        @Override
                        public void onInterstitialAdClicked(ATAdInfo entity) {
                            //插屏广告点击回调
                        }

                        @Override
                        public void onInterstitialAdShow(ATAdInfo entity) {
                            //插屏广告打开回调
                            update_advert(entity);
                        }

                        @Override
                        public void onInterstitialAdClose(ATAdInfo entity) {
                            //插屏广告关闭回调
                        }

                        @Override
                        public void onInterstitialAdVideoStart(ATAdInfo entity) {
                            //插屏视频开始播放回调
                        }

                        @Override
                        public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                            //插屏视频播放结束回调
                        }

                        @Override
                        public void onInterstitialAdVideoError(AdError adError) {
                            //插屏视频播放出错回调
                        }
                    });
                    atInterstitial.load();
                } else if ("bannerAd".equals(adType)) {//bannerAd
                    String ADVERT_IS_SHOW = "" + SharedPreferencesUtils.get(contextM, "ADVERT_IS_SHOW", "");
                    if (!"1".equals(ADVERT_IS_SHOW)) {
                        Logi.i("ADVERT_IS_SHOW status not 1");
                        return;
                    }
                    ADVERT_IS_SHOW = "" + SharedPreferencesUtils.get(contextM, "advert_" + 6 + "status", "");
                    if (!"1".equals(ADVERT_IS_SHOW)) {
                        Logi.i("ADVERT_ status not 1");
                        return;
                    }
                    PlacementId = "" + SharedPreferencesUtils.get(contextM, "advert_" + 6 + "advert_id", "");
                    if ("".equals(PlacementId)) {
                        Logi.i("ADVERT_ PlacementId null");
                        return;
                    }
                    //加载横幅广告
                    mBannerView = new ATBannerView(contextM);
                    mBannerView.setPlacementId(PlacementId);
                    mBannerView.setBannerAdListener(new ATBannerListener() {
                        @Override
                        public void onBannerLoaded() {
                            Map<String, Object> localMap = new HashMap<String, Object>();
                            localMap.put("TOKEN", TOKEN);
                            localMap.put("MOBILE", MOBILE);
                            MobclickAgent.onEventObject(contextM, "" + PlacementId, localMap);

                        }

                        @Override
                        public void onBannerFailed(AdError adError) {
                        }

                        @Override
                        public void onBannerClicked(ATAdInfo entity) {
                        }

                        @Override
                        public void onBannerShow(ATAdInfo entity) {
                        }

                        @Override
                        public void onBannerClose(ATAdInfo entity) {
                            // Closing removes the banner from whatever parent holds it and hides
                            // the container. The parent check skips banners that were never
                            // attached.
                            if (mBannerView != null && mBannerView.getParent() != null) {
                                try {
                                    ((ViewGroup) (mBannerView.getParent())).removeView(mBannerView);
                                    li_imageView.setVisibility(View.GONE);
                                } catch (Exception es) {
                                    Logi.e(es);
                                }


                            }
                        }

                        @Override
                        public void onBannerAutoRefreshed(ATAdInfo entity) {
                        }

                        @Override
                        public void onBannerAutoRefreshFail(AdError adError) {
                        }
                    });
                    mBannerView.loadAd();
                }
            } catch (Exception e) {
                Logi.e(e);
            }

        }

        /**
         * Reports one completed ad view to the server. The body holds the current millisecond
         * timestamp, the ad source id from the SDK, and sign. sign is the MD5 hex of Ad followed
         * by the same timestamp string: for timestamp T the hashed input is AdT. Errors are
         * logged.
         */
        public void update_advert(ATAdInfo entity) {
            try {
                String timestamp = "" + System.currentTimeMillis();
                HashMap map = new HashMap();
                map.put("timestamp", timestamp);
                map.put("id", entity.getAdsourceId());//广告id
                map.put("sign", stringToMD5("Ad" + timestamp));
                HttpUitl.postUrl("api/459/treasurechet/activity-degree/update-user-advert-num", (Activity) contextM, map, new HttpUitl.CallBackInterFace() {
                    @Override
                    public void call(JSONObject object) {
                        try {
                            // A null response stops here. Only code 0 shows a success toast; any
                            // other code is ignored silently.
                            if (object == null) {
                                Logi.i("cashierPayUrl.object==null");
                                return;
                            }
                            String retCode = "" + object.getString("code");
                            if (retCode.equals("" + 0)) {
                                try {
                                    com.by.yuquan.app.base.utils.ToastUtils.show(contextM, "操作成功", 1);
                                } catch (Exception es) {
                                    Logi.e(es);
                                }
                            }
                        } catch (Exception e) {
                            Logi.e(e);
                        }
                    }
                });
            } catch (Exception es) {
                Logi.e(es);
            }
        }

        /**
         * The outer activity, used as the context for preferences, analytics and ads, and cast to
         * Activity for postUrl.
         */
        private Context contextM = AutoWebViewActivity1.this;
        ATBannerView mBannerView;
        ATInterstitial atInterstitial;
        /**
         * Last placement resolved by any ad helper. Analytics callbacks read it when they fire, so
         * a call in between can change the event name.
         */
        String PlacementId = "";

        /**
         * 加载并展示广告（激励视频、插屏、横幅）
         **/
        public void setHangBang(Object obj) {
            // Loads an ad and shows it when it arrives. The gates and preference keys are the same
            // as in setHangBangRewardAd. The difference is that the reward and interstitial
            // listeners call show from their loaded callbacks, and the banner is attached to
            // li_imageView.
            Logi.i("AutoWeb." + "setHangBang" + obj);
            try {
                JSONObject datas = new JSONObject("" + obj);
                String adType = "" + datas.getString("adType");
                String androidAdver_id = "" + datas.getString("androidAdver_id");//广告ID
                String TOKEN = "" + SharedPreferencesUtils.get(getApplicationContext(), "TOKEN", "");
                String MOBILE = "" + SharedPreferencesUtils.get(getApplicationContext(), "MOBILE", "");
                //初始化激励广告：
                PlacementId = androidAdver_id;
                if ("rewaredAd".equals(adType)) {
                    String ADVERT_IS_SHOW = "" + SharedPreferencesUtils.get(contextM, "ADVERT_IS_SHOW", "");
                    if (!"1".equals(ADVERT_IS_SHOW)) {
                        Logi.i("ADVERT_IS_SHOW status not 1");
                        return;
                    }
                    ADVERT_IS_SHOW = "" + SharedPreferencesUtils.get(contextM, "advert_" + 2 + "status", "");
                    if (!"1".equals(ADVERT_IS_SHOW)) {
                        Logi.i("ADVERT_ status not 1");
                        return;
                    }
                    PlacementId = "" + SharedPreferencesUtils.get(contextM, "advert_" + 2 + "advert_id", "");
                    if ("".equals(PlacementId)) {
                        Logi.i("ADVERT_ PlacementId null");
                        return;
                    }
                    Logi.i("AutoWeb." + "PlacementId" + PlacementId);
                    ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(AutoWebViewActivity1.this, PlacementId);
                    mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                        @Override
                        public void onRewardedVideoAdLoaded() {
                            //激励视频广告已加载
                            Map<String, Object> localMap = new HashMap<String, Object>();
                            localMap.put("TOKEN", TOKEN);
                            localMap.put("MOBILE", MOBILE);
                            MobclickAgent.onEventObject(contextM, "" + PlacementId, localMap);
                            // show is called from the loaded callback, so the video appears as
                            // soon as the SDK finishes loading.
                            mRewardVideoAd.show(AutoWebViewActivity1.this);
                        }

                        @Override
                        public void onRewardedVideoAdFailed(AdError adError) {
                            //激励视频广告加载失败
                        }

                        @Override
                        public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                            //激励视频广告播放开始
                        }

                        @Override
                        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                            //激励视频广告播放结束
                        }

                        @Override
                        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                            //激励视频广告播放失败
                        }

                        @Override
                        public void onRewardedVideoAdClosed(ATAdInfo entity) {
                            //当激励视频关闭时回调该方法
                            try {
                                Logi.i(" completeHandler.complete");
                                // Only closing completes the handler, with 3. Load or play
                                // failures on this path send the page no reply.
                                AutoWebViewActivity1.this.completeHandler.complete("" + 3);
                            } catch (Exception es) {
                                Logi.e(es);
                            }
                        }

                        @Override
                        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                            //当激励视频广告被点击时回调该方法
                        }

                        @Override
                        public void onReward(ATAdInfo entity) {
                            //激励视频广告播放完成，达到激励条件时回调此方法
                            update_advert(entity);

                        }
                    });
                    //激励视频广告需要在广告加载的时候就进行上传用户信息操作。
                    String userId = "" + MOBILE;
                    String customData = "" + TOKEN;
                    Map extra = new HashMap<String, Object>();
                    extra.put("user_id", userId);
                    extra.put("user_custom_data", customData);
                    mRewardVideoAd.setLocalExtra(extra);
                    // The readiness result is discarded, and load always follows.
                    mRewardVideoAd.isAdReady();
                    mRewardVideoAd.load();
                } else if ("interstitialAd".equals(adType)) {//interstitialAd
                    String ADVERT_IS_SHOW = "" + SharedPreferencesUtils.get(contextM, "ADVERT_IS_SHOW", "");
                    if (!"1".equals(ADVERT_IS_SHOW)) {
                        Logi.i("ADVERT_IS_SHOW status not 1");
                        return;
                    }
                    ADVERT_IS_SHOW = "" + SharedPreferencesUtils.get(contextM, "advert_" + 3 + "status", "");
                    if (!"1".equals(ADVERT_IS_SHOW)) {
                        Logi.i("ADVERT_ status not 1");
                        return;
                    }
                    PlacementId = "" + SharedPreferencesUtils.get(contextM, "advert_" + 3 + "advert_id", "");
                    if ("".equals(PlacementId)) {
                        Logi.i("ADVERT_ PlacementId null");
                        return;
                    }
                    Logi.i("AutoWeb." + "PlacementId" + PlacementId);
                    //加载插屏广告
                    atInterstitial = new ATInterstitial(contextM, PlacementId);
                    atInterstitial.setAdListener(new ATInterstitialListener() {
                        @Override
                        public void onInterstitialAdLoaded() {
                            //插屏广告加载成功回调
                            Map<String, Object> localMap = new HashMap<String, Object>();
                            localMap.put("TOKEN", TOKEN);
                            localMap.put("MOBILE", MOBILE);
                            Logi.i("AutoWeb." + "PlacementId" + PlacementId);
                            MobclickAgent.onEventObject(contextM, "" + PlacementId, localMap);
                            // The interstitial is shown as soon as it loads; its show callback
                            // then reports through update_advert.
                            atInterstitial.show(AutoWebViewActivity1.this);
                        }

                        @Override
                        public void onInterstitialAdLoadFail(AdError adError) {
                            //插屏广告加载失败回调
                        }

                        @Override
                        public void onInterstitialAdClicked(ATAdInfo entity) {
                            //插屏广告点击回调
                        }

                        @Override
                        public void onInterstitialAdShow(ATAdInfo entity) {
                            //插屏广告打开回调
                            update_advert(entity);
                        }

                        @Override
                        public void onInterstitialAdClose(ATAdInfo entity) {
                            //插屏广告关闭回调
                        }

                        @Override
                        public void onInterstitialAdVideoStart(ATAdInfo entity) {
                            //插屏视频开始播放回调
                        }

                        @Override
                        public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                            //插屏视频播放结束回调
                        }

                        @Override
                        public void onInterstitialAdVideoError(AdError adError) {
                            //插屏视频播放出错回调
                        }
                    });
                    atInterstitial.load();
                } else if ("bannerAd".equals(adType)) {//bannerAd
                    String ADVERT_IS_SHOW = "" + SharedPreferencesUtils.get(contextM, "ADVERT_IS_SHOW", "");
                    if (!"1".equals(ADVERT_IS_SHOW)) {
                        Logi.i("ADVERT_IS_SHOW status not 1");
                        return;
                    }
                    ADVERT_IS_SHOW = "" + SharedPreferencesUtils.get(contextM, "advert_" + 6 + "status", "");
                    if (!"1".equals(ADVERT_IS_SHOW)) {
                        Logi.i("ADVERT_ status not 1");
                        return;
                    }
                    PlacementId = "" + SharedPreferencesUtils.get(contextM, "advert_" + 6 + "advert_id", "");
                    if ("".equals(PlacementId)) {
                        Logi.i("ADVERT_ PlacementId null");
                        return;
                    }
                    //加载横幅广告
                    mBannerView = new ATBannerView(contextM);
                    mBannerView.setPlacementId(PlacementId);
                    mBannerView.setBannerAdListener(new ATBannerListener() {
                        @Override
                        public void onBannerLoaded() {
                            Map<String, Object> localMap = new HashMap<String, Object>();
                            localMap.put("TOKEN", TOKEN);
                            localMap.put("MOBILE", MOBILE);
                            MobclickAgent.onEventObject(contextM, "" + PlacementId, localMap);

                        }

                        @Override
                        public void onBannerFailed(AdError adError) {
                        }

                        @Override
                        public void onBannerClicked(ATAdInfo entity) {
                        }

                        @Override
                        public void onBannerShow(ATAdInfo entity) {
                        }

                        @Override
                        public void onBannerClose(ATAdInfo entity) {
                            if (mBannerView != null && mBannerView.getParent() != null) {
                                try {
                                    ((ViewGroup) (mBannerView.getParent())).removeView(mBannerView);
                                    li_imageView.setVisibility(View.GONE);
                                } catch (Exception es) {
                                    Logi.e(es);
                                }


                            }
                        }

                        @Override
                        public void onBannerAutoRefreshed(ATAdInfo entity) {
                        }

                        @Override
                        public void onBannerAutoRefreshFail(AdError adError) {
                        }
                    });
                    // loadAd returns before the ad arrives, so the view is attached right away.
                    // Each call adds a new banner view to li_imageView; earlier ones remain until
                    // their close callback removes them.
                    mBannerView.loadAd();
                    // Bridge methods run on a WebView background thread, and views may only be
                    // changed on the UI thread, so the attach is posted there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                li_imageView.setVisibility(View.VISIBLE);
                                li_imageView.addView(mBannerView);
                            } catch (Exception es) {
                                Logi.e(es);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Logi.e(e);
            }

        }

        /**
         * Hashes the UTF-8 bytes with MD5 and writes each of the 16 bytes as two lowercase hex
         * digits, giving 32 characters. Returns null if MD5 or UTF-8 is unavailable.
         */
        public String stringToMD5(String string) {
            byte[] hash;
            try {
                hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return null;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xFF turns a negative byte such as -1 into 255, which prints as ff. Values
                // below 0x10 get a leading zero because toHexString drops it: 0x0a becomes 0a, not
                // a.
                if ((b & 0xFF) < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        }

        @JavascriptInterface
        public void gotoDesignCtrl(Object object, CompletionHandler<String> handler) {
            // type, url and label are all required. A missing one throws a JSONException, which is
            // logged, and no screen opens. The handler is stored, and nothing here completes it.
            AutoWebViewActivity1.this.completeHandler = handler;
            try {
                LinkedTreeMap map = new LinkedTreeMap();
                JSONObject params = new JSONObject("" + object);
                map.put("type", params.getString("type"));
                map.put("url", params.getString("url"));
                map.put("label", params.getString("label"));

                ActivityManager.getInstance().startActivity(AutoWebViewActivity1.this, map);

            } catch (Exception es) {
                Logi.e(es);
            }
        }

        @JavascriptInterface
        public void gotoTencentIM(Object object, CompletionHandler<String> handler) {
            // Only stores the handler; no reply and no navigation happen here.
            AutoWebViewActivity1.this.completeHandler = handler;
        }

        @JavascriptInterface
        public void gotoTMService(Object object, CompletionHandler<String> handler) {
            AutoWebViewActivity1.this.completeHandler = handler;
            Logi.i(">gotoTMService223>>");
            try {
                // Sets isChoose to 1 before opening chat. seeverId is required, and the full JSON
                // text goes along with it.
                SharedPreferencesUtils.put(AutoWebViewActivity1.this, "isChoose", "1");
                String obj = object + "";
                JSONObject params = new JSONObject(obj);
                String seeverId = params.getString("seeverId");
                IMSdkUtils.startChatActivityJson(AutoWebViewActivity1.this, seeverId, "", "", obj);
            } catch (Exception es) {
                Logi.e(es);
            }
        }

        @JavascriptInterface
        public void chooseShop(Object object, CompletionHandler<String> handler) {
            AutoWebViewActivity1.this.completeHandler = handler;
            try {
                // Returns the raw argument text to the calling activity as the chooseShop extra
                // with result code 110, then closes this screen. The handler is stored but never
                // completed.
                String obj = object + "";
                Intent in = new Intent();
                in.putExtra("chooseShop", obj);
                setResult(110, in);
                finish();
            } catch (Exception es) {
                Logi.e(es);
            }
        }

        /**
         * 点击打开相册
         */
        @JavascriptInterface
        public void getPicture(Object object, CompletionHandler<String> handler) {
            // The chosen image comes back to onActivityResult under REQ_CHOOSE and reaches the
            // page through compressImage as a data URI.
            AutoWebViewActivity1.this.completeHandler = handler;
            selectImage();
        }

        /**
         * 点击打开相机拍照
         */
        @JavascriptInterface
        public void getCamera(Object object, CompletionHandler<String> handler) {
            // The photo comes back under REQUEST_TAKE_CODE and reaches the page through
            // compressImage in the same way.
            AutoWebViewActivity1.this.completeHandler = handler;
            takeCameraPhoto();
        }

        /**
         * 扫一扫
         */
        @JavascriptInterface
        public void FNScanner(Object object, CompletionHandler<String> handler) {
            // Without camera permission, the scanner opens only after onRequestPermissionsResult
            // sees the permission granted. If it is denied, scan_handler is not completed.
            scan_handler = handler;
            if (ContextCompat.checkSelfPermission(AutoWebViewActivity1.this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //请求权限
                ActivityCompat.requestPermissions(AutoWebViewActivity1.this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_SCAN);
            } else {
                Intent intent = new Intent(AutoWebViewActivity1.this, CaptureActivity.class);
                // Both routes use REQUEST_CODE_SCAN, so the decoded text always returns through
                // the same branch.
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }
    }


    /**
     * Before KitKat a generic content picker filtered to images is used. From KitKat on, a chooser
     * wraps a pick from the external image store. Both use REQ_CHOOSE.
     */
    private void selectImage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQ_CHOOSE);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Intent wrapperIntent = Intent.createChooser(intent, null);
            startActivityForResult(wrapperIntent, REQ_CHOOSE);
        }
    }

    /**
     * File the camera writes to; onActivityResult reads this one, not mFileFromCamera.
     */
    private File mTakePhotoFile;

    /**
     * Launches the camera and has it write into the public DCIM folder. A device with no camera
     * gets a toast, and the handler is not completed.
     */
    public void takeCameraPhoto() {
        if (!getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            com.by.yuquan.app.base.utils.ToastUtils.showCenter(AutoWebViewActivity1.this, "设备无摄像头");
            return;
        }
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        /**
         * 以每次拍照时间为文件名，确保每次拍照都是唯一命名
         */
        mFileFromCamera = new File(path, System.nanoTime() + ".jpg");

        // Before Android N a file URI is passed straight to the camera. From N on, file URIs in
        // intents are rejected, so a temp file is shared through the FileProvider authority
        // packageName.fileProvider with read and write grants.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mTakePhotoFile = mFileFromCamera;

            Uri uri = Uri.fromFile(mTakePhotoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            //在requestCode == REQUEST_TAKE_CODE 利用ok返回值判断操作，非null执行该操作
            startActivityForResult(cameraIntent, REQUEST_TAKE_CODE);
        } else {
            try {
                // createTempFile adds random characters between the Zp-prefixed name and .jpg. If
                // DCIM can't be written it throws IOException, and the page gets an empty string.
                mTakePhotoFile = File.createTempFile("Zp" + System.nanoTime(), ".jpg", new File(path));
                Uri uri_headpath = FileProvider.getUriForFile(AutoWebViewActivity1.this, getPackageName() + ".fileProvider", mTakePhotoFile);
                //将该路径封装进Intent
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri_headpath);
                // add flag
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                //在requestCode == REQUEST_TAKE_CODE 利用ok返回值判断操作，非null执行该操作
                startActivityForResult(cameraIntent, REQUEST_TAKE_CODE);
            } catch (IOException e) {
                e.printStackTrace();
                completeHandler.complete("");
            }
        }
    }

    /**
     * Always targets Pictures/temp.jpg, so each capture overwrites the previous one. It uses the
     * same request code as takeCameraPhoto. Without mounted external storage it only shows a
     * toast.
     */
    public void takePic() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp.jpg");
                Uri uri = Uri.fromFile(file);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(AutoWebViewActivity1.this, getPackageName() + ".fileProvider", file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_TAKE_CODE);
            } else {
                com.by.yuquan.app.base.utils.ToastUtils.showCenter(AutoWebViewActivity1.this, "请确认已经插入SD卡");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Target size computed by compressImage and read by its worker thread. These are fields, so
     * overlapping compressions share them.
     */
    long targetWidth = 0;
    long targetHeight = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Routes results by request code. A non-OK result from the picker, scanner or camera sends
        // the page no reply, and any exception in the routing is logged.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case REQ_CHOOSE://从相册返回的数据
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null) {
                            //得到图片的全路径
                            String strUrl = data.getDataString();
                            // Without a data string the method returns without replying.
                            if (null == strUrl) {
                                return;
                            }
                            final Uri uri = Uri.parse(strUrl);
                            final String picPath = getRealPathFromURI(uri);
                            // A URI that doesn't resolve to a file path replies with an empty
                            // string.
                            if (null == picPath) {
                                completeHandler.complete("");
                                return;
                            }
                            File pickedFile = new File(picPath);
                            String s = pickedFile.getName().toLowerCase();
                            // Names are tested with contains, so a name with .jpg, .png, .jpeg or
                            // .gif anywhere in it passes. Any other name gets a toast and no
                            // reply.
                            if (!(s.contains(".jpg") || s.contains(".png") || s.contains(".jpeg") || s.contains(".gif"))) {
                                ToastUtils.show(AutoWebViewActivity1.this, "请选择图片");
                                return;
                            }
                            compressImage(pickedFile.getAbsolutePath(), AutoWebViewActivity1.this);
                        }
                    }
                    break;
                case REQUEST_CODE_SCAN://扫码返回的数据
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            String content = data.getStringExtra(DECODED_CONTENT_KEY);
                            if (scan_handler != null) {
                                scan_handler.complete(content);
                            }
                        }
                    }
                    break;
                case 5://淘宝渠道认证结果
                    // The outcome is read from the TBAUTH preference, with a default of 1. Only a
                    // stored 0 replies success; anything else replies fail.
                    int code = (Integer) SharedPreferencesUtils.get(this, "TBAUTH", 1);
                    if (code == 0) {
                        albc_handler.complete("success");
                    } else {
                        albc_handler.complete("fail");
                    }
                    break;
                case REQUEST_TAKE_CODE://调用照相机返回的数据
                    /**
                     * 将拍照的照片添加到系统相册
                     */
                    if (resultCode == RESULT_OK && null != mFileFromCamera) {
                        // 手机目录
                        String photoPath = mTakePhotoFile.getAbsolutePath();
                        // Uses the path the camera was told to write to; mFileFromCamera only
                        // gates this branch.
                        File file = new File(photoPath);
                        Uri uri = Uri.fromFile(file);
                        /**
                         * 以广播方式刷新系统相册，以便能够在相册中找到刚所拍摄的照片
                         */
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        // The scan broadcast comes before compression, so the gallery can list the
                        // photo even if compression later fails.
                        sendBroadcast(intent);
                        Uri photoUri = Uri.fromFile(file);
                        String s = file.getName().toLowerCase();
                        if (!(s.contains(".jpg") || s.contains(".png") || s.contains(".jpeg") || s.contains(".gif"))) {
                            ToastUtils.show(AutoWebViewActivity1.this, "请选择图片");
                            return;
                        }

                        compressImage(file.getAbsolutePath(), AutoWebViewActivity1.this);
                    }
                    break;
            }
        } catch (Exception es) {
            Logi.e(es);
        }
    }

    /**
     * First decodes only the bounds, so no pixels are loaded, then sizes the output. A width of at
     * least 800 scales to width 800, e.g. 1600×1200 becomes 800×600. Otherwise a height of at
     * least 800 scales to height 800, e.g. 600×1000 becomes 480×800. Smaller images keep their
     * size, and the long division truncates.
     */
    private void compressImage(String imagePath, Context context) {

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            Logi.i(imagePath + " 文件大小" + (new File(imagePath).length() / 1024) + "(kb)            通过Options获取到的图片大小" + "width:" + imageWidth + " height: " + imageHeight);
            if (imageWidth >= 800) {
                targetWidth = 800;
                targetHeight = targetWidth * imageHeight / imageWidth;
            } else if (imageHeight >= 800) {
                targetHeight = 800;
                targetWidth = targetHeight * imageWidth / imageHeight;
            } else {
                targetWidth = imageWidth;
                targetHeight = imageHeight;
            }
            // Glide's submit().get() blocks until the bitmap is ready. Resizing, writing and
            // encoding therefore run on a worker thread, and the reply is posted back to the UI
            // thread.
            Thread td = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = Glide.with(context).asBitmap()
                                .load(imagePath)
                                .submit(Integer.parseInt("" + targetWidth), Integer.parseInt("" + targetHeight))
                                .get();
                        // Only names ending in .jpg are written as JPEG; .jpeg, .png and .gif
                        // sources are written as PNG. Quality is 100.
                        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;//默认为png
                        String tmpstr = System.currentTimeMillis() + "";
                        String suffix = ".hash";
                        // The temp name is the last three digits of the current milliseconds plus
                        // .hash, appended to the source path. For example, /x/a.jpg becomes
                        // /x/a.jpg123.hash in the same folder.
                        String name = tmpstr.substring(tmpstr.length() - 3) + suffix;
                        if (imagePath.toLowerCase().endsWith(".jpg")) {
                            format = Bitmap.CompressFormat.JPEG;
                        }
                        String compressedPath = imagePath + name;
                        try (FileOutputStream out = new FileOutputStream(compressedPath + "")) {// 传入文件
                            bitmap.compress(format, 100, out);// （格式，质量,文件输出流）
                            out.flush();
                        } catch (Exception e) {
                            // A failed write deletes the partial file and rethrows, so the outer
                            // catch replies with an empty string.
                            new File(compressedPath).delete();
                            throw e;
                        }
                        // The bitmap is recycled once written; from here on only the file on disk
                        // is used.
                        bitmap.recycle();
                        Logi.i(compressedPath + "新文件大小" + (new File(compressedPath + "").length() / 1024) + "(kb)            通过Options获取到的图片大小" + "width:" + targetWidth + " height: " + targetHeight);

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The reply is a data URI: jpeg for .jpg sources, png
                                    // otherwise. The temp file is deleted only after a successful
                                    // encode and reply.
                                    String base64 = "" + "data:image/" + (imagePath.toLowerCase().endsWith(".jpg") ? "jpeg" : "png") + ";base64," + ImageBase64.getImageStr(new File(compressedPath).getAbsolutePath());
                                    completeHandler.complete(base64);
                                    new File(compressedPath).delete();
                                } catch (Exception es) {
                                    Logi.e(es);
                                }
                            }
                        });

                    } catch (Exception es) {
                        Logi.e(es);
                        // Any failure while resizing or writing replies with an empty string, so
                        // the page isn't left waiting.
                        if (completeHandler != null) {
                            completeHandler.complete("");
                        }
                    }
                }
            });
            td.start();
        } catch (Exception es) {
            Logi.e(es);
        }
    }

    /**
     * Queries the content resolver for the DATA column and returns the first row's value, or null
     * when there are no rows. A null cursor throws here, and onActivityResult's catch logs it.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String res = null;
        try {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            }
        } finally {
            cursor.close();
        }
        return res;
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            Logi.i("onResume:1----");

            String flag_wx_pay = "" + SharedPreferencesUtils.get(AutoWebViewActivity1.this, "flag_wx_pay", "");
            // A payment result is delivered only when the page registered payCallBack.
            if (mBaseObject.payCallBack != null) {

                // -10 is the idle value that this activity restores after every reply, so any
                // other value means a result is waiting.
                boolean flag = ((WXPayEntryActivity.ERRCORD != -10));

                // flag_wx_pay must also be 1. Both sides of the single & are evaluated. ERRCORD 0
                // replies 0 and any other value replies -1. The flag and ERRCORD are then reset,
                // so the result is sent once.
                if (((flag_wx_pay.equals("" + 1)) & flag)) {
                    SharedPreferencesUtils.put(AutoWebViewActivity1.this, "flag_wx_pay", "");
                    if (WXPayEntryActivity.ERRCORD == 0) {//成功  回调
                        mBaseObject.payCallBack.complete("0");
                    } else {
                        mBaseObject.payCallBack.complete("-1");
                    }
                    WXPayEntryActivity.ERRCORD = -10;//最后要初始化
                    return;
                }
            }
            Logi.i("flag:" + "" + "false" + "----" + mBaseObject.payCallBack);
        } catch (Exception e) {
            Logi.e(e);
        }
    }

    /**
     * Gives the same reply as onResume but skips the flag_wx_pay check. When returning from a
     * stopped state, Android calls onRestart before onResume. In that case this method reports and
     * resets ERRCORD first, and onResume then sees -10.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (mBaseObject.payCallBack == null) {
            return;
        }

        if (WXPayEntryActivity.ERRCORD != -10) {

            if (WXPayEntryActivity.ERRCORD == 0) {
                mBaseObject.payCallBack.complete("" + 0);
            } else {
                mBaseObject.payCallBack.complete("" + -1);
            }
            WXPayEntryActivity.ERRCORD = -10;//最后要初始化
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the camera request made by FNScanner. When granted, the scanner opens with
        // the request code its result branch expects.
        if (requestCode == REQUEST_CODE_SCAN && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_SCAN);
        }
    }

    @Override
    public void setIsFullScreen(boolean isFullScreen) {
        // Only hides the bar; false leaves it as it is.
        if (isFullScreen) {
            topbar_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void startActivityForResultInf(Intent intent, CallBackIntent mCallBackIntent) {
        this.mCallBackIntent = mCallBackIntent;
        // Results return under REQUEST_TAKE_CODE, so they pass through the camera branch of
        // onActivityResult.
        startActivityForResult(intent, REQUEST_TAKE_CODE);
    }

    @Override
    public int initInflater() {
        // The same layout id drives the layout check in initChat.
        return R.layout.basewebviewactivity_layout1;
    }

    /**
     * Object registered as java_obj; getSource only logs the HTML string that page script passes
     * to it.
     */
    final class InJavaScriptLocalObj {

        @JavascriptInterface
        public void getSource(String html) {

            Log.d("html=", html);

        }

    }

}
