package com.by.yuquan.app;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import standin.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test support: one stand-in server per test JVM, and the app pointed at it through its own address setting. */
public final class TestServer {
    private static StandInServer server;

    private TestServer() {
    }

    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Saves the custom server address as SettingIpActivity does and applies it as a restart would. */
    public static StandInServer pointApp(Context context) {
        StandInServer s = get();
        SharedPreferencesUtils.put(context, "ip_state", 3);
        SharedPreferencesUtils.put(context, "ip_zdy_url", s.baseUrl());
        SharedPreferencesUtils.put(context, "ip_h5_url", s.baseUrl() + "/dist/#");
        Url.getInstance().restore(context);
        return s;
    }

    /** An address whose server answers every request with this text as is (replies the stand-in never gives). */
    public static String rawReply(String body) throws IOException {
        HttpServer raw = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        raw.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        raw.start();
        return "http://127.0.0.1:" + raw.getAddress().getPort() + "/raw";
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in 10 s");
    }

    /** Lets the next tap through ClickUtils' and ButterKnife's repeat guards (static, wall-clock). */
    public static void allowTap() {
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap a while after the last one, then the main looper runs. */
    public static void tap(View view) {
        allowTap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
