// Part of the stand-in for the app's own server: the fans area (the caller's team by referrer, fan
// info, the inviter's card) and orders, profit figures, cash-out and its history, computed from the
// store's users, the "myself" orders and the "fans" withdrawals.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static standin.Router.fail;
import static standin.Router.ok;
import static standin.StandInServer.API;

public class FansApi {

    private static final int PAGE_SIZE = 10;
    private static final String[] ORDER_TYPES = {"", "天猫", "京东", "拼多多"};
    private static final String[] ORDER_STATUS = {"已付款", "已结算", "已失效"};

    static void register(Router r) {
        r.add(API + "fans/get-fans-list", FansApi::fansList);
        r.add(API + "fans/get-team-info", FansApi::teamInfo);
        r.add(API + "fans/get-fans-self-data", FansApi::selfData);
        r.add(API + "order/get-order-list", FansApi::orderList);
        r.add(API + "user/get-profit-info", FansApi::profitInfo);
        r.add(API + "user/withdraw", FansApi::withdraw);
        r.add(API + "user/withdraw-list", FansApi::withdrawList);
    }

    private static int uid(JsonObject user) {
        return user.get("uid").getAsInt();
    }

    private static String text(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private static double number(JsonObject o, String key) {
        try {
            return Double.parseDouble(text(o, key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** Users whose referrer is uid. */
    private static List<JsonObject> invitedBy(Router.Request req, int uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : req.store.users()) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("referrer") && u.get("referrer").getAsInt() == uid && uid(u) != uid) {
                list.add(u);
            }
        }
        return list;
    }

    private static List<JsonObject> indirectOf(Router.Request req, int uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject direct : invitedBy(req, uid)) {
            list.addAll(invitedBy(req, uid(direct)));
        }
        return list;
    }

    private static boolean inTeam(Router.Request req, JsonObject leader, int uid) {
        for (JsonObject u : invitedBy(req, uid(leader))) {
            if (uid(u) == uid) {
                return true;
            }
        }
        for (JsonObject u : indirectOf(req, uid(leader))) {
            if (uid(u) == uid) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> ordersOf(Router.Request req, int uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : req.store.object("myself").getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static int status(JsonObject order) {
        return (int) number(order, "status");
    }

    /** Start of the month offset months from now, in seconds. */
    private static long monthStart(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.MONTH, offset);
        return c.getTimeInMillis() / 1000;
    }

    private static long dayStart(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c.getTimeInMillis() / 1000;
    }

    /** Commission of the user's valid orders created in [from, to) seconds. */
    private static double estimate(List<JsonObject> orders, long from, long to) {
        double sum = 0;
        for (JsonObject o : orders) {
            long t = o.get("created_at").getAsLong();
            if (status(o) != 2 && t >= from && t < to) {
                sum += number(o, "commission");
            }
        }
        return sum;
    }

    /** One row of the fans list (and the fan part of the team info). */
    private static JsonObject fanRow(Router.Request req, JsonObject u, boolean direct) {
        List<JsonObject> orders = ordersOf(req, uid(u));
        double settled = 0;
        for (JsonObject o : orders) {
            settled += status(o) == 1 ? number(o, "commission") : 0;
        }
        JsonObject referrer = req.store.userById(u.get("referrer").getAsInt());
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid(u));
        row.addProperty("nickname", text(u, "nickname", ""));
        row.addProperty("mobile", text(u, "mobile", ""));
        row.addProperty("avatar", text(u, "avatar", ""));
        row.addProperty("grade", text(u, "lv", ""));
        row.addProperty("level", direct ? "直推" : "间推");
        row.addProperty("created_at", date(u.has("created_at") ? u.get("created_at").getAsLong() : 0, "yyyy-MM-dd"));
        row.addProperty("logined_at", date(u.has("logined_at") ? u.get("logined_at").getAsLong() : 0, "yyyy-MM-dd HH:mm"));
        row.addProperty("referer", referrer == null ? "" : text(referrer, "nickname", ""));
        row.addProperty("referer_uid", u.get("referrer").getAsInt());
        row.addProperty("sum_payment", money(settled));
        row.addProperty("order_nums", orders.size());
        row.addProperty("today_payment_share", money(estimate(orders, dayStart(0), Long.MAX_VALUE)));
        row.addProperty("thismonth_payment", money(estimate(orders, monthStart(0), Long.MAX_VALUE)));
        row.addProperty("last_month_Settlement", money(estimate(orders, monthStart(-1), monthStart(0))));
        row.addProperty("team_nums", invitedBy(req, uid(u)).size());
        row.addProperty("is_realname", text(u, "is_realname", "0"));
        row.addProperty("huoyuedu", (int) number(u, "huoyuedu"));
        row.addProperty("credit5", (int) number(u, "credit5"));
        row.addProperty("grow_value", (int) number(u, "grow_value"));
        row.addProperty("reg_version", text(u, "reg_version", "4"));
        row.addProperty("operator", text(u, "lv", "").contains("运营商") ? 1 : 0);
        row.addProperty("can_click", text(u, "can_click", "1"));
        row.addProperty("click_message", text(u, "click_message", ""));
        return row;
    }

    /**
     * The fans of uid (the caller, or one of the caller's team): type 2 direct, 3 indirect, else
     * both; key on nickname/mobile; level (-1 all); comprehensive 1 newest / 2 earliest joined;
     * sort 1/2 total commission down/up, 3/4 order count down/up; pages of 10.
     */
    private static JsonObject fansList(Router.Request req) {
        JsonObject caller = req.requireUser();
        int root = req.intParam("uid", uid(caller));
        if (root != uid(caller) && !inTeam(req, caller, root)) {
            root = uid(caller);
        }
        int type = req.intParam("type", 0);
        String key = req.param("key", "").trim();
        int level = req.intParam("level", -1);
        List<JsonObject> rows = new ArrayList<>();
        if (type != 3) {
            for (JsonObject u : invitedBy(req, root)) {
                rows.add(fanRow(req, u, true));
            }
        }
        if (type != 2) {
            for (JsonObject u : indirectOf(req, root)) {
                rows.add(fanRow(req, u, false));
            }
        }
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject u = req.store.userById(row.get("uid").getAsInt());
            boolean keyOk = key.isEmpty() || text(row, "nickname", "").contains(key) || text(row, "mobile", "").contains(key);
            boolean levelOk = level == -1 || (int) number(u, "level") == level;
            if (keyOk && levelOk) {
                kept.add(row);
            }
        }
        int comprehensive = req.intParam("comprehensive", 0);
        if (comprehensive == 1 || comprehensive == 2) {
            Comparator<JsonObject> joined = Comparator.comparingLong(
                    r -> req.store.userById(r.get("uid").getAsInt()).get("created_at").getAsLong());
            kept.sort(comprehensive == 1 ? joined.reversed() : joined);
        }
        int sort = req.intParam("sort", 0);
        if (sort >= 1 && sort <= 4) {
            Comparator<JsonObject> by = Comparator.comparingDouble(r -> number(r, sort <= 2 ? "sum_payment" : "order_nums"));
            kept.sort(sort % 2 == 1 ? by.reversed() : by);
        }
        int page = Math.max(1, req.intParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < kept.size() && i < page * PAGE_SIZE; i++) {
            list.add(kept.get(i));
        }
        return ok(list);
    }

    /** A user's card: the caller, the caller's inviter or one of the caller's team. */
    private static JsonObject teamInfo(Router.Request req) {
        JsonObject caller = req.requireUser();
        int uid = req.intParam("uid", 0);
        JsonObject u = req.store.userById(uid);
        boolean allowed = u != null && (uid == uid(caller) || uid == caller.get("referrer").getAsInt()
                || inTeam(req, caller, uid));
        if (!allowed) {
            return fail(1, "无权查看该用户");
        }
        JsonObject info = fanRow(req, u, u.get("referrer").getAsInt() == uid(caller));
        info.addProperty("invite_code", text(u, "invite_code", ""));
        info.addProperty("wx_number", text(u, "wx_number", ""));
        info.addProperty("lv", text(u, "lv", ""));
        info.addProperty("created_at", u.has("created_at") ? u.get("created_at").getAsLong() : 0);
        info.addProperty("created_at_text", date(u.has("created_at") ? u.get("created_at").getAsLong() : 0, "yyyy-MM-dd"));
        JsonObject data = new JsonObject();
        data.add("userInfo", info);
        return ok(data);
    }

    /** Team counts, the caller's level and activity, and the level/sort options of the sort bar. */
    private static JsonObject selfData(Router.Request req) {
        JsonObject caller = req.requireUser();
        List<JsonObject> direct = invitedBy(req, uid(caller));
        int indirect = indirectOf(req, uid(caller)).size();
        int active = 0;
        for (JsonObject u : direct) {
            active += (int) number(u, "huoyuedu");
        }
        JsonObject numbers = new JsonObject();
        numbers.addProperty("directNumber", direct.size());
        numbers.addProperty("noDirectNumber", indirect);
        numbers.addProperty("total", direct.size() + indirect);
        JsonObject data = new JsonObject();
        data.add("numbers", numbers);
        data.addProperty("grow_value", String.valueOf((int) number(caller, "grow_value")));
        data.addProperty("new_level", "V" + (int) number(caller, "level"));
        data.addProperty("chet_level_title", text(caller, "lv", ""));
        data.addProperty("first_total_active", String.valueOf(active));
        JsonObject link = new JsonObject();
        link.addProperty("url", "/fansgrow");
        data.add("link", link);
        JsonObject link1 = new JsonObject();
        link1.addProperty("url", "/integral");
        data.add("link_1", link1);
        data.addProperty("surplus_time", (long) number(caller, "freeze_seconds") * 1000L);
        JsonArray levels = new JsonArray();
        levels.add(option("-1", "全部等级"));
        for (JsonElement e : req.store.object("myself").getAsJsonArray("levels")) {
            levels.add(option(e.getAsJsonObject().get("level").getAsString(), e.getAsJsonObject().get("name").getAsString()));
        }
        data.add("levels", levels);
        JsonArray comprehensive = new JsonArray();
        comprehensive.add(option("0", "综合排序"));
        comprehensive.add(option("1", "最新加入"));
        comprehensive.add(option("2", "最早加入"));
        data.add("comprehensive", comprehensive);
        return ok(data);
    }

    private static JsonObject option(String key, String label) {
        JsonObject o = new JsonObject();
        o.addProperty(key, label);
        return o;
    }

    /** The caller's own orders (kind 1) or the team's (kind 2), by status, type, day and page. */
    private static JsonObject orderList(Router.Request req) {
        JsonObject caller = req.requireUser();
        List<JsonObject> buyers = new ArrayList<>();
        if (req.intParam("kind", 1) == 2) {
            buyers.addAll(invitedBy(req, uid(caller)));
            buyers.addAll(indirectOf(req, uid(caller)));
        } else {
            buyers.add(caller);
        }
        String status = req.param("status", "all");
        int type = req.intParam("type", 0);
        String day = req.param("time", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject buyer : buyers) {
            for (JsonObject o : ordersOf(req, uid(buyer))) {
                long t = o.get("created_at").getAsLong() * 1000L;
                if (("all".equals(status) || String.valueOf(status(o)).equals(status))
                        && (type == 0 || (int) number(o, "type") == type)
                        && (day.isEmpty() || date(t, "yyyy-MM-dd").equals(day))) {
                    JsonObject row = new JsonObject();
                    row.add("order_sn", o.get("order_sn"));
                    row.addProperty("title", text(o, "title", "商品订单"));
                    row.addProperty("type", ORDER_TYPES[Math.max(0, Math.min(3, (int) number(o, "type")))]);
                    row.addProperty("status", ORDER_STATUS[Math.max(0, Math.min(2, status(o)))]);
                    row.addProperty("money", money(number(o, "money")));
                    row.addProperty("commission", money(number(o, "commission")));
                    row.addProperty("nickname", text(buyer, "nickname", ""));
                    row.addProperty("created_at", date(t, "yyyy-MM-dd HH:mm"));
                    row.addProperty("time", o.get("created_at").getAsLong());
                    rows.add(row);
                }
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("time").getAsLong()).reversed());
        int page = Math.max(1, req.intParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < rows.size() && i < page * PAGE_SIZE; i++) {
            list.add(rows.get(i));
        }
        return ok(list);
    }

    /** Orders whose commission goes to the user: their own and their team's. */
    private static List<JsonObject> earningOrders(Router.Request req, JsonObject user) {
        List<JsonObject> orders = new ArrayList<>(ordersOf(req, uid(user)));
        for (JsonObject u : invitedBy(req, uid(user))) {
            orders.addAll(ordersOf(req, uid(u)));
        }
        for (JsonObject u : indirectOf(req, uid(user))) {
            orders.addAll(ordersOf(req, uid(u)));
        }
        return orders;
    }

    private static double withdrawn(Router.Request req, JsonObject user) {
        double sum = 0;
        for (JsonElement e : req.store.object("fans").getAsJsonArray("withdrawals")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid(user)) {
                sum += number(e.getAsJsonObject(), "money");
            }
        }
        return sum;
    }

