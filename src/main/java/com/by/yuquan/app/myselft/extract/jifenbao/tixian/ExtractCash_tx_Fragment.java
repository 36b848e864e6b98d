/*
 * Shows the profit balance and payee accounts, and sends a cash-out request. onViewCreated makes
 * the two check boxes act as a pair, then calls loadInfo. loadInfo posts the reply to the
 * main-thread handler and hands it to show, which fills the labels and stores the bound Alipay and
 * WeChat accounts in alipay and wx. tixian checks the typed amount and the chosen payee against
 * those stored fields; after a successful withdraw it clears the input and calls loadInfo again so
 * the balance refreshes. showGuizeClick reuses the rules text that show builds, and tiquAll_layout
 * copies the shown balance into the amount field.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.dialog.NoTransactionPwdDialog;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

import butterknife.ButterKnife;

/**
 * Cash-out of the profit balance to Alipay or WeChat: the balance and payee accounts from
 * MySelfService.getProfitInfo, the amount ("all" fills the balance), the rules, and the request
 * through MySelfService.withdraw; the history is the right title.
 */
public class ExtractCash_tx_Fragment extends BaseFragment {

    LinearLayout right_text_layout;
    TextView right_text;
    TextView ketixian;
    TextView tixian_guize;
    EditText cash_number;
    TextView zhifubao_num_txt;
    RelativeLayout zhifubao_layout;
    RelativeLayout weixin_layout;
    TextView gobing_wx;
    TextView gobing_zfb;
    CheckBox check_zfb;
    CheckBox check_wx;
    TextView weixin_num_txt;
    TextView tixian_name;
    Button submit;

    /**
     * Bound to the main looper, so replies posted here update views on the UI thread, whichever
     * thread the callback arrives on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty, so tixian treats the payee as unbound until show has stored a value from a
     * successful reply.
     */
    private String alipay = "";
    private String wx = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.extractcash_tx_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("提现");
        right_text.setText("提现明细");
        right_text_layout.setVisibility(View.VISIBLE);
        // Each box's click forces itself checked and the other unchecked, so the pair acts like
        // radio buttons. Clicking an already checked box leaves it checked instead of toggling it
        // off.
        check_zfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_zfb.setChecked(true);
                check_wx.setChecked(false);
            }
        });
        check_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_wx.setChecked(true);
                check_zfb.setChecked(false);
            }
        });
        loadInfo();
    }

    private void loadInfo() {
        // A failed reply leaves the screen as it was. A success renders only while isAlive() holds
        // and only when data is a map.
        MySelfService.getInstance(getContext()).getProfitInfo(0, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap reply) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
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

    /**
     * A missing key or null value becomes an empty string, so the TextUtils.isEmpty checks in show
     * and tixian read an absent account as unbound. Any other value goes through String.valueOf;
     * for example, a number 12.5 becomes "12.5".
     */
    private static String text(HashMap map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * An empty account shows the not-bound label and reveals its bind link, and a bound one hides
     * the link. The rules line embeds min_money; for example, 10 gives "单笔最低提现10元，…".
     */
    private void show(HashMap data) {
        ketixian.setText(text(data, "credit3"));
        alipay = text(data, "alipay_account");
        wx = text(data, "wx_number");
        zhifubao_num_txt.setText(TextUtils.isEmpty(alipay) ? "未绑定" : alipay);
        gobing_zfb.setVisibility(TextUtils.isEmpty(alipay) ? View.VISIBLE : View.GONE);
        weixin_num_txt.setText(TextUtils.isEmpty(wx) ? "未绑定" : wx);
        gobing_wx.setVisibility(TextUtils.isEmpty(wx) ? View.VISIBLE : View.GONE);
        tixian_name.setText(text(data, "real_name"));
        tixian_guize.setText("单笔最低提现" + text(data, "min_money") + "元，提现金额不能超过可提现余额");
    }

    /**
     * Opens the cash-out history screen behind the right-hand title text.
     */
    public void right_text_layout() {
        startActivity(new Intent(getContext(), ExtractcashDetailed_tx_Activity.class));
    }

    /** WeChat payee: the WeChat number screen. */
    public void gobing_wxClick() {
        startActivity(new Intent().setClassName(getContext(), "com.by.yuquan.app.myselft.setting.WeixNumberActivity"));
    }

    /** Alipay payee: the account settings. */
    public void gobing_zfbClick() {
        startActivity(new Intent().setClassName(getContext(), "com.by.yuquan.app.myselft.setting.MySettingMainActivity"));
    }

    /**
     * The checks run in order: an empty amount first, then the payee chosen by check_wx. Alipay is
     * used whenever the WeChat box is unchecked. The trimmed amount string is sent as typed, with
     * "wx" or "alipay" as the channel. A failed reply does nothing.
     */
    public void tixian() {
        String money = cash_number.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showCenter(getContext(), "请输入提现金额");
            return;
        }
        final boolean toWx = check_wx.isChecked();
        if (TextUtils.isEmpty(toWx ? wx : alipay)) {
            ToastUtils.showCenter(getContext(), toWx ? "请先绑定微信" : "请先绑定支付宝");
            return;
        }
        MySelfService.getInstance(getContext()).withdraw(money, toWx ? "wx" : "alipay", new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap reply) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAlive()) {
                            // Shows the server's msg, then clears the amount and reloads so the
                            // balance and accounts reflect the cash-out.
                            ToastUtils.showCenter(getContext(), String.valueOf(reply.get("msg")));
                            cash_number.setText("");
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

    /**
     * The dialog shows whatever tixian_guize currently holds, so before a load succeeds it shows
     * the layout's own text.
     */
    public void showGuizeClick() {
        new NoTransactionPwdDialog(getContext(), R.style.common_dialog, tixian_guize.getText().toString(), "确定",
                new NoTransactionPwdDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean isFinish) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /** Fills in the whole balance. */
    public void tiquAll_layout() {
        // Copies exactly what show wrote from credit3; before the first successful load it copies
        // whatever the layout put in that label.
        cash_number.setText(ketixian.getText());
    }
}
