/*
 * Shows one user's profile card and a searchable, paged list of that user's own fans.
 * onViewCreated reads the uid and a title name from the arguments, builds the row adapter over the
 * fans list, and starts two independent requests: loadInfo for the card and reload for the first
 * page. The scroll listener drives paging by calling loadFans with the next page. Pull-to-refresh,
 * the keyboard search action and the search button all go back through reload to page 1. Every
 * reply is posted to the main-thread handler and applied only while isAlive() holds, and showFans
 * uses each page's size to decide whether more pages are requested.
 */
package com.by.yuquan.app.myselft.fans.v3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.MyCommonAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.view.EndlessRecyclerOnScrollListener;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.base.view.SuperSwipeRefreshLayout;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * One fan's info (argument "uid"; "referer" is the name the list row shows): the fan's card from
 * MySelfService.userTeamInfo and the fan's own fans, searchable, paged and pull-to-refresh.
 */
public class FansInfoFragment_v3 extends BaseFragment {

    RecyclerView fans_listview;
    LinearLayout titlebarLayout;
    ImageView titlebar_back_icon;
    TextView titleBar_title;
    SwipeRefreshLayoutHorizontal swiperefreshlayout;
    AppBarLayout appbarlayout;
    LinearLayout search_fans_tishi_layout;
    EditText search_value_edt;
    RoundImageView user_logo;
    TextView user_name;
    RelativeLayout user_name_layout;
    TextView tv_level;
    TextView fans_phone_txt;
    LinearLayout fans_weix_layout;
    TextView myfans_weixin_txt;
    LinearLayout myfan_tuijianren_txt_layout;
    TextView myfan_tuijianren_txt;
    TextView myfans_create_at_txt;
    TextView zongzhuan_txt;
    TextView jryg_txt;
    TextView byyg_txt;
    TextView syyg_txt;
    TextView order_all_num_txt;
    TextView fans_num_txt;
    TextView tv_renzheng;
    TextView tv_guanggao_value;
    TextView tv_huoyue_value;
    ImageView iv_dou;
    TextView login_time_txt;
    LinearLayout ll_level;
    RelativeLayout fanstop_layout;
    ImageView ivNodataLogo;
    TextView tvNodataTxt;
    LinearLayout nodataLayout;
    ImageView iv_leve_img;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The adapter reads this list directly. showFans clears it for page 1 and appends to it for
     * later pages.
     */
    private final ArrayList<HashMap> fans = new ArrayList<>();
    private MyCommonAdapter<HashMap> adapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Kept as text: loadInfo needs it to parse as an integer, while loadFans sends it as it is.
     */
    private String uid = "";
    /**
     * Last page requested. reload sets it to 1 and each load-more increments it before requesting,
     * so pages go 1, 2, 3 and so on.
     */
    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fansinfofragment_v3_layout, container, false);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        uid = args == null ? "" : String.valueOf(args.getString("uid", ""));
        String name = args == null ? null : args.getString("referer");
        // A missing, empty or literal "null" name falls back to the generic 粉丝详情 title.
        setTitleName(TextUtils.isEmpty(name) || "null".equals(name) ? "粉丝详情" : name);
        ivNodataLogo.setImageDrawable(ImageUtils.getNodata_img(getContext(), R.mipmap.no_msg_bg));
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        fans_listview.setLayoutManager(layoutManager);
        // Every row field goes through text() with its own fallback. Missing counts show as 0 or
        // 0.00, and a missing nickname shows 暂无昵称. The chat button is hidden on every row of this
        // list.
        adapter = new MyCommonAdapter<>(getContext(), R.layout.item_exclusive_team_fans_v3, fans, new MyCommonAdapter.MyCommonListenner<HashMap>() {
            @Override
            public void convert(ViewHolder holder, HashMap row, int position) {
                ((TextView) holder.getView(R.id.user_name)).setText(text(row, "nickname", "暂无昵称"));
                ((TextView) holder.getView(R.id.fans_level)).setText(text(row, "grade", ""));
                ((TextView) holder.getView(R.id.fans_phone)).setText(text(row, "mobile", ""));
                ((TextView) holder.getView(R.id.created_at_txt)).setText(text(row, "created_at", ""));
                ((TextView) holder.getView(R.id.tuijianren_txt)).setText(text(row, "referer", ""));
                ((TextView) holder.getView(R.id.zongzhuan_txt)).setText(text(row, "sum_payment", "0.00"));
                ((TextView) holder.getView(R.id.order_nums)).setText(text(row, "order_nums", "0"));
                ((TextView) holder.getView(R.id.team_nums)).setText(text(row, "team_nums", "0"));
                ((TextView) holder.getView(R.id.logined_at)).setText(text(row, "logined_at", ""));
                ((TextView) holder.getView(R.id.today_payment_share)).setText(text(row, "today_payment_share", "0.00"));
                ((TextView) holder.getView(R.id.thismonth_payment)).setText(text(row, "thismonth_payment", "0.00"));
                ((TextView) holder.getView(R.id.last_month_Settlement)).setText(text(row, "last_month_Settlement", "0.00"));
                ((TextView) holder.getView(R.id.team_nums2)).setText(text(row, "grow_value", "0"));
                ((TextView) holder.getView(R.id.team_nums3)).setText(text(row, "huoyuedu", "0"));
                holder.getView(R.id.chat_btn_layout).setVisibility(View.GONE);
            }
        });
        fans_listview.setAdapter(adapter);
        // Each load-more pre-increments page, so the requested number and the field stay equal.
        // The currentPage value the listener passes in is not used.
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                loadFans(++page);
            }
        };
        fans_listview.addOnScrollListener(scrollListener);
        swiperefreshlayout.setHeaderView(createHeaderView(swiperefreshlayout));
        swiperefreshlayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refreshes both the card and page 1 of the list.
                loadInfo();
                reload();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                // refresh_textview belongs to the header built by createHeaderView. Its label
                // switches between 松开刷新 and 下拉刷新 as onPullEnable reports true or false.
                refresh_textview.setText(enable ? "松开刷新" : "下拉刷新");
            }
        });
        search_value_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                // Only the keyboard's search action reloads. Returning false lets the editor also
                // apply its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reload();
                }
                return false;
            }
        });
        loadInfo();
        reload();
    }

    /**
     * String.valueOf turns a missing key or null value into the text "null", so that literal falls
     * back to def just like an empty value. For example, {"order_nums": 5} gives "5", while a
     * missing key or a null map gives def.
     */
    private static String text(HashMap map, String key, String def) {
        String value = map == null ? null : String.valueOf(map.get(key));
        return TextUtils.isEmpty(value) || "null".equals(value) ? def : value;
    }

    /** The fan's card. */
    private void loadInfo() {
        // A uid that does not parse as an integer, including the empty default, skips the card
        // request entirely; the fans list still loads with the raw uid.
        int id;
        try {
            id = Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            return;
        }
        MySelfService.getInstance(getContext()).userTeamInfo(id, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap reply) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAlive() && reply.get("data") instanceof HashMap) {
                            // The card data comes from data.userInfo. A missing userInfo reaches
                            // showInfo as null and returns there without changing any view.
                            showInfo((HashMap) ((HashMap) reply.get("data")).get("userInfo"));
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap reply) {
            }
        }, this));
    }

    private void showInfo(HashMap info) {
        if (info == null) {
            return;
        }
        user_name.setText(text(info, "nickname", "暂无昵称"));
        tv_level.setText(text(info, "lv", ""));
        fans_phone_txt.setText(text(info, "mobile", "未填写"));
        myfans_weixin_txt.setText(text(info, "wx_number", "未填写"));
        myfan_tuijianren_txt.setText(text(info, "referer", "无"));
        myfans_create_at_txt.setText(text(info, "created_at_text", ""));
        zongzhuan_txt.setText(text(info, "sum_payment", "0.00"));
        jryg_txt.setText(text(info, "today_payment_share", "0.00"));
        byyg_txt.setText(text(info, "thismonth_payment", "0.00"));
        syyg_txt.setText(text(info, "last_month_Settlement", "0.00"));
        order_all_num_txt.setText(text(info, "order_nums", "0"));
        fans_num_txt.setText(text(info, "team_nums", "0"));
        // Only the exact value "1" counts as verified. Anything else, including a missing key,
        // shows 未实名.
        tv_renzheng.setText("1".equals(text(info, "is_realname", "0")) ? "已实名" : "未实名");
        tv_guanggao_value.setText(text(info, "credit5", "0"));
        tv_huoyue_value.setText(text(info, "huoyuedu", "0"));
        login_time_txt.setText(text(info, "logined_at", ""));
        // credit5 picks the icon: 300 or more gives the white-red image, above 0 the red one, and
        // 0, negatives or unparseable text the gray one. For example, "120.5" gives red and "abc"
        // gives gray.
        double credit5 = 0;
        try {
            credit5 = Double.parseDouble(text(info, "credit5", "0"));
        } catch (NumberFormatException e) {
        }
        iv_dou.setImageResource(credit5 >= 300 ? R.mipmap.image_dou_white_red : credit5 > 0 ? R.mipmap.image_dou_red : R.mipmap.image_dou_gray);
        // Both the error and fallback images are the default user logo, so a missing or failing
        // avatar URL shows that logo.
        Glide.with(this).load(text(info, "avatar", "")).error(R.mipmap.userlogo).fallback(R.mipmap.userlogo).into(user_logo);
    }

    /**
     * Resets paging before the request: page returns to 1, and the scroll listener is reset and
     * marked as having more, so load-more works again after an earlier short page. The page-1
     * reply then replaces the rows instead of appending to them.
     */
    private void reload() {
        page = 1;
        scrollListener.reset(0, true);
        scrollListener.setHasMore(true);
        loadFans(page);
    }

    /** One page of the fan's own fans for the search text. */
    private void loadFans(final int pageNo) {
        // The search key is read when each page is requested, so later pages use whatever the box
        // holds at that moment.
        String key = String.valueOf(search_value_edt.getText()).trim();
        MySelfService.getInstance(getContext()).getUserFansList(pageNo, uid, 0, key, 0, 0, -1, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap reply) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAlive()) {
                            showFans(pageNo, reply.get("data") instanceof ArrayList ? (ArrayList) reply.get("data") : new ArrayList());
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap reply) {
                // A failure only stops the refresh spinner; the rows already shown stay.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAlive()) {
                            swiperefreshlayout.setRefreshing(false);
                        }
                    }
                });
            }
        }, this));
    }

    /**
     * A page of fewer than 10 rows turns load-more off: 10 rows keep it on, 7 turn it off. The
     * empty view replaces the list only when no rows are held at all, so an empty later page keeps
     * the earlier rows visible.
     */
    private void showFans(int pageNo, ArrayList rows) {
        swiperefreshlayout.setRefreshing(false);
        if (pageNo == 1) {
            fans.clear();
        }
        fans.addAll(rows);
        adapter.notifyDataSetChanged();
        scrollListener.setHasMore(rows.size() >= 10);
        boolean empty = fans.isEmpty();
        nodataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        fans_listview.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /** WeChat row: copies the fan's WeChat number; search button: searches the fan's fans. */
    @OnClick({R.id.fans_weix_layout, R.id.seach_fans_btn})
    public void onViewClickLister(View view) {
        // The search button reloads page 1; any other click here came from the WeChat row.
        if (view.getId() == R.id.seach_fans_btn) {
            reload();
            return;
        }
        String wx = myfans_weixin_txt.getText().toString().trim();
        // The 未填写 placeholder that showInfo writes counts as no number, so it is never copied to
        // the clipboard.
        if (TextUtils.isEmpty(wx) || "未填写".equals(wx)) {
            ToastUtils.showCenter(getContext(), "未填写");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", wx));
        ToastUtils.showCenter(getContext(), "复制成功");
    }
}
