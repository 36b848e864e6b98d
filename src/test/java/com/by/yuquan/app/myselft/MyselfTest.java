/*
 * Exercises the "my" tab and the screens it leads to under Robolectric, opening each through
 * ActivityManager's link router as the app does and then building the started activity. setUp
 * points the app at the StandInServer and fills the static AppApplication.MYSELFTCONFIG and
 * USER_CONFIG, and tearDown nulls both so that no test passes them on to another. Tests that need
 * a user call login, often after adding rows to the server store. They then check view text, the
 * shared clipboard, started intents or the store itself. nextStarted and the waitFor polls connect
 * the asynchronous requests to these assertions.
 */
package com.by.yuquan.app.myselft;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.login.MyLoginSelectActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractcashDetailed_tx_Activity;
import com.by.yuquan.app.myselft.jiaquan.JiaquanFenhongActivity;
import com.by.yuquan.app.myselft.jiaquan.JiaquanGuizeActivity;
import com.by.yuquan.app.myselft.mycollection.MyCollectionMainFragment;
import com.by.yuquan.app.myselft.mymessage.MyMsgActivity;
import com.by.yuquan.app.myselft.profit.v4.MyProfitV4Activity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my" tab and the screens it leads to, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyselfTest {
    /**
     * Application whose shadow records the activities that the router and the screens start.
     */
    private Application app;
    /**
     * Server returned by TestServer.pointApp; tests add users and orders to its store and read
     * rows back from it.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.pointApp(app);
        // Parsed as a list of two named sections, myself-title-v3 and myself-profit-v3, each with
        // empty params; being static, it is reset in tearDown.
        AppApplication.MYSELFTCONFIG = new Gson().fromJson(
                "[{\"name\":\"myself-title-v3\",\"params\":{}},{\"name\":\"myself-profit-v3\",\"params\":{}}]", ArrayList.class);
        // A raw HashMap so string values can be put into it; IS_ORDER "1" keeps the order section,
        // and one test switches it to "0" to see it hidden.
        HashMap userConfig = new HashMap();
        userConfig.put("IS_ORDER", "1");
        AppApplication.USER_CONFIG = userConfig;
    }

    @After
    public void tearDown() {
        AppApplication.MYSELFTCONFIG = null;
        AppApplication.USER_CONFIG = null;
    }

    /** Signs the user in as the login screens do: TOKEN and USERINFO. */
    public static JsonObject login(Context context, StandInServer server, int uid) {
        // Unlike FansTest.logIn, only TOKEN and USERINFO are written; USERID and REFERRER are left
        // untouched.
        JsonObject user = server.store().userById(uid);
        SharedPreferencesUtils.put(context, "TOKEN", server.store().login(user));
        SharedPreferencesUtils.put(context, "USERINFO", user.toString());
        return user;
    }

    /** Opens the screen a link leads to, as the router starts it. */
    private FragmentActivity openLink(String url) {
        // The router is handed a LinkedTreeMap holding a single url entry.
        LinkedTreeMap<String, String> link = new LinkedTreeMap<>();
        link.put("url", url);
        ActivityManager.getInstance().startActivity(app, link);
        // Reads the intent from the application's shadow, since the router starts activities on
        // the application context; null here means the url was not routed.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        try {
            // The class is taken from the intent's component, so one helper serves every link; the
            // cast to FragmentActivity fails for a route to a plain Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(type, intent).setup().get();
            // Lets the first frame attach the views, and tells them the window is shown (the
            // test window itself reports GONE).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
            return activity;
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked so that callers need no throws clause and the test fails
            // outright.
            throw new AssertionError(e);
        }
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private Intent nextStarted() {
        // A one-element array lets the lambda keep the intent it found; each
        // getNextStartedActivity call consumes one intent, so successive calls return them in
        // start order.
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void loggedOutTabAsksToLogIn() {
        Activity tab = openLink("/myself");
        // Logged out, the name and title show the login prompt and the earnings show 0.00.
        TestServer.waitFor(() -> "点击登录".equals(text(tab, R.id.tv_name).getText().toString()));
        assertEquals("点击登录", text(tab, R.id.tv_title_name).getText().toString());
        assertEquals("0.00", text(tab, R.id.tv_ljygsy).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.yqm_layout).getVisibility());
        // Ads off (ADVERT_IS_SHOW not "1"): no hanging banner.
        assertEquals(View.GONE, tab.findViewById(R.id.li_imageView).getVisibility());
        // Both the user block and the message bell lead to the login selection screen while no one
        // is logged in.
        TestServer.tap(tab.findViewById(R.id.ll_usrifo));
        assertEquals(MyLoginSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
        TestServer.tap(tab.findViewById(R.id.rl_myselft_message));
        assertEquals(MyLoginSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void loggedInTabShowsUserAndFigures() {
        login(app, server, 1001);
        // An order of today on the server: the card's figures are the sums over the user's orders.
        JsonObject order = new JsonObject();
        order.addProperty("uid", 1001);
        // created_at is in seconds, as the server's timestamps are, and set to now, so the order
        // counts as one of this month.
        order.addProperty("created_at", System.currentTimeMillis() / 1000);
        order.addProperty("status", 0);
        order.addProperty("commission", "3.00");
        server.store().object("myself").getAsJsonArray("orders").add(order);
        Activity tab = openLink("/myself");
        // The name, total order count and earnings are waited on together because they may be
        // filled in by separate responses.
        TestServer.waitFor(() -> "小鱼".equals(text(tab, R.id.tv_name).getText().toString())
                && "3".equals(text(tab, R.id.all_order_num).getText().toString())
                && "3.00".equals(text(tab, R.id.tv_ljygsy).getText().toString()));
        assertEquals("YQ1001", text(tab, R.id.tv_user_yqm).getText().toString());
        assertEquals("普通会员", text(tab, R.id.tv_level).getText().toString());
        // The new 3.00 order lifts one_numer and two_numer while three_numer stays 0.00;
        // benyue_order_num reads 1 against an all_order_num of 3.
        assertEquals("3.00", text(tab, R.id.one_numer).getText().toString());
        assertEquals("3.00", text(tab, R.id.two_numer).getText().toString());
        assertEquals("0.00", text(tab, R.id.three_numer).getText().toString());
        assertEquals("300", text(tab, R.id.tv_jifen).getText().toString());
        assertEquals("1", text(tab, R.id.benyue_order_num).getText().toString());
        assertEquals("小鱼", text(tab, R.id.tv_title_name).getText().toString());
        // Not yet at the next level's conditions: no upgrade prompt.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // The copy button puts the invite code shown in tv_user_yqm on the clipboard.
        TestServer.tap(tab.findViewById(R.id.fuzhi));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("YQ1001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // btn_join starts a host activity whose fragment extra names EquityCenterFragment.
        TestServer.tap(tab.findViewById(R.id.btn_join));
        Intent equity = nextStarted();
        assertEquals("com.by.yuquan.app.myselft.equity.v2.EquityCenterFragment", equity.getStringExtra("fragment"));
    }

    @Test
    public void upgradePromptOnceConditionsAreMetLeadsToEquityCentre() {
        // deepCopy clones user 1001 so the copy can be changed without touching the seeded record;
        // the new uid is 7000 plus the store's user count.
        JsonObject user = server.store().userById(1001).deepCopy();
        int uid = 7000 + server.store().users().size();
        user.addProperty("uid", uid);
        server.store().users().add(user);
        // Two fans referred by the clone and three orders of its own are what make the tab show
        // the upgrade prompt, which user 1001 alone does not get.
        for (int i = 0; i < 2; i++) {
            JsonObject fan = server.store().userById(1002).deepCopy();
            fan.addProperty("uid", uid + 100 + i);
            fan.addProperty("referrer", uid);
            server.store().users().add(fan);
        }
        for (int i = 0; i < 3; i++) {
            JsonObject order = new JsonObject();
            order.addProperty("uid", uid);
            order.addProperty("created_at", 1609459200 + i);
            server.store().object("myself").getAsJsonArray("orders").add(order);
        }
        login(app, server, uid);
        openLink("/myself");
        // The prompt appears only after the tab's requests return, hence the wait for an
        // AlertDialog.
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您已满足升级超级会员的条件，快去升级吧", shadowOf(prompt).getMessage().toString());
        // The positive button leads to the same EquityCenterFragment host as btn_join.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("com.by.yuquan.app.myselft.equity.v2.EquityCenterFragment", nextStarted().getStringExtra("fragment"));
    }

    @Test
    public void profitCardOpensTheProfitScreenAndHelpAndHidesOrdersWhenOff() {
        login(app, server, 2001);
        Activity tab = openLink("/myself");
        // User 2001's seeded data gives 79.70 on the tab's card and 41.60 in credit3 on the profit
        // screen.
        TestServer.waitFor(() -> "79.70".equals(text(tab, R.id.tv_ljygsy).getText().toString()));
        TestServer.tap(tab.findViewById(R.id.lookDetails));
        Intent details = nextStarted();
        Activity profit = Robolectric.buildActivity(MyProfitV4Activity.class, details).setup().get();
        TestServer.waitFor(() -> "41.60".equals(text(profit, R.id.credit3).getText().toString()));
        // The withdraw button starts a screen named by its name extra, and the title bar's right
        // text opens the withdrawal detail list.
        TestServer.tap(profit.findViewById(R.id.tixianBtn));
        assertEquals("提现", nextStarted().getStringExtra("name"));
        TestServer.tap(profit.findViewById(R.id.right_text_layout));
        assertEquals(ExtractcashDetailed_tx_Activity.class.getName(), nextStarted().getComponent().getClassName());
        // The help icon opens a dialog whose notice_content explains the earnings figure.
        TestServer.tap(tab.findViewById(R.id.helf_layout));
        TextView help = ShadowDialog.getLatestDialog().findViewById(R.id.notice_content);
        assertEquals("在平台累计赚取的佣金金额", help.getText().toString());
        // A fresh tab is opened after the change, and its order section is hidden once IS_ORDER is
        // "0".
        AppApplication.USER_CONFIG.put("IS_ORDER", "0");
        Activity again = openLink("/myself");
        assertEquals(View.GONE, again.findViewById(R.id.order_content_layout).getVisibility());
    }

    @Test
    public void messageDotShowsUnreadUntilMessagesAreSeen() {
        login(app, server, 1001);
        FragmentActivity tab = openLink("/myself");
        // The dot shows while the server reports unread messages.
        TestServer.waitFor(() -> tab.findViewById(R.id.iv_have_message).getVisibility() == View.VISIBLE);
        TestServer.tap(tab.findViewById(R.id.rl_myselft_message));
        Intent intent = nextStarted();
        assertEquals(MyMsgActivity.class.getName(), intent.getComponent().getClassName());
        MyMsgActivity messages = Robolectric.buildActivity(MyMsgActivity.class, intent).setup().get();
        RecyclerView list = messages.findViewById(R.id.msg_listview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Loading the message list of 3 items stores 2 under sys_msg_key2.
        assertEquals(2, SharedPreferencesUtils.get(app, "sys_msg_key2", 0));
        // Assumes the tab's fragment is the first one the host added; its onResume checks again
        // and hides the dot with INVISIBLE rather than GONE.
        Fragment fragment = tab.getSupportFragmentManager().getFragments().get(0);
        fragment.onResume();
        TestServer.waitFor(() -> tab.findViewById(R.id.iv_have_message).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aboutShowsVersionAndOpensAgreements() {
        Activity about = openLink("/about");
        assertEquals("关于我们", text(about, R.id.titleBar_title).getText().toString());
        // Tapping the version row opens a dialog whose content starts with the App version label.
        TestServer.tap(about.findViewById(R.id.rl_version));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.commom_dialog_content);
        assertTrue(content.getText().toString().startsWith("App版本："));
        TestServer.tap(about.findViewById(R.id.jiaoyixieyi));
        Intent agreement = nextStarted();
        // The agreement row passes its type as a String extra ("3"), and the page built from it
        // loads its text asynchronously.
        assertEquals("3", agreement.getStringExtra("type"));
        Activity page = Robolectric.buildActivity(AboutAgreementActivity.class, agreement).setup().get();
        assertEquals("交易协议", text(page, R.id.titleBar_title).getText().toString());
        TestServer.waitFor(() -> text(page, R.id.myself_text_content).getText().length() > 0);
        TestServer.tap(about.findViewById(R.id.yinsizhengce));
        // The privacy row starts a page with the policy url as an extra.
        assertEquals("https://shop.example/yinsi.html", nextStarted().getStringExtra("url"));
    }

    @Test
    public void customerServiceShowsTimeAndCopiesWechat() {
        login(app, server, 1001);
        Activity service = openLink("/kefu");
        // The WeChat id arrives from the server, so the test waits for it before reading the
        // static service hours.
        TestServer.waitFor(() -> "yq_kefu01".equals(text(service, R.id.service_weixin).getText().toString()));
        assertEquals("服务时间：周一至周五 09:00-18:00", text(service, R.id.service_time).getText().toString());
        // btn_goAdd copies the id and then starts WeChat's launcher activity by component name.
        TestServer.tap(service.findViewById(R.id.btn_goAdd));
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("yq_kefu01", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm.ui.LauncherUI", nextStarted().getComponent().getClassName());
        assertEquals(View.GONE, service.findViewById(R.id.rl_partA).getVisibility());
    }

    @Test
    public void collectionEditSelectAndDelete() {
        login(app, server, 1001);
        FragmentActivity host = openLink("/collection");
        ViewPager pager = host.findViewById(R.id.mycollection_viewpager);
        MyCollectionMainFragment main = (MyCollectionMainFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_host_container);
        // Idling lets the ViewPager attach its page fragments before collectionCount looks for
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.waitFor(() -> collectionCount(host) == 2);
        TextView edit = text(host, R.id.right_text);
        assertEquals("编辑", edit.getText().toString());
        TestServer.tap(host.findViewById(R.id.right_text_layout));
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.collection_bottom_layout).getVisibility());
        ((CheckBox) host.findViewById(R.id.collectiond_all_checkbox)).setChecked(true);
        assertEquals("2件", text(host, R.id.selectedNum).getText().toString());
        // Deleting empties user 1001's collection rows in the store while its 2 footprint rows
        // stay.
        TestServer.tap(host.findViewById(R.id.delButton));
        TestServer.waitFor(() -> collectionCount(host) == 0);
        assertEquals(0, rowsOf("collections", 1001));
        assertEquals(2, rowsOf("footprints", 1001));
        // Leaving edit mode from elsewhere (EventBus 73).
        Message leave = new Message();
        leave.what = 73;
        // Posted on EventBus.getDefault(), the bus that the tab and collection fragments register
        // with.
        EventBus.getDefault().post(leave);
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.collection_bottom_layout).getVisibility());
        // Leaving edit mode also leaves the pager on its first page.
        assertEquals(0, pager.getCurrentItem());
        assertNotNull(main);
    }

    @Test
    public void tabAndCollectionViewsCanBeRecreated() {
        login(app, server, 1001);
        // For each host, detaching and reattaching the main fragment rebuilds its view while
        // keeping the fragment, which must then be registered on EventBus again.
        for (String link : new String[]{"/myself", "/collection"}) {
            FragmentActivity host = openLink(link);
            Fragment main = host.getSupportFragmentManager().findFragmentById(R.id.fragment_host_container);
            // commitNow applies the detach at once, so the loop below sees the fragment without
            // its view.
            host.getSupportFragmentManager().beginTransaction().detach(main).commitNow();
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.by.yuquan.app.myselft.mycollection.MyFootprintFragment) {
                    // A selection reported while the collection's view is gone.
                    ((com.by.yuquan.app.myselft.mycollection.MyFootprintFragment) f).adapter.isSelectAll(true);
                }
            }
            host.getSupportFragmentManager().beginTransaction().attach(main).commitNow();
            assertTrue(EventBus.getDefault().isRegistered(main));
        }
    }

    /**
     * A footprint fragment also passes the MyCollectionFragment check, so it is excluded; -1 means
     * the collection fragment is not attached yet, and waitFor keeps polling.
     */
    private int collectionCount(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.by.yuquan.app.myselft.mycollection.MyCollectionFragment
                    && !(f instanceof com.by.yuquan.app.myselft.mycollection.MyFootprintFragment)) {
                return ((com.by.yuquan.app.myselft.mycollection.MyCollectionFragment) f).adapter.getItemCount();
            }
        }
        return -1;
    }

    /**
     * Counts the entries for one uid in an array of the store's myself object; every entry must
     * carry a uid, or getAsInt is called on null.
     */
    private int rowsOf(String array, int uid) {
        int n = 0;
        JsonArray rows = server.store().object("myself").getAsJsonArray(array);
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void dividendScreenOpensItsRules() {
        // Opened by link without logging in, the dividend screen shows its title and a rules text
        // at the right of the title bar, which starts JiaquanGuizeActivity.
        Activity dividend = openLink("/jiaquan");
        assertEquals("加权分红", text(dividend, R.id.titleBar_title).getText().toString());
        assertEquals("规则", text(dividend, R.id.right_text).getText().toString());
        TestServer.tap(dividend.findViewById(R.id.right_text_layout));
        assertEquals(JiaquanGuizeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
