/*
 * Shows who invited the user, then finishes sign-in. The inviter is looked up by the invite_code
 * received from the previous screen. dealData copies the intent extras into fields and fetches the
 * inviter's nickname and avatar. Confirming goes through onViewClicked, which calls requestBind
 * when isBind is set and checkUserInfoToast's mobile login otherwise. Both success paths store the
 * returned user data in shared preferences, upload the location, register push tags and alias,
 * open the main screen, and set AppApplication.IS_RELOGIN. Network callbacks reach the UI only
 * through the handler created in dealData.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.base.utils.module.IMSdkUtils;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.jpush.JpushLoginUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.youquanyun.network.HttpUitl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MyInviterDetailActivity extends BaseActivity {

    @BindView(R.id.riv_img)
    RoundImageView rivImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.rl_go_next)
    RelativeLayout rlGoNext;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    private String mobile;
    private String sms_code;
    private String invite_code;
    /**
     * The "" defaults here and on json_LBS are replaced in dealData by getStringExtra, which
     * returns null when the extra was not sent.
     */
    private String location_type = "";
    private String json_LBS = "";//定位数据（JSON字符串）
    private String countryCode;
    /**
     * Chooses the action of the next button: true binds the mobile to an existing account, false
     * logs in with it.
     */
    private boolean isBind;
    /**
     * When non-empty, requestBind sends this token instead of the TOKEN stored in shared
     * preferences.
     */
    private String WxIntoToken;
    /**
     * Created on the main thread in dealData. Service callbacks post UI work and toasts through
     * it.
     */
    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_inviter_detail);
        unbinder = ButterKnife.bind(this);
        // Runs after ButterKnife.bind so the inviter callback can write into tvName, tvDes and
        // rivImg.
        dealData();
    }

    private void dealData() {
        // Must exist before requestInviterData is called, because its success callback posts to
        // this handler.
        handler = new Handler();
        Intent intent = getIntent();
        mobile=intent.getStringExtra("mobile");
        sms_code=intent.getStringExtra("sms_code");
        invite_code=intent.getStringExtra("invite_code");
        location_type=intent.getStringExtra("location_type");
        json_LBS=intent.getStringExtra("json_LBS");
        countryCode=intent.getStringExtra("countryCode");
        isBind = intent.getBooleanExtra("isBind",false);
        WxIntoToken = intent.getStringExtra("WxIntoToken");
        // Fires as soon as the extras are read, so the inviter appears without any tap.
        requestInviterData();
    }

    private void requestInviterData() {
        // OnLoadLifefulListener is given this activity along with the real listener.
        LoginService.getInstance(this).getInviteInfo(invite_code,new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap info) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // Expects the response map to carry the inviter under "data". A
                            // missing or empty map leaves the placeholder views unchanged. A value
                            // of another type throws ClassCastException, which the catch below
                            // logs.
                            HashMap data = (HashMap) info.get("data");
                            if (data!=null&&data.size()>0){
                                // String.valueOf turns an absent key into the text "null" rather
                                // than failing.
                                String nickname = String.valueOf(data.get("nickname"));
                                String avatar = String.valueOf(data.get("avatar"));
                                tvName.setText(nickname);
                                tvDes.setText("邀请您加入"+AppUtils.getAppName(MyInviterDetailActivity.this));
                                // RESOURCE keeps the decoded, resized image on disk, and the
                                // memory cache stays enabled. fallback covers a null model and
                                // error covers a failed load, both showing the app logo. The image
                                // is decoded at 200x200, with a 20%-size thumbnail shown first.
                                RequestOptions mOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE);
                                mOptions = mOptions.skipMemoryCache(false);
                                Glide.with(MyInviterDetailActivity.this)
                                        .load(avatar)
                                        .apply(mOptions)
                                        .fallback(R.mipmap.logo)
                                        .error(R.mipmap.logo)
                                        .override(200,200)
                                        .thumbnail(0.2f)
                                        .into(rivImg);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {

            }
        },this));
    }

    /**
     * 验证手机号等参数 ，调取登陆
     */
    private void checkUserInfoToast() {
        // The mobile and code come from the intent, not from input on this screen. A failed check
        // shows a toast and sends no request.
        if (!PhoneUtil.isMobileNO(mobile)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(sms_code)) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        }

        LoginService.getInstance(this).myMobileLogin(mobile, sms_code, invite_code,countryCode,location_type,new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                String code = String.valueOf(msg.get("code"));
                // Only a code of "0" proceeds. Any other code leaves the screen open and shows
                // nothing here.
                if ("0".equals(code)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                HashMap data = (HashMap) msg.get("data");
                                SharedPreferencesUtils.put(MyInviterDetailActivity.this, "USERINFO", new Gson().toJson(data));
                                // TOKEN is saved before postCheckLocation, which reads it back
                                // from preferences into HttpUitl.TOKEN. Reordering these steps
                                // would post the location with the previous token.
                                SharedPreferencesUtils.put(MyInviterDetailActivity.this, "TOKEN", String.valueOf(data.get("token")));
                                SharedPreferencesUtils.put(MyInviterDetailActivity.this, "USERID", String.valueOf(data.get("uid")));
                                SharedPreferencesUtils.put(MyInviterDetailActivity.this, "MOBILE", String.valueOf(data.get("mobile")));
                                SharedPreferencesUtils.put(MyInviterDetailActivity.this, "REFERRER", String.valueOf(data.get("referrer")));
                                postCheckLocation();
                                // Guarded separately so a failure in IM setup does not stop
                                // navigation to the main screen.
                                try {
                                    IMSdkUtils.initBYIm(MyInviterDetailActivity.this);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                // A non-null map is handed to ActivityManager to open the screen
                                // it describes. Otherwise MainTabAcitivity is started.
                                LinkedTreeMap map=BottonTabUtils.isOneTab();
                                if(map!=null){
                                    ActivityManager.getInstance().startActivity(MyInviterDetailActivity.this, map);
                                }else {
                                    Intent intent = new Intent(MyInviterDetailActivity.this, MainTabAcitivity.class);
                                    startActivity(intent);
                                }
                                // push_tags is cast without a check. Any failure in push
                                // registration is swallowed so that login still completes.
                                try {
                                    ArrayList<String> push_tags = (ArrayList<String>) data.get("push_tags");
                                    JpushLoginUtils.getInstance(MyInviterDetailActivity.this).setJpushTags(push_tags);
                                    JpushLoginUtils.getInstance(MyInviterDetailActivity.this).setAlias(String.valueOf(data.get("uid")));
                                } catch (Exception e) {
                                }
                                //上传用户和邀请人数据
                                MySelfService.getInstance(MyInviterDetailActivity.this).postInvitationData(new OnLoadListener<HashMap>() {
                                    @Override
                                    public void success(HashMap msg) {

                                    }

                                    @Override
                                    public void fail(HashMap msg) {

                                    }
                                });
                                // finish does not stop this Runnable, so IS_RELOGIN is still set
                                // afterwards.
                                finish();
                                AppApplication.IS_RELOGIN = true;
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void fail(HashMap msg) {
                // A refusal's msg is already toasted by the service; a request that failed has none.
                if (msg.get("msg") == null) {
                    handler.post(() -> Toast.makeText(MyInviterDetailActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show());
                }
            }
        },this));
    }

    /**
     * 上传经纬度给服务器。
     */
    private void postCheckLocation() {
        try {
            Logi.i("postCheckLocation"+json_LBS);
            if (!json_LBS.equals("")) {
                HashMap<String, String> params = new HashMap<>();
                HashMap<String, String> location = new HashMap<>();
                JSONObject json = new JSONObject(json_LBS);
                JSONObject data = new JSONObject(json.getString("data"));
                location.put("province", data.getString("province"));
                location.put("city", data.getString("city"));
                location.put("district", data.getString("district"));
                location.put("street", data.getString("street"));
                location.put("lat", data.getString("lat"));
                location.put("lon", data.getString("lon"));
                String loc = new Gson().toJson(location);
                params.put("location", loc);
                // HttpUitl.TOKEN is shared state, so setting it here affects every later HttpUitl
                // request.
                HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(MyInviterDetailActivity.this, "TOKEN", ""));
                HttpUitl.postUrl("api/459/amoy_v2/user/get-location", MyInviterDetailActivity.this, params, new HttpUitl.CallBackInterFace() {
                    @Override
                    public void call(JSONObject json) {
                        if (json != null) {
                            String data = "" + json;
                            if (data.contains("data")) {

                            }
                        }
                    }
                });
            } else {
                Logi.i("not register");
            }
        } catch (Exception e) {
            Logi.e(e);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @OnClick({R.id.rl_go_next, R.id.tv_return})
    public void onViewClicked(View view) {
        // Both ids are wired by MyInviterDetailActivity_ViewBinding. Any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_go_next:
                if (isBind){
                    requestBind(mobile,sms_code,invite_code);
                }else {
                    checkUserInfoToast();
                }
                break;
            case R.id.tv_return:
                finish();
                break;
        }
    }

    /**
     * 绑定手机号
     * @param cur_moble
     * @param sms_code
     * @param invite_code
     */
    public void requestBind(String cur_moble, String sms_code, String invite_code) {
        // TextUtils.isEmpty treats a null WxIntoToken as empty, so the stored TOKEN is used then.
        // If nothing is stored, the token is "".
        String token=TextUtils.isEmpty(WxIntoToken)?String.valueOf(SharedPreferencesUtils.get(MyInviterDetailActivity.this, "TOKEN", "")):WxIntoToken;
        LoginService.getInstance(this).myBindMobile(token, cur_moble, sms_code, invite_code,countryCode,location_type,new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                String code = String.valueOf(msg.get("code"));
                // As with login, any code other than "0" is silently ignored.
                if ("0".equals(code)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HashMap data = (HashMap) msg.get("data");
                                SharedPreferencesUtils.put(MyInviterDetailActivity.this, "USERINFO", new Gson().toJson(data));
                                SharedPreferencesUtils.put(MyInviterDetailActivity.this, "TOKEN", String.valueOf(data.get("token")));
                                SharedPreferencesUtils.put(MyInviterDetailActivity.this, "USERID", String.valueOf(data.get("uid")));
                                SharedPreferencesUtils.put(MyInviterDetailActivity.this, "MOBILE", String.valueOf(data.get("mobile")));
                                SharedPreferencesUtils.put(MyInviterDetailActivity.this, "REFERRER", String.valueOf(data.get("referrer")));
                                // Called after TOKEN is stored, for the same reason as in the
                                // login path.
                                postCheckLocation();
                                try {
                                    ArrayList<String> push_tags = (ArrayList<String>) data.get("push_tags");
                                    JpushLoginUtils.getInstance(MyInviterDetailActivity.this).setJpushTags(push_tags);
                                    JpushLoginUtils.getInstance(MyInviterDetailActivity.this).setAlias(String.valueOf(data.get("uid")));
                                } catch (Exception e) {
                                }
                                LinkedTreeMap map=BottonTabUtils.isOneTab();
                                if(map!=null){
                                    ActivityManager.getInstance().startActivity(MyInviterDetailActivity.this, map);
                                }else {
                                    Intent intent = new Intent(MyInviterDetailActivity.this, MainTabAcitivity.class);
                                    startActivity(intent);
                                    // finish is called only on this branch. When the single-tab
                                    // map is used, this activity stays on the back stack.
                                    finish();
                                }

                                AppApplication.IS_RELOGIN = true;
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }

            @Override
            public void fail(HashMap msg) {
                // A refusal's msg is already toasted by the service; a request that failed has none.
                if (msg.get("msg") == null) {
                    handler.post(() -> Toast.makeText(MyInviterDetailActivity.this, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show());
                }
            }
        },this));
    }
}
