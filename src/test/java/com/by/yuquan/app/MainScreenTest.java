/*
 * Drives MainTabAcitivity through Robolectric against the server that TestServer.pointApp
 * configures: splash overlay variants, start-up pop-ups, update offer, push routing, bottom tabs,
 * state restore and double-back exit. setUp saves a copy of the server's splash config and resets
 * the AppApplication statics that screens read at start. tearDown puts the splash config back and
 * pauses, stops and destroys every controller in started. Helpers advance the paused main looper
 * (later), poll for the next started screen (next), and read showing dialogs by their view ids, so
 * assertions can follow delayed and network-driven work.
 */
package com.by.yuquan.app;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.base.dialog.ActivityDialog;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.component.MoveMenu;
import com.by.yuquan.app.jpush.LocalBroadcastManager;
import com.by.yuquan.app.service.DownLoadService;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's own jobs against the stand-in server: splash, start-up pop-ups, push, tabs, exit. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;
    private StandInServer server;
    private JsonObject splashSeed;
    /**
     * Every controller built by start, or added by hand, is torn down in tearDown so its handlers
     * and receivers cannot act during later tests.
     */
    private final List<ActivityController<MainTabAcitivity>> started = new ArrayList<>();
    /**
     * Receives each posted Message's what, but only while the tab test has registered this
     * instance.
     */
    private final List<Integer> posted = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.pointApp(app);
        // splash() edits the server's live splash_ad object in place, so a deep copy is kept for
        // tearDown to put back.
        splashSeed = server.store().config().getAsJsonObject("splash_ad").deepCopy();
        JsonObject footer = server.store().config().getAsJsonObject("app_config").getAsJsonObject("1")
                .getAsJsonObject("footer").deepCopy();
        // num is set to the count of footer items, for example "4" for four items. The map built
        // from it is what the bottom tab bar is drawn from.
        footer.addProperty("num", String.valueOf(footer.getAsJsonObject("items").size()));
        AppApplication.FOOTERDATA = new Gson().fromJson(footer, HashMap.class);
        // These statics outlive a test, so each test starts with no H5 home link, no home child
        // content and no equity type.
        AppApplication.H5_SHOUYE = null;
        AppApplication.HOMEN_CHILD_CONTENT = null;
        AppApplication.USER_EQUITY_TYPE = null;
        MainTabAcitivity.GOTOH5MAIN = true;
        TestServer.allowTap();
    }

    @After
    public void tearDown() {
        // Replaces the splash_ad member with the saved copy, undoing any STATUS, TYPE, ANDROID_IMG
        // or removed keys.
        server.store().config().add("splash_ad", splashSeed);
        for (ActivityController<MainTabAcitivity> c : started) {
            c.pause().stop().destroy();
        }
        // Only the tab test registers this instance; this call undoes that registration.
        EventBus.getDefault().unregister(this);
    }

    private MainTabAcitivity start(Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned screen is
        // already in the foreground.
        ActivityController<MainTabAcitivity> c = Robolectric.buildActivity(MainTabAcitivity.class, intent).setup();
        started.add(c);
        return c.get();
    }

    private static void later(long ms) {
        // Moves the paused main looper's clock forward and runs the delayed tasks that fall due,
        // for example the one-second overlay hide after later(1000).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private JsonObject splash(String status, String type, String img) {
        // Returns the live "ad-config" object so callers can also remove keys from it; tearDown
        // restores the original.
        JsonObject ad = server.store().config().getAsJsonObject("splash_ad").getAsJsonObject("ad-config");
        ad.addProperty("STATUS", status);
        ad.addProperty("TYPE", type);
        ad.addProperty("ANDROID_IMG", img);
        return ad;
    }

    private static Intent next(MainTabAcitivity from) {
        final Intent[] next = new Intent[1];
        // The start follows an asynchronous server reply, so the condition polls the shadow and
        // stores the first non-null intent as it checks.
        TestServer.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static List<String> shownActivityDialogs() {
        List<String> titles = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only ActivityDialogs that are still showing count. An empty content gives an entry
            // such as "新人礼|", with nothing after the bar.
            if (d instanceof ActivityDialog && d.isShowing()) {
                titles.add(((TextView) d.findViewById(R.id.activity_dialog_title)).getText()
                        + "|" + ((TextView) d.findViewById(R.id.activity_dialog_content)).getText());
            }
        }
        return titles;
    }

    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The update dialog is recognised by containing an update_version view; null means
            // none is showing yet.
            if (d.isShowing() && d.findViewById(R.id.update_version) != null) {
                return d;
            }
        }
        return null;
    }

    @Subscribe
    public void onMessage(Message msg) {
        posted.add(msg.what);
    }

    @Test
    public void withoutSplashAdTheH5HomeOpensOnceAndTheOverlayGoesASecondLater() {
        // as WelComeActivity stores the live getAppConfig("1") reply (JsonUtils maps)
        HashMap<String, Object> link = new HashMap<>();
        // Full http link of type "12", which the screen opens as the H5 home.
        link.put("url", server.baseUrl() + "/dist/#/mall/home");
        link.put("type", "12");
        link.put("label", "商城");
        AppApplication.H5_SHOUYE = new HashMap();
        AppApplication.H5_SHOUYE.put("link", link);
        // Of the three entries, only the two alert entries become dialogs, in list order. The
        // second one carries content, giving "签到|天天领".
        AppApplication.HOMEN_CHILD_CONTENT = new Gson().fromJson("[{'name':'edit-activity-alert','params':{'title':'新人礼'}},"
                + "{'name':'edit-goods-list'},{'name':'edit-activity-alert','params':{'title':'签到','content':'天天领'}}]", List.class);
        JsonObject version = server.store().config().getAsJsonObject("app_version");
        // One above the installed version code, so the screen offers an update. The finally block
        // resets both fields, because the server store is shared between tests.
        version.addProperty("version_code", AppUtils.getVersionCode(app) + 1);
        version.addProperty("url", server.baseUrl() + "/app/yuquan.apk");
        try {
            MainTabAcitivity main = start(new Intent());
            Intent h5 = next(main);
            assertEquals(ActivityManager.WEB_ACTIVITY, h5.getComponent().getClassName());
            assertEquals(server.baseUrl() + "/dist/#/mall/home", h5.getStringExtra("url"));
            // The H5 home opens while the overlay is still shown, and the pop-ups wait until the
            // overlay goes.
            assertEquals(View.VISIBLE, main.rl_splash_ad_layout.getVisibility());
            assertTrue(shownActivityDialogs().isEmpty());

            later(1000);
            assertEquals(View.GONE, main.rl_splash_ad_layout.getVisibility());
            assertEquals(View.VISIBLE, MoveMenu.getInstance(main).getVisibility());
            assertEquals(java.util.Arrays.asList("新人礼|", "签到|天天领"), shownActivityDialogs());
            TestServer.waitFor(() -> updateDialog() != null);
            Dialog update = updateDialog();
            assertEquals("发现新版本 1.0.0", ((TextView) update.findViewById(R.id.update_version)).getText().toString());

            // the update button: "立即更新" starts the download; the stand-in has no apk (404), so it is offered again
            TextView button = update.findViewById(R.id.update_confirm);
            button.performClick();
            assertEquals("下载中…", button.getText().toString());
            // Robolectric records started services without running them, so the download service
            // is created and given startCommand with flags 0 and startId 1 by hand.
            Robolectric.buildService(DownLoadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            TestServer.waitFor(() -> "立即更新".equals(button.getText().toString()));

            // A second start in the same process hides its overlay in 200 ms steps but starts no
            // H5 home, so the H5 home opens once.
            MainTabAcitivity again = start(new Intent());
            TestServer.waitFor(() -> {
                later(200);
                return again.rl_splash_ad_layout.getVisibility() == View.GONE;
            });
            assertNull(shadowOf(again).getNextStartedActivity());
        } finally {
            version.addProperty("version_code", 1);
            version.addProperty("url", "");
        }
    }

    /** Puts the ad image where the app keeps downloaded ads, as an earlier start would have. */
    private void cacheAdImage(String img) throws java.io.IOException {
        // The file name must match the app's cache naming, the hex form of the URL's
        // String.hashCode, for example "ff" for a hash of 255, inside cacheDir/ad.
        File cached = new File(new File(app.getCacheDir(), "ad"), Integer.toHexString(img.hashCode()));
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    @Test
    public void customSplashCountsDownAndItsImageOpensTheJumpTarget() throws Exception {
        String img = server.baseUrl() + "/ad/splash.png";
        // STATUS "1" with TYPE "1" selects the custom image splash; caching the image first lets
        // it show without a download.
        splash("1", "1", img);
        cacheAdImage(img);
        MainTabAcitivity main = start(new Intent());
        TestServer.waitFor(() -> main.custom_ads_layout.getVisibility() == View.VISIBLE);
        // The countdown starts at 3s and loses one second per looper second.
        assertEquals("3s", main.tv_time.getText().toString());
        later(1000);
        assertEquals("2s", main.tv_time.getText().toString());
        TestServer.allowTap();
        // Tapping the image opens the seed's JUMP_TARGET, here the message centre, and hides the
        // overlay.
        main.iv_bg.performClick();
        assertEquals("com.by.yuquan.app.myselft.mymessage.MyMsgActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, main.rl_splash_ad_layout.getVisibility());

        MainTabAcitivity skipped = start(new Intent());
        TestServer.waitFor(() -> skipped.custom_ads_layout.getVisibility() == View.VISIBLE);
        // The skip control hides the overlay and shows the floating menu without starting any
        // screen.
        skipped.ll_jump.performClick();
        assertEquals(View.GONE, skipped.rl_splash_ad_layout.getVisibility());
        assertEquals(View.VISIBLE, MoveMenu.getInstance(skipped).getVisibility());
        assertNull(shadowOf(skipped).getNextStartedActivity());
    }

    @Test
    public void splashReplyMissingOrBreakingPartsStillEndsInTheStartUpExtras() throws Exception {
        String img = server.baseUrl() + "/ad/splash.png";
        // With JUMP_TARGET and the other ad config both removed, the custom splash still shows and
        // counts down from 3s.
        splash("1", "1", img).remove("JUMP_TARGET");
        server.store().config().getAsJsonObject("splash_ad").remove("chuanshanjia-config");
        cacheAdImage(img);
        MainTabAcitivity main = start(new Intent());
        TestServer.waitFor(() -> main.custom_ads_layout.getVisibility() == View.VISIBLE);
        assertEquals("3s", main.tv_time.getText().toString());

        // The other ad config becomes a plain string instead of an object; the start still hides
        // the overlay and shows the single alert "[签到|]".
        server.store().config().getAsJsonObject("splash_ad").addProperty("chuanshanjia-config", "none");
        AppApplication.HOMEN_CHILD_CONTENT = new Gson().fromJson("[{'name':'edit-activity-alert','params':{'title':'签到'}}]", List.class);
        MainTabAcitivity broken = start(new Intent());
        TestServer.waitFor(() -> broken.rl_splash_ad_layout.getVisibility() == View.GONE);
        assertEquals("[签到|]", shownActivityDialogs().toString());
    }

    @Test
    public void csjSplashHasNoAdSoTheOverlayGoesAndTheAppIdIsKeptForTheNextStart() {
        // TYPE "2" with no image. The reply's APPID 5002 overwrites the saved 5001 for the next
        // start, and the overlay waits the one second before hiding.
        splash("1", "2", "");
        server.store().config().getAsJsonObject("splash_ad").getAsJsonObject("chuanshanjia-config").addProperty("APPID", "5002");
        SharedPreferencesUtils.put(app, "chuanshanjia_appid", "5001");
        MainTabAcitivity main = start(new Intent());
        TestServer.waitFor(() -> "5002".equals(SharedPreferencesUtils.get(app, "chuanshanjia_appid", "")));
        assertEquals(View.VISIBLE, main.rl_splash_ad_layout.getVisibility());
        later(1000);
        assertEquals(View.GONE, main.rl_splash_ad_layout.getVisibility());
    }

    @Test
    public void topOnSplashPassesItsFourGatesOnlyFromTheWelcomeScreenAndLeavesTheLoadingFlag() {
        // Ads switched on and slot 1 active, but with an empty placement id.
        SharedPreferencesUtils.put(app, "ADVERT_IS_SHOW", "1");
        SharedPreferencesUtils.put(app, "advert_1status", "1");
        SharedPreferencesUtils.put(app, "advert_1advert_id", "");
        // The extra uses Logi.INTENT_STRING as both key and value and marks a start that came from
        // the welcome screen.
        Intent fromWelcome = new Intent().putExtra(Logi.INTENT_STRING, Logi.INTENT_STRING);
        MainTabAcitivity noPlacement = start(fromWelcome);
        assertEquals(View.GONE, noPlacement.relativeLayout_main.getVisibility());
        // Neither an empty placement id nor a start from elsewhere saves the flag.
        // relativeLayout_main stays gone in all three cases, so only the saved flag tells them
        // apart.
        assertEquals("", SharedPreferencesUtils.get(app, Logi.INTENT_STRING, ""));

        SharedPreferencesUtils.put(app, "advert_1advert_id", "b62f0");
        MainTabAcitivity plain = start(new Intent());
        assertEquals(View.GONE, plain.relativeLayout_main.getVisibility());
        assertEquals("", SharedPreferencesUtils.get(app, Logi.INTENT_STRING, ""));

        MainTabAcitivity main = start(fromWelcome);
        assertEquals(View.GONE, main.relativeLayout_main.getVisibility());
        assertEquals(Logi.INTENT_STRING, SharedPreferencesUtils.get(app, Logi.INTENT_STRING, ""));

        // the flag closes the next loading dialog at once, and only that one
        LoadingDialog first = new LoadingDialog(main, R.style.common_dialog);
        first.show();
        assertFalse(first.isShowing());
        LoadingDialog second = new LoadingDialog(main, R.style.common_dialog);
        second.show();
        assertTrue(second.isShowing());
        // The second dialog stays open and loads its image.
        TestServer.waitFor(() -> ((android.widget.ImageView) second.findViewById(R.id.content_img)).getDrawable() != null);
    }

    @Test
    public void raisedUserGradeShowsTheUpgradePopUpOnce() {
        // A level-2 user logged in through the store's token, together with USER_EQUITY_TYPE type
        // 2, produces one upgrade pop-up naming the user's lv.
        JsonObject user = new Gson().fromJson("{'uid':3001,'mobile':'13800003001','user_type':2,'level':2,'lv':'超级会员'}", JsonObject.class);
        server.store().users().add(user);
        SharedPreferencesUtils.put(app, "TOKEN", server.store().login(user));
        AppApplication.USER_EQUITY_TYPE = new HashMap();
        AppApplication.USER_EQUITY_TYPE.put("type", 2);
        try {
            MainTabAcitivity main = start(new Intent());
            TestServer.waitFor(() -> !shownActivityDialogs().isEmpty());
            assertEquals("[恭喜升级|您已升级为超级会员]", shownActivityDialogs().toString());

            ShadowDialog.getLatestDialog().dismiss();
            // Posts the app's foreground message by hand; two looper seconds later no pop-up has
            // returned, so it shows once.
            Message foreground = new Message();
            foreground.what = AppApplication.MSG_ON_FRONT;
            EventBus.getDefault().post(foreground);
            later(2000);
            assertTrue(shownActivityDialogs().isEmpty());
        } finally {
            // The token is removed so later tests start logged out.
            SharedPreferencesUtils.remove(app, "TOKEN");
        }
    }

    private Intent push(MainTabAcitivity main, String extras) {
        // The broadcast goes through the app's LocalBroadcastManager with the push extras as a
        // JSON string, and next waits for the screen it starts.
        LocalBroadcastManager.getInstance(main).sendBroadcast(
                new Intent(MainTabAcitivity.MESSAGE_RECEIVED_ACTION).putExtra(MainTabAcitivity.KEY_EXTRAS, extras));
        return next(main);
    }

    @Test
    public void pushMessagesOpenTheGoodsDetailByTypeOrTheMessageCentre() throws Exception {
        MainTabAcitivity main = start(new Intent());
        // Each row holds goods_type, goods_id and the expected detail class suffix; the detail
        // receives the goods map as "good", with origin_id equal to the pushed id.
        String[][] cases = {
                {"11", "600000001", "shopinfo.ShopTaobaoInfoactivity"},
                {"21", "700000001", "shopinfo.ShopJingDongInfoactivity"},
                {"31", "800000001", "shopinfo.ShopPddInfoactivity"}};
        for (String[] c : cases) {
            Intent detail = push(main, "{'msg_type':'1','goods_type':'" + c[0] + "','goods_id':'" + c[1] + "'}");
            assertEquals("com.by.yuquan.app." + c[2], detail.getComponent().getClassName());
            assertEquals(c[1], ((HashMap) detail.getSerializableExtra("good")).get("origin_id"));
        }
        assertEquals("com.by.yuquan.app.myselft.mymessage.MyMsgActivity",
                push(main, "{'msg_type':'2'}").getComponent().getClassName());
        assertEquals(WelComeActivity.class.getName(), push(main, "{'msg_type':'3'}").getComponent().getClassName());

        // A goods reply whose data is null must start nothing. later runs the posted work, the
        // sleep gives the background request time to finish, and the second later runs the
        // callback it posts back.
        Url.getInstance().GOODS_INFO = TestServer.rawReply("{\"code\":0,\"data\":null}");
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(MainTabAcitivity.MESSAGE_RECEIVED_ACTION)
                .putExtra(MainTabAcitivity.KEY_EXTRAS, "{'msg_type':'1','goods_type':'11','goods_id':'600000001'}"));
        later(10);
        Thread.sleep(1000);
        later(10);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The tab drawn in its active colour. */
    private static int active(MainTabAcitivity main) {
        android.widget.LinearLayout row = main.bottom_tab.findViewById(R.id.buttom_bar_group);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView text = (TextView) ((android.widget.LinearLayout) row.getChildAt(i)).getChildAt(1);
            // The label is the row child's second view; the index of the first label in the active
            // colour is returned, or -1 if there is none.
            if (text.getCurrentTextColor() == android.graphics.Color.parseColor("#FF4A4A")) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void tabsFollowNewIntentsAndTheLiveFlagAndReselectingHomePosts11() {
        // Registered so the home reselect message 11 reaches posted.
        EventBus.getDefault().register(this);
        ActivityController<MainTabAcitivity> c = Robolectric.buildActivity(MainTabAcitivity.class, new Intent()).setup();
        started.add(c);
        assertEquals(0, active(c.get()));
        // A new intent with tab_index 3 switches tabs. The fragment tagged botton_tab_3 becomes
        // visible only after the looper runs the transaction.
        c.newIntent(new Intent().putExtra("tab_index", 3));
        assertEquals(3, active(c.get()));
        later(10);
        assertTrue(c.get().getSupportFragmentManager().findFragmentByTag("botton_tab_3").isVisible());
        posted.clear();
        // gohome "/home" switches to tab 0 without posting 11; tapping tab 0 while it is already
        // current posts 11.
        c.newIntent(new Intent().putExtra("gohome", "/home"));
        assertEquals(0, active(c.get()));
        assertFalse(posted.contains(11));
        c.get().bottom_tab.performClickTab(0);
        assertTrue(posted.contains(11));

        c.get().bottom_tab.performClickTab(3);
        // With IS_BOTTOM_ZHIBO set, the next resume returns to tab 0 and clears the flag.
        AppApplication.IS_BOTTOM_ZHIBO = true;
        c.pause().resume();
        later(10);
        assertEquals(0, active(c.get()));
        assertFalse(AppApplication.IS_BOTTOM_ZHIBO);
    }

    @Test
    public void tabsByIndexReachLargeTabsAndANewFooterReplacesTheTabs() {
        MainTabAcitivity main = start(new Intent());
        main.bottom_tab.performClickTab(2); // the seed's "商城" has the large style
        // Large-style tabs sit in a separate row, buttom_bar_group_1, so the mall label is read
        // from there.
        android.widget.LinearLayout large = main.bottom_tab.findViewById(R.id.buttom_bar_group_1);
        TextView mall = (TextView) ((android.widget.LinearLayout) large.getChildAt(2)).getChildAt(1);
        assertEquals(android.graphics.Color.parseColor("#FF4A4A"), mall.getCurrentTextColor());

        JsonObject footer = server.store().config().getAsJsonObject("app_config").getAsJsonObject("1")
                .getAsJsonObject("footer").deepCopy();
        // Rebuilding from three items gives three tab views; empty items with num "0" hide the
        // whole bar.
        footer.getAsJsonObject("items").remove("fans");
        footer.addProperty("num", "3");
        main.bottom_tab.setItems(new Gson().fromJson(footer, HashMap.class));
        assertEquals(3, ((android.widget.LinearLayout) main.bottom_tab.findViewById(R.id.buttom_bar_group)).getChildCount());
        footer.add("items", new JsonObject());
        footer.addProperty("num", "0");
        main.bottom_tab.setItems(new Gson().fromJson(footer, HashMap.class));
        assertEquals(View.GONE, main.bottom_tab.findViewById(R.id.bottom_bar_layout).getVisibility());
    }

    @Test
    public void recreatedScreenComesBackOnItsSavedTab() {
        ActivityController<MainTabAcitivity> c = Robolectric.buildActivity(MainTabAcitivity.class, new Intent()).setup();
        started.add(c);
        c.get().bottom_tab.performClickTab(3);
        Bundle saved = new Bundle();
        // The tab selected before saving, 3, must come back after a fresh screen restores from the
        // bundle.
        c.saveInstanceState(saved);
        ActivityController<MainTabAcitivity> again = Robolectric.buildActivity(MainTabAcitivity.class, new Intent()).create(saved).start();
        started.add(again);
        ClickUtils.isFastClick(0); // as on a device, setItems' own tab-0 tap was a few ms ago
        again.restoreInstanceState(saved).postCreate(saved).resume();
        assertEquals(3, active(again.get()));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainTabAcitivity main = start(new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        SecurityManager old = System.getSecurityManager();
        // Turns System.exit into a SecurityException that carries the status. checkPermission
        // allows everything so that installing and later restoring the manager still work.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            // Waiting 2.1 s lets the two-second window lapse, so the next press is treated as a
            // first press again and only shows the toast.
            Thread.sleep(2100);
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            // A press within the window calls exit; reaching fail means no exit happened, and the
            // caught message must be "exit 0".
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(main.isFinishing());
    }
}
