/*
 * Shows a product's shop summary and its first buyer comment inside a fragment, and opens web
 * pages for the shop and for the full comment list. onCreateView inflates the layout and binds the
 * views. After that, the host calls initShopLogo to pick a platform badge and store type,
 * setOrigin_id to store the item id, and initData to fill the text and images from a nested map.
 * The two click handlers read type, shopUrl and origin_id from those calls. They also share one
 * timestamp, so a tap on either is ignored within one second of an accepted tap on the other.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.Theme;
import com.by.yuquan.app.base.ninegrid.MyNineGridLayout;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.app.webview.google.AutoTitleWebViewActiuvity;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ScreenTools;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopCommentFragment extends BaseFragment {
    /**
     * Time of the last accepted tap on gotoShop or lookcomment, in milliseconds since the epoch;
     * the initial zero lets the first tap through.
     */
    private long mLastClickTime = 0;
    @BindView(R.id.shopcomment_layout_nine_grid)
    public MyNineGridLayout shopcomment_layout_nine_grid;
    @BindView(R.id.totalCount)
    public TextView totalCount;
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.time_goodinfo)
    public TextView time_goodinfo;
    @BindView(R.id.userName)
    public TextView userName;
    @BindView(R.id.pinglun_content)
    public TextView pinglun_content;
    @BindView(R.id.gotoShop)
    public TextView gotoShop;
    @BindView(R.id.shopName)
    public TextView shopName;
    @BindView(R.id.shopIcon)
    public ImageView shopIcon;
    @BindView(R.id.score_1)
    public TextView score_1;
    @BindView(R.id.score_2)
    public TextView score_2;
    @BindView(R.id.score_3)
    public TextView score_3;
    @BindView(R.id.score_1_txt)
    public TextView score_1_txt;
    @BindView(R.id.score_2_txt)
    public TextView score_2_txt;
    @BindView(R.id.score_3_txt)
    public TextView score_3_txt;
    @BindView(R.id.shopcomment_from_logo)
    public ImageView shopcomment_from_logo;
    private String origin_id;
    /**
     * Stays 11 until initShopLogo runs, and gotoShop opens a page only when it is 11 or 12.
     */
    private int type = 11;
    /**
     * Filled by initData and empty until then, in which case gotoShop shows a toast instead of
     * navigating.
     */
    private String shopUrl = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.shopcommentfragment_layout, null);
        // Binding has to come before the theme call, because gotoShop is null until ButterKnife
        // sets it.
        unbinder = ButterKnife.bind(this, mView);
        Theme.setThemeColor(gotoShop, Theme.KIND_BUTTON);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    /**
     * Must run after onCreateView, as it writes to the bound shopcomment_from_logo view. Any code
     * other than 11, 12, 21 or 31 shows the same badge as 11, but the unknown code is still stored
     * in type.
     */
    public void initShopLogo(int type) {
        this.type = type;
        switch (type) {
            case 11:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
            case 12:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.tianmao_icon);
                break;
            case 21:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.jidong_icon);
                break;
            case 31:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.pinduoduo_icon);
                break;
            default:
                shopcomment_from_logo.setBackgroundResource(R.mipmap.taobao_icon);
                break;
        }
    }

    /**
     * Expects the keys rate (a map holding rateList and totalCount), shopIcon, shopName, shopUrl
     * and score (a list). Views are filled in order and the outer catch swallows any failure. A
     * missing score list, for instance, stops the method after the shop name and URL are set and
     * leaves the comment area untouched.
     */
    public void initData(HashMap hashMap) {
        try {
            ArrayList<HashMap> rateList = new ArrayList<>();
            // If "rate" is absent, the outer catch fires on the next line. If only "rateList" is
            // absent, rateList becomes null and the check below skips the comment.
            try {
                rateList = (ArrayList<HashMap>) ((HashMap) hashMap.get("rate")).get("rateList");
            } catch (Exception e) {
            }
            // If rate is missing, this line throws and ends the method before the shop icon or
            // name is set.
            totalCount.setText("宝贝评论(" + ((HashMap) hashMap.get("rate")).get("totalCount") + ")");
            Glide.with(getContext()).load(String.valueOf(hashMap.get("shopIcon"))).into(shopIcon);
            shopName.setText(String.valueOf(hashMap.get("shopName")));
            // A missing key stores an empty string, which gotoShop refuses.
            shopUrl = hashMap.get("shopUrl") == null ? "" : String.valueOf(hashMap.get("shopUrl"));
            ArrayList<String> scores = (ArrayList<String>) hashMap.get("score");
            // Each score view is set only when the list reaches its position, so a list of two
            // fills score_1 and score_2 and leaves score_3 as it was.
            if (scores.size() > 0) {
                score_1.setText(String.valueOf(scores.get(0)));
            }
            if (scores.size() > 1) {
                score_2.setText(String.valueOf(scores.get(1)));
            }
            if (scores.size() > 2) {
                score_3.setText(String.valueOf(scores.get(2)));
            }
            if (rateList != null && rateList.size() > 0) {
                // Only the first entry of rateList is shown, however many there are.
                HashMap map = rateList.get(0);
                pinglun_content.setText(String.valueOf(map.get("content")));
                time_goodinfo.setText(map.get("dateTime") + "  " + map.get("skuInfo"));
                GlideUrl url = null;
                try {
                    // The stored headPic value gets the http: scheme prefixed before loading, and
                    // the headers builder adds no headers.
                    url = new GlideUrl("http:" + map.get("headPic"), new LazyHeaders.Builder()
                            .build());
                } catch (Exception e) {

                }

                // The corner radius is 16 dp converted to pixels through ScreenTools, and the disk
                // cache keeps the decoded resource rather than the source data.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(getContext()).dip2px(16))).
                        diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
                        .transform(new CenterCropRoundCornerTransform(
                                ScreenTools.instance(getContext()).dip2px(16)));

                Glide.with(getContext()).load(url).apply(requestOptions).into(user_logo);
                userName.setText(String.valueOf(map.get("userName")));
                // Each image entry also gets http: prefixed; with no images key, the grid receives
                // an empty list.
                ArrayList<String> logos = new ArrayList<>();
                ArrayList<String> images = (ArrayList<String>) map.get("images");
                if (images != null) {
                    for (int i = 0; i < images.size(); i++) {
                        logos.add("http:" + ((ArrayList<String>) map.get("images")).get(i));
                    }
                }
                shopcomment_layout_nine_grid.setUrlList(logos);
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.gotoShop)
    public void gotoShop() {
        // The ClickUtils check runs first and ends the tap when it returns false, and the
        // one-second timestamp check below is applied on top of it.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // The timestamp is updated only when a tap passes, so taps 400 ms and 900 ms after an
        // accepted one are both dropped, while one at 1,100 ms is accepted.
        if (currentTime - mLastClickTime > 1000) {
            mLastClickTime = currentTime;
            if (TextUtils.isEmpty(shopUrl)) {
                ToastUtils.showCenter(getContext(), "获取店铺地址失败");
                return;
            }
            // Types other than 11 and 12 pass all the checks and set the timestamp but open
            // nothing.
            if (type == 11 || type == 12) {
                if (TextUtils.isEmpty(shopUrl)) {
                    ToastUtils.showCenter(getContext(), "店铺地址获取失败");
                    return;
                }
                Intent intent = new Intent(getContext(), AutoTitleWebViewActivity1.class);
                intent.putExtra("url", shopUrl);
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.lookcomment)
    public void lookcomment() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastClickTime > 1000) {
            mLastClickTime = currentTime;
            if (TextUtils.isEmpty(origin_id)) {
                return;
            }
            // The stored id goes directly into the auctionNumId query parameter of a mobile
            // comment-list page.
            String url = "https://h5.m.taobao.com/app/rate/www/rate-list/index.html?auctionNumId=" + origin_id;
            Intent intent = new Intent(getContext(), AutoTitleWebViewActiuvity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }
}
