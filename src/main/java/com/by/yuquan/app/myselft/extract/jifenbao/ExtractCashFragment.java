/*
 * Cash-out screen. It loads the profit summary from MySelfService into info, then shows the
 * balances, the minimum rule and the payee for the chosen channel, and submits a withdrawal. toWx
 * picks the channel and is flipped by the switch handlers. showPayee reads the matching account
 * from info, so the payee shown follows the last summary and the current channel. A successful
 * withdrawal clears the amount and reloads the summary so the balances update.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractcashDetailed_tx_Activity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

import butterknife.ButterKnife;

/**
 * Cash-out form: total, available and cashed-out amounts, the payee (Alipay or WeChat, switched
 * by the payee row), the amount ("all" fills the balance) and submit through MySelfService.withdraw.
 */
public class ExtractCashFragment extends BaseFragment {

    /**
     * Views filled by loadInfo and showPayee. zhanghao's text also decides whether submit may
     * proceed.
     */
    LinearLayout right_text_layout;
    TextView right_text;
    TextView jifenbaoNum;
    TextView ketixian;
    TextView tixianzhong;
    ImageView zhifubao_logo;
    TextView zhifuName;
    TextView changedZhiFuType;
    TextView tixian_guize;
    TextView tishi_guize;
    TextView zhanghao;
    EditText tixian_edt;
    TextView jifenbaoNum_txt;
    TextView ketixian_txt;
    TextView tixianzhong_txt;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty, so showPayee before the first reply reads "未绑定". Each reply's data map
     * replaces it whole.
     */
    private HashMap info = new HashMap();
    /**
     * false means Alipay. The same flag picks the account key, the label and the type that
     * withdraw is sent.
     */
    private boolean toWx = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.extractcashfragment_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("提现");
        right_text.setText("提现明细");
        right_text_layout.setVisibility(View.VISIBLE);
        loadInfo();
    }

    private void loadInfo() {
        MySelfService.getInstance(getContext()).getProfitInfo(0, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap reply) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isAlive keeps the views from being touched after the fragment is gone. A
                        // data value that is not a map leaves every figure unchanged.
                        if (isAlive() && reply.get("data") instanceof HashMap) {
                            info = (HashMap) reply.get("data");
                            jifenbaoNum.setText(String.valueOf(info.get("sum_price")));
                            ketixian.setText(String.valueOf(info.get("credit3")));
                            tixianzhong.setText(String.valueOf(info.get("withdraw")));
                            tixian_guize.setText("单笔最低提现" + info.get("min_money") + "元");
                            tishi_guize.setText("提现金额不能超过可提现余额");
                            showPayee();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap reply) {
            }
        }, this));
    }

    private void showPayee() {
        zhifuName.setText(toWx ? "微信" : "支付宝");
        Object account = info.get(toWx ? "wx_number" : "alipay_account");
        // A missing or empty account reads "未绑定", and submit checks for that exact text to block a
        // withdrawal.
        zhanghao.setText(account == null || TextUtils.isEmpty(String.valueOf(account)) ? "未绑定" : String.valueOf(account));
    }

    public void right_text_layout() {
        startActivity(new Intent(getContext(), ExtractcashDetailed_tx_Activity.class));
    }

    public void changedZhiFuType() {
        // Switching changes only the display and the type sent later; no request is made.
        toWx = !toWx;
        showPayee();
    }

    public void zhifuLayoutClick() {
        changedZhiFuType();
    }

    public void onAllClick() {
        // Copies the available balance (credit3) as shown, so before the first reply it copies
        // whatever the view holds.
        tixian_edt.setText(ketixian.getText());
    }

    public void submit() {
        // Checks only that an amount is present and a payee is bound. The amount is sent as typed,
        // with "wx" or "alipay" as the type.
        String money = tixian_edt.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showCenter(getContext(), "请输入提现金额");
            return;
        }
        if ("未绑定".equals(zhanghao.getText().toString())) {
            ToastUtils.showCenter(getContext(), "请先绑定收款账号");
            return;
        }
        MySelfService.getInstance(getContext()).withdraw(money, toWx ? "wx" : "alipay", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap reply) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The server's msg is shown as the result. The field is cleared, and
                        // loadInfo refreshes the balances and the payee.
                        if (isAlive()) {
                            ToastUtils.showCenter(getContext(), String.valueOf(reply.get("msg")));
                            tixian_edt.setText("");
                            loadInfo();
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
