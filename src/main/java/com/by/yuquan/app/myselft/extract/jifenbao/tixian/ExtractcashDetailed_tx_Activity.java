/*
 * Shows a paged list of records from MySelfService.withdrawList_userMoney in a RecyclerView with a
 * load-more footer. Each footer load raises page and calls initData. The request result is
 * serialised to a JSON string and posted to a main-thread Handler. The Handler parses the string
 * into maps and then updates the shared list, the empty-state view and the footer state. page is
 * set before each request and read when the reply is handled, so the Handler knows whether to
 * reset the list or append to it. A label on the right is shown only when the stored user info's
 * "lv" value contains "运营商", and tapping its layout opens FanyongActivity.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.TiXianDetaileAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提现明细
 */
public class ExtractcashDetailed_tx_Activity extends BaseActivity {

    private TiXianDetaileAdapter adapter;
    /**
     * This list is passed to the adapter when it is created. The handler clears it and appends to
     * it, then notifies the adapter by index positions within it.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    @BindView(R.id.listView)
    public RecyclerView listView;
    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.nomessage_txt)
    public TextView nomessage_txt;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    /**
     * Holds the last page requested; it starts at 0, so the first onLoadMore requests page 1. The
     * value 1 is what tells the handler to reset the list and check for an empty result.
     */
    private int page = 0;
    @BindView(R.id.nomessage_logo)
    ImageView nomessage_logo;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Stays null until the first onLoadMore call supplies it. The handler uses it to stop paging
     * after an empty page.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;

    private Handler handler;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extractcashdetailed_tx_activity_layout);
        // The handler is set up before initView because the list's load-more listener issues
        // requests whose results are posted to it.
        unbinder = ButterKnife.bind(this);
        try {

            initHandler();
        } catch (Exception e) {
        }
        initView();
    }

    private void initView() {
        initErrorView();
        setTitleName("提现明细");
        right_text.setTextColor(Color.parseColor("#FF666666"));
        // The stored user info is a JSON string. If it cannot be parsed into a map, the catch
        // below hides the label.
        String userinfo = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            Gson gson = new Gson();
            HashMap hashMap = gson.fromJson(userinfo, HashMap.class);
            // String.valueOf turns a missing "lv" into the text "null", which does not contain the
            // keyword, so the label is hidden.
            String lv = String.valueOf(hashMap.get("lv"));
            if (lv.contains("运营商")) {
                right_text.setVisibility(View.VISIBLE);
                right_text.setText("运营商返佣");
            } else {
                right_text.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            right_text.setVisibility(View.GONE);
        }

        // The layout is made visible whether or not the label is shown, so its click binding is
        // active in both cases.
        right_text_layout.setVisibility(View.VISIBLE);
        initListView();
    }

    private void initErrorView() {
        Drawable drawable = ImageUtils.getNodata_img(this, R.mipmap.no_msg_bg);
        nomessage_logo.setImageDrawable(drawable);
        // The shared no-data text replaces the layout's default only when it is non-empty and not
        // the literal string "null".
        if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT)) {
            if (!"null".equals(AppApplication.NODATA_TEXT)) {
                nomessage_txt.setText(AppApplication.NODATA_TEXT);
            }
        }
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    String data = (String) msg.obj;
                    Gson gson = new Gson();
                    ArrayList<HashMap<String, String>> pageList = gson.fromJson(data, new TypeToken<ArrayList<HashMap<String, String>>>() {
                    }.getType());
                    // A reply without "data" arrives as the JSON "null" and counts as an empty page.
                    if (pageList == null) pageList = new ArrayList<>();
                    // Page 1 starts over. If it is empty, the empty-state view replaces the list
                    // and the method returns before touching the adapter or footer.
                    if (page == 1) {
                        list.clear();
                        if (pageList.size() == 0) {
                            nomessage_layout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            return false;
                        } else {
                            nomessage_layout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }
                    // An empty page after the first means there is nothing more to load. Paging is
                    // switched off and the no-more footer is shown. The footer sits right after
                    // the last item, at position list.size(); for example, with 20 records it is
                    // row 20.
                    if (pageList.size() == 0 && page != 1) {
                        loadMoreEnabled.setLoadMoreEnabled(false);
                        loadMoreAdapter.setShowNoMoreEnabled(true);
                        adapter.notifyItemChanged(list.size());
                        return false;
                    }
                    // Appended rows are reported as one range starting at the old size. For
                    // example, 20 existing records plus a 10-record page gives
                    // notifyItemRangeInserted(20, 10).
                    int currCount = list.size();//当前条数
                    list.addAll(pageList);
                    adapter.notifyItemRangeInserted(currCount, pageList.size());
                } else if (msg.what == 1) {
                    // Message 1: the request failed, so the footer shows the load-failed view.
                    loadMoreAdapter.setLoadFailed(true);
                }
                return false;
            }
        });
    }

    /**
     * The parameter shadows the field; copying it into the field before the request lets the
     * handler know which page the reply belongs to.
     */
    private void initData(final int page) {
        Log.i("=page==", "" + page);
        this.page = page;
        MySelfService myselfService = MySelfService.getInstance(this);
        myselfService.withdrawList_userMoney(page, new OnLoadLifefulListener<HashMap>(
                new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap hashMap) {
                        // The result goes through the handler so that list and views are only
                        // changed on the main thread. A failed request posts message 1.
                        Message message = new Message();
                        message.what = 0;
                        Gson gson = new Gson();
                        // The "data" value is turned back into JSON so the handler can parse it
                        // with a typed TypeToken into a list of string maps.
                        String data = gson.toJson(hashMap.get("data"));
                        message.obj = data;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void fail(HashMap hashMap) {
                        handler.sendEmptyMessage(1);
                    }
                }, this));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 显示listView数据
     */
    private void initListView() {
        adapter = new TiXianDetaileAdapter(this, list);
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        listView.setAdapter(adapter);
        loadMoreAdapter = LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        // The footer's loading image comes from ImageUtils bytes when they are
                        // available, otherwise from the bundled loading_dialog drawable.
                        GifImageView moreView = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        byte[] gifBytes = ImageUtils.getLoading_img(ExtractcashDetailed_tx_Activity.this);
                        if (gifBytes != null) {
                            Glide.with(ExtractcashDetailed_tx_Activity.this).load(gifBytes).into(moreView);
                        } else {
                            Glide.with(ExtractcashDetailed_tx_Activity.this).load(R.drawable.loading_dialog).into(moreView);
                        }
                        if (moreView != null) {
                            moreView.startAnimation();
                        }
                        loadMoreEnabled = enabled;
                        // The increment comes before the call: page 0 becomes a request for page
                        // 1, page 1 for page 2, and so on.
                        initData(++page);
                    }
                }).into(listView);
    }

    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        Intent intent = new Intent(ExtractcashDetailed_tx_Activity.this, FanyongActivity.class);
        startActivity(intent);
    }
}
