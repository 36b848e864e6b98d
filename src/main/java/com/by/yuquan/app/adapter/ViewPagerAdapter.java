/*
 * FragmentPagerAdapter over raw lists: page i is fragments[i] cast to Fragment and titled by
 * titles[i]. The page count comes from the fragments list alone.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments with their tab titles, in the same order.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList fragments;
    private final ArrayList titles;

    public ViewPagerAdapter(FragmentManager fm, Context context, ArrayList fragments, ArrayList titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be null or shorter than the list of pages; a missing title reads as the empty
        // string. With three fragments and two titles, the third tab is blank.
        return titles != null && position < titles.size() ? String.valueOf(titles.get(position)) : "";
    }
}
