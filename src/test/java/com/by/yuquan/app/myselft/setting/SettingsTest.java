/*
 * Tests the settings screens: main settings, the account rows, privacy switches, the server
 * address choice and WeChat number entry. login creates a user in the server store and writes the
 * SharedPreferences keys the screens read, so each screen starts signed in. Every change is then
 * checked twice, on screen and in the store's user object. Reads and writes of store-held user
 * objects take the store's lock. The helpers click and then idle the looper, read which activity
 * was started, and fill in and confirm edit dialogs.
 */
package com.by.yuquan.app.myselft.setting;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgActivity;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.component.FeedBackImActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import standin.StandInServer;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private StandInServer server;
    /**
     * Session token of the last login, kept so tests can end that session on the server or check
     * that it has ended.
     */
    private String token;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.pointApp(app);
    }

    /** A new stand-in user, signed in as the login screens leave it: TOKEN, USERID, MOBILE, USERINFO. */
    private JsonObject login(int uid, String mobile) {
        Store store = server.store();
        JsonObject user = new JsonObject();
        // The user is built, added and logged in under the store's lock, so no request sees it
        // half set up.
        synchronized (store) {
            user.addProperty("uid", uid);
            user.addProperty("mobile", mobile);
            user.addProperty("nickname", "设置" + uid);
            user.addProperty("avatar", "");
            user.addProperty("referrer", 1001);
            user.addProperty("wx_number", "");
            store.users().add(user);
            token = store.login(user);
        }
        // These four keys are written after the server login, so the app sees the same token the
        // store issued.
        SharedPreferencesUtils.put(app, "TOKEN", token);
        SharedPreferencesUtils.put(app, "USERID", String.valueOf(uid));
        SharedPreferencesUtils.put(app, "MOBILE", mobile);
        SharedPreferencesUtils.put(app, "USERINFO", user.toString());
        return user;
    }

    private static String field(JsonObject user, String key) {
        synchronized (TestServer.get().store()) {
            // Returns null when the key was never set, for example real_name after a refused edit.
            return user.has(key) ? user.get(key).getAsString() : null;
        }
    }

    /** Clicks a view, then lets ButterKnife's click debouncing reset. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Class<?> next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns null when the activity started nothing, and otherwise the class of the started
        // component.
        return intent == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class name fails the test as an AssertionError, not as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static EditText editText(View view) {
        // A depth-first search that returns the first EditText found in the view tree, or null if
        // there is none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types value into the open edit dialog and confirms it (the dialog hands the click on through its handler). */
    private static void answerDialog(String value) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's decor view is searched, so whatever EditText the dialog holds gets the
        // value.
        editText(dialog.getWindow().getDecorView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsScreenShowsTheStoredUserAndEditsItOnTheServer() {
        final JsonObject user = login(9101, "13900009101");
        final MySettingMainActivity activity = Robolectric.setupActivity(MySettingMainActivity.class);
        assertEquals("设置9101", text(activity, R.id.tv_nickname));
        assertEquals("9101", text(activity, R.id.tv_userid));
        // A new user has no real name and no WeChat number, so both rows show their unset texts.
        assertEquals("未认证", text(activity, R.id.tv_realname));
        assertEquals("未设置", text(activity, R.id.tv_weixin_number));

        click(activity, R.id.rl_nickname);
        answerDialog("新昵称");
        TestServer.waitFor(() -> "新昵称".equals(text(activity, R.id.tv_nickname)));
        assertEquals("新昵称", field(user, "nickname"));
        // A nickname edit updates the screen, the server's user and the USERINFO string in
        // preferences.
        assertTrue(String.valueOf(SharedPreferencesUtils.get(app, "USERINFO", "")).contains("新昵称"));

        click(activity, R.id.rl_realname);
        // A whitespace-only name is refused with a toast, and real_name never reaches the server.
        answerDialog("  ");
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(field(user, "real_name"));
    }

    @Test
    public void eachSettingsRowReachesItsTarget() {
        login(9102, "13900009102");
        MySettingMainActivity activity = Robolectric.setupActivity(MySettingMainActivity.class);
        click(activity, R.id.rl_setting_ip);
        assertEquals(SettingIpActivity.class, next(activity));
        click(activity, R.id.rl_privacy);
        assertEquals(PrivacySettingsActivity.class, next(activity));
        click(activity, R.id.rl_accountnumber);
        assertEquals(MyAccountnumberSafeActivity.class, next(activity));
        click(activity, R.id.rl_feedback);
        assertEquals(FeedBackImActivity.class, next(activity));
        click(activity, R.id.rl_notice);
        assertEquals(MyMsgActivity.class, next(activity));

        // The WeChat number screen is asked for a result, which the row then shows.
        click(activity, R.id.rl_weixin);
        // The WeChat row uses startActivityForResult; result code 2 with a "wx_number" extra is
        // what puts the number on the row.
        Intent wx = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WeixNumberActivity.class, classOf(wx));
        shadowOf(activity).receiveResult(wx, 2, new Intent().putExtra("wx_number", "wx_9102"));
        assertEquals("wx_9102", text(activity, R.id.tv_weixin_number));

        click(activity, R.id.rl_version);
        // Either an update dialog or the latest-version toast passes, depending on the version
        // data the server returns.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null || "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void clearCacheEmptiesAllTheCacheSizeCounts() throws IOException {
        new File(app.getCacheDir(), "ad").mkdirs();
        // Two files of 100000 bytes, one of them in a subdirectory, make 200000 bytes; 200000 /
        // 1048576 ≈ 0.1907, which is shown as "0.19M".
        Files.write(new File(app.getCacheDir(), "ad/splash").toPath(), new byte[100000]);
        Files.write(new File(app.getCacheDir(), "zp_1.jpg").toPath(), new byte[100000]);
        final MySettingMainActivity activity = Robolectric.setupActivity(MySettingMainActivity.class);
        assertEquals("0.19M", text(activity, R.id.tv_cache_value));
        click(activity, R.id.tv_clear);
        TestServer.waitFor(() -> "0.00M".equals(text(activity, R.id.tv_cache_value)));
    }

    @Test
    public void logOutEndsTheSessionAndClearsTheStoredLogin() {
        login(9103, "13900009103");
        // The token is copied now so the server's session lookup can be checked after logout.
        final String session = token;
        MySettingMainActivity activity = Robolectric.setupActivity(MySettingMainActivity.class);
        click(activity, R.id.exit_login);
        assertTrue(activity.isFinishing());
        // Logging out finishes the screen and sets every key in SettingActions.LOGIN_KEYS back to
        // "".
        for (String key : SettingActions.LOGIN_KEYS) {
            assertEquals("", SharedPreferencesUtils.get(app, key, ""));
        }
        // The server forgets the session, so looking up the old token returns null.
        TestServer.waitFor(() -> {
            synchronized (server.store()) {
                return server.store().userByToken(session) == null;
            }
        });
    }

    @Test
    public void accountRowsBindPhoneAndPayPasswordAndRefuseTaobao() {
        // An empty mobile means no bound phone, which sends the pay password row to binding first.
        login(9104, "");
        SettingMainActivity old = Robolectric.setupActivity(SettingMainActivity.class);
        // No bound phone: the pay password first asks for one, in bind mode.
        click(old, R.id.rl_set_password);
        Intent bind = shadowOf(old).getNextStartedActivity();
        assertEquals(MyLoginMobileActivity.class, classOf(bind));
        assertTrue(bind.getBooleanExtra("isBind", false));
        // Bind mode is set with isBind true and isAllowJump false.
        assertFalse(bind.getBooleanExtra("isAllowJump", true));
        click(old, R.id.bingding_mobile_layout);
        assertEquals(MyLoginMobileActivity.class, next(old));
        click(old, R.id.bingding_wx_layout);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // Taobao authorisation fails here with a toast, yet still starts the auth activity, and
        // the row stays "未授权".
        click(old, R.id.taobaorenzheng);
        assertEquals("淘宝授权失败", ShadowToast.getTextOfLatestToast());
        assertEquals(BaiChuanUtils.AuthActivity.class, next(old));
        assertEquals("未授权", text(old, R.id.taobao_shouquan));
        click(old, R.id.privacy_settings_layout);
        assertEquals(PrivacySettingsActivity.class, next(old));

        // With a mobile stored, the pay password row goes straight to the SMS password screen.
        SharedPreferencesUtils.put(app, "MOBILE", "13900009104");
        MyAccountnumberSafeActivity safe = Robolectric.setupActivity(MyAccountnumberSafeActivity.class);
        click(safe, R.id.rl_pay_pwd);
        assertEquals(MySmsTransactionPasswordActivity.class, next(safe));
        // The inviter's card comes from the server's team info.
        click(safe, R.id.rl_yaoqing);
        // peek leaves the intent queued, so the following get still returns it.
        TestServer.waitFor(() -> shadowOf(safe).peekNextStartedActivity() != null);
        Intent card = shadowOf(safe).getNextStartedActivity();
        assertEquals("com.by.yuquan.app.myselft.fans.v3.MyFanDetailActivity_v3", card.getComponent().getClassName());
        // 1001 is the referrer that login gives every user.
        assertEquals(1001, card.getExtras().getInt("uid"));
    }

    @Test
    public void alipayAccountIsSavedOnTheServer() {
        final JsonObject user = login(9105, "13900009105");
        final MyAccountnumberSafeActivity safe = Robolectric.setupActivity(MyAccountnumberSafeActivity.class);
        assertEquals("未绑定", text(safe, R.id.tv_zfb));
        click(safe, R.id.rl_zfb);
        answerDialog("pay@example.com");
        TestServer.waitFor(() -> "pay@example.com".equals(text(safe, R.id.tv_zfb)));
        assertEquals("pay@example.com", field(user, "alipay_account"));
    }

    @Test
    public void privacySwitchIsLoadedSavedAndRolledBackWhenRefused() {
        final JsonObject user = login(9106, "13900009106");
        synchronized (server.store()) {
            // if_show_order "0" shows as sbIosDdyc checked; the click below likewise turns
            // if_show_user into "0" as its switch becomes checked.
            user.addProperty("if_show_order", "0");
        }
        final PrivacySettingsActivity activity = Robolectric.setupActivity(PrivacySettingsActivity.class);
        TestServer.waitFor(() -> activity.sbIosDdyc.isChecked());
        assertFalse(activity.sbIosGrxxyc.isChecked());

        click(activity, R.id.sb_ios_grxxyc);
        assertTrue(activity.sbIosGrxxyc.isChecked());
        TestServer.waitFor(() -> "0".equals(field(user, "if_show_user")));

        // The session ended elsewhere: the server refuses and the switch goes back.
        synchronized (server.store()) {
            // Ending the session on the server makes the next save fail, and the switch then goes
            // back to checked with if_show_order still "0".
            server.store().logout(token);
        }
        click(activity, R.id.sb_ios_ddyc);
        TestServer.waitFor(() -> "设置失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.sbIosDdyc.isChecked());
        assertEquals("0", field(user, "if_show_order"));

        // The save cannot be sent at all: the same message, and the switch goes back too.
        Url.getInstance().SET_PRIVACY_SETTINGS = "http://127.0.0.1:1/set-privacy-settings"; // nothing listens there
        // Clearing the toasts keeps the earlier failure message from satisfying this wait.
        ShadowToast.reset();
        click(activity, R.id.sb_ios_grxxyc);
        TestServer.waitFor(() -> "设置失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.sbIosGrxxyc.isChecked());
    }

    @Test
    public void serverAddressIsSavedAndUsedAtTheNextStart() {
        SettingIpActivity activity = Robolectric.setupActivity(SettingIpActivity.class);
        // The app points at server.baseUrl(), so the custom option is checked; checking ceshi
        // unchecks it, as radio buttons in one group do.
        assertTrue(activity.zidingyi.isChecked());
        assertEquals(server.baseUrl(), activity.serviceUrl.getText().toString());
        activity.ceshi.setChecked(true);
        assertFalse(activity.zidingyi.isChecked());
        activity.zidingyi.setChecked(true);
        String other = "http://127.0.0.1:1";
        activity.serviceUrl.setText(other);
        activity.h5Url.setText(other + "/dist/#");
        // Submitting saves the address, sets BASEURL and rebuilds the URLs derived from it, such
        // as CHANGE_USER_INFO.
        click(activity, R.id.submit);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(other, Url.getInstance().BASEURL);
        assertTrue(Url.getInstance().CHANGE_USER_INFO.startsWith(other + "/"));

        // The next start reads the saved setting back (AppApplication.onCreate).
        Url.getInstance().BASEURL = "http://staging.example";
        Url.getInstance().BASE_HTML_URL = "";
        Url.getInstance().setAttributeValue();
        Url.getInstance().restore(app);
        assertEquals(3, SharedPreferencesUtils.get(app, "ip_state", 2));
        assertEquals(other, Url.getInstance().BASEURL);
        assertEquals(other + "/dist/#", Url.getInstance().BASE_HTML_URL);
        assertTrue(Url.getInstance().PRIVACY_SETTINGS.startsWith(other + "/"));
        // Points the app back at the test server, since the Url singleton was moved away from it.
        TestServer.pointApp(app);
    }

    @Test
    public void weixinNumberIsCheckedSavedAndHandedBack() {
        final JsonObject user = login(9107, "13900009107");
        final WeixNumberActivity activity = Robolectric.setupActivity(WeixNumberActivity.class);
        assertEquals("", activity.weixNumber.getText().toString());
        // The clear button only shows while the field has text.
        assertEquals(View.GONE, activity.clearEdit.getVisibility());
        activity.weixNumber.setText("old");
        assertEquals(View.VISIBLE, activity.clearEdit.getVisibility());
        click(activity, R.id.clearEdit);
        assertEquals("", activity.weixNumber.getText().toString());

        activity.weixNumber.setText("  ");
        // Whitespace-only input is refused with a toast, and the screen stays open.
        click(activity, R.id.submit);
        assertEquals("微信号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.weixNumber.setText(" wx_9107 ");
        click(activity, R.id.submit);
        // The surrounding spaces are trimmed before saving. The screen then finishes with result
        // code 2 and the number in a "wx_number" extra, which is what the settings row reads.
        TestServer.waitFor(activity::isFinishing);
        assertEquals("wx_9107", field(user, "wx_number"));
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("wx_9107", shadowOf(activity).getResultIntent().getStringExtra("wx_number"));
        assertTrue(String.valueOf(SharedPreferencesUtils.get(app, "USERINFO", "")).contains("wx_9107"));

        // Opened again, the stored number is filled in.
        WeixNumberActivity again = Robolectric.setupActivity(WeixNumberActivity.class);
        // A new instance fills in the number that was just saved.
        assertEquals("wx_9107", again.weixNumber.getText().toString());
    }
}
