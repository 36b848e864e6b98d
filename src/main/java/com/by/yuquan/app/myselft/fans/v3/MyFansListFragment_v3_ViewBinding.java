/*
 * Looks up every view the fans-list fragment uses inside its inflated layout and stores each one
 * into the fragment's fields. It then attaches debounced click listeners to five views, and all
 * five route into the fragment's single onViewClickLister handler. The constructor must run on the
 * UI thread once the layout exists, and unbind reverses it by clearing each field and detaching
 * the listeners. The five clickable views are kept in this object's own fields because none of the
 * fragment fields set here point to them, and unbind needs them again.
 */
package com.by.yuquan.app.myselft.fans.v3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class MyFansListFragment_v3_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, which also marks the binding as spent so a
   * second unbind fails.
   */
  private MyFansListFragment_v3 target;

  /**
   * Holds the R.id.all_fan view only so unbind can detach its click listener; the other four view
   * fields below do the same for their own ids.
   */
  private View view2131296393;

  private View view2131300030;

  private View view2131297548;

  private View view2131298051;

  private View view2131298710;

  @UiThread
  public MyFansListFragment_v3_ViewBinding(final MyFansListFragment_v3 target, View source) {
    this.target = target;

    View view;
    target.fans_listview = Utils.findRequiredViewAsType(source, R.id.fans_listview, "field 'fans_listview'", RecyclerView.class);
    target.titlebarLayout = Utils.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titlebarLayout'", LinearLayout.class);
    target.titlebar_back_icon = Utils.findRequiredViewAsType(source, R.id.titlebar_back_icon, "field 'titlebar_back_icon'", ImageView.class);
    target.titleBar_title = Utils.findRequiredViewAsType(source, R.id.titleBar_title, "field 'titleBar_title'", TextView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayoutHorizontal.class);
    // The field name and id differ here (appbarlayout from titleBarLayout) and below (userLogo
    // from riv_img), so renaming either side in the layout or the fragment has to be mirrored in
    // this line.
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.titleBarLayout, "field 'appbarlayout'", AppBarLayout.class);
    target.search_fans_tishi_layout = Utils.findRequiredViewAsType(source, R.id.search_fans_tishi_layout, "field 'search_fans_tishi_layout'", LinearLayout.class);
    target.fans_user_info_layout = Utils.findRequiredViewAsType(source, R.id.fans_user_info_layout, "field 'fans_user_info_layout'", LinearLayout.class);
    target.user_logo_layout = Utils.findRequiredViewAsType(source, R.id.user_logo_layout, "field 'user_logo_layout'", RelativeLayout.class);
    target.myfans_all = Utils.findRequiredViewAsType(source, R.id.myfans_all, "field 'myfans_all'", TextView.class);
    target.myfans_zhitui = Utils.findRequiredViewAsType(source, R.id.myfans_zhitui, "field 'myfans_zhitui'", TextView.class);
    target.myfans_jiantui = Utils.findRequiredViewAsType(source, R.id.myfans_jiantui, "field 'myfans_jiantui'", TextView.class);
    target.search_value_edt = Utils.findRequiredViewAsType(source, R.id.search_value_edt, "field 'search_value_edt'", EditText.class);
    target.ivNodataLogo = Utils.findRequiredViewAsType(source, R.id.iv_nodata_logo, "field 'ivNodataLogo'", ImageView.class);
    target.tvNodataTxt = Utils.findRequiredViewAsType(source, R.id.tv_nodata_txt, "field 'tvNodataTxt'", TextView.class);
    target.nodataLayout = Utils.findRequiredViewAsType(source, R.id.nodata_layout, "field 'nodataLayout'", LinearLayout.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'userLogo'", RoundImageView.class);
    target.fanstop_layout = Utils.findRequiredViewAsType(source, R.id.fanstop_layout, "field 'fanstop_layout'", RelativeLayout.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
    target.recentcontactsfragment_layout = Utils.findRequiredViewAsType(source, R.id.recentcontactsfragment_layout, "field 'recentcontactsfragment_layout'", FrameLayout.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.text_fans_2 = Utils.findRequiredViewAsType(source, R.id.text_fans_2, "field 'text_fans_2'", TextView.class);
    target.text_fans_5 = Utils.findRequiredViewAsType(source, R.id.text_fans_5, "field 'text_fans_5'", TextView.class);
    target.text_fans_3 = Utils.findRequiredViewAsType(source, R.id.text_fans_3, "field 'text_fans_3'", TextView.class);
    target.tv_fans_2 = Utils.findRequiredViewAsType(source, R.id.tv_fans_2, "field 'tv_fans_2'", TextView.class);
    target.tv_fans_3 = Utils.findRequiredViewAsType(source, R.id.tv_fans_3, "field 'tv_fans_3'", TextView.class);
    target.tv_fans_5 = Utils.findRequiredViewAsType(source, R.id.tv_fans_5, "field 'tv_fans_5'", TextView.class);
    target.tv_first_total_active = Utils.findRequiredViewAsType(source, R.id.tv_first_total_active, "field 'tv_first_total_active'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // From here the views are looked up only for clicks and are not stored in the fragment. Each
    // listener calls the same onViewClickLister, so that method must tell the five sources apart
    // by p0's id.
    view = Utils.findRequiredView(source, R.id.all_fan, "method 'onViewClickLister'");
    view2131296393 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // re-enable has been posted back to the main thread, so a fast double tap cannot fire the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickLister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhishu_fans_layout, "method 'onViewClickLister'");
    view2131300030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickLister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiantui_fans_layout, "method 'onViewClickLister'");
    view2131297548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickLister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_myreferrer_layout, "method 'onViewClickLister'");
    view2131298051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickLister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.seach_fans_btn, "method 'onViewClickLister'");
    view2131298710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickLister(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local before nulling the field so the rest of the method can still
    // clear it. The null check makes a second unbind throw instead of silently doing nothing.
    MyFansListFragment_v3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be collected after the fragment's view
    // is destroyed while the fragment instance itself lives on.
    target.fans_listview = null;
    target.titlebarLayout = null;
    target.titlebar_back_icon = null;
    target.titleBar_title = null;
    target.swiperefreshlayout = null;
    target.appbarlayout = null;
    target.search_fans_tishi_layout = null;
    target.fans_user_info_layout = null;
    target.user_logo_layout = null;
    target.myfans_all = null;
    target.myfans_zhitui = null;
    target.myfans_jiantui = null;
    target.search_value_edt = null;
    target.ivNodataLogo = null;
    target.tvNodataTxt = null;
    target.nodataLayout = null;
    target.userLogo = null;
    target.fanstop_layout = null;
    target.root_layout = null;
    target.recentcontactsfragment_layout = null;
    target.tv_level = null;
    target.text_fans_2 = null;
    target.text_fans_5 = null;
    target.text_fans_3 = null;
    target.tv_fans_2 = null;
    target.tv_fans_3 = null;
    target.tv_fans_5 = null;
    target.tv_first_total_active = null;
    target.tv_time = null;

    // Each anonymous listener captures target, so removing it from the view breaks the
    // view-to-fragment reference. The field is then nulled so this binding no longer keeps the
    // view alive.
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
    view2131300030.setOnClickListener(null);
    view2131300030 = null;
    view2131297548.setOnClickListener(null);
    view2131297548 = null;
    view2131298051.setOnClickListener(null);
    view2131298051 = null;
    view2131298710.setOnClickListener(null);
    view2131298710 = null;
  }
}
