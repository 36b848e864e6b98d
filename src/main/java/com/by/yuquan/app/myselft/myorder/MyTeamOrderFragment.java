/*
 * Shows team orders as four pages of OrderListFragment, one per status, under a sliding tab strip,
 * with a popup for picking the order source. onActivityCreated builds the pages once the views are
 * bound, and a page listener keeps currentPage in step. A date search goes only to the page on
 * screen. Choosing a source in the popup reloads every page with the new type and also writes that
 * type to MyOrderMainActivity's static ORDER_TYPE_INTO. The popup's content view is inflated once
 * and reused, but a new PopupWindow is built on each tap.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerStateAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTeamOrderFragment extends BaseFragment {
    @BindView(R.id.myteamorder_tablayout)
    public SlidingTabLayout myteamorder_tablayout;
    @BindView(R.id.myteamorder_viewpager)
    public ViewPager myteamorder_viewpager;
    @BindView(R.id.shaixuan_layout)
    public LinearLayout shaixuan_layout;
    private View shopTypeView;
    private PopupWindow popupWindow;
    private OrderTypeAdapter adapter;
    private ArrayList<BaseFragment> fragmentList=new ArrayList<>();
    private ArrayList<String> list_Title=new ArrayList<>();
    /**
     * Selected order source id. It starts at 1 and is replaced by the id picked in the popup.
     */
    public int order_type = 1;
    private int currentPage = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.myteamorderfragment_layout,null);
        unbinder= ButterKnife.bind(this,mView);
        super.onCreateView(inflater,container,savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewPager();
    }

    private void initViewPager() {
        // Both lists are rebuilt together here, so index i of fragmentList lines up with title i,
        // which is how the adapter pairs a page with its tab text.
        fragmentList =new ArrayList<>();
        list_Title=new ArrayList<>();
        // Every page gets 2 as its first argument. The second argument is the status filter, with
        // "all" on the first tab.
        fragmentList.add(0,new OrderListFragment(2,"all"));
        fragmentList.add(1,new OrderListFragment(2,"1"));
        fragmentList.add(2,new OrderListFragment(2,"0"));
        fragmentList.add(3,new OrderListFragment(2,"2"));
        list_Title.add(0,"全部");
        list_Title.add(1,"已结算");
        list_Title.add(2,"已付款");
        list_Title.add(3,"已失效");
        ViewPagerStateAdapter myAdapter=new ViewPagerStateAdapter(getChildFragmentManager(),getContext(),fragmentList,list_Title);
        myteamorder_viewpager.setAdapter(myAdapter);
        myteamorder_tablayout.setViewPager(myteamorder_viewpager);
        myteamorder_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void searchFromTime(String time){
        // A failed cast or an out-of-range index is caught and ignored, so in that case the search
        // is skipped without notice.
        try{
            ((OrderListFragment) fragmentList.get(myteamorder_viewpager.getCurrentItem())).searchFromTime(time);
        }catch (Exception e){}
    }

    @OnClick({R.id.shaixuan_layout})
    public void shaixuanClickLister(View view) {
        // Taps for which isFastClick returns false are dropped before the popup is built.
        if (!ClickUtils.isFastClick())
            return;
        showShoppingType();
    }
    private ArrayList<HashMap> getOrderTypsData() {
        // The activity's shared list is used when it has at least one entry. Only otherwise are
        // three local defaults built, with ids 1, 2 and 3.
        if(MyOrderMainActivity.ORDER_TYPES != null && MyOrderMainActivity.ORDER_TYPES.size()>0){
            return MyOrderMainActivity.ORDER_TYPES;
        }
        ArrayList<HashMap> types = new ArrayList<>();
            HashMap typeTaoBao = new HashMap();
            typeTaoBao.put("id", 1);
            typeTaoBao.put("name", "天猫");

            HashMap typeJd = new HashMap();
            typeJd.put("id", 2);
            typeJd.put("name", "京东");


            HashMap typePdd = new HashMap();
            typePdd.put("id", 3);
            typePdd.put("name", "拼多多");

            types.add(typeTaoBao);
            types.add(typeJd);
            types.add(typePdd);
        return types;
    }
    /**
     * 显示商品分类
     */
    private void showShoppingType() {
        OrderListFragment fragmentTemp = (OrderListFragment) fragmentList.get(currentPage);
        // Inflation, adapter and listener are set up only on the first tap. Later taps reuse this
        // view, its adapter and the data list captured here.
        if(shopTypeView == null){
            shopTypeView = View.inflate(getContext(), R.layout.popupwindow_shop_type_layout, null);
            LinearLayout order_layout = shopTypeView.findViewById(R.id.order_layout);
            RecyclerView oredtype_listview = shopTypeView.findViewById(R.id.oredtype_listview);
            oredtype_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
            final ArrayList data = getOrderTypsData();
            adapter = new OrderTypeAdapter(getContext(),data);
            oredtype_listview.setAdapter(adapter);
            // The list box is a fixed 120dp wide and 60dp tall per entry, converted to pixels.
            // With the three default entries, it is 180dp high.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenTools.instance(getContext()).dip2px(120),
                    ScreenTools.instance(getContext()).dip2px(data.size() * 60));
            order_layout.setLayoutParams(params);
            adapter.setOnorderTypeItemCliclLister(new OrderTypeAdapter.OnorderTypeItemCliclLister() {

                @Override
                public void onItemsClick(int position, int order_type, TextView order_name) {
                    // Marks the tapped row's map with ischecked 1 and every other map with 0. When
                    // data is ORDER_TYPES, these marks are written into that shared list as well.
                    for(int i=0;i<data.size();i++){
                        if(i==position){
                            ((HashMap)data.get(i)).put("ischecked", 1);
                        }else{
                            ((HashMap)data.get(i)).put("ischecked", 0);
                        }
                    }
                    order_name.setTextColor(ColorUtil.formtColor("#FFFF5847"));
                    // popupWindow here is the field, which showShoppingType reassigns on each tap,
                    // so this call dismisses the window currently shown.
                    popupWindow.dismiss();

                    MyTeamOrderFragment.this.order_type = order_type;
                    MyOrderMainActivity.ORDER_TYPE_INTO = String.valueOf(order_type);
                    // Every page reloads, not just the visible one. Each starts from page 1 with
                    // an empty second argument and the new type.
                    for(int i=0;i<fragmentList.size();i++){
                        ((OrderListFragment)fragmentList.get(i)).initData(1,"",MyTeamOrderFragment.this.order_type,
                                true);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // Measuring with UNSPECIFIED makes the content report its natural size, which the next
        // lines copy into the window's width and height. Unmeasured, both would read as zero.
        shopTypeView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        popupWindow = new PopupWindow(shopTypeView);
        popupWindow.setWidth(popupWindow.getContentView().getMeasuredWidth());
        popupWindow.setHeight(popupWindow.getContentView().getMeasuredHeight());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(shaixuan_layout);
    }
}
