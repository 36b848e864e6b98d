/*
 * Butter Knife binding for MyFanDetailActivity_v3. The constructor stores six display views in the
 * activity's fields and routes clicks on the three copy buttons and the close icon to
 * onViewClicked. unbind reverses both steps. The four clickable views are held here only so their
 * listeners can be removed, and none of them has a field on the activity.
 */
package com.by.yuquan.app.myselft.fans.v3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;

public class MyFanDetailActivity_v3_ViewBinding implements Unbinder {
  private MyFanDetailActivity_v3 target;

  private View tvCopyInviteIdView;

  private View tvCopyWxNumView;

  private View tvCopyPhoneNumView;

  private View ivCloseView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole activity layout;
   * setContentView must already have run.
   */
  @UiThread
  public MyFanDetailActivity_v3_ViewBinding(MyFanDetailActivity_v3 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFanDetailActivity_v3_ViewBinding(final MyFanDetailActivity_v3 target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvInviteIdValue = Utils.findRequiredViewAsType(source, R.id.tv_inviteIdValue, "field 'tvInviteIdValue'", TextView.class);
    target.tvWxNumValue = Utils.findRequiredViewAsType(source, R.id.tv_wxNumValue, "field 'tvWxNumValue'", TextView.class);
    target.tvPhoneNumValue = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumValue, "field 'tvPhoneNumValue'", TextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_registerTime, "field 'tvRegisterTime'", TextView.class);
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_copyInviteId, "method 'onViewClicked'");
    tvCopyInviteIdView = view;
    // Every listener is debounced and forwards the clicked view, which onViewClicked switches on
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copyWxNum, "method 'onViewClicked'");
    tvCopyWxNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copyPhoneNum, "method 'onViewClicked'");
    tvCopyPhoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is cleared first. Afterwards the
   * activity holds none of the bound views, and the four clickable views no longer reference it
   * through listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFanDetailActivity_v3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvInviteIdValue = null;
    target.tvWxNumValue = null;
    target.tvPhoneNumValue = null;
    target.tvRegisterTime = null;
    target.rivImg = null;

    tvCopyInviteIdView.setOnClickListener(null);
    tvCopyInviteIdView = null;
    tvCopyWxNumView.setOnClickListener(null);
    tvCopyWxNumView = null;
    tvCopyPhoneNumView.setOnClickListener(null);
    tvCopyPhoneNumView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
