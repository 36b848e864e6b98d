/*
 * Starts the app from its launcher and walks it as a user would. It prints what each reached
 * screen and dialog shows, and taps "同意" and "立即体验" where they appear. run builds the launcher and
 * hands each current activity to follow. follow turns the main looper, builds every activity the
 * app starts, and returns the last one, which the next link is opened from. print, collect and
 * find read and search the visible view trees.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (build/start.sh): the stand-in server, the app pointed at it through its own
 * server-address setting, then the launcher WelComeActivity. Prints each screen and dialog it reaches
 * with its visible texts; as a first-time user it answers "同意" (agree) on the privacy agreement and
 * taps "立即体验" on the guide. Links given as -Dstart.links=/myself,/fans are then opened from the
 * last screen through the app's router, as a config link or tab would, and followed the same way.
 * Not a test of its own (no assertion); surefire runs it only when asked with -Dtest=StartProgram.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = TestServer.pointApp(app);
        System.out.println("== stand-in server at " + server.baseUrl());
        // The launcher class is looked up by name and narrowed to Activity, so buildActivity gets
        // a typed class.
        Class<?> launcher = Class.forName("com.by.yuquan.app.WelComeActivity");
        Activity current = Robolectric.buildActivity(launcher.asSubclass(Activity.class), new Intent(app, launcher)).setup().get();
        print("screen " + launcher.getSimpleName(), current.getWindow().getDecorView());
        current = follow(app, current);
        // Without the property, splitting "" yields one empty string, which the trim check skips.
        // "/myself,/fans" yields two links, opened in that order.
        for (String url : System.getProperty("start.links", "").split(",")) {
            if (!url.trim().isEmpty()) {
                System.out.println("== user opens link " + url.trim());
                // A link map with url, type "0" and label, handed to the app's router the way a
                // config link would be.
                LinkedTreeMap<String, String> link = new LinkedTreeMap<>();
                link.put("url", url.trim());
                link.put("type", "0");
                link.put("label", url.trim());
                // The router starts the next activity from the last screen; follow then picks the
                // intent up from the application's queue.
                ActivityManager.getInstance().startActivity(current, link);
                current = follow(app, current);
            }
        }
        // "(finished)" marks a last screen that has already called finish.
        System.out.println("== last screen " + current.getClass().getSimpleName() + (current.isFinishing() ? " (finished)" : ""));
        server.stop();
    }


    /** Runs the app until nothing new shows for 8 s, printing each dialog and screen it reaches. */
    private static Activity follow(Application app, Activity current) throws Exception {
        Dialog lastDialog = null;
        // Each new dialog or screen moves quietUntil 8 s ahead, but the loop also stops at the 60
        // s limit. A screen appearing every 5 s would keep it running until that limit.
        long quietUntil = System.currentTimeMillis() + 8000;
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < Math.min(end, quietUntil)) {
            // Advancing the looper clock by 200 ms lets delayed main-thread work run; the short
            // real sleep gives OkHttp's threads time to deliver replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog keeps returning the same dialog, so comparing with lastDialog prints
            // and answers each dialog once.
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                print("dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                View agree = find(dialog.getWindow().getDecorView(), "同意");
                if (agree != null) {
                    System.out.println("   (user taps \"" + ((TextView) agree).getText() + "\")");
                    agree.performClick();
                }
                quietUntil = System.currentTimeMillis() + 8000;
            }
            // Reading the application's queue catches starts made by any activity, not just the
            // current one.
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without a component are taken off the queue and dropped.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
                // Another 1.5 s of looper time lets the new screen's posted work fill its views
                // before they are printed.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
                print("screen " + type.getSimpleName(), current.getWindow().getDecorView());
                View start = find(current.getWindow().getDecorView(), "立即体验");
                if (start != null) {
                    System.out.println("   (user taps \"立即体验\")");
                    start.performClick();
                }
                quietUntil = System.currentTimeMillis() + 8000;
            }
        }
        return current;
    }

    /**
     * Texts come out in depth-first order of the view tree, one per line under the title.
     */
    private static void print(String title, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + title);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks the ancestors, so returning here skips a whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // A WebView's page is not in any TextView, so its last loaded URL is recorded instead.
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            texts.add("(web page " + shadowOf((WebView) view).getLastLoadedUrl() + ")");
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                // Newlines become spaces so each text stays on one printed line.
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Depth-first search returning the first shown TextView whose trimmed text equals the given
     * text exactly; null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
