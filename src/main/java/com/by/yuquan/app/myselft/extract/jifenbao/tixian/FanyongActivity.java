/*
 * Loads the profit info once in onCreate and writes its sum_price and unliquidated values into the
 * settled and unsettled commission labels.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/** Operator commission ("运营商返佣"): the settled and unsettled commission from the team's orders. */
public class FanyongActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanyongactivity_layout);
        setTitleName("运营商返佣");
        final TextView settled = findViewById(R.id.fanyong_settled);
        final TextView unsettled = findViewById(R.id.fanyong_unsettled);
        // The reply is posted to this main-looper handler so the labels are set on the UI thread,
        // and they are set only while isAlive() holds.
        final Handler handler = new Handler(Looper.getMainLooper());
        MySelfService.getInstance(this).getProfitInfo(0, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap reply) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAlive() && reply.get("data") instanceof HashMap) {
                            HashMap data = (HashMap) reply.get("data");
                            // The values are joined by string concatenation, so a missing key
                            // prints the text null after the sign. A failed reply leaves both
                            // labels at their layout text.
                            settled.setText("已结算返佣 ¥" + data.get("sum_price"));
                            unsettled.setText("未结算返佣 ¥" + data.get("unliquidated"));
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap reply) {
            }
        }, this));
    }
}
