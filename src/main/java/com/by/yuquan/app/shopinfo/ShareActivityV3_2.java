package com.by.yuquan.app.shopinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * The share screen with one-tap sending ("一键发单"): the queued and the jump-the-queue send go to
 * a WeChat chat, the Moments send to Moments, each with the chosen share text.
 */
public class ShareActivityV3_2 extends ShareActivity_2 {
    public LinearLayout share_layout;
    public ImageView qq_kongjian_img;
    public TextView qq_kongjian_txt;
    public LinearLayout fadan_layout;

    @Override
    protected int initLayout() {
        return R.layout.share_activity_v3_2_layout;
    }

    @Override
    public void shareLayoutClick(View view) {
        switch (view.getId()) {
            case R.id.auto_send_paidui_layout:
            case R.id.auto_send_chadui_layout:
                shareToWeiXin(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.auto_send_pyq_layout:
                shareToWeiXin(SendMessageToWX.Req.WXSceneTimeline);
                break;
            default:
                super.shareLayoutClick(view);
        }
    }
}
