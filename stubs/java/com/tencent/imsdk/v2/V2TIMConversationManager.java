// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2.V2TIMConversationManager): the login
// user's conversations and unread counts, kept by the stand-in server.
package com.tencent.imsdk.v2;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationManager {

    /** nextSeq and count are taken as "all": one page holds every conversation, newest first. */
    public void getConversationList(long nextSeq, int count, final V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager.getInstance().post("imsdk/conversations", new String[0], new V2TIMManager.Reply() {
            @Override
            public void ok(JsonElement data) {
                V2TIMConversationResult result = new V2TIMConversationResult();
                for (JsonElement e : data.getAsJsonArray()) {
                    result.conversationList.add(V2TIMManager.gson.fromJson(e, V2TIMConversation.class));
                }
                callback.onSuccess(result);
            }

            @Override
            public void error(int code, String desc) {
                callback.onError(code, desc);
            }
        }, true);
    }

    public void getTotalUnreadMessageCount(final V2TIMValueCallback<Long> callback) {
        getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                long total = 0;
                for (V2TIMConversation c : result.getConversationList()) {
                    total += c.getUnreadCount();
                }
                callback.onSuccess(total);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }
}
