/*
 * Fills the search box and platform label from the intent, searches through GoodService with the
 * box's text and the platform type, and replaces the shown list with the reply's data. The adapter
 * renders from the goods list in place, so each reply clears and refills that same list on the UI
 * thread. Tapping a row picks the detail screen from the goods' own type field.
 */
package com.by.yuquan.app.home.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Goods search screen. It opens with the keyword it is handed ("keywork") in the search box and
 * the platform ("type": 0 Taobao, 1 JD, 2 PDD, 3 VIP) marked, searches that platform's goods on
 * opening and on the keyboard's search key, and lists them; a tap opens the goods' detail screen.
 */
public class HomeMainSearchActivity extends Activity {

    private static final String[] PLATFORMS = {"淘宝", "京东", "拼多多", "唯品会"};
    /**
     * Shared with the adapter, which reads it in place; it must only change on the UI thread and
     * be followed by notifyDataSetChanged.
     */
    private final ArrayList<HashMap> goods = new ArrayList<>();
    private MyCommonAdapter adapter;
    private EditText keyword;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main_search);
        keyword = findViewById(R.id.search_keyword);
        String keywork = getIntent().getStringExtra("keywork");
        keyword.setText(keywork == null ? "" : keywork);
        // Puts the cursor after the given keyword.
        keyword.setSelection(keyword.getText().length());
        // The label falls back to the first entry for a type outside 0 to 3 (e.g. 7 shows 淘宝), but
        // the unchanged type is still sent with each search.
        type = getIntent().getIntExtra("type", 0);
        ((TextView) findViewById(R.id.search_platform)).setText(PLATFORMS[type >= 0 && type < PLATFORMS.length ? type : 0]);
        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView list = findViewById(R.id.search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCommonAdapter(this, R.layout.collection_list_items, goods, new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                // Each row is a server map with title, coupon_price and thumb; a missing field
                // shows as the text "null".
                final HashMap good = (HashMap) item;
                holder.setText(R.id.collection_item_title, String.valueOf(good.get("title")));
                holder.setText(R.id.collection_item_price, "¥" + good.get("coupon_price"));
                Glide.with(HomeMainSearchActivity.this).load(String.valueOf(good.get("thumb"))).into((ImageView) holder.getView(R.id.collection_item_img));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetail(good);
                    }
                });
            }
        });
        list.setAdapter(adapter);
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the keyboard handles them as usual.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                search();
                return true;
            }
        });
        // Only a handed-in keyword triggers the first search; an empty start waits for the search
        // key, avoiding the empty-word toast.
        if (!TextUtils.isEmpty(keywork)) {
            search();
        }
    }

    /** Searches the platform's goods for the box's text; an empty box only asks for a word. */
    private void search() {
        // Surrounding spaces are dropped, so a box holding only spaces counts as empty.
        String word = keyword.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            ToastUtils.showCenter(this, "请输入搜索内容");
            return;
        }
        GoodService.getInstance(this).searchGoods(word, type, new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                // runOnUiThread moves the swap to the UI thread, which the adapter's list must be
                // changed on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        goods.clear();
                        // The new data replaces the old list rather than extending it.
                        goods.addAll((ArrayList) msg.get("data"));
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    /** Opens the goods' detail screen by its type, as the clipboard card's "查看商品" does. */
    private void openDetail(HashMap good) {
        // Starts as the Taobao screen; any type other than the three below, e.g. "11" or a missing
        // one ("null"), stays there.
        Intent intent = new Intent(this, ShopTaobaoInfoactivity.class).putExtra("good", good);
        switch (String.valueOf(good.get("type"))) {
            case "21":
                intent.setClass(this, ShopJingDongInfoactivity.class);
                break;
            case "31":
                intent.setClass(this, ShopPddInfoactivity.class);
                break;
            case "41":
                // VIP goods open the web view at the detail URL, and the goods are saved as JSON
                // under "weipinhui_goods_detail" before the screen starts.
                intent.setClass(this, AutoWebViewActivity1.class).putExtra("url", Url.getInstance().WEIPEIHUI_DETAIL_URL);
                SharedPreferencesUtils.put(this, "weipinhui_goods_detail", new Gson().toJson(good));
                break;
        }
        startActivity(intent);
    }
}
