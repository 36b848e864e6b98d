/*
 * Wraps the configuration requests in one shared instance. Each method builds its parameter map
 * and passes it, with the caller's listener, to the inherited call method for an endpoint taken
 * from Url. The type or key argument chooses which block of settings the server returns.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * The app configuration the server drives the screens with: start-up configs, splash ad, search
 * guide, material and home slides.
 */
public class ConfigService extends UquanServiceImp {

  /**
   * The one shared instance, created on first use.
   */
  private static ConfigService configService;

  private ConfigService(Context context) {
    super(context);
  }

  public static ConfigService getInstance(Context context) {
    if (configService == null) {
      configService = new ConfigService(context);
    } else {
      // Later callers replace the stored context, so requests run with the most recent caller's
      // context.
      configService.setContext(context);
    }
    return configService;
  }

  /** 启动页广告配置 */
  public void getAdInfo(OnLoadListener<HashMap> listener) {
    call(Url.getInstance().AD_INFO, new HashMap<String, String>(), listener);
  }

  /** 页面配置：type 1 首页（底部导航、主题、模块），2 我的，7 超级入口 */
  public void getAppConfig(String type, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    // type is sent exactly as given, for example "1" for the home page.
    map.put("type", type);
    call(Url.getInstance().APP_CONFIG, map, listener);
  }

  /** 超级搜索引导 */
  public void get_search_guide_info(OnLoadListener<HashMap> listener) {
    call(Url.getInstance().SEARCH_GUIDE_INFO, new HashMap<String, String>(), listener);
  }

  /** 按key取配置：user-config, img-config, program-config */
  public void getConfig(String key, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("key", key);
    call(Url.getInstance().CONFIG, map, listener);
  }

  /** 素材页顶部配置 */
  public void getMaterialConfig(OnLoadListener<HashMap> listener) {
    call(Url.getInstance().MATERIAL_CONFIG, new HashMap<String, String>(), listener);
  }

  /** 首页轮播 */
  public void getHomeSlides(OnLoadListener<HashMap> listener) {
    call(Url.getInstance().HOME_SLIDES, new HashMap<String, String>(), listener);
  }

  /** 商品详情领券背景图 */
  public void user_applingquan(OnLoadListener<HashMap> listener) {
    call(Url.getInstance().APP_LINGQUAN, new HashMap<String, String>(), listener);
  }
}
