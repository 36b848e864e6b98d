package com.by.yuquan.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.google.gson.internal.LinkedTreeMap;

/**
 * First-launch guide, opened once the agreement is accepted. "立即体验" goes on to the main
 * screen the way a returning user gets there: the single-tab screen when the footer has one tab,
 * otherwise MainTabAcitivity.
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_layout);
        findViewById(R.id.guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMain();
            }
        });
    }

    private void gotoMain() {
        LinkedTreeMap link = BottonTabUtils.isOneTab();
        if (link != null) {
            ActivityManager.getInstance().startActivity(this, link);
        } else {
            Intent intent = new Intent(this, MainTabAcitivity.class);
            intent.putExtra(Logi.INTENT_STRING, Logi.INTENT_STRING);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
        finish();
    }
}
