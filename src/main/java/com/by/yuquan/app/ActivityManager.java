package com.by.yuquan.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.base.Url;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's router. A link is a map {url, type, label} from the server config, a web page or the
 * code. Its url names a screen of the table below: an Activity, or a BaseFragment (a tab, or
 * opened alone in FragmentHostActivity). Any other url is a web page: a full address as it is, a
 * path under Url.BASE_HTML_URL, opened in AutoWebViewActivity1 / AutoWebViewFragment1 with the
 * extra / argument "url".
 */
public class ActivityManager {
    private static ActivityManager instance;

    /** link url -> screen class name; one row per screen. */
    private static final Map<String, String> SCREENS = new HashMap<>();
    static {
        SCREENS.put("/myself", "com.by.yuquan.app.myselft.MyselftFragment1");
        SCREENS.put("/fans", "com.by.yuquan.app.myselft.fans.v3.MyFansListFragment_v3");
        SCREENS.put("/about", "com.by.yuquan.app.myselft.AboutFragment");
        SCREENS.put("/kefu", "com.by.yuquan.app.myselft.CustomerServiceFragment");
        SCREENS.put("/collection", "com.by.yuquan.app.myselft.mycollection.MyCollectionMainFragment");
        SCREENS.put("/notice", "com.by.yuquan.app.myselft.mymessage.MyMsgActivity");
        SCREENS.put("/jiaquan", "com.by.yuquan.app.myselft.jiaquan.JiaquanFenhongActivity");
        SCREENS.put("/equity", "com.by.yuquan.app.myselft.equity.v2.EquityCenterFragment");
        SCREENS.put("/order", "com.by.yuquan.app.myselft.myorder.MyOrderMainActivity");
        SCREENS.put("/profit", "com.by.yuquan.app.myselft.profit.v3.ProfitMainActivity");
    }

    static final String WEB_ACTIVITY = "com.by.yuquan.app.webview.AutoWebViewActivity1";
    static final String WEB_FRAGMENT = "com.by.yuquan.app.webview.AutoWebViewFragment1";
    /** Shows the BaseFragment named by its extra "fragment" (title: extra "name"). */
    static final String FRAGMENT_HOST = "com.by.yuquan.app.myselft.FragmentHostActivity";

    public interface OnGetFragmentCallbcak {
        void callbackFragment(BaseFragment fragment);
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /** Opens the screen of link. */
    public void startActivity(Context context, LinkedTreeMap link) {
        String url = urlOf(link);
        if (url == null) {
            return;
        }
        Intent intent = intentOf(context, url, String.valueOf(link.get("label")));
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Hands callback the fragment of link (a tab): its table BaseFragment, else its web page; null if none. */
    public void getFragmentFromLink(Context context, LinkedTreeMap<String, String> link, OnGetFragmentCallbcak callback) {
        BaseFragment fragment = null;
        String url = urlOf(link);
        if (url != null) {
            Class screen = screenOf(url);
            try {
                if (screen != null && BaseFragment.class.isAssignableFrom(screen)) {
                    fragment = (BaseFragment) screen.newInstance();
                } else {
                    Class web = load(WEB_FRAGMENT);
                    if (web != null) {
                        fragment = (BaseFragment) web.newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putString("url", webUrl(url));
                        fragment.setArguments(bundle);
                    }
                }
            } catch (Exception e) {
                Logi.e(e);
            }
        }
        if (callback != null) {
            callback.callbackFragment(fragment);
        }
    }

    private Intent intentOf(Context context, String url, String label) {
        Class screen = screenOf(url);
        if (screen != null && Activity.class.isAssignableFrom(screen)) {
            return new Intent(context, screen);
        }
        if (screen != null && BaseFragment.class.isAssignableFrom(screen)) {
            Class host = load(FRAGMENT_HOST);
            if (host == null) {
                return null;
            }
            Intent intent = new Intent(context, host);
            intent.putExtra("fragment", screen.getName());
            intent.putExtra("name", label);
            return intent;
        }
        Class web = load(WEB_ACTIVITY);
        if (web == null) {
            return null;
        }
        Intent intent = new Intent(context, web);
        intent.putExtra("url", webUrl(url));
        return intent;
    }

    private static String urlOf(Map link) {
        if (link == null) {
            return null;
        }
        String url = String.valueOf(link.get("url"));
        return TextUtils.isEmpty(url) || "null".equals(url) ? null : url;
    }

    private static boolean isWebAddress(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    private static String webUrl(String url) {
        return isWebAddress(url) ? url : Url.getInstance().BASE_HTML_URL + url;
    }

    private static Class screenOf(String url) {
        String name = SCREENS.get(url);
        return name == null ? null : load(name);
    }

    private static Class load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            Logi.e(e);
            return null;
        }
    }
}
