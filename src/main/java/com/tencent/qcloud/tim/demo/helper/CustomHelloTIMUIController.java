/*
 * Builds the chat bubbles for four kinds of custom message: mall goods, red packets, shared friend
 * cards and group invitations. Each overloaded onDraw inflates a layout, adds it to the parent
 * message group and attaches a click listener. A goods tap opens a web page or a goods detail
 * screen, a friend-card tap opens a profile, and an invite tap passes a JSON string kept in the
 * view tag to the group confirmation screen. A red-packet bubble first takes its look from the
 * cached list in DemoApplication.mRedHashMaps. On a tap it queries the server through
 * requestRedStatus, which shares one static loading dialog and posts results to the main-thread
 * handler before it touches views or starts activities.
 */
package com.tencent.qcloud.tim.demo.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.ToastUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.activity.MyRedpkgDetailActivity;
import com.tencent.qcloud.tim.demo.contact.FriendProfileActivity;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tim.demo.utils.JumpGoodsDetail;
import com.tencent.qcloud.tim.demo.utils.Logi;
import com.tencent.qcloud.tim.demo.utils.NetUtils;
import com.tencent.qcloud.tim.demo.utils.RedsHistoryUtils;
import com.tencent.qcloud.tim.demo.widget.CenterCropRoundCornerTransform;
import com.tencent.qcloud.tim.demo.widget.LoadingDialog;
import com.tencent.qcloud.tim.demo.widget.MyRedpkgDialog;
import com.tencent.qcloud.tim.uikit.component.SelectionGroupActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义消息（商品、红包、好友推荐、邀请入群）的视图绘制与点击处理。
 */

public class CustomHelloTIMUIController {
    /**
     * Handler bound to the main looper; network callbacks post through it, so dialog dismissal,
     * view changes and activity starts all run on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One loading dialog shared by every red-packet tap; requestRedStatus creates or reuses it,
     * and both network callbacks dismiss it.
     */
    private static LoadingDialog loadingDialog;

    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();

