package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The red-packet rules of the stand-in server (seed: 1001 has 100.00 and password 123456, 1002 50.00 / 654321). */
public class ImApiTest {
    private Store store;
    private String token1001;
    private String token1002;

    @Before
    public void freshStore() throws Exception {
        store = Store.fromSeed();
        token1001 = store.login(store.userById(1001));
        token1002 = store.login(store.userById(1002));
    }

    private JsonObject call(Router.Handler handler, String token, String... params) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        try {
            return handler.handle(new Router.Request("", map, token, "http://127.0.0.1", store));
        } catch (Router.Halt h) {
            return h.reply;
        }
    }

    private JsonObject send(String token, String credit, String num, String type, String gId, String password) {
        return call(ImApi::newSend, token, "title", "t", "credit", credit, "red_num", num, "type", type,
                "g_id", gId, "password", password);
    }

    private String balance(int uid) {
        return ImApi.credit(store, store.userById(uid));
    }

    @Test
    public void sharesAddUpToTheTotalEachAtLeastOneCent() {
        JsonArray equal = ImApi.split(100, 3, false);
        assertEquals("[33,33,34]", equal.toString());
        for (int run = 0; run < 50; run++) {
            JsonArray random = ImApi.split(100, 7, true);
            long sum = 0;
            for (JsonElement e : random) {
                assertTrue(e.getAsLong() >= 1);
                sum += e.getAsLong();
            }
            assertEquals(7, random.size());
            assertEquals(100, sum);
        }
    }

    @Test
    public void eachMemberGrabsOneShareUntilNoneIsLeft() {
        JsonObject sent = send(token1001, "0.30", "2", "2", "459_group_1", "123456");
        assertEquals(0, sent.get("code").getAsInt());
        assertEquals("99.70", balance(1001));
        String id = sent.getAsJsonObject("data").get("id").getAsString();

        assertEquals("0.15", call(ImApi::receiveRed, token1002, "id", id).getAsJsonObject("data").get("credit").getAsString());
        assertEquals("50.15", balance(1002));
        JsonObject again = call(ImApi::receiveRed, token1002, "id", id);
        assertEquals(1, again.get("code").getAsInt());
        assertEquals("你已领取过该红包", again.get("msg").getAsString());
        assertEquals("50.15", balance(1002));

        assertEquals(0, call(ImApi::receiveRed, token1001, "id", id).get("code").getAsInt());
        assertEquals("99.85", balance(1001));
    }

    @Test
    public void lastShareGoneMeansAllTaken() {
        String id = send(token1002, "1", "1", "1", "459_group_1", "654321").getAsJsonObject("data").get("id").getAsString();
        assertEquals(0, call(ImApi::receiveRed, token1001, "id", id).get("code").getAsInt());
        JsonObject late = call(ImApi::receiveRed, token1002, "id", id);
        assertEquals("红包已领完", late.get("msg").getAsString());
        assertEquals("2", call(ImApi::redUi, token1002, "id", id).getAsJsonObject("data").get("bg").getAsString());
    }

    @Test
    public void wrongPasswordOrTooLittleBalanceSendsNothing() {
        JsonObject wrong = send(token1001, "1", "1", "0", "459_1001and459_1002", "111111");
        assertEquals("支付密码错误", wrong.get("msg").getAsString());
        JsonObject tooMuch = send(token1002, "50.01", "1", "0", "459_1001and459_1002", "654321");
        assertEquals("余额不足", tooMuch.get("msg").getAsString());
        assertEquals("100.00", balance(1001));
        assertEquals("50.00", balance(1002));
        assertEquals(2, ImApi.im(store).getAsJsonArray("reds").size());
        JsonObject stranger = send(token1001, "1", "1", "0", "459_1002and459_1003", "123456");
        assertEquals("不在该会话中", stranger.get("msg").getAsString());
    }

    @Test
    public void recordsFilterByYearAndType() {
        JsonObject received2022 = call(ImApi::redList, token1001, "page", "1", "pageLimit", "20", "year", "2022", "type", "1")
                .getAsJsonObject("data");
        assertEquals(1, received2022.getAsJsonArray("List").size());
        assertEquals("1.20", received2022.getAsJsonObject("tjData").get("sum_credit").getAsString());
        JsonObject sent2022 = call(ImApi::redList, token1001, "page", "1", "pageLimit", "20", "year", "2022", "type", "2")
                .getAsJsonObject("data");
        assertEquals(0, sent2022.getAsJsonArray("List").size());
        JsonObject sent2021 = call(ImApi::redList, token1001, "page", "1", "pageLimit", "20", "year", "2021", "type", "2")
                .getAsJsonObject("data");
        assertEquals("r_s1", sent2021.getAsJsonArray("List").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("5.00", sent2021.getAsJsonObject("tjData").get("sum_credit").getAsString());
        JsonObject page2 = call(ImApi::redList, token1001, "page", "2", "pageLimit", "20", "year", "2021", "type", "2")
                .getAsJsonObject("data");
        assertEquals(0, page2.getAsJsonArray("List").size());
        assertEquals("1", page2.getAsJsonObject("tjData").get("num_credit").getAsString());
    }
}
