/*
 * Connects MyselftFragment to its inflated layout. The constructor looks up each required view
 * inside source and stores it in the fragment's fields. It also wires five views to click handlers
 * on the fragment, and unbind reverses all of it. The constructor must run after the layout exists
 * and before the fields are used. unbind may run only once, since a second call finds target
 * already null and throws. The views that carry listeners are also kept in this class's own
 * fields, because unbind needs them to detach the listeners after the fragment's fields are
 * cleared.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyselftFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private MyselftFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also held in
   * target.user_logo.
   */
  private View view7f080353;

  private View view7f080339;

  private View view7f08038c;

  private View view7f080240;

  private View view7f0801d2;

  /**
   * Each lookup puts its description string in the failure message, so a missing or wrongly typed
   * view stops binding at the first bad lookup instead of leaving a null field.
   */
  @UiThread
  public MyselftFragment_ViewBinding(final MyselftFragment target, View source) {
    this.target = target;

    View view;
    // user_logo is both a field and a click source, so it is found once as a plain View and then
    // cast, instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.user_logo, "field 'user_logo' and method 'onLoginClick'");
    target.user_logo = Utils.castView(view, R.id.user_logo, "field 'user_logo'", ImageView.class);
    view7f080353 = view;
    // Clicks go through a debouncing listener so rapid repeated taps do not call onLoginClick
    // several times; the clicked view is passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.user_yqm = Utils.findRequiredViewAsType(source, R.id.user_yqm, "field 'user_yqm'", TextView.class);
    target.benyuyugu = Utils.findRequiredViewAsType(source, R.id.benyuyugu, "field 'benyuyugu'", TextView.class);
    target.shangyueyugu = Utils.findRequiredViewAsType(source, R.id.shangyueyugu, "field 'shangyueyugu'", TextView.class);
    target.shangyuejiesuan = Utils.findRequiredViewAsType(source, R.id.shangyuejiesuan, "field 'shangyuejiesuan'", TextView.class);
    target.jinriyugu = Utils.findRequiredViewAsType(source, R.id.jinriyugu, "field 'jinriyugu'", TextView.class);
    target.user_level = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'user_level'", TextView.class);
    // Field name and view id differ here (group against grounp); the id must match the layout, not
    // the field.
    target.group = Utils.findRequiredViewAsType(source, R.id.grounp, "field 'group'", LinearLayout.class);
    target.lv_layout = Utils.findRequiredViewAsType(source, R.id.lv_layout, "field 'lv_layout'", LinearLayout.class);
    target.yqm_layout = Utils.findRequiredViewAsType(source, R.id.yqm_layout, "field 'yqm_layout'", RelativeLayout.class);
    // login_layout has no field and only forwards clicks, so it and user_logo share one handler.
    view = Utils.findRequiredView(source, R.id.login_layout, "method 'onLoginClick'");
    view7f080339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    // settingClick, onProfotClick and onFuzhiClick take no argument, so the clicked view is
    // dropped for these three handlers.
    view = Utils.findRequiredView(source, R.id.myselft_setting, "method 'settingClick'");
    view7f08038c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lookDetails, "method 'onProfotClick'");
    view7f080240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfotClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fuzhi, "method 'onFuzhiClick'");
    view7f0801d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFuzhiClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyselftFragment target = this.target;
    // A second call is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_logo = null;
    target.userName = null;
    target.user_yqm = null;
    target.benyuyugu = null;
    target.shangyueyugu = null;
    target.shangyuejiesuan = null;
    target.jinriyugu = null;
    target.user_level = null;
    target.group = null;
    target.lv_layout = null;
    target.yqm_layout = null;

    // Listeners are removed before the references go, because the anonymous listeners capture the
    // fragment and would keep it reachable through the views.
    view7f080353.setOnClickListener(null);
    view7f080353 = null;
    view7f080339.setOnClickListener(null);
    view7f080339 = null;
    view7f08038c.setOnClickListener(null);
    view7f08038c = null;
    view7f080240.setOnClickListener(null);
    view7f080240 = null;
    view7f0801d2.setOnClickListener(null);
    view7f0801d2 = null;
  }
}
