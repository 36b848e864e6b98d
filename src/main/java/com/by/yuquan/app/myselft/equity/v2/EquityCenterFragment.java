/*
 * Equity centre screen. It shows the stored user's name, avatar and level, and loads the upgrade
 * info from EquityCenterService on open and on each pull-to-refresh. It shows growth progress and
 * hands the same data to the one PayUpLevelFragment page in the pager. The reply and the child's
 * view can arrive in either order, so equityData keeps the last reply and applyData runs from both
 * the load callback and the child's view-created callback. Tapping 去升级 opens the pay-level web
 * page.
 */
package com.by.yuquan.app.myselft.equity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ViewPagerAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.service.EquityCenterService;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity_forApi;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 权益中心: the user's level and growth, and the level-up page (PayUpLevelFragment) fed with the
 * equity upgrade info.
 */
public class EquityCenterFragment extends BaseFragment {
    SwipeRefreshLayoutHorizontal swiperefreshlayout;
    AppBarLayout appbarlayout;
    RoundImageView user_logo;
    TextView userName;
    ImageView iv_leve_img;
    TextView tv_level;
    TextView uplevel_des;
    TextView level_btn;
    LinearLayout level_btn_layout;
    SlidingTabLayout smartTabLayoutRecyclerView;
    LinearLayout goodlist_title_layout;
    LinearLayout growup_layout;
    ProgressBar user_growup_progressbar;
    TextView user_growup_value;
    FloatingActionButton floatingactionbutton;
    RelativeLayout equitycentertop_layout;
    CoordinatorLayout coordinatorLayout;
    ViewPager equity_pager;
    LinearLayout user_upgrade_tishi_layout;
    GifImageView user_upgrade_tishi_img;

    private final Handler handler = new Handler();
    /**
     * Created in onViewCreated. The lifecycle callback compares against this instance to recognise
     * the child.
     */
    private PayUpLevelFragment payUpLevelFragment;
    /**
     * The last reply's data map, kept so a child view created after the reply still receives it.
     */
    private HashMap equityData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.equitycenterfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("权益中心");
        showUser();
        payUpLevelFragment = new PayUpLevelFragment();
        // The level-up page is handed the data once both its view and the reply are there.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Other child fragments are ignored. The false flag limits the callback to direct
                // children of this child manager.
                if (f == payUpLevelFragment) {
                    applyData();
                }
            }
        }, false);
        ArrayList fragments = new ArrayList();
        fragments.add(payUpLevelFragment);
        ArrayList titles = new ArrayList();
        titles.add("权益升级");
        // One page under one tab; the tab strip follows the pager.
        equity_pager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), getContext(), fragments, titles));
        smartTabLayoutRecyclerView.setViewPager(equity_pager);
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the initial load. The spinner is stopped on both success
                // and failure.
                loadData();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        loadData();
    }

    /** Name, avatar and level of the stored user. */
    private void showUser() {
        // USERINFO holds the JSON that MyBindMobileActivity stores. Gson returns null for an empty
        // string, and a malformed value is caught. Either way the header keeps the layout's
        // defaults.
        HashMap user = null;
        try {
            user = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", "")), HashMap.class);
        } catch (Exception ignored) {
        }
        if (user == null) {
            return;
        }
        String nickname = String.valueOf(user.get("nickname"));
        userName.setText(TextUtils.isEmpty(nickname) || "null".equals(nickname) ? String.valueOf(user.get("mobile")) : nickname);
        // The level text starts from the stored LV. showGrowth replaces it with the reply's lv
        // when that is present.
        tv_level.setText(String.valueOf(SharedPreferencesUtils.get(getContext(), "LV", "")));
        Glide.with(this).load(String.valueOf(user.get("avatar"))).error(R.mipmap.userlogo_default).into(user_logo);
        Glide.with(this).load(String.valueOf(SharedPreferencesUtils.get(getContext(), "LV_LOGO", ""))).error(R.mipmap.level_default).into(iv_leve_img);
    }

    private void loadData() {
        // Uses a plain OnLoadListener, so the reply can arrive after the fragment is gone. The
        // isAlive and mView checks in the posted Runnable cover that case.
        EquityCenterService.getInstance(getContext()).getEquityUpgradeInfo(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAlive() || mView == null) {
                            return;
                        }
                        swiperefreshlayout.setRefreshing(false);
                        // A data value that is not a map only stops the spinner, and leaves the
                        // earlier figures and equityData as they were.
                        if (msg.get("data") instanceof HashMap) {
                            equityData = (HashMap) msg.get("data");
                            showGrowth(equityData);
                            applyData();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (swiperefreshlayout != null) {
                            swiperefreshlayout.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }

    private void showGrowth(HashMap data) {
        int value = toInt(data.get("grow_value"));
        int next = toInt(data.get("next_grow_value"));
        // The max is at least 1, so a missing or zero next value still gives a valid bar. With
        // grow_value 30 and next_grow_value 100 the bar stands at 30 of 100 and the text reads
        // "30/100". A missing next value shows "30/0" over a max of 1.
        user_growup_progressbar.setMax(Math.max(next, 1));
        user_growup_progressbar.setProgress(value);
        user_growup_value.setText(value + "/" + next);
        uplevel_des.setText(String.valueOf(data.get("uplevel_des")));
        if (data.get("lv") != null) {
            tv_level.setText(String.valueOf(data.get("lv")));
        }
    }

    private void applyData() {
        // Delivers only when the data, the child and the child's view all exist. Whichever of
        // reply and view comes second triggers the hand-over, and each refresh re-sends new data
        // to a live view.
        if (equityData != null && payUpLevelFragment != null && payUpLevelFragment.getView() != null) {
            payUpLevelFragment.setDefaultData(equityData);
            payUpLevelFragment.refreshView();
        }
    }

    private static int toInt(Object value) {
        // Parses through double, so "12.7" or a Gson number 12.0 gives 12. A null value prints as
        // "null", fails to parse and gives 0, as does any other non-numeric text.
        try {
            return (int) Double.parseDouble(String.valueOf(value));
        } catch (Exception e) {
            return 0;
        }
    }

    /** 去升级: the pay-level page. */
    public void onViewClick(View view) {
        // Opens the pay-level URL in the titled web view, with no login check here.
        Intent intent = new Intent(getContext(), AutoTitleWebViewActivity_forApi.class);
        intent.putExtra("url", Url.getInstance().EQUITY_PAY_LEVEL_HTML);
        startActivity(intent);
    }

    public void gotoViewTop(View view) {
        // Expands the app bar to bring the header back and hides the floating button.
        appbarlayout.setExpanded(true);
        floatingactionbutton.setVisibility(View.GONE);
    }
}
