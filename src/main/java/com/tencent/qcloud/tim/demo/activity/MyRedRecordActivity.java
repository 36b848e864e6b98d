/*
 * Shows a user's red packet records as a paged list under a summary header, with a switch between
 * received and sent records and a year picker. onCreate finds the views, then dealData sets up the
 * list adapter, a scroll listener that pages, and the first request. requestRecord fetches one
 * page and posts the reply to the main thread, where it fills the header and replaces or extends
 * the list. The fields page, year, type and loading are shared by the scroll listener, both popups
 * and the reply handlers. Each change of year or type resets page to 1 and clears the list before
 * it asks again.
 */
package com.tencent.qcloud.tim.demo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.base.Base64Util;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.tencent.qcloud.tim.demo.BaseActivity;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.adapter.MyCommonAdapter;
import com.tencent.qcloud.tim.demo.utils.Logi;
import com.tencent.qcloud.tim.demo.utils.NetUtils;
import com.tencent.qcloud.tim.demo.widget.MyYYItemDecoration;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the paging state for one record list. Its callbacks touch the fields below on the main
 * thread, because network replies are first posted through handler.
 */
public class MyRedRecordActivity extends BaseActivity {

    private LinearLayout ll_content;
    private LinearLayout right_text_layout;
    private TextView right_text;
    private TextView titleBar_title;

    /**
     * Shows the chosen year and is updated only from the year popup.
     */
    private TextView tv_select_value;

    /**
     * Header views, filled from each successful reply's userInfo and tjData maps even when that
     * page has no rows.
     */
    private ImageView iv_user_img;
    private TextView tv_user_name;
    private TextView tv_user_value;
    private TextView tv_user_num;
    private TextView tv_user_num_des;

    private RecyclerView rv_recyclerview;
    /**
     * Created in dealData during onCreate, so it is bound to the main thread's looper and posting
     * to it moves network callbacks onto the UI thread. requestRecord must not run before dealData
     * has set it.
     */
    private Handler handler;
    private MyCommonAdapter myCommonAdapter;

