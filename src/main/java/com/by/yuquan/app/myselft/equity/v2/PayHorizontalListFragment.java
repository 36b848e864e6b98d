/*
 * Shows the paid upgrade options as a horizontal row of square tiles, with either a banner image
 * or a countdown panel above them. The parent supplies the options through updateView, the banner
 * through setTopImage and the countdown through setTimer. The field list is shared by the adapter,
 * the tile click code and the JSON copy saved to SharedPreferences. Tapping a tile marks it as the
 * one checked option and routes by its link. Tapping the countdown opens a dialog, and confirming
 * it stops the timer and posts an EventBus message.
 */
package com.by.yuquan.app.myselft.equity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.dialog.RefundDialog;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity_forApi;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.ToastUtils;
import com.by.yuquan.base.Url;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  支付升级
 */
public class PayHorizontalListFragment extends BaseFragment {
    @BindView(R.id.pay_top_img)
    ImageView pay_top_img;
    @BindView(R.id.pay_listVeiw)
    RecyclerView pay_listVeiw;

    @BindView(R.id.payhorizontallist_root_layout)
    LinearLayout payhorizontallist_root_layout;

    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.tv_time_des)
    TextView tv_time_des;
    @BindView(R.id.iv_time)
    ImageView iv_time;
    @BindView(R.id.tv_hour_1)
    TextView tv_hour_1;
    @BindView(R.id.tv_hour_2)
    TextView tv_hour_2;
    @BindView(R.id.tv_minute_1)
    TextView tv_minute_1;
    @BindView(R.id.tv_minute_2)
    TextView tv_minute_2;
    @BindView(R.id.tv_second_1)
    TextView tv_second_1;
    @BindView(R.id.tv_second_2)
    TextView tv_second_2;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.payhorizontallistfragment_layout,null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * 倒计时
     */
    CountDownTimer countDownTimer;

    /**
     * The countdown panel replaces the banner only when is_show_time is "1" and timestamp is
     * non-zero. timestamp is the remaining time in milliseconds, because it is passed to
     * CountDownTimer as the total with a 1000 ms step. A timer already held in the field is
     * reused, so a call made while it counts does not restart it. onFinish leaves the field set,
     * so later calls do not restart an expired timer either. Only dialog confirmation clears the
     * field, which lets the next call start a fresh timer.
     */
    public void setTimer(String is_show_time, String surplus_img, long timestamp, String surplus_title) {
        // Each call replaces this click listener. The handler goes on only when
        // ClickUtils.isFastClick() returns true, and the dialog is created once and not shown
        // twice.
        rl_time.setOnClickListener(v -> {
            if(!ClickUtils.isFastClick()){
                return;
            }
            initDialog();
            if(!refundDialog.isShowing()){
                refundDialog.show();
            }

        });


        if ("1".equals(is_show_time) && timestamp != 0) {
            pay_top_img.setVisibility(View.GONE);
            rl_time.setVisibility(View.VISIBLE);
            tv_time_des.setText(surplus_title);
            Glide.with(getContext()).load(surplus_img).into(iv_time);

            if (countDownTimer == null) {
                pay_top_img.setVisibility(View.GONE);
                countDownTimer = new CountDownTimer(timestamp, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Example: millisUntilFinished = 3,725,000 ms is 3725 s, giving hour 1, minute 2, second 5.
                        // Hours are not wrapped at 24.
                        long hour = millisUntilFinished / 1000 / 3600;
                        long minute = millisUntilFinished / 1000 / 60 % 60;
                        long second = millisUntilFinished / 1000 % 60;


                        // Each unit fills two text views, tens then ones. Hours of 10 or more are
                        // split with /10 and %10, so 123 hours shows "12" in the first view and
                        // "3" in the second.
                        if (hour <= 9) {
                            tv_hour_1.setText("0");
                            tv_hour_2.setText(String.valueOf(hour));
                        } else {
                            tv_hour_1.setText(String.valueOf(hour / 10));
                            tv_hour_2.setText(String.valueOf(hour % 10));
                        }

                        if (minute <= 9) {
                            tv_minute_1.setText("0");
                            tv_minute_2.setText(String.valueOf(minute));
                        } else {
                            // After % 60 the value is below 60, so a value of 10 or more has
                            // exactly two characters; 47 gives "4" and "7".
                            char[] minutes = String.valueOf(minute).toCharArray();
                            tv_minute_1.setText(String.valueOf(minutes[0]));
                            tv_minute_2.setText(String.valueOf(minutes[1]));
                        }
                        if (second <= 9) {
                            tv_second_1.setText("0");
                            tv_second_2.setText(String.valueOf(second));
                        } else {
                            char[] seconds = String.valueOf(second).toCharArray();
                            tv_second_1.setText(String.valueOf(seconds[0]));
                            tv_second_2.setText(String.valueOf(seconds[1]));
                        }
                        Log.i("YYF", "onTick: " + (millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        Log.i("YYF", "onFinish: ");
                        // Swaps back to the banner when time runs out; the countDownTimer field
                        // still holds this timer afterwards.
                        cancel();

                        rl_time.setVisibility(View.GONE);
                        pay_top_img.setVisibility(View.VISIBLE);
                    }
                }.start();
            }

         } else {
            pay_top_img.setVisibility(View.VISIBLE);
            rl_time.setVisibility(View.GONE);
         }
    }

    public void setTopImage(String imageUrl){
        Glide.with(getContext()).load(imageUrl).into(pay_top_img);
    }



    /**
     * Option maps shared by the adapter, updateView and the tile click handler. updateView refills
     * this same list in place, so the adapter keeps its reference.
     */
    ArrayList list = new ArrayList();

    MyCommonAdapter adapter;

        /**
         * Uses pay_listVeiw, so it must run after ButterKnife has bound the views in onCreateView.
         */
        private void initView(){
            adapter = new MyCommonAdapter<HashMap>(getContext(),R.layout.payhorizontallist_items,list,new MyCommonAdapter.MyCommonListenner(){

                @Override
                public void convert(ViewHolder itemHolder, Object payOption, int position) {
                    // The first tile gets dip2px(15) on the left and the others dip2px(5). The
                    // last tile also gets dip2px(15) on the right, so both ends have the same
                    // outer gap. With a single option only the left margin is set, because
                    // position 0 takes the first branch.
                    if (position==0) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = ScreenTools.instance(getContext()).dip2px(15);
                        itemHolder.getConvertView().setLayoutParams(layoutParams);

                    }else{
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = ScreenTools.instance(getContext()).dip2px(5);
                        if(position==(list.size()-1)) {
                            layoutParams.rightMargin = ScreenTools.instance(getContext()).dip2px(15);
                        }
                        itemHolder.getConvertView().setLayoutParams(layoutParams);
                    }
                    RelativeLayout layout = itemHolder.getView(R.id.pay_list_items_layout);
                    // Each tile is a square with side (screen width - dip2px(70)) / 3. For
                    // example, a width of 1080 with dip2px(70) returning 210 gives (1080 - 210) /
                    // 3 = 290 pixels, so three tiles fit across.
                    int tileSize  =ScreenTools.instance(getContext()).getScreenWidth()-
                            ScreenTools.instance(getContext()).dip2px(70)  ;
                    tileSize = tileSize /3;
                    RelativeLayout.LayoutParams tileParams = new RelativeLayout.LayoutParams(tileSize,tileSize);
                    layout.setLayoutParams(tileParams);

                        // A missing key becomes the text "null" through String.valueOf; only name
                        // and money are shown.
                        HashMap item = (HashMap) list.get(position);
                        if(item!=null){
                            String name = String.valueOf(item.get("name"));
                            String money = String.valueOf(item.get("money"));
                            String time = String.valueOf(item.get("time"));
                            TextView pay_name = itemHolder.getView(R.id.pay_name);
                            pay_name.setText(name);
                            TextView pay_num = itemHolder.getView(R.id.pay_num);
                            pay_num.setText(money);
                            // Each row bound overwrites linkHashMap. The click handler reads the
                            // link again from the tapped option before using it, so routing does
                            // not depend on this value.
                            linkHashMap = (HashMap) item.get("link");
                        }
                    // The tag holds the row index, which the click code uses to find the tapped
                    // option in list.
                    layout.setTag(position);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every option's "checked" is reset before the tapped one is set, so
                            // exactly one option is marked. The whole list is then saved as JSON
                            // under "android_web_payLevelUp".
                            for(int i=0;i<list.size();i++){
                                HashMap payOption = (HashMap) list.get(i);
                                payOption.put("checked","0");
                            }
                            String tag = String.valueOf(v.getTag());
                            int itPosition = Integer.valueOf(tag);
                            HashMap payOption =(HashMap) list.get(itPosition);
                            payOption.put("checked","1");
                            //复制一份到本地
                            SharedPreferencesUtils.put(getContext(),"android_web_payLevelUp",new Gson().toJson(list));
                            linkHashMap = (HashMap) payOption.get("link");
                            if(linkHashMap!=null){
                                // The url checks run before the type check. A link whose url is
                                // "/tygmemberday" or the pay-level page never reaches
                                // ActivityManager, even when its type is "0". Any other url with a
                                // type other than "0" does nothing.
                                String type = String.valueOf(linkHashMap.get("type"));
                                String url = String.valueOf(linkHashMap.get("url"));
                                if("/tygmemberday".equals(url)){
                                    ToastUtils.showCenter(getContext(),"成为推广员30天后申请");
                                }else if(Url.getInstance().EQUITY_PAY_LEVEL_HTML.equals(url)) {//关于支付升级协议-json返回url
                                    Intent intent = new Intent(getContext(), AutoTitleWebViewActivity_forApi.class);
                                    intent.putExtra("url", Url.getInstance().EQUITY_PAY_LEVEL_HTML);
                                    startActivity(intent);
                                }else if("0".equals(type)){
                                    LinkedTreeMap hashMap = new LinkedTreeMap();
                                    hashMap.put("url",String.valueOf(linkHashMap.get("url")));
                                    ActivityManager.getInstance().startActivity(getContext(),hashMap);
                                }
                            }
                        }
                    });
                }});
            RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向排列
            pay_listVeiw.setLayoutManager(linearLayoutManager);
            pay_listVeiw.setAdapter(adapter);
        }

    private HashMap linkHashMap =null;

    /**
     * A null or empty options list hides the whole section and leaves the previous list and saved
     * JSON unchanged. Otherwise the list is replaced, the adapter is refreshed if it exists, and
     * the new list is saved. The null check on the root layout covers calls made while the views
     * are not bound.
     */
    public void updateView(ArrayList options){
        if(options!=null&&options.size()>0){
            if(payhorizontallist_root_layout!=null){
                payhorizontallist_root_layout.setVisibility(View.VISIBLE);
            }


            list.clear();
            list.addAll(options);
            if(adapter!=null)adapter.notifyDataSetChanged();
            SharedPreferencesUtils.put(getContext(),"android_web_payLevelUp",new Gson().toJson(list));
        }else{
            if(payhorizontallist_root_layout!=null){
                payhorizontallist_root_layout.setVisibility(View.GONE);
            }
        }
    }

    private RefundDialog refundDialog;
    /**
     * 退款弹窗
     */
    private void initDialog() {
         // Built on the first tap of the countdown. On confirmation it shows the banner again,
         // cancels and clears the timer so a later setTimer can start a new one, and posts a
         // Message with what = 91 on the default EventBus. Declining does nothing.
         if (refundDialog == null) {
             refundDialog = new RefundDialog(getContext(), R.style.common_dialog,
                     new RefundDialog.MyRefundListener() {
                         @Override
                         public void onConfirm(boolean isConfirm) {
                             if (isConfirm) {
                                 pay_top_img.setVisibility(View.VISIBLE);
                                 rl_time.setVisibility(View.GONE);
                                 if(countDownTimer!=null){
                                     countDownTimer.cancel();
                                     countDownTimer = null;
                                 }
                                 Message message = new Message();
                                 message.what = 91;
                                    EventBus.getDefault().post(message);
                                    }
                         }
                     });
         }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick from writing to views after the fragment is destroyed.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
