package com.by.yuquan.app.webview;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.app.webview.base1.OnReturnValue;
import com.by.yuquan.app.wxapi.WXPayEntryActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.youquanyun.network.HttpUitl;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pages' bridge calls, made as dsbridge.js makes them, through each screen's own bridge objects. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WXPayEntryActivity.ERRCORD = -10;
    }

    @After
    public void tearDown() {
        WXPayEntryActivity.ERRCORD = -10;
    }

    /** dsBridge.call(method, data, cb): returns the call's reply. */
    static String call(DWebView webView, String method, String data) {
        String reply = webView.call(method, "{\"data\":" + data + ",\"_dscbstub\":\"dscb0\"}");
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** What the page's callback received last, or null when nothing was answered. */
    static String answer(DWebView webView) throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        if (js == null || !js.startsWith("dscb0(")) {
            return null;
        }
        return new JSONObject(js.substring("dscb0(".length(), js.indexOf(".data);"))).optString("data", null);
    }

    private void login(StandInServer server) {
        String token = server.store().login(server.store().userById(1001));
        SharedPreferencesUtils.put(app, "TOKEN", token);
        HttpUitl.TOKEN = token;
    }

    @Test
    public void dispatcherFindsOnlyBridgeMethodsAndCarriesAnswersBothWays() throws Exception {
        AutoWebViewFragment1 fragment = WebScreensTest.openMallHome();
        DWebView webView = fragment.webView;
        // plain names reach getObjcet(), "base1." getObjcet1(); the tab page has no back button
        call(webView, "getIsShowBack", "null");
        assertEquals("0", answer(webView));
        call(webView, "base1.getIsShowBack", "null");
        assertEquals("0", answer(webView));
        assertEquals(-1, new JSONObject(call(webView, "setWebPading", "null")).getInt("code"));
        assertEquals(-1, new JSONObject(call(webView, "jsapi.nothing", "null")).getInt("code"));
        // Java -> page: deviceType/getVersion when loaded, the page's answer through _dsb.returnValue
        final Object[] got = new Object[1];
        webView.callHandler("sum", new Object[]{1, 2}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
                got[0] = retValue;
            }
        });
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"method\":\"sum\"") && js.contains("[1,2]"));
        int id = new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1)).getInt("callbackId");
        webView.call("_dsb.returnValue", "{\"data\":{\"id\":" + id + ",\"data\":3,\"complete\":true}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, got[0]);
    }

    @Test
    public void mallTabShowsTheChatButtonWhenThePageAsksAndOpensLoginOrChat() throws Exception {
        AutoWebViewFragment1 fragment = WebScreensTest.openMallHome();
        WebScreensTest.pageLoaded(fragment.webView);
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        call(fragment.webView, "addChatXFView", "{\"isShowStr\":\"1\"}");
        assertEquals(View.VISIBLE, fragment.view_chat.getVisibility());
        tapChat(fragment.view_chat);
        assertEquals("com.by.yuquan.app.login.MyLoginSelectActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPreferencesUtils.put(app, "TOKEN", "t1");
        tapChat(fragment.view_chat);
        assertEquals("com.by.yuquan.app.ImJsonV5Activity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        call(fragment.webView, "addChatXFView", "{\"isShowStr\":\"0\"}");
        assertEquals(View.GONE, fragment.view_chat.getVisibility());
    }

    private static void tapChat(View chat) {
        long t = android.os.SystemClock.uptimeMillis();
        chat.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        chat.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 52, 51, 0));
    }

    /** 去认证 in the 淘宝渠道认证 dialog; the authorisation screen's result comes back to the host as request 5. */
    private static String authAnswer(Activity host, DWebView webView) throws Exception {
        call(webView, "albcAuth", "{\"url\":\"https://oauth.taobao.example/authorize\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        assertEquals("淘宝授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(answer(webView));
        ShadowActivity.IntentForResult auth = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(5, auth.requestCode);
        Class<? extends Activity> type = Class.forName(auth.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, auth.intent).setup().get();
        assertTrue(screen.isFinishing());
        shadowOf(host).receiveResult(auth.intent, shadowOf(screen).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return answer(webView);
    }

    @Test
    public void taobaoAuthIsRefusedAndThePageGetsFailOnTheFullScreenPageAndTheMallTab() throws Exception {
        AutoWebViewActivity1 screen = WebScreensTest.open(AutoWebViewActivity1.class, "https://h5.example/dist/#/task", null);
        assertEquals("fail", authAnswer(screen, screen.webView));

        MainTabAcitivity main = Robolectric.buildActivity(MainTabAcitivity.class).setup().get();
        TestServer.waitFor(() -> main.fl_content_webview.isShown());
        AutoWebViewFragment1 mall = (AutoWebViewFragment1) main.getSupportFragmentManager().findFragmentById(R.id.fl_content_webview);
        assertEquals("fail", authAnswer(main, mall.webView));
        assertEquals(1, SharedPreferencesUtils.get(app, "TBAUTH", 0));
    }

    @Test
    public void scanPictureAndCameraAnswerThePage() throws Exception {
        AutoWebViewFragment1 fragment = WebScreensTest.openMallHome();
        Activity host = fragment.getActivity();
        call(fragment.webView, "FNScanner", "{}");
        assertEquals(Manifest.permission.CAMERA, shadowOf(host).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        assertNull(shadowOf(host).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        call(fragment.webView, "FNScanner", "{}");
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "YQ1001"));
        assertEquals("YQ1001", answer(fragment.webView));

        call(fragment.webView, "getPicture", "{}");
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(host).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("", answer(fragment.webView));

        call(fragment.webView, "getCamera", "{}");
        assertEquals("设备无摄像头", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenPageRoutesChoosesAShopAndOpensServiceChat() throws Exception {
        AutoWebViewActivity1 screen = WebScreensTest.open(AutoWebViewActivity1.class, "https://h5.example/dist/#/shops", null);
        call(screen.webView, "gotoDesignCtrl", "{\"type\":\"0\",\"url\":\"/fenlei\",\"label\":\"分类\"}");
        Intent routed = shadowOf(screen).getNextStartedActivity();
        assertEquals(AutoWebViewActivity1.class.getName(), routed.getComponent().getClassName());
        assertTrue(routed.getStringExtra("url").endsWith("/fenlei"));

        call(screen.webView, "getImNumber", "{}");
        assertEquals("99", answer(screen.webView));

        call(screen.webView, "gotoTMService", "{\"seeverId\":\"459_1001\"}");
        assertEquals("1", SharedPreferencesUtils.get(app, "isChoose", ""));
        assertTrue(shadowOf(screen).getNextStartedActivity() != null);

        call(screen.webView, "chooseShop", "{\"shop_id\":7}");
        assertEquals(110, shadowOf(screen).getResultCode());
        assertEquals("{\"shop_id\":7}", shadowOf(screen).getResultIntent().getStringExtra("chooseShop"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adsAreGatedByTheAdSwitchesAndNeverReady() throws Exception {
        AutoWebViewActivity1 screen = WebScreensTest.open(AutoWebViewActivity1.class, "https://h5.example/dist/#/task", null);
        LinearLayout banner = screen.findViewById(R.id.li_imageView);
        String reward = "{\"adType\":\"rewaredAd\",\"androidAdver_id\":\"page-id\"}";
        call(screen.webView, "showRewardAd", reward);
        assertNull(answer(screen.webView));
        call(screen.webView, "loadBannerAd", "{\"adType\":\"bannerAd\",\"androidAdver_id\":\"page-id\"}");
        assertEquals(0, banner.getChildCount());

        SharedPreferencesUtils.put(app, "ADVERT_IS_SHOW", "1");
        for (int slot : new int[]{2, 6}) {
            SharedPreferencesUtils.put(app, "advert_" + slot + "status", "1");
            SharedPreferencesUtils.put(app, "advert_" + slot + "advert_id", "b" + slot);
        }
        call(screen.webView, "showRewardAd", reward);
        assertEquals("4", answer(screen.webView));
        call(screen.webView, "loadBannerAd", "{\"adType\":\"bannerAd\",\"androidAdver_id\":\"page-id\"}");
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void rewardIsCountedOnTheServerWithItsSignature() throws Exception {
        StandInServer server = TestServer.pointApp(app);
        login(server);
        AutoWebViewActivity1 screen = WebScreensTest.open(AutoWebViewActivity1.class, "https://h5.example/dist/#/task", null);
        ((AutoWebViewActivity1.MyWebViewBaseObject) screen.mBaseObject).update_advert(new com.anythink.core.api.ATAdInfo());
        TestServer.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store().object("advert_num").get("1001").getAsInt());
    }

    @Test
    public void upgradeIsOrderedOnTheServerAndTheWeChatAnswerGoesBackToThePage() throws Exception {
        StandInServer server = TestServer.pointApp(app);
        login(server);
        ActivityController<AutoTitleWebViewActivity1> controller = Robolectric.buildActivity(AutoTitleWebViewActivity1.class,
                new Intent().putExtra("url", server.baseUrl() + "/uqWeb/html/rightCenter_v2/pay_level_up.html")).setup();
        AutoTitleWebViewActivity1 screen = controller.get();
        call(screen.webView, "wxPay", "{\"name\":\"超级会员月卡\",\"money\":\"29.9\"}");
        TestServer.waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        call(screen.webView, "aliPay", "{\"name\":\"超级会员年卡\",\"money\":\"199\"}");
        TestServer.waitFor(() -> server.store().array("pay_orders").size() == 2);
        for (JsonElement order : server.store().array("pay_orders")) {
            assertEquals("unpaid", ((JsonObject) order).get("status").getAsString());
        }
        controller.pause().stop().restart().start().resume();
        assertNull(answer(screen.webView));
        WXPayEntryActivity.ERRCORD = 0;
        controller.pause().stop().restart().start().resume();
        assertEquals("0", answer(screen.webView));
        assertEquals(-10, WXPayEntryActivity.ERRCORD);
        WXPayEntryActivity.ERRCORD = -2;
        controller.pause().stop().restart().start().resume();
        assertEquals("-1", answer(screen.webView));
    }
}
