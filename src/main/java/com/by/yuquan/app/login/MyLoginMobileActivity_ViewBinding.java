/*
 * Binds the login screen's views into the fields of MyLoginMobileActivity. These are the region
 * picker, the account and verification-code inputs, the next row, the title-bar right text, the
 * invitation-code block, the group, the logo and the scan icon. Four views send taps to the one
 * onViewClicked, which must tell them apart by view id. The constructor looks up each view and
 * attaches its listener. unbind clears every field and listener in one pass and throws if it is
 * called again.
 */
package com.by.yuquan.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class MyLoginMobileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding has already been released.
   */
  private MyLoginMobileActivity target;

  /**
   * The four View fields below exist only so unbind can detach the click listeners it attached.
   * The activity's own fields are cleared separately.
   */
  private View llSelectRegionView;

  private View tvVerificationCodeView;

  private View rlGoNextView;

  private View ivScanView;

  @UiThread
  public MyLoginMobileActivity_ViewBinding(MyLoginMobileActivity target) {
    // Uses the window decor view as the search root. Each id below must be in the inflated layout,
    // or findRequiredView throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLoginMobileActivity_ViewBinding(final MyLoginMobileActivity target, View source) {
    this.target = target;

    View view;
    // Binding both a field and a click handler, as here, uses findRequiredView and then castView.
    // View-only fields use findRequiredViewAsType instead.
    view = Utils.findRequiredView(source, R.id.ll_select_region, "field 'llSelectRegion' and method 'onViewClicked'");
    target.llSelectRegion = Utils.castView(view, R.id.ll_select_region, "field 'llSelectRegion'", LinearLayout.class);
    llSelectRegionView = view;
    // Each listener is a DebouncingOnClickListener, so a second tap that arrives before the first
    // is handled is dropped. This keeps a double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAccountBefore = Utils.findRequiredViewAsType(source, R.id.tv_account_before, "field 'tvAccountBefore'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verification_code, "field 'tvVerificationCode' and method 'onViewClicked'");
    target.tvVerificationCode = Utils.castView(view, R.id.tv_verification_code, "field 'tvVerificationCode'", TextView.class);
    tvVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_go_next, "field 'rlGoNext' and method 'onViewClicked'");
    target.rlGoNext = Utils.castView(view, R.id.rl_go_next, "field 'rlGoNext'", RelativeLayout.class);
    rlGoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightTextLayout = Utils.findRequiredViewAsType(source, R.id.right_text_layout, "field 'rightTextLayout'", LinearLayout.class);
    target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
    target.llInvite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    // The field name and the layout id differ here (li_group and ll_group), so the id argument
    // decides which view is found.
    target.li_group = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'li_group'", LinearLayout.class);
    target.invitecodeview_layout = Utils.findRequiredViewAsType(source, R.id.invitecodeview_layout, "field 'invitecodeview_layout'", LinearLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // The scan icon has a handler but no field, so ivScanView is its only reference.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    ivScanView = view;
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
    MyLoginMobileActivity target = this.target;
    // A repeated unbind fails immediately instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views that outlive the binding.
    target.llSelectRegion = null;
    target.tvAccountBefore = null;
    target.etAccount = null;
    target.etVerificationCode = null;
    target.tvVerificationCode = null;
    target.rlGoNext = null;
    target.rightText = null;
    target.rightTextLayout = null;
    target.etInvitationCode = null;
    target.llInvite = null;
    target.li_group = null;
    target.invitecodeview_layout = null;
    target.iv_logo = null;

    // Each listener captures the activity. Setting it to null lets the activity be collected once
    // it is gone.
    llSelectRegionView.setOnClickListener(null);
    llSelectRegionView = null;
    tvVerificationCodeView.setOnClickListener(null);
    tvVerificationCodeView = null;
    rlGoNextView.setOnClickListener(null);
    rlGoNextView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
  }
}
