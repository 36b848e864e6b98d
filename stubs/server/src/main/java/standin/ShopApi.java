// Part of the stand-in for the app's own server: goods (clipboard search, keyword search, detail by
// id and platform, shop and comments), the user's collected goods and the share text of a goods,
// computed from the store's "shop" goods and the user's rows in "myself" collections.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static standin.Router.fail;
import static standin.Router.ok;
import static standin.StandInServer.API;

public class ShopApi {

    static void register(Router r) {
        r.add(API + "goods/get-clipboard-goods", ShopApi::clipboard);
        r.add(API + "goods/get-goods-info", req -> detail(req, null));
        r.add(API + "goods/get-pdd-goods-detail", req -> detail(req, "31"));
        r.add(API + "goods/get-material-detail", ShopApi::material);
        r.add(API + "goods/get-tb-goods-detail", ShopApi::shopAndComments);
        r.add(API + "goods/get-tb-goods-share", ShopApi::share);
        r.add(API + "goods/get-collect-status", req -> collectStatus(req, req.requireUser()));
        r.add(API + "goods/collect", ShopApi::collect);
        r.add(API + "goods/uncollect", ShopApi::uncollect);
        r.add(API + "goods/search-goods", ShopApi::search);
    }

    private static JsonArray goods(Router.Request req) {
        return req.store.object("shop").getAsJsonArray("goods");
    }

    private static JsonObject find(Router.Request req, String originId) {
        return Store.find(goods(req), "origin_id", originId);
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The goods map the detail screens are handed: the stored goods with its platform links. */
    static JsonObject goodsMap(JsonObject stored) {
        JsonObject g = stored.deepCopy();
        g.remove("rate");
        String id = text(g, "origin_id");
        String item;
        String shop;
        switch (g.get("type").getAsInt()) {
            case 21:
                item = "https://item.m.jd.com/product/" + id + ".html";
                shop = "https://shop.m.jd.com/search?keyword=" + text(g, "shop_name");
                break;
            case 31:
                item = "https://mobile.yangkeduo.com/goods.html?goods_id=" + id;
                shop = "https://mobile.yangkeduo.com/search_result.html?search_key=" + text(g, "shop_name");
                break;
            default:
                item = "https://h5.m.taobao.com/awp/core/detail.htm?id=" + id;
                shop = "https://shop.m.taobao.com/shop/shop_search.htm?q=" + text(g, "shop_name");
        }
        g.addProperty("item_url", item);
        g.addProperty("shop_url", shop);
        boolean coupon = !"0".equals(text(g, "coupon_money")) && !text(g, "coupon_money").isEmpty();
        g.addProperty("coupon_url", coupon ? item + (item.contains("?") ? "&" : "?") + "coupon=" + text(g, "coupon_money") : "");
        return g;
    }

    /**
     * Clipboard text: the goods whose id or title the text holds goes out as goods_detail (the
     * dialog offers to open it); other text gets an empty goods_detail (the dialog offers a search).
     */
    private static JsonObject clipboard(Router.Request req) {
        String content = req.param("content", "").trim();
        if (content.isEmpty()) {
            return fail(1, "内容为空");
        }
        JsonObject found = null;
        for (JsonElement e : goods(req)) {
            JsonObject g = e.getAsJsonObject();
            if (content.contains(text(g, "origin_id")) || content.contains(text(g, "title"))) {
                found = g;
                break;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("istanchuang", "1");
        data.addProperty("isqingchu", "1");
        data.add("goods_detail", found == null ? new JsonObject() : goodsMap(found));
        if (found != null && ("11".equals(text(found, "type")) || "12".equals(text(found, "type")))) {
            data.addProperty("convert_str", "一键转链，分享赚佣金");
        }
        return ok(data);
    }

    /**
     * The goods of a platform (search type 0 Taobao/Tmall, 1 JD, 2 PDD, 3 VIP: goods types 1x..4x)
     * whose title holds the keyword.
     */
    private static JsonObject search(Router.Request req) {
        String keyword = req.param("keyword", "").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : goods(req)) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("type").getAsInt() / 10 == req.intParam("type", 0) + 1 && text(g, "title").contains(keyword)) {
                list.add(goodsMap(g));
            }
        }
        return ok(list);
    }

