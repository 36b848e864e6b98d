/*
 * Typed counterpart of ViewPagerAdapter built on FragmentStatePagerAdapter. getItem hands back the
 * stored BaseFragment for each position, so the same instances are reused rather than built anew,
 * and the page count follows the fragments list.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.by.yuquan.app.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pages of fragments with their tab titles, in the same order; pages out of reach give up their
 * state-saved views.
 */
public class ViewPagerStateAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<BaseFragment> fragments;
    private final ArrayList<String> titles;

    public ViewPagerStateAdapter(FragmentManager fm, Context context, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles list, or a position beyond it, reads as ""; for example, with two titles
        // page 2 has an empty tab title.
        return titles != null && position < titles.size() ? titles.get(position) : "";
    }
}
