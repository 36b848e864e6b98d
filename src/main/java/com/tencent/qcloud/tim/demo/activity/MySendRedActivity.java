/*
 * Sends an ordinary red packet into a conversation and collects the amount and an optional
 * description. initView rewrites the "g_id" extra into a conversation id through getResultId. The
 * amount field is held to at most two decimals and mirrored into tvRedResult, which is the amount
 * that is actually sent. The send button checks the input and opens a transaction password dialog,
 * whose callback calls requestSendRed. When the server returns code "0", an EventBus Message with
 * what 1717 carrying the description is posted and the screen finishes.
 */
package com.tencent.qcloud.tim.demo.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.ToastUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.tencent.qcloud.tim.demo.BaseActivity;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.utils.NetUtils;
import com.tencent.qcloud.tim.demo.widget.MyTransactionPwdDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 发送普通红包，
 * 输入红包金额
 * 添加红包的描述
 */
public class MySendRedActivity extends BaseActivity {

    private LinearLayout ll_parent;
    private EditText etRedNum;
    private EditText etRedDes;
    private TextView tvRedResult;
    private TextView tv_red_before;
    private TextView tv_red_beforeend;

    private String g_id;
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_send_red);
        // 初始化
        initView();
    }

    private void initView() {
        handler = new Handler();
        g_id = this.getIntent().getStringExtra("g_id");
        // Replaces the raw id with a pair id that is the same whichever side builds it. If parsing
        // fails, the id is kept as received.
        g_id = getResultId(g_id);

        setTitlebar();

        // 单位
        try {
            String unit = SharedPreferencesUtils.get(this, "im_config_unit", "") + "";
            TextView text_red_unit = findViewById(R.id.text_red_unit);
            text_red_unit.setText(unit);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ll_parent = findViewById(R.id.ll_parent);
        etRedNum = findViewById(R.id.et_red_num);
        etRedDes = findViewById(R.id.et_red_des);
        tvRedResult = findViewById(R.id.tv_red_result);

        tv_red_before = findViewById(R.id.tv_red_before);
        tv_red_beforeend = findViewById(R.id.tv_red_beforeend);
        final TextView tvRedSend = findViewById(R.id.tv_send);

        String credit = SharedPreferencesUtils.get(this, "im_config_credit", "") + "";
        // Shows the stored "im_config_credit" value followed by the unit text. Both show "null" if
        // the preference is missing.
        tv_red_before.setText("" + credit);
        String unit = SharedPreferencesUtils.get(this, "im_config_unit", "") + "";
        tv_red_beforeend.setText(unit + "");

        etRedNum.addTextChangedListener(new TextWatcher() {

            // Carries the decision from onTextChanged to afterTextChanged. It is only recomputed
            // when the text contains a dot.
            boolean delete = false;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // 小数点后超过两位时删除最后一个字符
                if (charSequence.toString().contains(".")) {
                    // Flags the text when more than two characters follow the last dot. For
                    // "12.345", the length is 6 and the dot is at index 2, so 6 - 2 = 4 > 3 and
                    // the last character is dropped. For "12.34", 5 - 2 = 3, which leaves it
                    // alone.
                    delete = charSequence.length() - charSequence.toString().lastIndexOf(".") > 3;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s == null) {
                    return;
                }

                if (delete) {
                    // Calling setText re-enters this watcher with the shortened text, which resets
                    // the flag. The selection is then moved to the end so the cursor does not jump
                    // back to the start.
                    etRedNum.setText(s.toString().substring(0, s.toString().length() - 1));
                    etRedNum.setSelection(etRedNum.getText().length());
                }

                if (s.toString().startsWith(".")) {
                    // A leading dot gets a zero in front, so ".5" becomes "0.5". This also
                    // re-enters the watcher.
                    etRedNum.setText("0" + s);
                    etRedNum.setSelection(etRedNum.getText().length());
                }

                // tvRedResult always mirrors the trimmed field, or "0" when it is empty. The send
                // checks read it back from here.
                if (TextUtils.isEmpty(s)) {
                    tvRedResult.setText("0");
                } else {
                    tvRedResult.setText(etRedNum.getText().toString().trim());
                }

            }
        });

        tvRedSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!ClickUtils.isFastClick()) {
                    return;
                }

                String etRedNumStr = etRedNum.getText().toString().trim();
                final String tvRedResultStr = tvRedResult.getText().toString().trim();
                // Both strings must be non-empty and not exactly "0". "0.00" or "0.0" still passes
                // this check.
                if (!TextUtils.isEmpty(etRedNumStr) && !TextUtils.isEmpty(tvRedResultStr)
                        && !"0".equals(etRedNumStr) && !"0".equals(tvRedResultStr)) {

                    // The dialog shows tvRedResult as the amount. Its callback dismisses it first
                    // and then sends with the entered password.
                    MyTransactionPwdDialog dialog = new MyTransactionPwdDialog(MySendRedActivity.this, R.style.common_dialog, "发送红包",
                            tvRedResultStr,
                            new MyTransactionPwdDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean isCheckPwd, String pwd) {
                                    dialog.dismiss();

                                    requestSendRed(pwd);
                                }
                            });
                    dialog.show();
                } else {
                    ToastUtils.showCenter(MySendRedActivity.this, "请输入");
                }

            }
        });

    }

    /**
     * Removes the BIZID + "_" prefix, parses the rest and the stored USERID as integers, and joins
     * them smaller first. With prefix P_, g_id "P_20" and USERID 7, the result is "P_7andP_20".
     * Any exception, such as a non-numeric or null value, returns the input unchanged.
     */
    private String getResultId(String g_id) {
        try {
            String targetStr = Url.getInstance().BIZID + "_";
            int cur = Integer.parseInt("" + SharedPreferencesUtils.get(MySendRedActivity.this, "USERID", ""));

            String id = g_id.replace(targetStr, "");
            int oth = Integer.parseInt(id);

            if (cur > oth)
                g_id = targetStr + oth + "and" + targetStr + cur;
            else
                g_id = targetStr + cur + "and" + targetStr + oth;
        } catch (Exception e) {
        }
        return g_id;
    }

    private void setTitlebar() {
        findViewById(R.id.titleBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                // Hides the keyboard while the window token is still valid, before the activity
                // finishes.
                hideKeyboard(ll_parent);
                MySendRedActivity.this.finish();
            }
        });
        TextView titleName = (TextView) findViewById(R.id.titleBar_title);
        titleName.setText("普通红包");
    }

    // 发送红包
    private void requestSendRed(String pwd) {

        String etRedNumStr = etRedNum.getText().toString().trim();
        String etRedDesStr = etRedDes.getText().toString().trim();
        String tvRedResultStr = tvRedResult.getText().toString().trim();

        // Repeats the click-time check, since the field may have changed while the password dialog
        // was open.
        if (!TextUtils.isEmpty(etRedNumStr) && !TextUtils.isEmpty(tvRedResultStr)
                && !"0".equals(etRedNumStr) && !"0".equals(tvRedResultStr)) {

        } else {
            ToastUtils.showCenter(MySendRedActivity.this, "请输入");
            return;
        }

        // An empty description is replaced by a fixed greeting. The same text is sent to the
        // server and carried in the success event.
        final String finalEtRedDesStr = TextUtils.isEmpty(etRedDesStr) ? "恭喜发财，大吉大利！" : etRedDesStr;

        NetUtils.getInstance(this).requestSendRed(
                finalEtRedDesStr, tvRedResultStr, 1 + "", 0 + "", g_id, pwd, new OnLoadListener<HashMap>() {

                    @Override
                    public void success(final HashMap success) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Only code "0" counts as success. Any other code shows the
                                    // server's msg if it has one.
                                    String code = success.get("code") + "";
                                    String msg = success.get("msg") + "";
                                    if ("0".equals(code)) {
                                        HashMap hashMap = new HashMap();
                                        hashMap.put("redText", finalEtRedDesStr);
                                        Message event = new Message();
                                        // Subscribers pick this event out by what == 1717 and read
                                        // the description from obj under the key "redText".
                                        event.what = 1717;
                                        event.obj = hashMap;
                                        EventBus.getDefault().post(event);
                                        MySendRedActivity.this.finish();
                                        hideKeyboard(ll_parent);
                                    } else {
                                        if (!TextUtils.isEmpty(msg))
                                            ToastUtils.showCenter(MySendRedActivity.this, msg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void fail(final HashMap error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String msg = error.get("msg") + "";
                                    // Suppresses the "null" text that a missing msg turns into, so
                                    // no toast is shown then.
                                    if (!TextUtils.isEmpty(msg) && !"null".equals(msg))
                                        ToastUtils.showCenter(MySendRedActivity.this, msg);
                                    else if (msg.equals("null")) {

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses the given view's context and window token. Any exception is swallowed so that closing
     * the screen is never blocked.
     */
    public void hideKeyboard(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

}
