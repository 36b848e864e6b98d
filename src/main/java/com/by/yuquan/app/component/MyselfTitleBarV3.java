/*
 * Shows the current user's header on a profile screen: avatar, name, invite code, level badge, an
 * upgrade banner and a hint layout shown when the cached record has no wx_number. initData asks
 * LoginService for the user record and, back on the Handler's thread, writes it to
 * SharedPreferences under USERINFO, INVITE_CODE, LV, LV_LOGO and PAY_PASSWORD before initView
 * reads those keys back into the views. upgradeOne runs alongside it and may show a dialog whose
 * target is kept in the link field. Each time the window becomes visible, the cached USERINFO
 * decides between the logged-in look and a logged-out placeholder, and the click handlers read the
 * same cache or the TOKEN key to pick the next screen.
 */
package com.by.yuquan.app.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.login.MyLoginSelectActivity;
import com.by.yuquan.app.myselft.equity.EquityUtils;
import com.by.yuquan.app.myselft.setting.MySettingMainActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * View fields are filled by ButterKnife in the constructor and are null before that bind call.
 */
public class MyselfTitleBarV3 extends BaseVewLinearlayout {


    @BindView(R.id.user_logo)
    RoundImageView userLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_leve_img)
    ImageView ivLeveImg;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.tv_user_yqm)
    TextView tvUserYqm;
    @BindView(R.id.yaoqingma_layout)
    LinearLayout yaoqingmaLayout;
    @BindView(R.id.yqm_layout)
    RelativeLayout yqmLayout;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.ll_usrifo)
    LinearLayout llUsrifo;

    @BindView(R.id.rl_upgrade)
    RelativeLayout rlUpgrade;


    @BindView(R.id.bingdingweixin_tishi_layout)
    LinearLayout bingdingweixin_tishi_layout;

    /**
     * The constructor's Context, kept for preferences and navigation; onFuzhiClick and the
     * btn_join branch cast it to Activity, so the bar expects to be built with an Activity.
     */
    private Context mContext;
    /**
     * Link map from the latest upgradeOne response, read later by the dialog's confirm button;
     * each response resets it to null first.
     */
    HashMap link = null;
    /**
     * Created on the constructor's thread; network callbacks post to it so that view changes run
     * there.
     */
    private Handler handler;


    public MyselfTitleBarV3(Context context) {
        super(context);
        mContext = context;
        View myselfTitleBar = LayoutInflater.from(context).inflate(R.layout.myself_title_v3, this);
        this.setTag("myselftitlebarv3");
        // Binding must happen before the listener below, which dereferences
        // bingdingweixin_tishi_layout.
        ButterKnife.bind(this, myselfTitleBar);
        handler = new Handler();

        bingdingweixin_tishi_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps act only while the hint's alpha is above 0.8, so a faded hint ignores
                // clicks.
                if(bingdingweixin_tishi_layout.getAlpha()>0.8){
                    Intent intent = new Intent(context, MySettingMainActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Runs each time the window turns visible, so coming back from login or settings refreshes the
     * state from the cache alone, with no network call.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {

            // With no stored value this is the empty string, and Gson parses an empty string to
            // null.
            String userInfo = String.valueOf(SharedPreferencesUtils.get(mContext, "USERINFO", ""));
            HashMap userInfoMap = null;
            try {
                Gson gson = new Gson();
                userInfoMap = gson.fromJson(userInfo, HashMap.class);

                // When parsing gave null, this get throws a NullPointerException that the catch
                // swallows, leaving userInfoMap null so the logged-out branch below runs.
                String wx_number = String.valueOf(userInfoMap.get("wx_number"));
                // String.valueOf of an absent key yields the text "null", so both that and an
                // empty string count as not bound.
                if (!TextUtils.isEmpty(wx_number) && !"null".equals(wx_number)) {
                    bingdingweixin_tishi_layout.setVisibility(View.GONE);
                } else {
                    bingdingweixin_tishi_layout.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {

            }

            // Logged-out look: default avatar, invite row removed, level row hidden but still
            // taking space (INVISIBLE), name set to a prompt text and the hint hidden.
            if (userInfoMap == null) {
                userLogo.setImageDrawable(getResources().getDrawable(R.mipmap.userlogo_default));
                yqmLayout.setVisibility(View.GONE);
                llLevel.setVisibility(View.INVISIBLE);
                tvName.setText("点击登录");
                bingdingweixin_tishi_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the user record; on success code "0" with non-empty data it starts upgradeOne,
     * caches the record and its fields, sets the upgrade banner, then calls initView.
     */
    public void initData() {
        Log.i("USERS", "=========initData===");
        HashMap upData = AppApplication.USER_CONFIG;
        String token = String.valueOf(SharedPreferencesUtils.get(mContext, "TOKEN", ""));
        // With no token and IS_APP_STORE equal to 0 the banner is shown at once, before any
        // network answer.
        if (TextUtils.isEmpty(token)) {
            if (AppApplication.IS_APP_STORE == 0) {//未登录，非应用市场版本
                //升级显示
                rlUpgrade.setVisibility(View.VISIBLE);
            }
        }
        LoginService.getInstance(getContext()).getUserInfo(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                // The callback thread is not assumed to be the UI thread; posting keeps every view
                // change on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String code = String.valueOf(msg.get("code"));
                        // Only code "0" counts as success; any other code, and the fail callback,
                        // leave cache and views unchanged.
                        if ("0".equals(code)) {
                            Log.i("USERS", "==========success=======");
                            String userInfo = "";
                            String payPassword = "0";
                            String inviteCode = "";
                            String lv = "";
                            String lvLogo = "";

                            HashMap dataMap = (HashMap) msg.get("data");
                            // Empty or missing data returns before anything is cached.
                            if (dataMap == null || dataMap.size() <= 0) {
                                return;
                            } else {
                                upgradeOne();
                                // The whole data map is stored as JSON so that
                                // onWindowVisibilityChanged, initView, settingClick and the
                                // ll_usrifo click all read this same record.
                                userInfo = new Gson().toJson(dataMap);
                                SharedPreferencesUtils.put(mContext, "USERINFO", userInfo);

                                payPassword = String.valueOf(dataMap.get("pay_password"));
                                inviteCode = String.valueOf(dataMap.get("invite_code"));

                                String isTopLevel = String.valueOf(dataMap.get("isTopLevel"));

                                lv = String.valueOf(dataMap.get("lv"));
                                lvLogo = String.valueOf(dataMap.get("lv_logo"));

                                // String.valueOf turns an absent key into "null", which is not
                                // empty, so these checks only catch an actual empty string.
                                if (TextUtils.isEmpty(payPassword)) {
                                    SharedPreferencesUtils.put(mContext, "PAY_PASSWORD", "0");
                                } else
                                    SharedPreferencesUtils.put(mContext, "PAY_PASSWORD", payPassword);

                                if (TextUtils.isEmpty(inviteCode))
                                    SharedPreferencesUtils.put(mContext, "INVITE_CODE", "");
                                else
                                    SharedPreferencesUtils.put(mContext, "INVITE_CODE", inviteCode);
                                //lv_logo,lv
                                if (TextUtils.isEmpty(lv))
                                    SharedPreferencesUtils.put(mContext, "LV", "");
                                else
                                    SharedPreferencesUtils.put(mContext, "LV", lv);
                                if (TextUtils.isEmpty(lvLogo))
                                    SharedPreferencesUtils.put(mContext, "LV_LOGO", "");
                                else
                                    SharedPreferencesUtils.put(mContext, "LV_LOGO", lvLogo);

                                // Banner shows unless isTopLevel is "1" or IS_APP_STORE is 1; for
                                // example isTopLevel "0" with IS_APP_STORE 0 gives VISIBLE, while
                                // isTopLevel "1" gives INVISIBLE.
                                if (!"1".equals(isTopLevel) && AppApplication.IS_APP_STORE != 1) {
                                    rlUpgrade.setVisibility(View.VISIBLE);
                                } else {
                                    rlUpgrade.setVisibility(View.INVISIBLE);
                                }
                                // Must follow the puts above, since initView reads those keys back
                                // from preferences.
                                initView();
                            }
                        }

                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                Log.i("USERS", "==========fail=======");
            }
        });


    }

    /**
     * Asks LoginService for the upgrade prompt; when data.istanchuang is "1" and the host Activity
     * is still alive, builds a dialog from params.title and params.content and keeps params.link
     * for the confirm button.
     */
    public void upgradeOne() {
        LoginService.getInstance(getContext()).upgradeOne(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on every response so confirm never opens a target from an
                        // earlier response.
                        link = null;
                        String code = String.valueOf(msg.get("code"));
                        if ("0".equals(code)) {
                            HashMap dataMap = (HashMap) msg.get("data");
                            if (dataMap == null || dataMap.size() <= 0) {
                                return;
                            } else {
                                if ("1".equals("" + dataMap.get("istanchuang"))) {
                                    // No prompt once the page's activity has been left.
                                    if (getContext() instanceof Activity && (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed())) {
                                        return;
                                    }
                                    HashMap params = (HashMap) dataMap.get("params");
                                    link = (HashMap) params.get("link");
                                    String title = "" + params.get("title");
                                    String content = "" + params.get("content");

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setTitle(title);
                                    builder.setMessage(content);
                                    builder.setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                }
                                            });
                                    builder.setPositiveButton("确认",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    Logi.i("setPositiveButton");
                                                    LinkedTreeMap linkTreeMap = new LinkedTreeMap();

                                                    // Confirm copies url, type and label as strings into
                                                    // a LinkedTreeMap for ActivityManager.startActivity;
                                                    // "" + null turns an absent key into "null".
                                                    if (link == null) {
                                                        Logi.i("null_link");
                                                        return;
                                                    }
                                                    linkTreeMap.put("url", "" + link.get("url"));
                                                    linkTreeMap.put("type", "" + link.get("type"));
                                                    linkTreeMap.put("label", "" + link.get("label"));
                                                    ActivityManager.getInstance().startActivity(getContext(), linkTreeMap);
                                                }
                                            });
                                    builder.show();
                                } else {
                                    Log.i("USERS", "==========success——upgradeOne =======");
                                }
                                String title = "" + dataMap.get("title");
                            }
                        }

                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                Log.i("USERS", "==========fail=======");
            }
        });
    }

    /**
     * Returns true at the first entry whose total parses above zero, and false for a null or empty
     * list; a total that is not integer text makes Integer.parseInt throw, and nothing here
     * catches it.
     */
    private boolean getIsHaveNewMessage(List<HashMap> list) {
        boolean isHaveNew = false;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                int total = Integer.parseInt(String.valueOf(list.get(i).get("total")));
                if (total > 0) {
                    isHaveNew = true;
                    break;
                }
            }
        }
        return isHaveNew;
    }

    /**
     * Fills the views from the preference keys that initData writes, then posts an EventBus
     * message once both images have been requested.
     */
    private void initView() {
        String userInfo = String.valueOf(SharedPreferencesUtils.get(mContext, "USERINFO", ""));
        String inviteCode = String.valueOf(SharedPreferencesUtils.get(mContext, "INVITE_CODE", ""));
        String lv = String.valueOf(SharedPreferencesUtils.get(mContext, "LV", ""));
        String lvLogo = String.valueOf(SharedPreferencesUtils.get(mContext, "LV_LOGO", ""));
        HashMap userInfoMap = null;
        try {
            Gson gson = new Gson();
            userInfoMap = gson.fromJson(userInfo, HashMap.class);
        } catch (Exception e) {
        }
        // No parsable record: invite row, level row and hint are hidden, while avatar and name
        // keep whatever they showed.
        if (userInfoMap == null) {
            yqmLayout.setVisibility(View.GONE);
            llLevel.setVisibility(View.INVISIBLE);
            bingdingweixin_tishi_layout.setVisibility(View.GONE);
            return;
        }

        String wx_number = String.valueOf(userInfoMap.get("wx_number"));
        if (!TextUtils.isEmpty(wx_number) && !"null".equals(wx_number)) {
            bingdingweixin_tishi_layout.setVisibility(View.GONE);
        } else {
            bingdingweixin_tishi_layout.setVisibility(View.VISIBLE);
        }

        // The invite and level rows are only made visible when isLevelYqmShow is set; otherwise
        // they keep their earlier visibility.
        if (AppApplication.isLevelYqmShow) {
            yqmLayout.setVisibility(View.VISIBLE);
            llLevel.setVisibility(View.VISIBLE);
        }
        String avatarUrl = String.valueOf(userInfoMap.get("avatar"));

        // Radius is 30dp converted to pixels; RoundedCorners is applied first, then
        // CenterCropRoundCornerTransform with the same radius.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(getContext()).dip2px(30))).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(getContext()).dip2px(30)));

        // An absent avatar key gives "null", which passes this check, so Glide tries it and the
        // error drawable shows.
        if (!TextUtils.isEmpty(avatarUrl)) {
            try {
                GlideUrl glideUrl = new GlideUrl(avatarUrl, new LazyHeaders.Builder()
                        .build());
                userLogo.setTag(glideUrl);

                Glide
                        .with(getContext())
                        .load(glideUrl)
                        .apply(requestOptions)
                        .override(200, 200)
                        .error(R.mipmap.userlogo_default)
                        .fallback(R.mipmap.userlogo_default)
                        .into(userLogo);
            } catch (Exception e) {
            }
        }

        // Falls back to mobile, then to a fixed placeholder text; an absent nickname becomes
        // "null", not empty, so only an empty string triggers the fallback.
        String nickName = String.valueOf(userInfoMap.get("nickname"));
        if (TextUtils.isEmpty(nickName)) {
            String mobile = String.valueOf(userInfoMap.get("mobile"));
            if (TextUtils.isEmpty(mobile)) {
                nickName = "暂无昵称";
            } else {
                nickName = mobile;
            }
        }
        tvName.setText(nickName);
        tvUserYqm.setText(inviteCode);
        tvLevel.setText(lv);

        // If Glide throws here the method returns before posting the event below.
        try {
            Glide.with(getContext()).load(lvLogo)
                    .error(R.mipmap.level_default)
                    .fallback(R.mipmap.level_default)//设置加载失败时的显示的默认图片
                    .into(ivLeveImg);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The message carries only what set to 72 and goes to subscribers of the default EventBus.
        Message message = new Message();
        message.what = 72;
        EventBus.getDefault().post(message);
    }


    /**
     * Left empty; this bar gets its data through initData and the preference cache instead.
     */
    @Override
    public void updateView(LinkedTreeMap obj) throws Exception {

    }


    /**
     * Opens the login chooser when no cached record parses, otherwise the settings screen.
     */
    public void settingClick() {
        String userInfo = String.valueOf(SharedPreferencesUtils.get(mContext, "USERINFO", ""));
        HashMap userInfoMap = null;
        try {
            Gson gson = new Gson();
            userInfoMap = gson.fromJson(userInfo, HashMap.class);
        } catch (Exception e) {
        }
        if (userInfoMap == null) {
            Intent intent = new Intent(mContext, MyLoginSelectActivity.class);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, MySettingMainActivity.class);
            mContext.startActivity(intent);
        }
    }


    /**
     * Copies whatever invite code text the view currently shows, not the cached INVITE_CODE value,
     * then shows a centered toast.
     */
    public void onFuzhiClick() {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) ((Activity) mContext).getSystemService(Activity.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("text", tvUserYqm.getText().toString());
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        ToastUtils.showCenter(getContext(), "复制成功");
    }


    /**
     * One handler for the three clicks bound by ButterKnife, told apart by view id.
     */
    @OnClick({R.id.fuzhi, R.id.ll_usrifo, R.id.btn_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_join:
                Intent intent = new Intent();
                // This branch treats the TOKEN key as the login state, while the other branches
                // use USERINFO.
                String token = String.valueOf(SharedPreferencesUtils.get(mContext, "TOKEN", ""));
                if (TextUtils.isEmpty(token)) {
                    intent.setClass(mContext, MyLoginSelectActivity.class);
                } else {
                    // Replaces the empty intent with the one from EquityUtils, which needs the
                    // context to be an Activity.
                    intent = EquityUtils.getEquityIntent((Activity) mContext);
                }
                mContext.startActivity(intent);
                break;
            case R.id.fuzhi:
                onFuzhiClick();
                break;
            case R.id.ll_usrifo:
                // Only acts when logged out, opening the login chooser; with a cached record, or
                // on a parse error, the click does nothing.
                String userInfo = String.valueOf(SharedPreferencesUtils.get(mContext, "USERINFO", ""));
                try {
                    Gson gson = new Gson();
                    HashMap userInfoMap = gson.fromJson(userInfo, HashMap.class);
                    if (userInfoMap == null) {
                        Intent loginIntent = new Intent(mContext, MyLoginSelectActivity.class);
                        mContext.startActivity(loginIntent);
                    }
                } catch (Exception e) {
                }
                break;
        }
    }
}
