package com.by.yuquan.app.home.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * Goods search screen. It opens with the keyword it is handed ("keywork") in the search box and
 * the platform ("type": 0 Taobao, 1 JD, 2 PDD, 3 VIP) marked.
 */
public class HomeMainSearchActivity extends Activity {

    private static final String[] PLATFORMS = {"淘宝", "京东", "拼多多", "唯品会"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main_search);
        EditText keyword = findViewById(R.id.search_keyword);
        String keywork = getIntent().getStringExtra("keywork");
        keyword.setText(keywork == null ? "" : keywork);
        keyword.setSelection(keyword.getText().length());
        int type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.search_platform)).setText(PLATFORMS[type >= 0 && type < PLATFORMS.length ? type : 0]);
        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
