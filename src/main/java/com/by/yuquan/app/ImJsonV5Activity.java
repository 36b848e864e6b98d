package com.by.yuquan.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.module.IMSdkUtils;

/**
 * The signed-in user's chats (opened from the chat button of the mall page): the IM module's
 * recent conversation list.
 */
public class ImJsonV5Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imjsonv5activity_layout);
        setTitleName("消息");
        Fragment fragment = IMSdkUtils.getRecentFargment(this);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.im_content, fragment).commit();
        }
    }
}
