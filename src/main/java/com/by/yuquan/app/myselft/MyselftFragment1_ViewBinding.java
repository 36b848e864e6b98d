package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

/**
 * Created by ButterKnife.bind in onCreateView. It assigns fields directly, so bound fields cannot
 * be private.
 */
public class MyselftFragment1_ViewBinding implements Unbinder {
    private MyselftFragment1 target;

    private View view2131297939;
    private View view2131298559;

    @UiThread
    public MyselftFragment1_ViewBinding(final MyselftFragment1 target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException naming the field if the id is missing or the view has
        // another type.
        target.nsvScrollview = Utils.findRequiredViewAsType(source, R.id.nsv_scrollview, "field 'nsvScrollview'", NestedScrollView.class);
        target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", LinearLayout.class);
        target.li_imageView = Utils.findRequiredViewAsType(source, R.id.li_imageView, "field 'li_imageView'", LinearLayout.class);
        target.ivImgBg = Utils.findRequiredViewAsType(source, R.id.iv_img_bg, "field 'ivImgBg'", ImageView.class);
        target.ivHaveMessage = Utils.findRequiredViewAsType(source, R.id.iv_have_message, "field 'ivHaveMessage'", ImageView.class);
        target.titlebar_def_13_bg = Utils.findRequiredViewAsType(source, R.id.titlebar_def_13_bg, "field 'titlebar_def_13_bg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_myselft_setting, "method 'onViewClicked'");
        view2131297939 = view;
        // Quick repeat taps are dropped before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_myselft_message, "method 'onViewClicked'");
        view2131298559 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyselftFragment1 target = this.target;
        // Unbinding is one-shot; the null target marks it done.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsvScrollview = null;
        target.group = null;
        target.li_imageView = null;
        target.ivImgBg = null;
        target.ivHaveMessage = null;
        target.titlebar_def_13_bg = null;

        // The listeners capture target, so clearing them stops the views from keeping the fragment
        // reachable.
        view2131297939.setOnClickListener(null);
        view2131297939 = null;
        view2131298559.setOnClickListener(null);
        view2131298559 = null;
    }
}
