/*
 * Shows one fan's profile from a map passed in the launching Intent and lets the user copy the
 * invite code, WeChat id or phone number to the clipboard. onCreate inflates the layout and binds
 * the annotated views with Butter Knife. dealData then reads the extras, and requestData fills the
 * views. The copy handler reads back the text that requestData wrote, so the placeholder strings
 * used in both places must match.
 */
package com.by.yuquan.app.myselft.fans.v3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.DateUtils;

import java.util.HashMap;

public class MyFanDetailActivity_v3 extends BaseActivity {

    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_inviteIdValue)
    TextView tvInviteIdValue;
    @BindView(R.id.tv_wxNumValue)
    TextView tvWxNumValue;
    @BindView(R.id.tv_phoneNumValue)
    TextView tvPhoneNumValue;
    @BindView(R.id.tv_registerTime)
    TextView tvRegisterTime;
    @BindView(R.id.riv_img)
    RoundImageView rivImg;

    private Handler handler;
    private int uid;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_my_fan_detail_v3);

        unbinder = ButterKnife.bind(this);
        dealData();
    }

    private void dealData() {

        handler = new Handler();

        // getExtras() must be non-null here; getInt yields 0 when the key is absent.
        uid = getIntent().getExtras().getInt("uid");

        requestData();
    }

    private void requestData() {
        //获取跳转详情传递过来的用户信息
        HashMap<String, Object> myfansInfoMap = (HashMap<String, Object>) getIntent().getSerializableExtra("data");
        // The extra named "data" must be a HashMap whose "userInfo" entry is itself a HashMap of
        // the fan's fields, which every lookup below reads.
        HashMap<String, Object> userInfoMap = (HashMap<String, Object>) myfansInfoMap.get("userInfo");

        // A missing or null value shows the placeholder as an empty string does, not the text
        // "null" that String.valueOf would give.
        tvUserName.setText(String.valueOf(userInfoMap.get("nickname")));
        // The placeholder chosen here is the exact text the copy handler compares against, so
        // changing one string means changing the other.
        tvPhoneNumValue.setText(userInfoMap.get("mobile") == null || TextUtils.isEmpty(String.valueOf(userInfoMap.get("mobile"))) ? "未填写" : String.valueOf(userInfoMap.get("mobile")));
        tvInviteIdValue.setText(userInfoMap.get("invite_code") == null || TextUtils.isEmpty(String.valueOf(userInfoMap.get("invite_code"))) ? "未绑定" : String.valueOf(userInfoMap.get("invite_code")));
        // Same test as the phone line with the condition inverted: a present, non-empty wx_number
        // is shown, and anything else gives "未填写".
        tvWxNumValue.setText(userInfoMap.get("wx_number") != null && !TextUtils.isEmpty(String.valueOf(userInfoMap.get("wx_number"))) ? String.valueOf(userInfoMap.get("wx_number")) : "未填写");

        String url = String.valueOf(userInfoMap.get("avatar"));
        // The avatar is decoded at 200 by 200 pixels, with a one-tenth-size thumbnail shown while
        // it loads; a failed load shows R.mipmap.logo.
        Glide.with(this)
                .load(url)
                .fallback(R.mipmap.logo)
                .error(R.mipmap.logo)
                .override(200, 200)
                .thumbnail(0.1f)
                .into(rivImg);

        // created_at must hold a whole number in string form, read as a long timestamp, or
        // Long.valueOf throws NumberFormatException. The label prefix is added only when
        // formatting returns non-empty text.
        String registerTime = DateUtils.longToString(Long.valueOf(String.valueOf(userInfoMap.get("created_at"))), DateUtils.DATE_TO_STRING_DETAIAL_PATTERN);
        tvRegisterTime.setText(TextUtils.isEmpty(registerTime) ? "" : "注册时间：" + registerTime);
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.tv_copyWxNum, R.id.tv_copyPhoneNum, R.id.tv_copyInviteId, R.id.iv_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();

        } else {
            String content;
            // Each case reads the text shown in its view and returns early with a toast when that
            // text is the placeholder or empty. The default return also lets the compiler see
            // content assigned on every path that reaches the clipboard.
            switch (id) {
                case R.id.tv_copyInviteId:
                    // The invite and WeChat copies go ahead only when ClickUtils.isFastClick()
                    // returns true; the phone case has no such check.
                    if (!ClickUtils.isFastClick()) {
                        return;
                    }
                    content = tvInviteIdValue.getText().toString().trim();
                    if ("未绑定".equals(content) || TextUtils.isEmpty(content)) {
                        Toast t = Toast.makeText(this, "未填写", Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                        return;
                    }
                    break;
                case R.id.tv_copyWxNum:
                    if (!ClickUtils.isFastClick()) {
                        return;
                    }
                    content = tvWxNumValue.getText().toString().trim();
                    if ("未填写".equals(content) || TextUtils.isEmpty(content)) {
                        Toast t = Toast.makeText(this, "未填写", Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                        return;
                    }
                    break;
                //复制手机号
                case R.id.tv_copyPhoneNum:
                    content = tvPhoneNumValue.getText().toString().trim();
                    if ("未填写".equals(content) || TextUtils.isEmpty(content)) {
                        Toast t = Toast.makeText(this, "未填写", Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                        return;
                    }
                    break;
                default:
                    return;
            }
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The label "text" only describes the clip; the copied value is content as trimmed in
            // its case above.
            myClipboard.setPrimaryClip(ClipData.newPlainText("text", content));
            Toast t = Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT);
            t.setGravity(Gravity.CENTER, 0, 0);
            t.show();
        }
    }
}
