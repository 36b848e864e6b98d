/*
 * Binds ConditionUplevelFragment's title, list and root layout from source. Clicks on
 * uplevel_explain_layout are routed to showUpTipsDialog through a debouncing listener. unbind
 * clears the three fields and detaches that listener. It may be called only once: a second call
 * throws because target is already null.
 */
package com.by.yuquan.app.myselft.equity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ConditionUplevelFragment_ViewBinding implements Unbinder {
  private ConditionUplevelFragment target;

  /**
   * The explain view, kept only so unbind can detach its listener; the fragment has no field for
   * it.
   */
  private View view7f080349;

  @UiThread
  public ConditionUplevelFragment_ViewBinding(final ConditionUplevelFragment target, View source) {
    this.target = target;

    View view;
    target.confition_title = Utils.findRequiredViewAsType(source, R.id.confition_title, "field 'confition_title'", TextView.class);
    target.confition_listview = Utils.findRequiredViewAsType(source, R.id.confition_listview, "field 'confition_listview'", RecyclerView.class);
    target.confition_root_layout = Utils.findRequiredViewAsType(source, R.id.confition_root_layout, "field 'confition_root_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.uplevel_explain_layout, "method 'showUpTipsDialog'");
    view7f080349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showUpTipsDialog(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionUplevelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confition_title = null;
    target.confition_listview = null;
    target.confition_root_layout = null;

    // Detaching matters because the anonymous listener captures the fragment and would keep it
    // reachable through the view.
    view7f080349.setOnClickListener(null);
    view7f080349 = null;
  }
}
