package com.tencent.qcloud.tim.demo.adapter;

import android.content.Context;

import java.util.List;

/**
 * The IM module's list adapter: the app's one-layout adapter, with its list read, replaced and
 * extended by the IM screens.
 */
public class MyCommonAdapter<T> extends com.by.yuquan.app.adapter.MyCommonAdapter<T> {

    public MyCommonAdapter(Context context, int layoutId, List<T> data, MyCommonListenner<T> listenner) {
        super(context, layoutId, data, listenner);
    }

    public List<T> getData() {
        return datas;
    }

    public void setData(List<T> data) {
        datas = data;
    }

    public void addData(List<T> more) {
        datas.addAll(more);
    }
}
