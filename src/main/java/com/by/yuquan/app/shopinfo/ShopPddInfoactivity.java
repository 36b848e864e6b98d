/*
 * Replaces the Taobao shop section with the shop card. It fills the name and logo, sets the same
 * platform icon on two views, and shows up to three scores from the "score" list. The card then
 * becomes the "店铺" tab, and no comment fragment is created.
 */
package com.by.yuquan.app.shopinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;

import java.util.List;

/**
 * PDD goods detail: the Taobao detail screen with the shop card and its three scores inline.
 */
public class ShopPddInfoactivity extends ShopTaobaoInfoactivity {
    public ImageView shopcomment_from_logo;
    public TextView shopName;
    public ImageView shopIcon;
    public TextView score_1;
    public TextView score_2;
    public TextView score_3;
    public TextView score_1_txt;
    public RelativeLayout rl_score1;
    public RelativeLayout rl_score2;
    public RelativeLayout rl_score3;
    public TextView score_2_txt;
    public TextView score_3_txt;
    public ImageView form_shop_icon_img;
    public TextView gotoShop;

    @Override
    protected int initLayout() {
        return R.layout.shop_pdd_info_layout;
    }

    @Override
    protected void showShop() {
        shopName.setText(text("shop_name"));
        Glide.with(this).load(text("shop_logo")).into(shopIcon);
        int icon = GoodBaseInfoFragment.platformIcon(GoodBaseInfoFragment.type(good));
        shopcomment_from_logo.setImageResource(icon);
        form_shop_icon_img.setImageResource(icon);
        List<String> scores = list("score");
        TextView[] scoreViews = {score_1, score_2, score_3};
        RelativeLayout[] rows = {rl_score1, rl_score2, rl_score3};
        // Rows follow the list length. With two scores, rows one and two show, and row three is
        // hidden with its text cleared. Scores past the third are ignored.
        for (int i = 0; i < rows.length; i++) {
            rows[i].setVisibility(i < scores.size() ? View.VISIBLE : View.GONE);
            scoreViews[i].setText(i < scores.size() ? scores.get(i) : "");
        }
        // The card has no bound field, so it is found by id to serve as the tab target.
        addTab("店铺", findViewById(R.id.shop_card_layout));
    }

    public void gotoShop(View view) {
        gotoShopGoods(view);
    }
}
