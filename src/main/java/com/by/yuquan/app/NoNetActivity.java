/*
 * A page with two buttons. Reload checks connectivity again before restarting the welcome flow,
 * and the second button opens the system wireless settings.
 */
package com.by.yuquan.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.by.yuquan.app.base.utils.ToastUtils;
import com.youquanyun.network.HttpUitl;

/**
 * Shown when the start finds no network or the config cannot be loaded. "重新加载" starts the
 * welcome screen again once a network is there.
 */
public class NoNetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_net_layout);
        findViewById(R.id.no_net_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network it only shows a toast and stays on this page, so the welcome
                // screen is never restarted offline.
                if (!HttpUitl.checkNetwork(NoNetActivity.this)) {
                    ToastUtils.showCenter(NoNetActivity.this, "网络异常，请检查网络连接");
                    return;
                }
                startActivity(new Intent(NoNetActivity.this, WelComeActivity.class));
                // Finishing removes this page from the back stack, so pressing back from the
                // welcome flow does not return here.
                finish();
            }
        });
        findViewById(R.id.no_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
            }
        });
    }
}
