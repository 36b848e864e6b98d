/*
 * Exercises the login screens under Robolectric against the local server. It reads the SMS codes
 * the server records through LoginApi and checks both the TOKEN and USERID the app stores and the
 * user records on the server. Each test points the app at the server first. tearDown clears the
 * static state tests set: the user config, the server's login settings, and the WeChat response
 * and code in WXEntryActivity. This matters because statics and the one server per JVM outlive a
 * test. Flows are followed by taking each started intent off the application's queue and building
 * the next activity by hand.
 */
package com.by.yuquan.app.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.TestServer;
import com.by.yuquan.app.base.dialog.LoginDialog;
import com.by.yuquan.app.myselft.setting.MyAccountnumberSafeActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import standin.LoginApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login: the choice screen, SMS-code login and binding, the inviter card, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;
    private StandInServer server;

    /**
     * Runs before every test so the app's saved address points at the server in each fresh
     * application.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.pointApp(app);
    }

    @After
    public void tearDown() {
        // A static left over from oneTapFallsBackToSmsLogin would change the choice screen in
        // later tests.
        AppApplication.USER_CONFIG = null;
        // Removes the login settings huaweiBuildAsksForThePlaceAndTheLocationBeforeLogin adds, so
        // other tests see the config without them.
        server.store().config().remove("login");
        WXEntryActivity.resp = null;
        WXEntryActivity.code = "";
    }

    /**
     * Waits because many screens start the next one only after a reply. Taking the intent off the
     * queue means each call returns a newer start.
     */
    private Intent nextStarted() {
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * setup() runs create, start and resume, so the screen's start-up requests are already sent
     * when this returns.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view and lets the main looper run (ButterKnife re-enables clicks there). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * String.valueOf turns the stored value into text; "" means nothing is stored, that is, logged
     * out.
     */
    private String token() {
        return String.valueOf(SharedPreferencesUtils.get(app, "TOKEN", ""));
    }

    /**
     * Makes a package named com.tencent.mm visible to the package manager, which the choice
     * screen's WeChat check sees.
     */
    private void installWeChatPackage() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature("0102")}; // not WeChat's signature
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Types the phone, taps "获取验证码" and returns the code the server sent to it. */
    private String sendCode(MyLoginMobileActivity screen, String phone) {
        screen.etAccount.setText(phone);
        tap(screen.tvVerificationCode);
        // The code request is asynchronous, so this waits until the server has recorded a code for
        // that number.
        TestServer.waitFor(() -> LoginApi.smsCodes(server.store()).has(phone));
        return LoginApi.smsCodes(server.store()).get(phone).getAsString();
    }

    /**
     * Always returns a code different from the real one: "000000" gives "111111", anything else
     * gives "000000".
     */
    private static String otherCode(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    @Test
    public void smsLoginFromTheChoiceScreen() {
        Activity select = open(MyLoginSelectActivity.class, new Intent(app, MyLoginSelectActivity.class));
        Intent intent = nextStarted(); // no WeChat on the device: straight to the SMS login
        assertEquals(MyLoginMobileActivity.class.getName(), intent.getComponent().getClassName());
        // The default is true, so this proves the extra was sent as false, not left out.
        assertFalse(intent.getBooleanExtra("isBind", true));
        assertTrue(select.isFinishing());

        MyLoginMobileActivity screen = open(MyLoginMobileActivity.class, intent);
        String code = sendCode(screen, "13900000011");
        TestServer.waitFor(() -> screen.llInvite.getVisibility() == View.VISIBLE); // a new phone may give an invite code
        screen.etVerificationCode.setText(code);
        tap(screen.rlGoNext);
        TestServer.waitFor(() -> !token().isEmpty());

        // The user found through the token the app saved must be the one with the typed phone,
        // tying login to that number.
        JsonObject user = server.store().userByToken(token());
        assertEquals("13900000011", user.get("mobile").getAsString());
        assertEquals(user.get("uid").getAsString(), SharedPreferencesUtils.get(app, "USERID", ""));
        assertTrue(screen.isFinishing());
        // The callback runs on another path, so its result is kept in a one-element array and
        // waited for.
        final HashMap[] info = new HashMap[1];
        LoginService.getInstance(app).getUserInfo(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                info[0] = result;
            }

            @Override
            public void fail(HashMap result) {
            }
        });
        TestServer.waitFor(() -> info[0] != null);
        // The user info reply wraps the user in its "data" map.
        assertEquals("13900000011", ((HashMap) info[0].get("data")).get("mobile"));
    }

    @Test
    public void wrongCodeIsRefused() {
        MyLoginMobileActivity screen = open(MyLoginMobileActivity.class, new Intent(app, MyLoginMobileActivity.class));
        screen.etVerificationCode.setText(otherCode(sendCode(screen, "13900000012")));
        tap(screen.rlGoNext);
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", token());
        // A refused code must not create a user for the phone on the server.
        assertNull(server.store().userByMobile("13900000012"));
    }

    @Test
    public void weChatAccountWithoutPhoneBindsOneBySms() {
        installWeChatPackage();
        SendAuth.Resp resp = new SendAuth.Resp();
        // An auth response with error code 0 and a code. The choice screen goes on as if WeChat
        // had returned it.
        resp.errCode = 0;
        resp.code = "wx-code-login-test";
        WXEntryActivity.resp = resp;
        WXEntryActivity.code = resp.code;
        Activity select = open(MyLoginSelectActivity.class, new Intent(app, MyLoginSelectActivity.class));
        Intent intent = nextStarted();
        // The default is false, so only an explicit true passes.
        assertTrue(intent.getBooleanExtra("isBind", false));
        String wxToken = intent.getStringExtra("WxIntoToken");
        // WxIntoToken carries the account's server token. The app keeps it unsaved until the phone
        // is bound.
        assertEquals("", token()); // must bind first: nothing stored yet
        assertTrue(select.isFinishing());

        MyLoginMobileActivity screen = open(MyLoginMobileActivity.class, intent);
        screen.etVerificationCode.setText(sendCode(screen, "13900000013"));
        tap(screen.rlGoNext);
        // Binding succeeds when the app stores exactly the token the choice screen received.
        TestServer.waitFor(() -> wxToken.equals(token()));
        assertEquals("13900000013", server.store().userByToken(wxToken).get("mobile").getAsString());
        Activity safe = open(MyAccountnumberSafeActivity.class, new Intent(app, MyAccountnumberSafeActivity.class));
        // The account security screen shows WeChat as bound for that account.
        assertEquals("已绑定", ((TextView) safe.findViewById(R.id.tv_wx)).getText().toString());
    }

    @Test
    public void weChatAccountWithNoMobileAtAllBindsOneToo() {
        installWeChatPackage();
        JsonObject user = new JsonObject();
        user.addProperty("uid", 9203);
        // Unlike the account in accountWithoutPhoneIsSentToBindOneWhenItCollects, this user has no
        // mobile property at all.
        user.addProperty("referrer", 0);
        user.addProperty("wx_openid", "wx-code-no-mobile");
        // The store is shared with the server's request threads, so the change is made under its
        // lock.
        synchronized (server.store()) {
            server.store().users().add(user);
        }
        WXEntryActivity.resp = new SendAuth.Resp();
        WXEntryActivity.code = "wx-code-no-mobile";
        open(MyLoginSelectActivity.class, new Intent(app, MyLoginSelectActivity.class));
        Intent intent = nextStarted();
        assertTrue(intent.getBooleanExtra("isBind", false));
        // The token in the intent must resolve to exactly the user added above.
        assertEquals(user, server.store().userByToken(intent.getStringExtra("WxIntoToken")));
    }

    @Test
    public void huaweiBuildAsksForThePlaceAndTheLocationBeforeLogin() {
        ShadowBuild.setBrand("HUAWEI");
        synchronized (server.store()) {
            // show_location "1" in the login settings, together with the HUAWEI brand, makes the
            // screen ask for a place.
            server.store().config().add("login", JsonParser.parseString("{'show_location':'1'}"));
        }
        MyLoginMobileActivity screen = open(MyLoginMobileActivity.class, new Intent(app, MyLoginMobileActivity.class));
        screen.etVerificationCode.setText(sendCode(screen, "13900000018"));
        TestServer.waitFor(() -> screen.li_group.getVisibility() == View.VISIBLE);
        tap(screen.rlGoNext);
        // Logging in is refused until one of the place options is chosen.
        assertEquals("请选择工作地或出生地", ShadowToast.getTextOfLatestToast());
        tap(screen.findViewById(R.id.radio_group_btn_one));
        tap(screen.rlGoNext);
        assertEquals("开启定位权限", ShadowToast.getTextOfLatestToast()); // no location fix here
        // Neither refusal stored a token.
        assertEquals("", token());
    }

    @Test
    public void accountWithoutPhoneIsSentToBindOneWhenItCollects() {
        JsonObject user = new JsonObject();
        user.addProperty("uid", 9201);
        user.addProperty("mobile", "");
        synchronized (server.store()) {
            server.store().users().add(user);
            // store.login gives a token for this user, saved as the app would after login, so the
            // next request is made as this user.
            SharedPreferencesUtils.put(app, "TOKEN", server.store().login(user));
        }
        GoodService.getInstance(Robolectric.setupActivity(Activity.class)).collectGoods("600000001", "1", null); // as the goods screen does
        Intent bind = nextStarted();
        // The collect request does not go through for an empty mobile; the app shows this toast
        // and starts the bind screen.
        assertEquals("您还未绑定手机号，赶快去设置吧~", ShadowToast.getTextOfLatestToast());
        assertEquals(MyLoginMobileActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isBind", false));
    }

    @Test
    public void inviterIsConfirmedThenTheNewUserLogsIn() {
        MyLoginMobileActivity screen = open(MyLoginMobileActivity.class, new Intent(app, MyLoginMobileActivity.class));
        screen.etVerificationCode.setText(sendCode(screen, "13900000014"));
        // With an invite code filled in, login goes first to the inviter card instead of logging
        // in.
        screen.etInvitationCode.setText("YQ1001");
        tap(screen.rlGoNext);
        Intent intent = nextStarted();
        assertEquals(MyInviterDetailActivity.class.getName(), intent.getComponent().getClassName());

        MyInviterDetailActivity detail = open(MyInviterDetailActivity.class, intent);
        // The inviter's name arrives in a reply, so the test waits for it before confirming.
        TestServer.waitFor(() -> "小鱼".equals(detail.tvName.getText().toString()));
        tap(detail.rlGoNext);
        TestServer.waitFor(() -> !token().isEmpty());
        // The server records 1001 as the new user's referrer, and the app then starts the main tab
        // screen.
        assertEquals(1001, server.store().userByToken(token()).get("referrer").getAsInt());
        assertEquals("com.by.yuquan.app.MainTabAcitivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void inviterScreenSaysSoWhenLoginOrBindCannotBeSent() {
        Url.getInstance().MOBILE_LOGIN = "http://127.0.0.1:1/mobile-login"; // nothing listens there
        Url.getInstance().BIND_MOBILE = "http://127.0.0.1:1/bind-mobile";
        // Both paths are tried: plain login (isBind false) and binding (isBind true), each with
        // its own unreachable URL.
        for (boolean bind : new boolean[]{false, true}) {
            MyInviterDetailActivity detail = open(MyInviterDetailActivity.class, new Intent(app, MyInviterDetailActivity.class)
                    .putExtra("mobile", "13900000019").putExtra("sms_code", "123456").putExtra("invite_code", "YQ1001").putExtra("isBind", bind));
            // Clearing toasts keeps the previous round's message from satisfying this round's
            // wait.
            ShadowToast.reset();
            tap(detail.rlGoNext);
            TestServer.waitFor(() -> "网络异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void weChatButtonNeedsConsentAndAnInstalledWeChat() throws InterruptedException {
        installWeChatPackage(); // the package is there, but not a WeChat the SDK accepts
        Activity select = open(MyLoginSelectActivity.class, new Intent(app, MyLoginSelectActivity.class));
        tap(select.findViewById(R.id.rl_wx_login));
        // Without the consent box checked, the WeChat button only shows this toast.
        assertEquals("请先查看和同意《用户服务协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        tap(select.findViewById(R.id.tv_login_check));
        Thread.sleep(1100); // the button takes one tap a second
        tap(select.findViewById(R.id.rl_wx_login));
        // The package is present but not accepted, so the app reports WeChat as not installed and
        // starts nothing.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void oneTapFallsBackToSmsLogin() {
        installWeChatPackage();
        AppApplication.USER_CONFIG = new HashMap();
        // With PHONE_LOGIN_MODE "1" in the user config, the bottom link switches the screen to a
        // view whose link reads "返回".
        AppApplication.USER_CONFIG.put("PHONE_LOGIN_MODE", "1");
        Activity select = open(MyLoginSelectActivity.class, new Intent(app, MyLoginSelectActivity.class));
        tap(select.findViewById(R.id.tv_login_check));
        tap(select.findViewById(R.id.ll_login_bottom));
        // The bottom link now reads "返回", showing the switched view, from which the phone login
        // button still opens the SMS screen.
        assertEquals("返回", ((TextView) select.findViewById(R.id.tv_login_bottom_text)).getText().toString());
        tap(select.findViewById(R.id.rl_phone_login));
        assertEquals(MyLoginMobileActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(select.isFinishing());
    }

    @Test
    public void badPhoneSendsNoCodeAndEmptyCodeSendsNoLogin() {
        MyLoginMobileActivity screen = open(MyLoginMobileActivity.class, new Intent(app, MyLoginMobileActivity.class));
        // Ten digits: the number is rejected before any request.
        screen.etAccount.setText("1390000001");
        tap(screen.tvVerificationCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // The button keeps its label, so no code was sent.
        assertEquals("获取验证码", screen.tvVerificationCode.getText().toString());

        screen.etAccount.setText("13900000017");
        tap(screen.rlGoNext);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // With a valid number but no code, login is refused, and the server holds no code for that
        // number.
        assertFalse(LoginApi.smsCodes(server.store()).has("13900000017"));
        assertEquals("", token());
    }

    @Test
    public void chosenRegionGivesTheDialCode() {
        MyLoginMobileActivity screen = open(MyLoginMobileActivity.class, new Intent(app, MyLoginMobileActivity.class));
        tap(screen.llSelectRegion);
        Intent intent = nextStarted();
        MySelectRegionActivity region = open(MySelectRegionActivity.class, intent);
        ListView list = (ListView) shadowOf(region).getContentView();
        // Picks the second row of the region list.
        shadowOf(list).performItemClick(1);
        assertTrue(region.isFinishing());
        // Robolectric does not pass results between activities built separately, so the region
        // screen's result is handed to the login screen by hand.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(region).getResultIntent());
        assertEquals("+852", screen.tvAccountBefore.getText().toString());
    }

    @Test
    public void expiredSessionLogsOutAndOffersLogin() {
        SharedPreferencesUtils.put(app, "TOKEN", "expired-token");
        SharedPreferencesUtils.put(app, "USERID", "1001");
        LoginService.getInstance(app).getUserInfo(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
            }

            @Override
            public void fail(HashMap result) {
            }
        });
        // The user info request made with this token ends in the LoginDialog, waited for because
        // the reply comes back asynchronously.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertEquals("", token());
        // Both TOKEN and USERID are cleared before the dialog offers login.
        assertEquals("", SharedPreferencesUtils.get(app, "USERID", ""));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.login_dialog_login));
        assertEquals(MyLoginSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
