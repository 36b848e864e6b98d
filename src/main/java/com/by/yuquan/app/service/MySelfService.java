/*
 * Groups the requests behind the personal center in one shared instance. Most methods put their
 * arguments into a parameter map, with numbers as decimal text, and pass the caller's listener to
 * callAsToken. The agreement tips use call instead. Privacy changes and logout use callBackAll,
 * and the invitation upload uses callAsTokenNoToast. changeUserInfo drops empty fields before
 * sending, and getUpgrade_agentinfo reshapes the reply before the caller sees it.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

/** 我的：协议、等级、提现记录、资料、隐私、客服、粉丝、订单、退款、付费升级 */
public class MySelfService extends UquanServiceImp {

  private static MySelfService mySelfService;

  private MySelfService(Context context) {
    super(context);
  }

  public static MySelfService getInstance(Context context) {
    if (mySelfService == null) {
      mySelfService = new MySelfService(context);
    } else {
      // Later callers replace the context the shared instance works with.
      mySelfService.setContext(context);
    }
    return mySelfService;
  }

  /** 用户协议与隐私政策提示 */
  public void getAgreementTips(OnLoadListener<HashMap> listener) {
    call(Url.getInstance().AGREEMENT_TIPS, new HashMap<String, String>(), listener);
  }

  /** 检查用户等级是否可升级 */
  public void checkUpUserGrade(OnLoadListener<HashMap> listener) {
    callAsToken(Url.getInstance().CHECK_USER_GRADE, new HashMap<String, String>(), listener);
  }

  /** 余额提现记录，page 从 1 开始 */
  public void withdrawList_userMoney(int page, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("page", String.valueOf(page));
    callAsToken(Url.getInstance().WITHDRAW_LIST, map, listener);
  }

  /** 修改资料，只提交非空的项 */
  public void changeUserInfo(String nickname, String avatar, String sex, String birthday, String realName, String wxNumber,
      OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    // keys and values are parallel arrays, where index i of one names index i of the other, so
    // both must keep the same order and length when a field is added.
    String[] keys = {"nickname", "avatar", "sex", "birthday", "real_name", "wx_number"};
    String[] values = {nickname, avatar, sex, birthday, realName, wxNumber};
    for (int i = 0; i < keys.length; i++) {
      // Null and empty strings are skipped. With nickname "Tom" and every other argument null,
      // only nickname is sent; with all six empty, the request still goes out with an empty map.
      if (values[i] != null && values[i].length() > 0) {
        map.put(keys[i], values[i]);
      }
    }
    callAsToken(Url.getInstance().CHANGE_USER_INFO, map, listener);
  }

  /** 隐私设置：if_show_user / if_show_order，"1" 为公开 */
  public void getPrivacySettings(OnLoadListener<HashMap> listener) {
    callAsToken(Url.getInstance().PRIVACY_SETTINGS, new HashMap<String, String>(), listener);
  }

  /** type "user" 或 "order"；hide 为 true 时不公开；回调不论返回码都走 success（页面按 code 判断并回滚） */
  public void setPrivacySettings(String type, boolean hide, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("type", type);
    // hide true sends value "0"; hide false sends "1".
    map.put("value", hide ? "0" : "1");
    callBackAll(Url.getInstance().SET_PRIVACY_SETTINGS, map, listener);
  }

  /** 绑定支付宝账号（提现收款） */
  public void bindAlipay(String account, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("alipay_account", account);
    callAsToken(Url.getInstance().BIND_ALIPAY, map, listener);
  }

  /** 退出登录：服务端结束当前 token 的会话，回调不论返回码都走 success */
  public void logout(OnLoadListener<HashMap> listener) {
    callBackAll(Url.getInstance().LOGOUT, new HashMap<String, String>(), listener);
  }

  /** 客服信息 */
  public void user_service_qrcode(OnLoadListener<HashMap> listener) {
    callAsToken(Url.getInstance().SERVICE_QRCODE, new HashMap<String, String>(), listener);
  }

  /**
   * 粉丝列表：type 0/1 全部、2 直属、3 间推；key 搜索词；comprehensive 综合筛选序号；sort 1/2 总转粉、3/4 订单数；
   * level -1 为全部等级
   */
  public void getUserFansList(int page, String uid, int type, String key, int comprehensive, int sort, int level,
      OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("page", String.valueOf(page));
    // uid and key are put as given, so a null search word is stored as a null entry; the numeric
    // filters go out as decimal text, so level -1 becomes "-1".
    map.put("uid", uid);
    map.put("type", String.valueOf(type));
    map.put("key", key);
    map.put("comprehensive", String.valueOf(comprehensive));
    map.put("sort", String.valueOf(sort));
    map.put("level", String.valueOf(level));
    callAsToken(Url.getInstance().FANS_LIST, map, listener);
  }

