package com.youquanyun.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.by.yuquan.base.Url;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP calls: form POSTs and GETs with query parameters. The login token, when one is
 * set in TOKEN, travels as the HTTP header "token" on every call except the plain get().
 */
public class HttpUitl {

    /** The login token sent with the next requests; "" when logged out. */
    public static String TOKEN = "";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /** Called on the UI thread with the reply object, or null when the request failed. */
    public interface CallBackInterFace {
        void call(JSONObject obj);
    }

    public static void post(String url, Map<String, String> params, Callback callback) {
        CLIENT.newCall(postRequest(url, params)).enqueue(callback);
    }

    public static void postAsToken(String url, Map<String, String> params, Callback callback) {
        CLIENT.newCall(postRequest(url, params)).enqueue(callback);
    }

    /** GET without the token. */
    public static void get(String url, Map<String, String> params, Callback callback) {
        CLIENT.newCall(new Request.Builder().url(withQuery(url, params)).build()).enqueue(callback);
    }

    public static void getastoken(String url, Map<String, String> params, Callback callback) {
        CLIENT.newCall(withToken(new Request.Builder().url(withQuery(url, params))).build()).enqueue(callback);
    }

    /**
     * Posts to BASEURL + "/" + relPath with the token and hands the reply object to callBack on
     * activity's UI thread; null when the call, the HTTP status or the JSON fails.
     */
    public static void postUrl(String relPath, final Activity activity, Map<String, String> params,
                               final CallBackInterFace callBack) {
        post(Url.getInstance().BASEURL + "/" + relPath, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject object = null;
                try {
                    if (response.isSuccessful()) {
                        object = new JSONObject(response.body().string());
                    }
                } catch (JSONException e) {
                    object = null;
                } finally {
                    response.close();
                }
                deliver(object);
            }

            private void deliver(final JSONObject object) {
                if (callBack == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.call(object);
                    }
                });
            }
        });
    }

    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static Request postRequest(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                body.add(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        return withToken(new Request.Builder().url(url).post(body.build())).build();
    }

    private static HttpUrl withQuery(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                builder.addQueryParameter(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
        return builder.build();
    }

    private static Request.Builder withToken(Request.Builder builder) {
        String token = TOKEN;
        if (token != null && token.length() > 0) {
            builder.header("token", token);
        }
        return builder;
    }
}
