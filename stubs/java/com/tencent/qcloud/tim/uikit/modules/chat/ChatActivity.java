// Stand-in for the Tencent IM UI kit's chat screen (ChatLayout with its message list and input):
// lists a conversation's messages through the IM SDK stand-in and hands each custom one to the
// app's CustomHelloTIMUIController.onDraw as the kit's custom-message hook would, after the app's
// red-packet cache (DemoApplication.mRedHashMaps) is filled from NetUtils.getRedUiList; text can be sent,
// and the input's "more" actions open the red-packet screens, the group admin screen and the chat
// report. Extras: CHAT_INFO (ChatInfo), optionally SEND_CUSTOM (JSON sent as a custom message).
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.qcloud.tim.demo.activity.MySendRedActivity;
import com.tencent.qcloud.tim.demo.activity.MySendRedGroupActivity;
import com.tencent.qcloud.tim.demo.helper.CustomHelloMessage;
import com.tencent.qcloud.tim.demo.helper.CustomHelloTIMUIController;
import com.tencent.qcloud.tim.demo.helper.CustomInviteMessage;
import com.tencent.qcloud.tim.demo.helper.CustomRedpackageMessage;
import com.tencent.qcloud.tim.demo.helper.CustomShareFriendMessage;
import com.tencent.qcloud.tim.demo.utils.NetUtils;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.FeedBackImActivity;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoActivity;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the whole screen in code. Each resume, and each successful send, first refreshes the
 * red-packet cache and only then redraws the full history. A SEND_CUSTOM extra is sent once, from
 * onCreate.
 */
public class ChatActivity extends Activity {
    public static final String CHAT_INFO = "chatInfo";
    public static final String SEND_CUSTOM = "customJson";

