// Part of the stand-in for the app's own server: the IM area. "chatred/*" are red packets (wallet
// with pay password, shares split at send time, one share per member), "talk/*" the chat helpers
// (group notice, nickname, owner-approved joins, chat report), the pay password, and "imsdk/*" the backend of the IM
// SDK stand-in (users, groups and roles, conversations and messages). Data lives under the store's
// "im" key: wallets {uid: {credit, pay_password}}, groups, messages, reds, reads, feedback.
// Amounts are kept in cents; IM user ids are "<BIZID>_<uid>", a one-to-one conversation is
// "<BIZID>_<a>and<BIZID>_<b>" with the smaller uid first (as the app builds it).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import static standin.Router.fail;
import static standin.Router.ok;
import static standin.StandInServer.API;

public class ImApi {
    static final String BIZ = "459_";
    static final long EXPIRE_SECONDS = 24 * 3600;
    private static final Random RANDOM = new Random();

    static void register(Router r) {
        r.add(API + "chatred/new-send", ImApi::newSend);
        r.add(API + "chatred/receive-red", ImApi::receiveRed);
        r.add(API + "chatred/check-red", req -> ok(status(req, red(req), req.requireUser())));
        r.add(API + "chatred/redui", ImApi::redUi);
        r.add(API + "chatred/red-detail", ImApi::redDetail);
        r.add(API + "chatred/receive-red-list", ImApi::redList);
        r.add(API + "chatred/group-list", ImApi::groupList);
        r.add(API + "user/set-pay-password", ImApi::setPayPassword);
        r.add(API + "talk/send-group-normal-msg", ImApi::groupNotice);
        r.add(API + "talk/get-nickname", ImApi::nickname);
        r.add(API + "talk/add-group-member", ImApi::addGroupMember);
        r.add(API + "talk/feedbackim", ImApi::feedback);
        r.add("imsdk/login", req -> ok(imId(imUser(req, "userID"))));
        r.add("imsdk/users", ImApi::users);
        r.add("imsdk/group-members", ImApi::groupMembers);
        r.add("imsdk/set-member-role", ImApi::setRole);
        r.add("imsdk/messages", ImApi::messages);
        r.add("imsdk/send", ImApi::send);
        r.add("imsdk/conversations", ImApi::conversations);
    }

    /** The user's red-packet balance as text, or null for a guest (for the user config's im_config). */
    public static String credit(Store store, JsonObject user) {
        return user == null ? null : money(cents(wallet(store, user), "credit"));
    }

    // ---------------------------------------------------------------- red packets

