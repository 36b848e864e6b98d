/*
 * Binds WeixNumberActivity's number input and clear button, and routes clicks on the clear button
 * and the submit view to clearEdit and submit. The two clicked views are kept here so that unbind
 * can detach their listeners. unbind works once and throws if it is called again.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class WeixNumberActivity_ViewBinding implements Unbinder {
  private WeixNumberActivity target;

  private View view2131296808;

  private View view2131298957;

  @UiThread
  public WeixNumberActivity_ViewBinding(WeixNumberActivity target) {
    // Looks up views from the decor view, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeixNumberActivity_ViewBinding(final WeixNumberActivity target, View source) {
    this.target = target;

    View view;
    target.weixNumber = Utils.findRequiredViewAsType(source, R.id.weixNumber, "field 'weixNumber'", EditText.class);
    // The clear button is both a field and a click target, so it is found once and then cast to
    // LinearLayout. A type mismatch fails with the quoted field named in the error.
    view = Utils.findRequiredView(source, R.id.clearEdit, "field 'clearEdit' and method 'clearEdit'");
    target.clearEdit = Utils.castView(view, R.id.clearEdit, "field 'clearEdit'", LinearLayout.class);
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdit();
      }
    });
    // The submit view is bound only for clicks, since the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view2131298957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeixNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weixNumber = null;
    target.clearEdit = null;

    // Removing the listeners stops each view from holding the activity through the captured
    // target.
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131298957.setOnClickListener(null);
    view2131298957 = null;
  }
}
