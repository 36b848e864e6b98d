/*
 * Shows a titled screen whose header has a visible right-hand link that opens
 * JiaquanGuizeActivity. onCreate sets the layout, binds views through
 * JiaquanFenhongActivity_ViewBinding and then sets up the header. The click handler that binding
 * attaches starts the second activity.
 */
package com.by.yuquan.app.myselft.jiaquan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.base.ClickUtils;

public class JiaquanFenhongActivity extends BaseActivity {

    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks the views up in the
        // window's decor view.
        setContentView(R.layout.jiaquanfenhongactivity_layout);
        unbinder = ButterKnife.bind(this);
        // initView reads the bound fields, so it must run after bind or they are still null.
        initView();
    }

    @Override
    public void onClick(View v) {

    }
    private void initView() {
        setTitleName("加权分红");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        right_text.setText("规则");

        right_text_layout.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.right_text_layout)
    public void right_text_layout(){
        // Navigation happens only when ClickUtils.isFastClick() returns true; otherwise the click
        // is dropped.
        if (!ClickUtils.isFastClick()) {
            return;
        } else {
            startActivity(new Intent(JiaquanFenhongActivity.this, JiaquanGuizeActivity.class));
        }
    }
}
