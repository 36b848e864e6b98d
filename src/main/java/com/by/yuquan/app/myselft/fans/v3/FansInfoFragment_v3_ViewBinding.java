/*
 * Wires a FansInfoFragment_v3 to its inflated layout through Butter Knife. The constructor looks
 * up each required view under the given root and stores it in the fragment's field. It also
 * attaches debounced click listeners that forward to the fragment's onViewClickLister. The two
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. The constructor must run on the UI thread after the layout exists, and unbind
 * at most once afterwards, releasing every view reference the constructor set on the fragment.
 */
package com.by.yuquan.app.myselft.fans.v3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

public class FansInfoFragment_v3_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private FansInfoFragment_v3 target;

  /**
   * Held so unbind can remove the listener set on it; the same view is also exposed to the
   * fragment as fans_weix_layout.
   */
  private View fansWeixLayoutView;

  /**
   * Held only for listener removal; the search button has no matching field on the fragment and is
   * bound for its click alone.
   */
  private View seachFansBtnView;

  /**
   * Each lookup searches the view tree under source and throws if the id is missing or the view
   * has another class, with the quoted description naming the field in the message. A layout edit
   * that drops or retypes one of these ids therefore fails here rather than later as a null field.
   */
  @UiThread
  public FansInfoFragment_v3_ViewBinding(final FansInfoFragment_v3 target, View source) {
    this.target = target;

    // Scratch holder reused for the two views that need both a lookup and a listener.
    View view;
    target.fans_listview = Utils.findRequiredViewAsType(source, R.id.fans_listview, "field 'fans_listview'", RecyclerView.class);
    target.titlebarLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebarLayout'", LinearLayout.class);
    target.titlebar_back_icon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebar_back_icon'", ImageView.class);
    target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBar_title'", TextView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
    // The field name and resource id differ here: appbarlayout comes from R.id.titleBarLayout,
    // while titlebarLayout above comes from R.id.titlebar_layout.
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'appbarlayout'", AppBarLayout.class);
    target.search_fans_tishi_layout = Utils.findRequiredViewAsType(source, R.id.search_fans_tishi_layout, "field 'search_fans_tishi_layout'", LinearLayout.class);
    target.search_value_edt = Utils.findRequiredViewAsType(source, R.id.search_value_edt, "field 'search_value_edt'", EditText.class);
    target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", RoundImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.user_name_layout = Utils.findRequiredViewAsType(source, R.id.user_name_layout, "field 'user_name_layout'", RelativeLayout.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.fans_phone_txt = Utils.findRequiredViewAsType(source, R.id.fans_phone_txt, "field 'fans_phone_txt'", TextView.class);
    // Looked up untyped first because the same view also needs a listener; castView then checks
    // that it is a LinearLayout before storing it in the field.
    view = Utils.findRequiredView(source, R.id.fans_weix_layout, "field 'fans_weix_layout' and method 'onViewClickLister'");
    target.fans_weix_layout = Utils.castView(view, R.id.fans_weix_layout, "field 'fans_weix_layout'", LinearLayout.class);
    fansWeixLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run, so
    // a quick double tap reaches onViewClickLister once. The clicked view is passed on, so the
    // handler can tell this layout from the search button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickLister(p0);
      }
    });
    target.myfans_weixin_txt = Utils.findRequiredViewAsType(source, R.id.myfans_weixin_txt, "field 'myfans_weixin_txt'", TextView.class);
    target.myfan_tuijianren_txt_layout = Utils.findRequiredViewAsType(source, R.id.myfan_tuijianren_txt_layout, "field 'myfan_tuijianren_txt_layout'", LinearLayout.class);
    target.myfan_tuijianren_txt = Utils.findRequiredViewAsType(source, R.id.myfan_tuijianren_txt, "field 'myfan_tuijianren_txt'", TextView.class);
    target.myfans_create_at_txt = Utils.findRequiredViewAsType(source, R.id.myfans_create_at_txt, "field 'myfans_create_at_txt'", TextView.class);
    target.zongzhuan_txt = Utils.findRequiredViewAsType(source, R.id.zongzhuan_txt, "field 'zongzhuan_txt'", TextView.class);
    target.jryg_txt = Utils.findRequiredViewAsType(source, R.id.jryg_txt, "field 'jryg_txt'", TextView.class);
    target.byyg_txt = Utils.findRequiredViewAsType(source, R.id.byyg_txt, "field 'byyg_txt'", TextView.class);
    target.syyg_txt = Utils.findRequiredViewAsType(source, R.id.syyg_txt, "field 'syyg_txt'", TextView.class);
    target.order_all_num_txt = Utils.findRequiredViewAsType(source, R.id.order_all_num_txt, "field 'order_all_num_txt'", TextView.class);
    target.fans_num_txt = Utils.findRequiredViewAsType(source, R.id.fans_num_txt, "field 'fans_num_txt'", TextView.class);
    target.tv_renzheng = Utils.findRequiredViewAsType(source, R.id.tv_renzheng, "field 'tv_renzheng'", TextView.class);
    target.tv_guanggao_value = Utils.findRequiredViewAsType(source, R.id.tv_guanggao_value, "field 'tv_guanggao_value'", TextView.class);
    target.tv_huoyue_value = Utils.findRequiredViewAsType(source, R.id.tv_huoyue_value, "field 'tv_huoyue_value'", TextView.class);
    target.iv_dou = Utils.findRequiredViewAsType(source, R.id.iv_dou, "field 'iv_dou'", ImageView.class);
    target.login_time_txt = Utils.findRequiredViewAsType(source, R.id.login_time_txt, "field 'login_time_txt'", TextView.class);
    target.ll_level = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'll_level'", LinearLayout.class);
    target.fanstop_layout = Utils.findRequiredViewAsType(source, R.id.fanstop_layout, "field 'fanstop_layout'", RelativeLayout.class);
    target.ivNodataLogo = Utils.findRequiredViewAsType(source, R.id.iv_nodata_logo, "field 'ivNodataLogo'", ImageView.class);
    target.tvNodataTxt = Utils.findRequiredViewAsType(source, R.id.tv_nodata_txt, "field 'tvNodataTxt'", TextView.class);
    target.nodataLayout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'nodataLayout'", LinearLayout.class);
    target.iv_leve_img = Utils.findRequiredViewAsType(source, R.id.iv_leve_img, "field 'iv_leve_img'", ImageView.class);
    // The description mentions only the method, because nothing on the fragment stores this view.
    view = Utils.findRequiredView(source, R.id.seach_fans_btn, "method 'onViewClickLister'");
    seachFansBtnView = view;
    // Shares the handler with fans_weix_layout; the argument p0 is the search button itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickLister(p0);
      }
    });
  }

  /**
   * The method copies target to a local and clears the field before doing anything else, so a
   * repeated call fails at the check with IllegalStateException instead of touching the views
   * again. Clearing each field lets the fragment outlive its views without holding them.
   */
  @Override
  @CallSuper
  public void unbind() {
    FansInfoFragment_v3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fans_listview = null;
    target.titlebarLayout = null;
    target.titlebar_back_icon = null;
    target.titleBar_title = null;
    target.swiperefreshlayout = null;
    target.appbarlayout = null;
    target.search_fans_tishi_layout = null;
    target.search_value_edt = null;
    target.user_logo = null;
    target.user_name = null;
    target.user_name_layout = null;
    target.tv_level = null;
    target.fans_phone_txt = null;
    target.fans_weix_layout = null;
    target.myfans_weixin_txt = null;
    target.myfan_tuijianren_txt_layout = null;
    target.myfan_tuijianren_txt = null;
    target.myfans_create_at_txt = null;
    target.zongzhuan_txt = null;
    target.jryg_txt = null;
    target.byyg_txt = null;
    target.syyg_txt = null;
    target.order_all_num_txt = null;
    target.fans_num_txt = null;
    target.tv_renzheng = null;
    target.tv_guanggao_value = null;
    target.tv_huoyue_value = null;
    target.iv_dou = null;
    target.login_time_txt = null;
    target.ll_level = null;
    target.fanstop_layout = null;
    target.ivNodataLogo = null;
    target.tvNodataTxt = null;
    target.nodataLayout = null;
    target.iv_leve_img = null;

    // The constructor saved these two views for this removal, because the fragment fields above
    // are already null. Removing the listeners drops the references the anonymous listeners keep
    // to the fragment.
    fansWeixLayoutView.setOnClickListener(null);
    fansWeixLayoutView = null;
    seachFansBtnView.setOnClickListener(null);
    seachFansBtnView = null;
  }
}
