/*
 * Drives the fans screens through Robolectric against the server that TestServer points the app
 * at, with user 2001 logged in before each test. Each test builds MyFanListActivity_v3, or the fan
 * info or inviter card screen it starts, and acts on views by id. It then polls with
 * TestServer.waitFor until the asynchronous loads reach the RecyclerView or the header views. The
 * helpers rows and firstName read whatever is currently bound, so they give a meaningful answer
 * only after a load has been waited for. A started screen is read from the shadow activity's next
 * started intent and then built from that intent.
 */
package com.by.yuquan.app.myselft;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.myselft.fans.v3.FanInfoActivity_v3;
import com.by.yuquan.app.myselft.fans.v3.MyFanDetailActivity_v3;
import com.by.yuquan.app.myselft.fans.v3.MyFanListActivity_v3;
import com.by.yuquan.app.myselft.fans.v3.SearchFansViewFragment;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.JsonObject;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fans: the team list (pages, search, sort, level filter, groups), fan info and the inviter card. */
@RunWith(RobolectricTestRunner.class)
public class FansTest {
    /**
     * Application context, used for the prefs written at login and for the clipboard service.
     */
    private Context app;

    /**
     * Runs before every test: logs in uid 2001 so each list screen loads that user's team, then
     * calls TestServer.allowTap, which several tests call again after building a screen and before
     * clicking.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        logIn(app, 2001);
        TestServer.allowTap();
    }

    /** Logs the seeded user in as the login screens do: token and user prefs. */
    static void logIn(Context app, int uid) {
        // The token comes from the same store that holds the seeded users, so the requests the
        // screens make carry a session that store recognises.
        StandInServer server = TestServer.pointApp(app);
        JsonObject user = server.store().userById(uid);
        SharedPreferencesUtils.put(app, "TOKEN", server.store().login(user));
        SharedPreferencesUtils.put(app, "USERID", String.valueOf(uid));
        // REFERRER is copied from the user record; noInviterToastsInsteadOfOpeningTheCard later
        // overwrites it with "0" to reach the no-inviter branch.
        SharedPreferencesUtils.put(app, "REFERRER", user.get("referrer").getAsString());
        SharedPreferencesUtils.put(app, "USERINFO", user.toString());
    }

