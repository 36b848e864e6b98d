// Part of the stand-in for the app's own server: the "my" area (upgrade prompt, messages, order
// counts, customer service, collection and footprint, equity level-up info and refund), computed
// from the logged-in user's rows in the store's "myself" data.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import static standin.Router.fail;
import static standin.Router.ok;
import static standin.StandInServer.API;

public class MyselfApi {

    /** The pay-level page (Url.EQUITY_PAY_LEVEL_HTML is BASEURL + this path). */
    static final String PAY_LEVEL_PAGE = "/uqWeb/html/rightCenter_v2/pay_level_up.html";
    private static final int PAGE_SIZE = 20;

    static void register(Router r) {
        r.add(API + "user/get-upgrade-tips", MyselfApi::upgradeTips);
        r.add(API + "message/get-msg-list", MyselfApi::msgList);
        r.add(API + "order/get-order-count", MyselfApi::orderCount);
        r.add(API + "user/get-service-qrcode", req -> {
            req.requireUser();
            return ok(data(req).getAsJsonObject("service").deepCopy());
        });
        r.add(API + "user/get-collection-list", req -> page(req, "collections"));
        r.add(API + "user/get-footprint-list", req -> page(req, "footprints"));
        r.add(API + "user/del-collection", req -> delete(req, "collections"));
        r.add(API + "user/del-footprint", req -> delete(req, "footprints"));
        r.add(API + "equity/get-upgrade-info", MyselfApi::upgradeInfo);
        r.add(API + "equity/user-refund", MyselfApi::refund);
    }

    private static JsonObject data(Router.Request req) {
        return req.store.object("myself");
    }

    private static int uid(JsonObject user) {
        return user.get("uid").getAsInt();
    }

