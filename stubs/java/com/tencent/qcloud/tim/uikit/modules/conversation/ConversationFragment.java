// Stand-in for the Tencent IM UI kit's conversation list (ConversationLayout, hosted in a fragment):
// the login user's conversations with their unread counts; tapping one opens the chat.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * On every resume, asks for 100 conversations from position 0 and rebuilds the rows; errors leave
 * the list unchanged. A tap opens the chat with the group ID for groups, otherwise the user ID.
 */
public class ConversationFragment extends Fragment {
    private LinearLayout list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                if (getContext() == null) return;
                list.removeAllViews();
                for (final V2TIMConversation c : result.getConversationList()) {
                    TextView row = new TextView(getContext());
                    int pad = (int) (12 * getResources().getDisplayMetrics().density);
                    row.setPadding(pad, pad, pad, pad);
                    row.setText(c.getShowName() + (c.getUnreadCount() > 0 ? " (" + c.getUnreadCount() + ")" : "")
                            + "\n" + c.getLastText());
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ChatInfo chatInfo = new ChatInfo();
                            chatInfo.setType(c.getType());
                            chatInfo.setId(c.getType() == V2TIMConversation.V2TIM_GROUP ? c.getGroupID() : c.getUserID());
                            chatInfo.setChatName(c.getShowName());
                            Intent intent = new Intent(getContext(), ChatActivity.class);
                            intent.putExtra(ChatActivity.CHAT_INFO, chatInfo);
                            startActivity(intent);
                        }
                    });
                    list.addView(row);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
