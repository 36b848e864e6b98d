// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2.V2TIMMessageManager): sending and
// reading the messages of a one-to-one or group conversation, kept by the stand-in server.
package com.tencent.imsdk.v2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** A text message; stand-in for createTextMessage. */
    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.text = text;
        return msg;
    }

    /** A custom message carrying the app's payload; stand-in for createCustomMessage. */
    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage msg = new V2TIMMessage();
        msg.customElem = new V2TIMCustomElem();
        msg.customElem.data = data;
        return msg;
    }

    /** Sends to a user (receiver) or a group (groupID); the callback gets the stored message. */
    public void sendMessage(V2TIMMessage message, String receiver, String groupID, final V2TIMValueCallback<V2TIMMessage> callback) {
        String custom = message.customElem == null ? null : new String(message.customElem.data, UTF8);
        V2TIMManager.getInstance().post("imsdk/send", new String[]{"userID", receiver, "groupID", groupID,
                "text", custom == null ? message.text : null, "custom", custom}, new V2TIMManager.Reply() {
            @Override
            public void ok(JsonElement data) {
                if (callback != null) callback.onSuccess(toMessage(data.getAsJsonObject()));
            }

            @Override
            public void error(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        }, true);
    }

    /** Oldest first; count and lastMsg are taken as "all"; reading marks the conversation read. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(new String[]{"userID", userID}, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(new String[]{"groupID", groupID}, callback);
    }

    private void history(String[] params, final V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.getInstance().post("imsdk/messages", params, new V2TIMManager.Reply() {
            @Override
            public void ok(JsonElement data) {
                List<V2TIMMessage> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray()) {
                    list.add(toMessage(e.getAsJsonObject()));
                }
                callback.onSuccess(list);
            }

            @Override
            public void error(int code, String desc) {
                callback.onError(code, desc);
            }
        }, true);
    }

    static V2TIMMessage toMessage(JsonObject o) {
        V2TIMMessage msg = V2TIMManager.gson.fromJson(o, V2TIMMessage.class);
        if (o.has("custom") && !o.get("custom").isJsonNull()) {
            msg.customElem = new V2TIMCustomElem();
            msg.customElem.data = o.get("custom").getAsString().getBytes(UTF8);
        }
        return msg;
    }
}