    /**
     * Builds the list screen without waiting for any load, for tests that only click header
     * controls or wait on a condition of their own.
     */
    private static Activity fansScreen(Intent intent) {
        return Robolectric.buildActivity(MyFanListActivity_v3.class, intent).setup().get();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.fans_listview);
    }

    /** Data rows (the footer row is left out). */
    private static int rows(Activity a) {
        // Subtracting one assumes the adapter always ends with a single footer item, so a list
        // holding only the footer counts as 0.
        return list(a).getAdapter().getItemCount() - 1;
    }

    private static String firstName(Activity a) {
        // getChildAt(0) is the first attached child view, not adapter position 0, so it is the top
        // row only while the list sits at the top; an empty list gives "".
        View row = list(a).getChildAt(0);
        return row == null ? "" : ((TextView) row.findViewById(R.id.user_name)).getText().toString();
    }

    /** The fans screen once its header and first page are in. */
    private static Activity open(Intent intent) {
        Activity a = Robolectric.buildActivity(MyFanListActivity_v3.class, intent).setup().get();
        // Waits on both the first page (rows above 0) and the header total (myfans_all no longer
        // "0"), since tests read either one straight after open returns.
        TestServer.waitFor(() -> rows(a) > 0 && !"0".equals(((TextView) a.findViewById(R.id.myfans_all)).getText().toString()));
        return a;
    }

    private static String footerText(Activity a) {
        RecyclerView rv = list(a);
        // Scrolling to the last adapter position and idling the main looper gets the footer bound,
        // so findViewHolderForAdapterPosition returns a holder rather than null.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View footer = rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView;
        // The footer's text view is expected as the first child of the footer's first child.
        return String.valueOf(((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) footer).getChildAt(0)).getChildAt(0)).getText());
    }

    private static void search(Activity a, String key) {
        ((EditText) a.findViewById(R.id.search_value_edt)).setText(key);
        // The search only runs on the button click; setting the text alone does not trigger a
        // request.
        a.findViewById(R.id.seach_fans_btn).performClick();
    }

    @Test
    public void listShowsTeamCountsAndPagesOfTen() {
        // For user 2001 the header reads 14 in total, 11 direct and 3 indirect, and the first page
        // binds 10 rows.
        Activity a = open(new Intent(app, MyFanListActivity_v3.class));
        assertEquals(10, rows(a));
        assertEquals("14", ((TextView) a.findViewById(R.id.myfans_all)).getText().toString());
        assertEquals("11", ((TextView) a.findViewById(R.id.myfans_zhitui)).getText().toString());
        assertEquals("3", ((TextView) a.findViewById(R.id.myfans_jiantui)).getText().toString());
        assertEquals("角色等级：超级会员", ((TextView) a.findViewById(R.id.tv_level)).getText().toString());
        // Reaching position 10 requests the next page; 10 + 4 = 14 rows means it carried the
        // remaining four, after which the footer shows the end text.
        list(a).scrollToPosition(10);
        TestServer.waitFor(() -> rows(a) == 14);
        assertEquals("没有更多了", footerText(a));
    }

    @Test
    public void searchFiltersByNameAndEmptyResultShowsNoData() {
        Activity a = open(new Intent(app, MyFanListActivity_v3.class));
        // Three fans match the key 大, and only the prefix of the first row is checked because the
        // order within the matches is not asserted.
        search(a, "大");
        TestServer.waitFor(() -> rows(a) == 3);
        assertTrue(firstName(a).startsWith("大"));
        search(a, "无此人");
        // A search with no match shows nodata_layout and hides the list instead of binding an
        // empty one.
        TestServer.waitFor(() -> a.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(a).getVisibility());
    }

    @Test
    public void sortByOrderCountAndLevelFilterSendOptionKeys() throws Exception {
        Activity a = open(new Intent(app, MyFanListActivity_v3.class));
        // Clicking the order-count sort header reorders the list so that 小红 comes first.
        a.findViewById(R.id.search_result_ddsl_layout).performClick();
        TestServer.waitFor(() -> "小红".equals(firstName(a)));

        SearchFansViewFragment bar = (SearchFansViewFragment) ((MyFanListActivity_v3) a).getSupportFragmentManager()
                .findFragmentById(R.id.searchfansviewfragment_layout);
        a.findViewById(R.id.search_result_yhdj_layout).performClick();
        // The level popup is a private field of SearchFansViewFragment, read by reflection, so
        // this name must track that field.
        Field popupField = SearchFansViewFragment.class.getDeclaredField("dengji_MiddlePopup");
        popupField.setAccessible(true);
        android.widget.PopupWindow popup = (android.widget.PopupWindow) popupField.get(bar);
        assertTrue(popup.isShowing());
        LinearLayout options = (LinearLayout) popup.getContentView();
        // Child 2 is the 超级会员 option; choosing it narrows the list to 3 fans.
        assertEquals("超级会员", ((CheckBox) options.getChildAt(2)).getText().toString());
        options.getChildAt(2).performClick();
        TestServer.waitFor(() -> rows(a) == 3);
        a.findViewById(R.id.search_result_yhdj_layout).performClick();
        options.getChildAt(0).performClick(); // 全部等级: key -1, not index 0
        // Ten rows again means the level filter was lifted and the first page of the whole team
        // came back.
        TestServer.waitFor(() -> rows(a) == 10);
    }

    @Test
    public void groupButtonOpensIndirectFansWithoutHeader() throws Exception {
        // Built with fansScreen, not open, because it only clicks the indirect-fans button and
        // reads the started intent.
        Activity a = fansScreen(new Intent(app, MyFanListActivity_v3.class));
        TestServer.allowTap();
        a.findViewById(R.id.jiantui_fans_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The intent carries type 3; a list screen built from it loads just the 3 indirect fans,
        // under its own title and with the user header hidden.
        assertEquals(3, next.getIntExtra("type", 0));
        Activity indirect = fansScreen(next);
        TestServer.waitFor(() -> rows(indirect) == 3);
        assertEquals("间推粉丝", ((TextView) indirect.findViewById(R.id.titleBar_title)).getText().toString());
        assertEquals(View.GONE, indirect.findViewById(R.id.fans_user_info_layout).getVisibility());
    }

    @Test
    public void rowOfAFanWithoutPhoneDoesNotKeepThePreviousPhone() {
        Activity a = open(new Intent(app, MyFanListActivity_v3.class));
        // Searching 小红 first binds a row that has a phone, so the next row shows whether a reused
        // view keeps stale text.
        search(a, "小红");
        TestServer.waitFor(() -> rows(a) == 1 && "小红".equals(firstName(a)));
        // Clears the mobile of fan 2003 in the shared store so the 小明 search returns a row without
        // a phone; the finally block puts the seeded number back for later tests.
        JsonObject fan = TestServer.get().store().userById(2003);
        fan.addProperty("mobile", "");
        try {
            search(a, "小明");
            TestServer.waitFor(() -> rows(a) == 1 && "小明".equals(firstName(a)));
            assertEquals("", ((TextView) list(a).getChildAt(0).findViewById(R.id.fans_phone)).getText().toString());
        } finally {
            fan.addProperty("mobile", "13900002003");
        }
    }

    @Test
    public void rowOpensFanInfoWithTheFansOwnTeam() {
        Activity a = open(new Intent(app, MyFanListActivity_v3.class));
        search(a, "小红");
        TestServer.waitFor(() -> rows(a) == 1 && "小红".equals(firstName(a)));
        // A row click starts FanInfoActivity_v3 with the fan's uid passed as a String extra, so
        // getStringExtra is needed to read it.
        list(a).getChildAt(0).findViewById(R.id.myfan_items_layout).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FanInfoActivity_v3.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("uid"));

        // The info screen loads the fan's own data: its inviter, its order count of 3, and a list
        // of 3 entries for that fan's team rather than the logged-in user's.
        Activity info = Robolectric.buildActivity(FanInfoActivity_v3.class, next).setup().get();
        TestServer.waitFor(() -> "小红".equals(((TextView) info.findViewById(R.id.user_name)).getText().toString()));
        assertEquals("阿福", ((TextView) info.findViewById(R.id.myfan_tuijianren_txt)).getText().toString());
        assertEquals("3", ((TextView) info.findViewById(R.id.order_all_num_txt)).getText().toString());
        TestServer.waitFor(() -> ((RecyclerView) info.findViewById(R.id.fans_listview)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void rowThatCannotBeOpenedShowsItsMessage() {
        Activity a = open(new Intent(app, MyFanListActivity_v3.class));
        search(a, "小雨");
        TestServer.waitFor(() -> rows(a) == 1 && "小雨".equals(firstName(a)));
        // 小雨's row cannot be opened: no activity is started and a toast shows the message instead.
        list(a).getChildAt(0).findViewById(R.id.myfan_items_layout).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("该粉丝已设置隐私保护", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviterCardShowsAndCopiesTheInvitersDetails() throws Exception {
        Activity a = open(new Intent(app, MyFanListActivity_v3.class));
        TestServer.allowTap();
        a.findViewById(R.id.look_myreferrer_layout).performClick();
        // The card starts only after an asynchronous request, so the test waits with
        // peekNextStartedActivity, which leaves the intent in place, then takes it with
        // getNextStartedActivity.
        TestServer.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        Activity card = Robolectric.buildActivity(MyFanDetailActivity_v3.class, next).setup().get();
        assertEquals("老王", ((TextView) card.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals("F2000", ((TextView) card.findViewById(R.id.tv_inviteIdValue)).getText().toString());
        assertTrue(((TextView) card.findViewById(R.id.tv_registerTime)).getText().toString().startsWith("注册时间："));
        // allowTap is called again before the copy button, and idling the main looper lets the
        // click's work finish before the clipboard is read.
        TestServer.allowTap();
        card.findViewById(R.id.tv_copyWxNum).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("laowang88", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // A second copy replaces the primary clip, so the phone number is read from the same item
        // index.
        card.findViewById(R.id.tv_copyPhoneNum).performClick();
        assertEquals("13900002000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void cardWithoutPhoneWechatOrCodeShowsPlaceholders() {
        // The card can be built directly from a data extra whose userInfo map holds only nickname
        // and created_at; with no phone, WeChat id or invite code, each of those fields shows a
        // placeholder.
        HashMap<String, Object> info = new HashMap<>();
        info.put("nickname", "老王");
        info.put("created_at", "1609459200");
        HashMap<String, Object> data = new HashMap<>();
        data.put("userInfo", info);
        Intent intent = new Intent(app, MyFanDetailActivity_v3.class).putExtra("uid", 2000).putExtra("data", data);
        Activity card = Robolectric.buildActivity(MyFanDetailActivity_v3.class, intent).setup().get();
        assertEquals("未填写", ((TextView) card.findViewById(R.id.tv_phoneNumValue)).getText().toString());
        assertEquals("未填写", ((TextView) card.findViewById(R.id.tv_wxNumValue)).getText().toString());
        assertEquals("未绑定", ((TextView) card.findViewById(R.id.tv_inviteIdValue)).getText().toString());
        // Copying the missing phone shows the placeholder text as a toast.
        card.findViewById(R.id.tv_copyPhoneNum).performClick();
        assertEquals("未填写", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noInviterToastsInsteadOfOpeningTheCard() throws Exception {
        // Overrides the REFERRER from setUp's login with "0" before the screen is built, so
        // tapping the inviter row toasts and starts nothing.
        SharedPreferencesUtils.put(app, "REFERRER", "0");
        Activity a = fansScreen(new Intent(app, MyFanListActivity_v3.class));
        TestServer.allowTap();
        a.findViewById(R.id.look_myreferrer_layout).performClick();
        assertEquals("无邀请人", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
