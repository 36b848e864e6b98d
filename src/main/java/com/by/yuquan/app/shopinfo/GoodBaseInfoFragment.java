/*
 * Renders one goods map into the info block of a detail screen and handles the block's actions.
 * The fragment reads the map from its arguments and passes its inflated view to showGoods. The
 * static helpers take any root that holds the same layout, so detail activities reuse them
 * directly. text, type and hasCoupon turn loose map values into strings, numbers and flags with
 * fallbacks, and showGoods, platformIcon, platformName and openCoupon make their choices from
 * those results. openCoupon tries the platform's shopping app first and falls back to an in-app
 * web page.
 */
package com.by.yuquan.app.shopinfo;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

import butterknife.ButterKnife;

/**
 * The goods info block of a detail screen (prices, coupon, earnings, sales, description), filled
 * from the goods map handed over as argument "good". The detail activities include the same
 * layout and fill it through the static methods here.
 */
public class GoodBaseInfoFragment extends BaseFragment {
    public TextView goodName;
    public TextView volume;
    public ImageView good_from_logo;
    public RelativeLayout shopinfo_jiage_x_layout_layout;
    public LinearLayout shopinfo_jiage_x_layout;
    public TextView shopinfo_jiage_x_yang;
    public TextView shopinfo_jiage_x;
    public TextView shopinfo_jiage_y;
    public TextView quanhou_tishi_txt;
    public RelativeLayout yugushouyi_layout;
    public LinearLayout left_row_layout;
    public LinearLayout yujishouyi_layout_bg;
    public TextView yujishouyi;
    public RelativeLayout rl_shengji;
    public ImageView shengjizhuan_icon_img;
    public TextView shengjizhuan;
    public TextView shengjizhuan_zhuan;
    public TextView shegnjiyunyingshang;
    public ImageView righ_row_shengji;
    public LinearLayout ongetyhqlayout;
    public LinearLayout youhuaquan_layout_1;
    public TextView shopinfo_yhq_num_1;
    public TextView noquna_txt_1;
    public TextView coupon_at_time_1;
    public LinearLayout youhuaquan_layout;
    public TextView shopinfo_yhq_num;
    public TextView noquna_txt;
    public TextView coupon_at_time;
    public RelativeLayout pinlun_layout;
    public TextView description_title_txt;
    public TextView description;
    public TextView copy_bu;
    public LinearLayout sale_num_layout;
    public TextView sale_num_txt;
    public LinearLayout goods_name_layout;
    public TextView yujishouyi_gone;
    public LinearLayout weiph_quan_layout;
    public TextView zhekou_txt;
    public TextView buy_fan;
    public TextView pingtai_fan;
    public LinearLayout yugushouyi_layout_new;

