// Part of the stand-in for the app's own server: the settings screens' calls (privacy settings,
// changing the signed-in user's profile, the Alipay payee account, logging out).
package standin;

import com.google.gson.JsonObject;

import static standin.Router.fail;
import static standin.Router.ok;
import static standin.StandInServer.API;

public class SettingsApi {

    /** The profile fields change-user-info accepts; an empty one is left as it is. */
    private static final String[] PROFILE = {"nickname", "avatar", "sex", "birthday", "real_name", "wx_number"};

    static void register(Router r) {
        r.add(API + "user/get-privacy-settings", SettingsApi::privacy);
        r.add(API + "user/set-privacy-settings", SettingsApi::setPrivacy);
        r.add(API + "user/change-user-info", SettingsApi::changeUserInfo);
        r.add(API + "user/bind-alipay", SettingsApi::bindAlipay);
        r.add(API + "login/logout", req -> {
            req.requireUser();
            req.store.logout(req.token);
            return ok((String) null);
        });
    }

    /** "1" = shown to the user's team (the default), "0" = hidden. */
    private static String flag(JsonObject user, String key) {
        return user.has(key) ? user.get(key).getAsString() : "1";
    }

    static JsonObject privacy(Router.Request req) {
        JsonObject user = req.requireUser();
        JsonObject data = new JsonObject();
        data.addProperty("if_show_user", flag(user, "if_show_user"));
        data.addProperty("if_show_order", flag(user, "if_show_order"));
        return ok(data);
    }

    /** type "user" or "order", value "1" (show) or "0" (hide). */
    static JsonObject setPrivacy(Router.Request req) {
        JsonObject user = req.requireUser();
        String type = req.param("type", "");
        String value = req.param("value", "");
        if (!("user".equals(type) || "order".equals(type)) || !("0".equals(value) || "1".equals(value))) {
            return fail(1, "参数错误");
        }
        user.addProperty("if_show_" + type, value);
        return privacy(req);
    }

    static JsonObject changeUserInfo(Router.Request req) {
        JsonObject user = req.requireUser();
        boolean changed = false;
        for (String key : PROFILE) {
            String value = req.param(key, "").trim();
            if (!value.isEmpty()) {
                user.addProperty(key, value);
                changed = true;
            }
        }
        return changed ? ok(user.deepCopy()) : fail(1, "没有要修改的资料");
    }

    static JsonObject bindAlipay(Router.Request req) {
        JsonObject user = req.requireUser();
        String account = req.param("alipay_account", "").trim();
        if (account.isEmpty()) {
            return fail(1, "支付宝账号不能为空");
        }
        user.addProperty("alipay_account", account);
        return ok(user.deepCopy());
    }
}
