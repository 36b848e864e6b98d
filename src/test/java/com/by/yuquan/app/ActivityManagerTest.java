/*
 * Checks how the ActivityManager singleton turns a link map of url, type and label into either a
 * started screen or a fragment. The open helper calls startActivity and then takes the next
 * started intent from the activity's shadow, so each call consumes one recorded start. Tests
 * assert the target class name and the extras that the intent carries. A full http address reaches
 * the web screen unchanged, while a bare path is prefixed with Url's BASE_HTML_URL.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.content.Intent;

import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.base.Url;
import com.google.gson.internal.LinkedTreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerTest {
    /**
     * The activity is built through setup, so it is resumed. It serves as the launch context for
     * every start in a test, and JUnit creates a fresh one for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Label is always "label"; the hosted-fragment case reads it back as the intent's "name"
     * extra.
     */
    private static LinkedTreeMap<String, String> link(String url, String type) {
        LinkedTreeMap<String, String> link = new LinkedTreeMap<>();
        link.put("url", url);
        link.put("type", type);
        link.put("label", "label");
        return link;
    }

    private Intent open(LinkedTreeMap link) {
        ActivityManager.getInstance().startActivity(activity, link);
        // getNextStartedActivity removes the intent from the shadow's queue, so a later open sees
        // only its own start; assertNotNull fails the test when a link starts nothing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void webLinksOpenTheWebScreen() {
        Intent full = open(link("http://127.0.0.1:18080/dist/#/mylevel", "12"));
        assertEquals(ActivityManager.WEB_ACTIVITY, full.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/dist/#/mylevel", full.getStringExtra("url"));

        // A bare path with type "0" that has no native screen goes to the web screen as
        // BASE_HTML_URL + "/dingzhi/integral".
        Intent path = open(link("/dingzhi/integral", "0"));
        assertEquals(ActivityManager.WEB_ACTIVITY, path.getComponent().getClassName());
        assertEquals(Url.getInstance().BASE_HTML_URL + "/dingzhi/integral", path.getStringExtra("url"));
    }

    @Test
    public void tableLinksOpenTheirScreens() {
        assertEquals("com.by.yuquan.app.myselft.mymessage.MyMsgActivity",
                open(link("/notice", "0")).getComponent().getClassName());

        // A path mapped to a fragment starts FRAGMENT_HOST instead, naming the fragment class in
        // the "fragment" extra.
        Intent hosted = open(link("/fans", "0"));
        assertEquals(ActivityManager.FRAGMENT_HOST, hosted.getComponent().getClassName());
        assertEquals("com.by.yuquan.app.myselft.fans.v3.MyFansListFragment_v3", hosted.getStringExtra("fragment"));
        assertEquals("label", hosted.getStringExtra("name"));
    }

    @Test
    public void tabLinksGiveTheirFragments() {
        // A one-element array lets the anonymous callback hand its fragment out; the assertions
        // right after each call need the callback to have run before getFragmentFromLink returns.
        final BaseFragment[] got = new BaseFragment[1];
        ActivityManager.OnGetFragmentCallbcak callback = new ActivityManager.OnGetFragmentCallbcak() {
            @Override
            public void callbackFragment(BaseFragment fragment) {
                got[0] = fragment;
            }
        };
        ActivityManager.getInstance().getFragmentFromLink(activity, link("/myself", "0"), callback);
        assertEquals("com.by.yuquan.app.myselft.MyselftFragment1", got[0].getClass().getName());

        // A tab path without a native fragment yields WEB_FRAGMENT with the prefixed address in
        // its "url" argument.
        ActivityManager.getInstance().getFragmentFromLink(activity, link("/home", "0"), callback);
        assertEquals(ActivityManager.WEB_FRAGMENT, got[0].getClass().getName());
        assertEquals(Url.getInstance().BASE_HTML_URL + "/home", got[0].getArguments().getString("url"));
    }
}
