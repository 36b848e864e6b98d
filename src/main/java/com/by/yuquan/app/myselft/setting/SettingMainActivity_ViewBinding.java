/*
 * Connects SettingMainActivity's settings layout to its fields and click handlers. The constructor
 * looks up each view in the given root and stores the display views, such as user id, nickname,
 * cache size and binding labels, into the activity's fields. Each clickable row gets a debouncing
 * listener that forwards to one activity method. Each clickable view is also kept in a field of
 * this class, so that unbind can detach its listener and release it. The binding is made after the
 * layout is set and is unbound once.
 */
package com.by.yuquan.app.myselft.setting;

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

public class SettingMainActivity_ViewBinding implements Unbinder {
  private SettingMainActivity target;

  /**
   * Each of these eighteen fields holds one clicked view. They exist so that unbind can clear its
   * listener, and fourteen of them have no matching field in the activity.
   */
  private View view2131298514;

  private View view2131296642;

  private View view2131296762;

  private View view2131298830;

  private View view2131296789;

  private View view2131296761;

  private View view2131298829;

  private View view2131297050;

  private View view2131299939;

  private View view2131298082;

  private View view2131296645;

  private View view2131296644;

  private View view2131298126;

  private View view2131296759;

  private View view2131296758;

  private View view2131298590;

  private View view2131298333;

  private View view2131298998;

