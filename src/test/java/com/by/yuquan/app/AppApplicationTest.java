/*
 * Tests two AppApplication duties: posting message 86 when the app enters the foreground, and
 * restoring a saved custom server address on onCreate. Around each test the class registers itself
 * on the default EventBus and records every posted Message's what in posted, so assertions compare
 * that list with the expected sequence. The static IS_ON_FRONT is read and written directly, so
 * the tests share that process-wide state.
 */
package com.by.yuquan.app;

import android.os.Message;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {
    /**
     * Filled by onMessage on the posting thread, the EventBus default thread mode.
     */
    private final List<Integer> posted = new ArrayList<>();

    @Subscribe
    public void onMessage(Message message) {
        posted.add(message.what);
    }

    @Before
    public void register() {
        // Registering in @Before and unregistering in @After keeps a failed test from leaving this
        // subscriber on the shared default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void comingToTheForegroundPosts86OncePerEntry() {
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        assertEquals(Arrays.asList(86), posted);
        assertTrue(AppApplication.IS_ON_FRONT);

        // The flag is cleared, and the second screen starts before the first stops, so at no point
        // are zero screens started. The posted list therefore stays at one 86.
        AppApplication.IS_ON_FRONT = false;
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        first.pause().stop();
        assertEquals("moving between screens is no foreground entry", Arrays.asList(86), posted);

        // Stopping the second screen leaves none started, so starting it again counts as a new
        // foreground entry, giving [86, 86] and setting IS_ON_FRONT again.
        second.pause().stop();
        second.start();
        assertEquals(Arrays.asList(86, 86), posted);
        assertTrue(AppApplication.IS_ON_FRONT);
    }

    @Test
    public void startRestoresTheSavedCustomServerAddress() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // ip_state 3 together with the two saved addresses makes onCreate rebuild Url from them.
        // USER_INFO must then begin with the new BASEURL followed by "/".
        SharedPreferencesUtils.put(app, "ip_state", 3);
        SharedPreferencesUtils.put(app, "ip_zdy_url", "http://127.0.0.1:18080");
        SharedPreferencesUtils.put(app, "ip_h5_url", "http://127.0.0.1:18080/dist/#");

        app.onCreate();

        assertEquals("http://127.0.0.1:18080", Url.getInstance().BASEURL);
        assertEquals("http://127.0.0.1:18080/dist/#", Url.getInstance().BASE_HTML_URL);
        assertTrue(Url.getInstance().USER_INFO.startsWith("http://127.0.0.1:18080/"));
    }
}