    /**
     * Empty until the arguments supply a map, so the helpers read "" for every key instead of
     * failing on null.
     */
    private HashMap good = new HashMap();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.good_base_info_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Without a "good" argument the empty map is kept and the block still renders, with blank
        // values.
        if (getArguments() != null && getArguments().getSerializable("good") != null) {
            good = (HashMap) getArguments().getSerializable("good");
        }
        showGoods(mView, good);
        // Copies the text as it is displayed in the description view.
        copy_bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyText(getContext(), description.getText());
            }
        });
        return mView;
    }

    public void shegnjiyunyingshang() {
        upgrade(getActivity());
    }

    public void startApp() {
        openCoupon(getActivity(), good);
    }

    /**
     * A missing map or missing key gives ""; anything else goes through String.valueOf, e.g. an
     * Integer 12 gives "12".
     */
    static String text(HashMap good, String key) {
        Object value = good == null ? null : good.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Parses the "type" value as an int; "" or any non-integer text such as "12.5" throws and
     * yields 0, which the switch methods treat as their default case.
     */
    static int type(HashMap good) {
        try {
            return Integer.valueOf(text(good, "type"));
        } catch (Exception e) {
            return 0;
        }
    }

    /** A coupon is shown when coupon_money is a nonzero amount. */
    static boolean hasCoupon(HashMap good) {
        try {
            // "0" or "0.00" parse to zero and count as no coupon; "" or non-numeric text throws
            // and also counts as none; "5" gives true.
            return Double.parseDouble(text(good, "coupon_money")) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Types 12, 21, 31 and 41 get their own icon; every other value, including the 0 from an
     * unparsable type, falls to the default icon.
     */
    static int platformIcon(int type) {
        switch (type) {
            case 12:
                return R.mipmap.tianmao_icon;
            case 21:
                return R.mipmap.jidong_icon;
            case 31:
                return R.mipmap.pinduoduo_icon;
            case 41:
                return R.mipmap.wph_icon;
            default:
                return R.mipmap.taobao_icon;
        }
    }

    /**
     * Uses the same cases as platformIcon, so the name and the icon agree for any given type.
     */
    static String platformName(int type) {
        switch (type) {
            case 12:
                return "天猫";
            case 21:
                return "京东";
            case 31:
                return "拼多多";
            case 41:
                return "唯品会";
            default:
                return "淘宝";
        }
    }

    /**
     * The id must exist under root and be a TextView, or the cast or the call throws.
     */
    private static void setText(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void show(View root, int id, boolean visible) {
        root.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Fills the views of good_base_info_layout under root from the goods map. */
    static void showGoods(View root, HashMap good) {
        int type = type(good);
        boolean coupon = hasCoupon(good);
        ((ImageView) root.findViewById(R.id.good_from_logo)).setImageResource(platformIcon(type));
        setText(root, R.id.goodName, text(good, "title"));
        setText(root, R.id.volume, "已售" + text(good, "volume") + "件");
        setText(root, R.id.sale_num_txt, "月销 " + text(good, "volume"));
        // Only the label changes with the coupon flag; the price shown is coupon_price in both
        // cases.
        setText(root, R.id.quanhou_tishi_txt, coupon ? "券后价" : "到手价");
        setText(root, R.id.shopinfo_jiage_x, text(good, "coupon_price"));
        TextView oldPrice = root.findViewById(R.id.shopinfo_jiage_y);
        oldPrice.setText("原价¥" + text(good, "price"));
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
        // original price is drawn crossed out.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The struck-through original price appears only when there is a coupon.
        show(root, R.id.shopinfo_jiage_y, coupon);
        // The discount row is shown only for type 41 goods.
        show(root, R.id.weiph_quan_layout, type == 41);
        setText(root, R.id.zhekou_txt, text(good, "discount") + "折");

        String commission = text(good, "commission_money");
        setText(root, R.id.yujishouyi, "预估收益¥" + commission);
        setText(root, R.id.buy_fan, "自购返¥" + commission);
        setText(root, R.id.pingtai_fan, platformName(type) + "商品");
        // Hidden only when commission_money is missing or empty; a value of "0" still shows the
        // earnings row.
        show(root, R.id.yugushouyi_layout, !TextUtils.isEmpty(commission));
        String upgrade = text(good, "upgrade_money");
        setText(root, R.id.shengjizhuan, "升级赚¥" + upgrade);
        setText(root, R.id.shengjizhuan_zhuan, "升级运营商享更高收益");
        show(root, R.id.rl_shengji, !TextUtils.isEmpty(upgrade));

        // Exactly one of the two coupon blocks is visible: the coupon details when there is a
        // coupon, otherwise the no-coupon block that offers the rebate.
        show(root, R.id.youhuaquan_layout, coupon);
        show(root, R.id.youhuaquan_layout_1, !coupon);
        setText(root, R.id.shopinfo_yhq_num, text(good, "coupon_money") + "元优惠券");
        setText(root, R.id.coupon_at_time, "使用期限：" + text(good, "coupon_start_time") + "至" + text(good, "coupon_end_time"));
        setText(root, R.id.shopinfo_yhq_num_1, "该商品暂无优惠券");
        setText(root, R.id.coupon_at_time_1, "购买后可得返利¥" + commission);
        setText(root, R.id.noquna_txt_1, "去购买");

        setText(root, R.id.description, text(good, "description"));
        // The description section is hidden when there is no description text.
        show(root, R.id.pinlun_layout, !TextUtils.isEmpty(text(good, "description")));
    }

    static void copyText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showCenter(context, "复制成功");
    }

    /** The operator upgrade screen, through the app's router. */
    static void upgrade(Activity activity) {
        // Builds the route map the app's ActivityManager reads, pointing at "/equity" with type
        // "0".
        LinkedTreeMap<String, Object> link = new LinkedTreeMap<>();
        link.put("url", "/equity");
        link.put("type", "0");
        link.put("label", "升级运营商");
        ActivityManager.getInstance().startActivity(activity, link);
    }

    /**
     * Picks the app that openCoupon targets. Only 21 and 31 get their own package; every other
     * type, 12 and 41 included, goes to the default package.
     */
    private static String appPackage(int type) {
        switch (type) {
            case 21:
                return "com.jingdong.app.mall";
            case 31:
                return "com.xunmeng.pinduoduo";
            default:
                return "com.taobao.taobao";
        }
    }

    /**
     * Gets the coupon (or opens the goods when it has none) in the platform's shopping app; with
     * no such app, on the platform's web page.
     */
    static void openCoupon(Activity activity, HashMap good) {
        // The coupon link is preferred when hasCoupon holds, and an empty coupon link falls back
        // to the item link. For example, coupon_money "5" with no coupon_url opens item_url.
        String url = hasCoupon(good) ? text(good, "coupon_url") : text(good, "item_url");
        if (TextUtils.isEmpty(url)) {
            url = text(good, "item_url");
        }
        // With neither link there is nothing to open, so the user gets a toast and no activity
        // starts.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showCenter(activity, "获取商品链接失败");
            return;
        }
        // setPackage limits the VIEW intent to that one app, so resolveActivity returns null when
        // the app isn't installed or can't handle the link.
        Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(appPackage(type(good)));
        if (app.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(app);
            return;
        }
        // Otherwise opens the same url in the in-app web view activity, passed under the extra
        // "url".
        Intent web = new Intent(activity, AutoTitleWebViewActivity1.class);
        web.putExtra("url", url);
        activity.startActivity(web);
    }
}
