/*
 * Shows a menu of order categories whose rows are switched on from a list of maps, and opens the
 * matching screen when a row is tapped. initView runs from onViewCreated, after ButterKnife has
 * bound the fields. It reads each map's type, url and text, makes the matching row visible and
 * stores the url in that row's tag. onItemClickLister later reads the tag back to build the
 * intent, so the tags hold menu urls only once initView has run.
 */
package com.by.yuquan.app.myselft.myorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.base.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderMenuFragment extends BaseFragment {
    @BindView(R.id.taoke_layout)
    public RelativeLayout taoke_layout;
    @BindView(R.id.otoName)
    public TextView otoName;
    @BindView(R.id.shangchengName)
    public TextView shangchengName;
    @BindView(R.id.taokeName)
    public TextView taokeName;
    @BindView(R.id.xingyongka_layout)
    public RelativeLayout xingyongka_layout;
    @BindView(R.id.shangcheng_layout)
    public RelativeLayout shangcheng_layout;
    @BindView(R.id.oto_layout)
    public RelativeLayout oto_layout;
    /**
     * Raw list of HashMaps read through the keys "type", "url" and "text". It stays empty unless
     * the second constructor supplies one.
     */
    private ArrayList menuList = new ArrayList();

    public MyOrderMenuFragment() {
    }

    /**
     * The framework recreates fragments through the no-argument constructor, so a recreated
     * instance starts with an empty menuList and initView turns on no rows.
     */
    @SuppressLint("ValidFragment")
    public MyOrderMenuFragment(ArrayList menuList) {
        this.menuList = menuList;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.myordermenufragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
    private void initView(){
        setTitleName("订单类型");
        for(int i=0;i<menuList.size();i++){
            // String.valueOf turns a missing key into the text "null", which matches none of the
            // types below, so such an entry changes nothing.
            String type = String.valueOf(((HashMap)menuList.get(i)).get("type"));
            String url = String.valueOf(((HashMap)menuList.get(i)).get("url"));
            String text = String.valueOf(((HashMap)menuList.get(i)).get("text"));
            // Entries are applied in list order. If two entries share a type, for example two
            // "bbc" maps, the later one's url and text replace the earlier one's on the same row.
            if("amoy".equals(type)){
                taoke_layout.setVisibility(View.VISIBLE);
                taoke_layout.setTag(url);
                taokeName.setText(text);
            }else if("bbc".equals(type)){
                shangcheng_layout.setVisibility(View.VISIBLE);
                shangcheng_layout.setTag(url);
                shangchengName.setText(text);
            }else if("oto".equals(type)){
                oto_layout.setVisibility(View.VISIBLE);
                oto_layout.setTag(url);
                otoName.setText(text);
            }
        }
    }

    @OnClick({R.id.taoke_layout, R.id.shangcheng_layout, R.id.oto_layout, R.id.xingyongka_layout})
    public void onItemClickLister(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.oto_layout:
                if (ClickUtils.isFastClick()) {
                    intent.setClass(getActivity(), AutoWebViewActivity1.class);
                    intent.putExtra("url", String.valueOf(oto_layout.getTag()));
                }
                break;
            case R.id.shangcheng_layout:
                if (ClickUtils.isFastClick()) {
                    intent.setClass(getActivity(), AutoWebViewActivity1.class);
                    intent.putExtra("url", String.valueOf(shangcheng_layout.getTag()));
                }
                break;
            // This row opens MyOrderMainActivity with notmenu set rather than a web page, so the
            // url stored in its tag is not read here.
            case R.id.taoke_layout:
                if (ClickUtils.isFastClick()) {
                    intent.setClass(getActivity(), MyOrderMainActivity.class);
                    intent.putExtra("notmenu", true);
                }
                break;
            case R.id.xingyongka_layout:
                if (ClickUtils.isFastClick()) {
                    intent.setClass(getActivity(), AutoWebViewActivity1.class);
                    intent.putExtra("url", String.valueOf(xingyongka_layout.getTag()));
                }
                break;
        }
        // Any exception from startActivity, including one caused by an intent left without a
        // target, is caught and dropped, so the tap then has no visible effect.
        try {
            getContext().startActivity(intent);
        }catch (Exception e){

        }
    }

}
