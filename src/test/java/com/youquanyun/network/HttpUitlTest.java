/*
 * Checks HttpUitl's request helpers against a JDK HttpServer on a free local port. The server logs
 * each request's method, URI, token header and body into a queue, then replies with a fixed JSON,
 * or with 404 for paths containing "missing". Each test sends a request, waits for its callback,
 * then takes the logged line and compares it. Setup and teardown start and stop the server and
 * restore the static base URL and token shared with other tests.
 */
package com.youquanyun.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.by.yuquan.base.Url;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Talks to a small local server that echoes the token header, query and form body. */
@RunWith(RobolectricTestRunner.class)
public class HttpUitlTest {

    private HttpServer server;
    private String base;
    private String savedBaseUrl;
    /**
     * Filled on server threads and read by the test thread; take blocks until a line arrives.
     */
    private final BlockingQueue<String> seen = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the OS pick a free port, which base then records.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = read(exchange.getRequestBody());
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " token=" + exchange.getRequestHeaders().getFirst("token") + " body=" + body);
            boolean missing = exchange.getRequestURI().getPath().contains("missing");
            byte[] reply = "{\"code\":0,\"data\":{\"n\":2}}".getBytes(StandardCharsets.UTF_8);
            // Paths containing "missing" get 404 with the same body, so a failure comes from the
            // status code alone.
            exchange.sendResponseHeaders(missing ? 404 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Saved so tests can point BASEURL at this server and teardown can restore it.
        savedBaseUrl = Url.getInstance().BASEURL;
    }

    @After
    public void stopServer() {
        server.stop(0);
        Url.getInstance().BASEURL = savedBaseUrl;
        // Resets the static token so no later test inherits one.
        HttpUitl.TOKEN = "";
    }

    @Test
    public void tokenTravelsAsHeaderExceptOnPlainGet() throws Exception {
        HttpUitl.TOKEN = "tk1";
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "2");

        await(callback -> HttpUitl.post(base + "/a", params, callback));
        assertEquals("POST /a token=tk1 body=page=2", seen.take());
        await(callback -> HttpUitl.postAsToken(base + "/b", params, callback));
        assertEquals("POST /b token=tk1 body=page=2", seen.take());
        await(callback -> HttpUitl.getastoken(base + "/c", params, callback));
        assertEquals("GET /c?page=2 token=tk1 body=", seen.take());
        await(callback -> HttpUitl.get(base + "/d", params, callback));
        // Plain get sends no token header, so getFirst returns null.
        assertEquals("GET /d?page=2 token=null body=", seen.take());

        HttpUitl.TOKEN = "";
        await(callback -> HttpUitl.post(base + "/e", params, callback));
        // An empty token leaves the header off even on post.
        assertEquals("POST /e token=null body=page=2", seen.take());
    }

    @Test
    public void postUrlPostsUnderBaseUrlAndAnswersOnTheUiThreadWithNullOnFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Url.getInstance().BASEURL = base;
        HttpUitl.TOKEN = "tk2";
        HashMap<String, String> params = new HashMap<>();
        params.put("device_type", "1");

        JSONObject[] result = new JSONObject[1];
        boolean[] onUiThread = new boolean[1];
        boolean[] called = new boolean[1];
        HttpUitl.CallBackInterFace callBack = obj -> {
            result[0] = obj;
            onUiThread[0] = Looper.myLooper() == Looper.getMainLooper();
            called[0] = true;
        };

        // The relative path is resolved under BASEURL and reaches the server as /api/459/....
        HttpUitl.postUrl("api/459/amoy_v2/activity/get-advert-info", activity, params, callBack);
        loopUntil(called);
        assertEquals("POST /api/459/amoy_v2/activity/get-advert-info token=tk2 body=device_type=1", seen.take());
        assertTrue(onUiThread[0]);
        assertEquals(2, result[0].getJSONObject("data").getInt("n"));

        called[0] = false;
        // The 404 reply reaches the callback as a null object.
        HttpUitl.postUrl("missing", activity, params, callBack);
        loopUntil(called);
        assertNull(result[0]);
    }

    private interface Request {
        void send(Callback callback);
    }

    /**
     * Blocks until the callback fires on either branch. Closing the response releases its
     * connection, and the assertion fails if 10 seconds pass.
     */
    private static void await(Request request) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        request.send(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * The callback is posted to the main looper, so this drains that looper every 10 ms until the
     * flag is set. It fails after 10 seconds.
     */
    private static void loopUntil(boolean[] called) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!called[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(called[0]);
    }

    /**
     * Reads the whole stream in 1024-byte chunks and decodes it as UTF-8; an empty body gives an
     * empty string.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
