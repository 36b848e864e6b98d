/*
 * Hosts two order tabs in a view pager: the user's own orders as an OrderListFragment of kind 1
 * with status "all", and a MyTeamOrderFragment. The pages list built in onViewCreated is the same
 * list handed to the pager adapter, so a pager index is also an index into pages.
 * onSeachOrderClick relies on that to send the picked day to whichever tab is showing. selectDate
 * only toggles the calendar panel, and the search closes it.
 */
package com.by.yuquan.app.myselft.myorder;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerStateAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import butterknife.ButterKnife;

/**
 * Orders: a tab of the user's own orders and a tab of the team's orders (MyTeamOrderFragment);
 * the date picker filters the visible tab by the day picked.
 */
public class MyOrderMainFragment extends BaseFragment {

    LinearLayout titleBar_back;
    SlidingTabLayout myorder_top_tablayout;
    ViewPager myorder_top_viewpager;
    LinearLayout selectDate_layout;
    CalendarView selectDate;

    private final ArrayList<BaseFragment> pages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myordermainfragment_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared first because onViewCreated runs again when the view is recreated, and pages
        // must hold exactly these two entries for pager index and list index to match.
        pages.clear();
        pages.add(new OrderListFragment(1, "all"));
        pages.add(new MyTeamOrderFragment());
        ArrayList<String> titles = new ArrayList<>();
        titles.add("我的订单");
        titles.add("团队订单");
        // The titles are in the same order as pages: index 0 is my orders, index 1 is team orders.
        myorder_top_viewpager.setAdapter(new ViewPagerStateAdapter(getChildFragmentManager(), getContext(), pages, titles));
        myorder_top_tablayout.setViewPager(myorder_top_viewpager);
        titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /** Shows or hides the date picker. */
    public void selectDate() {
        // Each call flips the panel, so one button both opens and closes it.
        selectDate_layout.setVisibility(selectDate_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Filters the visible tab by the day picked and closes the picker. */
    public void onSeachOrderClick() {
        selectDate_layout.setVisibility(View.GONE);
        // getDate returns epoch milliseconds, formatted in the device's time zone as
        // year-month-day; Locale.US keeps the digits ASCII.
        String pickedDay = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(selectDate.getDate()));
        // The current pager item indexes pages directly. A page of any other type is left
        // unfiltered.
        BaseFragment page = pages.get(myorder_top_viewpager.getCurrentItem());
        if (page instanceof OrderListFragment) {
            ((OrderListFragment) page).searchFromTime(pickedDay);
        } else if (page instanceof MyTeamOrderFragment) {
            ((MyTeamOrderFragment) page).searchFromTime(pickedDay);
        }
    }
}
