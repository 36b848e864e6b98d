/*
 * Groups the goods requests behind one shared instance. Searches and plain detail lookups go
 * through callGet, clipboard recognition goes through call, and the Taobao detail, sharing and
 * favourite requests go through callAsToken. Each sends an origin_id and, where needed, a type.
 * Every method only builds its parameter map and forwards the caller's listener unchanged.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/** 商品查询 */
public class GoodService extends UquanServiceImp {

  private static GoodService goodService;

  private GoodService(Context context) {
    super(context);
  }

  public static GoodService getInstance(Context context) {
    // Created lazily; later calls replace the context the shared instance works with.
    if (goodService == null) {
      goodService = new GoodService(context);
    } else {
      goodService.setContext(context);
    }
    return goodService;
  }

  /** 剪切板内容识别（智能搜索弹窗） */
  public void getTanChuang(String content, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    // The clipboard text is sent as it is, empty text included.
    map.put("content", content);
    call(Url.getInstance().TANCHUANG, map, listener);
  }

  /** 按关键词搜某平台（type 0 淘宝 1 京东 2 拼多多 3 唯品会）的商品 */
  public void searchGoods(String keyword, int type, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("keyword", keyword);
    // The platform number is sent as decimal text, so type 2 goes out as "2".
    map.put("type", String.valueOf(type));
    callGet(Url.getInstance().SEARCH_GOODS, map, listener);
  }

  /** 按商品id取商品 */
  public void getGoodsInfoFromId(String originId, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("origin_id", originId);
    callGet(Url.getInstance().GOODS_INFO, map, listener);
  }

  /** 按类型和商品id取素材商品列表 */
  public void getmaterial_detail(String type, String originId, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("type", type);
    map.put("origin_id", originId);
    callGet(Url.getInstance().MATERIAL_DETAIL, map, listener);
  }

  /** 拼多多商品详情 */
  public void getGoods_pdd_DetailFromId(String originId, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("origin_id", originId);
    callGet(Url.getInstance().GOODS_PDD_DETAIL, map, listener);
  }

  /** 淘宝商品的店铺信息与评论 */
  public void getTbGoodsDetail(String originId, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("origin_id", originId);
    // Unlike the other detail lookups, this one goes through callAsToken rather than callGet.
    callAsToken(Url.getInstance().GOODS_TB_DETAIL, map, listener);
  }

  /** 商品分享文案（淘口令、下载链接） */
  public void getGoodsShare(String originId, String type, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("origin_id", originId);
    map.put("type", type);
    callAsToken(Url.getInstance().TAOBAO_GOODS_SHARE, map, listener);
  }

  /** 商品是否已收藏 */
  public void getCollectStatus(String originId, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("origin_id", originId);
    callAsToken(Url.getInstance().GOODS_COLLECT_STATUS, map, listener);
  }

  /** 收藏商品 */
  public void collectGoods(String originId, String type, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("origin_id", originId);
    // The type string is sent alongside the id; uncollectGoods below needs only the id.
    map.put("type", type);
    callAsToken(Url.getInstance().GOODS_COLLECT, map, listener);
  }

  /** 取消收藏 */
  public void uncollectGoods(String originId, OnLoadListener<HashMap> listener) {
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("origin_id", originId);
    callAsToken(Url.getInstance().GOODS_UNCOLLECT, map, listener);
  }
}
