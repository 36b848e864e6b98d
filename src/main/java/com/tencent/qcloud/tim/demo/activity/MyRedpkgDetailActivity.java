/*
 * Shows the details of one red packet, identified by the "id" extra, along with the list of users
 * who received a share of it. onCreate calls initView and then dealData. initView reads the id,
 * wires the title bar and looks up the views. dealData attaches an adapter with an empty list and
 * starts the detail request. The network result is posted through the shared Handler, then fills
 * the header views and replaces the adapter's rows in refreshList.
 */
package com.tencent.qcloud.tim.demo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.ToastUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.tencent.qcloud.tim.demo.BaseActivity;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.adapter.MyCommonAdapter;
import com.tencent.qcloud.tim.demo.utils.NetUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Requires an "id" string extra. Without it, redId is null and that null is passed to the detail
 * request.
 */
public class MyRedpkgDetailActivity extends BaseActivity {

    private LinearLayout right_text_layout;
    private TextView right_text;
    private TextView titleBar_title;

    private ImageView iv_user_img;
    private TextView tv_red_name;
    private TextView tv_red_title;

    private TextView tv_red_value;
    private RecyclerView rv_recyclerview;

    private MyCommonAdapter myCommonAdapter;

    //红包id
    private String redId;

    private TextView tv_red_des;

    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redpkg_detail_layout);

        // Must run before dealData, because dealData uses rv_recyclerview and requestRedDetail
        // uses both handler and redId, and all three are set here.
        initView();

        dealData();
    }

    private void initView() {

        // Created on the main thread in onCreate, so runnables posted from the network callbacks
        // run where views may be touched.
        handler = new Handler();

        //接收从上个页面传递过来的参数
        redId = getIntent().getStringExtra("id");

        setTitlebar();

        // 单位
        try {
            // Appending "" turns a null preference into the text "null" instead of throwing.
            String unit = SharedPreferencesUtils.get(this, "im_config_unit", "") + "";
            TextView text_red_unit = findViewById(R.id.text_red_unit);
            text_red_unit.setText(unit);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //红包名字
        tv_red_name = findViewById(R.id.tv_red_name);

        //头像
        iv_user_img = findViewById(R.id.iv_user_img);

        //红包标题
        tv_red_title = findViewById(R.id.tv_red_title);

        //抢到多少钱
        tv_red_value = findViewById(R.id.tv_red_value);

        //抢到红包的描述
        tv_red_des = findViewById(R.id.tv_red_des);

        //recyclerview---->显示已抢到的人的信息
        rv_recyclerview = findViewById(R.id.rv_recyclerview);

    }

    private void setTitlebar() {
        findViewById(R.id.titleBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar_title = findViewById(R.id.titleBar_title);
        titleBar_title.setText("红包详情");

        right_text_layout = findViewById(R.id.right_text_layout);
        right_text = findViewById(R.id.right_text);
        right_text_layout.setVisibility(View.VISIBLE);
        // The right-hand button shows only its icon background. Tapping it opens
        // MyRedRecordActivity with no extras.
        right_text.setText("");
        right_text.setBackgroundResource(R.mipmap.title_bar_right_1);
        right_text_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MyRedpkgDetailActivity.this, MyRedRecordActivity.class);
                startActivity(intent);
            }
        });

    }

    private void dealData() {

        // Starts empty. The adapter only gets rows once refreshList hands it the server's redlist.
        final ArrayList<HashMap> datas = new ArrayList();
        myCommonAdapter = new MyCommonAdapter<HashMap>(MyRedpkgDetailActivity.this, R.layout.item_redpkg_detail, datas, new MyCommonAdapter.MyCommonListenner<HashMap>() {

            @Override
            public void convert(ViewHolder holder, HashMap item, int position) {

                // Map values are turned into text by concatenation, so a missing key shows as
                // "null" rather than causing a crash.
                String nickname = item.get("nickname") + "";
                String avatar = item.get("avatar") + "";
                String credit = item.get("credit") + "";
                String re_time = item.get("re_time") + "";

                holder.setText(R.id.tv_user_name, nickname);
                // The credit is shown with the stored unit appended, for example credit "5"
                // becomes "5" followed by the unit text.
                holder.setText(R.id.tv_user_price, credit + SharedPreferencesUtils.get(MyRedpkgDetailActivity.this, "im_config_unit", ""));
                holder.setText(R.id.tv_uer_time, re_time);

                Glide.with(MyRedpkgDetailActivity.this)
                        .load(avatar)
                        .placeholder(R.drawable.ic_avatar)
                        .into((ImageView) holder.getView(R.id.iv_user_img));
            }
        });


        rv_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        rv_recyclerview.setAdapter(myCommonAdapter);

        // Sent only after the adapter is attached, so refreshList always finds myCommonAdapter
        // set.
        requestRedDetail();
    }

    // 请求红包详情
    private void requestRedDetail() {
        NetUtils.getInstance(this).getRedDetail(redId, new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap success) {
                // Every view update below happens inside this posted runnable rather than on the
                // callback's own thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Expects data.userRed as a map and data.redlist as a list. A missing
                            // or mistyped entry throws at the point of use, so views already
                            // filled keep their new values and later ones stay unchanged.
                            final HashMap data = (HashMap) success.get("data");
                            final HashMap red = (HashMap)data.get("userRed");

                            String tip_ing = data.get("tip_ing") + "";

                            //红包标题
                            String redName = red.get("redName") + "";
                            //红包发送人
                            String fromName = red.get("fromName") + "";
                            //我的红包多少
                            String number = red.get("number") + "";
                            //头像
                            String head = red.get("head") + "";

                            //显示红包名称
                            tv_red_name.setText(fromName + "的红包");

                            //显示红包标题
                            tv_red_title.setText(redName);

                            //显示红包的值
                            tv_red_value.setText(number);

                            //金额为0时隐藏金额
                            if (number.equals("0")) {
                                ((View) tv_red_value.getParent()).setVisibility(View.INVISIBLE);
                            }

                            // Covers the empty value as well as "0". An empty number hides only
                            // the unit label, while "0" also hides the value's parent. A value
                            // such as "0.00" hides neither.
                            if ("".equals(number) || "0".equals(number)) {
                                TextView viewById = findViewById(R.id.text_red_unit);
                                viewById.setVisibility(View.INVISIBLE);
                            }

                            //显示描述信息
                            tv_red_des.setText(tip_ing);

                            // Skips loading only for a truly empty string. Any failed load falls
                            // back to default_head through the error drawable.
                            if (!TextUtils.isEmpty(head)) {
                                Glide.with(MyRedpkgDetailActivity.this)
                                        .load(head)
                                        .fallback(R.drawable.default_head)
                                        .error(R.drawable.default_head)
                                        .into(iv_user_img);
                            }

                            //刷新list
                            final ArrayList redlist = (ArrayList) data.get("redlist");

                            // Runs last, so any exception in the header steps above also leaves
                            // the list empty.
                            refreshList(redlist);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(final HashMap error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing msg becomes the text "null", which is filtered out here so
                            // that no toast is shown for it.
                            String msg = error.get("msg") + "";
                            if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
                                ToastUtils.showCenter(MyRedpkgDetailActivity.this, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * Replaces the whole data set and redraws every row, rather than appending to the existing
     * list.
     */
    private void refreshList(ArrayList redlist) {
        myCommonAdapter.setData(redlist);
        myCommonAdapter.notifyDataSetChanged();
    }

}
