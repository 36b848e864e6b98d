/*
 * Shows the signed-in user's profile and account bindings on the settings screen, and sends each
 * row's tap to a SettingActions helper or to another screen. showUser is the one place that fills
 * the rows. It reads the stored user map from SettingActions.user and the USERID preference, and
 * it runs on every onResume and again through the refresh runnable handed to
 * SettingActions.editUser. The version and cache-size labels are set once in onCreate, and only
 * the clearCache callback recomputes the cache size later. The WeChat number screen is started for
 * a result, and its reply is shown in onActivityResult.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.SharedPreferencesUtils;

import java.util.HashMap;

/**
 * 设置 (the older settings screen): the stored user's data and accounts, each row doing what its
 * name says through the screens and services there are.
 */
public class SettingMainActivity extends BaseActivity {
    LinearLayout right_text_layout;
    TextView right_text;
    TextView userid;
    TextView nicheng_text;
    TextView wxNumber_text;
    ImageView user_logo;
    TextView totalcachesize;
    TextView weixin_right_txt;
    RelativeLayout bingding_mobile_layout;
    TextView bingding_mobile_txt;
    TextView bingding_zfb_txt;
    TextView zfbNumber_text;
    TextView weixin_binding_right_txt;
    TextView versionName;
    TextView taobao_shouquan;
    TextView realname_label;
    TextView realname_text;
    TextView changeRealname;
    RelativeLayout setting_ip;

    /**
     * Passed to SettingActions.editUser as its follow-up step; running it simply re-reads the
     * stored user map into every row.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            showUser();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingmainactivity_layout);
        // Keeps the ButterKnife binding in the inherited unbinder field.
        unbinder = ButterKnife.bind(this);
        setTitleName("设置");
        right_text_layout.setVisibility(View.VISIBLE);
        right_text.setText("编辑");
        versionName.setText(AppUtils.getVerName(this));
        // Computed once here; after the cache is cleared, only the clearMemory callback updates
        // this label.
        totalcachesize.setText(SettingActions.cacheSize(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the rows are re-read here, changes made on other screens (phone, privacy, WeChat
        // number) show as soon as this screen is back in front.
        showUser();
    }

    void showUser() {
        HashMap user = SettingActions.user(this);
        // USERID comes from SharedPreferences, not from the user map; String.valueOf turns a
        // non-string stored value into text, and the empty default leaves the row blank.
        userid.setText(String.valueOf(SharedPreferencesUtils.get(this, "USERID", "")));
        nicheng_text.setText(SettingActions.text(user, "nickname", "未设置"));
        String wx = SettingActions.text(user, "wx_number", "");
        wxNumber_text.setText(wx);
        // The action label follows the stored value: an empty WeChat number gives 去填写 and any
        // other value gives 修改. The Alipay, WeChat-binding and real-name rows below use the same
        // empty-or-not rule with their own labels.
        weixin_right_txt.setText(TextUtils.isEmpty(wx) ? "去填写" : "修改");
        bingding_mobile_txt.setText(SettingActions.text(user, "mobile", "未绑定"));
        String alipay = SettingActions.text(user, "alipay_account", "");
        zfbNumber_text.setText(alipay);
        bingding_zfb_txt.setText(TextUtils.isEmpty(alipay) ? "未绑定" : "修改");
        weixin_binding_right_txt.setText(SettingActions.text(user, "wx_openid", "").isEmpty() ? "未绑定" : "已绑定");
        taobao_shouquan.setText(SettingActions.taobaoAuthText(this));
        String realName = SettingActions.text(user, "real_name", "");
        realname_text.setText(TextUtils.isEmpty(realName) ? "未认证" : realName);
        changeRealname.setText(TextUtils.isEmpty(realName) ? "去认证" : "修改");
        // error covers a load that fails and fallback covers a null model; in both cases the
        // default logo is shown.
        Glide.with(this).load(SettingActions.text(user, "avatar", "")).error(R.mipmap.userlogo_default)
                .fallback(R.mipmap.userlogo_default).into(user_logo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a reply to REQUEST_WX that carries a non-empty wx_number changes the row; a
        // cancelled screen or an empty extra keeps the current text.
        if (requestCode == MySettingMainActivity.REQUEST_WX && data != null && !TextUtils.isEmpty(data.getStringExtra("wx_number"))) {
            wxNumber_text.setText(data.getStringExtra("wx_number"));
        }
    }

    /** Edits the profile: its nickname. */
    public void onEditBtnClick() {
        changeNickname();
    }

    public void setMobile() {
        SettingActions.bindMobile(this);
    }

    public void changeRealname() {
        SettingActions.editUser(this, "真实姓名", "real_name", refresh);
    }

    public void onSettingIPClcik(View view) {
        startActivity(new Intent(this, SettingIpActivity.class));
    }

    public void checkappupdate() {
        UpdateAppUtil.getInstance(this).updateApp(true, null);
    }

    public void changeNickname() {
        SettingActions.editUser(this, "昵称", "nickname", refresh);
    }

    public void clearMemory() {
        SettingActions.clearCache(this, new Runnable() {
            @Override
            public void run() {
                totalcachesize.setText(SettingActions.cacheSize(SettingMainActivity.this));
            }
        });
    }

    public void exitLoginClick() {
        SettingActions.logout(this);
    }

    public void addWeiNumber() {
        startActivityForResult(new Intent(this, WeixNumberActivity.class), MySettingMainActivity.REQUEST_WX);
    }

    public void settingMsgRemid() {
        SettingActions.notOpen(this);
    }

    public void bindingZFB() {
        SettingActions.editUser(this, "支付宝账号", "alipay_account", refresh);
    }

    public void bindingWX() {
        SettingActions.bindWx(this);
    }

    public void myLabelClick() {
        SettingActions.notOpen(this);
    }

    /** A new phone is bound the same way as the first one. */
    public void chagedPhone() {
        SettingActions.bindMobile(this);
    }

    public void chagedPWD() {
        SettingActions.notOpen(this);
    }

    public void setTransactionPWD() {
        SettingActions.payPassword(this);
    }

    public void setPrivacy() {
        startActivity(new Intent(this, PrivacySettingsActivity.class));
    }

    public void taobaorenzheng() {
        SettingActions.taobaoAuth(this);
        // Re-reads the authorization label right after the flow is started; showUser sets it again
        // on the next onResume.
        taobao_shouquan.setText(SettingActions.taobaoAuthText(this));
    }
}
