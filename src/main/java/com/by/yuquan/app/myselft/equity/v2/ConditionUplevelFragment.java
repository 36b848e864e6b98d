/*
 * Shows a list of upgrade conditions. Each row has an icon, a message with its required number
 * highlighted, a progress bar, a count/num label, and a button that either shows as done or opens
 * the condition's page. Data enters through updateView, which replaces the contents of
 * confitionData and refreshes the adapter built in initView. Because the adapter holds that same
 * list object, it must be filled in place, never reassigned. jumpOne stores the pay options that a
 * pay-level task saves to shared preferences before opening its web page. setLevelUpTips stores
 * the explain-dialog text. Both setters only keep values, so they can run before the view exists,
 * while setViewTitle and updateView skip their view work when the bound views are still null.
 */
package com.by.yuquan.app.myselft.equity.v2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.app.component.util.BaseCreateViewImp;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity_forApi;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.ToastUtils;
import com.by.yuquan.base.Url;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ConditionUplevelFragment extends BaseFragment{
    @BindView(R.id.confition_title)
    TextView confition_title;
    @BindView(R.id.confition_listview)
    RecyclerView confition_listview;
    @BindView(R.id.confition_root_layout)
    LinearLayout confition_root_layout;
    /**
     * Built in initView over confitionData; null until the view is created, which updateView
     * checks.
     */
    private MyCommonAdapter confitionAdapter;
    /**
     * Text shown by showUpTipsDialog; empty until setLevelUpTips is called.
     */
    private String levelUpTips="";
    /**
     * Rows of the list, each a HashMap read by key (num, count, msg, logo, url); updateView
     * changes its contents but never the reference the adapter holds.
     */
    private ArrayList confitionData =new ArrayList<>();
    /**
     * Pay options from jumpOne; a pay-level task marks the first entry checked before opening its
     * page.
     */
    private ArrayList fufeiList =new ArrayList<>();
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not applied as layout
        // params.
        mView = inflater.inflate(R.layout.conditionuplevelfragment_layout,null);
        // Binding here fills the bound fields and wires the explain-layout click before
        // onViewCreated runs initView.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // convert runs for each bound row and reads the row from confitionData by position rather
        // than from o.
        confitionAdapter=new MyCommonAdapter(getContext(),R.layout.confition_listview_items, confitionData, new MyCommonAdapter.MyCommonListenner() {
            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                HashMap condition = (HashMap) confitionData.get(position);

                // num and count stay 0 when missing or not numeric, since parse failures are
                // swallowed; a missing num gives the string "null", which fails to parse.
                Double count=0.0;
                Double num=0.0;
                try {
                    num = Double.valueOf(String.valueOf(condition.get("num")));
                } catch (Exception e) {
                }
                try {
                    count = Double.valueOf(String.valueOf(condition.get("count")));
                } catch (Exception e) {
                }
                String msg=String.valueOf(condition.get("msg"));
                String logo=String.valueOf(condition.get("logo"));
                ImageView riv_sign_img = holder.getView(R.id.riv_sign_img);
                Glide.with(getContext()).load(logo).into(riv_sign_img);
                SpannableString spannableString=new SpannableString(msg);
                // The first occurrence of num's text inside msg is coloured red; for msg "invite 5
                // friends" and num 5, index 7 to 8 is coloured. If the text is not found, nothing
                // is coloured.
                int startIndex=msg.indexOf(String.valueOf(condition.get("num")));
                if(startIndex>=0) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D92121")), startIndex, startIndex + String.valueOf(condition.get("num")).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                TextView tv_sign_title = holder.getView(R.id.tv_sign_title);
                tv_sign_title.setText(spannableString);

                ProgressBar prigreebar_bar = holder.getView(R.id.prigreebar_bar);
                // A zero target shows a full bar (1 of 1); otherwise both values are scaled by 100
                // to keep two decimals, e.g. count 2.5 of num 10 gives progress 250 of max 1000.
                if(num==0){
                    prigreebar_bar.setMax(1);
                    prigreebar_bar.setProgress(1);
                }else {
                    prigreebar_bar.setMax((int)(num*100));
                    prigreebar_bar.setProgress((int)(count*100));
                }
                // The label is built from the raw map values. The part before the slash is gold,
                // or the whole label when both strings are equal: "3/10" colours "3", while
                // "10/10" colours all five characters.
                String progreestr = condition.get("count")+ "/" + condition.get("num");
                int looklast = progreestr.indexOf("/");
                if (String.valueOf(condition.get("count")).equals(String.valueOf(condition.get("num")))) {
                    looklast=progreestr.length();
                }
                SpannableString spannableString_progranum=new SpannableString(progreestr);
                spannableString_progranum.setSpan(new ForegroundColorSpan(Color.parseColor("#E4B778")), 0, looklast,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView progree_txt = holder.getView(R.id.progree_txt);
                progree_txt.setText(spannableString_progranum);

                TextView tv_clock = holder.getView(R.id.tv_clock);
                // Done when count reaches or passes num, so a row with zero target and zero count
                // is shown as done.
                if(count>=num) {
                    tv_clock.setText("已完成");
                    // Both states use a rounded background with all eight corner radii set to 13dp
                    // converted to pixels.
                    float cornerRadius = ScreenTools.instance(getContext()).dip2px(13);
                    tv_clock.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{Color.parseColor("#1A999999"),Color.parseColor("#1A999999")},new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}));
                    tv_clock.setTextColor(Color.parseColor("#999999"));
                    // A recycled row may still hold an unfinished task's listener.
                    tv_clock.setOnClickListener(null);
                }else{
                    tv_clock.setText("去完成");
                    float cornerRadius = ScreenTools.instance(getContext()).dip2px(13);
                    tv_clock.setBackground(BaseCreateViewImp.CreateGradientDrawable(new int[]{Color.parseColor("#1AD92121"), Color.parseColor("#1AD92121")},new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}));
                    tv_clock.setTextColor(Color.parseColor("#D92121"));
                    // Each bind creates a new listener holding this row's map, so a recycled view
                    // acts on the row it now shows.
                    tv_clock.setOnClickListener( new OntaskItemClickLister(condition));
                }
            }
        });
        // The adapter is set once here; later data reaches it through notifyDataSetChanged in
        // updateView.
        confition_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        confition_listview.setAdapter(confitionAdapter);
    }

    public void setLevelUpTips(String levelUpTips){
        this.levelUpTips=levelUpTips;
    }
    public void setViewTitle(String title){
        // Null before binding or after unbind, when the title change is ignored.
        if(confition_title!=null) {
            confition_title.setText(title);
        }
    }

    public void jumpOne(ArrayList fufei){
        // Copies into the list the click listener reads; a null argument just leaves it empty.
        fufeiList.clear();
        if(fufei!=null) fufeiList.addAll(fufei);
    }
    public void updateView(ArrayList list){
        // A null or empty list hides the whole section and leaves the old rows in confitionData.
        if(list!=null && list.size()>0){
            confitionData.clear();
            confitionData.addAll(list);
            if(confition_root_layout!=null){
                confition_root_layout.setVisibility(View.VISIBLE);
            }
            if(confitionAdapter!=null){
                confitionAdapter.notifyDataSetChanged();
            }
        }else{
            if(confition_root_layout!=null){
                confition_root_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Click handler for an unfinished row, holding that row's map.
     */
    public class OntaskItemClickLister implements View.OnClickListener {
        HashMap hashMap;
        public OntaskItemClickLister(HashMap condition){
            hashMap=condition;
        }
        @Override
        public void onClick(View v) {
            try {
                String url= String.valueOf(hashMap.get("url"));
                String msg=String.valueOf(hashMap.get("msg"));
                // This url shows the row's message as a toast and opens nothing.
                if("/tygmemberday".equals(url)) {
                    ToastUtils.showCenter(getContext(), msg);
                    return;
                }
                // String.valueOf turns a missing url into "null", so that text is treated as
                // absent too.
                if(TextUtils.isEmpty(url) || "null".equals(url)){
                    return;
                }
                LinkedTreeMap<String, String> map = new LinkedTreeMap<>();
                map.put("url",url);
                // The pay-level page, matched by path or by the configured URL, unchecks all pay
                // options, checks the first, and saves the list as JSON under
                // android_web_payLevelUp. It then opens the web page with the configured URL. Any
                // other url goes to ActivityManager with a map holding only url.
                if ("/uqWeb/html/rightCenter_v2/pay_level_up.html".equals(url) || Url.getInstance().EQUITY_PAY_LEVEL_HTML.equals(url)) {
                    for (int i = 0; i < fufeiList.size(); i++) {
                        HashMap hashMap=(HashMap) fufeiList.get(i);
                        hashMap.put("checked","0");
                    }
                    // With no options this get throws and control goes to the catch below.
                    HashMap hashMap=(HashMap) fufeiList.get(0);
                    hashMap.put("checked","1");
                    SharedPreferencesUtils.put(getContext(), "android_web_payLevelUp", new Gson().toJson(fufeiList));
                    Intent intent= new Intent(getContext(),AutoTitleWebViewActivity_forApi.class);
                    intent.putExtra("url", Url.getInstance().EQUITY_PAY_LEVEL_HTML);
                    ConditionUplevelFragment.this.startActivity(intent);
                }else{
                    ActivityManager.getInstance().startActivity(getContext(),map);
                }
            }catch (Exception e){
                // Nothing could open (for example no pay option to check): the task's text is shown.
                ToastUtils.showCenter(getContext(), String.valueOf(hashMap.get("msg")));
            }
        }
    }

    @OnClick(R.id.uplevel_explain_layout)
    public void showUpTipsDialog(View view){
        // The dialog shows levelUpTips, and the listener dismisses it whatever the confirm flag
        // is.
        CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, levelUpTips,
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                });
        // Hides the cancel button so only the single positive button remains.
        dialog.isShowCancel(View.GONE);
        dialog.setPositiveButton("知道了");
        dialog.show();
    }
}
