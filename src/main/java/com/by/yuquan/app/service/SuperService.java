/*
 * Fetches brand supermarket data with GET requests, sending the login token only when a non-empty
 * TOKEN is stored in shared preferences. One lazily created instance is kept, and each later
 * getInstance call points it at the newest Context.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

public class SuperService extends UquanServiceImp {

  private static SuperService superService;

  private SuperService(Context context) {
    super(context);
  }

  public static SuperService getInstance(Context context) {
    SuperService instance = superService;
    // The existing instance is rebound to the caller's Context before it is returned, so
    // stored-token lookups use the latest one.
    if (superService != null) superService.setContext(context);
    if (instance == null) {

      instance = new SuperService(context);
      superService = instance;
    }
    return instance;
  }

  /**
   * 大牌超市列表
   */
  public void getBrandList(String page,OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("page",page);
    // An empty stored TOKEN counts as logged out; any other value takes the token-carrying
    // request.
    if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
      /*未登录，不带token请求*/
      callGet(Url.getInstance().Brand_HAO, map, listener);
    } else {
      callGetAsToken(Url.getInstance().Brand_HAO, map, listener);
    }
  }

  /*大牌超市所有列表*/
  public void getBrandListAll(OnLoadListener<HashMap> listener) {
    // With no all-brands URL configured, this only logs and returns, so the listener is never
    // called.
    if ("".equals(Url.getInstance().Brand_All)) {
      Logi.i("---------null--Url.getInstance().Brand_All");
      return;
    }
    HashMap<String, String> map = new HashMap<String, String>();
    if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
      /*未登录，不带token请求*/
      callGet(Url.getInstance().Brand_All, map, listener);
    } else {
      callGetAsToken(Url.getInstance().Brand_All, map, listener);
    }
  }

  /*按id获取大牌主页*/
  public void getBrandMain(String id,OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    // The id is sent unchanged as the only query parameter.
    map.put("id",id);

    if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
      /*未登录，不带token请求*/
      callGet(Url.getInstance().Brand_MAIN, map, listener);
    } else {
      callGetAsToken(Url.getInstance().Brand_MAIN, map, listener);
    }
  }
}
