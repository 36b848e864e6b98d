package com.by.yuquan.app.myselft.mycollection;

import com.by.yuquan.app.adapter.CollectionAdapter;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 我的足迹: the goods the user looked at, with the same edit and delete as the collection page.
 */
public class MyFootprintFragment extends MyCollectionFragment {

    public MyFootprintFragment(CollectionAdapter.OnSelectedLister lister) {
        super(lister);
    }

    @Override
    protected int type() {
        return 2;
    }

    @Override
    protected void requestList(OnLoadListener<HashMap> listener) {
        MySelfService.getInstance(getContext()).getFootprintList(1, listener);
    }

    @Override
    protected void requestDelete(String ids, OnLoadListener<HashMap> listener) {
        MySelfService.getInstance(getContext()).delFootprint(ids, listener);
    }
}
