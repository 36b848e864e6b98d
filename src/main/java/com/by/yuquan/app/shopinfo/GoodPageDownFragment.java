/*
 * Fills the price and earnings parts of a detail screen's bottom bar and runs its buy, collect,
 * share and home actions for one goods map. The fragment takes the map from its arguments, fills
 * the bar through showGoods, then asks the server for the collect state. That state lives only in
 * the selected flag of the collect image: showCollect sets it from a server reply, and collect
 * reads it back to choose between collecting and uncollecting. Both server calls happen only when
 * a TOKEN is stored.
 */
package com.by.yuquan.app.shopinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.login.MyLoginSelectActivity;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

import butterknife.ButterKnife;

/**
 * The bottom bar of a detail screen (home, collect, share to earn, buy), for the goods map handed
 * over as argument "good". The detail activities include the same layout and use the static
 * methods here.
 */
public class GoodPageDownFragment extends BaseFragment {
    public LinearLayout shops_down_layout;
    public LinearLayout home_layout;
    public LinearLayout _colletion_layout;
    public TextView _colletion_txt;
    public ImageView _colletion_img;
    public LinearLayout share_layout;
    public TextView share_zhuan_new;
    public TextView share_zhuan;
    public LinearLayout purchase_btn;
    public TextView momeny_txt_1_yang;
    public TextView momeny_txt_1;
    public TextView momeny_jia;
    public TextView momeny_txt_2_yang;
    public TextView momeny_txt_2;
    public TextView zigou_zhuan;
    public LinearLayout new_share_zhuan_layout;

    /**
     * Empty until the arguments supply a map, so lookups yield "" instead of failing.
     */
    private HashMap good = new HashMap();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.good_page_down_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        if (getArguments() != null && getArguments().getSerializable("good") != null) {
            good = (HashMap) getArguments().getSerializable("good");
        }
        showGoods(mView, good);
        purchase_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying reuses the info block's link logic, so the button opens the coupon or
                // item link in the platform app, or else in the web view.
                GoodBaseInfoFragment.openCoupon(getActivity(), good);
            }
        });
        // Loads silently: the listener is built with toast false, so only the icon and the label
        // change.
        loadCollect(getActivity(), mView, good);
        return mView;
    }

    public void gohome() {
        goHome(getActivity());
    }

    public void _colletion_layout() {
        collect(getActivity(), mView, good);
    }

    public void shareOnClick() {
        // Hands the same map to ShareActivity as the Serializable extra "good".
        startActivity(new Intent(getContext(), ShareActivity.class).putExtra("good", good));
    }

    /** Fills the views of good_page_down_layout under root from the goods map. */
    static void showGoods(View root, HashMap good) {
        // The button label reads as a coupon purchase only when hasCoupon holds.
        boolean coupon = GoodBaseInfoFragment.hasCoupon(good);
        String commission = GoodBaseInfoFragment.text(good, "commission_money");
        ((TextView) root.findViewById(R.id.share_zhuan)).setText("分享赚¥" + commission);
        ((TextView) root.findViewById(R.id.zigou_zhuan)).setText(coupon ? "领券购买" : "立即购买");
        ((TextView) root.findViewById(R.id.momeny_txt_1)).setText(GoodBaseInfoFragment.text(good, "coupon_money"));
        ((TextView) root.findViewById(R.id.momeny_txt_2)).setText(commission);
        // The coupon amount and its two sign views are shown only with a coupon; the commission
        // amount is always shown.
        int couponVisibility = coupon ? View.VISIBLE : View.GONE;
        root.findViewById(R.id.momeny_txt_1_yang).setVisibility(couponVisibility);
        root.findViewById(R.id.momeny_txt_1).setVisibility(couponVisibility);
        root.findViewById(R.id.momeny_jia).setVisibility(couponVisibility);
    }

    static void showCollect(View root, boolean collected) {
        // The selected flag is the only record of the collect state; collect reads it back to
        // decide the next request.
        root.findViewById(R.id._colletion_img).setSelected(collected);
        ((TextView) root.findViewById(R.id._colletion_txt)).setText(collected ? "已收藏" : "收藏");
    }

    static boolean loggedIn(Activity activity) {
        // A user counts as logged in when the stored TOKEN is a non-empty string.
        return !TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(activity, "TOKEN", "")));
    }

    /** Shows whether the logged-in user has collected the goods. */
    static void loadCollect(final Activity activity, final View root, HashMap good) {
        // Without a login there is no state to ask for, so the icon keeps its default look.
        if (!loggedIn(activity)) {
            return;
        }
        GoodService.getInstance(activity).getCollectStatus(GoodBaseInfoFragment.text(good, "origin_id"), collectListener(activity, root, false));
    }

    /** Collects the goods, or takes it out of the collection; logs in first when nobody is. */
    static void collect(Activity activity, View root, HashMap good) {
        if (!loggedIn(activity)) {
            activity.startActivity(new Intent(activity, MyLoginSelectActivity.class));
            return;
        }
        String originId = GoodBaseInfoFragment.text(good, "origin_id");
        // Selected means collected, so a tap on collected goods uncollects them; only the collect
        // request also sends the goods type.
        if (root.findViewById(R.id._colletion_img).isSelected()) {
            GoodService.getInstance(activity).uncollectGoods(originId, collectListener(activity, root, true));
        } else {
            GoodService.getInstance(activity).collectGoods(originId, GoodBaseInfoFragment.text(good, "type"), collectListener(activity, root, true));
        }
    }

    /**
     * The reply is applied on the UI thread: data.is_collect equal to "1" marks the goods
     * collected, and anything else unselects them. When toast is set, the server's msg is shown as
     * well.
     */
    private static OnLoadListener<HashMap> collectListener(final Activity activity, final View root, final boolean toast) {
        return new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap hashMap) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HashMap data = (HashMap) hashMap.get("data");
                        showCollect(root, "1".equals(String.valueOf(data.get("is_collect"))));
                        if (toast) {
                            ToastUtils.showCenter(activity, String.valueOf(hashMap.get("msg")));
                        }
                    }
                });
            }

            // Failures are ignored, so the icon keeps its last state.
            @Override
            public void fail(HashMap hashMap) {
            }
        };
    }

    /** Back to the main tabs (home). */
    static void goHome(Activity activity) {
        Intent intent = new Intent(activity, MainTabAcitivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing main tab activity and removes the
        // activities above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
