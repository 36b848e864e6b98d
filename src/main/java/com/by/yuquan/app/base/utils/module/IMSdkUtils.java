package com.by.yuquan.app.base.utils.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.by.yuquan.app.bean.UnreadCountTextView;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationFragment;

/**
 * The app's entry to the IM module. initBYImSystem prepares the IM system once per process;
 * initBYIm signs the stored user in when a TOKEN is saved; unInitByIm signs out and releases it.
 * The IM user of app user uid is BIZID + "_" + uid.
 */
public class IMSdkUtils {

    private static boolean systemReady = false;
    private static String imUser = null;

    public static void initBYImSystem(Context context) {
        TUIKit.init(context, Url.getInstance().BIZID, Url.getInstance().BASEURL);
        systemReady = true;
    }

    public static void initBYIm(Context context) {
        if (!systemReady) {
            initBYImSystem(context);
        }
        String token = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
        String userId = String.valueOf(SharedPreferencesUtils.get(context, "USERID", ""));
        imUser = TextUtils.isEmpty(token) || TextUtils.isEmpty(userId) ? null : Url.getInstance().BIZID + "_" + userId;
        if (imUser != null) {
            TUIKit.login(imUser, token, null);
        }
    }

    public static void unInitByIm(Context context) {
        TUIKit.logout(null);
        TUIKit.unInit();
        imUser = null;
        systemReady = false;
    }

    /** Chat is open while a user is signed in to the IM. */
    public static boolean isOpenTalk(Context context) {
        return imUser != null;
    }

    /** The recent conversations list, or null when chat is not open. */
    public static Fragment getRecentFargment(Context context) {
        return isOpenTalk(context) ? new ConversationFragment() : null;
    }

    /** Opens the one-to-one chat with targetId (an IM user id), signing in first if needed. */
    public static void startChatActivityCheck(Context context, String targetId, String name, String avatar) {
        if (!isOpenTalk(context)) {
            initBYIm(context);
        }
        context.startActivity(chatIntent(context, targetId, name));
    }

    /** Opens the chat with serverId (customer service) and sends it the goods card json. */
    public static void startChatActivityJson(Context context, String serverId, String name, String avatar, String json) {
        if (!isOpenTalk(context)) {
            initBYIm(context);
        }
        Intent intent = chatIntent(context, serverId, name);
        intent.putExtra(ChatActivity.SEND_CUSTOM, json);
        context.startActivity(intent);
    }

    /** Shows the total of unread IM messages on the badge. */
    public static void initImUnread(Context context, final UnreadCountTextView textView) {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long count) {
                textView.setUnreadCount(count);
            }

            @Override
            public void onError(int code, String desc) {
                textView.setUnreadCount(0);
            }
        });
    }

    private static Intent chatIntent(Context context, String id, String name) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId(id);
        chatInfo.setChatName(name);
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ChatActivity.CHAT_INFO, chatInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
