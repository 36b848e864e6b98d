/*
 * Selection is kept as a set of id strings, not positions, so it survives rebinding. Every change
 * to it (setIsEdit, isSelectAll, refresh and a check box click) updates the set and then calls
 * report, so the listener gets the current count together with the adapter's type. getSelectedIds
 * joins the set in the order the ids were added.
 */
package com.by.yuquan.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Goods of a collection or footprint page (rows {id, title, price, img}). In edit mode each row
 * has a check box; every change of the selection is reported as (type, number selected).
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.Holder> {

    public interface OnSelectedLister {
        void onselected(int type, int num);
    }

    private final ArrayList<HashMap> list;
    private final int type;
    private final OnSelectedLister lister;
    /**
     * The set keeps insertion order. Ids are compared as String.valueOf of the row's id, so a null
     * id becomes "null" and duplicate ids collapse into one entry.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    private boolean isEdit;

    public CollectionAdapter(ArrayList<HashMap> list, int type, OnSelectedLister lister) {
        this.list = list;
        this.type = type;
        this.lister = lister;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /** Leaving edit mode clears the selection. */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Entering edit mode keeps the current selection; only leaving it clears the set and
        // reports zero.
        if (!isEdit) {
            selected.clear();
            report();
        }
        notifyDataSetChanged();
    }

    /**
     * Selects every row when all is true, otherwise none. Rows that share an id count once, so
     * with ids 1, 2, 2 the listener gets 2.
     */
    public void isSelectAll(boolean all) {
        selected.clear();
        if (all) {
            for (HashMap item : list) {
                selected.add(String.valueOf(item.get("id")));
            }
        }
        report();
        notifyDataSetChanged();
    }

    /** Ids of the selected rows, comma separated. */
    public String getSelectedIds() {
        StringBuilder ids = new StringBuilder();
        for (String id : selected) {
            // Example: ids added as 3 and then 7 give "3,7"; an empty selection gives "".
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        return ids.toString();
    }

    /** After the list changed: drops selected ids that are no longer in it. */
    public void refresh() {
        Set<String> present = new LinkedHashSet<>();
        for (HashMap item : list) {
            present.add(String.valueOf(item.get("id")));
        }
        // Example: with {3, 7} selected and a list that now holds 7 and 9, the selection becomes
        // {7} and the listener gets 1.
        selected.retainAll(present);
        report();
        notifyDataSetChanged();
    }

    private void report() {
        if (lister != null) {
            lister.onselected(type, selected.size());
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_list_items, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HashMap item = list.get(position);
        final String id = String.valueOf(item.get("id"));
        holder.title.setText(String.valueOf(item.get("title")));
        holder.price.setText("¥" + item.get("price"));
        Glide.with(holder.itemView.getContext()).load(String.valueOf(item.get("img"))).into(holder.img);
        holder.checkBox.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Removes any checked-change listener left on this recycled box before setChecked, so
        // restoring its state here fires no old callback. Changes the user makes come through the
        // click listener below, which reads the box's new state.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(selected.contains(id));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    selected.add(id);
                } else {
                    selected.remove(id);
                }
                report();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final ImageView img;
        final TextView title;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.collection_item_checkbox);
            img = itemView.findViewById(R.id.collection_item_img);
            title = itemView.findViewById(R.id.collection_item_title);
            price = itemView.findViewById(R.id.collection_item_price);
        }
    }
}