    /**
     * 在此添加自定义消息视图。
     */
    public static void onDraw(Context context, ICustomMessageViewGroup parent, CustomHelloMessage data) {
        View view = LayoutInflater.from(DemoApplication.instance()).inflate(R.layout.test_custom_message_layout1, null, false);
        parent.addMessageContentView(view);
        TextView fontsPriceTv = view.findViewById(R.id.test_custom_message_tv);
        ImageView goodsImageView = view.findViewById(R.id.iv_goods_imgbg);
        TextView title_des = view.findViewById(R.id.tv_goods_titledes);

        // Corners use a 5dp radius converted to pixels for this screen; only the decoded,
        // transformed resource goes to the disk cache, and the memory cache is skipped.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(context).dip2px(5)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(true)
                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(context).dip2px(5)));

        // The image is requested only when the URL is non-empty and is not the literal text
        // "null".
        if (!TextUtils.isEmpty(data.goodsImg) && !"null".equals(data.goodsImg)) {
            // An empty LazyHeaders builder means the request carries no extra headers.
            GlideUrl glideUrl = new GlideUrl(data.goodsImg, new LazyHeaders.Builder().build());
            Glide.with(context).load(glideUrl).apply(options)
                    .placeholder(ImageUtils.getDefault_img(context, R.mipmap.default_img))//图片加载出来前，显示的图片
                    .fallback(ImageUtils.getDefault_img(context, R.mipmap.default_img)) //url为空的时候,显示的图片
                    .error(ImageUtils.getFailure_img(context, R.mipmap.default_img)) //图片加载失败后，显示的图片
                    .into(goodsImageView);
        }
        // Only mall messages strip the full-width yen sign U+FFE5, so "￥12.50" becomes "12.50";
        // the price is rewritten on the message object itself, so a later draw finds nothing left
        // to strip.
        if ("mallGoods".equals(data.businessID)) {
            data.goodsPrice = data.goodsPrice.replace("\uffe5", "");//消息商城去掉￥
        }

        if (data == null) {
            //返回空字符串
            fontsPriceTv.setText("");
        } else {
            fontsPriceTv.setText(data.goodsPrice);
        }
        if (data == null) {
            //返回空字符串
            title_des.setText("");
        } else {
            title_des.setText(data.goodsName);
        }
        view.setClickable(true);
        //点击跳转商品详情
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    DemoLog.e(TAG, "Do what?");
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }
                // For non-mall goods the raw goodsInfo map drives the jump; each read is wrapped
                // so that a missing map or a bad value cannot stop the click.
                HashMap goodsinfoHashMap = data.goodsInfo;
                int type = 0;
                try {
                    // Going through String and Double accepts a number or a numeric string, so 2,
                    // 2.0 and "2" all give 2; a null map or a non-numeric value such as "null"
                    // throws into the catch and leaves type at 0.
                    type = Double.valueOf(String.valueOf(goodsinfoHashMap.get("type"))).intValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String Jumpurl = "";
                try {
                    // Concatenation turns a missing key into the text "null" rather than a null
                    // reference.
                    Jumpurl = "" + goodsinfoHashMap.get("goodsUrl");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Logi.i("goodsUrl" + Jumpurl);
                // Mall messages ignore the map and open the message's own goodsUrl as a web page
                // with mode 0; every other business id goes to the native detail page with the map
                // and the parsed type.
                if ("mallGoods".equals(data.businessID)) {
                    Jumpurl = "" + data.goodsUrl;
                    JumpGoodsDetail.getInstance(context).toWebPage(Jumpurl, 0);
                    return;
                }
                JumpGoodsDetail.getInstance(context).toGoodsdetailPage(goodsinfoHashMap,type);
            }
        });
    }

    /**
     * 在此添加自定义消息视图。
     */
    public static void onDraw(Context context, ICustomMessageViewGroup parent, CustomRedpackageMessage data, MessageInfo info) {
        View view = LayoutInflater.from(DemoApplication.instance()).inflate(R.layout.test_custom_message_layout3_red_package, null, false);
        parent.addMessageContentView(view);
        RelativeLayout rl_red_bg = view.findViewById(R.id.rl_red_bg);
        TextView title_tv = view.findViewById(R.id.tv_red_text);
        TextView tv_red_status = view.findViewById(R.id.tv_red_status);
        // The message title is set first; changeRedUi2 at the end may replace it with the cached
        // title.
        title_tv.setText(data.title);
        view.setClickable(true);
        //点击查询红包状态
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps rejected by ClickUtils.isFastClick are ignored, so rapid taps do not start
                // extra status requests.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                if (data == null) {
                    DemoLog.e(TAG, "Do what?");
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }
                // The bubble views and message info go along with the id, so the response can
                // restyle this bubble and choose between the detail page and the claim dialog.
                requestRedStatus(context, data.redpacketId, rl_red_bg, tv_red_status, info);
            }
        });
        // Runs at draw time with no network call, so a packet already cached as claimed, emptied
        // or expired is drawn grey at once.
        changeRedUi2(data.redpacketId, rl_red_bg, tv_red_status, title_tv);
    }

    /**
     * 在此添加自定义消息视图。
     */
    public static void onDraw(Context context, ICustomMessageViewGroup parent, CustomShareFriendMessage data, MessageInfo info) {
        View view = LayoutInflater.from(DemoApplication.instance()).inflate(R.layout.test_custom_message_layout3_share_friend, null, false);
        parent.addMessageContentView(view);
        RelativeLayout rl_red_bg = view.findViewById(R.id.rl_red_bg);
        TextView title_tv = view.findViewById(R.id.tv_red_text);
        title_tv.setText(data.name);
        ImageView image_icon = view.findViewById(R.id.image_icon);
        // An empty avatar loads the bundled logo directly; otherwise the logo is only the
        // placeholder while the URL loads.
        if (!"".equals(data.avatar)) {
            Glide.with(context).load(data.avatar).placeholder(R.mipmap.logo).into(image_icon);
        } else {
            Glide.with(context).load(R.mipmap.logo).into(image_icon);
        }
        TextView tv_red_status = view.findViewById(R.id.tv_red_status);
        // The friend id is stored as the view tag, and the click handler reads it back from the
        // tag; concatenation turns a null id into the text "null", not "".
        view.setTag("" + data.id);
        view.setClickable(true);
        //点击跳转被推荐好友的资料页
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                if (data == null) {
                    DemoLog.e(TAG, "Do what?");
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }
                String tagstr = v.getTag() + "";
                // An empty tag, meaning an empty id, opens nothing.
                if ("".equals(tagstr)) {
                    DemoLog.e(TAG, "Do what?");
                    return;
                }
                // 查看消息的好友信息
                Intent intent = new Intent(context, FriendProfileActivity.class);
                // The profile screen gets a ChatInfo with only the id set here, under the extra
                // key "content".
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(v.getTag() + "");
                // NEW_TASK lets the start succeed when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", chatInfo);
                context.startActivity(intent);
            }
        });
        // The status line repeats the friend's name.
        tv_red_status.setText(data.name);
    }

    /**
     * 邀请消息
     */
    public static void onDraw(Context context, ICustomMessageViewGroup parent, CustomInviteMessage data, MessageInfo info, String currentOpUserId) {
        // Inflated before the try, so the bubble can still be added even if building the JSON
        // fails.
        View view = LayoutInflater.from(DemoApplication.instance()).inflate(R.layout.item_text_1, null, false);
        String opId = data.opUser;
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            V2TIMManager.getInstance().getLoginUser();
            // The view is made clickable and added before the JSON is built, so a later exception
            // still leaves a visible bubble whose tag was never set.
            view.setClickable(true);
            parent.addMessageContentView(view);
            //点击跳转入群确认页
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        return;
                    }
                    Context context = v.getContext();
                    Intent intent = new Intent(context, SelectionGroupActivity.class);
                    // The tag holds the invite JSON set at the end of onDraw; "" + tag turns an
                    // unset tag into the text "null".
                    intent.putExtra("GROUP_CHECK_URL_AGREE",""+v.getTag());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Started from the application context, which is why NEW_TASK is added.
                    DemoApplication.instance().startActivity(intent);
                }
            });
            // Two non-breaking spaces, then the prompt, then a blue "去确认" segment rendered through
            // Html.fromHtml.
            String str = "&nbsp;&nbsp;邀请了人进群" + "<font color='#338BFF'>去确认</font>";
            TextView txt = view.findViewById(R.id.tv_text);
            txt.setText(Html.fromHtml(str));
            // Values come from the nested data.content object, not from the same-named top-level
            // fields of the message.
            jsonObject.put("groupid", data.content.groupid);
            jsonObject.put("action_user_id", data.content.action_user_id);//操作的目标用户id
            jsonObject.put("owner", data.content.owner);//这个是群的owner
            jsonObject.put("type", data.content.type);
            jsonObject.put("msg", data.content.msg);//文本信息
            jsonObject.put("reason", data.content.reason);
            jsonObject.put("type", data.content.type);
            // Each invited user id becomes an object with one key, "id"; a null array throws, and
            // the catch leaves the tag unset.
            for (int i = 0; i < data.content.json.length; i++) {
                JSONObject jsonArrOfferObj = new JSONObject();
                String userid = data.content.json[i];
                jsonArrOfferObj.put("id", userid + "");
                array.put(jsonArrOfferObj);
            }
            // The array is stored as a string, so the payload nests serialized JSON, for example
            // "json":"[{\"id\":\"u1\"}]".
            jsonObject.put(
                    "json",
                    array + ""
            );
            // The serialized invite travels to the click handler through the view tag.
            view.setTag(jsonObject + "");//邀请信息交给确认页
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取当前红包的状态
     */
    private static void requestRedStatus(Context context, String id, RelativeLayout rl_red_bg, TextView tv_red_status, MessageInfo info) {
        // A dialog not on screen, or left on a screen that is gone, is rebuilt, so it belongs to
        // the screen of this tap.
        if (loadingDialog == null || !loadingDialog.isShowing() || (loadingDialog.getOwnerActivity() != null && loadingDialog.getOwnerActivity().isDestroyed())) {
            loadingDialog = new LoadingDialog(context);
        }
        // A reused dialog that is already showing is not shown again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        {
            NetUtils.getInstance(context).getRedStatus(id, new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap success) {
                    // The result is posted to the main handler, because views are changed and
                    // activities started from here.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                // Expects the response in the form {"data":{"status":...}}; a
                                // missing data map throws into the catch, which only dismisses the
                                // loader.
                                HashMap data = (HashMap) success.get("data");
                                //1已领取，2已领完，3可以领取，4已超时
                                String state = String.valueOf(data.get("status"));
                                // In a one-to-one chat, the sender of a packet that is still
                                // claimable (status 3) goes to the detail page instead of the
                                // claim dialog, and the return skips the branches below.
                                if (!info.isGroup() && info.isSelf() && "3".equals(state)) {
                                    Intent intent = new Intent(context, MyRedpkgDetailActivity.class);
                                    intent.putExtra("id", id);
                                    context.startActivity(intent);
                                    return;
                                }
                                // Status 1 (claimed) opens details without restyling; 2 (all
                                // claimed) and 4 (expired) turn the bubble grey, add a label, pass
                                // the status to RedsHistoryUtils and then open details.
                                if ("1".equals(state)) {
                                    Intent intent = new Intent(context, MyRedpkgDetailActivity.class);
                                    intent.putExtra("id", id);
                                    context.startActivity(intent);
                                } else if ("2".equals(state)) {
                                    rl_red_bg.setBackgroundResource(R.mipmap.my_red_package2);
                                    RedsHistoryUtils.refreshRedUiList(id, state);
                                    tv_red_status.setText("已领完");
                                    tv_red_status.setVisibility(View.VISIBLE);
                                    Intent intent = new Intent(context, MyRedpkgDetailActivity.class);
                                    intent.putExtra("id", id);
                                    context.startActivity(intent);
                                } else if ("4".equals(state)) {
                                    rl_red_bg.setBackgroundResource(R.mipmap.my_red_package2);
                                    RedsHistoryUtils.refreshRedUiList(id, state);
                                    tv_red_status.setText("已超时");
                                    tv_red_status.setVisibility(View.VISIBLE);
                                    Intent intent = new Intent(context, MyRedpkgDetailActivity.class);
                                    intent.putExtra("id", id);
                                    context.startActivity(intent);
                                }
                                // Status 3 for anyone else opens the claim dialog with the bubble
                                // views, so the dialog can restyle the bubble; any other status
                                // only dismisses the loader.
                                if ("3".equals(state)) {
                                    showRedDialog(context, id, rl_red_bg, tv_red_status, info);
                                }

                            } catch (Exception e) {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void fail(HashMap error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                // String.valueOf turns a missing msg into "null", which the filter
                                // below drops, so no toast is shown.
                                String msg = String.valueOf(error.get("msg"));
                                if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
                                    ToastUtils.showCenter(context, msg);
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

    /**
     * Builds a new claim dialog on each call and hands it the bubble views and the message info.
     */
    private static void showRedDialog(Context context, String red_id, RelativeLayout rl_red_bg, TextView tv_red_status, MessageInfo info) {
        MyRedpkgDialog dialog = new MyRedpkgDialog(context, red_id, rl_red_bg, tv_red_status, info);
        dialog.show();
    }

    /**
     * 根据本地缓存的红包状态更新UI
     */
    private static void changeRedUi2(String id, RelativeLayout rl_red_bg, TextView tv_red_status, TextView tv_red_text) {
        // A quick check against the list's string form; a match found only in some other field is
        // ruled out by the exact id comparison below, and a null list prints as "null" and simply
        // misses.
        if (String.valueOf(DemoApplication.mRedHashMaps).contains(id)) {
            for (int i = 0; i < DemoApplication.mRedHashMaps.size(); i++) {
                HashMap map = DemoApplication.mRedHashMaps.get(i);
                // The first entry whose id matches wins, and the method returns after restyling.
                if (String.valueOf(map.get("id")).equals(id)) {
                    String status = String.valueOf(map.get("status"));
                    String content = "";
                    // The title is converted with String.valueOf, so a missing title shows "null".
                    tv_red_text.setText("" + map.get("title"));
                    // Status 3 keeps the red background and hides the label; 1, 2 and 4 turn it
                    // grey with "已领取", "已领完" or "已超时"; any other value turns it grey but hides the
                    // label.
                    if ("3".equals(status)) {
                        rl_red_bg.setBackgroundResource(R.mipmap.my_red_package);
                        tv_red_status.setVisibility(View.GONE);
                    } else {
                        rl_red_bg.setBackgroundResource(R.mipmap.my_red_package2);
                        tv_red_status.setVisibility(View.VISIBLE);
                        if ("1".equals(status)) {
                            content = "已领取";
                        } else if ("2".equals(status)) {
                            content = "已领完";
                        } else if ("4".equals(status)) {
                            content = "已超时";
                        } else {
                            tv_red_status.setVisibility(View.GONE);
                        }
                        tv_red_status.setText(content);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 根据状态更新红包UI
     */
    private static void changeRedUI(Context context, String id, RelativeLayout rl_red_bg, TextView tv_red_text, TextView tv_red_status) {
        //获取红包状态、标题和背景并刷新UI
        NetUtils.getInstance(context).getRedUI(id, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap success) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the status text, background code and name from data; a bg of "2"
                        // selects the grey image, and any other value the red one.
                        HashMap data = (HashMap) success.get("data");
                        String status = String.valueOf(data.get("status"));
                        String bg = String.valueOf(data.get("bg"));
                        String title = String.valueOf(data.get("name"));
                        if ("2".equals(bg)) {
                            rl_red_bg.setBackgroundResource(R.mipmap.my_red_package2);
                        } else{
                            rl_red_bg.setBackgroundResource(R.mipmap.my_red_package);
                        }
                        if (TextUtils.isEmpty(title)) {
                            title = "恭喜发财，大吉大利！";
                        }
                        tv_red_text.setText(title);
                        if (!TextUtils.isEmpty(status)) {
                            tv_red_status.setText(status);
                            tv_red_status.setVisibility(View.VISIBLE);
                        } else {
                            tv_red_status.setVisibility(View.GONE);
                        }
                    }
                });
            }

            // A failed request leaves the bubble unchanged.
            @Override
            public void fail(HashMap error) {

            }
        });
    }
}
