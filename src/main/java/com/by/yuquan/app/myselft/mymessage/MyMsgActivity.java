/*
 * Loads the message types once in onCreate and renders each row as its title, the all_total count
 * in brackets, and its content. A successful reply is posted to the handler. There, showList swaps
 * the rows into the adapter's list and stores each type's total in shared preferences.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MessageService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息中心: the user's messages by type. Showing a type counts its messages as read
 * (pref "sys_msg_key" + type = all_total), which clears the unread dot of the "my" tab.
 */
public class MyMsgActivity extends BaseActivity {

    /**
     * The no-argument constructor binds it to the thread that creates the activity, which is the
     * main thread, so posted work can touch views.
     */
    private final Handler handler = new Handler();
    /**
     * The same list object the adapter reads. showList changes it in place, so
     * notifyDataSetChanged is enough for the adapter to see the new rows.
     */
    private final ArrayList list = new ArrayList();
    private MyCommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymsgactivity_layout);
        setTitleName("消息中心");
        RecyclerView listView = findViewById(R.id.msg_listview);
        adapter = new MyCommonAdapter(this, R.layout.mymsg_list_items, list, new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                HashMap msg = (HashMap) item;
                ((TextView) holder.getView(R.id.msg_item_title)).setText(msg.get("title") + "（" + msg.get("all_total") + "）");
                ((TextView) holder.getView(R.id.msg_item_content)).setText(String.valueOf(msg.get("content")));
            }
        });
        listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        listView.setAdapter(adapter);
        // A failed reply, or data that is not a list, leaves the list empty.
        MessageService.getInstance(this).getMsgList(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (msg.get("data") instanceof List) {
                            showList((List) msg.get("data"));
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
            }
        }, this));
    }

    private void showList(List data) {
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
        // Stores one entry per type: for example, type 3 with all_total 7 writes 7 under
        // "sys_msg_key3". A repeated type overwrites the earlier entry.
        for (Object item : data) {
            HashMap msg = (HashMap) item;
            SharedPreferencesUtils.put(this, "sys_msg_key" + msg.get("type"),
                    Integer.parseInt(String.valueOf(msg.get("all_total"))));
        }
    }
}
