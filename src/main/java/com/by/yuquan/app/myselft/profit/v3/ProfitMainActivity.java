/*
 * Shows the user's profit figures and links to cash-out and its history. Each onResume and each
 * platform tap calls loadProfit, which asks MySelfService.getProfitInfo for the current platform.
 * Back on the main thread, show fills fourteen text views from the reply's data map.
 * onTbJdPddClick keeps platform within 0..3 and marks the chosen platform's check view.
 * onRemindClick maps seven note buttons to the seven REMINDS texts by index.
 */
package com.by.yuquan.app.myselft.profit.v3;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.dialog.NoTransactionPwdDialog;
import com.by.yuquan.app.myselft.FragmentHostActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Fragment;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractcashDetailed_tx_Activity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

import butterknife.ButterKnife;

/**
 * My profit: balance, totals and the period figures from MySelfService.getProfitInfo, for all
 * platforms or the one picked (Taobao, JD, Pinduoduo); the cash-out button, the cash-out history
 * and a note for each figure.
 */
public class ProfitMainActivity extends BaseActivity {

    /**
     * REMINDS[i] is the note for the i-th id in onRemindClick's ids array (remind1 to remind7), so
     * the two must stay the same length and order.
     */
    private static final String[] REMINDS = {
            "可提现余额：已结算的佣金减去已提现的金额",
            "累计收益：已结算的佣金总额",
            "已提现：已申请提现的金额",
            "未结算：已付款但尚未结算的订单佣金",
            "本月结算 / 上月结算：按订单创建月份统计的已结算佣金",
            "今日 / 昨日：当天有效订单的笔数和预估佣金",
            "上月预估：上月有效订单的预估佣金"};

    LinearLayout right_text_layout;
    TextView right_text;
    TextView credit3;
    TextView sum_price;
    TextView withdraw;
    TextView unliquidated;
    TextView tb_sum_price;
    TextView jd_sum_price;
    TextView pdd_sum_price;
    TextView last_month_Settlement;
    TextView thismonth_settlement;
    TextView last_month_payment;
    TextView today_payment;
    TextView today_payment_share;
    TextView yesterday_payment;
    TextView yesterday_share;
    LinearLayout tb_checked;
    LinearLayout jd_checked;
    LinearLayout pdd_checked;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 0 all platforms, 1 Taobao, 2 JD, 3 Pinduoduo. */
    private int platform = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profitmainactivity_layout);
        // Binding has to run before right_text_layout and right_text are used on the next lines.
        unbinder = ButterKnife.bind(this);
        setTitleName("我的收益");
        right_text_layout.setVisibility(View.VISIBLE);
        right_text.setText("提现明细");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so the figures are fetched again after returning from
        // cash-out.
        loadProfit();
    }

    private void loadProfit() {
        MySelfService.getInstance(this).getProfitInfo(platform, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap reply) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply is dropped when the activity is no longer alive or data is not a
                        // map; the figures already on screen stay as they were.
                        if (isAlive() && reply.get("data") instanceof HashMap) {
                            show((HashMap) reply.get("data"));
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap reply) {
            }
        }, this));
    }

    private void show(HashMap data) {
        // views and keys are parallel arrays: views[i] shows data.get(keys[i]), and a missing or
        // null value shows 0.00.
        TextView[] views = {credit3, sum_price, withdraw, unliquidated, tb_sum_price, jd_sum_price, pdd_sum_price,
                last_month_Settlement, thismonth_settlement, last_month_payment, today_payment, today_payment_share,
                yesterday_payment, yesterday_share};
        String[] keys = {"credit3", "sum_price", "withdraw", "unliquidated", "tb_sum_price", "jd_sum_price", "pdd_sum_price",
                "last_month_Settlement", "thismonth_settlement", "last_month_payment", "today_payment", "today_payment_share",
                "yesterday_payment", "yesterday_share"};
        for (int i = 0; i < views.length; i++) {
            Object value = data.get(keys[i]);
            views[i].setText(value == null ? "0.00" : String.valueOf(value));
        }
    }

    public void onMingxiBtnClick() {
        startActivity(new Intent(this, ExtractcashDetailed_tx_Activity.class));
    }

    public void onTixianClick() {
        Intent intent = new Intent(this, FragmentHostActivity.class);
        intent.putExtra("fragment", ExtractCash_tx_Fragment.class.getName());
        intent.putExtra("name", "提现");
        startActivity(intent);
    }

    /** Picks a platform for the period figures; picking it again goes back to all platforms. */
    public void onTbJdPddClick(View view) {
        // Any id other than tb_layout or jd_layout counts as Pinduoduo (3).
        int picked = view.getId() == R.id.tb_layout ? 1 : view.getId() == R.id.jd_layout ? 2 : 3;
        // Example: with platform 1, tapping Taobao gives 0 (all platforms, no check mark shown),
        // while tapping JD gives 2.
        platform = platform == picked ? 0 : picked;
        tb_checked.setVisibility(platform == 1 ? View.VISIBLE : View.INVISIBLE);
        jd_checked.setVisibility(platform == 2 ? View.VISIBLE : View.INVISIBLE);
        pdd_checked.setVisibility(platform == 3 ? View.VISIBLE : View.INVISIBLE);
        loadProfit();
    }

    public void onRemindClick(View view) {
        // ids[i] pairs with REMINDS[i]; an id that matches none of them opens nothing.
        int[] ids = {R.id.remind1, R.id.remind2, R.id.remind3, R.id.remind4, R.id.remind5, R.id.remind6, R.id.remind7};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == view.getId()) {
                // Both dialog buttons only close the note.
                new NoTransactionPwdDialog(this, R.style.common_dialog, REMINDS[i], "确定", new NoTransactionPwdDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    }
}
