/*
 * Shows five figures from the user-info response plus two order counts, and sends taps to the
 * login screen, a details page, a routed page or a help dialog. Each time its window becomes
 * visible, it refreshes both sections: setProfit asks LoginService for user info, and getOrders
 * asks MySelfService for order counts. Network callbacks hand their view work to a Handler created
 * in the constructor, so views are changed on the thread that built this view. The "USERINFO"
 * preference decides whether the user counts as logged in, and setProfit rewrites it with each
 * fresh response.
 */
package com.by.yuquan.app.component;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.NoTransactionPwdDialog;
import com.by.yuquan.app.login.MyLoginSelectActivity;
import com.by.yuquan.app.myselft.profit.v4.MyProfitV4Activity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

public class MySelftProfitViewV3 extends BaseVewLinearlayout {


    @BindView(R.id.lookDetails)
    LinearLayout lookDetails;
    @BindView(R.id.tv_ljygsy)
    TextView tvLjygsy;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;

    @BindView(R.id.one_txt)
    TextView one_txt;
    @BindView(R.id.one_numer)
    TextView one_numer;
    @BindView(R.id.two_txt)
    TextView two_txt;
    @BindView(R.id.two_numer)
    TextView two_numer;
    @BindView(R.id.three_txt)
    TextView three_txt;
    @BindView(R.id.three_numer)
    TextView three_numer;

    @BindView(R.id.order_content_layout)
    LinearLayout order_content_layout;
    @BindView(R.id.benyue_order_num)
    TextView benyue_order_num;
    @BindView(R.id.all_order_num)
    TextView all_order_num;

    /**
     * The context given to the constructor; used for preferences and for starting activities.
     */
    private Context mContxt;
    /**
     * Created in initView on the constructing thread; service callbacks post Runnables here so
     * TextViews are changed on that thread's looper.
     */
    private Handler handler;

    public MySelftProfitViewV3(Context context) {
        super(context);
        this.mContxt = context;
        // Inflating with this as root attaches the layout to this LinearLayout, so
        // ButterKnife.bind must run afterwards to find the child views inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.myselft_profit_layout_v3, this);
        ButterKnife.bind(this, view);
        initView();
    }

    private void initView() {
        handler = new Handler();
    }


