package com.tencent.qcloud.tim.demo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over one item layout; each row is filled by the listener's convert.
 */
public class MyCommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final Context context;
    private final int layoutId;
    private List<T> data;
    private final MyCommonListenner<T> listenner;

    public MyCommonAdapter(Context context, int layoutId, List<T> data, MyCommonListenner<T> listenner) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
        this.listenner = listenner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        listenner.convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void addData(List<T> more) {
        data.addAll(more);
    }

    public interface MyCommonListenner<T> {
        void convert(ViewHolder holder, T item, int position);
    }
}
