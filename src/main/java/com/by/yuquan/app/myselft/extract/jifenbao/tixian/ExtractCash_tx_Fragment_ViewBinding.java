/*
 * Connects the views of an ExtractCash_tx_Fragment layout to that fragment's fields and sends
 * clicks on six views to its handler methods. The constructor finds each view by id under the
 * source view and assigns it to the target. It also keeps its own reference to every clickable
 * view. unbind later nulls the same target fields and detaches the listeners through those kept
 * references. The fragment may use its fields only after construction, and unbind works only once,
 * because a second call finds target already null and throws.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ExtractCash_tx_Fragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null; that null is how a repeated unbind is detected.
     */
    private ExtractCash_tx_Fragment target;

    /**
     * Kept here so unbind can detach listeners after the target's fields are nulled. For
     * show_guize_layout and tiquAll_layout these are the only references, since the fragment has
     * no field for them.
     */
    private View rightTextLayoutView;
    private View gobingWxView;
    private View gobingZfbView;
    private View submitView;
    private View showGuizeLayoutView;
    private View tiquAllLayoutView;

    @UiThread
    public ExtractCash_tx_Fragment_ViewBinding(final ExtractCash_tx_Fragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // becomes part of that error message. The view is looked up once and then reused for both
        // the field and the click handler.
        view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'right_text_layout'");
        // castView checks that the view really is a LinearLayout before assigning it, and fails
        // with the same kind of descriptive error if the layout declares a different type.
        target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
        rightTextLayoutView = view;
        // The debouncing listener passes a click to doClick but drops rapid repeated clicks. Each
        // anonymous listener captures target, so the view keeps the fragment reachable until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.right_text_layout();
            }
        });
        // Views with no click handler use findRequiredViewAsType, which does the lookup and the
        // type check in one call.
        target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
        target.ketixian = Utils.findRequiredViewAsType(source, R.id.ketixian, "field 'ketixian'", TextView.class);
        target.tixian_guize = Utils.findRequiredViewAsType(source, R.id.tixian_guize, "field 'tixian_guize'", TextView.class);
        target.cash_number = Utils.findRequiredViewAsType(source, R.id.cash_number, "field 'cash_number'", EditText.class);
        target.zhifubao_num_txt = Utils.findRequiredViewAsType(source, R.id.zhifubao_num_txt, "field 'zhifubao_num_txt'", TextView.class);
        target.zhifubao_layout = Utils.findRequiredViewAsType(source, R.id.zhifubao_layout, "field 'zhifubao_layout'", RelativeLayout.class);
        target.weixin_layout = Utils.findRequiredViewAsType(source, R.id.weixin_layout, "field 'weixin_layout'", RelativeLayout.class);
        // Same pattern as right_text_layout: the field is assigned and the view remembered so its
        // listener can be removed in unbind.
        view = Utils.findRequiredView(source, R.id.gobing_wx, "field 'gobing_wx' and method 'gobing_wxClick'");
        target.gobing_wx = Utils.castView(view, R.id.gobing_wx, "field 'gobing_wx'", TextView.class);
        gobingWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gobing_wxClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.gobing_zfb, "field 'gobing_zfb' and method 'gobing_zfbClick'");
        target.gobing_zfb = Utils.castView(view, R.id.gobing_zfb, "field 'gobing_zfb'", TextView.class);
        gobingZfbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gobing_zfbClick();
            }
        });
        target.check_zfb = Utils.findRequiredViewAsType(source, R.id.check_zfb, "field 'check_zfb'", CheckBox.class);
        target.check_wx = Utils.findRequiredViewAsType(source, R.id.check_wx, "field 'check_wx'", CheckBox.class);
        target.weixin_num_txt = Utils.findRequiredViewAsType(source, R.id.weixin_num_txt, "field 'weixin_num_txt'", TextView.class);
        target.tixian_name = Utils.findRequiredViewAsType(source, R.id.tixian_name, "field 'tixian_name'", TextView.class);
        // submit is both a fragment field and the trigger for target.tixian().
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'tixian'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tixian();
            }
        });
        // show_guize_layout is bound only for its click; no fragment field receives it, so only
        // showGuizeLayoutView refers to it.
        view = Utils.findRequiredView(source, R.id.show_guize_layout, "method 'showGuizeClick'");
        showGuizeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showGuizeClick();
            }
        });
        // Like show_guize_layout, tiquAll_layout has a click handler but no field on the fragment.
        view = Utils.findRequiredView(source, R.id.tiquAll_layout, "method 'tiquAll_layout'");
        tiquAllLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tiquAll_layout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtractCash_tx_Fragment target = this.target;
        // A second unbind, or one after the target was cleared, fails here instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's target reference is cleared first; the local copy is still used to null
        // the fragment's fields below.
        this.target = null;

        target.right_text_layout = null;
        target.right_text = null;
        target.ketixian = null;
        target.tixian_guize = null;
        target.cash_number = null;
        target.zhifubao_num_txt = null;
        target.zhifubao_layout = null;
        target.weixin_layout = null;
        target.gobing_wx = null;
        target.gobing_zfb = null;
        target.check_zfb = null;
        target.check_wx = null;
        target.weixin_num_txt = null;
        target.tixian_name = null;
        target.submit = null;

        // Removing each listener drops the view's reference to the anonymous class and, through
        // it, to the fragment. Nulling the kept view fields then releases the views as well.
        rightTextLayoutView.setOnClickListener(null);
        rightTextLayoutView = null;
        gobingWxView.setOnClickListener(null);
        gobingWxView = null;
        gobingZfbView.setOnClickListener(null);
        gobingZfbView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        showGuizeLayoutView.setOnClickListener(null);
        showGuizeLayoutView = null;
        tiquAllLayoutView.setOnClickListener(null);
        tiquAllLayoutView = null;
    }
}
