/*
 * Taobao detail screen. super.onCreate runs the whole base setup, including showGoods, before this
 * onCreate wires the buy and copy buttons and loads the favourite state. showGoods fills the info
 * block and bottom bar through static GoodBaseInfoFragment and GoodPageDownFragment helpers that
 * look up views in the window. It then calls showShop and finally the base showGoods. showShop
 * attaches ShopCommentFragment, then fetches the goods detail and hands it over, or hides the
 * section on failure.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * Taobao / Tmall goods detail for the goods map of the Intent extra "good": the info block, the
 * shop card with the buyer comments (ShopCommentFragment), the detail pictures and the bottom bar.
 * The JD and PDD detail screens extend it with their shop parts.
 */
public class ShopTaobaoInfoactivity extends ShopBaseActivity {
    public ImageView good_from_logo;
    public TextView volume;
    public TextView shopinfo_jiage_x;
    public TextView shopinfo_jiage_x_yang;
    public TextView yujishouyi;
    public TextView shopinfo_jiage_y;
    public TextView shopinfo_yhq_num;
    public TextView shopinfo_yhq_num_1;
    public ImageView titleBar_close_btn;
    public TextView coupon_at_time;
    public TextView coupon_at_time_1;
    public TextView description;
    public TextView shengjizhuan;
    public TextView shengjizhuan_zhuan;
    public RelativeLayout rl_shengji;
    public TextView share_zhuan;
    public TextView zigou_zhuan;
    public LinearLayout shops_down_layout;
    public TextView goodName;
    public LinearLayout purchase_btn;
    public TextView copy_bu;
    public RelativeLayout yugushouyi_layout;
    public TextView shegnjiyunyingshang;
    public LinearLayout left_row_layout;
    public LinearLayout yujishouyi_layout_bg;
    public TextView yujishouyi_gone;
    public ImageView _colletion_img;
    public TextView _colletion_txt;
    public LinearLayout baobei_content;
    public LinearLayout ongetyhqlayout;
    public TextView noquna_txt;
    public TextView noquna_txt_1;
    public ImageView shengjizhuan_icon_img;
    public ImageView righ_row_shengji;
    public LinearLayout youhuaquan_layout_1;
    public LinearLayout youhuaquan_layout;
    public LinearLayout share_layout;
    public LinearLayout new_share_zhuan_layout;
    public TextView share_zhuan_new;
    public TextView momeny_txt_1_yang;
    public TextView momeny_txt_1;
    public TextView momeny_jia;
    public TextView momeny_txt_2_yang;
    public TextView momeny_txt_2;
    public TextView description_title_txt;
    public RelativeLayout pinlun_layout;
    public LinearLayout sale_num_layout;
    public TextView sale_num_txt;
    public LinearLayout goods_name_layout;
    public TextView quanhou_tishi_txt;
    public TextView buy_fan;
    public TextView pingtai_fan;
    public LinearLayout yugushouyi_layout_new;

    private ShopCommentFragment commentFragment;

    @Override
    protected int initLayout() {
        return R.layout.shop_taobao_info_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These listeners are set after showGoods has already run inside super.onCreate.
        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startApp();
            }
        });
        copy_bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyDes();
            }
        });
        // The decor view lets the helper find the favourite views anywhere in the window.
        GoodPageDownFragment.loadCollect(this, getWindow().getDecorView(), good);
    }

    @Override
    protected void showGoods() {
        View root = getWindow().getDecorView();
        // The helpers take the window root and the map instead of bound fields, so they work with
        // any layout holding the expected ids.
        GoodBaseInfoFragment.showGoods(root, good);
        GoodPageDownFragment.showGoods(root, good);
        // showShop runs before the base showGoods, so its tabs come after "宝贝" and before any "详情"
        // the base adds.
        showShop();
        super.showGoods();
    }

    /** The shop card and comments, fetched for the goods and shown by ShopCommentFragment. */
    protected void showShop() {
        commentFragment = new ShopCommentFragment();
        // commitNow attaches the fragment at once, so setOrigin_id and the later response find it
        // ready.
        getSupportFragmentManager().beginTransaction().add(R.id.baobei_content, commentFragment).commitNow();
        commentFragment.setOrigin_id(text("origin_id"));
        addTab("评价", baobei_content);
        // The goods id is read again for the request. Both callbacks switch to the UI thread
        // because they change views.
        GoodService.getInstance(this).getTbGoodsDetail(text("origin_id"), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap hashMap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commentFragment.initShopLogo(GoodBaseInfoFragment.type(good));
                        // The fragment gets the response's "data" map, after the platform logo for
                        // this goods type.
                        commentFragment.initData((HashMap) hashMap.get("data"));
                    }
                });
            }

            @Override
            public void fail(HashMap hashMap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure only the comment section is hidden; its "评价" tab stays.
                        baobei_content.setVisibility(View.GONE);
                    }
                });
            }
        }, this));
    }

    protected String text(String key) {
        // Every field read goes through GoodBaseInfoFragment.text with this screen's goods map.
        return GoodBaseInfoFragment.text(good, key);
    }

    public void shegnjiyunyingshang() {
        GoodBaseInfoFragment.upgrade(this);
    }

    public void startApp() {
        GoodBaseInfoFragment.openCoupon(this, good);
    }

    public void shareOnClick() {
        // The bottom share opens ShareActivity_2, while the top share in the base opens
        // ShareActivityV3_2.
        startActivity(new Intent(this, ShareActivity_2.class).putExtra("good", good));
    }

    public void copyDes() {
        // Copies the description as currently displayed, not the raw map value.
        GoodBaseInfoFragment.copyText(this, description.getText());
    }

    /** The goods' shop page. */
    public void gotoShopGoods(View view) {
        String shopUrl = text("shop_url");
        // Without a shop_url the user gets a toast and no web screen opens.
        if (TextUtils.isEmpty(shopUrl)) {
            ToastUtils.showCenter(this, "获取店铺地址失败");
            return;
        }
        Intent intent = new Intent(this, AutoTitleWebViewActivity1.class);
        // The shop page opens in the app's titled web screen under the "url" extra.
        intent.putExtra("url", shopUrl);
        startActivity(intent);
    }

    public void _colletion_layout() {
        // Favouriting also goes through the window root so the helper can update the bottom bar's
        // icon and text.
        GoodPageDownFragment.collect(this, getWindow().getDecorView(), good);
    }

    public void gohome() {
        GoodPageDownFragment.goHome(this);
    }
}
