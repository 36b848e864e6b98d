/*
 * Shows the profile of the user whose ChatInfo arrives in the "content" extra and lets the viewer
 * open a chat with them. The id is shown at once. The nickname and avatar come later from an
 * asynchronous V2TIMManager lookup, which also writes the nickname back into the shared chatInfo.
 * That same object is what the chat button passes to ChatActivity.
 */
package com.tencent.qcloud.tim.demo.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.BaseActivity;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.Collections;
import java.util.List;

/**
 * Profile of the user in the "content" extra (ChatInfo id); "发送消息" opens a chat with them.
 */
public class FriendProfileActivity extends BaseActivity {
    private ChatInfo chatInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_profile);
        // The extra must be present, because its id is read just below; it is cast straight to
        // ChatInfo.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("content");
        final TextView tvNickname = findViewById(R.id.tv_nickname);
        final ImageView ivAvatar = findViewById(R.id.iv_avatar);
        ((TextView) findViewById(R.id.tv_user_id)).setText(chatInfo.getId());
        findViewById(R.id.tv_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendProfileActivity.this, ChatActivity.class);
                intent.putExtra(ChatActivity.CHAT_INFO, chatInfo);
                startActivity(intent);
            }
        });
        // The request asks for one id only, so a reply that is not empty carries that user at
        // index 0; the views are captured as finals so the callback can fill them.
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(chatInfo.getId()), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> users) {
                // Skips an empty reply or a closing screen, so no text or Glide load targets an
                // activity that is finishing.
                if (users.isEmpty() || isFinishing()) return;
                // Setting the name here lets a chat opened after the reply carry the nickname; a
                // chat opened before it arrives gets chatInfo without it.
                chatInfo.setChatName(users.get(0).getNickName());
                tvNickname.setText(users.get(0).getNickName());
                Glide.with(FriendProfileActivity.this).load(users.get(0).getFaceUrl()).placeholder(R.drawable.default_head).into(ivAvatar);
            }

            // On error the nickname and avatar stay as the layout set them.
            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
