/*
 * Shows customer-service contact details loaded from a remote call, and lets the user copy the
 * contact ID and open another app. onViewCreated creates the handler, sets the title, then
 * requests data. The success callback posts the data map to that handler, which writes the hours
 * and ID into two labels. Both copy paths read the ID back from the service_weixin label, so they
 * copy whatever it currently shows. The banner rlPartA is hidden by its close icon, or after the
 * add button has copied and launched.
 */
package com.by.yuquan.app.myselft;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 联系客服
 */
public class CustomerServiceFragment extends BaseFragment {


    @BindView(R.id.service_time)
    public TextView service_time;
    @BindView(R.id.service_weixin)
    public TextView service_weixin;
    @BindView(R.id.riv_imageview)
    RoundImageView rivImageview;
    @BindView(R.id.iv_closeWin)
    ImageView ivCloseWin;
    @BindView(R.id.btn_goAdd)
    Button btnGoAdd;
    @BindView(R.id.rl_partA)
    RelativeLayout rlPartA;
    private Handler handler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.customerservicefragment_layout, null);
        // Only inflation and binding happen here; steps that need bound views wait for
        // onViewCreated.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The handler must exist before initData, since the request's success callback sends to
        // it.
        initHandler();
        initView();
        initData();
    }

    /*复制*/
    @OnClick(R.id.fuzhi)
    public void fuzhi() {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        copyAndGoWx();
    }

    private void initView() {
        setTitleName("联系客服");
    }


    @OnClick(R.id.iv_closeWin)
    public void onIvCloseWinClicked() {
        rlPartA.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_goAdd)
    public void onBtnGoAddClicked() {
        if (!ClickUtils.isFastClick()) {
            return;
        }
        copyAndGoWx();
        // Unlike the close icon, this path copies and launches before hiding the banner.
        rlPartA.setVisibility(View.GONE);
    }

    private void copyAndGoWx() {
        // The label is read at tap time, so before data arrives it copies whatever text the layout
        // gave it.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", service_weixin.getText().toString());
        cmb.setPrimaryClip(mClipData);

        //打开微信
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }


    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case 0:
                        // obj is the response's "data" value, cast to a raw HashMap. A missing key
                        // becomes the text "null" through String.valueOf. For openday "Mon-Fri"
                        // and opentime "9:00-18:00" the label reads 服务时间：Mon-Fri 9:00-18:00.
                        HashMap map = (HashMap) message.obj;
                        String openday = String.valueOf(map.get("openday"));
                        String opentime = String.valueOf(map.get("opentime"));
                        String wechat = String.valueOf(map.get("wechat"));
                        service_time.setText("服务时间：" + openday + " " + opentime);
                        service_weixin.setText(wechat);
                        break;
                }
                return false;
            }
        });
    }

    private void initData() {
        MySelfService.getInstance(getContext()).user_service_qrcode(new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                // Only a non-null "data" entry is forwarded. Without it, and on fail, the labels
                // keep their current text.
                if (map.get("data") != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = map.get("data");
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {

            }
        }, CustomerServiceFragment.this));
    }
}
