/*
 * Shows the stored user and app information and routes each settings row to its screen or action.
 * The version and cache size are set once in onCreate. showUser runs on every onResume and after a
 * nickname or real-name edit, reading USERINFO and USERID from preferences. The WeChat number
 * screen is started for a result, and the wx_number it returns is shown without a reload. Clearing
 * the cache recomputes the size only after the background clear has finished.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.tencent.qcloud.tim.uikit.component.FeedBackImActivity;

import java.util.HashMap;

/**
 * 设置: the stored user's data and the rows for the setting screens, the version check, clearing
 * the cache and logging out.
 */
public class MySettingMainActivity extends BaseActivity {
    ImageView ivUserLogo;
    TextView tvNickname;
    TextView tvUserid;
    TextView tvRealname;
    TextView tvWeixinNumber;
    TextView tvVersionValue;
    TextView tvCacheValue;
    RelativeLayout rlSettingIp;
    RelativeLayout rl_userid;
    View rl_userid_line;

    /** WeixNumberActivity answers with result code 2. */
    static final int REQUEST_WX = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mysettingmainactivity_layout);
        unbinder = ButterKnife.bind(this);
        setTitleName("设置");
        tvVersionValue.setText(AppUtils.getVerName(this));
        tvCacheValue.setText(SettingActions.cacheSize(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUser();
    }

    void showUser() {
        HashMap user = SettingActions.user(this);
        // The stored id is turned into text, and an empty id hides both the id row and its
        // divider.
        String uid = String.valueOf(SharedPreferencesUtils.get(this, "USERID", ""));
        tvUserid.setText(uid);
        rl_userid.setVisibility(TextUtils.isEmpty(uid) ? View.GONE : View.VISIBLE);
        // The divider always takes the id row's visibility, so it cannot be left showing alone.
        rl_userid_line.setVisibility(rl_userid.getVisibility());
        tvNickname.setText(SettingActions.text(user, "nickname", "未设置"));
        tvRealname.setText(SettingActions.text(user, "real_name", "未认证"));
        tvWeixinNumber.setText(SettingActions.text(user, "wx_number", "未设置"));
        // The default logo is shown when loading fails or the model is null.
        Glide.with(this).load(SettingActions.text(user, "avatar", "")).error(R.mipmap.userlogo_default)
                .fallback(R.mipmap.userlogo_default).into(ivUserLogo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-empty returned number replaces the text; a cancel or an empty value leaves
        // the shown number as it was.
        if (requestCode == REQUEST_WX && data != null && !TextUtils.isEmpty(data.getStringExtra("wx_number"))) {
            tvWeixinNumber.setText(data.getStringExtra("wx_number"));
        }
    }

    /**
     * Builds a url and label map and hands it to ActivityManager to open the screen.
     */
    private void open(String url, String label) {
        LinkedTreeMap<String, String> link = new LinkedTreeMap<>();
        link.put("url", url);
        link.put("label", label);
        ActivityManager.getInstance().startActivity(this, link);
    }

    public void onViewClicked(View view) {
        // Shared by the nickname and real-name edits, so each successful change redraws the user
        // rows from the stored map.
        Runnable refresh = new Runnable() {
            @Override
            public void run() {
                showUser();
            }
        };
        switch (view.getId()) {
            case R.id.rl_setting_ip:
                startActivity(new Intent(this, SettingIpActivity.class));
                break;
            case R.id.rl_nickname:
                SettingActions.editUser(this, "昵称", "nickname", refresh);
                break;
            case R.id.rl_realname:
                SettingActions.editUser(this, "真实姓名", "real_name", refresh);
                break;
            case R.id.rl_address:
                SettingActions.notOpen(this);
                break;
            case R.id.rl_accountnumber:
                startActivity(new Intent(this, MyAccountnumberSafeActivity.class));
                break;
            case R.id.rl_weixin:
                startActivityForResult(new Intent(this, WeixNumberActivity.class), REQUEST_WX);
                break;
            case R.id.rl_notice:
                open("/notice", "消息中心");
                break;
            case R.id.rl_privacy:
                startActivity(new Intent(this, PrivacySettingsActivity.class));
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this, FeedBackImActivity.class));
                break;
            case R.id.rl_version:
                UpdateAppUtil.getInstance(this).updateApp(true, null);
                break;
            case R.id.tv_clear:
                // The size text is refreshed in done, which runs on the UI thread after the disk
                // cache and cache folder have been cleared on a background thread.
                SettingActions.clearCache(this, new Runnable() {
                    @Override
                    public void run() {
                        tvCacheValue.setText(SettingActions.cacheSize(MySettingMainActivity.this));
                    }
                });
                break;
            case R.id.exit_login:
                // Logging out also finishes this screen.
                SettingActions.logout(this);
                break;
            default:
                break;
        }
    }
}
