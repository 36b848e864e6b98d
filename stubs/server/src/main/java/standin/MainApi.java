// Part of the stand-in for the app's own server: the main screen's own calls (the user-grade
// pop-up), computed from the logged-in user and what the store remembers telling them.
package standin;

import com.google.gson.JsonObject;

import static standin.Router.ok;
import static standin.StandInServer.API;

public class MainApi {

    static void register(Router r) {
        r.add(API + "user/check-user-grade", MainApi::checkUserGrade);
    }

    /**
     * istanchuang 1 with the pop-up's params when the user's level is above the one last told
     * (level 1 counts as told), else 0; each answer remembers the level it told.
     */
    static JsonObject checkUserGrade(Router.Request req) {
        JsonObject user = req.requireUser();
        int level = user.has("level") ? user.get("level").getAsInt() : 1;
        JsonObject told = req.store.object("grade_told");
        String uid = user.get("uid").getAsString();
        boolean up = level > (told.has(uid) ? told.get(uid).getAsInt() : 1);
        told.addProperty(uid, level);
        JsonObject data = new JsonObject();
        data.addProperty("istanchuang", up ? 1 : 0);
        if (up) {
            JsonObject params = new JsonObject();
            params.addProperty("title", "恭喜升级");
            params.addProperty("content", "您已升级为" + (user.has("lv") ? user.get("lv").getAsString() : "等级" + level));
            params.addProperty("img", user.has("lv_logo") ? user.get("lv_logo").getAsString() : "");
            JsonObject link = new JsonObject();
            link.addProperty("url", "/equity");
            link.addProperty("type", "0");
            link.addProperty("label", "权益中心");
            params.add("link", link);
            data.add("params", params);
        }
        return ok(data);
    }
}
