/*
 * Shows one paged list of orders from MySelfService.getOrderList, filtered by kind, status, order
 * type and day. onViewCreated builds the adapter over orders and an endless-scroll listener whose
 * onLoadMore asks for page + 1. initData stores the filter and, on refresh, restarts from page 1;
 * load requests one page and records its number in page. Each reply is posted to the main thread,
 * where only the reply for the last requested page is passed to show. show replaces the list on
 * page 1, appends on later pages, and stops paging when a page comes back short.
 */
package com.by.yuquan.app.myselft.myorder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.view.EndlessRecyclerOnScrollListener;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One tab of orders: the user's own (kind 1) or the team's (kind 2), with status "all", "0" paid,
 * "1" settled or "2" invalid; filtered by order type and day, pages of 10 loaded on scroll.
 */
public class OrderListFragment extends BaseFragment {

    /**
     * A reply with fewer rows than this is treated as the last page.
     */
    private static final int PAGE_SIZE = 10;

    private int kind = 1;
    private String status = "all";
    private int orderType = 0;
    private String time = "";
    /**
     * Number of the page last requested; a reply for any other page is dropped.
     */
    private int page = 0;
    private final ArrayList<HashMap> orders = new ArrayList<>();
    /**
     * Every reply is posted to the main looper before the views or the orders list are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MyCommonAdapter<HashMap> adapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    private TextView noMore;
    private TextView noData;

    public OrderListFragment() {
    }

    /**
     * Reads the filter's last picked order type once, at construction; text that is not an integer
     * gives 0.
     */
    @SuppressLint("ValidFragment")
    public OrderListFragment(int kind, String status) {
        this.kind = kind;
        this.status = status;
        try {
            orderType = Integer.parseInt(MyOrderMainActivity.ORDER_TYPE_INTO);
        } catch (NumberFormatException e) {
            orderType = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.orderlistfragment_layout, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.order_listview);
        noMore = view.findViewById(R.id.order_nomore_txt);
        noData = view.findViewById(R.id.order_nodata_txt);
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        adapter = new MyCommonAdapter<>(getContext(), R.layout.orderlist_item_layout, orders, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap order, int position) {
                ((TextView) holder.getView(R.id.order_title)).setText(String.valueOf(order.get("title")));
                ((TextView) holder.getView(R.id.order_type)).setText(String.valueOf(order.get("type")));
                ((TextView) holder.getView(R.id.order_status)).setText(String.valueOf(order.get("status")));
                ((TextView) holder.getView(R.id.order_sn)).setText("订单号：" + order.get("order_sn"));
                ((TextView) holder.getView(R.id.order_money)).setText("付款 ¥" + order.get("money"));
                ((TextView) holder.getView(R.id.order_commission)).setText("预估佣金 ¥" + order.get("commission"));
                ((TextView) holder.getView(R.id.order_time)).setText(order.get("nickname") + "  " + order.get("created_at"));
            }
        });
        list.setAdapter(adapter);
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                load(page + 1);
            }
        };
        list.addOnScrollListener(scrollListener);
        // The first load is page 1 with refresh, using the stored filter: no day, and the order
        // type from the constructor.
        initData(1, time, orderType, true);
    }

    /** Loads page (1 with refresh: start again) for the day time ("" = any) and order type. */
    public void initData(int page, String time, int orderType, boolean refresh) {
        // A null day is stored as the empty string, which means no day filter.
        this.time = time == null ? "" : time;
        this.orderType = orderType;
        // Before onViewCreated the adapter is null, so the filter is only stored here and the
        // first load in onViewCreated picks it up.
        if (adapter == null) {
            return;
        }
        if (refresh) {
            // Resets the scroll listener's state and turns paging back on before page 1 is asked
            // for; with refresh the page argument is ignored.
            scrollListener.reset(0, true);
            scrollListener.setHasMore(true);
        }
        load(refresh ? 1 : page);
    }

    /** Shows only the orders of that day ("yyyy-MM-dd"). */
    public void searchFromTime(String time) {
        initData(1, time, orderType, true);
    }

    private void load(final int pageNo) {
        // Recorded before the request so that a late reply for an earlier request fails the pageNo
        // == page check. For example, if a day search asks for page 1 while page 3 is still
        // loading, the page-3 reply is dropped.
        page = pageNo;
        MySelfService.getInstance(getContext()).getOrderList(pageNo, kind, status, orderType, time,
                new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(final HashMap reply) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A reply is also dropped when isAlive is false. Data that is
                                // missing or not a list is shown as an empty page.
                                if (isAlive() && pageNo == page) {
                                    show(pageNo, reply.get("data") instanceof ArrayList ? (ArrayList) reply.get("data") : new ArrayList());
                                }
                            }
                        });
                    }

                    @Override
                    public void fail(HashMap reply) {
                    }
                }, this));
    }

    private void show(int pageNo, ArrayList rows) {
        // Page 1 replaces what is shown; any other page appends to it.
        if (pageNo == 1) {
            orders.clear();
        }
        orders.addAll(rows);
        adapter.notifyDataSetChanged();
        // Example: 10 rows keep paging on, while 7 rows or 0 rows stop it. A full last page
        // therefore leads to one more request, which returns 0 rows and ends paging.
        boolean more = rows.size() >= PAGE_SIZE;
        scrollListener.setHasMore(more);
        // The no-data text shows only when nothing is loaded at all. The no-more text shows only
        // when there are rows and the last page was short.
        noData.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        noMore.setVisibility(!more && !orders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
