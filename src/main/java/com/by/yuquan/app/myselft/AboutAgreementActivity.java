/*
 * Shows an agreement page. Its title depends on the "type" extra, and its body is the HTML in the
 * server reply's data.tips, rendered into one TextView.
 */
package com.by.yuquan.app.myselft;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * An agreement page (extra "type"; "3" = 交易协议): its text from the server.
 */
public class AboutAgreementActivity extends BaseActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_text_activity_layout);
        // Only the title reads the type: "3" gives 交易协议, and anything else, including no extra,
        // gives 协议.
        setTitleName("3".equals(getIntent().getStringExtra("type")) ? "交易协议" : "协议");
        final TextView content = findViewById(R.id.myself_text_content);
        MySelfService.getInstance(this).getAgreementTips(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                // The reply is moved onto this handler before the TextView is touched. A data
                // value that is not a map leaves the text as the layout set it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg.get("data") instanceof HashMap) {
                            content.setText(Html.fromHtml(String.valueOf(((HashMap) msg.get("data")).get("tips"))));
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }
}