    /** Settled commission less what was cashed out. */
    static double balance(Router.Request req, JsonObject user) {
        double settled = 0;
        for (JsonObject o : earningOrders(req, user)) {
            settled += status(o) == 1 ? number(o, "commission") : 0;
        }
        return settled - withdrawn(req, user);
    }

    /** Profit figures from the user's earning orders; type 1/2/3 limits the period figures to a platform. */
    private static JsonObject profitInfo(Router.Request req) {
        JsonObject user = req.requireUser();
        int type = req.intParam("type", 0);
        List<JsonObject> all = earningOrders(req, user);
        List<JsonObject> orders = new ArrayList<>();
        double settled = 0;
        double unsettled = 0;
        double[] byType = new double[4];
        for (JsonObject o : all) {
            int t = Math.max(0, Math.min(3, (int) number(o, "type")));
            if (status(o) == 1) {
                settled += number(o, "commission");
                byType[t] += number(o, "commission");
            } else if (status(o) == 0) {
                unsettled += number(o, "commission");
            }
            if (type == 0 || t == type) {
                orders.add(o);
            }
        }
        double withdrawn = withdrawn(req, user);
        JsonObject data = new JsonObject();
        data.addProperty("credit3", money(settled - withdrawn));
        data.addProperty("sum_price", money(settled));
        data.addProperty("withdraw", money(withdrawn));
        data.addProperty("unliquidated", money(unsettled));
        data.addProperty("tb_sum_price", money(byType[1]));
        data.addProperty("jd_sum_price", money(byType[2]));
        data.addProperty("pdd_sum_price", money(byType[3]));
        data.addProperty("thismonth_settlement", money(settledIn(orders, monthStart(0), Long.MAX_VALUE)));
        data.addProperty("last_month_Settlement", money(settledIn(orders, monthStart(-1), monthStart(0))));
        data.addProperty("last_month_payment", money(estimate(orders, monthStart(-1), monthStart(0))));
        data.addProperty("today_payment", String.valueOf(count(orders, dayStart(0), Long.MAX_VALUE)));
        data.addProperty("today_payment_share", money(estimate(orders, dayStart(0), Long.MAX_VALUE)));
        data.addProperty("yesterday_payment", String.valueOf(count(orders, dayStart(-1), dayStart(0))));
        data.addProperty("yesterday_share", money(estimate(orders, dayStart(-1), dayStart(0))));
        data.addProperty("alipay_account", text(user, "alipay_account", ""));
        data.addProperty("real_name", text(user, "real_name", ""));
        data.addProperty("wx_number", text(user, "wx_number", ""));
        data.addProperty("min_money", "1");
        return ok(data);
    }

