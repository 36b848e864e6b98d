package com.by.yuquan.app.myselft.profit.v4;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 我的收益: the user's profit figures.
 */
public class MyProfitV4Activity extends BaseActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myself_text_activity_layout);
        setTitleName("我的收益");
        final TextView content = findViewById(R.id.myself_text_content);
        LoginService.getInstance(this).getUserInfo(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg.get("data") instanceof HashMap) {
                            HashMap data = (HashMap) msg.get("data");
                            content.setText("累计预估收益：" + data.get("sum_payment")
                                    + "\n今日预估：" + data.get("today_payment_share")
                                    + "\n本月预估：" + data.get("thismonth_payment")
                                    + "\n上月结算：" + data.get("last_month_Settlement")
                                    + "\n积分：" + data.get("credit1"));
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
