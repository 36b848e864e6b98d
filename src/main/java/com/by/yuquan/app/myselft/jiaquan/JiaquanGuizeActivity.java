/*
 * Shows the weighted-dividend rules as a plain text screen titled 规则, whose body comes from the
 * myself_jiaquan_guize string resource.
 */
package com.by.yuquan.app.myselft.jiaquan;

import android.os.Bundle;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * 加权分红规则.
 */
public class JiaquanGuizeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_text_activity_layout);
        setTitleName("规则");
        ((TextView) findViewById(R.id.myself_text_content)).setText(R.string.myself_jiaquan_guize);
    }
}