    /** The rows of array that belong to the user. */
    private static List<JsonObject> rowsOf(Router.Request req, String array, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data(req).getAsJsonArray(array)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("uid").getAsInt() == uid(user)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Prompt to level up once every task of the next level (other than paying) is done. */
    private static JsonObject upgradeTips(Router.Request req) {
        JsonObject user = req.requireUser();
        JsonObject next = level(req, user.get("level").getAsInt() + 1);
        JsonObject reply = new JsonObject();
        reply.addProperty("title", "升级提示");
        if (next != null && tasksDone(req, user, next)) {
            reply.addProperty("istanchuang", "1");
            JsonObject params = new JsonObject();
            params.addProperty("title", "恭喜您");
            params.addProperty("content", "您已满足升级" + next.get("name").getAsString() + "的条件，快去升级吧");
            JsonObject link = new JsonObject();
            link.addProperty("url", "/equity");
            link.addProperty("type", "0");
            link.addProperty("label", "权益中心");
            params.add("link", link);
            reply.add("params", params);
        } else {
            reply.addProperty("istanchuang", "0");
        }
        return ok(reply);
    }

    /** Per message type: its title, the user's message count and the latest text. */
    private static JsonObject msgList(Router.Request req) {
        JsonObject user = req.requireUser();
        JsonArray list = new JsonArray();
        for (JsonElement t : data(req).getAsJsonArray("message_types")) {
            int type = t.getAsJsonObject().get("type").getAsInt();
            int total = 0;
            String latest = "暂无消息";
            long latestTime = -1;
            for (JsonObject m : rowsOf(req, "messages", user)) {
                if (m.get("type").getAsInt() == type) {
                    total++;
                    if (m.get("time").getAsLong() > latestTime) {
                        latestTime = m.get("time").getAsLong();
                        latest = m.get("content").getAsString();
                    }
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("type", type);
            item.add("title", t.getAsJsonObject().get("title"));
            item.addProperty("all_total", total);
            item.addProperty("content", latest);
            list.add(item);
        }
        return ok(list);
    }

    /** The user's orders this calendar month and in all. */
    private static JsonObject orderCount(Router.Request req) {
        JsonObject user = req.requireUser();
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        long monthStart = month.getTimeInMillis() / 1000;
        int total = 0;
        int monthTotal = 0;
        for (JsonObject o : rowsOf(req, "orders", user)) {
            total++;
            if (o.get("created_at").getAsLong() >= monthStart) {
                monthTotal++;
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("monthtotal", monthTotal);
        counts.addProperty("total", total);
        return ok(counts);
    }

    private static JsonObject page(Router.Request req, String array) {
        JsonObject user = req.requireUser();
        int page = Math.max(1, req.intParam("page", 1));
        List<JsonObject> rows = rowsOf(req, array, user);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
            JsonObject row = rows.get(i).deepCopy();
            row.remove("uid");
            list.add(row);
        }
        return ok(list);
    }

    /** Removes the user's rows whose ids are in the comma list "ids". */
    private static JsonObject delete(Router.Request req, String array) {
        JsonObject user = req.requireUser();
        List<String> ids = Arrays.asList(req.param("ids", "").split(","));
        int removed = 0;
        for (Iterator<JsonElement> it = data(req).getAsJsonArray(array).iterator(); it.hasNext(); ) {
            JsonObject row = it.next().getAsJsonObject();
            if (row.get("uid").getAsInt() == uid(user) && ids.contains(row.get("id").getAsString())) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) {
            return fail(1, "未找到要删除的商品");
        }
        JsonObject reply = ok(String.valueOf(removed));
        reply.addProperty("msg", "删除成功");
        return reply;
    }

    private static JsonObject level(Router.Request req, int level) {
        return Store.find(data(req).getAsJsonArray("levels"), "level", String.valueOf(level));
    }

    /** Progress of one task of the user: invited users, orders, or paid level-ups. */
    private static int progress(Router.Request req, JsonObject user, String key) {
        int count = 0;
        if ("invite".equals(key)) {
            for (JsonElement u : req.store.users()) {
                JsonObject other = u.getAsJsonObject();
                if (other.has("referrer") && other.get("referrer").getAsInt() == uid(user)) {
                    count++;
                }
            }
        } else if ("orders".equals(key)) {
            count = rowsOf(req, "orders", user).size();
        } else if ("paid".equals(key)) {
            for (JsonObject o : rowsOf(req, "equity_orders", user)) {
                if ("paid".equals(o.get("status").getAsString())) {
                    count++;
                }
            }
        }
        return count;
    }

    private static boolean tasksDone(Router.Request req, JsonObject user, JsonObject level) {
        for (JsonElement t : level.getAsJsonArray("tasks")) {
            JsonObject task = t.getAsJsonObject();
            String key = task.get("key").getAsString();
            if (!"paid".equals(key) && progress(req, user, key) < task.get("num").getAsInt()) {
                return false;
            }
        }
        return true;
    }

    /** The user's paid level-up that can still be refunded, or null. */
    private static JsonObject refundable(Router.Request req, JsonObject user) {
        long window = data(req).get("refund_days").getAsLong() * 86400L;
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject o : rowsOf(req, "equity_orders", user)) {
            if ("paid".equals(o.get("status").getAsString()) && now - o.get("paid_at").getAsLong() < window) {
                return o;
            }
        }
        return null;
    }

    /**
     * The next level's conditions with the user's progress, its pay options and gifts, the growth
     * (done parts of the conditions) and the refund countdown of a paid level-up.
     */
    private static JsonObject upgradeInfo(Router.Request req) {
        JsonObject user = req.requireUser();
        JsonObject current = level(req, user.get("level").getAsInt());
        JsonObject next = level(req, user.get("level").getAsInt() + 1);
        JsonObject info = new JsonObject();
        info.add("lv", current == null ? user.get("lv") : current.get("name"));
        JsonArray tiaojian = new JsonArray();
        JsonArray fufei = new JsonArray();
        JsonArray libao = new JsonArray();
        int grow = 0;
        int growNext = 0;
        int missing = 0;
        if (next != null) {
            for (JsonElement t : next.getAsJsonArray("tasks")) {
                JsonObject task = t.getAsJsonObject();
                int num = task.get("num").getAsInt();
                int count = progress(req, user, task.get("key").getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("msg", task.get("msg").getAsString());
                row.addProperty("num", String.valueOf(num));
                row.addProperty("count", String.valueOf(Math.min(count, num)));
                row.add("logo", task.get("logo"));
                row.add("url", task.get("url"));
                tiaojian.add(row);
                if (!"paid".equals(task.get("key").getAsString())) {
                    grow += Math.min(count, num);
                    growNext += num;
                    missing += count < num ? 1 : 0;
                }
            }
            for (JsonElement f : next.getAsJsonArray("fufei")) {
                JsonObject option = f.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("name", option.get("name"));
                row.add("money", option.get("money"));
                row.add("time", option.get("time"));
                JsonObject link = new JsonObject();
                link.addProperty("type", "1");
                link.addProperty("url", req.baseUrl + PAY_LEVEL_PAGE);
                row.add("link", link);
                row.addProperty("checked", "0");
                fufei.add(row);
            }
            libao = next.getAsJsonArray("libao").deepCopy();
            info.add("tjtitle", next.get("tjtitle"));
            info.add("levelUpTips", next.get("levelUpTips"));
            info.addProperty("uplevel_des", missing == 0 ? "已满足升级" + next.get("name").getAsString() + "的条件"
                    : "还差" + missing + "项条件升级" + next.get("name").getAsString());
        } else {
            info.addProperty("tjtitle", "");
            info.addProperty("levelUpTips", "");
            info.addProperty("uplevel_des", "您已是最高等级");
        }
        info.add("tiaojian", tiaojian);
        info.add("fufei", fufei);
        info.add("libao", libao);
        info.addProperty("grow_value", grow);
        info.addProperty("next_grow_value", growNext);
        info.addProperty("growthtitle", "成长值");
        info.addProperty("fflogo", "");
        info.addProperty("lblogo", "");
        info.addProperty("surplus_img", "");
        info.addProperty("surplus_title", "付费升级" + data(req).get("refund_days").getAsInt() + "天内可申请退款");
        JsonObject order = refundable(req, user);
        if (order != null) {
            long end = (order.get("paid_at").getAsLong() + data(req).get("refund_days").getAsLong() * 86400L) * 1000L;
            info.addProperty("is_show_time", "1");
            info.addProperty("surplus_timestamp", String.valueOf(end - System.currentTimeMillis()));
        } else {
            info.addProperty("is_show_time", "0");
            info.addProperty("surplus_timestamp", "0");
        }
        return ok(info);
    }

    /** Refunds the user's refundable paid level-up once and puts the user back on its old level. */
    private static JsonObject refund(Router.Request req) {
        JsonObject user = req.requireUser();
        JsonObject order = refundable(req, user);
        if (order == null) {
            return fail(1, "暂无可退款的订单");
        }
        order.addProperty("status", "refunded");
        int from = order.get("level_from").getAsInt();
        user.addProperty("level", from);
        JsonObject level = level(req, from);
        if (level != null) {
            user.add("lv", level.get("name"));
        }
        JsonObject reply = ok(order.get("money").getAsString());
        reply.addProperty("msg", "退款成功，" + order.get("money").getAsString() + "元将原路退回");
        return reply;
    }
}
