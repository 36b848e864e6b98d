/*
 * Exercises the equity centre, opened in FragmentHostActivity from EquityUtils.getEquityIntent,
 * against the StandInServer that TestServer.pointApp sets up for the app. Each test logs in a
 * newly made copy of user 1001 under a fresh uid, so it starts with no invitees, orders or
 * level-up orders. Tests then add invited users or a paid level-up order straight into the server
 * store before opening or refreshing the screen. RecyclerViews are measured and laid out by hand
 * at 1080x1920, so that their rows exist as children to read and tap. The checks cover condition
 * progress and button texts, where each task link leads, the pay options stored for the web page,
 * and refunding a paid level-up.
 */
package com.by.yuquan.app.myselft.equity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.myselft.FragmentHostActivity;
import com.by.yuquan.app.myselft.MyselfTest;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import standin.StandInServer;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The equity / level-up centre: conditions, pay options and the refund of a paid level-up. */
@RunWith(RobolectricTestRunner.class)
public class EquityCenterTest {
    private Application app;
    private StandInServer server;
    /**
     * The logged-in user's JSON; paidLevelUp writes the level into it, and the refund tests read
     * the level back from it after the server acts.
     */
    private JsonObject user;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.pointApp(app);
        user = loginFresh();
    }

    /** A new level-1 user invited by 1001, with its own orders and level-up orders. */
    private JsonObject loginFresh() {
        // deepCopy keeps the new user from sharing JSON trees with user 1001. The uid is 5000 plus
        // the current user count: with 12 users it is 5012, and the mobile is "139" + "5012" +
        // "0000" = "13950120000".
        JsonObject fresh = server.store().userById(1001).deepCopy();
        int uid = 5000 + server.store().users().size();
        fresh.addProperty("uid", uid);
        fresh.addProperty("mobile", "139" + uid + "0000");
        // Added to the store before logging in, so the server can find the uid.
        server.store().users().add(fresh);
        return MyselfTest.login(app, server, uid);
    }

    /** Records a level-up the user paid now (as a payment would), from level 1 to 2. */
    private void paidLevelUp() {
        JsonObject order = new JsonObject();
        order.addProperty("uid", user.get("uid").getAsInt());
        order.addProperty("level_from", 1);
        order.addProperty("money", "29.9");
        order.addProperty("status", "paid");
        // paid_at is in seconds and set to now, so the refund window starts out full.
        order.addProperty("paid_at", System.currentTimeMillis() / 1000);
        server.store().object("myself").getAsJsonArray("equity_orders").add(order);
        // Raises the level, as a completed payment would, so a later refund can be seen taking it
        // back to 1.
        user.addProperty("level", 2);
    }

    private FragmentActivity openEquity() {
        // A bare Activity serves only as the context that getEquityIntent needs.
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = EquityUtils.getEquityIntent(any);
        FragmentActivity activity = Robolectric.buildActivity(FragmentHostActivity.class, intent).setup().get();
        // idleFor also runs tasks posted with a delay of up to 100 ms, which a plain idle would
        // leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Exact 1080x1920 specs give the list a real size; without measure and layout a
        // RecyclerView has no child rows to read.
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private Intent nextStarted() {
        final Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the polled intent, since getNextStartedActivity
        // consumes it; the array is needed because a captured local must be effectively final.
        TestServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private FragmentActivity openLoaded() {
        FragmentActivity equity = openEquity();
        // The screen counts as loaded once 3 condition rows and 2 pay options are laid out.
        TestServer.waitFor(() -> laidOut(equity, R.id.confition_listview).getChildCount() == 3
                && laidOut(equity, R.id.pay_listVeiw).getChildCount() == 2);
        return equity;
    }

    @Test
    public void equityCentreShowsConditionsWithProgress() {
        FragmentActivity equity = openLoaded();
        RecyclerView conditions = laidOut(equity, R.id.confition_listview);
        // A new user: nobody invited (of 2), no orders (of 3), no paid level-up.
        ViewGroup invite = (ViewGroup) conditions.getChildAt(0);
        assertEquals("0/2", ((TextView) invite.findViewById(R.id.progree_txt)).getText().toString());
        assertEquals("去完成", ((TextView) invite.findViewById(R.id.tv_clock)).getText().toString());
        assertEquals("升级超级会员需完成", ((TextView) equity.findViewById(R.id.confition_title)).getText().toString());
        assertEquals("还差2项条件升级超级会员", ((TextView) equity.findViewById(R.id.uplevel_des)).getText().toString());
        // With no paid level-up, the refund timer rl_time stays GONE, while the pay options header
        // is shown.
        assertEquals(View.GONE, equity.findViewById(R.id.rl_time).getVisibility());
        assertEquals(View.VISIBLE, equity.findViewById(R.id.pay_top_img).getVisibility());
        // The explain row opens a dialog whose content text is then read.
        TestServer.tap(equity.findViewById(R.id.uplevel_explain_layout));
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.commom_dialog_content);
        assertEquals("完成全部条件或付费即可升级超级会员", tips.getText().toString());
    }

    @Test
    public void conditionDoneAfterProgressAndTaskLinksRoute() {
        JsonObject invited = server.store().userById(1002).deepCopy();
        invited.addProperty("uid", 6000 + server.store().users().size());
        // A copy of user 1002 with referrer set to the new user counts as one invite, giving
        // "1/2".
        invited.addProperty("referrer", user.get("uid").getAsInt());
        server.store().users().add(invited);
        FragmentActivity equity = openLoaded();
        RecyclerView conditions = laidOut(equity, R.id.confition_listview);
        assertEquals("1/2", ((TextView) conditions.getChildAt(0).findViewById(R.id.progree_txt)).getText().toString());
        // orders task: its link only shows the condition text.
        TestServer.tap(conditions.getChildAt(1).findViewById(R.id.tv_clock));
        assertEquals("累计完成3笔订单", ShadowToast.getTextOfLatestToast());
        // paid task: the pay-level page with the first option checked.
        TestServer.tap(conditions.getChildAt(2).findViewById(R.id.tv_clock));
        Intent page = nextStarted();
        assertEquals(Url.getInstance().EQUITY_PAY_LEVEL_HTML, page.getStringExtra("url"));
        // The pay options reach the web page through the SharedPreferences key
        // android_web_payLevelUp, as a JSON array whose "checked" values are the strings "1" and
        // "0".
        ArrayList options = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(app, "android_web_payLevelUp", "")), ArrayList.class);
        assertEquals("1", ((java.util.Map) options.get(0)).get("checked"));
        // invite task: routed by its link ("/fans") through the router.
        TestServer.tap(conditions.getChildAt(0).findViewById(R.id.tv_clock));
        Intent fans = nextStarted();
        // String.valueOf(fans) is the assertion message, so a failure shows the whole intent.
        assertEquals(String.valueOf(fans), "com.by.yuquan.app.myselft.fans.v3.MyFansListFragment_v3", fans.getStringExtra("fragment"));
    }

    @Test
    public void refreshedDoneConditionOpensNothingAndPaidOneWithoutOptionsSaysItsCondition() {
        FragmentActivity equity = openLoaded();
        // The second entry of the store's levels holds the "fufei" pay options. They are emptied
        // in place and put back in finally, because the store object is changed directly.
        JsonObject level = server.store().object("myself").getAsJsonArray("levels").get(1).getAsJsonObject();
        JsonArray options = level.getAsJsonArray("fufei");
        // Two invites reach 2/2, so after the refresh the invite condition reads "已完成".
        for (int i = 0; i < 2; i++) {
            JsonObject invited = server.store().userById(1002).deepCopy();
            invited.addProperty("uid", 6000 + server.store().users().size());
            invited.addProperty("referrer", user.get("uid").getAsInt());
            server.store().users().add(invited);
        }
        level.add("fufei", new JsonArray());
        try {
            View pull = equity.findViewById(R.id.swiperefreshlayout);
            // Each pair is an action and a y value: down at 0, move to 1500, then up at 1500, a
            // long enough pull to start the swipe refresh.
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1500}, {MotionEvent.ACTION_UP, 1500}}) {
                pull.onTouchEvent(MotionEvent.obtain(0, 0, e[0], 0, e[1], 0));
            }
            TestServer.waitFor(() -> "已完成".equals(clock(equity, 0).getText().toString()));
            // Clearing the toasts lets the count show that tapping a done condition adds none.
            ShadowToast.reset();
            TestServer.tap(clock(equity, 0));
            assertEquals(0, ShadowToast.shownToastCount());
            TestServer.tap(clock(equity, 2));
            assertEquals("或付费1次直接升级", ShadowToast.getTextOfLatestToast());
            // A paid condition with no options only shows its text as a toast and starts no
            // activity.
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            level.add("fufei", options);
        }
    }

    private static TextView clock(Activity equity, int row) {
        // Lays the list out again on every call, because rows can be rebound after a refresh.
        return laidOut(equity, R.id.confition_listview).getChildAt(row).findViewById(R.id.tv_clock);
    }

    @Test
    public void payOptionSelectionChecksOneAndOpensPayPage() {
        FragmentActivity equity = openLoaded();
        RecyclerView options = laidOut(equity, R.id.pay_listVeiw);
        assertEquals("超级会员月卡", ((TextView) options.getChildAt(0).findViewById(R.id.pay_name)).getText().toString());
        assertEquals("199", ((TextView) options.getChildAt(1).findViewById(R.id.pay_num)).getText().toString());
        // Tapping an option opens the pay-level web page.
        TestServer.tap(options.getChildAt(1).findViewById(R.id.pay_list_items_layout));
        assertEquals(Url.getInstance().EQUITY_PAY_LEVEL_HTML, nextStarted().getStringExtra("url"));
        TestServer.tap(options.getChildAt(0).findViewById(R.id.pay_list_items_layout));
        ArrayList stored = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(app, "android_web_payLevelUp", "")), ArrayList.class);
        // Tapping option 0 after option 1 leaves only option 0 checked: "1" for it and "0" for the
        // other.
        assertEquals("1", ((java.util.Map) stored.get(0)).get("checked"));
        assertEquals("0", ((java.util.Map) stored.get(1)).get("checked"));
        // Choosing is not paying: the level stays.
        assertEquals(1, user.get("level").getAsInt());
    }

    @Test
    public void refundOfPaidLevelUpConfirmed() {
        paidLevelUp();
        FragmentActivity equity = openEquity();
        TestServer.waitFor(() -> equity.findViewById(R.id.rl_time).getVisibility() == View.VISIBLE);
        assertEquals("付费升级7天内可申请退款", ((TextView) equity.findViewById(R.id.tv_time_des)).getText().toString());
        // 7 days left: 167 hours, shown in full.
        TestServer.waitFor(() -> "7".equals(((TextView) equity.findViewById(R.id.tv_hour_2)).getText().toString()));
        // The 167 hours are split across two views: tv_hour_1 holds the leading "16" and tv_hour_2
        // the last digit "7".
        assertEquals("16", ((TextView) equity.findViewById(R.id.tv_hour_1)).getText().toString());
        TestServer.tap(equity.findViewById(R.id.rl_time));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the refund hides the timer, shows a toast starting with "退款成功" and takes the
        // user's level back to 1.
        TestServer.tap(dialog.findViewById(R.id.tv_confirm));
        TestServer.waitFor(() -> equity.findViewById(R.id.rl_time).getVisibility() == View.GONE);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("退款成功"));
        assertEquals(1, user.get("level").getAsInt());
        // Nothing left to refund: the server refuses and the timer stays hidden.
        equity.findViewById(R.id.rl_time).setVisibility(View.VISIBLE);
        // The timer was forced visible above only so it can be tapped again; the refusal toast
        // does not hide it.
        TestServer.tap(equity.findViewById(R.id.rl_time));
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        TestServer.waitFor(() -> "暂无可退款的订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, equity.findViewById(R.id.rl_time).getVisibility());
    }

    @Test
    public void refundCancelKeepsOrder() {
        paidLevelUp();
        FragmentActivity equity = openEquity();
        TestServer.waitFor(() -> equity.findViewById(R.id.rl_time).getVisibility() == View.VISIBLE);
        TestServer.tap(equity.findViewById(R.id.rl_time));
        // Cancelling the dialog sends nothing: the timer stays and the level is still 2.
        TestServer.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle));
        assertEquals(View.VISIBLE, equity.findViewById(R.id.rl_time).getVisibility());
        assertEquals(2, user.get("level").getAsInt());
    }
}
