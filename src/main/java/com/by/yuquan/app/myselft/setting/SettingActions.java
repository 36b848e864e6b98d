package com.by.yuquan.app.myselft.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.base.share.sharewx.ShareUtils;
import com.by.yuquan.app.base.utils.CacheUtils;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.UserInfoUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * What the settings screens share: the stored user (prefs USERINFO), changing one of its fields
 * on the server, binding a phone or WeChat, Taobao auth, the pay password, the cache and logging
 * out.
 */
final class SettingActions {
    /** The stored login, removed on log out as UquanServiceImp's 403 handler removes it. */
    static final String[] LOGIN_KEYS = {"TOKEN", "USERINFO", "USERID", "MOBILE", "REFERRER",
            "PAY_PASSWORD", "INVITE_CODE", "LV", "LV_LOGO"};
    /** MySelfService.changeUserInfo's arguments in order. */
    private static final String[] USER_KEYS = {"nickname", "avatar", "sex", "birthday", "real_name", "wx_number"};

    private SettingActions() {
    }

    /** The stored user map; empty when none is stored. */
    static HashMap user(Context context) {
        Object user = JsonUtils.stringToJsonObject(String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", "")));
        return user instanceof HashMap ? (HashMap) user : new HashMap();
    }

    /** The user's value for key, or empty when it is missing, blank or "null". */
    static String text(HashMap user, String key, String empty) {
        Object value = user.get(key);
        String text = value == null ? "" : String.valueOf(value);
        return TextUtils.isEmpty(text) || "null".equals(text) ? empty : text;
    }

    static void saveUser(Context context, String key, String value) {
        HashMap user = user(context);
        user.put(key, value);
        SharedPreferencesUtils.put(context, "USERINFO", new Gson().toJson(user));
    }

    /**
     * Asks for a new value of the user's field key (a changeUserInfo field, or "alipay_account"),
     * sends it, and on success stores it and runs done on the UI thread.
     */
    static void editUser(final BaseActivity activity, final String title, final String key, final Runnable done) {
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setText(text(user(activity), key, ""));
        new AlertDialog.Builder(activity).setTitle(title).setView(input).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String value = input.getText().toString().trim();
                        if (TextUtils.isEmpty(value)) {
                            ToastUtils.showCenter(activity, title + "不能为空");
                            return;
                        }
                        OnLoadListener<HashMap> saved = new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                            @Override
                            public void success(HashMap result) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveUser(activity, key, value);
                                        ToastUtils.showCenter(activity, title + "修改成功");
                                        done.run();
                                    }
                                });
                            }

                            @Override
                            public void fail(HashMap result) {
                            }
                        }, activity);
                        if ("alipay_account".equals(key)) {
                            MySelfService.getInstance(activity).bindAlipay(value, saved);
                            return;
                        }
                        String[] values = {"", "", "", "", "", ""};
                        for (int i = 0; i < USER_KEYS.length; i++) {
                            if (USER_KEYS[i].equals(key)) {
                                values[i] = value;
                            }
                        }
                        MySelfService.getInstance(activity).changeUserInfo(values[0], values[1], values[2], values[3],
                                values[4], values[5], saved);
                    }
                }).show();
    }

    /** The phone binding screen in bind mode. */
    static void bindMobile(Activity activity) {
        Intent intent = new Intent(activity, MyLoginMobileActivity.class);
        intent.putExtra("isAllowJump", false);
        intent.putExtra("isBind", true);
        activity.startActivity(intent);
    }

    /** Asks WeChat for the user's authorisation; without a WeChat app the SDK's answer is shown. */
    static void bindWx(Activity activity) {
        if (!ShareUtils.getInstance(activity).isWeiXinAppInstall()) {
            ToastUtils.showCenter(activity, "未安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_xb_live_state";
        ShareUtils.getInstance(activity).getWxapi().sendReq(req);
    }

    static void taobaoAuth(Activity activity) {
        BaiChuanUtils.getInstance(activity).auth(AppApplication.OAUTHURL);
    }

    /** TBAUTH 0 means authorised. */
    static String taobaoAuthText(Context context) {
        return ((Integer) SharedPreferencesUtils.get(context, "TBAUTH", 1)) == 0 ? "已授权" : "未授权";
    }

    /** As MyTransactionPwdDialog's modify-password link: bind a phone first, then set the password by SMS. */
    static void payPassword(Activity activity) {
        String mobile = UserInfoUtils.getInstance(activity).getMobile();
        if (TextUtils.isEmpty(mobile) || "null".equals(mobile)) {
            ToastUtils.showCenter(activity, "您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~");
            bindMobile(activity);
            return;
        }
        activity.startActivity(new Intent(activity, MySmsTransactionPasswordActivity.class));
    }

    static String cacheSize(Context context) {
        return String.format(Locale.US, "%.2fM", size(context.getCacheDir()) / 1048576.0);
    }

    private static long size(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += size(f);
        }
        return size;
    }

    /** Clears the WebView and image caches and the rest of the cache folder, then runs done on the UI thread. */
    static void clearCache(final Activity activity, final Runnable done) {
        CacheUtils.getInstance().clearWebViewCacheData();
        Glide.get(activity).clearMemory();
        new Thread() {
            @Override
            public void run() {
                Glide.get(activity).clearDiskCache();
                CacheUtils.getInstance().deleteFile(activity.getCacheDir());
                activity.runOnUiThread(done);
            }
        }.start();
    }

    /** Ends the session on the server, removes the stored login and closes the screen. */
    static void logout(Activity activity) {
        MySelfService.getInstance(activity).logout(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
            }

            @Override
            public void fail(HashMap result) {
            }
        });
        for (String key : LOGIN_KEYS) {
            SharedPreferencesUtils.remove(activity, key);
        }
        ToastUtils.showCenter(activity, "已退出登录");
        activity.finish();
    }

    static void notOpen(Context context) {
        ToastUtils.showCenter(context, "暂未开放");
    }
}
