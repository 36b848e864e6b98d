/*
 * Replaces the Taobao shop section without calling it, so no comment fragment or "评价" tab appears.
 * It fills the shop row and platform icon and adds a "店铺" tab. It then renders the detail pictures
 * as one HTML page in the web view and adds a "详情" tab for it only when pictures exist. A one-time
 * "more" button lets the folded web view grow to its full height.
 */
package com.by.yuquan.app.shopinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

/**
 * JD goods detail: the Taobao detail screen with the shop row and the goods' detail pictures in
 * a web view (folded until "more" is tapped).
 */
public class ShopJingDongInfoactivity extends ShopTaobaoInfoactivity {
    public RelativeLayout shopName_layout;
    public ImageView shopLogo;
    public TextView shopName_txt;
    public TextView gotoShop;
    public WebView shopdetailsfragment_webveiw;
    public TextView tv_detail_more;
    public LinearLayout tv_detail_more_layout;
    public ImageView open_icon;
    public ImageView form_shop_icon_img;
    public LinearLayout goods_details_title_layout;
    public View v_line;

    @Override
    protected int initLayout() {
        return R.layout.shop_jingdong_info_layout;
    }

    @Override
    protected void showShop() {
        shopName_txt.setText(text("shop_name"));
        Glide.with(this).load(text("shop_logo")).into(shopLogo);
        form_shop_icon_img.setImageResource(GoodBaseInfoFragment.platformIcon(GoodBaseInfoFragment.type(good)));
        addTab("店铺", shopName_layout);
        List<String> images = list("detail_images");
        // With no pictures, the title, web view and more button are all hidden and no "详情" tab is
        // added.
        if (images.isEmpty()) {
            goods_details_title_layout.setVisibility(View.GONE);
            shopdetailsfragment_webveiw.setVisibility(View.GONE);
            tv_detail_more_layout.setVisibility(View.GONE);
            return;
        }
        // A zero body margin and full-width block images stack the pictures edge to edge with no
        // gaps.
        StringBuilder html = new StringBuilder("<html><body style=\"margin:0\">");
        for (String url : images) {
            html.append("<img style=\"width:100%;display:block\" src=\"").append(url).append("\"/>");
        }
        // With a null base URL, each image src has to be a full URL to load.
        shopdetailsfragment_webveiw.loadDataWithBaseURL(null, html.append("</body></html>").toString(), "text/html", "utf-8", null);
        addTab("详情", goods_details_title_layout);
        tv_detail_more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting WRAP_CONTENT only takes effect after requestLayout. Hiding the button
                // makes the expansion one-way.
                shopdetailsfragment_webveiw.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                shopdetailsfragment_webveiw.requestLayout();
                tv_detail_more_layout.setVisibility(View.GONE);
            }
        });
    }

    public void gotoShop() {
        // Forwards the gotoShop view; gotoShopGoods uses only the map's shop_url, not the view.
        gotoShopGoods(gotoShop);
    }
}
