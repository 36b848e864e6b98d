/*
 * Holds the sign-in and account requests behind one shared instance. Mobile login and mobile
 * binding build the same parameter map through mobileParams. Binding and the SMS request pass an
 * explicit token to the four-argument call, while the other open requests use the three-argument
 * form, and user info and upgrade use callAsToken. getWelcomeImage wraps the caller's listener so
 * it can reshape the reply before passing it on.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

/** 登录、注册、绑定手机和用户信息 */
public class LoginService extends UquanServiceImp {

  private static LoginService loginService;

  private LoginService(Context context) {
    super(context);
  }

  public static LoginService getInstance(Context context) {
    if (loginService == null) {
      loginService = new LoginService(context);
    } else {
      loginService.setContext(context);
    }
    return loginService;
  }

  /** 启动页背景图；data 以 Gson JsonObject 回调 */
  public void getWelcomeImage(final OnLoadListener<HashMap> listener) {
    // The inner listener sits between the base call and the caller so the data field can be
    // converted first; failures pass through untouched.
    call(Url.getInstance().WELCOME_IMAGE, new HashMap<String, String>(), new OnLoadListener<HashMap>() {
      @Override
      public void success(HashMap map) {
        // toJsonTree turns the parsed data into a Gson element, or into JsonNull when data is
        // null; the other keys of the reply stay as they were.
        map.put("data", new Gson().toJsonTree(map.get("data")));
        listener.success(map);
      }

      @Override
      public void fail(HashMap map) {
        listener.fail(map);
      }
    });
  }

  /** 当前用户信息 */
  public void getUserInfo(OnLoadListener<HashMap> listener) {
    callAsToken(Url.getInstance().USER_INFO, new HashMap<String, String>(), listener);
  }

  /** 升级提示弹窗 */
  public void upgradeOne(OnLoadListener<HashMap> listener) {
    callAsToken(Url.getInstance().UPGRADE_ONE, new HashMap<String, String>(), listener);
  }

  /** 微信授权码登录 */
  public void myWxLogin(String code, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("code", code);
    call(Url.getInstance().WX_LOGIN, map, listener);
  }

  /** 邀请人信息 */
  public void getInviteInfo(String inviteCode, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("invite_code", inviteCode);
    call(Url.getInstance().INVITE_INFO, map, listener);
  }

  /** 手机号验证码登录（无账号时用邀请码注册） */
  public void myMobileLogin(String mobile, String smsCode, String inviteCode, String countryCode, String locationType,
      OnLoadListener<HashMap> listener) {
    // Differs from myBindMobile only in its endpoint and in passing no token argument.
    call(Url.getInstance().MOBILE_LOGIN, mobileParams(mobile, smsCode, inviteCode, countryCode, locationType), listener);
  }

  /** 用给定的登录凭证（微信登录凭证或当前 TOKEN）绑定手机号 */
  public void myBindMobile(String token, String mobile, String smsCode, String inviteCode, String countryCode,
      String locationType, OnLoadListener<HashMap> listener) {
    call(Url.getInstance().BIND_MOBILE, token, mobileParams(mobile, smsCode, inviteCode, countryCode, locationType), listener);
  }

  private HashMap<String, String> mobileParams(String mobile, String smsCode, String inviteCode, String countryCode,
      String locationType) {
    HashMap<String, String> map = new HashMap<String, String>();
    // All five keys are always put, even when a value is null or empty.
    map.put("mobile", mobile);
    map.put("sms_code", smsCode);
    map.put("invite_code", inviteCode);
    map.put("country_code", countryCode);
    map.put("location_type", locationType);
    return map;
  }

  /** 发送短信验证码；wxIntoToken 为微信登录后待绑定的凭证（可空） */
  public void getSmsCodeV2(String mobile, String wxIntoToken, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("mobile", mobile);
    // The token goes to call separately from the parameters; the pay-password screen, which has no
    // pending WeChat login, passes an empty string.
    call(Url.getInstance().SMS_CODE, wxIntoToken, map, listener);
  }

  /** 校验扫码得到的邀请码 */
  public void getMobileScanYqm(String inviteCode, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("invite_code", inviteCode);
    call(Url.getInstance().MOBILE_SCAN_YQM, map, listener);
  }
}
