/*
 * Full-screen transparent dialog that asks the server to grab red packet redId when its
 * rl_red_dialog view is tapped. On a result with code "0" it marks the chat bubble views it was
 * given as taken, sets the cached status to "1" through RedsHistoryUtils, then calls sendNotice.
 * For a one-to-one chat, sendNotice opens MyRedpkgDetailActivity directly; for a group, it first
 * posts a ReceiveRedMsg custom message through the server and opens the detail page only once that
 * call returns code "0". Network results are re-posted to a main-looper Handler before any view is
 * touched, and fail results show the server "msg" as a centred toast.
 */
package com.tencent.qcloud.tim.demo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.ToastUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.activity.MyRedpkgDetailActivity;
import com.tencent.qcloud.tim.demo.utils.Logi;
import com.tencent.qcloud.tim.demo.utils.NetUtils;
import com.tencent.qcloud.tim.demo.utils.RedsHistoryUtils;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.HashMap;

/**
 * 点击领取红包弹窗
 */
public class MyRedpkgDialog extends Dialog {

    private Context context;
    private String redId;
    private RelativeLayout rl_red_bg;
    private TextView tv_red_status;
    /**
     * NetUtils calls its listeners from the HTTP callback, so view updates, dismiss and toasts are
     * posted here to run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private MessageInfo info = null;


    /**
     * Leaves rl_red_bg, tv_red_status and info null: a successful grab then only updates the
     * cache, and sendNotice returns at once.
     */
    public MyRedpkgDialog(@NonNull Context context, int resId, String redId) {
        super(context, resId);
        this.context = context;
        this.redId = redId;
        this.info = null;
    }

    public MyRedpkgDialog(@NonNull Context context, String redId,RelativeLayout rl_red_bg,TextView tv_red_status,MessageInfo info) {
        // A theme id of 0 makes Dialog use its default theme.
        super(context, 0);
        this.context = context;
        this.redId = redId;
        this.rl_red_bg = rl_red_bg;
        this.tv_red_status = tv_red_status;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_red_package);
        setCanceledOnTouchOutside(true);

        //透明背景并铺满屏幕
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set after the content view so the transparent window covers the whole screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        initView();

    }

    private void initView() {

        findViewById(R.id.rl_red_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGrabRedpkg(redId);
            }
        });
    }

    private void requestGrabRedpkg(final String redId) {
        NetUtils.getInstance(context).grabRedpkg(redId,new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // Dismisses on any success before checking the code; NetUtils also
                            // treats code "2" as success, and that result closes the dialog
                            // without marking the packet.
                            dismiss();
                            if("0".equals(String.valueOf(result.get("code")))){

                                if (rl_red_bg != null) rl_red_bg.setBackgroundResource(R.mipmap.my_red_package2);

                                // The cache is updated even when the dialog was built without the
                                // bubble views.
                                RedsHistoryUtils.refreshRedUiList(redId, "1");
                                if (tv_red_status != null) {
                                    tv_red_status.setText("已领取");
                                    tv_red_status.setVisibility(View.VISIBLE);
                                }

                                sendNotice(redId);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(final HashMap result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // A transport failure map holds only "code", so String.valueOf yields
                            // "null"; that is filtered out and no toast appears.
                            String desc = String.valueOf(result.get("msg"));
                            if (!TextUtils.isEmpty(desc) && !"null".equals(desc)){
                                ToastUtils.showCenter(context,desc);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }




    /**透传 领取红包 事件*/
    public void sendNotice(String redId){
        // info is null only when the first constructor was used.
        if(info == null){
            Logi.i("sendNotice null");
            return;
        }
        // One-to-one chats send no server notice and go straight to the detail page.
        if(!info.isGroup()){//单聊
            Intent intent = new Intent(context, MyRedpkgDetailActivity.class);
            intent.putExtra("id", redId);
            context.startActivity(intent);
            return;
        }

        String content;
        String account;
        String groupId = info.getTimMessage().getGroupID();
        String acc = V2TIMManager.getInstance().getLoginUser();
        // Prefixing with "" turns a null login user into the text "null" rather than a null field.
        account = "" + acc;
        MessageCustom data = new MessageCustom();
        data.version = TUIKitConstants.version;
        data.businessID = "ReceiveRedMsg";

        // USERINFO is read as a JSON string. The JSON text of "nickname" has its quotes stripped,
        // so {"nickname":"abc"} gives abc. A parse error leaves nickname as "", and a missing
        // field gives "null".
        String tag = "" + SharedPreferencesUtils.get(context, "USERINFO", "");
        String nickname = "";
        try {
            JsonObject asJsonObject = new Gson().fromJson(tag, JsonObject.class);
            nickname = String.valueOf(asJsonObject.get("nickname")).replaceAll("\"", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String fromUserName = "" + info.getFromUser();


        // action_user_id and opUser describe the current user who grabbed the packet; owner is the
        // sender of the red-packet message.
        data.action_user_id = acc + "";
        data.owner = fromUserName;
        data.redpacketId = redId;
        data.opUser = "" + nickname;

        // The serialised MessageCustom travels as the content of a TIMCustomElem group message.
        content = "" + new Gson().toJson(data);
        NetUtils.getInstance(context).grabRedNotice(groupId, content,account,"TIMCustomElem", new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            dismiss();
                            // The detail page opens only after the server accepts the notice; any
                            // other success code just closes the dialog.
                            if("0".equals(String.valueOf(result.get("code")))){

                                Intent intent = new Intent(context, MyRedpkgDetailActivity.class);
                                intent.putExtra("id", redId);
                                context.startActivity(intent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(final HashMap result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            String desc = String.valueOf(result.get("msg"));
                            if (!TextUtils.isEmpty(desc) && !"null".equals(desc)){
                                ToastUtils.showCenter(context,desc);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}
