/*
 * Shows what the stored user has bound and opens the matching action for each row. showUser reads
 * the user map saved in preferences through SettingActions. It runs on every onResume, so changes
 * made on other screens appear on return, and the Alipay edit calls it again directly once the
 * change succeeds. The inviter row fetches the inviter's team info before opening their detail
 * screen.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 账号与安全: the accounts bound to the stored user (WeChat, Alipay, phone, inviter, Taobao) and
 * the passwords.
 */
public class MyAccountnumberSafeActivity extends BaseActivity {
    TextView tvWx;
    TextView tvZfb;
    TextView tvMobile;
    TextView tv_yaoqing;
    TextView tvTbAuth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myaccountnumbersafeactivity_layout);
        unbinder = ButterKnife.bind(this);
        setTitleName("账号与安全");
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUser();
    }

    void showUser() {
        HashMap user = SettingActions.user(this);
        // Only whether wx_openid is present is shown, never its value.
        tvWx.setText(SettingActions.text(user, "wx_openid", "").isEmpty() ? "未绑定" : "已绑定");
        tvZfb.setText(SettingActions.text(user, "alipay_account", "未绑定"));
        tvMobile.setText(SettingActions.text(user, "mobile", "未绑定"));
        String referrer = SettingActions.text(user, "referrer", "0");
        // A referrer that is missing or 0 shows 无.
        tv_yaoqing.setText("0".equals(referrer) ? "无" : referrer);
        tvTbAuth.setText(SettingActions.taobaoAuthText(this));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wx:
                SettingActions.bindWx(this);
                break;
            case R.id.rl_zfb:
                SettingActions.editUser(this, "支付宝账号", "alipay_account", new Runnable() {
                    @Override
                    public void run() {
                        showUser();
                    }
                });
                break;
            case R.id.rl_mobile:
                SettingActions.bindMobile(this);
                break;
            case R.id.rl_yaoqing:
                showInviter();
                break;
            case R.id.rl_tb_auth:
                SettingActions.taobaoAuth(this);
                // The label is read right after auth starts, so it shows the TBAUTH value stored
                // at that moment; onResume reads it again later.
                tvTbAuth.setText(SettingActions.taobaoAuthText(this));
                break;
            case R.id.rl_pay_pwd:
                SettingActions.payPassword(this);
                break;
            case R.id.rl_login_pwd:
            // Both rows share the not-open toast.
            case R.id.rl_account_cancellation:
                SettingActions.notOpen(this);
                break;
            default:
                break;
        }
    }

    /** The inviter's card (MyFanDetailActivity_v3), as the fans screen opens it. */
    private void showInviter() {
        final int uid;
        try {
            // A referrer that is not an integer returns with no message, while 0 or a negative
            // number shows the no-inviter toast.
            uid = Integer.valueOf(SettingActions.text(SettingActions.user(this), "referrer", "0"));
        } catch (NumberFormatException e) {
            return;
        }
        if (uid <= 0) {
            ToastUtils.showCenter(this, "暂无邀请人");
            return;
        }
        MySelfService.getInstance(this).userTeamInfo(uid, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap result) {
                // The reply's handling is moved to the UI thread before the detail screen is
                // started.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", uid);
                        bundle.putSerializable("data", (HashMap) result.get("data"));
                        // The screen is named by a class-name string, with uid and the reply's
                        // data map as extras; a missing data key puts a null extra.
                        startActivity(new Intent().setClassName(MyAccountnumberSafeActivity.this,
                                "com.by.yuquan.app.myselft.fans.v3.MyFanDetailActivity_v3").putExtras(bundle));
                    }
                });
            }

            @Override
            public void fail(HashMap result) {
            }
        }, this));
    }
}
