/*
 * Shows two privacy switches, one for hiding the user's information and one for hiding orders, and
 * keeps them in step with the server. onCreate binds the views, creates a Handler on the main
 * thread and asks MySelfService for the current settings; the reply is posted to that Handler
 * before the switches are set. A tap on either switch reads its new checked state, stores it in
 * userHidden or orderHidden and sends it to the server. If the reply's code is not "0", a toast is
 * shown and the switch and flag are put back.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.HashMap;

/**
 * 隐私设置
 */
public class PrivacySettingsActivity extends BaseActivity {


    @BindView(R.id.sb_ios_grxxyc)
    SwitchButton sbIosGrxxyc;
    @BindView(R.id.sb_ios_ddyc)
    SwitchButton sbIosDdyc;
    // 个人信息隐藏
    private boolean userHidden = false;

    // 订单隐藏
    private boolean orderHidden = false;
    /**
     * Created in initView on the main thread, so service callbacks post their view updates to the
     * UI thread through it. It must exist before any request is sent, which onCreate ensures by
     * calling initView before dealData.
     */
    private Handler handler;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        unbinder = ButterKnife.bind(this);
        initView();
        dealData();
    }

    private void initView() {
        setTitleName("隐私设置");
        handler = new Handler();
    }

    private void dealData() {
        //加载请求
        requestResult();
    }

    /**
     * Left empty; the switches reach onViewClicked through the binding class instead.
     */
    @Override
    public void onClick(View view) {

    }

    private void requestResult() {
        MySelfService.getInstance(this).getPrivacySettings(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null or empty reply leaves the switches as they are. The server
                            // flag marks showing, so hidden is its negation: "1" gives an
                            // unchecked switch, while "0" or a missing key (read as "null") gives
                            // a checked one.
                            if (msg != null && msg.size() > 0) {
                                HashMap data = (HashMap) msg.get("data");
                                String userStatus = String.valueOf(data.get("if_show_user"));
                                String orderStatus = String.valueOf(data.get("if_show_order"));
                                userHidden = !"1".equals(userStatus);
                                sbIosGrxxyc.setChecked(userHidden);

                                orderHidden = !"1".equals(orderStatus);
                                sbIosDdyc.setChecked(orderHidden);
                            }
                        } catch (Exception e) {
                            // A reply without a data map throws here and is only logged, which
                            // leaves the switches unchanged.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {

            }
        }, this));
    }

    private void requestSetResult(String type, boolean switchType) {
        MySelfService.getInstance(this).setPrivacySettings(type, switchType, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty reply is neither confirmed nor rolled back, so the
                        // switch keeps the state the user chose.
                        if (msg != null && msg.size() > 0) {
                            String code = String.valueOf(msg.get("code"));
                            if (!TextUtils.isEmpty(code) && "0".equals(code)) {
                            } else {
                                ToastUtils.showCenter(PrivacySettingsActivity.this, "设置失败,请重试");
                                // 设置失败时恢复开关到请求前的状态
                                if (type.equals("user")) {
                                    // switchType is the state just sent, so its negation is the
                                    // state before the tap. For example, turning user hiding on
                                    // sends true, and a refusal restores false. Any type other
                                    // than "user" rolls back the order switch.
                                    userHidden = !switchType;
                                    sbIosGrxxyc.setChecked(userHidden);
                                } else {
                                    orderHidden = !switchType;
                                    sbIosDdyc.setChecked(orderHidden);
                                }
                            }
                        }
                    }
                });
            }

            // A failed request carries a code other than "0": same message and rollback as a refusal.
            @Override
            public void fail(HashMap msg) {
                success(msg);
            }
        }, this));
    }

    @OnClick({R.id.sb_ios_grxxyc, R.id.sb_ios_ddyc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sb_ios_grxxyc:
                // The click arrives after the switch has toggled, so isChecked already gives the
                // new state the user wants.
                userHidden = sbIosGrxxyc.isChecked();
                requestSetResult("user", userHidden);
                break;
            case R.id.sb_ios_ddyc:
                orderHidden = sbIosDdyc.isChecked();
                requestSetResult("order", orderHidden);
                break;
        }
    }
}
