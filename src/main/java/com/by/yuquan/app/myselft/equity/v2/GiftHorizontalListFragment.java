/*
 * Horizontal list of level-up gifts. The adapter is built in onCreateView over the list field, and
 * updateView replaces that list's contents, hiding the whole section when nothing is left.
 * setTopImage and updateView both use views found in onCreateView, so they are only usable once
 * the view exists.
 */
package com.by.yuquan.app.myselft.equity.v2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 升级礼包: a horizontal list of the gifts of the next level (name and image).
 */
public class GiftHorizontalListFragment extends BaseFragment {

    /**
     * The adapter holds this same list, so updateView clears and refills it in place rather than
     * replacing it.
     */
    private final ArrayList list = new ArrayList();
    private MyCommonAdapter adapter;
    private View rootLayout;
    private ImageView topImage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.gifthorizontallistfragment_layout, null);
        rootLayout = mView.findViewById(R.id.gift_root_layout);
        topImage = mView.findViewById(R.id.gift_top_img);
        RecyclerView listView = mView.findViewById(R.id.gift_listview);
        adapter = new MyCommonAdapter(getContext(), R.layout.gifthorizontallist_items, list, new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                // Each item is cast to a map, and its "name" and "img" values fill the cell.
                HashMap gift = (HashMap) item;
                ((TextView) holder.getView(R.id.gift_name)).setText(String.valueOf(gift.get("name")));
                Glide.with(GiftHorizontalListFragment.this).load(String.valueOf(gift.get("img"))).into((ImageView) holder.getView(R.id.gift_img));
            }
        });
        // Horizontal orientation makes the gifts scroll sideways in a single row.
        RecyclerViewNoBugLinearLayoutManager manager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        return mView;
    }

    public void setTopImage(String imageUrl) {
        Glide.with(this).load(imageUrl).into(topImage);
    }

    /** An empty or missing list hides the section. */
    public void updateView(ArrayList gifts) {
        // A null gift list is treated like an empty one: both clear the old gifts and hide
        // rootLayout. Three gifts, for example, show the section with three cells.
        list.clear();
        if (gifts != null) {
            list.addAll(gifts);
        }
        rootLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }
}
