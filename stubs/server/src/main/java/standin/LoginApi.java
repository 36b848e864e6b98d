// Part of the stand-in for the app's own server: sign-in (SMS code, WeChat), phone binding, the
// inviter card, location upload, invitation data and the signed-in user's info.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.regex.Pattern;

import static standin.Router.fail;
import static standin.Router.ok;
import static standin.StandInServer.API;

public class LoginApi {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Router r) {
        r.add(API + "login/send-sms-code", LoginApi::sendSmsCode);
        r.add(API + "login/mobile-login", LoginApi::mobileLogin);
        r.add(API + "login/bind-mobile", LoginApi::bindMobile);
        r.add(API + "login/wx-login", LoginApi::wxLogin);
        r.add(API + "login/get-invite-info", LoginApi::inviterInfo);
        r.add(API + "login/check-invite-code", LoginApi::inviterInfo);
        r.add(API + "user/get-location", LoginApi::location);
        r.add(API + "user/post-invitation-data", LoginApi::invitationData);
        r.add(API + "user/get-user-info", req -> ok(userData(req, req.requireUser(), null)));
    }

    /** The SMS codes sent and not yet used, by phone number (the messages themselves go nowhere). */
    public static JsonObject smsCodes(Store store) {
        return store.object("sms_codes");
    }

    /**
     * Sends a new 6-digit code to the phone. The invite row is asked for when the phone has no
     * account yet; the location row when the config "login" says show_location "1".
     */
    static JsonObject sendSmsCode(Router.Request req) {
        String mobile = req.param("mobile", "").trim();
        if (!MOBILE.matcher(mobile).matches()) {
            return fail(1, "手机号格式不正确");
        }
        smsCodes(req.store).addProperty(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        JsonElement login = req.store.config().get("login");
        JsonElement showLocation = login == null ? null : login.getAsJsonObject().get("show_location");
        JsonObject data = new JsonObject();
        data.addProperty("isShowInvite", req.store.userByMobile(mobile) == null ? "1" : "0");
        data.addProperty("isShowLocation", showLocation == null ? "0" : showLocation.getAsString());
        return ok(data);
    }

    /** Uses up the phone's code; answers the refusal when it is not the one sent. */
    private static JsonObject checkCode(Router.Request req, String mobile) {
        JsonObject codes = smsCodes(req.store);
        String code = req.param("sms_code", "").trim();
        if (code.isEmpty() || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(code)) {
            return fail(1, "验证码错误");
        }
        codes.remove(mobile);
        return null;
    }

    /** The inviter named by the request's invite_code: null when none is given. */
    private static JsonObject inviter(Router.Request req) {
        String code = req.param("invite_code", "").trim();
        if (code.isEmpty()) {
            return null;
        }
        JsonObject inviter = Store.find(req.store.users(), "invite_code", code);
        if (inviter == null) {
            throw new Router.Halt(fail(1, "邀请码不存在"));
        }
        return inviter;
    }

    /** Logs in by phone and code; a phone without an account becomes a new user of the inviter. */
    static JsonObject mobileLogin(Router.Request req) {
        String mobile = req.param("mobile", "").trim();
        if (!MOBILE.matcher(mobile).matches()) {
            return fail(1, "手机号格式不正确");
        }
        JsonObject user = req.store.userByMobile(mobile);
        JsonObject inviter = user == null ? inviter(req) : null;
        JsonObject refused = checkCode(req, mobile);
        if (refused != null) {
            return refused;
        }
        if (user == null) {
            user = newUser(req.store, mobile, inviter);
        }
        return ok(userData(req, user, req.store.login(user)));
    }

    /** Binds the phone to the token's user (taking the inviter if the user has none yet). */
    static JsonObject bindMobile(Router.Request req) {
        JsonObject user = req.requireUser();
        String mobile = req.param("mobile", "").trim();
        if (!MOBILE.matcher(mobile).matches()) {
            return fail(1, "手机号格式不正确");
        }
        JsonObject owner = req.store.userByMobile(mobile);
        if (owner != null && owner != user) {
            return fail(1, "该手机号已绑定其他账号");
        }
        JsonObject inviter = inviter(req);
        JsonObject refused = checkCode(req, mobile);
        if (refused != null) {
            return refused;
        }
        user.addProperty("mobile", mobile);
        if (inviter != null && inviter != user && user.get("referrer").getAsInt() == 0) {
            user.addProperty("referrer", inviter.get("uid").getAsInt());
        }
        return ok(userData(req, user, req.token));
    }

    /**
     * WeChat sign-in. There is no WeChat service to trade the code with, so the code stands for
     * the WeChat account itself. A new account has no phone yet: it must bind one
     * (mustBindMobile "1", mobile "").
     */
    static JsonObject wxLogin(Router.Request req) {
        String code = req.param("code", "").trim();
        if (code.isEmpty()) {
            return fail(1, "微信授权失败");
        }
        JsonObject user = Store.find(req.store.users(), "wx_openid", code);
        if (user == null) {
            user = newUser(req.store, "", null);
            user.addProperty("wx_openid", code);
        }
        JsonObject data = userData(req, user, req.store.login(user));
        data.addProperty("mustBindMobile", !user.has("mobile") || user.get("mobile").getAsString().isEmpty() ? "1" : "0");
        return ok(data);
    }

    static JsonObject inviterInfo(Router.Request req) {
        JsonObject inviter = inviter(req);
        if (inviter == null) {
            return fail(1, "邀请码不存在");
        }
        JsonObject data = new JsonObject();
        data.add("uid", inviter.get("uid"));
        data.add("nickname", inviter.get("nickname"));
        data.add("avatar", inviter.get("avatar"));
        data.add("invite_code", inviter.get("invite_code"));
        return ok(data);
    }

    /** Keeps the signed-in user's location ({province, city, district, street, lat, lon} text). */
    static JsonObject location(Router.Request req) {
        JsonObject user = req.requireUser();
        try {
            user.add("location", JsonParser.parseString(req.param("location", "")).getAsJsonObject());
        } catch (RuntimeException e) {
            return fail(1, "位置信息不正确");
        }
        return ok(user.get("location").deepCopy());
    }

    /** The signed-in user's invitation data: who invited them, and how many they invited. */
    static JsonObject invitationData(Router.Request req) {
        JsonObject user = req.requireUser();
        JsonObject data = new JsonObject();
        data.add("uid", user.get("uid"));
        data.add("invite_code", user.get("invite_code"));
        JsonObject referrer = req.store.userById(user.get("referrer").getAsInt());
        data.add("referrer_nickname", referrer == null ? null : referrer.get("nickname"));
        int invited = 0;
        for (JsonElement e : req.store.users()) {
            if (e.getAsJsonObject().get("referrer").getAsInt() == user.get("uid").getAsInt()) {
                invited++;
            }
        }
        data.addProperty("invited", invited);
        return ok(data);
    }

    private static JsonObject newUser(Store store, String mobile, JsonObject inviter) {
        int uid = 1000;
        for (JsonElement e : store.users()) {
            uid = Math.max(uid, e.getAsJsonObject().get("uid").getAsInt());
        }
        uid++;
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("mobile", mobile);
        user.addProperty("nickname", mobile.isEmpty() ? "微信用户" + uid : "用户" + mobile.substring(7));
        user.addProperty("avatar", "");
        user.addProperty("invite_code", "YQ" + uid);
        user.addProperty("referrer", inviter == null ? 0 : inviter.get("uid").getAsInt());
        user.addProperty("biz_id", 459);
        user.addProperty("user_type", 1);
        user.addProperty("lv", "普通会员");
        user.addProperty("lv_logo", "");
        user.addProperty("level", 1);
        user.addProperty("isTopLevel", "0");
        user.addProperty("wx_number", "");
        user.addProperty("pay_password", "0");
        for (String money : new String[]{"sum_payment", "today_payment_share", "thismonth_payment", "last_month_Settlement"}) {
            user.addProperty(money, "0.00");
        }
        user.addProperty("credit1", "0");
        user.add("push_tags", new JsonArray());
        store.users().add(user);
        return user;
    }

    /** What the app gets of a user: the account fields and, after a sign-in, its token. */
    private static JsonObject userData(Router.Request req, JsonObject user, String token) {
        JsonObject data = user.deepCopy();
        FansApi.addProfitFigures(req, user, data);
        data.remove("location");
        if (token != null) {
            data.addProperty("token", token);
        }
        return data;
    }
}
