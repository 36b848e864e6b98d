/*
 * Checks, under Robolectric, how service calls turn server replies into success or fail callbacks,
 * and how request addresses are built. setUp starts a StandInServer, saves its base URL under
 * ip_zdy_url with ip_state 3, and has Url reload its fields from those preferences, so the service
 * requests in these tests go to that server. Each test drives a service through await, which
 * blocks on a latch until one callback fires and then drains the main looper. Url is a shared
 * singleton, so the tests that change BIZID set it back to 459 and rebuild the fields afterwards.
 */
package com.by.yuquan.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.by.yuquan.app.TestServer;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.youquanyun.network.HttpUitl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import standin.StandInServer;

/** Reply-code routing of UquanServiceImp, through ConfigService, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UquanServiceImpRoutingTest {

    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // start is given port 0, and the tests read the real address back through baseUrl()
        // instead of assuming a port.
        server = StandInServer.start(0);
        context = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(context, "ip_state", 3);
        SharedPreferencesUtils.put(context, "ip_zdy_url", server.baseUrl());
        // restore runs after both preferences are written because the request fields are rebuilt
        // from them; savedCustomAddressIsAppliedToEveryRequestField checks the outcome.
        Url.getInstance().restore(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for one callback; returns {"success"|"fail", map}. */
    private Object[] await(java.util.function.Consumer<OnLoadListener<HashMap>> request) throws Exception {
        // Slot 0 holds which callback ran and slot 1 the map it got; the array lets the anonymous
        // listener hand results back to this method.
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        request.accept(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                result[0] = "success";
                result[1] = map;
                done.countDown();
            }

            @Override
            public void fail(HashMap map) {
                result[0] = "fail";
                result[1] = map;
                done.countDown();
            }
        });
        // The ten-second bound turns a reply that reaches neither callback into a failed "no
        // callback" assert instead of a hung test.
        assertTrue("no callback", done.await(10, TimeUnit.SECONDS));
        Thread.sleep(300); // the handler message may be queued just after the callback
        // Idling runs the main-looper messages queued so far, so their effects are in place before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void code0IsSuccessAndOtherCodesFailWithTheServerMessage() throws Exception {
        // Type 1 is answered with code 0 and routed to success; footer is turned into a string and
        // parsed with Gson to read num.
        Object[] ok = await(l -> ConfigService.getInstance(context).getAppConfig("1", l));
        assertEquals("success", ok[0]);
        HashMap data = (HashMap) ((HashMap) ok[1]).get("data");
        HashMap footer = new Gson().fromJson(String.valueOf(data.get("footer")), HashMap.class);
        assertEquals("4", footer.get("num"));
        assertEquals("0", String.valueOf(data.get("is_app_store")));

        // Type 9 gets a non-zero code, and the fail map carries the server's code 1 and its msg.
        Object[] bad = await(l -> ConfigService.getInstance(context).getAppConfig("9", l));
        assertEquals("fail", bad[0]);
        assertNotNull(bad[1]);
        assertEquals("1", String.valueOf(((HashMap) bad[1]).get("code")));
        assertEquals("no page config of type 9", ((HashMap) bad[1]).get("msg"));
    }

    @Test
    public void emptyOrNonObjectRepliesFailInsteadOfGoingUnanswered() throws Exception {
        // rawReply points each field at a body of empty text, HTML or a JSON array; none is a JSON
        // object, and each call must still end in fail.
        Url.getInstance().SMS_CODE = TestServer.rawReply("");
        Url.getInstance().Brand_All = TestServer.rawReply("<html>");
        Url.getInstance().INVITATION_DATA = TestServer.rawReply("[]");
        assertEquals("fail", await(l -> LoginService.getInstance(context).getSmsCodeV2("13800000000", "", l))[0]);
        Object[] html = await(l -> SuperService.getInstance(context).getBrandListAll(l));
        assertEquals("fail", html[0]);
        // The HTML reply's fail map holds code 404 as an Integer, which is what assertEquals
        // compares against.
        assertEquals(404, ((HashMap) html[1]).get("code"));
        assertEquals("fail", await(l -> MySelfService.getInstance(context).postInvitationData(l))[0]);
    }

    @Test
    public void shareOfAnUnknownGoodsFailsOnce() throws Exception {
        // A one-element array lets the wrapping listener count fail calls.
        final int[] fails = new int[1];
        // The wrapper forwards to await's listener, so await returns after the first callback; its
        // sleep and looper idle come before the count is read, so a second fail arriving in that
        // time is counted.
        await(l -> GoodService.getInstance(context).getGoodsShare("0", "11", new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                l.success(map);
            }

            @Override
            public void fail(HashMap map) {
                fails[0]++;
                l.fail(map);
            }
        }));
        assertEquals(1, fails[0]);
    }

    private static int busyConnections() throws Exception {
        // CLIENT is a private static field, reached by reflection to get the shared OkHttpClient
        // and its pool.
        java.lang.reflect.Field client = HttpUitl.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        ConnectionPool pool = ((OkHttpClient) client.get(null)).connectionPool();
        // Busy means pooled but not idle.
        return pool.connectionCount() - pool.idleConnectionCount();
    }

    @Test
    public void httpErrorRepliesReleaseTheirConnection() throws Exception {
        Url.getInstance().BIZID = 460; // no such paths on the stand-in: every reply is HTTP 404
        // setAttributeValue rebuilds the request fields from BIZID, so it has to follow each
        // change to BIZID.
        Url.getInstance().setAttributeValue();
        try {
            int busy = busyConnections();
            await(l -> LoginService.getInstance(context).getSmsCodeV2("13800000000", "", l));
            await(l -> SuperService.getInstance(context).getBrandListAll(l));
            await(l -> GoodService.getInstance(context).getGoodsShare("0", "11", l));
            // After three calls that each get HTTP 404, the busy count must not rise above the
            // count taken before them.
            assertTrue(busyConnections() <= busy);
        } finally {
            // The finally block restores 459 so later tests on the shared Url see the original
            // paths even when an assert fails.
            Url.getInstance().BIZID = 459;
            Url.getInstance().setAttributeValue();
        }
    }

    @Test
    public void savedCustomAddressIsAppliedToEveryRequestField() {
        // The expected value shows the field layout: base URL, /api/, BIZID, then the path.
        assertEquals(server.baseUrl() + "/api/459/amoy_v2/config/get-app-config", Url.getInstance().APP_CONFIG);
        Url.getInstance().BIZID = 460;
        Url.getInstance().setAttributeValue();
        assertTrue(Url.getInstance().USER_INFO.startsWith(server.baseUrl() + "/api/460/amoy_v2/"));
        Url.getInstance().BIZID = 459;
        Url.getInstance().setAttributeValue();
    }
}
