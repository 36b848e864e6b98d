/*
 * Fetches the equity-center upgrade information through one shared instance, using the inherited
 * callAsToken with no parameters.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/** 权益中心 */
public class EquityCenterService extends UquanServiceImp {

  private static EquityCenterService equityCenterService;

  private EquityCenterService(Context context) {
    super(context);
  }

  /**
   * Created once; each later call swaps in the caller's context.
   */
  public static EquityCenterService getInstance(Context context) {
    if (equityCenterService == null) {
      equityCenterService = new EquityCenterService(context);
    } else {
      equityCenterService.setContext(context);
    }
    return equityCenterService;
  }

  /** 升级条件、付费升级、礼包 */
  public void getEquityUpgradeInfo(OnLoadListener<HashMap> listener) {
    callAsToken(Url.getInstance().EQUITY_UPGRADE_INFO, new HashMap<String, String>(), listener);
  }
}
