/*
 * Shows the app version and an update status on an about screen, and sends its taps to agreement,
 * policy and update actions. onCreateView binds the views, fills the version text, builds the
 * handler, then starts an update check whose result messages the handler writes into the status
 * label. That label also acts as state: the update tap only starts an update while it holds the
 * text written for message 0.
 */
package com.by.yuquan.app.myselft;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.app.webview.NoTokenWebViewActivity;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ClickUtils;

/**
 * 关于我们
 */
public class AboutFragment extends BaseFragment {

    @BindView(R.id.version)
    public TextView version;
    @BindView(R.id.rl_version)
    public RelativeLayout rl_version;
    @BindView(R.id.isupdate_app_txt)
    public TextView isupdate_app_txt;
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.aboutfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        // initView reads bound fields, so it must follow ButterKnife.bind; before binding they are
        // null.
        initView();
        try {
            // initHandler declares Exception, so it is caught here to let view creation finish. If
            // it throws, handler stays null for the updateApp call below.
            initHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after initHandler because handler is passed in to receive the result messages. The
        // button path in updateApp() instead passes true and no handler.
        UpdateAppUtil.getInstance(getContext()).updateApp(false, handler);
        return mView;
    }

    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                try {
                    // Only values 0 and 201 change the label; other values leave it as is. An
                    // exception from setText, such as a null field after unbinding, is swallowed.
                    switch (message.what) {
                        case 0:
                            isupdate_app_txt.setText("发现新版本");
                            break;
                        case 201:
                            isupdate_app_txt.setText("暂无更新");
                            break;
                    }
                } catch (Exception e) {

                }
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    private void initView() {
        setTitleName("关于我们");
        version.setText(AppUtils.getVerName(getContext()));
        rl_version.setOnClickListener(view -> {
            // The body joins the version name and AppUtils.getAppVersion with an HTML line break.
            // String.valueOf(Html.fromHtml(...)) turns that break into a newline and drops the
            // tags.
            CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, String.valueOf(Html.fromHtml("App版本：" + AppUtils.getVerName(getContext()) + "<br/>" + "接口版本：" + AppUtils.getAppVersion())), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // A false confirm leaves the dialog open.
                    if (confirm) {
                        dialog.dismiss();
                    }
                }
            }).setTitle("");
            dialog.isShowCancel(View.GONE);
            dialog.show();

        });
    }

    /**
     * 交易协议
     */
    @OnClick(R.id.jiaoyixieyi)
    public void jiaoyixieyi() {
        // Continues only when ClickUtils.isFastClick returns true; each tap handler here opens
        // with this guard.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent it = new Intent(getContext(), AboutAgreementActivity.class);
        // The extra is the string "3", not an int, so it must be read back as a string extra.
        it.putExtra("type", "3");
        startActivity(it);
    }

    /**
     * 用户协议
     */
    @OnClick(R.id.userxieyi)
    public void userxieyi() {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent it = new Intent(getContext(), NoTokenWebViewActivity.class);
        it.putExtra("url", "https://shop.example/yonghuxieyi.html");
        startActivity(it);
    }

    /**
     * 隐私政策
     */
    @OnClick(R.id.yinsizhengce)
    public void yinsizhengce() {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        Intent it = new Intent(getContext(), NoTokenWebViewActivity.class);
        it.putExtra("url", "https://shop.example/yinsi.html");
        startActivity(it);
    }

    /**
     * 升级
     */
    @OnClick(R.id.updateApp)
    public void updateApp() {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        // Comparing label text stands in for a flag: the update runs only after message 0 has
        // arrived. Before any result, or after message 201, a tap does nothing. Unlike the startup
        // check, it passes true and no handler.
        if ("发现新版本".equals(String.valueOf(isupdate_app_txt.getText()))) {
            UpdateAppUtil.getInstance(getContext()).updateApp(true, null);
        }
    }
}