    private final Gson gson = new Gson();
    private ChatInfo chatInfo;
    private LinearLayout messageList;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the intent carries CHAT_INFO, because the title, type checks, sends and
        // loads all read chatInfo.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra(CHAT_INFO);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(this);
        titleBar.setTitle(TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName(),
                ITitleBarLayout.POSITION.MIDDLE);
        titleBar.setTitle("举报", ITitleBarLayout.POSITION.RIGHT);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ChatActivity.this, FeedBackImActivity.class));
            }
        });
        root.addView(titleBar);
        ScrollView scroll = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(messageList);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputRow = new LinearLayout(this);
        input = new EditText(this);
        inputRow.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        addAction(inputRow, "发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    input.setText("");
                    send(V2TIMManager.getMessageManager().createTextMessage(text));
                }
            }
        });
        root.addView(inputRow);
        LinearLayout actions = new LinearLayout(this);
        if (isGroup()) {
            addAction(actions, "拼手气红包", redAction("1"));
            addAction(actions, "普通红包", redAction("2"));
            addAction(actions, "群管理", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivity.this, GroupInfoActivity.class);
                    intent.putExtra("groupId", chatInfo.getId());
                    startActivity(intent);
                }
            });
        } else {
            addAction(actions, "红包", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivity.this, MySendRedActivity.class);
                    intent.putExtra("g_id", chatInfo.getId());
                    startActivity(intent);
                }
            });
        }
        root.addView(actions);
        setContentView(root);

        String custom = getIntent().getStringExtra(SEND_CUSTOM);
        if (!TextUtils.isEmpty(custom)) {
            send(V2TIMManager.getMessageManager().createCustomMessage(custom.getBytes(Charset.forName("UTF-8"))));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessages();
    }

    private boolean isGroup() {
        return chatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    private View.OnClickListener redAction(final String redType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, MySendRedGroupActivity.class);
                intent.putExtra("g_id", chatInfo.getId());
                intent.putExtra("red_type", redType);
                startActivity(intent);
            }
        };
    }

    private void addAction(LinearLayout row, String label, View.OnClickListener listener) {
        TextView action = new TextView(this);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        action.setPadding(pad, pad, pad, pad);
        action.setText(label);
        action.setOnClickListener(listener);
        row.addView(action);
    }

    private void send(V2TIMMessage message) {
        // Only one of receiver and groupID is set, chosen by the conversation type; on success the
        // list is reloaded rather than the returned message being appended.
        V2TIMManager.getMessageManager().sendMessage(message, isGroup() ? null : chatInfo.getId(),
                isGroup() ? chatInfo.getId() : null, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        loadMessages();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage(desc);
                    }
                });
    }

    /** The conversation's red packets with this user's status go to the app's cache, then the messages are drawn. */
    void loadMessages() {
        NetUtils.getInstance(this).getRedUiList(chatInfo.getId(), "1", "100", "", new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap reply) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (Object o : (List) reply.get("data")) {
                            final HashMap red = (HashMap) o;
                            // Drops any cached entry whose id, as text, equals this packet's id
                            // before adding the new one.
                            DemoApplication.mRedHashMaps.removeIf(m -> String.valueOf(m.get("id")).equals(red.get("id")));
                            DemoApplication.mRedHashMaps.add(red);
                        }
                        loadHistory();
                    }
                });
            }

            @Override
            public void fail(HashMap error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed red-packet fetch still draws the history, using the cache as it
                        // was.
                        loadHistory();
                    }
                });
            }
        });
    }

    private void loadHistory() {
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                if (isFinishing()) return;
                messageList.removeAllViews();
                for (V2TIMMessage message : messages) {
                    messageList.addView(drawMessage(message));
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), 100, null, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), 100, null, callback);
        }
    }

    private View drawMessage(V2TIMMessage message) {
        MessageRow row = new MessageRow(this);
        MessageInfo info = new MessageInfo(message);
        row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
        TextView sender = new TextView(this);
        sender.setText(TextUtils.isEmpty(message.getNickName()) ? message.getSender() : message.getNickName());
        row.addView(sender);
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            row.addText(message.getText());
            return row;
        }
        String json = new String(message.getCustomElem().getData(), Charset.forName("UTF-8"));
        try {
            JsonObject data = JsonParser.parseString(json).getAsJsonObject();
            // Dispatch goes by businessID. A payload without a known one but with a goodsName
            // field is drawn as the hello message. Any parse or cast error shows the unsupported
            // placeholder for that row only.
            String businessID = data.has("businessID") ? data.get("businessID").getAsString() : "";
            if ("redpacket".equals(businessID)) {
                CustomHelloTIMUIController.onDraw(this, row, gson.fromJson(data, CustomRedpackageMessage.class), info);
            } else if ("share_friend".equals(businessID)) {
                CustomHelloTIMUIController.onDraw(this, row, gson.fromJson(data, CustomShareFriendMessage.class), info);
            } else if (CustomInviteMessage.BUSINESS_ID_INVITE_USER.equals(businessID)
                    || CustomInviteMessage.BUSINESS_ID_GROUP_CREATE.equals(businessID)) {
                CustomHelloTIMUIController.onDraw(this, row, gson.fromJson(data, CustomInviteMessage.class), info,
                        V2TIMManager.getInstance().getLoginUser());
            } else if ("ReceiveRedMsg".equals(businessID)) {
                row.addText((data.has("opUser") ? data.get("opUser").getAsString() : "") + " 领取了红包");
            } else if (data.has("goodsName")) {
                CustomHelloTIMUIController.onDraw(this, row, gson.fromJson(data, CustomHelloMessage.class));
            } else {
                row.addText("[不支持的自定义消息]");
            }
        } catch (RuntimeException e) {
            row.addText("[不支持的自定义消息]");
        }
        return row;
    }

    /** One message: the sender's name, then the content the kit or the app's hook puts in. */
    static class MessageRow extends LinearLayout implements ICustomMessageViewGroup {

        MessageRow(Context context) {
            super(context);
            setOrientation(VERTICAL);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
        }

        @Override
        public void addMessageContentView(View view) {
            addView(view);
        }

        void addText(String text) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            addView(tv);
        }
    }
}
