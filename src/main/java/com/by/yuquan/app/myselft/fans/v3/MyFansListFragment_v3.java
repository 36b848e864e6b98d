/*
 * Shows the signed-in user's fan summary and a paged, searchable fan list, optionally with a
 * recent-chats panel and a one-off interstitial ad. Two service calls feed it: getFansSelfData
 * fills the header (counts, level, growth value, freeze countdown, sort options), and initFansData
 * fetches one page of fans. Neither callback touches views directly; each posts a Message to the
 * handler, where what 1 carries the summary map, what 2 carries a page of rows and what -1 signals
 * failure. Search, sort clicks, pull-to-refresh and scroll-to-end all reset or advance the shared
 * page counter before calling initFansData, so page decides whether a reply replaces or extends
 * fansDatas.
 */
package com.by.yuquan.app.myselft.fans.v3;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.base.utils.module.IMSdkUtils;
import com.by.yuquan.app.home.search.SortModel;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.view.EndlessRecyclerOnScrollListener;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.UserInfoUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Fragment for the fans screen; the host activity's intent supplies type, hidetilebar and name,
 * which initView reads once.
 */
public class MyFansListFragment_v3 extends BaseFragment {

    /**
     * Views from here down are bound by ButterKnife in onCreateView, so none of them may be used
     * before that bind runs.
     */
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_first_total_active)
    TextView tv_first_total_active;
    @BindView(R.id.tv_fans_2)
    TextView tv_fans_2;
    @BindView(R.id.text_fans_2)
    TextView text_fans_2;
    @BindView(R.id.tv_fans_3)
    TextView tv_fans_3;
    @BindView(R.id.text_fans_3)
    TextView text_fans_3;
    @BindView(R.id.tv_fans_5)
    TextView tv_fans_5;
    @BindView(R.id.text_fans_5)
    TextView text_fans_5;
    @BindView(R.id.titleBar_title)
    TextView titleBar_title;
    @BindView(R.id.titlebar_back_icon)
    ImageView titlebar_back_icon;
    @BindView(R.id.riv_img)
    RoundImageView userLogo;
    @BindView(R.id.user_logo_layout)
    RelativeLayout user_logo_layout;
    @BindView(R.id.titleBarLayout)
    AppBarLayout appbarlayout;
    @BindView(R.id.myfans_all)
    TextView myfans_all;
    @BindView(R.id.myfans_zhitui)
    TextView myfans_zhitui;
    @BindView(R.id.myfans_jiantui)
    TextView myfans_jiantui;
    @BindView(R.id.search_value_edt)
    EditText search_value_edt;
    @BindView(R.id.titlebar_layout)
    LinearLayout titlebarLayout;
    @BindView(R.id.fans_user_info_layout)
    LinearLayout fans_user_info_layout;
    @BindView(R.id.search_fans_tishi_layout)
    LinearLayout search_fans_tishi_layout;
    @BindView(R.id.fans_listview)
    RecyclerView fans_listview;
    /**
     * Bound here, but initView assigns it again with mView.findViewById before configuring the
     * header and refresh listener.
     */
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.nodata_layout)
    LinearLayout nodataLayout;
    @BindView(R.id.iv_nodata_logo)
    ImageView ivNodataLogo;
    @BindView(R.id.tv_nodata_txt)
    TextView tvNodataTxt;
    @BindView(R.id.recentcontactsfragment_layout)
    FrameLayout recentcontactsfragment_layout;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    @BindView(R.id.fanstop_layout)
    RelativeLayout fanstop_layout;

    /**
     * Chat-list fragment from IMSdkUtils, added into recentcontactsfragment_layout only when talk
     * is enabled and the SDK returns a non-null fragment; a pull-to-refresh also calls its
     * onResume.
     */
    private Fragment recentcontactsfragment;

    /**
     * Row adapter built by getAdapter over fansDatas; loadMoreAdapter wraps it to add the footer
     * views.
     */
    private MyCommonAdapter myCommonAdapter;
    /**
     * Set to true after the first scroll-triggered page request and never reset; while false the
     * footer listener skips its loading animation and does not capture loadMoreEnabled.
     */
    private boolean isLoadMoreing = false;
    /**
     * Read from the intent extra "type" in initView, default 0, and passed unchanged to every list
     * request.
     */
    private int type = 0;// 1-全部粉丝 2-直属粉丝 3-间推粉丝
    private int comprehensive = 0; // 综合排序
    private int sort = 0; // 排序值
    private int level = -1; // 等级值
    /**
     * Page index of the last list request; a reply with page 1 replaces the list, any other page
     * appends. Starting at 0 means the first load-more asks for page 1.
     */
    private int page = 0;
    private LoadingDialog loadingDialog;
    private LoadMoreAdapter loadMoreAdapter;
    /**
     * Handle captured from the footer callback; the failure branch of the handler disables
     * load-more through it, and if it was never captured the resulting exception is swallowed
     * there.
     */
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Main-thread handler created in initHandler; every service callback in this class reaches the
     * views only by posting to it.
     */
    private Handler handler;
    /**
     * Created at most once by goTime, so later summary replies never restart the countdown;
     * onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Sort-bar fragment found by id in initView; the summary reply fills its level and sort
     * options, and its click listener drives comprehensive, sort and level.
     */
    SearchFansViewFragment searchFansViewFragment;
    /**
     * The same list instance is handed to the adapter, so it must be mutated in place (clear and
     * addAll) and followed by a notify call, never replaced.
     */
    private ArrayList fansDatas = new ArrayList();
    private String by_im_openstate = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so root layout params from the XML are not applied against the
        // container.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_fanslist_v3, null);
        // The binding must happen before returning the view, because onViewCreated and everything
        // it calls read the bound fields.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initView wires the views and finds the sort fragment, initHandler must
        // exist before any service reply posts to it, and only then is the summary requested and
        // the ad check run.
        super.onViewCreated(view, savedInstanceState);
        initView();
        initHandler();
        getFansSelfData();
        setHangBang();
    }

    /**
     * Builds the Handler with no Looper argument, so it uses the looper of the thread running
     * onViewCreated, the main thread, and all message handling below runs there.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // Each case returns false so the message is not treated as consumed; early returns
                // inside a case skip the rest of that case.
                switch (msg.what) {
                    // Failure from either service call: stop the refresh spinner, hide the
                    // progress bar, disable load-more and close the loading dialog. The two try
                    // blocks are separate so that a null loadMoreEnabled, which throws, still lets
                    // the dialog be dismissed.
                    case -1:
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            loadMoreEnabled.setLoadMoreEnabled(false);
                        } catch (Exception e) {
                        }
                        // Runs even when the block above threw, so a failed request never leaves
                        // the loading dialog open.
                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                        break;
                    // Summary reply: msg.obj is the "data" map from getFansSelfData, already
                    // checked non-null there.
                    case 1:

                        try {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            //获取整个json串
                            HashMap<String, Object> rootMap = (HashMap) msg.obj;
                            // Guards against a message posted without an object; nothing on the
                            // header changes in that case.
                            if (rootMap == null) {
                                return false;
                            }
                            // Each count is parsed in its own try so one bad field falls back to 0
                            // without blanking the others; a missing key or a missing numbers map
                            // both throw and leave 0. For example an absent "total" gives
                            // String.valueOf(null), the text null, which Integer.valueOf rejects,
                            // so myfans_all shows 0.
                            HashMap<String, Object> dataMap = (HashMap) rootMap.get("numbers");
                            // 直推粉丝
                            int direct_fans = 0;
                            try {
                                direct_fans = Integer.valueOf(String.valueOf(dataMap.get("directNumber")));
                            } catch (Exception e) {
                            }
                            // 间推粉丝
                            int noDirect_fans = 0;
                            try {
                                noDirect_fans = Integer.valueOf(String.valueOf(dataMap.get("noDirectNumber")));
                            } catch (Exception e) {
                            }
                            // 全部粉丝
                            int total_fans = 0;
                            try {
                                total_fans = Integer.valueOf(String.valueOf(dataMap.get("total")));
                            } catch (Exception e) {
                            }
                            // Counts are written as plain numbers after parsing, so a value like
                            // "12" from the server shows as 12 and anything unparseable shows as
                            // 0.
                            myfans_all.setText(String.valueOf(total_fans));
                            myfans_zhitui.setText(String.valueOf(direct_fans));
                            myfans_jiantui.setText(String.valueOf(noDirect_fans));
                            try {
                                //成长值
                                String grow_value = String.valueOf(rootMap.get("grow_value"));
                                //用户等级
                                String new_level = String.valueOf(rootMap.get("new_level"));
                                //角色等级名称
                                String chet_level_title = String.valueOf(rootMap.get("chet_level_title"));
                                //直属活跃度
                                String first_total_active = String.valueOf(rootMap.get("first_total_active"));

                                // String.valueOf turns a missing key into the text null, so absent
                                // level, title or growth values display literally as null here.
                                tv_fans_2.setText(new_level);
                                // Only an empty string becomes 0 at this point; a missing key
                                // still arrives as the text null and is shown as is.
                                first_total_active = "".equals(first_total_active) ? "0" : first_total_active;
                                tv_fans_5.setText(first_total_active);
                                text_fans_2.setText(chet_level_title);
                                text_fans_5.setText(grow_value);
                                // The link map holds a relative url; it is stored in the view's
                                // tag and, on click, appended to BASE_HTML_URL and opened through
                                // ActivityManager with type "12". If link or link_1 is absent the
                                // cast or get throws, the exception is logged, and the click
                                // listeners that follow are not set.
                                HashMap map_value = (HashMap) rootMap.get("link");
                                String urltitle = "" + map_value.get("url");

                                tv_fans_3.setTag(urltitle);
                                // The listener reads the url back from the tag rather than from a
                                // captured variable, so a later summary reply that updates the tag
                                // changes where the same listener goes.
                                tv_fans_3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LinkedTreeMap data = new LinkedTreeMap();
                                        data.put("type", "12");
                                        data.put("url", Url.getInstance().BASE_HTML_URL + v.getTag());
                                        ActivityManager.getInstance().startActivity(getContext(), data);
                                    }
                                });


                                // Same pattern as above with link_1, bound to text_fans_3.
                                HashMap map_value_integral = (HashMap) rootMap.get("link_1");
                                String urltitle_integral = "" + map_value_integral.get("url");

                                text_fans_3.setTag(urltitle_integral);
                                text_fans_3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LinkedTreeMap data = new LinkedTreeMap();
                                        data.put("type", "12");
                                        data.put("url", Url.getInstance().BASE_HTML_URL + v.getTag());
                                        ActivityManager.getInstance().startActivity(getContext(), data);
                                    }
                                });
                            } catch (Exception e) {
                                Logi.e(e);
                            }


                            // surplus_time must parse as a long, since goTime hands it straight to
                            // CountDownTimer as milliseconds; a missing value is the text null,
                            // which throws, and the error is logged with no countdown started.
                            try {
                                //角色等级名称
                                String chet_level_title = String.valueOf(rootMap.get("chet_level_title"));

                                // 剩余冻结时间，用于倒计时
                                String surplus_time = String.valueOf(rootMap.get("surplus_time"));
                                tv_level.setText("角色等级：" + chet_level_title);
                                // goTime ignores this call when a timer already exists, so only
                                // the first successful summary sets the countdown.
                                goTime(Long.parseLong(surplus_time));
                            } catch (Exception e) {

                                Logi.e(e);
                            }


                            //用户等级直推活跃度
                            try {
                                String first_total_active = String.valueOf(rootMap.get("first_total_active"));
                                // Both an empty string and the text null from a missing key are
                                // shown as 0 here.
                                first_total_active = "".equals(first_total_active)||"null".equals(first_total_active) ? "0" : first_total_active;
                                tv_first_total_active.setText("直属活跃度：" + first_total_active);

                            } catch (Exception e) {
                                Logi.e(e);
                            }
                            // Sort options are only delivered when the sort-bar fragment was
                            // found; a missing levels list returns before any options are set, and
                            // a missing comprehensive list returns after the levels are already
                            // set.
                            if (searchFansViewFragment != null) {
                                ArrayList<HashMap<String, String>> sortLevels = (ArrayList) rootMap.get("levels");
                                if (sortLevels == null) {
                                    return false;
                                }
                                LinkedList<SortModel> levels = new LinkedList<>();


                                // Every entry of every map becomes one SortModel(key, value), in
                                // iteration order, so a list of two single-entry maps yields two
                                // options; a map with several entries contributes all of them, in
                                // HashMap order.
                                for (int i = 0; i < sortLevels.size(); i++) {
                                    HashMap<String, String> map = sortLevels.get(i);

                                    try {
                                        Set<Map.Entry<String, String>> entryseSet = map.entrySet();

                                        for (Map.Entry<String, String> entry : entryseSet) {
                                            try {
                                                SortModel sortModel = new SortModel(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                                                levels.add(sortModel);
                                            } catch (Exception e) {
                                            }
                                        }
                                    } catch (Exception e) {
                                    }

                                }
                                // The position in this list is what the sort fragment later
                                // reports back; the click listener in initView maps it back to the
                                // key with sortLevels.get(value).
                                searchFansViewFragment.setSortLevels(levels);
                                // The local sort here holds the comprehensive option list, while
                                // the sort used for requests stays the field.
                                ArrayList<HashMap<String, String>> sort = (ArrayList) rootMap.get("comprehensive");
                                try {
                                    if (sort == null) {
                                        return false;
                                    }
                                    LinkedList<SortModel> sortAll = new LinkedList<>();
                                    for (int i = 0; i < sort.size(); i++) {
                                        HashMap<String, String> map = sort.get(i);
                                        Set<Map.Entry<String, String>> entryseSet = map.entrySet();

                                        for (Map.Entry<String, String> entry : entryseSet) {
                                            try {
                                                SortModel sortModel = new SortModel(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                                                sortAll.add(sortModel);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                    searchFansViewFragment.setSortAll(sortAll);
                                } catch (Exception e) {
                                }
                            }


                        } catch (Exception e) {
                        }


                        break;

                    // Page reply: msg.obj is the "data" value of the list response, expected to be
                    // a list of row maps.
                    case 2:
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        try {
                            swiperefreshlayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        ArrayList<HashMap<String, Object>> datas = new ArrayList<>();
                        try {
                            // If msg.obj is null (a reply without "data") or a non-list object,
                            // datas stays the empty list.
                            if (msg.obj != null) datas = (ArrayList<HashMap<String, Object>>) msg.obj;
                        } catch (Exception e) {
                        }
                        // An empty first page means no fans at all for this query: show the empty
                        // view and stop, leaving fansDatas as it was.
                        if (page == 1 && datas.size() == 0) {
                            isShowNotDataView(true);
                            return false;
                        }
                        isShowNotDataView(false);
                        // A first page resets paging: load-more is marked as having more again and
                        // the old rows are dropped before the new ones are added.
                        if (page == 1) {
                            endlessRecyclerOnScrollListener.setHasMore(true);
                            fansDatas.clear();
                        }
                        // Size is taken before addAll so the insert range can be computed from the
                        // list after the append.
                        int res_size = datas.size();
                        fansDatas.addAll(datas);
                        if (page == 1) {
                            myCommonAdapter.notifyDataSetChanged();
                        } else {
                            // Example: 20 rows already shown and 10 arrive, size becomes 30 and
                            // rows 20 through 29 are announced as inserted.
                            myCommonAdapter.notifyItemRangeInserted(fansDatas.size() - res_size, res_size);
                        }
                        // Fewer than 10 rows is treated as the last page: load-more is turned off,
                        // the no-more footer enabled and the scroll listener told to stop asking.
                        // A full page of exactly 10 keeps paging on, so the end is only detected
                        // by the next, shorter reply.
                        if (datas.size() < 10) {
                            loadMoreAdapter.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            endlessRecyclerOnScrollListener.setHasMore(false);
                            // Position fansDatas.size() is just past the last data row, where the
                            // footer sits in the wrapping adapter, e.g. position 27 after 27 rows.
                            myCommonAdapter.notifyItemChanged(fansDatas.size());
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Counts down fullTime milliseconds in one-second ticks, writing the remainder to tv_time as
     * hours, minutes and seconds.
     */
    private void goTime(long fullTime) {
        if (countDownTimer == null) {
            // Formatting a duration as a GMT+0 time of day turns milliseconds into HH:mm:ss, e.g.
            // 3723000 ms shows 01:02:03. Because HH is an hour of day, 25 hours (90000000 ms)
            // shows 01:00:00.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            // Captures formatter, which is effectively final, so each tick reuses the one
            // instance.
            countDownTimer = new CountDownTimer(fullTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String formatTime = formatter.format(millisUntilFinished);
                    tv_time.setText("冻结时间： " + formatTime);
                    Log.i("YYF", "onTick: " + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    // The timer field is not cleared here, so goTime will not start another
                    // countdown after this one ends.
                    cancel();
                    Log.i("YYF", "onFinish: ");
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * Cancelling stops further ticks from writing to tv_time once the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    /**
     * 下拉刷新
     */
    private void reload() {
        // A pull-to-refresh always restarts at page 1 with the current search text, keeping the
        // current sort and level filters.
        page = 1;
        String search_value = String.valueOf(search_value_edt.getText());
        // Resets the scroll listener's own counters so it will fire load-more again for the fresh
        // list.
        endlessRecyclerOnScrollListener.reset(0, true);
        initFansData(page, search_value);
    }

    /**
     * Swaps between the empty view and the list; the view null checks let it be called when
     * binding has not produced a view.
     */
    private void isShowNotDataView(boolean isNow) {
        if (isNow) {
            if (nodataLayout != null) {
                nodataLayout.setVisibility(View.VISIBLE);
                nodataLayout.setBackgroundColor(getResources().getColor(R.color.pageBg));
            }
            if (fans_listview != null) {
                fans_listview.setVisibility(View.GONE);
            }
            if (ivNodataLogo != null) {
                ivNodataLogo.setImageDrawable(ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg));
            }
            // The empty message is overridden by AppApplication.NODATA_TEXT only when that text is
            // non-empty and not the text null; otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(AppApplication.NODATA_TEXT)
                    && !"null".equals(AppApplication.NODATA_TEXT)) {
                if (tvNodataTxt != null) {
                    tvNodataTxt.setText(AppApplication.NODATA_TEXT);
                }
            }
            if (nodataLayout != null) {
                nodataLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        } else {
            if (nodataLayout != null) {
                nodataLayout.setVisibility(View.GONE);
            }
            if (fans_listview != null) {
                fans_listview.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wires every view and listener; it must run before any data arrives because the handler and
     * the service callbacks rely on the adapter, scroll listener and sort fragment set here.
     */
    private void initView() {
        // The chat panel shows only when talk is enabled and a fragment is returned; it is added
        // with the fragment manager in use here into recentcontactsfragment_layout.
        if (IMSdkUtils.isOpenTalk(getContext())) {
            recentcontactsfragment = IMSdkUtils.getRecentFargment(getContext());
            if (recentcontactsfragment != null) {
                getFragmentManager().beginTransaction().add(R.id.recentcontactsfragment_layout, recentcontactsfragment).commit();
                recentcontactsfragment_layout.setVisibility(View.VISIBLE);
            } else {
                recentcontactsfragment_layout.setVisibility(View.GONE);
            }
        } else {
            recentcontactsfragment_layout.setVisibility(View.GONE);
        }
        initTitleView();
        isShowNotDataView(false);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), R.style.common_dialog);
        }
        // type feeds every list request; a launch without the extra sends 0.
        type = getActivity().getIntent().getIntExtra("type", 0);
        // Looked up by id in the layout, and dereferenced directly just below, so the layout must
        // contain searchfansviewfragment_layout.
        searchFansViewFragment = (SearchFansViewFragment) getFragmentManager().findFragmentById(R.id.searchfansviewfragment_layout);

        // hidetilebar true hides the user info, search hint and avatar blocks; the three
        // list-opening buttons in onViewClickLister always pass true.
        boolean hideTilebar = getActivity().getIntent().getBooleanExtra("hidetilebar", false);
        String titlename = getActivity().getIntent().getStringExtra("name");
        // The keyboard search action restarts at page 1, scrolls up and resets the load-more
        // listener before fetching; returning false lets the default editor handling run too.
        search_value_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search_value = String.valueOf(search_value_edt.getText());
                    page = 1;
                    scroLlToTop();
                    endlessRecyclerOnScrollListener.reset(0, true);
                    initFansData(page, search_value);
                }
                return false;
            }
        });
        // Maps the sort bar's click to request filters, then restarts at page 1 with a loading
        // dialog shown.
        searchFansViewFragment.setOnsortClickLister(new SearchFansViewFragment.OnsortClickLister() {
            @Override
            public void onclick(int positon, int value) {
                String search_value = String.valueOf(search_value_edt.getText());
                // Position 1 stores the key of the chosen comprehensive option, e.g. value 1 on
                // options [("0",…),("1",…)] gives comprehensive 1. Positions 2 and 3 store the raw
                // value as sort. Position 4 stores the key of the chosen level option. A
                // non-numeric key throws from Integer.valueOf and skips the request.
                switch (positon) {
                    case 1:
                        //综合排序
                        comprehensive = Integer.valueOf(searchFansViewFragment.sortAll.get(value).getKey());
                        break;
                    case 2:
                    case 3:
                        // 排序值
                        sort = value;
                        break;
                    case 4:
                        // 等级值
                        level = Integer.valueOf(searchFansViewFragment.sortLevels.get(value).getKey());
                        break;
                }
                // Any other position changes no filter but still reloads page 1.
                page = 1;
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                endlessRecyclerOnScrollListener.reset(0, true);
                scroLlToTop();
                initFansData(page, search_value);
            }
        });
        // Hiding these blocks removes the summary header for the sub-list opened from the fan
        // counts.
        if (hideTilebar) {
            fans_user_info_layout.setVisibility(View.GONE);
            search_fans_tishi_layout.setVisibility(View.GONE);
            user_logo_layout.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(titlename)) {
            setTitleName(titlename);
        }
        // Item prefetch lets the layout manager prepare upcoming rows during scrolling.
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getActivity());
        linearLayoutManager.setItemPrefetchEnabled(true);
        fans_listview.setLayoutManager(linearLayoutManager);
        myCommonAdapter = getAdapter();
        fans_listview.setAdapter(myCommonAdapter);

        // Reassigned from mView so the header view and listener are set on the view in this
        // layout.
        swiperefreshlayout = mView.findViewById(R.id.swiperefreshlayout);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setTargetScrollWithLayout(true);
        swiperefreshlayout.setRefreshing(false);
        // onRefresh reloads page 1 and refreshes the chat panel; exceptions are swallowed so a
        // failing refresh does not escape the gesture callback.
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                try {
                    reload();
                    if (recentcontactsfragment != null) {
                        recentcontactsfragment.onResume();
                    }
                } catch (Exception e) {
                }


            }

            @Override
            public void onPullEnable(boolean enable) {
                // The header label switches between release-to-refresh and pull-to-refresh as the
                // pull crosses the trigger distance.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
                refresh_imageview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullDistance(int distance) {

            }
        });


        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0). Once the
        // header starts collapsing (negative offset) it is disabled so a downward drag scrolls the
        // header back instead of refreshing.
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            //verticalOffset 可以理解为当前AppBarLayout的上移的偏移量。
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset >= 0) {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(true);
                    }
                } else {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setEnabled(false);
                    }
                }
            }
        });


        // Fires when the list scrolls near its end; it is registered on the list just after it is
        // created.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {

            @Override
            public void onLoadMore(int currentPage) {
                String search_value = String.valueOf(search_value_edt.getText());
                // page is advanced before the request, so the reply handler sees the new page and
                // appends; isLoadMoreing is set only after the call.
                initFansData(++page, search_value);
                isLoadMoreing = true;
            }
        };

        fans_listview.addOnScrollListener(endlessRecyclerOnScrollListener);

        // Wraps the row adapter with footer views for loading, no-more and failed states and
        // attaches the wrapper to the list.
        loadMoreAdapter = LoadMoreWrapper.with(myCommonAdapter).setFooterView(R.layout.more_items_layout)
                //加载更多的视图
                .setNoMoreView(R.layout.item_load_complete)
                //没有更多的视图
                .setLoadFailedView(R.layout.item_load_failed)
                //加载失败的视图
                .setShowNoMoreEnabled(true)
                //是否显示没有更多
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        try {
                            // The loading animation and the capture of the Enabled handle happen
                            // only after a scroll-triggered load has begun, so earlier footer
                            // callbacks do nothing.
                            if (isLoadMoreing) {
                                GifImageView imageView = loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                                byte[] imgbyte = ImageUtils.getLoading_img(getContext());
                                if (imgbyte != null) {
                                    Glide.with(getContext()).load(imgbyte).into(imageView);
                                } else {
                                    Glide.with(getContext()).load(R.drawable.loading_dialog).into(imageView);
                                }
                                if (imageView != null) {
                                    imageView.startAnimation();
                                }
                                // Kept so the failure branch of the handler can switch load-more
                                // off through the same handle.
                                loadMoreEnabled = enabled;
                            }
                        } catch (Exception e) {
                        }

                    }
                }).into(fans_listview);


        // Opens the level page in the web view route (type "12"), only when
        // ClickUtils.isFastClick() returns true.
        tv_level.setOnClickListener(v -> {
            if (!ClickUtils.isFastClick()) {
                return;
            }

            LinkedTreeMap data = new LinkedTreeMap();
            data.put("type", "12");
            data.put("url", Url.getInstance().BASE_HTML_URL + "/mylevel");
            ActivityManager.getInstance().startActivity(getContext(), data);
        });


    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public void hideKeyboard(View hideBtn) {
        InputMethodManager imm = (InputMethodManager) hideBtn.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(hideBtn.getWindowToken(),
                0);
    }

    /**
     * Ad placement id read from SharedPreferences by setHangBang and reused as the analytics event
     * id.
     */
    String PlacementId = "";
    ATInterstitial atInterstitial;

    /**
     * Loads an interstitial ad for slot 3 only when three stored settings allow it, then shows it
     * as soon as it loads.
     */
    public void setHangBang() {

        // Gate 1: the global ad switch must be the text "1"; SharedPreferencesUtils.get returns ""
        // for a missing key here, and concatenation turns any stored value into a string.
        String ISSHOW = SharedPreferencesUtils.get(getContext(), "ADVERT_IS_SHOW", "") + "";
        if (!"1".equals(ISSHOW)) {
            Logi.i("ADVERT_IS_SHOW status not 1");
            return;
        }
        // Gate 2: the slot's status key, formed as "advert_" + 3 + "status", must be "1".
        String status = SharedPreferencesUtils.get(getContext(), "advert_" + 3 + "status", "") + "";
        if (!"1".equals(status)) {
            Logi.i("ADVERT_ status not 1");

            return;
        }
        // Gate 3: a non-empty placement id for the slot; without it no ad object is created.
        PlacementId = SharedPreferencesUtils.get(getContext(), "advert_" + 3 + "advert_id", "") + "";
        if ("".equals(PlacementId)) {
            Logi.i("ADVERT_ PlacementId null");
            return;
        }
        // The ad object is kept in a field so its listener can call show on it once it has loaded.
        atInterstitial = new ATInterstitial(getContext(), PlacementId);
        atInterstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // Shows the ad on the current activity the moment it loads and records an
                // analytics event named by the placement id with no extra parameters; the other
                // callbacks do nothing.
                atInterstitial.show(getActivity());

                Map<String, Object> map = new HashMap<>();

                MobclickAgent.onEventObject(getContext(), "" + PlacementId, map);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
        atInterstitial.load();
    }

    /**
     * Handles the three fan-count entries, the search button and the referrer entry, all bound by
     * ButterKnife.
     */
    @OnClick({R.id.jiantui_fans_layout, R.id.zhishu_fans_layout, R.id.look_myreferrer_layout, R.id.all_fan, R.id.seach_fans_btn})
    public void onViewClickLister(View view) {
        // Created for every click, though only the three list cases start it.
        Intent intent = new Intent(getContext(), MyFanListActivity_v3.class);
        switch (view.getId()) {
            case R.id.all_fan:
                // The list entries proceed only when ClickUtils.isFastClick() returns true; they
                // open a sub-list with a title, the summary header hidden and type 1, 2 or 3, the
                // same extras initView reads from its own intent.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                intent.putExtra("name", "全部粉丝");
                intent.putExtra("hidetilebar", true);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.seach_fans_btn:
                // Same restart sequence as the keyboard search, plus closing the keyboard from the
                // clicked button's window.
                String search_value = String.valueOf(search_value_edt.getText());
                page = 1;
                scroLlToTop();
                hideKeyboard(view);
                endlessRecyclerOnScrollListener.reset(0, true);
                initFansData(page, search_value);
                break;
            case R.id.zhishu_fans_layout:
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                intent.putExtra("name", "直属粉丝");
                intent.putExtra("hidetilebar", true);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.jiantui_fans_layout:
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                intent.putExtra("name", "间推粉丝");
                intent.putExtra("hidetilebar", true);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;

            // Shows the user's referrer, guarded by the same click check.
            case R.id.look_myreferrer_layout:
                if (!ClickUtils.isFastClick()) {
                    return;
                }

                lookMyReferrer();
                break;
        }
    }

    /**
     * Sets the title text, white title color, transparent bar, white back icon, and the avatar
     * from UserInfoUtils with the app logo when the avatar is missing or fails.
     */
    private void initTitleView() {
        setTitleName("我的粉丝");
        titleBar_title.setTextColor(ColorUtil.formtColor("#FFFFFF"));
        titlebarLayout.setBackgroundColor(ColorUtil.formtColor("#00000000"));
        titlebar_back_icon.setBackground(getContext().getDrawable(R.mipmap.loginregister_back_white));
        UserInfoUtils userInfoUtils = UserInfoUtils.getInstance(getContext());
        String userlogo = userInfoUtils.getAvatar();
        // fallback covers a null avatar, error covers a load failure; both show R.mipmap.logo.
        Glide.with(getContext()).load(userlogo).fallback(R.mipmap.logo).error(R.mipmap.logo).into(userLogo);
    }

    /**
     * 获取粉丝数据
     */
    private void initFansData(int pages, String key) {
        // Requests one page for the current user with the current type, search key and sort
        // filters, and forwards the outcome to the handler.
        UserInfoUtils userInfoUtils = UserInfoUtils.getInstance(getContext());
        String uid = userInfoUtils.getUid();
        // The filter fields are read when the request is made, so a sort change followed by a new
        // request uses the new values.
        MySelfService.getInstance(getContext()).getUserFansList(pages, uid, type, key, comprehensive, sort, level, new OnLoadListener<HashMap>() {

            @Override
            public void success(HashMap data) {
                try {
                    if (data != null) {
                        Message message = new Message();
                        message.what = 2;
                        // The list may be absent; the handler then keeps an empty list, which on
                        // page 1 shows the empty view.
                        message.obj = data.get("data");
                        handler.sendMessage(message);
                    } else {
                        // A null response or any exception while posting is handled as a failure.
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                }

            }

            @Override
            public void fail(HashMap keys) {
                // Failure reply: the handler stops the spinners and disables load-more.
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Scrolls the list to the first row and collapses the app bar so fanstop_layout meets the top.
     */
    @Override
    public void scroLlToTop() {
        super.scroLlToTop();
        fans_listview.scrollToPosition(0);


        // The app bar's behavior is only adjusted when it is the AppBarLayout one; otherwise only
        // the list is scrolled.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbarlayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            // A negative offset equal to fanstop_layout's y moves the header up by that much, e.g.
            // y 480 gives offset -480, leaving fanstop_layout at the top edge.
            appBarLayoutBehavior.setTopAndBottomOffset((int) -fanstop_layout.getY());
        }

    }

    /**
     * 查看邀请人
     */
    private void lookMyReferrer() {


        // A referrer of 0, or a value that fails to parse, means there is none and only a centered
        // toast is shown.
        int referrer = 0;
        try {
            referrer = Integer.valueOf(UserInfoUtils.getInstance(getContext()).getReferrer());
        } catch (Exception e) {

        }
        // Toast gravity is set to center so the message sits mid-screen instead of the default
        // bottom position.
        if (referrer == 0) {
            Toast toast = Toast.makeText(getContext(), "无邀请人", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        int referrerUid;
        try {
            referrerUid = Integer.valueOf(referrer);
        } catch (Exception e) {
            return;
        }
        // Fetches the referrer's team data; the listener is wrapped together with this fragment
        // before it is passed to the service.
        MySelfService.getInstance(getContext()).userTeamInfo(referrerUid, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {

            @Override
            public void success(HashMap keys) {

                // Posting to the handler runs the activity start on the main thread; the referrer
                // uid and the response's "data" map go to the detail screen.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), MyFanDetailActivity_v3.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", referrerUid);
                        bundle.putSerializable("data", (HashMap) keys.get("data"));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });


            }

            // A failed lookup does nothing, so the tap shows no feedback.
            @Override
            public void fail(HashMap keys) {


            }
        }, this));
    }

    /**
     * Requests the summary for the header and sort bar; success posts what 1 with the "data" map,
     * anything else posts -1.
     */
    private void getFansSelfData() {
        MySelfService.getInstance(getContext()).getFansSelfData(new OnLoadListener<HashMap>() {

            @Override
            public void success(HashMap data) {
                try {
                    if (data != null) {
                        HashMap<String, Object> datas = (HashMap<String, Object>) data.get("data");
                        // A reply without "data" counts as failure, so case 1 never receives a
                        // null map from here.
                        if (datas != null) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = datas;
                            handler.sendMessage(message);
                        } else {
                            handler.sendEmptyMessage(-1);
                        }

                    } else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {

                    handler.sendEmptyMessage(-1);
                }

            }

            @Override
            public void fail(HashMap keys) {
                handler.sendEmptyMessage(-1);
            }
        });
    }

    /**
     * Only defers to the superclass; nothing here refreshes on resume.
     */
    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 粉丝列表
     */
    private MyCommonAdapter getAdapter() {
        // Binds each fan row from its map; all values are read with String.valueOf, so a missing
        // key becomes the text null and most fields check for that.
        MyCommonAdapter myCommonAdapter = new MyCommonAdapter<Object>(getContext(), R.layout.item_exclusive_team_fans_v3, fansDatas, new MyCommonAdapter.MyCommonListenner<Object>() {
            @Override
            public void convert(ViewHolder holder, Object s, int position) {
                // Rows that are not maps bind nothing, keeping whatever the recycled holder last
                // showed. The map is read from fansDatas at this position.
                if (s instanceof HashMap) {
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) fansDatas.get(position);
                    ((TextView) holder.getView(R.id.fans_level)).setText(String.valueOf(hashMap.get("grade")));
                    String nickname = String.valueOf(hashMap.get("nickname"));
                    // A missing or empty nickname shows the no-nickname placeholder.
                    if (TextUtils.isEmpty(nickname)
                            || "null".equals(nickname)) {
                        ((TextView) holder.getView(R.id.user_name)).setText("暂无昵称");
                    } else {

                        ((TextView) holder.getView(R.id.user_name)).setText(nickname);
                    }
                    ((TextView) holder.getView(R.id.fans_level)).setText(String.valueOf(hashMap.get("grade")));
                    try {
                        Integer.valueOf(String.valueOf(String.valueOf(hashMap.get("operator"))));
                    } catch (Exception e) {

                    }

                    holder.getView(R.id.tv_level).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_level)).setText("(" + hashMap.get("level") + ")");


                    // Missing mobile, join time and referrer each clear the text and keep the view
                    // visible, so recycled rows do not show another fan's values.
                    String mobile = String.valueOf(hashMap.get("mobile"));
                    if (TextUtils.isEmpty(mobile)
                            || "null".equals(mobile)) {
                        ((TextView) holder.getView(R.id.fans_phone)).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.fans_phone)).setText("");
                    } else {
                        ((TextView) holder.getView(R.id.fans_phone)).setText(mobile);
                    }
                    String created_at = String.valueOf(hashMap.get("created_at"));
                    if (TextUtils.isEmpty(created_at)
                            || "null".equals(created_at)) {
                        ((TextView) holder.getView(R.id.created_at_txt)).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.created_at_txt)).setText("");
                    } else {
                        ((TextView) holder.getView(R.id.created_at_txt)).setText(created_at);
                    }
                    String referer = String.valueOf(hashMap.get("referer"));
                    String uid = String.valueOf(hashMap.get("uid"));
                    String referer_uid = String.valueOf(hashMap.get("referer_uid"));
                    String sum_payment = String.valueOf(hashMap.get("sum_payment"));
                    String order_nums = String.valueOf(hashMap.get("order_nums"));
                    String today_payment_share = String.valueOf(hashMap.get("today_payment_share"));
                    String thismonth_payment = String.valueOf(hashMap.get("thismonth_payment"));
                    String last_month_Settlement = String.valueOf(hashMap.get("last_month_Settlement"));
                    String team_nums = String.valueOf(hashMap.get("team_nums"));
                    String logined_at = String.valueOf(hashMap.get("logined_at"));
                    String avatar = String.valueOf(hashMap.get("avatar"));
                    // Real-name state is "1" for verified; any other value, including missing,
                    // shows unverified. A missing activity value shows 0.
                    try {
                        String is_realname = String.valueOf(hashMap.get("is_realname"));
                        ((TextView) holder.getView(R.id.tv_renzheng)).setText("1".equals(is_realname) ? "已认证" : "未认证");

                        String huoyuedu = String.valueOf(hashMap.get("huoyuedu"));
                        huoyuedu = huoyuedu.equals("null") ? "0" : huoyuedu;
                        ((TextView) holder.getView(R.id.tv_renzhenghuo)).setText("活跃度:" + huoyuedu);
                        try {

                            // Bean icon by credit5: 300 or more picks the white-red image, above 0
                            // and below 300 the red image (e.g. 150), 0 or below the gray one. A
                            // missing or non-numeric value throws, and the icon keeps whatever the
                            // recycled holder showed.
                            double credit5 = Double.valueOf(String.valueOf(hashMap.get("credit5")));
                            if (credit5 >= 300) {
                                Glide.with(getContext()).load(R.mipmap.image_dou_white_red).into((ImageView) holder.getView(R.id.iv_dou));
                            } else if (credit5 > 0 && credit5 < 300) {
                                Glide.with(getContext()).load(R.mipmap.image_dou_red).into((ImageView) holder.getView(R.id.iv_dou));
                            } else {
                                Glide.with(getContext()).load(R.mipmap.image_dou_gray).into((ImageView) holder.getView(R.id.iv_dou));
                            }
                        } catch (Exception e) {
                        }

                    } catch (Exception e) {

                    }

                    // An empty or missing referrer leaves the referrer text blank.
                    if (TextUtils.isEmpty(referer) || "null".equals(referer)) {
                        ((TextView) holder.getView(R.id.tuijianren_txt)).setVisibility(View.VISIBLE);
                        ((TextView) holder.getView(R.id.tuijianren_txt)).setText("");
                    } else {
                        ((TextView) holder.getView(R.id.tuijianren_txt)).setText(referer);
                    }
                    try {

                        ((TextView) holder.getView(R.id.team_nums3)).setText(String.valueOf(hashMap.get("huoyuedu")));
                        String grow_value = String.valueOf(hashMap.get("grow_value"));
                        String reg_version = String.valueOf(hashMap.get("reg_version"));
                        // reg_version 4 or higher shows the new-user icon. If it is missing or
                        // non-numeric, parseInt throws, the error is logged, and the real-name tag
                        // and growth value below are not updated for this row.
                        if (Integer.parseInt(reg_version) >= 4) {
                            holder.getView(R.id.user_name_newicon).setVisibility(View.VISIBLE);
                        } else {
                            holder.getView(R.id.user_name_newicon).setVisibility(View.GONE);
                        }
                        // The tag text and its background follow is_realname: "1" shows verified
                        // with the normal border, anything else shows not verified with the
                        // pressed border.
                        String is_realname = String.valueOf(hashMap.get("is_realname"));
                        TextView fanPhone = holder.getView(R.id.fans_phone_valid);
                        fanPhone.setText("1".equals(is_realname) ? "已实名" : "未实名");
                        if ("未实名".equals(fanPhone.getText() + "")) {
                            fanPhone.setBackgroundResource(R.drawable.fans_blue_bg_border_press);
                        } else {
                            fanPhone.setBackgroundResource(R.drawable.fans_blue_bg_border);
                        }
                        //成长值显示
                        ((TextView) holder.getView(R.id.team_nums2)).setText(grow_value);
                        ((TextView) holder.getView(R.id.team_nums3)).setText(String.valueOf(hashMap.get("huoyuedu")));


                    } catch (Exception e) {
                        Logi.e(e);
                    }

                    ((TextView) holder.getView(R.id.zongzhuan_txt)).setText(sum_payment);
                    ((TextView) holder.getView(R.id.today_payment_share)).setText(today_payment_share);
                    ((TextView) holder.getView(R.id.thismonth_payment)).setText(thismonth_payment);
                    ((TextView) holder.getView(R.id.last_month_Settlement)).setText(last_month_Settlement);
                    ((TextView) holder.getView(R.id.order_nums)).setText(order_nums);
                    ((TextView) holder.getView(R.id.team_nums)).setText(team_nums);
                    ((TextView) holder.getView(R.id.logined_at)).setText(logined_at);

                    // Avatars are decoded at 200 by 200, cached on disk as transformed resources
                    // and kept out of the memory cache; null or failed loads show the default user
                    // image.
                    Glide.with(getContext()).load(avatar)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(true).error(R.mipmap.userlogo)
                            .fallback(R.mipmap.userlogo)
                            .override(200, 200)
                            .into((RoundImageView) holder.getView(R.id.user_logo));
                    // The row map is stored in the tag so the click handler reads the data bound
                    // to this view at click time.
                    holder.getView(R.id.myfan_items_layout).setTag(hashMap);
                    holder.getView(R.id.myfan_items_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap mHashMap = (HashMap) v.getTag();
                            // can_click defaults to 1, so a row without the field, or with a
                            // non-numeric one, is clickable.
                            int canClick = 1;
                            try {
                                canClick = Integer.valueOf(String.valueOf(mHashMap.get("can_click")));
                            } catch (Exception e) {

                            }
                            String clickMsg = String.valueOf(mHashMap.get("click_message"));
                            // Clickable rows open the fan detail with the uid and the nickname
                            // passed as referer. Other rows show click_message as a centered
                            // toast, or nothing when it is empty or the text null.
                            if (1 == canClick) {
                                String uid = String.valueOf(mHashMap.get("uid"));
                                String nickname = String.valueOf(mHashMap.get("nickname"));
                                Intent intent = new Intent();
                                intent.setClass(getContext(), FanInfoActivity_v3.class);
                                intent.putExtra("uid", uid);
                                intent.putExtra("referer", nickname);
                                startActivity(intent);
                            } else {
                                if (TextUtils.isEmpty(clickMsg) || "null".equals(clickMsg)) {

                                } else {
                                    ToastUtils.showCenter(getContext(), clickMsg);

                                }
                            }
                        }
                    });


                    if (IMSdkUtils.isOpenTalk(getContext())) {
                        holder.getView(R.id.chat_btn_layout).setVisibility(View.VISIBLE);
                        // The chat target id is BIZID, an underscore and the fan's uid, e.g. uid
                        // 42 gives BIZID_42; it is read back from the tag on click.
                        holder.getView(R.id.chat_btn_layout).setTag(Url.getInstance().BIZID + "_" + uid);
                        holder.getView(R.id.chat_btn_layout).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logi.i("logi_start_chat_btn_layout");
                                String targetId = String.valueOf(v.getTag());
                                try {
                                    // nickname and mobile here are the raw strings read from the
                                    // map, not the shown text. The mobile number becomes the chat
                                    // title only when the nickname is empty or equals the
                                    // placeholder and mobile is non-empty; otherwise the nickname
                                    // is used.
                                    if ((TextUtils.isEmpty(nickname)
                                            || "暂无昵称".equals(nickname))
                                            && !TextUtils.isEmpty(mobile)) {
                                        IMSdkUtils.startChatActivityCheck(getContext(), targetId, mobile, avatar);
                                    } else {
                                        IMSdkUtils.startChatActivityCheck(getContext(), targetId, nickname, avatar);
                                    }
                                } catch (Exception e) {
                                    Logi.e(e);
                                }
                            }
                        });
                    } else {
                        holder.getView(R.id.chat_btn_layout).setVisibility(View.GONE);
                    }
                }
            }
        });
        return myCommonAdapter;
    }
}