    /**
     * One handler for two bound views, chosen by the clicked view's id; in both branches a user
     * whose "USERINFO" preference is empty is sent to the login screen instead.
     */
    @OnClick({R.id.ll_jifen, R.id.lookDetails})
    public void onViewClicked(View v) {

        switch (v.getId()) {
            case R.id.lookDetails:
                // Goes on only when ClickUtils.isFastClick() returns true; otherwise the tap is
                // dropped.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(mContxt, "USERINFO", "")))) {
                    Intent loginIntent = new Intent(mContxt, MyLoginSelectActivity.class);
                    mContxt.startActivity(loginIntent);
                } else {
                    Intent intent = new Intent(getContext(), MyProfitV4Activity.class);
                    mContxt.startActivity(intent);

                }
                break;

            case R.id.ll_jifen://查看积分明细
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(mContxt, "USERINFO", "")))) {
                    Intent loginIntent = new Intent(mContxt, MyLoginSelectActivity.class);
                    mContxt.startActivity(loginIntent);
                } else {
                    // Navigation goes through ActivityManager, which gets a route map whose "url"
                    // entry names the page to open.
                    LinkedTreeMap<String, Object> map = new LinkedTreeMap();
                    map.put("url", "/dingzhi/integral");
                    ActivityManager.getInstance().startActivity(mContxt, map);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Shows a dialog with fixed help text and one button; the close listener dismisses it whatever
     * the confirm value is.
     */
    @OnClick({R.id.helf_layout})
    public void onHelfLayoutClick() {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        String helpText = "在平台累计赚取的佣金金额";
        NoTransactionPwdDialog dialog = new NoTransactionPwdDialog(getContext(), R.style.common_dialog, helpText, "确定", new NoTransactionPwdDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // This callback also fires for GONE and INVISIBLE, but only VISIBLE triggers a refresh, so
        // both sections reload each time the host window is shown again.
        Log.i("YYF", "=====YYF=======onWindowVisibilityChanged======");
        if (visibility == View.VISIBLE) {
            //查询我的收益
            setProfit();
            getOrders();
        }
    }


    /**
     * Called from the order-service callback; the work is posted to the handler so the TextViews
     * change on the handler's thread, and String.valueOf turns numeric values into display text.
     */
    private void setOrderData(HashMap data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String monthTotal = String.valueOf(data.get("monthtotal"));
                String total = String.valueOf(data.get("total"));
                all_order_num.setText(total);
                benyue_order_num.setText(monthTotal);
                order_content_layout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Posted for the same reason as setOrderData; used for every failed or unusable order
     * response.
     */
    private void hideOrderLayout() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                order_content_layout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Decides the order section in steps: with no USER_CONFIG it is hidden; an "IS_ORDER" value
     * whose text is "0" hides it and stops; otherwise it is shown. With an empty "TOKEN"
     * preference, both counts read "0" and no request is made.
     */
    private void getOrders() {
        if (AppApplication.USER_CONFIG != null) {
            Object data = AppApplication.USER_CONFIG.get("IS_ORDER");
            if ("0".equals(String.valueOf(data))) {
                order_content_layout.setVisibility(View.GONE);
                return;
            } else {
                order_content_layout.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")))) {
                all_order_num.setText("0");
                benyue_order_num.setText("0");
            } else {
                // A response counts only when msg is non-null, its "code" prints as "0" and "data"
                // is a non-null map; for example {code:0, data:{total:12, monthtotal:3}} shows 12
                // and 3, while {code:1} hides the section.
                MySelfService.getInstance(getContext()).getOrders(new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap msg) {
                        if (msg != null) {
                            if ("0".equals(String.valueOf(msg.get("code")))) {
                                HashMap mData = (HashMap) msg.get("data");
                                if (mData != null) {
                                    setOrderData(mData);
                                } else {
                                    hideOrderLayout();
                                }
                            } else {
                                hideOrderLayout();
                            }
                        } else {
                            hideOrderLayout();
                        }

                    }

                    @Override
                    public void fail(HashMap fail) {
                        hideOrderLayout();
                    }
                });
            }

        } else {
            order_content_layout.setVisibility(View.GONE);
        }
    }


    //获取个人收益
    public void setProfit() {
        // With an empty "USERINFO", all five fields get "0.00" and no request is made. Otherwise
        // the fresh "data" map is serialized with Gson and written back to "USERINFO" before the
        // fields are filled, so the login checks in onViewClicked see the latest data.
        Object data = SharedPreferencesUtils.get(mContxt, "USERINFO", "");
        if (!TextUtils.isEmpty(String.valueOf(data))) {
            LoginService.getInstance(getContext()).getUserInfo(new OnLoadListener<HashMap>() {
                @Override
                public void success(final HashMap msg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The try covers a null msg or a "data" value that is not a HashMap;
                            // the exception is printed and the previous texts stay.
                            try {
                                HashMap<String, String> mData = (HashMap) msg.get("data");
                                if (mData != null) {
                                    String userInfo = new Gson().toJson(mData);
                                    SharedPreferencesUtils.put(mContxt, "USERINFO", userInfo);
                                    //更新视图
                                    tvLjygsy.setText(String.valueOf(mData.get("sum_payment")));
                                    tvJifen.setText(String.valueOf(mData.get("credit1")));

                                    one_numer.setText(String.valueOf(mData.get("today_payment_share")));
                                    two_numer.setText(String.valueOf(mData.get("thismonth_payment")));
                                    three_numer.setText(String.valueOf(mData.get("last_month_Settlement")));

                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                        }
                    });

                }

                // A failed request changes nothing, so the last shown values remain.
                @Override
                public void fail(HashMap fail) {
                }
            });
        } else {
            tvLjygsy.setText("0.00");
            tvJifen.setText("0.00");
            one_numer.setText("0.00");
            two_numer.setText("0.00");
            three_numer.setText("0.00");
        }
    }


}
