/*
 * Binds MyselfTitleBarV3 with ButterKnife: the constructor looks up each required view by id in
 * source and assigns the matching field, and for ll_usrifo, fuzhi and btn_join it also keeps the
 * view and sets a debouncing listener that forwards to onViewClicked. unbind clears the fields and
 * those listeners again.
 */
package com.by.yuquan.app.component;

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
import com.by.yuquan.app.base.RoundImageView;

public class MyselfTitleBarV3_ViewBinding implements Unbinder {
    /**
     * Null after unbind; unbind checks it to refuse a second call.
     */
    private MyselfTitleBarV3 target;

    /**
     * Views that got click listeners, kept so unbind can remove them.
     */
    private View view2131297146;
    private View view2131298007;
    private View view2131296705;

    @UiThread
    public MyselfTitleBarV3_ViewBinding(MyselfTitleBarV3 target) {
        // Uses the bar itself as the root to search for views, which works because its constructor
        // inflates the layout into itself.
        this(target, target);
    }

    @UiThread
    public MyselfTitleBarV3_ViewBinding(final MyselfTitleBarV3 target, View source) {
        this.target = target;

        View view;
        target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", RoundImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivLeveImg = Utils.findRequiredViewAsType(source, R.id.iv_leve_img, "field 'ivLeveImg'", ImageView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
        target.tvUserYqm = Utils.findRequiredViewAsType(source, R.id.tv_user_yqm, "field 'tvUserYqm'", TextView.class);
        target.yaoqingmaLayout = Utils.findRequiredViewAsType(source, R.id.yaoqingma_layout, "field 'yaoqingmaLayout'", LinearLayout.class);
        target.yqmLayout = Utils.findRequiredViewAsType(source, R.id.yqm_layout, "field 'yqmLayout'", RelativeLayout.class);
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", LinearLayout.class);
        // A missing required id makes findRequiredView throw, naming the field and method in the
        // message.
        view = Utils.findRequiredView(source, R.id.ll_usrifo, "field 'llUsrifo' and method 'onViewClicked'");
        target.llUsrifo = Utils.castView(view, R.id.ll_usrifo, "field 'llUsrifo'", LinearLayout.class);
        view2131298007 = view;
        // DebouncingOnClickListener calls doClick, which passes the clicked view on so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlUpgrade = Utils.findRequiredViewAsType(source, R.id.rl_upgrade, "field 'rlUpgrade'", RelativeLayout.class);
        target.bingdingweixin_tishi_layout = Utils.findRequiredViewAsType(source, R.id.bingdingweixin_tishi_layout, "field 'bingdingweixin_tishi_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fuzhi, "method 'onViewClicked'");
        view2131297146 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_join, "method 'onViewClicked'");
        view2131296705 = view;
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
        // A second call throws IllegalStateException because target was cleared by the first.
        MyselfTitleBarV3 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.userLogo = null;
        target.tvName = null;
        target.ivLeveImg = null;
        target.tvLevel = null;
        target.llLevel = null;
        target.tvUserYqm = null;
        target.yaoqingmaLayout = null;
        target.yqmLayout = null;
        target.loginLayout = null;
        target.llUsrifo = null;
        target.rlUpgrade = null;
        target.bingdingweixin_tishi_layout = null;

        // Listeners are removed so the views no longer refer back to the bar once unbound.
        view2131298007.setOnClickListener(null);
        view2131298007 = null;
        view2131297146.setOnClickListener(null);
        view2131297146 = null;
        view2131296705.setOnClickListener(null);
        view2131296705 = null;
    }
}
