/*
 * Generic RecyclerView adapter over a list the caller supplies. Rows are created from a single
 * layout through the zhy ViewHolder, and all binding is handed to the listener's convert with the
 * item and its position.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * One-layout list adapter: each row inflates layoutId and is filled by the caller's convert.
 */
public class MyCommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface MyCommonListenner<T> {
        void convert(ViewHolder holder, T item, int position);
    }

    private final Context context;
    private final int layoutId;
    protected List<T> datas;
    private final MyCommonListenner<T> listenner;

    public MyCommonAdapter(Context context, int layoutId, List<T> datas, MyCommonListenner<T> listenner) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
        this.listenner = listenner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (listenner != null) {
            // With a null listener, rows stay as inflated or as last bound. datas.get assumes
            // position is within the list that getItemCount counted.
            listenner.convert(holder, datas.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return datas == null ? 0 : datas.size();
    }
}
