/*
 * Lists collected goods and deletes the selected ones. Three protected hooks, type, requestList
 * and requestDelete, let a subclass serve another list through the same screen. The constructor
 * builds the adapter around the shared list and calls type() there, before any lifecycle method
 * runs. onCreateView attaches the adapter and calls loadList, and a successful delete calls
 * loadList again so the rows match the server.
 */
package com.by.yuquan.app.myselft.mycollection;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.CollectionAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ToastUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏: the user's collected goods; in edit mode the selected ones can be deleted.
 */
public class MyCollectionFragment extends BaseFragment {

    public CollectionAdapter adapter;
    protected final ArrayList<HashMap> list = new ArrayList<>();
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * fragment.
     */
    private final Handler handler = new Handler();
    private View emptyView;

    /**
     * Builds the adapter here so it already exists when onCreateView attaches it to the list view.
     */
    public MyCollectionFragment(CollectionAdapter.OnSelectedLister lister) {
        adapter = new CollectionAdapter(list, type(), lister);
    }

    /** 1 = collection, 2 = footprint. */
    protected int type() {
        return 1;
    }

    protected void requestList(OnLoadListener<HashMap> listener) {
        MySelfService.getInstance(getContext()).getCollectionList(1, listener);
    }

    protected void requestDelete(String ids, OnLoadListener<HashMap> listener) {
        MySelfService.getInstance(getContext()).delCollection(ids, listener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.mycollection_list_fragment, null);
        emptyView = mView.findViewById(R.id.collection_empty);
        RecyclerView listView = mView.findViewById(R.id.collection_listview);
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        loadList();
        return mView;
    }

    private void loadList() {
        // Each success clears and refills the list, so a reply whose data is not a list leaves the
        // list empty and shows the empty view. A failure keeps the old rows.
        requestList(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        list.clear();
                        if (msg.get("data") instanceof List) {
                            list.addAll((List) msg.get("data"));
                        }
                        adapter.refresh();
                        // findViewById returns null when the layout has no such view; in that case
                        // only the rows are refreshed.
                        if (emptyView != null) {
                            emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    /** Deletes the selected rows through the service, then reloads the list. */
    public void delItems() {
        // An empty id string stops here with a toast, and no request is made.
        String ids = adapter.getSelectedIds();
        if (TextUtils.isEmpty(ids)) {
            ToastUtils.showCenter(getContext(), "请选择要删除的商品");
            return;
        }
        requestDelete(ids, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                // loadList posts its own view work to the handler, so this callback calls it
                // directly without posting.
                loadList();
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }
}
