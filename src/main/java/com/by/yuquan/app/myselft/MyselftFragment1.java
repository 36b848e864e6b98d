package com.by.yuquan.app.myselft;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.component.MyselfTitleBarV3;
import com.by.yuquan.app.component.util.AutoCreateView;
import com.by.yuquan.app.login.MyLoginSelectActivity;
import com.by.yuquan.app.myselft.mymessage.MyMsgActivity;
import com.by.yuquan.app.myselft.setting.MySettingMainActivity;
import com.by.yuquan.app.service.MessageService;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.DpPxUtils;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:我的
 */
public class MyselftFragment1 extends BaseFragment {
    ATBannerView adBannerView;
    /**
     * Empty until setHangBang passes its first two gates.
     */
    String PlacementId ="";

    @BindView(R.id.nsv_scrollview)
    public NestedScrollView nsvScrollview;
    @BindView(R.id.group)
    public LinearLayout group;

    @BindView(R.id.li_imageView)
    public LinearLayout li_imageView;//挂播广告容器
    private FrameLayout ll_layout;//默认隐藏的浮层，滑动后显示
    @BindView(R.id.iv_img_bg)
    public ImageView ivImgBg;//背景图片
    @BindView(R.id.titlebar_def_13_bg)
    ImageView titlebar_def_13_bg;//标题栏背景图片
    @BindView(R.id.iv_have_message)
    ImageView ivHaveMessage;//消息
    private ImageView user_logo;//滑动之前的，我的----头像
    private TextView tv_name;//滑动之前的，我的----会员名称
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so container supplies no layout params for the root.
        View view = inflater.inflate(R.layout.myselftfragment_layout1, null);
        unbinder = ButterKnife.bind(this, view);//一定要写这句话控件才会生效
        // Paired with unregister in onDestroyView, so events arrive only while it holds views.
        EventBus.getDefault().register(this);
        ll_layout = view.findViewById(R.id.ll_layout);
        ImageUtils.setBigImgBackground(getContext(), ivImgBg,R.mipmap.myself_title_bg);
        ImageUtils.setBigImgBackground(getContext(), titlebar_def_13_bg,R.mipmap.myself_title_bg);
        // Without the global config the group keeps only its layout-defined children.
        if (AppApplication.MYSELFTCONFIG != null) {
            AutoCreateView autoCreateView = new AutoCreateView(getContext(),group,ivImgBg);
            autoCreateView.setFrompage(1);
            autoCreateView.createView(AppApplication.MYSELFTCONFIG);
        }
        return view;
    }

    private RoundImageView riv_title_img;
    private TextView tv_title_name;
    private ImageView iv_title_have_message;
    private String token;
    private Handler handler;
    private LinearLayout bingdingweixin_tishi_layout;
    private MyselfTitleBarV3 myselfTitleBarV3;
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onViewCreated( @NonNull View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created on the main thread, so runnables posted to it from the message callback update
        // views on the UI thread.
        handler = new Handler();
        user_logo = view.findViewById(R.id.user_logo);//滑动之前的，我的----头像
        tv_name = view.findViewById(R.id.tv_name);//滑动之前的，我的----会员名称
        LinearLayout ll_level = view.findViewById(R.id.ll_level);//vip 等级布局
        RelativeLayout yqm_layout = view.findViewById(R.id.yqm_layout);//邀请码布局
        riv_title_img = view.findViewById(R.id.riv_title_img);//滑动之后，我的----头像
        tv_title_name = view.findViewById(R.id.tv_title_name);//滑动之后，我的----会员名称
        iv_title_have_message = view.findViewById(R.id.iv_title_have_message);//滑动之后，我的----消息红点提示
        bingdingweixin_tishi_layout = view.findViewById(R.id.bingdingweixin_tishi_layout);//滑动之前的，我的----账户未绑定提示模块
        // Looked up by tag and may be null; onResume checks before use.
        myselfTitleBarV3 = view.findViewWithTag("myselftitlebarv3");//toolbar
        // The pivot is at the top-left so scaling shrinks toward that corner instead of the
        // centre.
        if (ll_level != null) {//基准点
            ll_level.setPivotX(0);
            ll_level.setPivotY(0);
        }
        if (yqm_layout != null) {//基准点
            yqm_layout.setPivotX(0);
            yqm_layout.setPivotY(0);
        }
        // The pivot x is 100 px from the tip's left edge, so it shrinks toward that point.
        if (bingdingweixin_tishi_layout != null) {//基准点
            bingdingweixin_tishi_layout.setPivotX(100);
            bingdingweixin_tishi_layout.setPivotY(0);
        }
        // Runs once per created view and relies on li_imageView already being bound.
        setHangBang();
        nsvScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {//滑动目标时控制显示逻辑
            @Override
            public void onScrollChange(NestedScrollView scrollView, int x, int scrollY, int oldx, int oldy) {
                //超过该距离时显示浮层
                int show_top = DpPxUtils.dip2px(getContext(), 40);
                int disappear = 25;
                //头像及等级布局缩小使用的滑动量
                int disappearValue = scrollY * (disappear - 6) / disappear;
                //字体缩小使用的滑动量
                int float_value = 5;
                // Text shrinks at a fifth of the raw offset: scrollY 100 gives 20.
                int curScrollY = (scrollY / float_value);
                if (scrollY > show_top) {
                    ll_layout.setVisibility(View.VISIBLE);
                    // From here on scrollY is capped at show_top. That only affects the alpha
                    // divisor and the scrollY == 0 checks below.
                    scrollY = show_top;
                } else {
                    ll_layout.setVisibility(View.GONE);
                }
                //按头像高度计算的缩放比例
                float scaleRatioV = (user_logo.getHeight() - disappearValue) / (float) user_logo.getHeight();
                user_logo.setScaleY(scaleRatioV);
                user_logo.setScaleX(scaleRatioV);
                // setTextSize(float) is in sp. With the same numbers, (180 - 20) / 180 * 20 ≈ 17.8
                // sp, and exactly 20 sp at the top.
                tv_name.setTextSize((user_logo.getHeight() - curScrollY) / (float) user_logo.getHeight() * 20);//textSize滑动后字体大小的调整
                if (ll_level != null) {
                    // Level, invite and bind-tip layouts scale X by the avatar's width ratio and Y
                    // by its height ratio.
                    float scaleRatioV2 = (user_logo.getWidth() - disappearValue) / (float) user_logo.getWidth();
                    ll_level.setScaleX(scaleRatioV2);
                    ll_level.setScaleY(scaleRatioV);
                    // When ll_level exists, yqm_layout and the bind-tip layout are used without
                    // checks, so the layout must contain all three together.
                    if (scrollY == 0)//控件的透明度
                    {
                        ll_level.setAlpha(1.0f);
                        yqm_layout.setAlpha(1.0f);
                        bingdingweixin_tishi_layout.setAlpha(1.0f);
                    } else {
                        // Alpha is the level layout's current Y over the clamped offset, so past
                        // show_top the divisor stays fixed at the 40 dp value.
                        ll_level.setAlpha(ll_level.getY() / scrollY);
                        yqm_layout.setAlpha(ll_level.getY() / scrollY);
                        bingdingweixin_tishi_layout.setAlpha(ll_level.getY() / scrollY);
                    }

                    if (ll_level != null) {
                        yqm_layout.setScaleX(scaleRatioV2);
                        yqm_layout.setScaleY(scaleRatioV);
                    }
                    bingdingweixin_tishi_layout.setScaleX(scaleRatioV2);
                    bingdingweixin_tishi_layout.setScaleY(scaleRatioV);
                }

                //记录等级和邀请码布局是否显示
                if (!TextUtils.isEmpty(token)) {
                    // Only the logged-in path forces the level and invite layouts back to visible
                    // at the top, and neither path hides them. The global flag is true only while
                    // scrollY is 0.
                    if (scrollY == 0) {
                        AppApplication.isLevelYqmShow = true;
                        if (ll_level != null) {
                            ll_level.setVisibility(View.VISIBLE);
                            yqm_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AppApplication.isLevelYqmShow = false;
                    }
                } else {//不登陆情况下
                    if (scrollY == 0) {
                        AppApplication.isLevelYqmShow = true;
                    } else {
                        AppApplication.isLevelYqmShow = false;
                    }
                }

            }
        });

        // Opens login only when USERINFO parses to null, as an empty string does. A logged-in tap
        // does nothing, and a parse error is swallowed.
        riv_title_img.setOnClickListener( v -> {
            String loginInfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
            try{
                HashMap userInfo = (new Gson()).fromJson(loginInfo, HashMap.class) ;
                if(userInfo==null){
                    Intent intent = new Intent(getContext(), MyLoginSelectActivity.class);
                    getActivity().startActivity(intent);
                }
            }catch (Exception e){

            }

        });
        // Same rule as the collapsed avatar.
        tv_title_name.setOnClickListener( v -> {
            String loginInfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
            try{
                HashMap userInfo = (new Gson()).fromJson(loginInfo, HashMap.class) ;
                if(userInfo==null){
                    Intent intent = new Intent(getContext(), MyLoginSelectActivity.class);
                    getActivity().startActivity(intent);
                }
            }catch (Exception e){

            }

        });

    }


    //同步toolbar的用户头像、名称和标题栏背景
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLogoEvent(Message eventCenter) {
        switch (eventCenter.what) {
            case 72:
                // Copies the name and avatar from the expanded header into the collapsed title.
                tv_title_name.setText(String.valueOf(tv_name.getText()));
                // The expanded avatar's tag must be a GlideUrl or null, since any other type
                // throws ClassCastException. A null URL shows the fallback drawable.
                GlideUrl url = (GlideUrl)user_logo.getTag();
                int corner = ScreenTools.instance(this.getContext()).dip2px(30);
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(corner)).transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this.getContext()).dip2px(30)));
                Glide.with(getContext()).load(url).apply(options).error(R.mipmap.userlogo_default).fallback(R.mipmap.userlogo_default).into(riv_title_img);
                break;
            case 76://标题栏背景：图片地址或颜色
                // A null obj becomes the text "null", which is non-empty and not http, so it goes
                // to the color branch.
                String  titlebg = String.valueOf(eventCenter.obj);
                if(!TextUtils.isEmpty(titlebg)){
                    // Matches both http and https URLs. The memory cache is bypassed and the disk
                    // keeps only the decoded resource.
                    if(titlebg.startsWith("http")){
                        Glide.with(getContext())
                                .load(titlebg)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .skipMemoryCache(true)
                                .fallback(R.mipmap.myself_title_bg)
                                .error(R.mipmap.myself_title_bg)
                                .into(titlebar_def_13_bg);
                    }else{
                        // The same color at both stops gives a flat fill from the gradient helper.
                        int[] intColors = {ColorUtil.formtColor(titlebg),ColorUtil.formtColor(titlebg)};
                        titlebar_def_13_bg.setBackground(AutoCreateView.CreateGradientDrawable(intColors));
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the scroll listener sees a login or logout done elsewhere.
        token = String.valueOf(SharedPreferencesUtils.get(getContext(),"TOKEN", ""));
        String loginInfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        Log.i("USERS","================="+loginInfo);
        HashMap userInfo  = null;
        try{
            userInfo = (new Gson()).fromJson(loginInfo, HashMap.class) ;
        }catch (Exception e){

        }
        // Only the logged-out state is set here. A logged-in collapsed title is filled by event
        // 72.
        if(userInfo==null){
            riv_title_img.setImageDrawable(getResources().getDrawable(R.mipmap.userlogo_default));
            tv_title_name.setText("点击登录");
        }
        // Refreshes the unread dots each time the page comes back.
        requestMessageNumData();
        if(myselfTitleBarV3!=null){
            myselfTitleBarV3.initData();
        }
    }

    @OnClick({R.id.ll_myselft_setting, R.id.rl_myselft_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_myselft_setting://设置页面
                settingClick();
                break;
            case R.id.rl_myselft_message://查看消息列表
                Intent intent = new Intent();
                // Messages gate on TOKEN, while settings gate on a parsed USERINFO.
                if (TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")))) {//跳转登录
                    intent.setClass(getContext(), MyLoginSelectActivity.class);
                }else{//跳转消息列表
                    intent.setClass(getContext(), MyMsgActivity.class);
                }
                getActivity().startActivity(intent);
                break;
        }
    }

    public void settingClick(){
        String loginInfo = String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", ""));
        HashMap userInfo  = null;
        try{
            userInfo = (new Gson()).fromJson(loginInfo, HashMap.class) ;
        }catch (Exception e){

        }
        if(userInfo==null){
            Intent intent = new Intent(getContext(), MyLoginSelectActivity.class);
            getActivity().startActivity(intent);
        }else {
            Intent intent = new Intent(getContext(), MySettingMainActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 消息列表获取
     */
    private void requestMessageNumData() {
        // Without a token no request is made, and the dots keep their last visibility.
        if (!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(getContext(), "TOKEN", "")))) {
            MessageService.getInstance(getContext()).getMsgList(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(final HashMap msg) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A "data" value that is not a List throws here and is caught
                                // below, leaving the dots unchanged.
                                AppApplication.MESSAGE_TYPE = (List) msg.get("data");
                                if (getIsHaveNewMessage(AppApplication.MESSAGE_TYPE)) {
                                    ivHaveMessage.setVisibility(View.VISIBLE);
                                    iv_title_have_message.setVisibility(View.VISIBLE);
                                    // Tells other subscribers the result: obj 1 when unread
                                    // messages exist, 2 when not. This fragment's own handler
                                    // ignores what 87.
                                    Message eventCenter = new Message();
                                    eventCenter.obj = 1;
                                    eventCenter.what = 87;
                                    EventBus.getDefault().post(eventCenter);
                                } else {
                                    ivHaveMessage.setVisibility(View.INVISIBLE);
                                    iv_title_have_message.setVisibility(View.INVISIBLE);
                                    Message eventCenter = new Message();
                                    eventCenter.obj = 2;
                                    eventCenter.what = 87;
                                    EventBus.getDefault().post(eventCenter);
                                }
                            } catch (Exception e) {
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
    }

    /**
     * 判断是否有新消息
     *
     * @param messageType
     */
    private boolean getIsHaveNewMessage(List<HashMap> messageType) {
        // A null or empty list means no new messages.
        if (messageType != null && messageType.size() > 0) {
            for (int i = 0; i < messageType.size(); i++) {
                HashMap item = messageType.get(i);
                String messagetype = String.valueOf(item.get("type"));
                // The read count per type is stored under "sys_msg_key" + type, default 0.
                // Example: all_total 12 with 12 read gives 0 and no dot, while all_total 13 gives
                // 1 and returns true at once.
                int read_num = Integer.valueOf(String.valueOf(SharedPreferencesUtils.get(getContext(), "sys_msg_key" + messagetype, 0)));
                // A missing or non-numeric all_total throws NumberFormatException, which the
                // caller's run() catches.
                int notRead_num = Integer.parseInt(String.valueOf(item.get("all_total"))) - read_num;
                if (notRead_num > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (adBannerView != null) {
            adBannerView.destroy();
        }
    }

    /**
     * 挂播广告
     *
     */
    public  void setHangBang() {
        try {

            String ADVERT_IS_SHOW = "" + SharedPreferencesUtils.get(getContext(), "ADVERT_IS_SHOW", "");
            // There are three gates, and each hides the container on failure. The global switch
            // must be "1", slot 4's status key ("advert_4status") must be "1", and its id key
            // ("advert_4advert_id") must be non-empty.
            if (!"1".equals(ADVERT_IS_SHOW)) {
                li_imageView.setVisibility(View.GONE);
                Logi.i("ADVERT_IS_SHOW status not 1");
                return;
            }

            String status = "" + SharedPreferencesUtils.get(getContext(), "advert_" + 4 + "status", "");
            if (!"1".equals(status)) {
                li_imageView.setVisibility(View.GONE);
                Logi.i("ADVERT_ status not 1");
                return;
            }
            // Kept in a field because the load callback uses it as the analytics event id.
            PlacementId = "" + SharedPreferencesUtils.get(getContext(), "advert_" + 4 + "advert_id", "");
            if ("".equals(PlacementId)) {
                li_imageView.setVisibility(View.GONE);
                Logi.i("ADVERT_ PlacementId null");
                return;
            }
            ATBannerView mBannerView = new ATBannerView(getContext());
            // Kept so that onDestroyView destroys the banner of this view.
            adBannerView = mBannerView;
            mBannerView.setPlacementId(PlacementId);

            mBannerView.setBannerAdListener(new ATBannerListener() {
                @Override
                public void onBannerLoaded() {
                    Map<String, Object> map = new HashMap<>();
                    // The analytics event is named by the placement id and carries no attributes.
                    MobclickAgent.onEventObject(getContext(), PlacementId + "", map);
                }

                @Override
                public void onBannerFailed(AdError adError) {

                }

                @Override
                public void onBannerClicked(ATAdInfo entity) {//关闭挂播
                    // Only the container is hidden; the banner stays attached.
                    li_imageView.setVisibility(View.GONE);
                }

                @Override
                public void onBannerShow(ATAdInfo entity) {

                }

                @Override
                public void onBannerClose(ATAdInfo entity) {
                    if (mBannerView != null) {
                        // Removes the banner only if it is still attached, then hides the
                        // container.
                        if (mBannerView.getParent() != null) {
                            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                            li_imageView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onBannerAutoRefreshed(ATAdInfo entity) {

                }

                @Override
                public void onBannerAutoRefreshFail(AdError errorInfo) {

                }
            });
            // The container is shown right away, before the load result. A failed load leaves it
            // visible, since onBannerFailed does nothing.
            mBannerView.loadAd();
            li_imageView.addView(mBannerView);
            li_imageView.setVisibility(View.VISIBLE);
        }catch (Exception e){
            // Any exception here leaves the container with whatever visibility it already had.
            Logi.e(e);
        }
    }

}
