/*
 * Drives the IM screens end to end under Robolectric against a local test server seeded with
 * users, wallets, packets and a group. Most tests sign a user in, build an activity or dialog,
 * type into its fields, tap through it, then poll with TestServer.waitFor until the screen or the
 * server's JSON store shows the result. Helpers share state only through the static tap clock and
 * the server reached via signIn. Tests that hit the server call signIn before building a screen.
 * Tests that change a seeded value, such as a member role or a pay password, put it back at the
 * end.
 */
package com.tencent.qcloud.tim.demo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.base.utils.module.IMSdkUtils;
import com.by.yuquan.app.bean.UnreadCountTextView;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.tencent.qcloud.tim.demo.activity.MyRedRecordActivity;
import com.tencent.qcloud.tim.demo.activity.MyRedpkgDetailActivity;
import com.tencent.qcloud.tim.demo.activity.MySendRedActivity;
import com.tencent.qcloud.tim.demo.activity.MySendRedGroupActivity;
import com.tencent.qcloud.tim.demo.contact.FriendProfileActivity;
import com.tencent.qcloud.tim.demo.widget.MyRedpkgDialog;
import com.tencent.qcloud.tim.demo.widget.MyTransactionPwdDialog;
import com.tencent.qcloud.tim.uikit.component.FeedBackImActivity;
import com.tencent.qcloud.tim.uikit.component.SelectionGroupActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoActivity;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberManagerFragment;
import com.tencent.qcloud.tim.uikit.utils.LoadProgressbarToast;
import com.youquanyun.network.HttpUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import standin.ImApi;
import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM jobs from their screens, against the stand-in server (seed: 1001 owns group 459_group_1 with member 1002). */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {
    /**
     * Wall-clock time of the previous tap in milliseconds; it is static, so the spacing also holds
     * between tests run in the same class.
     */
    private static long lastTap;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs the app in as the user (as a login saves it) and in to the IM. */
    private StandInServer signIn(int uid) {
        // Its store holds the seeded users and is what the assertions read back.
        StandInServer s = TestServer.pointApp(app);
        // Issues a fresh token for the user through the store's login, as a real login would.
        String token = s.store().login(s.store().userById(uid));
        SharedPreferencesUtils.put(app, "TOKEN", token);
        SharedPreferencesUtils.put(app, "USERID", String.valueOf(uid));
        // The HTTP layer reads its token from this static field, so it is set here as well as
        // saved in preferences.
        HttpUitl.TOKEN = token;
        IMSdkUtils.initBYImSystem(app);
        IMSdkUtils.initBYIm(app);
        // IM login finishes asynchronously; waiting until the SDK reports 459_<uid> (for example
        // 459_1001) keeps later IM calls from running before login.
        TestServer.waitFor(() -> ("459_" + uid).equals(V2TIMManager.getInstance().getLoginUser()));
        return s;
    }

    private static String balance(StandInServer s, int uid) {
        // The balance comes back as a decimal string, so tests do their arithmetic on it with
        // BigDecimal.
        return ImApi.credit(s.store(), s.store().userById(uid));
    }

    private static JsonArray im(StandInServer s, String key) {
        // Gson hands back the live array inside the im object, so adding to it changes what the
        // server serves afterwards.
        return s.store().object("im").getAsJsonArray(key);
    }

    /** Taps past the app's one-second double-tap guard. */
    private static void tap(View v) {
        // Milliseconds still to wait until 1100 ms have passed since the last tap. For example, a
        // tap 300 ms after the previous one waits 800 ms; the extra 100 ms clears the one-second
        // window.
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it.
                Thread.currentThread().interrupt();
            }
        }
        lastTap = System.currentTimeMillis();
        // performClick returns false when the view has no click listener, so this catches a tap on
        // the wrong view.
        assertTrue(v.performClick());
    }

    /**
     * Depth-first search for the first TextView whose text contains the substring. It returns null
     * when none matches, which is what the waitFor polls check.
     */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Expects the latest dialog to be the pay-password dialog, whose input is a row of EditTexts,
     * one per digit. Each character goes into its own box in order, and no confirm tap follows in
     * any caller.
     */
    private static void enterPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MyTransactionPwdDialog);
        ViewGroup input = dialog.findViewById(R.id.mvci_input);
        for (int i = 0; i < password.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(password.substring(i, i + 1));
        }
    }

    /**
     * Passes the peer or group id and the conversation type (V2TIM_C2C or V2TIM_GROUP) in a
     * ChatInfo extra; setup runs the activity through to resumed.
     */
    private ChatActivity openChat(String id, int type) {
        ChatInfo info = new ChatInfo();
        info.setId(id);
        info.setType(type);
        return Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra(ChatActivity.CHAT_INFO, info))
                .setup().get();
    }

    /**
     * Measuring and laying out at a fixed 1080x1920 size makes a popup's RecyclerView create and
     * bind its rows, so findText can find them.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void sendOneToOneRedPacketPaysFromTheBalance() {
        StandInServer s = signIn(1001);
        String before = balance(s, 1001);
        Activity send = Robolectric.buildActivity(MySendRedActivity.class,
                new Intent(app, MySendRedActivity.class).putExtra("g_id", "459_1002")).setup().get();
        ((EditText) send.findViewById(R.id.et_red_num)).setText("1.255");
        // The amount field keeps two decimals: typing 1.255 shows 1.25, and 1.25 is what is later
        // deducted.
        assertEquals("1.25", ((TextView) send.findViewById(R.id.tv_red_result)).getText().toString());
        tap(send.findViewById(R.id.tv_send));
        enterPassword("123456");
        // The send screen finishes after a successful payment.
        TestServer.waitFor(send::isFinishing);

        // Expected balance is the previous balance minus 1.25, computed exactly; for example 10.00
        // becomes 8.75.
        assertEquals(new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("1.25")).toPlainString(), balance(s, 1001));
        JsonObject last = im(s, "messages").get(im(s, "messages").size() - 1).getAsJsonObject();
        // One-to-one conversations are keyed as the two IM ids joined by "and", here with the
        // sender first.
        assertEquals("459_1001and459_1002", last.get("conv").getAsString());
        // The sent message is a custom one whose JSON carries the redpacket business id.
        assertTrue(last.get("custom").getAsString().contains("\"businessID\":\"redpacket\""));
    }

    @Test
    public void wrongPasswordKeepsTheSendScreen() {
        StandInServer s = signIn(1001);
        String before = balance(s, 1001);
        Activity send = Robolectric.buildActivity(MySendRedActivity.class,
                new Intent(app, MySendRedActivity.class).putExtra("g_id", "459_1002")).setup().get();
        ((EditText) send.findViewById(R.id.et_red_num)).setText("1");
        tap(send.findViewById(R.id.tv_send));
        enterPassword("000000");
        // A rejected password shows a toast and leaves the screen open, and the balance must not
        // change.
        TestServer.waitFor(() -> "支付密码错误".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(!send.isFinishing());
        assertEquals(before, balance(s, 1001));
    }

    /** Sends a one-packet red packet from the signed-in user to 1002 over the app's own request; returns its id. */
    private String sendRedTo1002(String greeting, String amount) {
        // Set on the callback thread and read by the polling thread; AtomicReference makes the
        // value visible across the two.
        AtomicReference<String> redId = new AtomicReference<>();
        // Passes the greeting and amount, then the literals 1 and 0, the one-to-one conversation
        // key, and the pay password. fail is empty, so a failed send shows up only as a waitFor
        // timeout.
        com.tencent.qcloud.tim.demo.utils.NetUtils.getInstance(app).requestSendRed(greeting, amount, "1", "0",
                "459_1001and459_1002", "123456", new com.by.yuquan.base.liftful.OnLoadListener<java.util.HashMap>() {
                    public void success(java.util.HashMap r) {
                        // The packet id is read from the data map of the reply.
                        redId.set(String.valueOf(((java.util.HashMap) r.get("data")).get("id")));
                    }

                    public void fail(java.util.HashMap r) {
                    }
                });
        TestServer.waitFor(() -> redId.get() != null);
        return redId.get();
    }

    @Test
    public void redPacketBubbleIsGrabbedOnceThenShowsItsDetail() {
        signIn(1001);
        // The packet is sent as 1001. The next signIn switches both the HTTP token and the IM
        // login to 1002.
        String redId = sendRedTo1002("抢这个", "0.88");

        StandInServer s = signIn(1002);
        String before = balance(s, 1002);
        ChatActivity chat = openChat("459_1001", V2TIMConversation.V2TIM_C2C);
        TestServer.waitFor(() -> findText(chat.getWindow().getDecorView(), "抢这个") != null);
        // The bubble is the parent of the greeting text, and tapping it opens the grab dialog.
        tap((View) findText(chat.getWindow().getDecorView(), "抢这个").getParent());
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyRedpkgDialog);
        // Clicking the dialog body grabs the packet, and success starts the detail screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_red_dialog).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity removes the intent it returns, so updateAndGet keeps the first
        // non-null result instead of losing it on a later poll.
        TestServer.waitFor(() -> next.updateAndGet(i -> i != null ? i : shadowOf(chat).getNextStartedActivity()) != null);

        assertEquals(MyRedpkgDetailActivity.class.getName(), next.get().getComponent().getClassName());
        assertEquals(redId, next.get().getStringExtra("id"));
        // The single packet credits the whole 0.88 to the receiver.
        assertEquals(new java.math.BigDecimal(before).add(new java.math.BigDecimal("0.88")).toPlainString(), balance(s, 1002));
        // After the grab, the same bubble shows the taken label.
        assertNotNull(findText((View) findText(chat.getWindow().getDecorView(), "抢这个").getParent(), "已领取"));

        Activity detail = Robolectric.buildActivity(MyRedpkgDetailActivity.class, next.get()).setup().get();
        RecyclerView grabbers = detail.findViewById(R.id.rv_recyclerview);
        // One grabber row for the single share.
        TestServer.waitFor(() -> grabbers.getAdapter().getItemCount() == 1);
        assertEquals("小鱼的红包", ((TextView) detail.findViewById(R.id.tv_red_name)).getText().toString());
        assertEquals("0.88", ((TextView) detail.findViewById(R.id.tv_red_value)).getText().toString());
        // The summary counts one of one packets and 0.88 of 0.88.
        assertEquals("已领取1/1个，共0.88/0.88", ((TextView) detail.findViewById(R.id.tv_red_des)).getText().toString());
    }

    @Test
    public void grabDialogWithoutTheBubbleMarksThePacketTaken() {
        signIn(1001);
        String redId = sendRedTo1002("只有id", "0.5");
        signIn(1002);
        ChatActivity chat = openChat("459_1001", V2TIMConversation.V2TIM_C2C);
        // Waits until the app's cached packet list holds the new id before a dialog is built from
        // that id alone.
        TestServer.waitFor(() -> DemoApplication.mRedHashMaps.toString().contains(redId));
        // The dialog is built straight from the packet id, with no bubble behind it.
        MyRedpkgDialog dialog = new MyRedpkgDialog(chat, 0, redId);
        dialog.show();
        // Nothing listens on port 1 of localhost, so the first click's request fails.
        com.by.yuquan.base.Url.getInstance().BASEURL = "http://127.0.0.1:1";
        dialog.findViewById(R.id.rl_red_dialog).performClick();
        // Points the base URL back at the test server so the second click can succeed.
        TestServer.pointApp(app);
        dialog.findViewById(R.id.rl_red_dialog).performClick();
        // The retried grab must set the cached entry's status to 1.
        TestServer.waitFor(() -> DemoApplication.mRedHashMaps.stream().anyMatch(m -> redId.equals(String.valueOf(m.get("id"))) && "1".equals(m.get("status"))));
        // Neither the failed grab nor the successful one may show a toast.
        assertEquals(0, org.robolectric.shadows.ShadowToast.shownToastCount());
    }

    @Test
    public void recordsChangeWithTheYearAndTypePopups() {
        signIn(1001);
        MyRedRecordActivity records = Robolectric.buildActivity(MyRedRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_recyclerview);
        TextView name = records.findViewById(R.id.tv_user_name);
        // The header takes its received-total label once the first load ends, and the default year
        // has no records.
        TestServer.waitFor(() -> "小鱼 共收到".equals(name.getText().toString()));
        assertEquals(0, list.getAdapter().getItemCount());

        tap(records.findViewById(R.id.ll_select_year));
        // The year popup has its own rv_recyclerview inside its content view.
        RecyclerView years = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_recyclerview);
        layout(years);
        findText(years, "2022").performClick();
        // Picking that year reloads the list; the seed has one received packet there, totalling
        // 1.20.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1.20", ((TextView) records.findViewById(R.id.tv_user_value)).getText().toString());

        tap(records.findViewById(R.id.right_text_layout));
        RecyclerView types = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_recyclerview);
        layout(types);
        findText(types, "发出的红包").performClick();
        // Switching the type to sent packets changes the header label and empties the list.
        TestServer.waitFor(() -> "小鱼 共发送".equals(name.getText().toString()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void recordsAskAgainForAFailedPageAndDropAnOldTypesPage() {
        StandInServer s = signIn(1002);
        // Clones seed packet r_s1 41 times under another conversation, so the records span pages
        // of 20, 20 and 1.
        for (int i = 0; i < 41; i++) {
            // deepCopy leaves the seed packet itself untouched.
            JsonObject red = Store.find(im(s, "reds"), "id", "r_s1").deepCopy();
            red.addProperty("id", "r_page" + i);
            red.addProperty("conv", "459_paging");
            im(s, "reds").add(red);
        }
        MyRedRecordActivity records = Robolectric.buildActivity(MyRedRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_recyclerview);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to the end asks for page two while the base URL points nowhere, so that
        // request fails.
        com.by.yuquan.base.Url.getInstance().BASEURL = "http://127.0.0.1:1";
        list.scrollBy(0, 100000);
        TestServer.pointApp(app);
        // Scrolling back and forth on each poll triggers load-more again. Reaching 40 shows the
        // failed page is requested again rather than skipped.
        TestServer.waitFor(() -> {
            list.scrollBy(0, -100000);
            list.scrollBy(0, 100000);
            return list.getAdapter().getItemCount() == 40;
        });

        tap(records.findViewById(R.id.right_text_layout));
        RecyclerView types = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_recyclerview);
        layout(types);
        findText(types, "发出的红包").performClick();
        TestServer.waitFor(() -> "小泉 共发送".equals(((TextView) records.findViewById(R.id.tv_user_name)).getText().toString()));
        // The sent type's list must stay empty, so a late page of the received type must not be
        // appended to it.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void normalGroupRedPacketIsSplitEqually() {
        StandInServer s = signIn(1001);
        Activity send = Robolectric.buildActivity(MySendRedGroupActivity.class, new Intent(app, MySendRedGroupActivity.class)
                .putExtra("g_id", "459_group_1").putExtra("red_type", "2")).setup().get();
        // red_type 2 opens the screen in its equal-split mode, which the title names.
        assertEquals("普通红包", ((TextView) send.findViewById(R.id.titleBar_title)).getText().toString());
        ((EditText) send.findViewById(R.id.et_red_num)).setText("0.3");
        ((EditText) send.findViewById(R.id.et_red_quantity)).setText("3");
        // 0.3 per packet times 3 packets gives a total of 0.9.
        assertEquals("0.9", ((TextView) send.findViewById(R.id.tv_red_result)).getText().toString());
        ((EditText) send.findViewById(R.id.et_red_num)).setText("0.3");
        // Typing the same amount again must leave the total at 0.9 rather than stacking it.
        assertEquals("0.9", ((TextView) send.findViewById(R.id.tv_red_result)).getText().toString());
        tap(send.findViewById(R.id.tv_send));
        enterPassword("123456");
        TestServer.waitFor(send::isFinishing);

        JsonObject red = im(s, "reds").get(im(s, "reds").size() - 1).getAsJsonObject();
        assertEquals("459_group_1", red.get("conv").getAsString());
        // Equal split: three shares, each stored as 30.
        assertEquals("[30,30,30]", red.get("shares").toString());
    }

    @Test
    public void inviteBubbleLeadsToOwnerReviewThatAddsTheInvitee() {
        StandInServer s = signIn(1002);
        // Signed in as 1002, this posts a custom group_invite_user message to the group. It names
        // 459_1003 as invitee and 459_1001 as owner, with a reason.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                ("{\"businessID\":\"group_invite_user\",\"content\":{\"groupid\":\"459_group_1\",\"action_user_id\":\"459_1002\","
                        + "\"owner\":\"459_1001\",\"type\":\"1\",\"reason\":\"一起玩\",\"json\":[\"459_1003\"]}}").getBytes()),
                null, "459_group_1", null);
        // Switches to the owner, who reviews the invite.
        signIn(1001);
        ChatActivity chat = openChat("459_group_1", V2TIMConversation.V2TIM_GROUP);
        TestServer.waitFor(() -> findText(chat.getWindow().getDecorView(), "邀请了人进群") != null);
        tap((View) findText(chat.getWindow().getDecorView(), "邀请了人进群").getParent());
        // Tapping the invite bubble starts the review screen. That intent is then used to build
        // the real activity.
        Intent review = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectionGroupActivity.class.getName(), review.getComponent().getClassName());

        Activity owner = Robolectric.buildActivity(SelectionGroupActivity.class, review).setup().get();
        ViewGroup invitees = owner.findViewById(R.id.linearLayout_group);
        // Waits for one invitee row and for the inviter's name, both filled in after lookups.
        TestServer.waitFor(() -> invitees.getChildCount() == 1 && "小泉".equals(((TextView) owner.findViewById(R.id.my_text)).getText().toString()));
        assertEquals("一起玩", ((TextView) owner.findViewById(R.id.reason)).getText().toString());
        assertNotNull(findText(invitees, "小林"));
        ((TitleBarLayout) owner.findViewById(R.id.edit_title_bar)).getRightTitle().performClick();
        // Confirming through the title bar's right action closes the screen once the invitee is
        // added.
        TestServer.waitFor(owner::isFinishing);
        JsonObject group = Store.find(im(s, "groups"), "id", "459_group_1");
        // On the server, 1003 is now a member of the group.
        assertNotNull(Store.find(group.getAsJsonArray("members"), "uid", "1003"));
    }

    @Test
    public void ownerReviewShowsAFailedUserLookup() {
        signIn(1001);
        // After logging out of the IM, the screen's user lookup fails and the SDK's error text
        // appears as a toast.
        V2TIMManager.getInstance().logout(null);
        // Here the invitee list in the extra is a JSON string of objects with an id, not a plain
        // array of ids.
        Robolectric.buildActivity(SelectionGroupActivity.class, new Intent(app, SelectionGroupActivity.class).putExtra("GROUP_CHECK_URL_AGREE",
                "{\"groupid\":\"459_group_1\",\"action_user_id\":\"459_1002\",\"json\":\"[{\\\"id\\\":\\\"459_1003\\\"}]\"}")).setup();
        TestServer.waitFor(() -> "not logged in".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void ownerMakesAMemberAdmin() {
        StandInServer s = signIn(1001);
        FragmentActivity info = Robolectric.buildActivity(GroupInfoActivity.class,
                new Intent(app, GroupInfoActivity.class).putExtra("groupId", "459_group_1")).setup().get();
        AtomicReference<GridView> grid = new AtomicReference<>();
        TestServer.waitFor(() -> {
            // The info fragment attaches asynchronously, so each poll looks up its member grid
            // again until the grid shows both members.
            Fragment f = info.getSupportFragmentManager().getFragments().isEmpty() ? null : info.getSupportFragmentManager().getFragments().get(0);
            grid.set(f == null || f.getView() == null ? null : (GridView) f.getView().findViewById(R.id.group_members));
            return grid.get() != null && grid.get().getAdapter().getCount() == 2;
        });
        // The first grid cell opens member management, which replaces the fragment.
        grid.get().getAdapter().getView(0, null, grid.get()).performClick();
        TestServer.waitFor(() -> info.getSupportFragmentManager().getFragments().get(0) instanceof GroupMemberManagerFragment);
        // The member list is the second child of the management fragment's root view.
        ListView members = (ListView) ((ViewGroup) info.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(1);
        int position = 0;
        while (!"小泉".equals(members.getAdapter().getItem(position))) position++;
        // Clicking that member's row is what changes the member's role.
        members.performItemClick(null, position, position);
        JsonObject group = Store.find(im(s, "groups"), "id", "459_group_1");
        // The member's stored role becomes 300.
        TestServer.waitFor(() -> Store.find(group.getAsJsonArray("members"), "uid", "1002").get("role").getAsInt() == 300);
        // Puts the seeded role 200 back.
        Store.find(group.getAsJsonArray("members"), "uid", "1002").addProperty("role", 200);
    }

    @Test
    public void progressToastShowsItsTextAfterTheSpinner() {
        // Only needs a host activity; no server or sign-in.
        LoadProgressbarToast toast = new LoadProgressbarToast(Robolectric.buildActivity(Activity.class).setup().get());
        toast.showProgressBar();
        toast.show("已保存");
        // The text must stay visible when show follows showProgressBar.
        assertEquals(View.VISIBLE, toast.findViewById(R.id.text_alert_content).getVisibility());
    }

    @Test
    public void chatReportIsRecorded() {
        StandInServer s = signIn(1001);
        Activity report = Robolectric.buildActivity(FeedBackImActivity.class).setup().get();
        ((EditText) report.findViewById(R.id.edit_1)).setText("发广告");
        ((EditText) report.findViewById(R.id.edit_2)).setText("459_1002");
        ((TitleBarLayout) report.findViewById(R.id.edit_title_bar)).getRightTitle().performClick();
        // The report screen closes once the server accepts the report.
        TestServer.waitFor(report::isFinishing);
        // The newest feedback entry holds the reported text.
        JsonElement last = im(s, "feedback").get(im(s, "feedback").size() - 1);
        assertEquals("发广告", last.getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void sharedFriendCardOpensTheProfileAndChat() {
        signIn(1002);
        // Sends a share_friend card for 459_1003 from 1002 to 1001.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createCustomMessage(
                "{\"businessID\":\"share_friend\",\"name\":\"小林名片\",\"avatar\":\"\",\"id\":\"459_1003\"}".getBytes()),
                "459_1001", null, null);
        signIn(1001);
        ChatActivity chat = openChat("459_1002", V2TIMConversation.V2TIM_C2C);
        TestServer.waitFor(() -> findText(chat.getWindow().getDecorView(), "小林名片") != null);
        tap((View) findText(chat.getWindow().getDecorView(), "小林名片").getParent());
        // Tapping the card opens the profile of the shared user.
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());

        Activity friend = Robolectric.buildActivity(FriendProfileActivity.class, profile).setup().get();
        TestServer.waitFor(() -> "小林".equals(((TextView) friend.findViewById(R.id.tv_nickname)).getText().toString()));
        friend.findViewById(R.id.btn_chat).performClick();
        // The chat button starts a chat whose ChatInfo carries the shared user's id.
        ChatInfo with = (ChatInfo) shadowOf(friend).getNextStartedActivity().getSerializableExtra(ChatActivity.CHAT_INFO);
        assertEquals("459_1003", with.getId());
    }

    @Test
    public void unreadBadgeCountsNewMessagesUntilTheChatIsOpened() {
        signIn(1001);
        // A text message from 1001 to 1003, which becomes unread for 1003.
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("在吗"), "459_1003", null, null);
        signIn(1003);
        UnreadCountTextView badge = new UnreadCountTextView(app);
        IMSdkUtils.initImUnread(app, badge);
        // The badge shows 1 for the one new message.
        TestServer.waitFor(() -> "1".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        ChatActivity chat = openChat("459_1001", V2TIMConversation.V2TIM_C2C);
        TestServer.waitFor(() -> findText(chat.getWindow().getDecorView(), "在吗") != null);
        // After the chat has shown the message, calling this again refreshes the badge, which
        // hides once nothing is unread.
        IMSdkUtils.initImUnread(app, badge);
        TestServer.waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void reopenedChatShowsEachUsersRedPacketState() {
        signIn(1002);
        // Uses a seeded packet in the 1001–1002 chat. The receiver sees the received label, and
        // the sender sees the all-taken label.
        View grabber = openChat("459_1001", V2TIMConversation.V2TIM_C2C).getWindow().getDecorView();
        TestServer.waitFor(() -> findText(grabber, "新年快乐") != null);
        assertNotNull(findText((View) findText(grabber, "新年快乐").getParent(), "已领取"));
        signIn(1001);
        View sender = openChat("459_1002", V2TIMConversation.V2TIM_C2C).getWindow().getDecorView();
        TestServer.waitFor(() -> findText(sender, "新年快乐") != null);
        assertNotNull(findText((View) findText(sender, "新年快乐").getParent(), "已领完"));
    }

    @Test
    public void ownMessagesAreNotUnread() {
        // User 2000 sends to 2001; the sender's own message must not count as unread.
        StandInServer s = signIn(2000);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("你好"), "459_2001", null, null);
        TestServer.waitFor(() -> im(s, "messages").toString().contains("你好"));
        UnreadCountTextView badge = new UnreadCountTextView(app);
        IMSdkUtils.initImUnread(app, badge);
        TestServer.waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void forgottenPayPasswordIsResetBySmsCode() {
        StandInServer s = signIn(1001);
        // The SMS reset screen needs a saved mobile number.
        SharedPreferencesUtils.put(app, "MOBILE", "13800000001");
        Activity send = Robolectric.buildActivity(MySendRedActivity.class,
                new Intent(app, MySendRedActivity.class).putExtra("g_id", "459_1002")).setup().get();
        ((EditText) send.findViewById(R.id.et_red_num)).setText("1");
        tap(send.findViewById(R.id.tv_send));
        // Uses the forgot-password link in the pay dialog instead of entering a password.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_modify_pwd).performClick();
        Intent reset = shadowOf(send).getNextStartedActivity();
        assertEquals(MySmsTransactionPasswordActivity.class.getName(), reset.getComponent().getClassName());

        Activity sms = Robolectric.buildActivity(MySmsTransactionPasswordActivity.class, reset).setup().get();
        sms.findViewById(com.by.yuquan.app.R.id.tv_get_code).performClick();
        // The server records each sent code under its phone number, and the test reads it from
        // there rather than from an SMS.
        JsonObject codes = s.store().object("sms_codes");
        TestServer.waitFor(() -> codes.has("13800000001"));
        ((EditText) sms.findViewById(com.by.yuquan.app.R.id.et_sms_code)).setText(codes.get("13800000001").getAsString());
        ((EditText) sms.findViewById(com.by.yuquan.app.R.id.et_password)).setText("246810");
        sms.findViewById(com.by.yuquan.app.R.id.tv_submit).performClick();
        TestServer.waitFor(sms::isFinishing);
        JsonObject wallet = s.store().object("im").getAsJsonObject("wallets").getAsJsonObject("1001");
        assertEquals("246810", wallet.get("pay_password").getAsString());
        // Restores the seeded pay password.
        wallet.addProperty("pay_password", "123456");
    }
}
