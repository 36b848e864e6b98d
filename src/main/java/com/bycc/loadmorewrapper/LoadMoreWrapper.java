package com.bycc.loadmorewrapper;

import android.support.v7.widget.RecyclerView;

/** Entry point: wraps a list adapter in a LoadMoreAdapter that adds a loading / no-more footer. */
public class LoadMoreWrapper {

    private LoadMoreWrapper() {
    }

    public static LoadMoreAdapter with(RecyclerView.Adapter adapter) {
        return new LoadMoreAdapter(adapter);
    }
}