    /**
     * 1-based number of the last page asked for. loadMoreDate raises it, a failed later page
     * lowers it back, and a year or type change resets it to 1.
     */
    private int page=1;
    private int pageLimit=20;
    /**
     * "1" selects received records and "2" sent ones, matching the first and second entries of the
     * type popup and the header wording chosen in requestRecord.
     */
    private String type="1";
    /**
     * Default year, equal to the first entry in the year popup list.
     */
    private String year="2021";
    /**
     * True while a next-page request is in flight. It also stays true after a page comes back
     * empty, which stops the scroll listener from asking for more.
     */
    private boolean loading =false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_red_record);
        // initView must run before dealData, because dealData attaches the adapter to
        // rv_recyclerview and initView is where that view is looked up.
        initView();
        dealData();
    }
    private void initView() {
        setTitlebar();
        try {
            // The unit comes from stored preferences with an empty default, and appending "" turns
            // whatever is stored into a String. The try block keeps a failed lookup from stopping
            // the rest of the setup.
            String unit = SharedPreferencesUtils.get(MyRedRecordActivity.this, "im_config_unit","")+"";
            TextView text_red_unit=findViewById(R.id.text_red_unit);
            text_red_unit.setText(unit);
        }catch (Exception e){
            e.printStackTrace();
        }

        ll_content=findViewById(R.id.ll_content);

        // Kept local because its click listener, which opens the year popup, is its only use.
        LinearLayout ll_select_year=findViewById(R.id.ll_select_year);
        tv_select_value=findViewById(R.id.tv_select_value);

        iv_user_img=findViewById(R.id.iv_user_img);
        tv_user_name=findViewById(R.id.tv_user_name);
        tv_user_value=findViewById(R.id.tv_user_value);
        tv_user_num=findViewById(R.id.tv_user_num);
        tv_user_num_des=findViewById(R.id.tv_user_num_des);
        rv_recyclerview=findViewById(R.id.rv_recyclerview);
        ll_select_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectYearDialog();
            }
        });

    }

    /**
     * Wires the back button to finish and sets the received title, which matches the default type
     * "1". It also turns the right-hand text view into a small icon button that opens the type
     * popup.
     */
    private void setTitlebar() {
        findViewById(R.id.titleBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar_title=findViewById(R.id.titleBar_title);
        titleBar_title.setText("收到的红包");
        right_text_layout=findViewById(R.id.right_text_layout);
        right_text=findViewById(R.id.right_text);
        right_text_layout.setVisibility(View.VISIBLE);
        right_text.setText("");
        // A fixed 19 by 19 dp size is converted to pixels so the background image shows as an
        // icon. The text is emptied so that only the image shows.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ScreenTools.instance(MyRedRecordActivity.this).dip2px(19),
                ScreenTools.instance(MyRedRecordActivity.this).dip2px(19));
        right_text.setLayoutParams(layoutParams);
        right_text.setBackgroundResource(R.mipmap.friend_detail);
        right_text_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectTypeDialog();
            }
        });
    }

    /**
     * Builds the record list adapter and the scroll-based paging, then asks for the first page
     * with the current year and type.
     */
    private void dealData() {
        handler = new Handler();

        // Starts empty. requestRecord later fills it through setData or addData.
        List<HashMap> data = new ArrayList<>();
        myCommonAdapter = new MyCommonAdapter<HashMap>(MyRedRecordActivity.this, R.layout.item_red_record,
                data, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder,HashMap o,final int position) {
                // String.valueOf turns a missing key into the text "null" instead of throwing, so
                // a row with absent fields still binds.
                String id =String.valueOf(o.get("id"));
                String title=String.valueOf(o.get("title"));
                String time=String.valueOf(o.get("time"));
                String credit=String.valueOf(o.get("credit"));

                holder.setText(R.id.tv_item_name,title);
                // The unit is appended after the amount and is read again from preferences on
                // every bind.
                holder.setText(R.id.tv_item_value,credit+ SharedPreferencesUtils.get(MyRedRecordActivity.this,"im_config_unit",""));
                holder.setText(R.id.tv_item_time,time );

                // The position is stored as the row view's tag so the click handler can read it
                // back. A parse or lookup failure there is caught and logged.
                holder.getConvertView().setTag(position);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int index = Integer.parseInt("" + view.getTag());
                            Logi.i(" rv_recyclerview click:" + index);
                            HashMap entity=(HashMap)myCommonAdapter.getData().get(index);

                            // The id sent to the detail screen comes from the row map bound in
                            // this convert call.
                            String id = ""+String.valueOf(o.get("id"));

                            Intent intent =new Intent(MyRedRecordActivity.this,MyRedpkgDetailActivity.class);
                            intent.putExtra("id",id);
                            startActivity(intent);

                        }catch (Exception e){
                            Logi.e(e);
                        }
                    }
                });

            }
        });
        rv_recyclerview.setLayoutManager(new LinearLayoutManager(MyRedRecordActivity.this));
        rv_recyclerview.setAdapter(myCommonAdapter);
        rv_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv_recyclerview.getLayoutManager();
                // Only downward scrolls can start a load.
                if (dy > 0) {
                    int itemCount = linearLayoutManager.getItemCount();
                    int visibleChildCount=rv_recyclerview.getChildCount();
                    int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();;

                    // A load starts when the visible rows reach two rows before the end. For
                    // example, 20 items give a threshold of 18. With the first visible item at 12
                    // and 7 children on screen, 12 + 7 = 19 meets it, so page 2 is requested.
                    int loadMorePosition = itemCount - 2;
                    // Blocks repeat requests while scrolling goes on. It is cleared only by a
                    // reply that has rows or by a failed later page.
                    if(!loading) {
                        if ((visibleChildCount + pastVisiblesItems) >= loadMorePosition) {
                            loading = true;
                            loadMoreDate();
                        }
                    }
                }
            }
        });

        // The first request uses the defaults: page 1, year "2021" and type "1".
        requestRecord(MyRedRecordActivity.this,this.page,this.pageLimit,this.year,this.type);
    }
    /**
     * Advances page before requesting, so the reply carries a page number above 1 and is appended
     * instead of replacing the list.
     */
    private void loadMoreDate(){
        this.page+=1;
        requestRecord(MyRedRecordActivity.this,this.page,this.pageLimit,this.year,this.type);
    }

    /**
     * Asks NetUtils for one page. page, year and type are passed in as values, so each reply can
     * be checked against the state that is current when it arrives.
     */
    private void requestRecord(Context context,int page,int limit,String year,String type){
        NetUtils.getInstance(context).getRedRecord(String.valueOf(page), String.valueOf(limit), year, type, new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap hashMap) {
                // Reply handling is posted to handler so that views are changed on the main
                // thread, whatever thread the listener is called on.
                handler.post(new Runnable() {
                    public void run() {
                        // A reply for a year or type no longer selected is dropped.
                        if (!year.equals(MyRedRecordActivity.this.year) || !type.equals(MyRedRecordActivity.this.type)) return;
                        try {
                            // Expects a data map that holds List, userInfo and tjData. A missing
                            // piece or a wrong type throws inside the try, and the reply is
                            // dropped after its stack trace is printed.
                            HashMap result_data = (HashMap)hashMap.get("data");
                            ArrayList data = (ArrayList)result_data.get("List");
                           HashMap userInfo =(HashMap)result_data.get("userInfo");
                           HashMap tjData =(HashMap)result_data.get("tjData");
                           String userInfo_head =String.valueOf(userInfo.get("head"));
                           String userInfo_nickname =String.valueOf(userInfo.get("nickname"));
                           String tjData_sum_credit =String.valueOf(tjData.get("sum_credit"));
                           String tjData_num_credit =String.valueOf(tjData.get("num_credit"));
                           // String.valueOf gives the text "null" for a missing head. Both empty
                           // and "null" skip the image load and keep the picture already shown.
                           if (!TextUtils.isEmpty(userInfo_head)&&!"null".equals(userInfo_head)) {
                               Glide.with(MyRedRecordActivity.this).load(userInfo_head).into(iv_user_img);
                           }
                           // The nickname is decoded only when Base64Util reports it as Base64.
                           // Otherwise it is shown as received.
                           if (!TextUtils.isEmpty(userInfo_nickname)&& Base64Util.isBase64(userInfo_nickname)){
                               userInfo_nickname=new String(Base64Util.decodeIm(userInfo_nickname));
                           }
                           // Type "1" picks the received wording and any other value picks the
                           // sent wording, for both the name line and the count label.
                           tv_user_name.setText(type.equals("1")?(userInfo_nickname + " 共收到"):(userInfo_nickname + " 共发送"));
                           tv_user_value.setText(tjData_sum_credit);
                           tv_user_num.setText(tjData_num_credit);
                           tv_user_num_des.setText(type.equals("1")?("收到红包数量"):("发出红包数量"));

                              if(data!=null&&data.size()>0){
                               // Page 1 replaces the list and later pages append to it. Both cases
                               // notify the adapter and reopen loading.
                               if(page==1) {
                                   myCommonAdapter.setData(data);
                               }else{
                                   myCommonAdapter.addData(data);
                               }
                               myCommonAdapter.notifyDataSetChanged();
                              loading =false;
                            }else{
                                // An empty or missing list leaves loading true, so scrolling stops
                                // asking for pages. For page 1 the list stays as the year or type
                                // change left it, which is cleared.
                                loading =true;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void fail(HashMap hashMap) {
                // A failed page 1 leaves page and loading unchanged, and the reply map is never
                // read.
                handler.post(new Runnable() {
                    public void run() {
                        // A failed later page is asked for again on the next scroll.
                        if (page > 1 && year.equals(MyRedRecordActivity.this.year) && type.equals(MyRedRecordActivity.this.type)) {
                            // For example, if page 3 fails, page drops back to 2, so the next
                            // scroll raises it to 3 and asks for the same page again.
                            MyRedRecordActivity.this.page = page - 1;
                            loading = false;
                        }
                    }
                });
            }
        });
    }

    //弹框
    PopupWindow popupWindowYear = null;

    /**
     * Builds the year popup on first use and reuses it afterwards, then shows it centred over
     * ll_content.
     */
    private void showSelectYearDialog() {

        if (popupWindowYear == null) {
            popupWindowYear = new PopupWindow(MyRedRecordActivity.this);
            popupWindowYear.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindowYear.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Inflated without a parent; the full-screen width and height set above give it its
            // size.
            View view = LayoutInflater.from(MyRedRecordActivity.this).inflate(R.layout.layout_popupwindow_style02_listview, null);

            popupWindowYear.setContentView(view);
            RecyclerView rv_recyclerview = (RecyclerView) view.findViewById(R.id.rv_recyclerview);

            // Fixed years 2021 to 2025. The chosen string becomes year unchanged and is sent to
            // the server as it is.
            List<String> data=new ArrayList<>();
            data.add("2021");
            data.add("2022");
            data.add("2023");
            data.add("2024");
            data.add("2025");

            MyCommonAdapter adapter =new MyCommonAdapter<String>(MyRedRecordActivity.this, R.layout.item_text_1,
                    data, new MyCommonAdapter.MyCommonListenner<String>() {
                @Override
                public void convert(ViewHolder holder, String o, final int position) {
                    holder.setText(R.id.tv_text, o);
                    holder.getView(R.id.tv_text).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Choosing a year updates the label, resets to page 1 and clears the
                            // shown rows before the request. The page-1 reply then replaces the
                            // list, and any late reply for the old year fails the check in
                            // requestRecord.
                            tv_select_value.setText(o);

                            year=o;

                            page=1;
                            myCommonAdapter.getData().clear();
                            myCommonAdapter.notifyDataSetChanged();

                            requestRecord(MyRedRecordActivity.this,page,pageLimit,year,type);
                            if (popupWindowYear != null && popupWindowYear.isShowing()) {
                                popupWindowYear.dismiss();
                            }

                        }
                    });
                }
            });

            // This is the popup's own list, separate from the activity's rv_recyclerview field,
            // which the local name hides inside this block.
            rv_recyclerview.setLayoutManager(new LinearLayoutManager(MyRedRecordActivity.this, LinearLayoutManager.VERTICAL, false));
            MyYYItemDecoration yyItemDecoration = new MyYYItemDecoration(MyRedRecordActivity.this, LinearLayoutManager.VERTICAL);
            yyItemDecoration.setDrawable(ContextCompat.getDrawable(MyRedRecordActivity.this, R.drawable.list_line_dcdcdc));
            rv_recyclerview.addItemDecoration(yyItemDecoration);
            rv_recyclerview.setAdapter(adapter);

            // Both tv_red_3 and the background ll_bg only dismiss the popup and leave the
            // selection unchanged.
            view.findViewById(R.id.tv_red_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindowYear != null && popupWindowYear.isShowing()) {
                        popupWindowYear.dismiss();
                    }
                }
            });
            view.findViewById(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindowYear != null && popupWindowYear.isShowing()) {
                        popupWindowYear.dismiss();
                    }
                }
            });
            popupWindowYear.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Outside touches do not dismiss the popup. It fills the screen anyway, so ll_bg
            // serves as the outside area.
            popupWindowYear.setOutsideTouchable(false);
            // 设置此参数获得焦点，否则无法点击
            popupWindowYear.setFocusable(true);
        }

        // The guard keeps a second tap from showing an already visible window again.
        if (!popupWindowYear.isShowing()) {
            popupWindowYear.showAtLocation(ll_content, Gravity.CENTER, 0, 0);
        }
    }


    //弹框
    PopupWindow popupWindowType = null;

    /**
     * Same lazy build and reuse as the year popup, but for the record type. It uses the same
     * layout, so the same view ids are present.
     */
    private void showSelectTypeDialog() {

        if (popupWindowType == null) {
            popupWindowType = new PopupWindow(MyRedRecordActivity.this);
            popupWindowType.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindowType.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            View view = LayoutInflater.from(MyRedRecordActivity.this).inflate(R.layout.layout_popupwindow_style02_listview, null);

            popupWindowType.setContentView(view);
            RecyclerView rv_recyclerview = (RecyclerView) view.findViewById(R.id.rv_recyclerview);

            // The entry order matters: the click handler maps position 0 and position 1 to the
            // type codes.
            List<String> data=new ArrayList<>();
            data.add("收到的红包");
            data.add("发出的红包");

            MyCommonAdapter adapter =new MyCommonAdapter<String>(MyRedRecordActivity.this, R.layout.item_text_1,
                    data, new MyCommonAdapter.MyCommonListenner<String>() {
                @Override
                public void convert(ViewHolder holder, String o, final int position) {
                    holder.setText(R.id.tv_text, o);
                    holder.getView(R.id.tv_text).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                           // Position 0 means received (type "1") and any other position means
                           // sent (type "2"). The title bar follows the choice.
                           if(position==0){
                               type="1";
                               titleBar_title.setText("收到的红包");
                           }else{
                               type="2";
                               titleBar_title.setText("发出的红包");
                           }

                            // Same reset as a year change: page 1, cleared rows and a new request,
                            // then the popup is dismissed.
                            page=1;
                            myCommonAdapter.getData().clear();
                            myCommonAdapter.notifyDataSetChanged();
                            requestRecord(MyRedRecordActivity.this,page,pageLimit,year,type);

                            if (popupWindowType != null && popupWindowType.isShowing()) {
                                popupWindowType.dismiss();
                            }

                        }
                    });
                }
            });

            rv_recyclerview.setLayoutManager(new LinearLayoutManager(MyRedRecordActivity.this, LinearLayoutManager.VERTICAL, false));
            MyYYItemDecoration yyItemDecoration = new MyYYItemDecoration(MyRedRecordActivity.this, LinearLayoutManager.VERTICAL);
            yyItemDecoration.setDrawable(ContextCompat.getDrawable(MyRedRecordActivity.this, R.drawable.list_line_dcdcdc));
            rv_recyclerview.addItemDecoration(yyItemDecoration);
            rv_recyclerview.setAdapter(adapter);

            // As in the year popup, tv_red_3 and ll_bg only close the window and leave type
            // unchanged.
            view.findViewById(R.id.tv_red_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindowType != null && popupWindowType.isShowing()) {
                        popupWindowType.dismiss();
                    }
                }
            });
            view.findViewById(R.id.ll_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindowType != null && popupWindowType.isShowing()) {
                        popupWindowType.dismiss();
                    }
                }
            });
            popupWindowType.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindowType.setOutsideTouchable(false);
            // 设置此参数获得焦点，否则无法点击
            popupWindowType.setFocusable(true);
        }

        // Shown centred over ll_content only when it is not already visible.
        if (!popupWindowType.isShowing()) {
            popupWindowType.showAtLocation(ll_content, Gravity.CENTER, 0, 0);
        }
    }

}