    /** One goods by origin_id (of the given platform type, if any). */
    private static JsonObject detail(Router.Request req, String type) {
        JsonObject g = find(req, req.param("origin_id", ""));
        if (g == null || (type != null && !type.equals(text(g, "type")))) {
            return fail(1, "商品不存在");
        }
        return ok(goodsMap(g));
    }

    /** The goods of a type and origin_id as a list (empty when there is none). */
    private static JsonObject material(Router.Request req) {
        JsonArray list = new JsonArray();
        JsonObject g = find(req, req.param("origin_id", ""));
        if (g != null && text(g, "type").equals(req.param("type", ""))) {
            list.add(goodsMap(g));
        }
        return ok(list);
    }

    /** The shop card and buyer comments of a goods (code 1 when the goods has none). */
    private static JsonObject shopAndComments(Router.Request req) {
        JsonObject g = find(req, req.param("origin_id", ""));
        if (g == null || !g.has("rate")) {
            return fail(1, "暂无店铺信息");
        }
        JsonObject map = goodsMap(g);
        JsonObject data = new JsonObject();
        data.add("rate", g.get("rate").deepCopy());
        data.add("score", g.get("score").deepCopy());
        data.addProperty("shopIcon", text(g, "shop_logo"));
        data.addProperty("shopName", text(g, "shop_name"));
        data.addProperty("shopUrl", text(map, "shop_url"));
        return ok(data);
    }

    /**
     * The share texts of a goods: the download link with the sharer's invite code, and for
     * Taobao/Tmall goods a token (tkl) made from the goods and the sharer.
     */
    private static JsonObject share(Router.Request req) {
        JsonObject g = find(req, req.param("origin_id", ""));
        if (g == null) {
            return fail(1, "商品不存在");
        }
        JsonObject user = req.user();
        String invite = user == null ? "" : text(user, "invite_code");
        String id = text(g, "origin_id");
        int type = g.get("type").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("tkl", type == 11 || type == 12 ? "￥" + WebApi.md5(id + invite).substring(0, 11) + "￥" : "");
        data.addProperty("share_url", req.baseUrl + "/h5/goods?origin_id=" + id + "&type=" + type
                + (invite.isEmpty() ? "" : "&invite_code=" + invite));
        data.addProperty("tuijian", text(g, "description"));
        data.addProperty("invite_code", invite);
        return ok(data);
    }

    private static JsonArray collections(Router.Request req) {
        JsonObject my = req.store.object("myself");
        if (!my.has("collections")) {
            my.add("collections", new JsonArray());
        }
        return my.getAsJsonArray("collections");
    }

    private static JsonObject collected(Router.Request req, JsonObject user, String originId) {
        for (JsonElement e : collections(req)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uid").getAsInt() == user.get("uid").getAsInt() && originId.equals(text(row, "origin_id"))) {
                return row;
            }
        }
        return null;
    }

    private static JsonObject collectStatus(Router.Request req, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("is_collect", collected(req, user, req.param("origin_id", "")) == null ? "0" : "1");
        return ok(data);
    }

    /** Adds the goods to the user's collection (a row of the "my collection" list). */
    private static JsonObject collect(Router.Request req) {
        JsonObject user = req.requireUser();
        JsonObject g = find(req, req.param("origin_id", ""));
        if (g == null) {
            return fail(1, "商品不存在");
        }
        if (collected(req, user, text(g, "origin_id")) == null) {
            int id = 0;
            for (JsonElement e : collections(req)) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", id + 1);
            row.add("uid", user.get("uid"));
            row.add("origin_id", g.get("origin_id"));
            row.add("type", g.get("type"));
            row.add("title", g.get("title"));
            row.add("price", g.get("coupon_price"));
            row.add("img", g.get("thumb"));
            collections(req).add(row);
        }
        JsonObject reply = collectStatus(req, user);
        reply.addProperty("msg", "收藏成功");
        return reply;
    }

    private static JsonObject uncollect(Router.Request req) {
        JsonObject user = req.requireUser();
        JsonObject row = collected(req, user, req.param("origin_id", ""));
        for (Iterator<JsonElement> it = collections(req).iterator(); row != null && it.hasNext(); ) {
            if (it.next() == row) {
                it.remove();
            }
        }
        JsonObject reply = collectStatus(req, user);
        reply.addProperty("msg", "已取消收藏");
        return reply;
    }
}
