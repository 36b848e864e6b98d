/*
 * Connects PayHorizontalListFragment to its inflated layout. The constructor finds each bound view
 * by id in source and stores it in the matching fragment field. unbind clears those fields again.
 * ButterKnife.bind in the fragment's onCreateView creates this object, and the Unbinder it returns
 * is what later calls unbind.
 */
package com.by.yuquan.app.myselft.equity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class PayHorizontalListFragment_ViewBinding implements Unbinder {
  private PayHorizontalListFragment target;

  @UiThread
  public PayHorizontalListFragment_ViewBinding(PayHorizontalListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The error message includes the quoted field name. A layout change that drops or
    // retypes one of these ids therefore fails at bind time.
    target.pay_top_img = Utils.findRequiredViewAsType(source, R.id.pay_top_img, "field 'pay_top_img'", ImageView.class);
    target.pay_listVeiw = Utils.findRequiredViewAsType(source, R.id.pay_listVeiw, "field 'pay_listVeiw'", RecyclerView.class);
    target.payhorizontallist_root_layout = Utils.findRequiredViewAsType(source, R.id.payhorizontallist_root_layout, "field 'payhorizontallist_root_layout'", LinearLayout.class);
    target.rl_time = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rl_time'", RelativeLayout.class);
    target.tv_time_des = Utils.findRequiredViewAsType(source, R.id.tv_time_des, "field 'tv_time_des'", TextView.class);
    target.iv_time = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'iv_time'", ImageView.class);
    target.tv_hour_1 = Utils.findRequiredViewAsType(source, R.id.tv_hour_1, "field 'tv_hour_1'", TextView.class);
    target.tv_hour_2 = Utils.findRequiredViewAsType(source, R.id.tv_hour_2, "field 'tv_hour_2'", TextView.class);
    target.tv_minute_1 = Utils.findRequiredViewAsType(source, R.id.tv_minute_1, "field 'tv_minute_1'", TextView.class);
    target.tv_minute_2 = Utils.findRequiredViewAsType(source, R.id.tv_minute_2, "field 'tv_minute_2'", TextView.class);
    target.tv_second_1 = Utils.findRequiredViewAsType(source, R.id.tv_second_1, "field 'tv_second_1'", TextView.class);
    target.tv_second_2 = Utils.findRequiredViewAsType(source, R.id.tv_second_2, "field 'tv_second_2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayHorizontalListFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After the fields are nulled, fragment code that checks for null, such as updateView, skips
    // its work on the views.
    target.pay_top_img = null;
    target.pay_listVeiw = null;
    target.payhorizontallist_root_layout = null;
    target.rl_time = null;
    target.tv_time_des = null;
    target.iv_time = null;
    target.tv_hour_1 = null;
    target.tv_hour_2 = null;
    target.tv_minute_1 = null;
    target.tv_minute_2 = null;
    target.tv_second_1 = null;
    target.tv_second_2 = null;
  }
}
