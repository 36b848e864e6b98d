/*
 * Binds the avatar, name, description, next row and return text of MyInviterDetailActivity into
 * its fields. The next row and the return text both send taps to onViewClicked. The two-argument
 * constructor does the lookups and attaches the listeners. unbind clears those fields and
 * listeners, and a second call throws.
 */
package com.by.yuquan.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;

public class MyInviterDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the binding as cleared.
   */
  private MyInviterDetailActivity target;

  /**
   * This and tvReturnView are held only so unbind can remove their click listeners.
   */
  private View rlGoNextView;

  private View tvReturnView;

  @UiThread
  public MyInviterDetailActivity_ViewBinding(MyInviterDetailActivity target) {
    // Looks views up from the decor view. If an id is missing from the layout, findRequiredView
    // throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviterDetailActivity_ViewBinding(final MyInviterDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rivImg = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'rivImg'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_go_next, "field 'rlGoNext' and method 'onViewClicked'");
    // castView throws if the found view is not a RelativeLayout, and the description string names
    // the field in that message.
    target.rlGoNext = Utils.castView(view, R.id.rl_go_next, "field 'rlGoNext'", RelativeLayout.class);
    rlGoNextView = view;
    // Debounced, so a quick double tap on the next row cannot start two login or bind requests
    // through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'tvReturn' and method 'onViewClicked'");
    target.tvReturn = Utils.castView(view, R.id.tv_return, "field 'tvReturn'", TextView.class);
    tvReturnView = view;
    // Both listeners call the same onViewClicked, which tells the two views apart by id.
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
    MyInviterDetailActivity target = this.target;
    // Prevents a second unbind from touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImg = null;
    target.tvName = null;
    target.tvDes = null;
    target.rlGoNext = null;
    target.tvReturn = null;

    // Removing the listeners releases the references the anonymous listeners hold to the activity.
    rlGoNextView.setOnClickListener(null);
    rlGoNextView = null;
    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
  }
}