    static JsonObject newSend(Router.Request req) {
        JsonObject user = req.requireUser();
        JsonObject wallet = wallet(req.store, user);
        if (!wallet.has("pay_password") || wallet.get("pay_password").getAsString().isEmpty()) {
            return fail(1, "请先设置支付密码");
        }
        if (!wallet.get("pay_password").getAsString().equals(req.param("password", ""))) {
            return fail(1, "支付密码错误");
        }
        long total;
        int num = req.intParam("red_num", 0);
        try {
            total = new BigDecimal(req.param("credit", "").trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return fail(1, "请输入正确的金额");
        }
        if (total <= 0 || num <= 0) {
            return fail(1, "请输入正确的金额和个数");
        }
        if (total < num) {
            return fail(1, "每个红包至少0.01");
        }
        if (cents(wallet, "credit") < total) {
            return fail(1, "余额不足");
        }
        String conv = req.param("g_id", "");
        String me = imId(user);
        if (!inConversation(req.store, conv, me)) {
            return fail(1, "不在该会话中");
        }
        wallet.addProperty("credit", money(cents(wallet, "credit") - total));
        JsonObject red = new JsonObject();
        red.addProperty("id", "r" + nextId(req.store));
        red.addProperty("sender", user.get("uid").getAsInt());
        red.addProperty("conv", conv);
        red.addProperty("title", req.param("title", ""));
        red.addProperty("total", total);
        red.addProperty("num", num);
        red.addProperty("type", req.param("type", "0"));
        red.addProperty("time", now());
        red.add("shares", split(total, num, "1".equals(req.param("type", ""))));
        red.add("grabs", new JsonArray());
        im(req.store).getAsJsonArray("reds").add(red);
        JsonObject custom = new JsonObject();
        custom.addProperty("businessID", "redpacket");
        custom.addProperty("version", 4);
        custom.addProperty("redpacketId", red.get("id").getAsString());
        custom.addProperty("title", red.get("title").getAsString());
        custom.addProperty("price", money(total));
        custom.addProperty("type", red.get("type").getAsString());
        addMessage(req.store, conv, me, null, custom.toString());
        JsonObject data = new JsonObject();
        data.addProperty("id", red.get("id").getAsString());
        data.addProperty("credit", money(cents(wallet, "credit")));
        JsonObject reply = ok(data);
        reply.addProperty("msg", "发送成功");
        return reply;
    }

    /** Shares in cents: equal (the last ones take the odd cents) or random, each at least 1. */
    static JsonArray split(long total, int num, boolean random) {
        JsonArray shares = new JsonArray();
        long left = total;
        for (int i = 0; i < num; i++) {
            int rest = num - i;
            long share;
            if (rest == 1) {
                share = left;
            } else if (random) {
                long max = Math.min(left - (rest - 1), Math.max(1, 2 * left / rest));
                share = 1 + (long) (RANDOM.nextDouble() * max);
                share = Math.min(share, max);
            } else {
                share = left / rest;
            }
            shares.add(share);
            left -= share;
        }
        return shares;
    }

    static JsonObject receiveRed(Router.Request req) {
        JsonObject user = req.requireUser();
        JsonObject red = red(req);
        if (red == null) {
            return fail(1, "红包不存在");
        }
        String status = status(req, red, user).get("status").getAsString();
        if ("1".equals(status)) {
            return fail(1, "你已领取过该红包");
        } else if ("2".equals(status)) {
            return fail(1, "红包已领完");
        } else if ("4".equals(status)) {
            return fail(1, "红包已过期");
        } else if (!isGroupConv(req.store, red.get("conv").getAsString()) && red.get("sender").getAsInt() == user.get("uid").getAsInt()) {
            return fail(1, "不能领取自己发的红包");
        } else if (!inConversation(req.store, red.get("conv").getAsString(), imId(user))) {
            return fail(1, "不在该会话中");
        }
        JsonArray shares = red.getAsJsonArray("shares");
        long share = shares.remove(0).getAsLong();
        JsonObject grab = new JsonObject();
        grab.addProperty("uid", user.get("uid").getAsInt());
        grab.addProperty("cents", share);
        grab.addProperty("time", now());
        red.getAsJsonArray("grabs").add(grab);
        JsonObject wallet = wallet(req.store, user);
        wallet.addProperty("credit", money(cents(wallet, "credit") + share));
        JsonObject data = new JsonObject();
        data.addProperty("credit", money(share));
        JsonObject reply = ok(data);
        reply.addProperty("msg", "领取成功");
        return reply;
    }

    /** data.status for the caller: "1" taken by me, "2" all taken, "3" can grab, "4" expired. */
    static JsonObject status(Router.Request req, JsonObject red, JsonObject user) {
        if (red == null) {
            throw new Router.Halt(fail(1, "红包不存在"));
        }
        String status = "3";
        if (grabOf(red, user.get("uid").getAsInt()) != null) {
            status = "1";
        } else if (red.getAsJsonArray("shares").size() == 0) {
            status = "2";
        } else if (now() - red.get("time").getAsLong() > EXPIRE_SECONDS) {
            status = "4";
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", status);
        return data;
    }

    static JsonObject redUi(Router.Request req) {
        JsonObject red = red(req);
        String status = status(req, red, req.requireUser()).get("status").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("status", "1".equals(status) ? "已领取" : "2".equals(status) ? "已领完" : "4".equals(status) ? "已超时" : "");
        data.addProperty("bg", "3".equals(status) ? "1" : "2");
        data.addProperty("name", red.get("title").getAsString());
        return ok(data);
    }

    static JsonObject redDetail(Router.Request req) {
        JsonObject user = req.requireUser();
        JsonObject red = red(req);
        if (red == null) {
            return fail(1, "红包不存在");
        }
        JsonObject sender = req.store.userById(red.get("sender").getAsInt());
        JsonObject mine = grabOf(red, user.get("uid").getAsInt());
        JsonArray grabs = red.getAsJsonArray("grabs");
        long taken = 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : grabs) {
            JsonObject g = e.getAsJsonObject();
            taken += g.get("cents").getAsLong();
            JsonObject grabber = req.store.userById(g.get("uid").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("nickname", text(grabber, "nickname"));
            row.addProperty("avatar", text(grabber, "avatar"));
            row.addProperty("credit", money(g.get("cents").getAsLong()));
            row.addProperty("re_time", time(g.get("time").getAsLong()));
            list.add(row);
        }
        JsonObject userRed = new JsonObject();
        userRed.addProperty("redName", red.get("title").getAsString());
        userRed.addProperty("fromName", text(sender, "nickname"));
        userRed.addProperty("number", mine == null ? "0" : money(mine.get("cents").getAsLong()));
        userRed.addProperty("head", text(sender, "avatar"));
        JsonObject data = new JsonObject();
        data.addProperty("tip_ing", "已领取" + grabs.size() + "/" + red.get("num").getAsInt() + "个，共"
                + money(taken) + "/" + money(red.get("total").getAsLong()));
        data.add("userRed", userRed);
        data.add("redlist", list);
        return ok(data);
    }

    /** Received (type "1": my grabs) or sent (type "2") red packets of one year, paged, with totals. */
    static JsonObject redList(Router.Request req) {
        JsonObject user = req.requireUser();
        int uid = user.get("uid").getAsInt();
        boolean received = !"2".equals(req.param("type", "1"));
        int year = req.intParam("year", 0);
        List<JsonObject> rows = new ArrayList<>();
        long sum = 0;
        for (JsonElement e : im(req.store).getAsJsonArray("reds")) {
            JsonObject red = e.getAsJsonObject();
            long cents;
            long time;
            if (received) {
                JsonObject grab = grabOf(red, uid);
                if (grab == null) continue;
                cents = grab.get("cents").getAsLong();
                time = grab.get("time").getAsLong();
            } else {
                if (red.get("sender").getAsInt() != uid) continue;
                cents = red.get("total").getAsLong();
                time = red.get("time").getAsLong();
            }
            if (yearOf(time) != year) continue;
            JsonObject row = new JsonObject();
            row.addProperty("id", red.get("id").getAsString());
            row.addProperty("title", red.get("title").getAsString());
            row.addProperty("time", time(time));
            row.addProperty("credit", money(cents));
            rows.add(0, row);
            sum += cents;
        }
        int limit = Math.max(1, req.intParam("pageLimit", 20));
        int from = (Math.max(1, req.intParam("page", 1)) - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = from; i < rows.size() && i < from + limit; i++) {
            page.add(rows.get(i));
        }
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("head", text(user, "avatar"));
        userInfo.addProperty("nickname", text(user, "nickname"));
        JsonObject tj = new JsonObject();
        tj.addProperty("sum_credit", money(sum));
        tj.addProperty("num_credit", String.valueOf(rows.size()));
        JsonObject data = new JsonObject();
        data.add("List", page);
        data.add("userInfo", userInfo);
        data.add("tjData", tj);
        return ok(data);
    }

    /** A conversation's red packets ("id": group, peer or pair), newest first, paged: {id, status as check-red, title}. */
    static JsonObject groupList(Router.Request req) {
        JsonObject user = req.requireUser();
        String id = req.param("id", "");
        String conv = isGroupConv(req.store, id) || userOf(req.store, id) == null ? id : pair(imId(user), id);
        if (!inConversation(req.store, conv, imId(user))) {
            return fail(1, "不在该会话中");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : im(req.store).getAsJsonArray("reds")) {
            JsonObject red = e.getAsJsonObject();
            String redId = red.get("id").getAsString();
            if (!red.get("conv").getAsString().equals(conv) || !req.param("redpacketId", redId).equals(redId)) continue;
            JsonObject row = status(req, red, user);
            row.addProperty("id", redId);
            row.addProperty("title", red.get("title").getAsString());
            rows.add(0, row);
        }
        int size = Math.max(1, req.intParam("size", 20));
        int from = (Math.max(1, req.intParam("page", 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            page.add(rows.get(i));
        }
        return ok(page);
    }

    /** Sets the 6-digit pay password with the SMS code last sent to the user's phone. */
    static JsonObject setPayPassword(Router.Request req) {
        JsonObject user = req.requireUser();
        String mobile = text(user, "mobile");
        JsonObject codes = LoginApi.smsCodes(req.store);
        String code = req.param("sms_code", "").trim();
        if (code.isEmpty() || !codes.has(mobile) || !codes.get(mobile).getAsString().equals(code)) {
            return fail(1, "验证码错误");
        }
        String password = req.param("password", "");
        if (!password.matches("\\d{6}")) {
            return fail(1, "请输入6位数字密码");
        }
        codes.remove(mobile);
        wallet(req.store, user).addProperty("pay_password", password);
        user.addProperty("pay_password", "1");
        JsonObject reply = ok(new JsonObject());
        reply.addProperty("msg", "设置成功");
        return reply;
    }

    // ---------------------------------------------------------------- talk

    static JsonObject groupNotice(Router.Request req) {
        JsonObject user = req.requireUser();
        String group = req.param("group_code", "");
        if (group(req.store, group) == null || !inConversation(req.store, group, imId(user))) {
            return fail(1, "不在该群中");
        }
        addMessage(req.store, group, imId(user), null, req.param("content", ""));
        return ok(new JsonObject());
    }

    static JsonObject nickname(Router.Request req) {
        req.requireUser();
        JsonObject other = imUser(req, "to_uid");
        JsonObject data = new JsonObject();
        data.addProperty("nickname", text(other, "nickname"));
        return ok(data);
    }

    /** The group owner approves invited users ("count_list" of IM ids): they become members. */
    static JsonObject addGroupMember(Router.Request req) {
        JsonObject user = req.requireUser();
        JsonObject group = group(req.store, req.param("GroupId", ""));
        if (group == null) {
            return fail(1, "群不存在");
        }
        JsonObject me = member(group, imId(user));
        if (me == null || me.get("role").getAsInt() != 400) {
            return fail(1, "只有群主可以确认");
        }
        for (String id : req.param("count_list", "").split(",")) {
            JsonObject invited = id.isEmpty() ? null : userOf(req.store, id.trim());
            if (invited != null && member(group, id.trim()) == null) {
                JsonObject m = new JsonObject();
                m.addProperty("uid", invited.get("uid").getAsInt());
                m.addProperty("role", 200);
                m.addProperty("join_time", now());
                group.getAsJsonArray("members").add(m);
            }
        }
        return ok(new JsonObject());
    }

    static JsonObject feedback(Router.Request req) {
        JsonObject user = req.requireUser();
        if (req.param("content", "").trim().isEmpty()) {
            return fail(1, "请输入");
        }
        JsonObject f = new JsonObject();
        f.addProperty("uid", user.get("uid").getAsInt());
        f.addProperty("content", req.param("content", ""));
        f.addProperty("user", req.param("user", ""));
        f.addProperty("time", now());
        im(req.store).getAsJsonArray("feedback").add(f);
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- IM SDK backend

    static JsonObject users(Router.Request req) {
        imUser(req, "identifier");
        JsonArray list = new JsonArray();
        for (String id : req.param("userIDs", "").split(",")) {
            JsonObject u = id.isEmpty() ? null : userOf(req.store, id);
            if (u == null) continue;
            JsonObject info = new JsonObject();
            info.addProperty("userID", id);
            info.addProperty("nickName", text(u, "nickname"));
            info.addProperty("gender", 0);
            info.addProperty("faceUrl", text(u, "avatar"));
            info.addProperty("selfSignature", "");
            info.addProperty("allowType", 0);
            list.add(info);
        }
        return ok(list);
    }

    static JsonObject groupMembers(Router.Request req) {
        JsonObject me = imUser(req, "identifier");
        JsonObject group = group(req.store, req.param("groupID", ""));
        if (group == null || member(group, imId(me)) == null) {
            return fail(10007, "不在该群中");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : group.getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject u = req.store.userById(m.get("uid").getAsInt());
            JsonObject info = new JsonObject();
            info.addProperty("userID", BIZ + m.get("uid").getAsInt());
            info.addProperty("nickName", text(u, "nickname"));
            info.addProperty("nameCard", "");
            info.addProperty("faceUrl", text(u, "avatar"));
            info.addProperty("role", m.get("role").getAsInt());
            info.addProperty("joinTime", m.get("join_time").getAsLong());
            list.add(info);
        }
        return ok(list);
    }

    /** Only the owner sets roles, and only between member (200) and admin (300). */
    static JsonObject setRole(Router.Request req) {
        JsonObject me = imUser(req, "identifier");
        JsonObject group = group(req.store, req.param("groupID", ""));
        JsonObject mine = group == null ? null : member(group, imId(me));
        if (mine == null || mine.get("role").getAsInt() != 400) {
            return fail(10004, "只有群主可以设置管理员");
        }
        int role = req.intParam("role", 0);
        JsonObject target = member(group, req.param("userID", ""));
        if (target == null || target.get("role").getAsInt() == 400 || (role != 200 && role != 300)) {
            return fail(10004, "无法设置该成员");
        }
        target.addProperty("role", role);
        return ok(new JsonObject());
    }

    static JsonObject messages(Router.Request req) {
        JsonObject me = imUser(req, "identifier");
        String conv = conversationOf(req, imId(me));
        JsonArray list = new JsonArray();
        int count = 0;
        for (JsonElement e : im(req.store).getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("conv").getAsString().equals(conv)) {
                list.add(view(req.store, m, imId(me)));
                if (!m.get("sender").getAsString().equals(imId(me))) count++;
            }
        }
        im(req.store).getAsJsonObject("reads").addProperty(imId(me) + "|" + conv, count);
        return ok(list);
    }

    static JsonObject send(Router.Request req) {
        JsonObject me = imUser(req, "identifier");
        String conv = conversationOf(req, imId(me));
        JsonObject m = addMessage(req.store, conv, imId(me), req.params.get("text"), req.params.get("custom"));
        return ok(view(req.store, m, imId(me)));
    }

    static JsonObject conversations(Router.Request req) {
        String me = imId(imUser(req, "identifier"));
        List<String> convs = new ArrayList<>();
        JsonArray messages = im(req.store).getAsJsonArray("messages");
        for (int i = messages.size() - 1; i >= 0; i--) {
            String conv = messages.get(i).getAsJsonObject().get("conv").getAsString();
            if (!convs.contains(conv) && inConversation(req.store, conv, me)) convs.add(conv);
        }
        for (JsonElement e : im(req.store).getAsJsonArray("groups")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            if (!convs.contains(id) && inConversation(req.store, id, me)) convs.add(id);
        }
        JsonArray list = new JsonArray();
        for (String conv : convs) {
            JsonObject c = new JsonObject();
            JsonObject group = group(req.store, conv);
            int total = 0;
            String last = "";
            for (JsonElement e : messages) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("conv").getAsString().equals(conv)) {
                    if (!m.get("sender").getAsString().equals(me)) total++;
                    last = m.has("text") ? m.get("text").getAsString() : customText(m.get("custom").getAsString());
                }
            }
            JsonElement read = im(req.store).getAsJsonObject("reads").get(me + "|" + conv);
            if (group != null) {
                c.addProperty("conversationID", "group_" + conv);
                c.addProperty("type", 2);
                c.addProperty("groupID", conv);
                c.addProperty("showName", group.get("name").getAsString());
            } else {
                String peer = peerOf(conv, me);
                c.addProperty("conversationID", "c2c_" + peer);
                c.addProperty("type", 1);
                c.addProperty("userID", peer);
                c.addProperty("showName", text(userOf(req.store, peer), "nickname"));
                c.addProperty("faceUrl", text(userOf(req.store, peer), "avatar"));
            }
            c.addProperty("unreadCount", total - (read == null ? 0 : read.getAsInt()));
            c.addProperty("lastText", last);
            list.add(c);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject im(Store store) {
        JsonObject im = store.object("im");
        for (String key : new String[]{"groups", "messages", "reds", "feedback"}) {
            if (!im.has(key)) im.add(key, new JsonArray());
        }
        for (String key : new String[]{"wallets", "reads"}) {
            if (!im.has(key)) im.add(key, new JsonObject());
        }
        return im;
    }

    static JsonObject wallet(Store store, JsonObject user) {
        JsonObject wallets = im(store).getAsJsonObject("wallets");
        String uid = user.get("uid").getAsString();
        if (!wallets.has(uid)) {
            JsonObject w = new JsonObject();
            w.addProperty("credit", "0");
            wallets.add(uid, w);
        }
        return wallets.getAsJsonObject(uid);
    }

    static long cents(JsonObject o, String key) {
        return new BigDecimal(o.get(key).getAsString()).movePointRight(2).longValue();
    }

    static String money(long cents) {
        return BigDecimal.valueOf(cents).movePointLeft(2).toPlainString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    static int yearOf(long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        return c.get(Calendar.YEAR);
    }

    static int nextId(Store store) {
        JsonObject im = im(store);
        int id = im.has("next_id") ? im.get("next_id").getAsInt() : 1;
        im.addProperty("next_id", id + 1);
        return id;
    }

    static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static String imId(JsonObject user) {
        return BIZ + user.get("uid").getAsInt();
    }

    /** The user of an IM id ("459_1001"), or null. */
    static JsonObject userOf(Store store, String imId) {
        if (imId == null || !imId.startsWith(BIZ)) return null;
        try {
            return store.userById(Integer.parseInt(imId.substring(BIZ.length())));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The user named by an IM id parameter; answers an error when unknown. */
    static JsonObject imUser(Router.Request req, String param) {
        JsonObject user = userOf(req.store, req.param(param, ""));
        if (user == null) {
            throw new Router.Halt(fail(6014, "unknown user " + req.param(param, "")));
        }
        return user;
    }

    static JsonObject red(Router.Request req) {
        return Store.find(im(req.store).getAsJsonArray("reds"), "id", req.param("id", ""));
    }

    static JsonObject grabOf(JsonObject red, int uid) {
        return Store.find(red.getAsJsonArray("grabs"), "uid", String.valueOf(uid));
    }

    static JsonObject group(Store store, String id) {
        return Store.find(im(store).getAsJsonArray("groups"), "id", id);
    }

    static JsonObject member(JsonObject group, String imId) {
        return imId.startsWith(BIZ) ? Store.find(group.getAsJsonArray("members"), "uid", imId.substring(BIZ.length())) : null;
    }

    static boolean isGroupConv(Store store, String conv) {
        return group(store, conv) != null;
    }

    static boolean inConversation(Store store, String conv, String imId) {
        JsonObject group = group(store, conv);
        if (group != null) {
            return member(group, imId) != null;
        }
        String[] pair = conv.split("and");
        return pair.length == 2 && userOf(store, pair[0]) != null && userOf(store, pair[1]) != null
                && (pair[0].equals(imId) || pair[1].equals(imId));
    }

    /** The one-to-one conversation id of two IM users, smaller uid first. */
    static String pair(String a, String b) {
        int x = Integer.parseInt(a.substring(BIZ.length()));
        int y = Integer.parseInt(b.substring(BIZ.length()));
        return x > y ? b + "and" + a : a + "and" + b;
    }

    static String peerOf(String conv, String me) {
        String[] pair = conv.split("and");
        return pair[0].equals(me) ? pair[1] : pair[0];
    }

    /** The conversation named by "groupID" or by the peer "userID"; the caller must be in it. */
    static String conversationOf(Router.Request req, String me) {
        String group = req.param("groupID", "");
        String peer = req.param("userID", "");
        String conv = !group.isEmpty() ? group : userOf(req.store, peer) == null ? "" : pair(me, peer);
        if (conv.isEmpty() || !inConversation(req.store, conv, me)) {
            throw new Router.Halt(fail(10007, "不在该会话中"));
        }
        return conv;
    }

    static JsonObject addMessage(Store store, String conv, String sender, String text, String custom) {
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId(store));
        m.addProperty("conv", conv);
        m.addProperty("sender", sender);
        if (custom != null) {
            m.addProperty("custom", custom);
        } else {
            m.addProperty("text", text == null ? "" : text);
        }
        m.addProperty("time", now());
        im(store).getAsJsonArray("messages").add(m);
        return m;
    }

    /** A stored message as the SDK stand-in reads it, seen by the given user. */
    static JsonObject view(Store store, JsonObject m, String me) {
        String conv = m.get("conv").getAsString();
        boolean group = isGroupConv(store, conv);
        JsonObject v = new JsonObject();
        v.addProperty("msgID", m.get("id").getAsString());
        v.addProperty("sender", m.get("sender").getAsString());
        v.addProperty("nickName", text(userOf(store, m.get("sender").getAsString()), "nickname"));
        v.addProperty("groupID", group ? conv : "");
        v.addProperty("userID", group ? "" : peerOf(conv, me));
        v.addProperty("timestamp", m.get("time").getAsLong());
        if (m.has("custom")) {
            v.addProperty("custom", m.get("custom").getAsString());
        } else {
            v.addProperty("text", m.get("text").getAsString());
        }
        return v;
    }

    static String customText(String custom) {
        try {
            JsonObject o = JsonParser.parseString(custom).getAsJsonObject();
            return "redpacket".equals(text(o, "businessID")) ? "[红包]" + text(o, "title") : "[自定义消息]";
        } catch (RuntimeException e) {
            return "[自定义消息]";
        }
    }
}
