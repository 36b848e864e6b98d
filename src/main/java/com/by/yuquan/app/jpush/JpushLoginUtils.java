package com.by.yuquan.app.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.login.MyLoginMobileActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * The app's wrapper for JiGuang one-tap sign-in (JVerification) and JPush.
 */
public class JpushLoginUtils {

    private static JpushLoginUtils instance;
    private Context context;

    private JpushLoginUtils(Context context) {
        this.context = context;
    }

    public static JpushLoginUtils getInstance(Context context) {
        if (instance == null) {
            instance = new JpushLoginUtils(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * Fetches the one-tap sign-in number ahead of time, when the network allows one-tap sign-in.
     */
    public void jiguang_preLogin() {
        if (!JVerificationInterface.checkVerifyEnable(context)) {
            Logi.i("jiguang_preLogin: verify not enabled");
            return;
        }
        JVerificationInterface.preLogin(context, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content) {
                Logi.i("jiguang_preLogin:" + code + " " + content);
            }
        });
    }

    public void resetContext(Context context) {
        this.context = context;
    }

    /**
     * One-tap sign-in. The one-tap SDK here only checks the network and pre-fetches the number;
     * its authorisation page is not part of this build, so the SMS code login opens.
     */
    public void login_jpush() {
        oneTap(false, null);
    }

    /**
     * Binds a phone number to the account of token by one-tap; falls back to the SMS code screen
     * in bind mode (handing token on when the account must bind, mustBindMobile "1").
     */
    public void bindPhone_jpush(String mustBindMobile, String token) {
        oneTap(true, "1".equals(mustBindMobile) ? token : null);
    }

    private void oneTap(final boolean isBind, final String wxIntoToken) {
        if (!JVerificationInterface.checkVerifyEnable(context)) {
            openMobileLogin(isBind, wxIntoToken);
            return;
        }
        JVerificationInterface.preLogin(context, 5000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content) {
                Logi.i("one-tap preLogin:" + code + " " + content);
                openMobileLogin(isBind, wxIntoToken);
            }
        });
    }

    private void openMobileLogin(boolean isBind, String wxIntoToken) {
        Intent intent = new Intent(context, MyLoginMobileActivity.class);
        intent.putExtra("isAllowJump", false);
        intent.putExtra("isBind", isBind);
        if (wxIntoToken != null) {
            intent.putExtra("WxIntoToken", wxIntoToken);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Gives this device the user's push tags. */
    public void setJpushTags(ArrayList<String> tags) {
        JPushInterface.setAliasAndTags(context, null, tags == null ? null : new LinkedHashSet<String>(tags), pushCallback);
    }

    /** Gives this device the user's push alias (the uid). */
    public void setAlias(String alias) {
        JPushInterface.setAliasAndTags(context, alias, null, pushCallback);
    }

    private final TagAliasCallback pushCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            Logi.i("push alias/tags:" + code + " " + alias + " " + tags);
        }
    };
}