  @UiThread
  public SettingMainActivity_ViewBinding(SettingMainActivity target) {
    // Searches from the decor view, so any view in the activity's window can be found. Building
    // this before the content view is set would fail the required lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMainActivity_ViewBinding(final SettingMainActivity target, View source) {
    this.target = target;

    // This one local is reused for each clickable view in turn, and its value is copied into a
    // field before the next lookup overwrites it.
    View view;
    // A view that is both a field and a click target is found once untyped, and then castView
    // checks its type. A view here that is not a LinearLayout fails with the quoted field named in
    // the error.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'onEditBtnClick'");
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    view2131298514 = view;
    // Each listener is an anonymous class that captures the final target. That is why unbind must
    // detach them before the activity can be released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBtnClick();
      }
    });
    // Display-only views get no listener and no field in this class, so unbind only nulls them on
    // the activity.
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.userid = Utils.findRequiredViewAsType(source, R.id.userid, "field 'userid'", TextView.class);
    target.nicheng_text = Utils.findRequiredViewAsType(source, R.id.nicheng_text, "field 'nicheng_text'", TextView.class);
    target.wxNumber_text = Utils.findRequiredViewAsType(source, R.id.wxNumber_text, "field 'wxNumber_text'", TextView.class);
    target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", ImageView.class);
    target.totalcachesize = Utils.findRequiredViewAsType(source, R.id.totalcachesize, "field 'totalcachesize'", TextView.class);
    target.weixin_right_txt = Utils.findRequiredViewAsType(source, R.id.weixin_right_txt, "field 'weixin_right_txt'", TextView.class);
    // The mobile-binding row is both stored on the activity and routed to setMobile, so it follows
    // the same find-then-cast path.
    view = Utils.findRequiredView(source, R.id.bingding_mobile_layout, "field 'bingding_mobile_layout' and method 'setMobile'");
    target.bingding_mobile_layout = Utils.castView(view, R.id.bingding_mobile_layout, "field 'bingding_mobile_layout'", RelativeLayout.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMobile();
      }
    });
    target.bingding_mobile_txt = Utils.findRequiredViewAsType(source, R.id.bingding_mobile_txt, "field 'bingding_mobile_txt'", TextView.class);
    target.bingding_zfb_txt = Utils.findRequiredViewAsType(source, R.id.bingding_zfb_txt, "field 'bingding_zfb_txt'", TextView.class);
    target.zfbNumber_text = Utils.findRequiredViewAsType(source, R.id.zfbNumber_text, "field 'zfbNumber_text'", TextView.class);
    target.weixin_binding_right_txt = Utils.findRequiredViewAsType(source, R.id.weixin_binding_right_txt, "field 'weixin_binding_right_txt'", TextView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
    target.taobao_shouquan = Utils.findRequiredViewAsType(source, R.id.taobao_shouquan, "field 'taobao_shouquan'", TextView.class);
    target.realname_label = Utils.findRequiredViewAsType(source, R.id.realname_label, "field 'realname_label'", TextView.class);
    target.realname_text = Utils.findRequiredViewAsType(source, R.id.realname_text, "field 'realname_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeRealname, "field 'changeRealname' and method 'changeRealname'");
    // The field and the handler share the name changeRealname. The field holds the TextView, and
    // the listener below calls the method.
    target.changeRealname = Utils.castView(view, R.id.changeRealname, "field 'changeRealname'", TextView.class);
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRealname();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_ip, "field 'setting_ip' and method 'onSettingIPClcik'");
    target.setting_ip = Utils.castView(view, R.id.setting_ip, "field 'setting_ip'", RelativeLayout.class);
    view2131298830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler receives the clicked view. Every other handler here takes no argument.
        target.onSettingIPClcik(p0);
      }
    });
    // From here on, views are bound only for clicks. The activity keeps no reference to them, so
    // these listener fields are the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.checkappupdate, "method 'checkappupdate'");
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkappupdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeNickname, "method 'changeNickname'");
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNickname();
      }
    });
    // The ids and the handler names differ: setting_clear goes to clearMemory and exit_login to
    // exitLoginClick. To trace a tap, match the quoted method string.
    view = Utils.findRequiredView(source, R.id.setting_clear, "method 'clearMemory'");
    view2131298829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMemory();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_login, "method 'exitLoginClick'");
    view2131297050 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixNumber_layout, "method 'addWeiNumber'");
    view2131299939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWeiNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.messageremind_layout, "method 'settingMsgRemid'");
    view2131298082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingMsgRemid();
      }
    });
    // Each lookup is independent. A missing id stops the constructor at that point, leaving the
    // fields set above assigned and the ones below still null.
    view = Utils.findRequiredView(source, R.id.bingding_zfb_layout, "method 'bindingZFB'");
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingZFB();
      }
    });
    view = Utils.findRequiredView(source, R.id.bingding_wx_layout, "method 'bindingWX'");
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.myLabelLayout, "method 'myLabelClick'");
    view2131298126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLabelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chagedPhone, "method 'chagedPhone'");
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chagedPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.chagedPWD, "method 'chagedPWD'");
    view2131296758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chagedPWD();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_password, "method 'setTransactionPWD'");
    view2131298590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTransactionPWD();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_settings_layout, "method 'setPrivacy'");
    view2131298333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPrivacy();
      }
    });
    // This is the last binding. Each view given a listener above has a matching release in unbind.
    view = Utils.findRequiredView(source, R.id.taobaorenzheng, "method 'taobaorenzheng'");
    view2131298998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taobaorenzheng();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMainActivity target = this.target;
    // Clearing target first makes a repeated call throw, rather than fail on listener fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the nineteen view fields set in the constructor are nulled on the activity, and its
    // other state is left as it is.
    target.right_text_layout = null;
    target.right_text = null;
    target.userid = null;
    target.nicheng_text = null;
    target.wxNumber_text = null;
    target.user_logo = null;
    target.totalcachesize = null;
    target.weixin_right_txt = null;
    target.bingding_mobile_layout = null;
    target.bingding_mobile_txt = null;
    target.bingding_zfb_txt = null;
    target.zfbNumber_text = null;
    target.weixin_binding_right_txt = null;
    target.versionName = null;
    target.taobao_shouquan = null;
    target.realname_label = null;
    target.realname_text = null;
    target.changeRealname = null;
    target.setting_ip = null;

    // Each listener is removed before its field is cleared. The pairs run in the same order as the
    // bindings in the constructor, eighteen in all, so no view keeps the activity reachable
    // through its listener.
    view2131298514.setOnClickListener(null);
    view2131298514 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131298830.setOnClickListener(null);
    view2131298830 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131298829.setOnClickListener(null);
    view2131298829 = null;
    view2131297050.setOnClickListener(null);
    view2131297050 = null;
    view2131299939.setOnClickListener(null);
    view2131299939 = null;
    view2131298082.setOnClickListener(null);
    view2131298082 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131298126.setOnClickListener(null);
    view2131298126 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296758.setOnClickListener(null);
    view2131296758 = null;
    view2131298590.setOnClickListener(null);
    view2131298590 = null;
    view2131298333.setOnClickListener(null);
    view2131298333 = null;
    // This is the last pair. Adding a click binding to the constructor also needs a new field and
    // a matching pair here.
    view2131298998.setOnClickListener(null);
    view2131298998 = null;
  }
}
