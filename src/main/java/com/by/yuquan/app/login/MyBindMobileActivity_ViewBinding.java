/*
 * Binds the views of the mobile-binding screen into the fields of MyBindMobileActivity and routes
 * taps on the verification-code text and the go-login row to its onViewClicked. The constructor
 * fills the fields and attaches listeners, and unbind reverses both, so unbind must run at most
 * once after construction.
 */
package com.by.yuquan.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class MyBindMobileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyBindMobileActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View tvVerificationCodeView;

  /**
   * The go-login row has a click handler but no field on the activity, so this reference is the
   * only way unbind can reach it.
   */
  private View rlGoLoginView;

  @UiThread
  public MyBindMobileActivity_ViewBinding(MyBindMobileActivity target) {
    // Searches the whole window decor view, so every id below must be in the activity's inflated
    // layout. findRequiredView throws IllegalStateException for any id it cannot find.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBindMobileActivity_ViewBinding(final MyBindMobileActivity target, View source) {
    this.target = target;

    View view;
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    // The description string is what ButterKnife puts in its exception message when the view is
    // missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onViewClicked'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    tvVerificationCodeView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous click has been
    // handled. This stops one fast double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_go_login, "method 'onViewClicked'");
    rlGoLoginView = view;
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
    MyBindMobileActivity target = this.target;
    // A second call fails loudly instead of hitting null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightText = null;
    target.rightTextLayout = null;
    target.etAccount = null;
    target.etVerificationCode = null;
    target.tvVerificationCode = null;

    // Clearing listeners drops the anonymous classes' captured reference to the activity.
    tvVerificationCodeView.setOnClickListener(null);
    tvVerificationCodeView = null;
    rlGoLoginView.setOnClickListener(null);
    rlGoLoginView = null;
  }
}
