// Part of the stand-in for the app's own server: the web screens' calls (ad reward count, paid
// level-up orders). Orders are kept in the store's "pay_orders" and stay unpaid: no payment
// service reports back here.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static standin.Router.fail;
import static standin.Router.ok;
import static standin.StandInServer.API;

/**
 * Registers two routes on the Router: one bumps a per-user ad counter in the store's advert_num
 * object after checking an MD5 signature over the timestamp; the other looks up the chosen paid
 * item in the user's next level, appends an order numbered from the pay_orders size, and answers
 * either a WeChat-style parameter map signed by MD5 over its key-sorted key=value pairs or an
 * Alipay-style query string.
 */
public class WebApi {

    /** The merchant account the server pays through (WeChat Pay / Alipay). */
    static final String WX_APPID = "wx0000000000000000";
    static final String WX_PARTNERID = "1900000109";
    static final String ALI_APPID = "2021000000000000";

    static void register(Router r) {
        r.add("api/459/treasurechet/activity-degree/update-user-advert-num", WebApi::advertNum);
        r.add(API + "equity/pay-upgrade", WebApi::payUpgrade);
    }

    /** Counts one watched ad for the user; sign must be md5("Ad" + timestamp). */
    private static JsonObject advertNum(Router.Request req) {
        JsonObject user = req.requireUser();
        String timestamp = req.param("timestamp", "");
        if (timestamp.isEmpty() || !md5("Ad" + timestamp).equals(req.param("sign", ""))) {
            return fail(1, "签名错误");
        }
        JsonObject counts = req.store.object("advert_num");
        String uid = user.get("uid").getAsString();
        int num = counts.has(uid) ? counts.get(uid).getAsInt() + 1 : 1;
        counts.addProperty(uid, num);
        JsonObject data = new JsonObject();
        data.addProperty("advert_num", num);
        data.addProperty("id", req.param("id", ""));
        return ok(data);
    }

    /**
     * Orders the paid level-up the page chose (data: the chosen "fufei" entry of the user's next
     * level, by name) and answers the order for pay_type "wxpay" (payOrder) or "alipay" (orderInfo).
     */
    private static JsonObject payUpgrade(Router.Request req) {
        JsonObject user = req.requireUser();
        String payType = req.param("pay_type", "");
        if (!"wxpay".equals(payType) && !"alipay".equals(payType)) {
            return fail(1, "不支持的支付方式");
        }
        String name;
        try {
            JsonElement chosen = JsonParser.parseString(req.param("data", ""));
            name = chosen.isJsonObject() ? chosen.getAsJsonObject().get("name").getAsString() : chosen.getAsString();
        } catch (Exception e) {
            return fail(1, "参数错误");
        }
        JsonObject level = Store.find(req.store.object("myself").getAsJsonArray("levels"), "level",
                String.valueOf(user.get("level").getAsInt() + 1));
        JsonObject item = level == null || !level.has("fufei") ? null : Store.find(level.getAsJsonArray("fufei"), "name", name);
        if (item == null) {
            return fail(1, "没有可购买的升级项");
        }
        JsonArray orders = req.store.array("pay_orders");
        String orderNo = "UP" + (100000 + orders.size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("order_no", orderNo);
        order.add("uid", user.get("uid"));
        order.add("level", level.get("level"));
        order.add("name", item.get("name"));
        order.add("money", item.get("money"));
        order.addProperty("pay_type", payType);
        order.addProperty("status", "unpaid");
        orders.add(order);

        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        if ("wxpay".equals(payType)) {
            Map<String, String> pay = new TreeMap<>();
            pay.put("appid", WX_APPID);
            pay.put("partnerid", WX_PARTNERID);
            pay.put("prepayid", "wx" + md5(orderNo).substring(0, 20));
            pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("package", "Sign=WXPay");
            JsonObject payOrder = new JsonObject();
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> e : pay.entrySet()) {
                payOrder.addProperty(e.getKey(), e.getValue());
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            payOrder.addProperty("sign", md5(signed.append("key=").append(WX_PARTNERID).toString()).toUpperCase());
            data.add("payOrder", payOrder);
        } else {
            data.addProperty("orderInfo", "app_id=" + ALI_APPID + "&out_trade_no=" + orderNo
                    + "&total_amount=" + item.get("money").getAsString() + "&subject=" + item.get("name").getAsString());
        }
        return ok(data);
    }

    static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
