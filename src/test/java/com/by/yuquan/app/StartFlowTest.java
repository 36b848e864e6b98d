/*
 * Drives the launcher WelComeActivity under Robolectric against the local HTTP server that
 * TestServer.pointApp points the app at before each test. It checks where the app's start leads. A
 * first launch shows the agreement dialog with the server's text. Agreeing leads through the guide
 * to the main tab screen, while declining, or a config reply without agreement data, closes the
 * app. A returning user goes straight to the main screen with the footer tabs from the server
 * config, and no network opens NoNetActivity. Tests that edit the server's shared config restore
 * it in a finally block. Replies arrive on other threads, so waits go through TestServer.waitFor,
 * which idles the main looper between checks.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.base.dialog.AgreenMentDialog;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: WelComeActivity loads the config from the stand-in server and routes. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private Application app;
    private StandInServer server;

    /**
     * Runs before every test because the address lives in the application's shared preferences:
     * pointApp saves it there and reloads Url from it, so requests go to the local server.
     */
    @Before
    public void pointAppAtServer() {
        app = RuntimeEnvironment.getApplication();
        server = TestServer.pointApp(app);
    }

    /**
     * setup() takes the activity through create, start and resume, so whatever WelComeActivity
     * does on start has already begun when this returns.
     */
    private Activity launch() {
        return Robolectric.buildActivity(WelComeActivity.class, new Intent(app, WelComeActivity.class)).setup().get();
    }

    /**
     * The dialog shows text from the config reply, which comes back on another thread, so it polls
     * until an AgreenMentDialog is the latest dialog and is showing.
     */
    private AgreenMentDialog waitForAgreement() {
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AgreenMentDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AgreenMentDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the queue. The value is therefore
     * kept in a one-element array from the same call that tested it, since a lambda cannot assign
     * a local.
     */
    private Intent waitForStart(Activity from) {
        final Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Reads agreement.tips from the server's current config, so the expected text follows any
     * config the server holds.
     */
    private static String tipsOnServer(StandInServer server) {
        return server.store().config().getAsJsonObject("agreement").get("tips").getAsString();
    }

    @Test
    public void firstLaunchShowsTheServersAgreement() {
        launch();
        AgreenMentDialog dialog = waitForAgreement();
        TextView content = dialog.findViewById(R.id.agreenment_content);
        // The server's tips go through Html.fromHtml before comparing, so markup in them is
        // matched as the plain text the TextView holds.
        assertEquals(android.text.Html.fromHtml(tipsOnServer(server)).toString(), content.getText().toString());
    }

    @Test
    public void agreeGoesThroughTheGuideToTheMainScreen() {
        Activity welcome = launch();
        waitForAgreement().findViewById(R.id.agreenment_agree).performClick();
        Intent guide = waitForStart(welcome);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // The default "2" comes back only when nothing was saved; agreeing must have stored "1".
        assertEquals("1", SharedPreferencesUtils.get(app, "isAgree", "2"));

        // Robolectric does not launch started activities, so the guide is built by hand from the
        // intent WelComeActivity sent.
        Activity guideScreen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideScreen.findViewById(R.id.guide_enter).performClick();
        // No wait is needed here, because the tap starts the main screen within the click itself.
        Intent main = shadowOf(guideScreen).getNextStartedActivity();
        assertEquals(MainTabAcitivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guideScreen.isFinishing());
    }

    @Test
    public void declineClosesTheApp() {
        Activity welcome = launch();
        waitForAgreement().findViewById(R.id.agreenment_disagree).performClick();
        assertTrue(welcome.isFinishing());
        // Declining finishes the welcome screen without queuing any next screen.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // The stored answer is "0", distinct from both agree ("1") and the unanswered default "2".
        assertEquals("0", SharedPreferencesUtils.get(app, "isAgree", "2"));
    }

    @Test
    public void agreementReplyWithoutDataClosesTheAppLikeAFailedRequest() {
        JsonElement agreement = server.store().config().get("agreement");
        // JsonNull keeps the key but gives it no data. The finally block puts the original back
        // because one server, and its store, serves every test in the JVM.
        server.store().config().add("agreement", JsonNull.INSTANCE);
        try {
            Activity welcome = launch();
            // The close happens only after the reply is handled, so this waits for it instead of
            // asserting at once.
            TestServer.waitFor(welcome::isFinishing);
            assertNull(shadowOf(welcome).getNextStartedActivity());
        } finally {
            server.store().config().add("agreement", agreement);
        }
    }

    @Test
    public void failingBackgroundConfigOpensNoNoNetworkScreenOverTheRoutedApp() throws InterruptedException {
        // With "frist" set the app treats the user as returning, so no agreement dialog is shown
        // and routing goes straight to the main screen.
        SharedPreferencesUtils.put(app, "frist", true);
        JsonObject pages = server.store().config().getAsJsonObject("app_config");
        JsonElement myPage = pages.remove("2"); // config_2 fails ten times: the delayed exit starts
        try {
            Activity welcome = launch();
            assertEquals(MainTabAcitivity.class.getName(), waitForStart(welcome).getComponent().getClassName());
            // The failing requests are retried on other threads in real time. After this pause the
            // main looper runs what they posted, and the check confirms that no further screen was
            // started.
            Thread.sleep(5500);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // waitForStart already took the main screen's intent off the queue, so null here means
            // nothing else was started.
            assertNull(shadowOf(welcome).getNextStartedActivity());
        } finally {
            pages.add("2", myPage);
        }
    }

    @Test
    public void returningUserLandsOnTheMainScreenWithTheFootersTabs() {
        SharedPreferencesUtils.put(app, "frist", true);
        Activity welcome = launch();
        Intent main = waitForStart(welcome);
        assertEquals(MainTabAcitivity.class.getName(), main.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        org.robolectric.android.controller.ActivityController<MainTabAcitivity> controller =
                Robolectric.buildActivity(MainTabAcitivity.class, main).setup();
        MainTabAcitivity mainScreen = controller.get();
        LinearLayout row = mainScreen.bottom_tab.findViewById(R.id.buttom_bar_group);
        // The expected labels come from footer.items of app_config page "1", in the key order of
        // the JSON object.
        JsonObject items = server.store().config().getAsJsonObject("app_config").getAsJsonObject("1")
                .getAsJsonObject("footer").getAsJsonObject("items");
        List<String> expected = new ArrayList<>();
        for (String key : items.keySet()) {
            expected.add(items.getAsJsonObject(key).get("text").getAsString());
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Each tab is a LinearLayout whose second child is its TextView label.
            shown.add(String.valueOf(((TextView) ((LinearLayout) row.getChildAt(i)).getChildAt(1)).getText()));
        }
        assertEquals(expected, shown);
        // Takes the main screen through pause, stop and destroy so it does not stay active after
        // the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void noNetworkOpensTheNoNetworkScreen() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device looks offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity welcome = launch();
        // No wait is needed: the route to NoNetActivity is taken during launch, before any request
        // is sent.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(NoNetActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Offline, the agreement dialog is never shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AgreenMentDialog);
    }
}
