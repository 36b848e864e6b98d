/*
 * Screen that only shows the activity_my_contact layout when created, with no behaviour of its own
 * beyond BaseActivity.
 */
package com.tencent.qcloud.tim.demo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.qcloud.tim.demo.BaseActivity;
import com.tencent.qcloud.tim.demo.R;

public class MyContactActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contact);
    }
}
