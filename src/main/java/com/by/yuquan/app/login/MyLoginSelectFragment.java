/*
 * Shows the sign-in chooser screen and sends the user to one-key phone verification,
 * MyLoginMobileActivity, LoginPhoneActivity or WeChat authorization, with the one-key and WeChat
 * paths gated on the agreement checkbox. onCreateView inflates and binds the layout, then
 * onViewCreated runs initView, which applies remote config and the saved agreement choice, and
 * dealData, which may swap in a server-supplied logo. WeChat login spans two steps: a tap sends an
 * auth request and sets isWeiXinLogining, and on the next resume onResume takes the code that
 * WXEntryActivity left in static fields, posts it to LoginService, saves the returned token and
 * user data in SharedPreferences and decides whether a phone must be bound. Two click timestamps
 * and the in-progress flag keep repeated taps from starting duplicate logins.
 */
package com.by.yuquan.app.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.share.sharewx.ShareUtils;
import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.base.utils.module.IMSdkUtils;
import com.by.yuquan.app.jpush.JpushLoginUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.webview.NoTokenWebViewActivity;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xu.my_library.Tools;

import java.util.ArrayList;
import java.util.HashMap;

//登录
public class MyLoginSelectFragment extends BaseFragment {
    @BindView(R.id.cb_login_check)
    CheckBox cbLoginCheck;
    @BindView(R.id.tv_login_check)
    TextView tvLoginCheck;
    @BindView(R.id.tv_yhxy)
    TextView tvYhxy;
    @BindView(R.id.tv_ysxy)
    TextView tvYsxy;

    @BindView(R.id.rl_phone_login)
    RelativeLayout rlPhoneLogin;
    /**
     * Time in milliseconds of the last accepted tap on the one-key button; taps within 1000 ms of
     * it are ignored.
     */
    private long mLastOneKeyClickTime = 0;
    @BindView(R.id.rl_password_login)
    RelativeLayout rlPasswordLogin;

    @BindView(R.id.rl_wx_login)
    RelativeLayout rlWxLogin;
    /**
     * Same debounce timestamp as mLastOneKeyClickTime, but for the WeChat button.
     */
    private long mLastClickTime = 0;


    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * Created in initView from onViewCreated, so it posts to the main thread; the WeChat login
     * reply is handled through it.
     */
    private Handler handler;


    /**
     * Which button set phoneLogin last showed: true means only the WeChat row, false the phone and
     * password rows.
     */
    private boolean isWxLogin = true;

