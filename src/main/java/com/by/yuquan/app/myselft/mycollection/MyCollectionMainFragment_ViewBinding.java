/*
 * Binds MyCollectionMainFragment's views and handlers under a given root view, and later reverses
 * that binding. The constructor fills seven view fields and attaches three listeners. Header-link
 * clicks go to onEditBtnClick, checkbox changes go to selectAllChanged and delete-button clicks go
 * to delButton. unbind sets the fields to null and detaches each listener, so the views stop
 * calling into the fragment.
 */
package com.by.yuquan.app.myselft.mycollection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

public class MyCollectionMainFragment_ViewBinding implements Unbinder {
  private MyCollectionMainFragment target;

  /**
   * These View fields keep the views that carry listeners so unbind can detach them. The delete
   * button is not a fragment field and can be reached only through delButtonView.
   */
  private View rightTextLayoutView;

  private View collectiondAllCheckboxView;

  private View delButtonView;

  @UiThread
  public MyCollectionMainFragment_ViewBinding(final MyCollectionMainFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and the message names the
    // field or method being bound.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'onEditBtnClick'");
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    rightTextLayoutView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks before calling the
    // fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBtnClick();
      }
    });
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.mycollection_top_tablayout = Utils.findRequiredViewAsType(source, R.id.mycollection_top_tablayout, "field 'mycollection_top_tablayout'", SlidingTabLayout.class);
    target.mycollection_viewpager = Utils.findRequiredViewAsType(source, R.id.mycollection_viewpager, "field 'mycollection_viewpager'", ViewPager.class);
    target.collection_bottom_layout = Utils.findRequiredViewAsType(source, R.id.collection_bottom_layout, "field 'collection_bottom_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.collectiond_all_checkbox, "field 'collectiond_all_checkbox' and method 'selectAllChanged'");
    target.collectiond_all_checkbox = Utils.castView(view, R.id.collectiond_all_checkbox, "field 'collectiond_all_checkbox'", CheckBox.class);
    collectiondAllCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.selectAllChanged(p0, p1);
      }
    });
    target.selectedNum = Utils.findRequiredViewAsType(source, R.id.selectedNum, "field 'selectedNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delButton, "method 'delButton'");
    delButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionMainFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_text_layout = null;
    target.right_text = null;
    target.mycollection_top_tablayout = null;
    target.mycollection_viewpager = null;
    target.collection_bottom_layout = null;
    target.collectiond_all_checkbox = null;
    target.selectedNum = null;

    // Listeners are detached after the fragment's fields are cleared; this object's own view
    // fields still hold the views for that step.
    rightTextLayoutView.setOnClickListener(null);
    rightTextLayoutView = null;
    ((CompoundButton) collectiondAllCheckboxView).setOnCheckedChangeListener(null);
    collectiondAllCheckboxView = null;
    delButtonView.setOnClickListener(null);
    delButtonView = null;
  }
}
