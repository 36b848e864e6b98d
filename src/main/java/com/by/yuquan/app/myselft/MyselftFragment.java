/*
 * The older "my" page. On each resume it checks for a stored TOKEN and either resets to a
 * logged-out look or fetches the user from LoginService to fill name, invite code, level and
 * profit fields. The click handlers send a logged-out user to MyLoginSelectActivity instead of
 * settings or profit, and copy the shown invite code to the clipboard. isLoggedIn is shared by
 * resume and the navigation clicks.
 */
package com.by.yuquan.app.myselft;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.login.MyLoginSelectActivity;
import com.by.yuquan.app.myselft.profit.v4.MyProfitV4Activity;
import com.by.yuquan.app.myselft.setting.MySettingMainActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * The older "my" page: the user's name, invite code, level and profit figures.
 */
public class MyselftFragment extends BaseFragment {
    /**
     * Views filled by showUser and reset in onResume. The lv_layout and yqm_layout rows are hidden
     * while logged out and shown again once a user is loaded.
     */
    ImageView user_logo;
    TextView userName;
    TextView user_yqm;
    TextView benyuyugu;
    TextView shangyueyugu;
    TextView shangyuejiesuan;
    TextView jinriyugu;
    TextView user_level;
    LinearLayout group;
    LinearLayout lv_layout;
    RelativeLayout yqm_layout;

    private final Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myselftfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login or settings refreshes the page. The
        // logged-out branch resets name and avatar and hides the level and invite rows without
        // making any request.
        if (!isLoggedIn()) {
            userName.setText("点击登录");
            user_logo.setImageResource(R.mipmap.userlogo_default);
            lv_layout.setVisibility(View.GONE);
            yqm_layout.setVisibility(View.GONE);
            return;
        }
        LoginService.getInstance(getContext()).getUserInfo(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                // Posted to the handler before views are touched. mView is checked in case the
                // view is gone when the reply comes. A data value that is not a map leaves the
                // page as it was.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null && msg.get("data") instanceof HashMap) {
                            showUser((HashMap) msg.get("data"));
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }

    private void showUser(HashMap data) {
        // The nickname falls back to the mobile when it is empty or absent. String.valueOf turns a
        // missing value into "null", hence the string comparison.
        String nickname = String.valueOf(data.get("nickname"));
        userName.setText(TextUtils.isEmpty(nickname) || "null".equals(nickname) ? String.valueOf(data.get("mobile")) : nickname);
        user_yqm.setText(String.valueOf(data.get("invite_code")));
        user_level.setText(String.valueOf(data.get("lv")));
        jinriyugu.setText(String.valueOf(data.get("today_payment_share")));
        benyuyugu.setText(String.valueOf(data.get("thismonth_payment")));
        shangyueyugu.setText(String.valueOf(data.get("last_month_payment")));
        shangyuejiesuan.setText(String.valueOf(data.get("last_month_Settlement")));
        lv_layout.setVisibility(View.VISIBLE);
        yqm_layout.setVisibility(View.VISIBLE);
        // Any failure loading the avatar shows the default logo.
        Glide.with(this).load(String.valueOf(data.get("avatar"))).error(R.mipmap.userlogo_default).into(user_logo);
    }

    /**
     * Logged in means a non-empty TOKEN in preferences, the same key MyBindMobileActivity writes.
     */
    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")));
    }

    /**
     * Does nothing for a logged-in user.
     */
    public void onLoginClick(View view) {
        if (!isLoggedIn()) {
            startActivity(new Intent(getContext(), MyLoginSelectActivity.class));
        }
    }

    public void settingClick() {
        // A logged-out user gets the login choice screen instead of settings; the profit click
        // below keeps the same rule.
        startActivity(new Intent(getContext(), isLoggedIn() ? MySettingMainActivity.class : MyLoginSelectActivity.class));
    }

    public void onProfotClick() {
        startActivity(new Intent(getContext(), isLoggedIn() ? MyProfitV4Activity.class : MyLoginSelectActivity.class));
    }

    public void onFuzhiClick() {
        // Copies whatever the invite-code view shows at that moment, so before a user is loaded it
        // copies the layout's text.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", user_yqm.getText().toString()));
        ToastUtils.showCenter(getContext(), "复制成功");
    }
}
