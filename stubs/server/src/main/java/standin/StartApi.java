// Part of the stand-in for the app's own server: the start-up endpoints (page configs, key
// configs, splash ad, ad slots, search guide, material, slides, brands, agreement, versions).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.Router.fail;
import static standin.Router.ok;
import static standin.StandInServer.API;

public class StartApi {

    static void register(Router r) {
        r.add(API + "config/get-app-config", StartApi::appConfig);
        r.add(API + "config/get-config", StartApi::keyConfig);
        r.add(API + "config/get-ad-info", StartApi::adInfo);
        r.add(API + "activity/get-advert-info", StartApi::advertSlots);
        r.add(API + "config/get-search-guide", req -> ok(config(req, "search_guide")));
        r.add(API + "config/get-material-config", req -> ok(config(req, "material")));
        r.add(API + "config/get-home-slides", req -> ok(config(req, "home_slides")));
        r.add(API + "config/get-lingquan-bg", req -> ok(config(req, "lingquan_bg")));
        r.add(API + "config/get-html-version", req -> ok(config(req, "html_version")));
        r.add(API + "config/get-app-version", req -> ok(config(req, "app_version")));
        // The Huawei build's version is the reply's own code; 1 keeps the SMS login's location check.
        r.add(API + "config/get-huawei-version", req -> fail(config(req, "huawei_version").getAsInt(), "success"));
        r.add(API + "user/get-agreement-tips", req -> ok(config(req, "agreement")));
        r.add(API + "brand/get-brand-all", req -> ok(config(req, "brands")));
        r.add(API + "brand/get-brand-list", StartApi::brandPage);
        r.add(API + "brand/get-brand-main", StartApi::brandMain);
    }

    private static JsonElement config(Router.Request req, String key) {
        JsonElement e = req.store.config().get(key);
        return e == null ? new JsonObject() : e.deepCopy();
    }

    /**
     * Page config by type ("1" home, "2" my page, "7" super entry). footer, theme and content go out
     * as JSON text, the footer's "num" as the text of its item count, and the H5 home link under the
     * server's own H5 base.
     */
    static JsonObject appConfig(Router.Request req) {
        JsonObject pages = req.store.config().getAsJsonObject("app_config");
        String type = req.param("type", "");
        if (!pages.has(type)) {
            return fail(1, "no page config of type " + type);
        }
        JsonObject data = pages.getAsJsonObject(type).deepCopy();
        if (data.has("footer")) {
            JsonObject footer = data.getAsJsonObject("footer");
            footer.addProperty("num", String.valueOf(footer.getAsJsonObject("items").size()));
        }
        for (String key : new String[]{"footer", "theme", "content"}) {
            if (data.has(key)) {
                data.addProperty(key, data.get(key).toString());
            }
        }
        if (data.has("h5_shouye")) {
            JsonObject link = data.getAsJsonObject("h5_shouye").getAsJsonObject("link");
            link.addProperty("url", req.baseUrl + "/dist/#" + link.get("url").getAsString());
        }
        return ok(data);
    }

    /** Config by key; "user-config" also tells the caller's user type (0 for a guest). */
    static JsonObject keyConfig(Router.Request req) {
        JsonObject configs = req.store.config().getAsJsonObject("configs");
        String key = req.param("key", "");
        if (!configs.has(key)) {
            return fail(1, "no config " + key);
        }
        JsonObject data = configs.getAsJsonObject(key).deepCopy();
        if ("user-config".equals(key)) {
            JsonObject user = req.user();
            JsonObject userType = new JsonObject();
            userType.addProperty("type", user == null || !user.has("user_type") ? 0 : user.get("user_type").getAsInt());
            data.add("user-type", userType);
            for (JsonElement item : data.getAsJsonObject("user-config").getAsJsonArray("ORDER_MENU")) {
                JsonObject link = item.getAsJsonObject();
                link.addProperty("url", req.baseUrl + "/dist/#" + link.get("url").getAsString());
            }
            String credit = ImApi.credit(req.store, user);
            if (credit != null && data.has("im_config")) {
                data.getAsJsonObject("im_config").addProperty("credit", credit);
            }
        }
        return ok(data);
    }

    /** Splash ad settings; JUMP_TARGET goes out as JSON text. */
    static JsonObject adInfo(Router.Request req) {
        JsonObject data = config(req, "splash_ad").getAsJsonObject();
        JsonObject ad = data.getAsJsonObject("ad-config");
        if (ad != null && ad.has("JUMP_TARGET")) {
            ad.addProperty("JUMP_TARGET", ad.get("JUMP_TARGET").toString());
        }
        return ok(data);
    }

    /** Ad slots "1".."6" {status, advert_id} for the device type asked (1 = Android). */
    static JsonObject advertSlots(Router.Request req) {
        JsonObject byDevice = req.store.config().getAsJsonObject("advert_slots");
        String device = req.param("device_type", "1");
        if (!byDevice.has(device)) {
            return fail(1, "no ad slots for device type " + device);
        }
        return ok(byDevice.get(device).deepCopy());
    }

    /** Brands, 10 a page, page from 1. */
    static JsonObject brandPage(Router.Request req) {
        JsonArray all = req.store.config().getAsJsonArray("brands");
        int page = Math.max(1, req.intParam("page", 1));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) {
            rows.add(all.get(i).deepCopy());
        }
        return ok(rows);
    }

    static JsonObject brandMain(Router.Request req) {
        JsonObject brand = Store.find(req.store.config().getAsJsonArray("brands"), "id", req.param("id", ""));
        return brand == null ? fail(1, "品牌不存在") : ok(brand.deepCopy());
    }
}
