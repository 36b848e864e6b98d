package com.by.yuquan.app.base.utils;

import android.content.Context;

import com.by.yuquan.app.AppApplication;
import com.google.gson.Gson;

import java.io.File;

/**
 * Keeps server replies as JSON text in the preferences file "cache_data", and clears the
 * WebView's cached files.
 */
public class CacheUtils {
    private static final String FILE_NAME = "cache_data";
    private static CacheUtils instance;

    public static synchronized CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils();
        }
        return instance;
    }

    /** The JSON stored under key, or "" when nothing is stored. */
    public String getData(Context context, String key) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public void setData(Context context, String key, Object value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, new Gson().toJson(value)).apply();
    }

    public void clearWebViewCacheData() {
        Context context = AppApplication.getApplication();
        if (context == null) {
            return;
        }
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteFile(new File(context.getCacheDir(), "WebView"));
        deleteFile(new File(context.getCacheDir(), "org.chromium.android_webview"));
    }

    /** Deletes the file, or the folder with all it holds. */
    public void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        file.delete();
    }
}
