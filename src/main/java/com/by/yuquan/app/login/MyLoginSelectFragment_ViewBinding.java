/*
 * Connects the fragment's fields to views in the inflated layout and sends every clickable view's
 * taps to onViewClicked; unbind undoes both. The constructor looks up each id, fails with a
 * message naming the field when a view is missing or of the wrong type, stores it in the
 * fragment's field and, for the nine clickable views, keeps a private reference so unbind can
 * later detach the listener. Bindings can be cleared once; a second unbind throws
 * IllegalStateException.
 */
package com.by.yuquan.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyLoginSelectFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private MyLoginSelectFragment target;

  /**
   * These references exist only so unbind can remove the listeners; iv_close has no field on the
   * fragment and is reachable only through ivCloseView.
   */
  private View rlPhoneLoginView;
  private View rlPasswordLoginView;
  private View rlWxLoginView;
  private View tvLoginCheckView;
  private View ivCloseView;
  private View cbLoginCheckView;
  private View tvYhxyView;
  private View tvYsxyView;
  private View llLoginBottomView;

  @UiThread
  public MyLoginSelectFragment_ViewBinding(final MyLoginSelectFragment target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // Looked up once and then cast, so the same view fills the field and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_phone_login, "field 'rlPhoneLogin' and method 'onViewClicked'");
    target.rlPhoneLogin = Utils.castView(view, R.id.rl_phone_login, "field 'rlPhoneLogin'", RelativeLayout.class);
    rlPhoneLoginView = view;
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread runs its re-enable step, on top of the fragment's own 1000 ms checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_password_login, "field 'rlPasswordLogin' and method 'onViewClicked'");
    target.rlPasswordLogin = Utils.castView(view, R.id.rl_password_login, "field 'rlPasswordLogin'", RelativeLayout.class);
    rlPasswordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wx_login, "field 'rlWxLogin' and method 'onViewClicked'");
    target.rlWxLogin = Utils.castView(view, R.id.rl_wx_login, "field 'rlWxLogin'", RelativeLayout.class);
    rlWxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_login_check, "field 'cbLoginCheck' and method 'onViewClicked'");
    target.cbLoginCheck = Utils.castView(view, R.id.cb_login_check, "field 'cbLoginCheck'", CheckBox.class);
    cbLoginCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_check, "field 'tvLoginCheck' and method 'onViewClicked'");
    target.tvLoginCheck = Utils.castView(view, R.id.tv_login_check, "field 'tvLoginCheck'", TextView.class);
    tvLoginCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yhxy, "field 'tvYhxy' and method 'onViewClicked'");
    target.tvYhxy = Utils.castView(view, R.id.tv_yhxy, "field 'tvYhxy'", TextView.class);
    tvYhxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ysxy, "field 'tvYsxy' and method 'onViewClicked'");
    target.tvYsxy = Utils.castView(view, R.id.tv_ysxy, "field 'tvYsxy'", TextView.class);
    tvYsxyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are only stored; they get no click listener.
    target.tvLoginBottomText = Utils.findRequiredViewAsType(source, R.id.tv_login_bottom_text, "field 'tvLoginBottomText'", TextView.class);
    target.other_login_layout = Utils.findRequiredViewAsType(source, R.id.other_login_layout, "field 'other_login_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_login_bottom, "field 'll_login_bottom' and method 'onViewClicked'");
    target.ll_login_bottom = Utils.castView(view, R.id.ll_login_bottom, "field 'll_login_bottom'", LinearLayout.class);
    llLoginBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The close button is wired for clicks only and is never written to a fragment field.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLoginSelectFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call fails at the check above.
    this.target = null;

    // Each view field on the fragment is nulled so the fragment holds no views after its view is
    // gone.
    target.ivBg = null;
    target.ivLogo = null;
    target.rlPhoneLogin = null;
    target.rlPasswordLogin = null;
    target.rlWxLogin = null;
    target.cbLoginCheck = null;
    target.tvLoginCheck = null;
    target.tvYhxy = null;
    target.tvYsxy = null;
    target.tvLoginBottomText = null;
    target.other_login_layout = null;
    target.ll_login_bottom = null;

    // Each listener is an anonymous class that captures target, so removing it stops the views
    // from keeping the fragment reachable.
    rlPhoneLoginView.setOnClickListener(null);
    rlPhoneLoginView = null;
    rlPasswordLoginView.setOnClickListener(null);
    rlPasswordLoginView = null;
    rlWxLoginView.setOnClickListener(null);
    rlWxLoginView = null;
    cbLoginCheckView.setOnClickListener(null);
    cbLoginCheckView = null;
    tvLoginCheckView.setOnClickListener(null);
    tvLoginCheckView = null;
    tvYhxyView.setOnClickListener(null);
    tvYhxyView = null;
    tvYsxyView.setOnClickListener(null);
    tvYsxyView = null;
    llLoginBottomView.setOnClickListener(null);
    llLoginBottomView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