  /** 团队成员详情 */
  public void userTeamInfo(int uid, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("uid", String.valueOf(uid));
    // uid is an int here but a String in getUserFansList; both end up as text in the map.
    callAsToken(Url.getInstance().TEAM_INFO, map, listener);
  }

  /** 我的粉丝统计与筛选项 */
  public void getFansSelfData(OnLoadListener<HashMap> listener) {
    callAsToken(Url.getInstance().FANS_SELF_DATA, new HashMap<String, String>(), listener);
  }

  /** 本月与全部订单数 */
  public void getOrders(OnLoadListener<HashMap> listener) {
    callAsToken(Url.getInstance().ORDER_COUNT, new HashMap<String, String>(), listener);
  }

  /** 上传用户和邀请人数据 */
  public void postInvitationData(OnLoadListener<HashMap> listener) {
    // Uses callAsTokenNoToast, unlike the other token requests here.
    callAsTokenNoToast(Url.getInstance().INVITATION_DATA, new HashMap<String, String>(), listener);
  }

  /** 付费升级退款 */
  public void userRefund(OnLoadListener<HashMap> listener) {
    callAsToken(Url.getInstance().USER_REFUND, new HashMap<String, String>(), listener);
  }

  /** 付费升级下单；data 为页面提交的内容，payType "alipay"/"wxpay"；回调的 data 为 Gson JsonObject */
  public void getUpgrade_agentinfo(String data, String type, String payType, String couponId,
      final OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("data", data);
    map.put("type", type);
    map.put("pay_type", payType);
    // couponId is put even when null or empty, so the key is always present.
    map.put("coupon_id", couponId);
    // Wrapped the same way as LoginService.getWelcomeImage: on success the data field is replaced
    // by its Gson tree before the caller sees it, and a failure passes on unchanged.
    callAsToken(Url.getInstance().UPGRADE_AGENTINFO, map, new OnLoadListener<HashMap>() {
      @Override
      public void success(HashMap map) {
        map.put("data", new Gson().toJsonTree(map.get("data")));
        listener.success(map);
      }

      @Override
      public void fail(HashMap map) {
        listener.fail(map);
      }
    });
  }
  /** 我的收藏，page 从 1 开始 */
  public void getCollectionList(int page, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("page", String.valueOf(page));
    callAsToken(Url.getInstance().COLLECTION_LIST, map, listener);
  }

  /** 我的足迹，page 从 1 开始 */
  public void getFootprintList(int page, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("page", String.valueOf(page));
    callAsToken(Url.getInstance().FOOTPRINT_LIST, map, listener);
  }

  /** 删除收藏，ids 逗号分隔 */
  public void delCollection(String ids, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    // The ids string is forwarded unchanged, so joining the ids is left to the caller.
    map.put("ids", ids);
    callAsToken(Url.getInstance().COLLECTION_DEL, map, listener);
  }

  /** 删除足迹，ids 逗号分隔 */
  public void delFootprint(String ids, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("ids", ids);
    callAsToken(Url.getInstance().FOOTPRINT_DEL, map, listener);
  }

  /** 订单列表：kind 1 我的、2 团队；status "all"/"0" 已付款/"1" 已结算/"2" 已失效；type 0 全部；time "yyyy-MM-dd" 或 "" */
  public void getOrderList(int page, int kind, String status, int type, String time, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("page", String.valueOf(page));
    map.put("kind", String.valueOf(kind));
    map.put("status", status);
    map.put("type", String.valueOf(type));
    // time goes out unchanged; an empty string is sent as an empty value rather than left out.
    map.put("time", time);
    callAsToken(Url.getInstance().ORDER_LIST, map, listener);
  }

  /** 收益数据：type 0 全部、1 淘宝、2 京东、3 拼多多 */
  public void getProfitInfo(int type, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("type", String.valueOf(type));
    callAsToken(Url.getInstance().PROFIT_INFO, map, listener);
  }

  /** 申请提现：account "alipay" 或 "wx" */
  public void withdraw(String money, String account, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    // money is sent as the caller's text, with no parsing or rounding here.
    map.put("money", money);
    map.put("account", account);
    callAsToken(Url.getInstance().WITHDRAW_APPLY, map, listener);
  }
}
