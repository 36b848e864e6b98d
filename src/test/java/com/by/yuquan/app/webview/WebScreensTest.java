/*
 * Checks that each web screen loads the url it was handed and sets up its chrome: chat button,
 * title, back handling and tip bar. Most screens are opened from an intent; the mall tab is opened
 * from fragment arguments. open(), pageLoaded() and openMallHome() are also used by WebBridgeTest
 * to reach a ready screen. Anything that waits for onPageFinished, such as the title, needs
 * pageLoaded() first, because Robolectric never finishes a page by itself.
 */
package com.by.yuquan.app.webview;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.ImJsonV5Activity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each web screen opens from its start and loads the page it was handed. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    static <T extends Activity> T open(Class<T> type, String url, String title) {
        // url is the one required extra; title is added only when given, so screens can also be
        // opened without it.
        Intent intent = new Intent().putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        // setup() runs create, start and resume, so the WebView has already been told to load the
        // url when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page has loaded (Robolectric renders nothing, so the client is told as WebView would). */
    static void pageLoaded(android.webkit.WebView webView) {
        // Passes the last url that loadUrl received, as a real WebView would report it.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    }

    /** The mall home tab as MainTabAcitivity.initMallHome hands it over. */
    static AutoWebViewFragment1 openMallHome() {
        // A bare FragmentActivity host is enough; the fragment needs only its url argument.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("url", Url.getInstance().BASE_HTML_URL + "/mall/home");
        AutoWebViewFragment1 fragment = new AutoWebViewFragment1();
        fragment.setArguments(bundle);
        // commitNow attaches the fragment synchronously, so its view, webView and view_chat exist
        // on return.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void mallHomeTabLoadsItsPageWithTheChatButtonHiddenUntilThePageAsks() {
        AutoWebViewFragment1 fragment = openMallHome();
        assertEquals(Url.getInstance().BASE_HTML_URL + "/mall/home", shadowOf(fragment.webView).getLastLoadedUrl());
        assertEquals(View.GONE, fragment.view_chat.getVisibility());
        // The tab hides its own top bar.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.topbar_layout).getVisibility());
    }

    @Test
    public void fullScreenPageShowsTheChatButtonOnlyOnTheMallHome() {
        AutoWebViewActivity1 home = open(AutoWebViewActivity1.class, "https://h5.example/dist/#/mall/home", null);
        assertEquals("https://h5.example/dist/#/mall/home", shadowOf(home.webView).getLastLoadedUrl());
        // The mall home url shows the chat button; the order route below hides it.
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_chat).getVisibility());

        AutoWebViewActivity1 other = open(AutoWebViewActivity1.class, "https://h5.example/dist/#/order", null);
        assertEquals("https://h5.example/dist/#/order", shadowOf(other.webView).getLastLoadedUrl());
        assertEquals(View.GONE, other.findViewById(R.id.view_chat).getVisibility());
    }

    @Test
    public void titledScreensLoadTheirPageAndShowItsTitleOnceLoaded() {
        // All three titled screens are AutoTitleWebViewActivity1 subclasses, so one loop reads the
        // same fields on each.
        Class[] screens = {AutoTitleWebViewActivity1.class, AutoTitleWebViewActivity_forApi.class, AutoTitleWebViewActiuvity.class};
        for (Class<? extends AutoTitleWebViewActivity1> type : screens) {
            AutoTitleWebViewActivity1 screen = open(type, "https://shop.example/rate.html", "宝贝评价");
            assertEquals("https://shop.example/rate.html", shadowOf(screen.webView).getLastLoadedUrl());
            pageLoaded(screen.webView);
            // The title comes from the title extra and is checked only after the page reports
            // loaded.
            assertEquals("宝贝评价", ((TextView) screen.findViewById(R.id.titleBar_title)).getText().toString());
        }
    }

    /** A tap a second after the last one (ClickUtils drops closer taps; it reads the real clock). */
    private static void tap(View view) {
        try {
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            // An interrupted sleep restores the flag and still taps.
            Thread.currentThread().interrupt();
        }
        view.performClick();
    }

    @Test
    public void titledScreenConfirmsLeavingTheH5HomeAndOpensItsTipLink() {
        AutoTitleWebViewActivity1 home = open(AutoTitleWebViewActivity1.class, Url.getInstance().BASEURL + "/h5", null);
        pageLoaded(home.webView);
        // Back on the h5 home asks before leaving, and confirming finishes the screen.
        tap(home.titleBar_back);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("是否确定退出", ((TextView) dialog.findViewById(R.id.commom_dialog_content)).getText().toString());
        dialog.findViewById(R.id.commom_dialog_submit).performClick();
        assertEquals(true, home.isFinishing());

        java.util.HashMap<String, String> tip = new java.util.HashMap<>();
        tip.put("tip", "下载App领更多券");
        tip.put("url", "https://h5.example/dist/#/download");
        tip.put("open_type", "h5");
        AutoTitleWebViewActivity1 page = Robolectric.buildActivity(AutoTitleWebViewActivity1.class, new Intent()
                .putExtra("url", "https://shop.example/item.html").putExtra("down_layout_data", tip)).setup().get();
        pageLoaded(page.webView);
        assertEquals("下载App领更多券", ((TextView) page.findViewById(R.id.down_tip_txt)).getText().toString());
        // open_type "h5" opens the tip's url in a full-screen page.
        page.findViewById(R.id.down_layout).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AutoWebViewActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/dist/#/download", next.getStringExtra("url"));
        // When the WebView can go back, back steps back once inside it instead of leaving the
        // screen.
        shadowOf(page.webView).setCanGoBack(true);
        tap(page.titleBar_back);
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
    }

    @Test
    public void agreementPageLoadsWithoutTheBridge() {
        NoTokenWebViewActivity screen = open(NoTokenWebViewActivity.class, "https://app.example/privacy.html", null);
        android.webkit.WebView webView = screen.findViewById(R.id.webView);
        assertEquals("https://app.example/privacy.html", shadowOf(webView).getLastLoadedUrl());
        // No _dsbridge interface is added, so pages on this screen get no bridge.
        assertEquals(null, shadowOf(webView).getJavascriptInterface("_dsbridge"));
        screen.findViewById(R.id.titlebar_back_icon).performClick();
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void chatListOpensWithItsTitle() {
        ImJsonV5Activity screen = Robolectric.buildActivity(ImJsonV5Activity.class).setup().get();
        assertEquals("消息", ((TextView) screen.findViewById(R.id.titleBar_title)).getText().toString());
    }
}