    /** The profit card's figures (user info) from the user's earning orders, as the profit screen counts them. */
    static void addProfitFigures(Router.Request req, JsonObject user, JsonObject data) {
        List<JsonObject> orders = earningOrders(req, user);
        data.addProperty("sum_payment", money(estimate(orders, 0, Long.MAX_VALUE)));
        data.addProperty("today_payment_share", money(estimate(orders, dayStart(0), Long.MAX_VALUE)));
        data.addProperty("thismonth_payment", money(estimate(orders, monthStart(0), Long.MAX_VALUE)));
        data.addProperty("last_month_Settlement", money(settledIn(orders, monthStart(-1), monthStart(0))));
    }

    private static double settledIn(List<JsonObject> orders, long from, long to) {
        double sum = 0;
        for (JsonObject o : orders) {
            long t = o.get("created_at").getAsLong();
            if (status(o) == 1 && t >= from && t < to) {
                sum += number(o, "commission");
            }
        }
        return sum;
    }

    private static int count(List<JsonObject> orders, long from, long to) {
        int n = 0;
        for (JsonObject o : orders) {
            long t = o.get("created_at").getAsLong();
            n += status(o) != 2 && t >= from && t < to ? 1 : 0;
        }
        return n;
    }

    /** Cash-out of money to account ("alipay"/"wx"): refused above the balance, else recorded. */
    private static JsonObject withdraw(Router.Request req) {
        JsonObject user = req.requireUser();
        double amount;
        try {
            amount = Double.parseDouble(req.param("money", "").trim());
        } catch (NumberFormatException e) {
            return fail(1, "请输入提现金额");
        }
        if (amount < 1) {
            return fail(1, "提现金额不能少于1元");
        }
        double balance = balance(req, user);
        if (amount > balance + 1e-9) {
            return fail(1, "提现金额超过可提现余额" + money(balance) + "元");
        }
        JsonArray rows = req.store.object("fans").getAsJsonArray("withdrawals");
        JsonObject row = new JsonObject();
        row.addProperty("id", rows.size() + 1);
        row.addProperty("uid", uid(user));
        row.addProperty("money", money(amount));
        row.addProperty("account", "wx".equals(req.param("account", "")) ? "微信" : "支付宝");
        row.addProperty("status", "审核中");
        row.addProperty("created_at", System.currentTimeMillis() / 1000);
        rows.add(row);
        JsonObject reply = ok(money(balance - amount));
        reply.addProperty("msg", "提现申请已提交");
        return reply;
    }

    /** The user's cash-outs, newest first, pages of 10, all values as text. */
    private static JsonObject withdrawList(Router.Request req) {
        JsonObject user = req.requireUser();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : req.store.object("fans").getAsJsonArray("withdrawals")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == uid(user)) {
                mine.add(0, e.getAsJsonObject());
            }
        }
        int page = Math.max(1, req.intParam("page", 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < mine.size() && i < page * PAGE_SIZE; i++) {
            JsonObject w = mine.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("id", w.get("id").getAsString());
            row.addProperty("money", text(w, "money", "0.00"));
            row.addProperty("account", text(w, "account", ""));
            row.addProperty("status", text(w, "status", ""));
            row.addProperty("created_at", date(w.get("created_at").getAsLong() * 1000L, "yyyy-MM-dd HH:mm"));
            list.add(row);
        }
        return ok(list);
    }
}
