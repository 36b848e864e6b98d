/*
 * Gathers image URLs from the page configs held in AppApplication and asks Glide to fetch each one
 * into its disk cache. Each public method picks the configs for one screen and hands them to
 * preload, which walks them with collect. collect descends into maps and collections, keeps
 * strings that look like image URLs and parses JSON-looking strings so they can be walked too. The
 * URL set is filled on the calling thread, and the Glide requests are posted to the main looper.
 */
package com.by.yuquan.app.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.AppApplication;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Warms Glide's cache with the images named in the downloaded page configs, so the home, "my",
 * material and super pages show their pictures at once. Every image URL found anywhere in the
 * config (maps, lists and JSON text) is preloaded on the main thread.
 */
public class PreloadImages {

    private final Context context;
    /**
     * Bound to the main looper, so the Glide requests in the posted Runnable start on the main
     * thread whichever thread called preload.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PreloadImages(Context context) {
        // The application context keeps this object from holding on to an Activity and ties the
        // Glide requests to the application's lifetime.
        this.context = context.getApplicationContext();
    }

    public void proloadHomeImg() {
        preload(AppApplication.HOMEN_CONTENT, AppApplication.HOMEN_CHILD_CONTENT, AppApplication.FOOTERDATA);
    }

    public void proloadMyselfImg() {
        preload(AppApplication.MYSELFTCONFIG);
    }

    public void preloadMaterial() {
        preload(AppApplication.MATERIAL_TOP_DATA);
    }

    public void proloadSuperImg() {
        preload(AppApplication.SUPER_CONFIG_TOP);
    }

    public void preloadSuperSearch() {
        preload(AppApplication.SUPERSEARCH_DATA);
    }

    private void preload(Object... configs) {
        // A LinkedHashSet drops URLs that appear in several configs or several times and keeps
        // first-seen order, so each URL is requested once per call.
        final Set<String> urls = new LinkedHashSet<>();
        for (Object config : configs) {
            collect(config, urls);
        }
        // Null or URL-free configs leave the set empty, and then nothing is posted.
        if (urls.isEmpty()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (String url : urls) {
                    // Each URL has its own try block, so one failing request does not stop the
                    // rest.
                    try {
                        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE).preload();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Only map values are examined, not keys; null, numbers, booleans and other types are ignored.
     */
    private static void collect(Object value, Set<String> urls) {
        if (value instanceof Map) {
            for (Object v : ((Map) value).values()) {
                collect(v, urls);
            }
        } else if (value instanceof Collection) {
            for (Object v : (Collection) value) {
                collect(v, urls);
            }
        } else if (value instanceof String) {
            // Trimmed so a URL with surrounding spaces still matches, and it is stored without
            // them.
            String s = ((String) value).trim();
            if (isImageUrl(s)) {
                urls.add(s);
            } else if (s.startsWith("{") || s.startsWith("[")) {
                try {
                    collect(new com.google.gson.Gson().fromJson(s, Object.class), urls);
                } catch (Exception e) {
                }
            }
        }
    }

    private static boolean isImageUrl(String s) {
        String lower = s.toLowerCase();
        int query = lower.indexOf('?');
        String path = query >= 0 ? lower.substring(0, query) : lower;
        return (lower.startsWith("http://") || lower.startsWith("https://"))
                && (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg")
                || path.endsWith(".gif") || path.endsWith(".webp"));
    }
}
