package com.by.yuquan.app.login;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * The login choice screen that every "log in first" path starts. It only hosts
 * MyLoginSelectFragment, which finishes this activity when the user leaves by one of its paths.
 */
public class MyLoginSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_login_select);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.login_select_content, new MyLoginSelectFragment())
                    .commit();
        }
    }
}
