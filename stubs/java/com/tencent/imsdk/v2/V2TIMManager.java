// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2.V2TIMManager): an IM whose users,
// groups, members and messages live in the stand-in server's in-memory store (its "imsdk/" paths
// play the IM backend). The backend address is given to initSDK in place of the SDK's config.
// Callbacks run on the main thread, as the SDK's do.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class V2TIMManager {
    /** Error code the SDK gives when no user is logged in. */
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();

    static final Gson gson = new Gson();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();
    private String serverUrl;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    /**
     * Unlike the SDK, which takes a config object and a listener, this takes the backend address
     * and returns true only when it is non-empty; context and sdkAppID are ignored.
     */
    public boolean initSDK(Context context, int sdkAppID, String serverUrl) {
        this.serverUrl = serverUrl;
        return serverUrl != null && !serverUrl.isEmpty();
    }

    public void unInitSDK() {
        loginUser = null;
        serverUrl = null;
    }

    /**
     * userSig is ignored here, where the SDK uses it to authenticate; only userID is posted to the
     * backend.
     */
    public void login(final String userID, String userSig, final V2TIMCallback callback) {
        post("imsdk/login", new String[]{"userID", userID}, new Reply() {
            @Override
            public void ok(JsonElement data) {
                loginUser = userID;
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void error(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        }, false);
    }

    public void logout(V2TIMCallback callback) {
        // Clears the login locally and always reports success with no backend call, unlike the
        // SDK.
        loginUser = null;
        if (callback != null) callback.onSuccess();
    }

    /** The logged-in user's id, null when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public void getUsersInfo(List<String> userIDs, final V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        StringBuilder ids = new StringBuilder();
        for (String id : userIDs) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        post("imsdk/users", new String[]{"userIDs", ids.toString()}, new Reply() {
            @Override
            public void ok(JsonElement data) {
                List<V2TIMUserFullInfo> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray()) {
                    list.add(gson.fromJson(e, V2TIMUserFullInfo.class));
                }
                callback.onSuccess(list);
            }

            @Override
            public void error(int code, String desc) {
                callback.onError(code, desc);
            }
        }, true);
    }

    /** What the backend replied: data of a code-0 reply, or the error. */
    interface Reply {
        void ok(JsonElement data);

        void error(int code, String desc);
    }

    /** Posts a form to the backend as the login user; the reply is handed on on the main thread. */
    void post(String path, String[] params, final Reply reply, boolean needLogin) {
        if (serverUrl == null || (needLogin && loginUser == null)) {
            final boolean noServer = serverUrl == null;
            main.post(new Runnable() {
                @Override
                public void run() {
                    // Both cases answer with 6014 here, where the SDK gives a separate
                    // not-initialised code.
                    reply.error(ERR_SDK_NOT_LOGGED_IN, noServer ? "sdk not initialized" : "not logged in");
                }
            });
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (loginUser != null) form.add("identifier", loginUser);
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(serverUrl + "/" + path).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(reply, 6012, "network error: " + e.getMessage(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonObject obj = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    int code = obj.get("code").getAsInt();
                    String msg = obj.has("msg") ? obj.get("msg").getAsString() : "";
                    deliver(reply, code, msg, code == 0 ? obj.get("data") : null);
                } catch (Exception e) {
                    deliver(reply, 6017, "bad reply", null);
                }
            }
        });
    }

    private void deliver(final Reply reply, final int code, final String desc, final JsonElement data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    reply.ok(data);
                } else {
                    reply.error(code, desc);
                }
            }
        });
    }
}