    public MyLoginSelectFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_login_select_layout_new, null);
        unbinder = ButterKnife.bind(this, view);
        // Reset on every new view so a recreated screen starts with the WeChat button usable.
        isWeiXinLogining = false;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every new view so the JpushLoginUtils singleton is given this fragment's current
        // context before any one-key call from this screen.
        JpushLoginUtils.getInstance(getContext()).resetContext(getContext());
        initView();
        dealData();
    }

    private void initView() {
        handler = new Handler();

        // IS_PHONE_LOGIN "0" hides the bottom toggle; INVISIBLE keeps its space in the layout.
        // With no config loaded the toggle stays visible.
        if (AppApplication.USER_CONFIG != null && "0".equals(AppApplication.USER_CONFIG.get("IS_PHONE_LOGIN"))) {
            ll_login_bottom.setVisibility(View.INVISIBLE);
        }

        // The checkbox is pre-checked only when the saved isAgree value reads "1" and isHuawei()
        // is false; String.valueOf lets a non-string stored value compare as text.
        if ("1".equals(String.valueOf(SharedPreferencesUtils.get(getContext(), "isAgree", "0"))) && !isHuawei()) {
            cbLoginCheck.setChecked(true);
        }

        // Without the WeChat app installed, this screen is skipped: MyLoginMobileActivity opens
        // with both extras false and the host activity finishes.
        if (!Tools.isAppAvilible(getContext(), "com.tencent.mm")) {
            Intent _intent = new Intent(getContext(), MyLoginMobileActivity.class);
            _intent.putExtra("isAllowJump", false);
            _intent.putExtra("isBind", false);
            startActivity(_intent);

            if (getActivity() != null) {
                getActivity().finish();
            }
        }

    }

    private void dealData() {
        // The default logo is set first; it is hidden only when DENGLU_LOGO holds a non-empty
        // value.
        ImageUtils.setBigImgBackground(getContext(), ivLogo, R.mipmap.logo);

        String logoString = String.valueOf(SharedPreferencesUtils.get(getContext(), "DENGLU_LOGO", ""));
        if (!TextUtils.isEmpty(logoString)) {
            ivLogo.setVisibility(View.GONE);
            //适配分辨率
            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            // ivBg is made square at the screen width, e.g. a 1080 px wide display gives a 1080 x
            // 1080 image area.
            int width = wm.getDefaultDisplay().getWidth();

            ViewGroup.LayoutParams linearParams = ivBg.getLayoutParams(); //取控件当前的布局参数
            linearParams.width = width;// 宽设为屏幕宽度
            linearParams.height = width;// 高设为屏幕宽度

            ivBg.setLayoutParams(linearParams); //应用布局参数

            // A value containing "http" is loaded as is; any other value is taken as a path on the
            // server, e.g. "img/a.png" becomes BASEURL + "img/a.png". RESOURCE caches only the
            // decoded result on disk.
            if (logoString.contains("http")) {
                Glide.with(getContext()).load(logoString).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivBg);
            } else {
                Glide.with(getContext()).load(Url.getInstance().BASEURL + logoString).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivBg);
            }
        }
    }

    /**
     * True from the moment a WeChat auth request is sent until a reply or reset arrives; while
     * true, WeChat taps do nothing.
     */
    private boolean isWeiXinLogining = false;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onResume() {
        // Acts only when WXEntryActivity holds a response with type 1, errCode 0 and a non-empty
        // code; otherwise the in-progress flag is simply cleared.
        if (WXEntryActivity.resp != null && WXEntryActivity.resp.getType() == 1 && WXEntryActivity.resp.errCode == 0 && !"".equals(WXEntryActivity.code)) {
            LoginService.getInstance(getContext()).myWxLogin(WXEntryActivity.code, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    isWeiXinLogining = false;
                    // Only a reply code of "0" goes on; any other code just clears the flag, with
                    // no message shown.
                    if ("0".equals(String.valueOf(msg.get("code")))) {
                        // Handling is posted to the handler so the preference writes, navigation
                        // and finish run on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap map = (HashMap) msg.get("data");
                                    // When mustBindMobile is "1", user data and token are not
                                    // saved and IM is not started here; the token only travels on
                                    // to the binding step.
                                    String isBind = String.valueOf(map.get("mustBindMobile"));
                                    if (!"1".equals(isBind)) {
                                        // Saved before IMSdkUtils.initBYIm runs; an exception from
                                        // that init is printed and does not stop the login.
                                        SharedPreferencesUtils.put(getContext(), "USERINFO", new Gson().toJson(map));
                                        SharedPreferencesUtils.put(getContext(), "TOKEN", String.valueOf(map.get("token")));
                                        SharedPreferencesUtils.put(getContext(), "USERID", String.valueOf(map.get("uid")));
                                        SharedPreferencesUtils.put(getContext(), "MOBILE", String.valueOf(map.get("mobile")));

                                        try {
                                            IMSdkUtils.initBYIm(getActivity());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    try {
                                        // A missing biz_id becomes the text "null" and is skipped;
                                        // a non-numeric value throws and is swallowed, leaving
                                        // BIZID unchanged. E.g. "12" sets BIZID to 12 and then
                                        // calls setAttributeValue.
                                        String bizidString = String.valueOf(map.get("biz_id"));
                                        if (!TextUtils.isEmpty(bizidString) && !"null".equals(bizidString)) {
                                            Url.getInstance().BIZID = Integer.valueOf(bizidString);
                                            Url.getInstance().setAttributeValue();
                                        }
                                    } catch (Exception e) {
                                        //空数据处理
                                    }
                                    try {
                                        // Tags and alias share one try, so a push_tags value that
                                        // is not an ArrayList throws and skips both.
                                        ArrayList push_tags = (ArrayList) map.get("push_tags");
                                        JpushLoginUtils.getInstance(getContext()).setJpushTags(push_tags);
                                        JpushLoginUtils.getInstance(getContext()).setAlias(String.valueOf(map.get("uid")));
                                    } catch (Exception e) {
                                    }
                                    SharedPreferencesUtils.put(getContext(), "REFERRER", String.valueOf(map.get("referrer")));
                                    //是否要  绑定手机号
                                    String phone = String.valueOf(map.get("mobile"));
                                    String referr = String.valueOf(map.get("referrer"));

                                    // An empty or missing mobile (the text "null") triggers
                                    // phone binding.
                                    if (TextUtils.isEmpty(phone) || "null".equals(phone)) {
                                        // One-key binding is used only when JVerification reports
                                        // support and PHONE_LOGIN_MODE is "1" or "2"; that path
                                        // finishes the host and returns, skipping the invitation
                                        // post and IS_RELOGIN. The other path opens
                                        // MyLoginMobileActivity with isBind true and falls through
                                        // to the steps below.
                                        if (JVerificationInterface.checkVerifyEnable(getActivity()) && AppApplication.USER_CONFIG != null &&
                                                ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
                                            JpushLoginUtils.getInstance(getContext()).bindPhone_jpush(isBind, String.valueOf(map.get("token")));
                                            getActivity().finish();
                                            return;
                                        } else {
                                            Intent intent = new Intent(getContext(), MyLoginMobileActivity.class);
                                            if (!"1".equals(isBind)) {
                                                intent.putExtra("isAllowJump", false);
                                            } else {
                                                intent.putExtra("isAllowJump", false);
                                                intent.putExtra("WxIntoToken", String.valueOf(map.get("token")));
                                            }
                                            intent.putExtra("isBind", true);
                                            startActivity(intent);
                                        }
                                    }
                                    // Invitation data is posted only for accounts that need no
                                    // binding; both callbacks ignore the result.
                                    if (!"1".equals(isBind)) {
                                        MySelfService.getInstance(getContext()).postInvitationData(new OnLoadListener<HashMap>() {
                                            @Override
                                            public void success(HashMap object) {
                                            }

                                            @Override
                                            public void fail(HashMap msg) {

                                            }
                                        });
                                    }
                                    // Any exception earlier in this block is only printed, so the
                                    // host stays open and IS_RELOGIN is not set.
                                    getActivity().finish();
                                    AppApplication.IS_RELOGIN = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        //保存信息并跳转
                    }
                }

                @Override
                public void fail(HashMap msg) {
                    // A failed request clears the flag so the WeChat button can be tapped again.
                    isWeiXinLogining = false;
                }
            }, MyLoginSelectFragment.this));
            // Cleared right after the request is sent, before any reply, so a later resume cannot
            // send the same code again.
            WXEntryActivity.code = "";
        } else {
            // Back without a sign-in code (cancelled or denied in WeChat): the button works again.
            isWeiXinLogining = false;
        }

        super.onResume();
    }


    /**
     * One handler for all nine bound views; the generated binding routes each view's click here.
     */
    @OnClick({R.id.rl_phone_login, R.id.rl_password_login, R.id.rl_wx_login, R.id.ll_login_bottom,
            R.id.tv_login_check, R.id.iv_close, R.id.cb_login_check, R.id.tv_yhxy, R.id.tv_ysxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_check:
                // Tapping the label flips the checkbox; tapping the checkbox itself needs no code,
                // since a CheckBox toggles on its own.
                cbLoginCheck.setChecked(!cbLoginCheck.isChecked());
                break;
            case R.id.tv_yhxy:
                // Both agreement links open in NoTokenWebViewActivity, which receives the address
                // in the "url" extra.
                Intent _intent_yh = new Intent(getContext(), NoTokenWebViewActivity.class);
                _intent_yh.putExtra("url", "https://app.example/user_agreement.html");
                startActivity(_intent_yh);
                break;
            case R.id.cb_login_check:

                break;
            case R.id.tv_ysxy:
                Intent _intent_ys = new Intent(getContext(), NoTokenWebViewActivity.class);
                _intent_ys.putExtra("url", "https://app.example/privacy.html");
                startActivity(_intent_ys);
                break;

            case R.id.iv_close:
                getActivity().finish();
                break;
            case R.id.rl_password_login:
                Logi.i("rl_password_login");
                startActivity(new Intent(getContext(), LoginPhoneActivity.class));//手机号码登录
                break;
            case R.id.rl_phone_login:  //一键登录
                // E.g. taps at 5000 ms and 5600 ms: the second is dropped (600 is not over 1000),
                // while one at 6100 ms is accepted. The timestamp is stored before the agreement
                // check, so a refused tap still starts the window.
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastOneKeyClickTime > 1000) {
                    mLastOneKeyClickTime = currentTime;
                    if (!cbLoginCheck.isChecked()) {
                        @SuppressLint("WrongConstant") Toast toast = Toast.makeText(getContext(), "请先查看和同意《用户服务协议》和《隐私政策》", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }

                    // PHONE_LOGIN_MODE "1" and "2" both try one-key login, falling back to
                    // MyLoginMobileActivity when verification is unsupported; they differ only in
                    // the log line. "0", any other value or missing config go straight to
                    // MyLoginMobileActivity and finish the host.
                    if (AppApplication.USER_CONFIG != null && "0".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))) {
                        startActivity(new Intent(getContext(), MyLoginMobileActivity.class));//手机号登录
                        getActivity().finish();
                    } else if (AppApplication.USER_CONFIG != null && "1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))) {
                        if (!JVerificationInterface.checkVerifyEnable(getActivity())) {
                            startActivity(new Intent(getContext(), MyLoginMobileActivity.class));//手机号登录
                            getActivity().finish();
                            Log.d("jpush", "当前网络环境不支持认证");
                            return;
                        }
                        JpushLoginUtils.getInstance(getContext()).login_jpush();
                    } else if (AppApplication.USER_CONFIG != null && "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE"))) {
                        if (!JVerificationInterface.checkVerifyEnable(getActivity())) {
                            startActivity(new Intent(getContext(), MyLoginMobileActivity.class));//手机号登录
                            getActivity().finish();
                            return;
                        }
                        JpushLoginUtils.getInstance(getContext()).login_jpush();
                    } else {
                        startActivity(new Intent(getContext(), MyLoginMobileActivity.class));//手机号登录
                        getActivity().finish();
                        return;
                    }
                }
                break;
            case R.id.rl_wx_login: //微信登录
                // Four gates in order: a login already in progress, the 1000 ms debounce, the
                // agreement checkbox, and WeChat being installed.
                if (!isWeiXinLogining) {
                    long currentTimeWx = System.currentTimeMillis();
                    if (currentTimeWx - mLastClickTime > 1000) {
                        mLastClickTime = currentTimeWx;
                        if (!cbLoginCheck.isChecked()) {
                            @SuppressLint("WrongConstant") Toast toast = Toast.makeText(getContext(), "请先查看和同意《用户服务协议》和《隐私政策》", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        if (!ShareUtils.getInstance(getContext()).isWeiXinAppInstall()) {
                            @SuppressLint("WrongConstant") Toast toast = Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }
                        // Set before the request is sent. A server reply clears it, and so do a
                        // return without a sign-in code (onResume), a new view or onDestroy.
                        isWeiXinLogining = true;
                        // The result comes back through WXEntryActivity's static fields and is
                        // handled in onResume when this screen returns.
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_xb_live_state";
                        ShareUtils.getInstance(getContext()).getWxapi().sendReq(req);
                    }
                }
                break;
            case R.id.ll_login_bottom:
                phoneLogin();
                break;
            default:
                break;
        }
    }

    private void phoneLogin() {
        isWxLogin = !isWxLogin;
        // The label reads "其他登录方式" while only the WeChat row is shown and "返回" while the phone and
        // password rows are shown.
        tvLoginBottomText.setText(isWxLogin ? "其他登录方式" : "返回");
        if (isWxLogin) {
            rlPhoneLogin.setVisibility(View.GONE);
            rlPasswordLogin.setVisibility(View.GONE);
            rlWxLogin.setVisibility(View.VISIBLE);
        } else {
            rlWxLogin.setVisibility(View.GONE);
            rlPhoneLogin.setVisibility(View.VISIBLE);
            rlPasswordLogin.setVisibility(View.VISIBLE);
        }
    }

    @BindView(R.id.ll_login_bottom)
    LinearLayout ll_login_bottom;

    @BindView(R.id.tv_login_bottom_text)
    TextView tvLoginBottomText;
    @BindView(R.id.other_login_layout)
    LinearLayout other_login_layout;


    @Override
    public void onDestroy() {
        // Clears the flag so a later instance of this screen does not start with the WeChat button
        // blocked.
        isWeiXinLogining = false;
        super.onDestroy();
    }

    // 判断是否华为手机
    public static boolean isHuawei() {
        // Lower-cases Build.BRAND and compares it with two brand names; any exception, such as a
        // null brand, yields false. initView uses it to skip pre-checking the agreement box.
        try {
            String brand = android.os.Build.BRAND;
            if (brand.toLowerCase().equals("huawei") || brand.toLowerCase().equals("honor")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
