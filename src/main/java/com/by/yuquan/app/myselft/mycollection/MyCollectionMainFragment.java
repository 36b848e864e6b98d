/*
 * Hosts two tabbed lists in a ViewPager, MyCollectionFragment first and MyFootprintFragment
 * second, and runs one shared edit mode over both. Views are bound in onCreateView; onViewCreated
 * then registers for EventBus messages and builds the pager. Edit mode is held in two places kept
 * in step: the right_text label and each child adapter's isEdit flag, and the bottom bar is shown
 * only while editing. The header link toggles the mode, a page change or a message with what 73 or
 * 74 leaves it, and the bottom bar's checkbox and delete button act on the children's adapters.
 */
package com.by.yuquan.app.myselft.mycollection;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.CollectionAdapter;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.base.ClickUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionMainFragment extends BaseFragment {

    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.mycollection_top_tablayout)
    public SlidingTabLayout mycollection_top_tablayout;
    @BindView(R.id.mycollection_viewpager)
    public ViewPager mycollection_viewpager;
    /**
     * Replaced with fresh lists each time initViewPager runs. Index 0 is the collection tab and
     * index 1 the footprint tab, and delButton and the selection callbacks rely on that order.
     */
    private ArrayList fragmentList = new ArrayList();
    //Tab名称
    private ArrayList list_Title = new ArrayList();
    @BindView(R.id.collection_bottom_layout)
    public RelativeLayout collection_bottom_layout;
    @BindView(R.id.collectiond_all_checkbox)
    public CheckBox collectiond_all_checkbox;
    @BindView(R.id.selectedNum)
    public TextView selectedNum;

    /**
     * Both child fragments are created in initViewPager; the click, checkbox, page and event
     * handlers use their adapters, so they assume the pager has been built.
     */
    private MyFootprintFragment myfootprintfragment;
    private MyCollectionFragment mycollectionfragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.mycollectionmainfragment_layout, null);
        // MyCollectionMainFragment_ViewBinding fills the @BindView fields from mView; the returned
        // Unbinder is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView. Events arrive on the main thread and touch
        // bound views.
        EventBus.getDefault().register(this);
        // initView and initViewPager both use bound fields, so they run here, after onCreateView
        // has bound them.
        initView();
        initViewPager();
    }

    private void initView() {
        setTitleName("收藏");
        right_text.setTextColor(Color.parseColor("#FF666666"));

        right_text_layout.setVisibility(View.VISIBLE);
    }

    private void initViewPager() {
        //创建Fragment并且给ViewPager设置适配器
        fragmentList = new ArrayList<>();
        //Tab名称
        list_Title = new ArrayList();
        fragmentList.add(mycollectionfragment = new MyCollectionFragment(new CollectionAdapter.OnSelectedLister() {
            @Override
            public void onselected(int type, int num) {
                // unbind sets the pager field to null, so a callback that arrives after the views
                // are cleared returns instead of throwing.
                if (mycollection_viewpager==null) return;
                // Only the visible tab may write the count: while the footprint tab is showing, a
                // selection change in the collection list leaves selectedNum unchanged.
                if (mycollection_viewpager.getCurrentItem()==0){
                    selectedNum.setText(num + "件");
                }
            }
        }));
        fragmentList.add(myfootprintfragment = new MyFootprintFragment(new CollectionAdapter.OnSelectedLister() {
            @Override
            public void onselected(int type, int num) {
                if (mycollection_viewpager==null) return;
                if (mycollection_viewpager.getCurrentItem()==1){
                    selectedNum.setText(num + "件");
                }
            }
        }));

        list_Title.add("我的收藏");
        list_Title.add("我的足迹");

        mycollection_viewpager.setOffscreenPageLimit(0);
        mycollection_viewpager.setAdapter(new ViewPagerAdapter(getActivity().getSupportFragmentManager(), getContext(), fragmentList, list_Title));
        mycollection_top_tablayout.setViewPager(mycollection_viewpager);

        mycollection_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Switching pages leaves edit mode: the label goes back to '编辑', the bottom bar
                // hides and both adapters stop editing. If neither adapter is editing, nothing
                // changes.
                if (mycollectionfragment.adapter.isEdit() || myfootprintfragment.adapter.isEdit()) {
                    right_text.setText("编辑");
                    right_text.setTextColor(Color.parseColor("#FF666666"));
                    collection_bottom_layout.setVisibility(View.GONE);
                    mycollectionfragment.adapter.setIsEdit(false);
                    myfootprintfragment.adapter.setIsEdit(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onViewEvents(Message msg) {   //事件处理过程
        // Messages with what 73 or 74 run the same exit from edit mode as a page change; any other
        // value is ignored.
        switch (msg.what) {
            case 73:
            case 74:
                if (mycollectionfragment.adapter.isEdit() || myfootprintfragment.adapter.isEdit()) {
                    right_text.setText("编辑");
                    right_text.setTextColor(Color.parseColor("#FF666666"));
                    collection_bottom_layout.setVisibility(View.GONE);
                    mycollectionfragment.adapter.setIsEdit(false);
                    myfootprintfragment.adapter.setIsEdit(false);
                }
                break;
        }
    }

    @OnClick(R.id.right_text_layout)
    public void onEditBtnClick() {
        // The label text doubles as the mode flag. If it reads '编辑', the click puts both adapters
        // in edit mode and shows the bottom bar; any other text leaves edit mode.
        if (("编辑").equals(right_text.getText().toString())) {
            right_text.setText("取消");
            right_text.setTextColor(Color.parseColor("#FF666666"));
            collection_bottom_layout.setVisibility(View.VISIBLE);
            mycollectionfragment.adapter.setIsEdit(true);
            myfootprintfragment.adapter.setIsEdit(true);
        } else {
            right_text.setText("编辑");
            right_text.setTextColor(Color.parseColor("#FF666666"));
            collection_bottom_layout.setVisibility(View.GONE);
            mycollectionfragment.adapter.setIsEdit(false);
            myfootprintfragment.adapter.setIsEdit(false);
        }
    }

    @OnCheckedChanged(R.id.collectiond_all_checkbox)
    public void selectAllChanged(CompoundButton buttonView, boolean isChecked) {
        // Select-all applies to both adapters, not only the visible page, and the listener also
        // fires when the checkbox state is set from code.
        mycollectionfragment.adapter.isSelectAll(isChecked);
        myfootprintfragment.adapter.isSelectAll(isChecked);
    }

    @OnClick(R.id.delButton)
    public void delButton() {
        // Deletion goes ahead only when ClickUtils.isFastClick() returns true.
        if (!ClickUtils.isFastClick()) {
            return;
        }

        // Page index 0 is the collection tab, following fragmentList order; any other index is
        // treated as the footprint tab.
        if (mycollection_viewpager.getCurrentItem()==0){
            mycollectionfragment.delItems();
        }else{
            myfootprintfragment.delItems();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
