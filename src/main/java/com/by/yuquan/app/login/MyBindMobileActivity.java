/*
 * Lets the user bind a phone number with an SMS code. A click on either button first checks the
 * number. The code button starts a countdown whose ticks reach the handler built in onCreate, and
 * asks LoginService for a code. The bind button sends token, number and code; on a "0" reply it
 * stores the returned account in preferences, raises IS_RELOGIN and closes. getToken decides which
 * account is bound: the "WxIntoToken" extra if present, else the stored TOKEN.
 */
package com.by.yuquan.app.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Binds a phone number to the logged-in account (or to the token handed in as "WxIntoToken"):
 * get an SMS code, then bind with it and keep the account the server returns.
 */
public class MyBindMobileActivity extends BaseActivity {

    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;

    /**
     * Shared by the code button, which starts it, and onDestroy, which stops it.
     */
    private final CountDownTime countdowntime = new CountDownTime();
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bind_mobile);
        unbinder = ButterKnife.bind(this);
        setTitleName("绑定手机号");
        // Turns countdown messages into the button's look: what 0 greys it and shows arg1 seconds
        // (arg1 59 gives "59S"), and what 1 puts back the red "获取验证码" label. Any other what leaves
        // it unchanged. Returning false lets the Handler's own handleMessage run as well.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    tvVerificationCode.setTextColor(Color.parseColor("#FF999999"));
                    tvVerificationCode.setText(msg.arg1 + "S");
                } else if (msg.what == 1) {
                    tvVerificationCode.setTextColor(Color.parseColor("#D92121"));
                    tvVerificationCode.setText("获取验证码");
                }
                return false;
            }
        });
    }

    /**
     * A missing or empty extra falls back to the stored login token, so a token handed in by the
     * caller takes precedence over the current login.
     */
    private String getToken() {
        String token = getIntent().getStringExtra("WxIntoToken");
        return TextUtils.isEmpty(token) ? String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")) : token;
    }

    @OnClick({R.id.tv_verification_code, R.id.rl_go_login})
    void onViewClicked(View view) {
        // Both buttons need a valid number, so the check runs before the switch. An invalid one
        // stops with a toast, with no countdown and no request.
        final String mobile = etAccount.getText().toString().trim();
        if (!PhoneUtil.isMobileNO(mobile)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.tv_verification_code:
                countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                    @Override
                    public void execute() {
                        // The code request runs inside the countdown's execute callback, and its
                        // reply is ignored whether it succeeds or fails.
                        LoginService.getInstance(MyBindMobileActivity.this).getSmsCodeV2(mobile, getToken(), new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                            @Override
                            public void success(HashMap msg) {
                            }

                            @Override
                            public void fail(HashMap msg) {
                            }
                        }, MyBindMobileActivity.this));
                    }
                });
                break;
            case R.id.rl_go_login:
                // Only emptiness is checked here; whether the code is right is left to the
                // server's reply.
                String smsCode = etVerificationCode.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                LoginService.getInstance(this).myBindMobile(getToken(), mobile, smsCode, "", "86", "0", new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(final HashMap msg) {
                        // Any code other than "0" returns without feedback and the screen stays
                        // open. The code is compared after String.valueOf, so a missing code also
                        // stops here.
                        if (!"0".equals(String.valueOf(msg.get("code")))) {
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The reply's data map becomes the stored session: its JSON under
                                // USERINFO, plus token, uid, mobile and referrer under their own
                                // keys. IS_RELOGIN is raised before finish closes the screen.
                                HashMap m = (HashMap) msg.get("data");
                                SharedPreferencesUtils.put(MyBindMobileActivity.this, "USERINFO", new Gson().toJson(m));
                                SharedPreferencesUtils.put(MyBindMobileActivity.this, "TOKEN", String.valueOf(m.get("token")));
                                SharedPreferencesUtils.put(MyBindMobileActivity.this, "USERID", String.valueOf(m.get("uid")));
                                SharedPreferencesUtils.put(MyBindMobileActivity.this, "MOBILE", String.valueOf(m.get("mobile")));
                                SharedPreferencesUtils.put(MyBindMobileActivity.this, "REFERRER", String.valueOf(m.get("referrer")));
                                AppApplication.IS_RELOGIN = true;
                                finish();
                            }
                        });
                    }

                    @Override
                    public void fail(HashMap msg) {
                    }
                }, this));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy, while the screen's views still exist.
        countdowntime.stop();
        super.onDestroy();
    }
}
