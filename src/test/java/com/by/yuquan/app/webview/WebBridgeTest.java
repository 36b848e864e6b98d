/*
 * Drives the web screens' JavaScript bridge from the Java side under Robolectric. call() sends a
 * request shaped as the page's script would send it and then idles the main looper so posted work
 * runs; answer() reads back the callback script the screen evaluated into the page. Each test
 * opens a screen through WebScreensTest's helpers and calls one or more bridge methods. It then
 * plays the user's or the system's part (dialog clicks, permission results, activity results,
 * lifecycle restarts) and checks what the page received. Tests that reach the network point the
 * app at TestServer and log in user 1001 first.
 */
package com.by.yuquan.app.webview;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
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
    /**
     * The Robolectric application; preferences, permissions and started activities are set and
     * read through it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // -10 is the value at which a screen's resume leaves the page unanswered (see the upgrade
        // test), so a code left behind by an earlier test cannot reach a later page.
        WXPayEntryActivity.ERRCORD = -10;
    }

    @After
    public void tearDown() {
        // The field is static and outlives this test instance, so it is put back after any test
        // that changed it.
        WXPayEntryActivity.ERRCORD = -10;
    }

    /** dsBridge.call(method, data, cb): returns the call's reply. */
    static String call(DWebView webView, String method, String data) {
        // The JSON mirrors the page script: the argument goes under "data" and the callback name
        // under "_dscbstub". Naming the callback dscb0 makes any asynchronous answer arrive as a
        // script beginning "dscb0(", which answer() looks for. The returned string is only the
        // synchronous reply, whose code is -1 for a method the bridge cannot find.
        String reply = webView.call(method, "{\"data\":" + data + ",\"_dscbstub\":\"dscb0\"}");
        // Answers posted to the main thread run here, so a test can read answer() right after
        // call().
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    /** What the page's callback received last, or null when nothing was answered. */
    static String answer(DWebView webView) throws Exception {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Any other last script, including the empty one tests evaluate to clear it, means the
        // callback was not called.
        if (js == null || !js.startsWith("dscb0(")) {
            return null;
        }
        // Cuts the object out of a script shaped like dscb0({"data":"fail"}.data); and returns its
        // data field as text, so that example yields "fail" and an object without data yields
        // null.
        return new JSONObject(js.substring("dscb0(".length(), js.indexOf(".data);"))).optString("data", null);
    }

    private void login(StandInServer server) {
        // Logs user 1001 in on the test server and stores the same token in the TOKEN preference
        // and in HttpUitl.TOKEN, so both places the app keeps a token agree.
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
        // A name the bridge objects do not expose, and a namespace with no object, both come back
        // with code -1 in the synchronous reply.
        assertEquals(-1, new JSONObject(call(webView, "setWebPading", "null")).getInt("code"));
        assertEquals(-1, new JSONObject(call(webView, "jsapi.nothing", "null")).getInt("code"));
        // Java -> page: deviceType/getVersion when loaded, the page's answer through _dsb.returnValue
        final Object[] got = new Object[1];
        // Java calling into the page: callHandler evaluates a script that carries the method, the
        // arguments and a callbackId, and it keeps the listener until a reply under that id comes
        // back.
        webView.callHandler("sum", new Object[]{1, 2}, new OnReturnValue<Integer>() {
            @Override
            public void onValue(Integer retValue) {
                got[0] = retValue;
            }
        });
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"method\":\"sum\"") && js.contains("[1,2]"));
        // The id is read back out of the evaluated script, the way the page's side would read it.
        int id = new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1)).getInt("callbackId");
        // The page's reply carries the same id and the value 3. The looper is idled next, so any
        // delivery posted to the main thread runs before the check.
        webView.call("_dsb.returnValue", "{\"data\":{\"id\":" + id + ",\"data\":3,\"complete\":true}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, got[0]);
    }

    @Test
    public void mallTabShowsTheChatButtonWhenThePageAsksAndOpensLoginOrChat() throws Exception {
        AutoWebViewFragment1 fragment = WebScreensTest.openMallHome();
        // Reports the page as loaded first; the WebView is expected to be visible after that.
        WebScreensTest.pageLoaded(fragment.webView);
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        call(fragment.webView, "addChatXFView", "{\"isShowStr\":\"1\"}");
        assertEquals(View.VISIBLE, fragment.view_chat.getVisibility());
        // Without a TOKEN preference the chat button leads to the login chooser; once any token is
        // stored it opens the chat list.
        tapChat(fragment.view_chat);
        assertEquals("com.by.yuquan.app.login.MyLoginSelectActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPreferencesUtils.put(app, "TOKEN", "t1");
        tapChat(fragment.view_chat);
        assertEquals("com.by.yuquan.app.ImJsonV5Activity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // isShowStr "0" hides the button again.
        call(fragment.webView, "addChatXFView", "{\"isShowStr\":\"0\"}");
        assertEquals(View.GONE, fragment.view_chat.getVisibility());
    }

    private static void tapChat(View chat) {
        // A down and an up that are 50 ms and a couple of pixels apart, sent through
        // dispatchTouchEvent so that the view's own touch handling, not performClick, decides this
        // is a tap.
        long t = android.os.SystemClock.uptimeMillis();
        chat.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        chat.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 52, 51, 0));
    }

    /** 去认证 in the 淘宝渠道认证 dialog; the authorisation screen's result comes back to the host as request 5. */
    private static String authAnswer(Activity host, DWebView webView) throws Exception {
        call(webView, "albcAuth", "{\"url\":\"https://oauth.taobao.example/authorize\"}");
        // Submitting shows the failure toast but leaves the page unanswered until the
        // authorisation screen returns.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        assertEquals("淘宝授权失败", ShadowToast.getTextOfLatestToast());
        assertNull(answer(webView));
        // The authorisation screen is started for result with request code 5. Here it is built
        // from that same intent and finishes during setup, and its result code is handed back to
        // the host, which is what finally answers the page.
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
        // The full-screen page is its own host, so it receives the result itself.
        AutoWebViewActivity1 screen = WebScreensTest.open(AutoWebViewActivity1.class, "https://h5.example/dist/#/task", null);
        assertEquals("fail", authAnswer(screen, screen.webView));

        MainTabAcitivity main = Robolectric.buildActivity(MainTabAcitivity.class).setup().get();
        // The real main tab screen; the test waits until its web container is shown before looking
        // up the mall fragment inside it.
        TestServer.waitFor(() -> main.fl_content_webview.isShown());
        AutoWebViewFragment1 mall = (AutoWebViewFragment1) main.getSupportFragmentManager().findFragmentById(R.id.fl_content_webview);
        assertEquals("fail", authAnswer(main, mall.webView));
        // After the refused attempts, the TBAUTH preference holds 1.
        assertEquals(1, SharedPreferencesUtils.get(app, "TBAUTH", 0));
    }

    @Test
    public void taobaoAuthReadsEachCallsUrlAndACancelAnswersFail() throws Exception {
        AutoWebViewActivity1 screen = WebScreensTest.open(AutoWebViewActivity1.class, "https://h5.example/dist/#/task", null);
        AutoWebViewFragment1 mall = WebScreensTest.openMallHome();
        for (DWebView webView : new DWebView[]{screen.webView, mall.webView}) {
            call(webView, "albcAuth", "{\"url\":\"https://oauth.taobao.example/authorize\"}");
            // Cancel answers fail at once, without starting anything.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
            assertEquals("fail", answer(webView));
            // Clears the last script so the next answer() cannot return the previous fail.
            webView.evaluateJavascript("", null);
            // An empty url still shows the dialog, and submitting it answers fail without starting
            // the authorisation screen, as the check after the loop confirms for the full-screen
            // page.
            call(webView, "albcAuth", "{\"url\":\"\"}");
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
            assertEquals("fail", answer(webView));
        }
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    /** FNScanner before the camera is allowed: the scan starts once the user allows it and answers the page. */
    private void scanAfterGrant(Activity host, DWebView webView) throws Exception {
        // Camera permission starts denied, so FNScanner has to ask for it first.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        call(webView, "FNScanner", "{}");
        ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The permission request shows up as a started activity with this action, and nothing else
        // (such as the scanner) is started before the grant.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        assertNull(shadowOf(host).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Delivering the grant with the request code the screen used is what starts the scanner.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's result carries the code in codedContent, and the page receives that text
        // unchanged.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "YQ0"));
        assertEquals("YQ0", answer(webView));
    }

    @Test
    public void scanPictureAndCameraAnswerThePage() throws Exception {
        AutoWebViewFragment1 fragment = WebScreensTest.openMallHome();
        Activity host = fragment.getActivity();
        scanAfterGrant(host, fragment.webView);
        AutoWebViewActivity1 full = WebScreensTest.open(AutoWebViewActivity1.class, "https://h5.example/dist/#/task", null);
        scanAfterGrant(full, full.webView);
        AutoTitleWebViewActivity1 titled = WebScreensTest.open(AutoTitleWebViewActivity1.class, "https://shop.example/item.html", null);
        scanAfterGrant(titled, titled.webView);

        // The camera permission is still granted from the helper, so this call goes straight to
        // the scanner.
        call(fragment.webView, "FNScanner", "{}");
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "YQ1001"));
        assertEquals("YQ1001", answer(fragment.webView));

        // getPicture opens a chooser; cancelling the chooser answers the page with an empty
        // string.
        call(fragment.webView, "getPicture", "{}");
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        shadowOf(host).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("", answer(fragment.webView));

        // Here getCamera ends in the no-camera toast rather than opening a camera.
        call(fragment.webView, "getCamera", "{}");
        assertEquals("设备无摄像头", ShadowToast.getTextOfLatestToast());
    }

    /** The picker's provider: one row whose only column is PickedImages.column, holding path. */
    public static class PickedImages extends ContentProvider {
        /**
         * Set by pick() before each query.
         */
        static String column;
        /**
         * Null until a test sets it, so until then the row holds no path.
         */
        static String path;
        /**
         * The cursor handed out last, kept so that pick() can assert the screen closed it.
         */
        static MatrixCursor last;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Every query returns one single-column row, whatever the uri, projection or
            // selection.
            last = new MatrixCursor(new String[]{column});
            last.addRow(new Object[]{path});
            return last;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static String pick(Activity host, DWebView webView, String column) throws Exception {
        PickedImages.column = column;
        // Clears the last script so answer() sees only what this pick produces.
        webView.evaluateJavascript("", null);
        call(webView, "getPicture", "{}");
        // The picked uri is under the picked.images authority, which the test registers for
        // PickedImages.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked.images/1")));
        // The screen must close the cursor it queried, whatever it answers.
        assertTrue(PickedImages.last.isClosed());
        return answer(webView);
    }

    @Test
    public void pickedPicturesAnswerWithTheirTypeOrEmptyAndCloseTheirCursor() throws Exception {
        Robolectric.setupContentProvider(PickedImages.class, "picked.images");
        AutoWebViewFragment1 mall = WebScreensTest.openMallHome();
        AutoWebViewActivity1 full = WebScreensTest.open(AutoWebViewActivity1.class, "https://h5.example/dist/#/task", null);
        // A row without the data column answers an empty string.
        assertEquals("", pick(mall.getActivity(), mall.webView, "_id"));
        // The data column with a null path also answers an empty string.
        assertEquals("", pick(full, full.webView, MediaStore.Images.Media.DATA));
        // The answer is ignored here; this call checks only that the full-screen page closes the
        // cursor on this path too.
        pick(full, full.webView, "_id");
        java.io.File png = java.io.File.createTempFile("shot", ".png");
        png.deleteOnExit();
        // The file starts with the first four bytes of the PNG signature, and the answer is
        // expected to name image/png.
        java.nio.file.Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        PickedImages.path = png.getPath();
        pick(full, full.webView, MediaStore.Images.Media.DATA);
        // The data URL arrives after call() returns, so the test polls until a non-empty script
        // has been evaluated.
        TestServer.waitFor(() -> !"".equals(shadowOf(full.webView).getLastEvaluatedJavascript()));
        assertTrue(answer(full.webView), answer(full.webView).startsWith("data:image/png;base64,"));
    }

    @Test
    public void fullScreenPageRoutesChoosesAShopAndOpensServiceChat() throws Exception {
        AutoWebViewActivity1 screen = WebScreensTest.open(AutoWebViewActivity1.class, "https://h5.example/dist/#/shops", null);
        // type "0" with a relative url opens another full-screen page whose url ends with that
        // path.
        call(screen.webView, "gotoDesignCtrl", "{\"type\":\"0\",\"url\":\"/fenlei\",\"label\":\"分类\"}");
        Intent routed = shadowOf(screen).getNextStartedActivity();
        assertEquals(AutoWebViewActivity1.class.getName(), routed.getComponent().getClassName());
        assertTrue(routed.getStringExtra("url").endsWith("/fenlei"));

        call(screen.webView, "getImNumber", "{}");
        // getImNumber answers through the callback with "99".
        assertEquals("99", answer(screen.webView));

        // gotoTMService stores isChoose as "1" and starts some screen; the test checks only that
        // one was started.
        call(screen.webView, "gotoTMService", "{\"seeverId\":\"459_1001\"}");
        assertEquals("1", SharedPreferencesUtils.get(app, "isChoose", ""));
        assertTrue(shadowOf(screen).getNextStartedActivity() != null);

        // chooseShop ends the page: the result code is 110, the call's data goes back unchanged as
        // the chooseShop extra, and the screen finishes.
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
        // With the ad switches off, the reward ad gives no answer and the banner stays empty.
        call(screen.webView, "showRewardAd", reward);
        assertNull(answer(screen.webView));
        call(screen.webView, "loadBannerAd", "{\"adType\":\"bannerAd\",\"androidAdver_id\":\"page-id\"}");
        assertEquals(0, banner.getChildCount());

        // Turning on ADVERT_IS_SHOW, and the status and id preferences for slots 2 and 6, lets
        // both ad calls through.
        SharedPreferencesUtils.put(app, "ADVERT_IS_SHOW", "1");
        for (int slot : new int[]{2, 6}) {
            SharedPreferencesUtils.put(app, "advert_" + slot + "status", "1");
            SharedPreferencesUtils.put(app, "advert_" + slot + "advert_id", "b" + slot);
        }
        call(screen.webView, "showRewardAd", reward);
        // The reward call then answers "4", and the banner gets exactly one child.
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
        // wxPay still places an order on the server before showing its not-installed toast, which
        // is why two orders are awaited below.
        call(screen.webView, "wxPay", "{\"name\":\"超级会员月卡\",\"money\":\"29.9\"}");
        TestServer.waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        call(screen.webView, "aliPay", "{\"name\":\"超级会员年卡\",\"money\":\"199\"}");
        // Waits until both orders exist and the aliPay answer script has been evaluated.
        TestServer.waitFor(() -> server.store().array("pay_orders").size() == 2 && shadowOf(screen.webView).getLastEvaluatedJavascript() != null);
        assertEquals("-1", answer(screen.webView)); // the order's Alipay payment (never paid in the stand-in)
        // Clears the script so the resume checks below start from no answer.
        screen.webView.evaluateJavascript("", null);
        for (JsonElement order : server.store().array("pay_orders")) {
            assertEquals("unpaid", ((JsonObject) order).get("status").getAsString());
        }
        // Each restart ends in onResume, where the screen reads ERRCORD. -10 leaves the page
        // unanswered; 0 answers "0" and puts the field back to -10; -2 answers "-1".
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

    @Test
    public void anUpgradeOrderTheServerRefusesAnswersThePage() throws Exception {
        login(TestServer.pointApp(app));
        AutoTitleWebViewActivity1 screen = WebScreensTest.open(AutoTitleWebViewActivity1.class, "https://h5.example/pay_level_up.html", null);
        // An item name the server does not offer makes the order fail, and both pay methods then
        // answer "-1"; the script is cleared before each so the wait sees the new answer.
        for (String pay : new String[]{"aliPay", "wxPay"}) {
            screen.webView.evaluateJavascript("", null);
            call(screen.webView, pay, "{\"name\":\"没有这一项\"}");
            TestServer.waitFor(() -> !"".equals(shadowOf(screen.webView).getLastEvaluatedJavascript()));
            assertEquals(pay, "-1", answer(screen.webView));
        }
    }
}
