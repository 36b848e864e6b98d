/*
 * Hosts the app's main screen: a bottom-tab area (fl_content) whose fragments are built from link
 * maps and cached by url, and a mall web container (fl_content_webview) that becomes the default
 * view half a second after creation unless the launch intent asks for the tab home. Creation also
 * puts up two splash paths over the content: a third-party splash ad in relativeLayout_main,
 * enabled by stored flags, and a server-configured splash (custom image with countdown, or a
 * chuanshanjia fragment). Most exits of the server-configured splash end in gotoH5MainIndex and
 * the one-time showSthDialog. handler drives the splash countdown, while mHandler routes push
 * alias retries and fetched goods to detail screens. Push broadcasts, EventBus front-of-app events
 * and the clipboard feed product lookups and a search dialog, and the registrations made in
 * onCreate are released in onDestroy.
 */
package com.by.yuquan.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.anythink.splashad.api.IATSplashEyeAd;
import com.bumptech.glide.Glide;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.dialog.ActivityDialog;
import com.by.yuquan.app.base.dialog.AgreenMentDialog;
import com.by.yuquan.app.base.dialog.IntelligentSearchDialog1;
import com.by.yuquan.app.base.dialog.LoadingDialog;
import com.by.yuquan.app.base.utils.CacheUtils;
import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.base.utils.NetworkUtils;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.base.utils.ToolsUtils;
import com.by.yuquan.app.base.utils.module.ChanShanJiaUtil;
import com.by.yuquan.app.base.utils.module.IMSdkUtils;
import com.by.yuquan.app.component.BottomTab_1;
import com.by.yuquan.app.component.MoveMenu;
import com.by.yuquan.app.jpush.LocalBroadcastManager;
import com.by.yuquan.app.service.ConfigService;
import com.by.yuquan.app.service.DownLoadService;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.UpdateService;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.webview.AutoWebViewFragment1;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.felipecsl.gifimageview.library.GifImageView;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabAcitivity extends BaseActivity{

	/**
	 * Floating menu taken in initView; hidden while a custom splash image is up, shown by
	 * showSthDialog, and on tab changes handled by switchMoveMenu.
	 */
	private MoveMenu moveMenu;
	@BindView(R.id.bottom_tab)
	public BottomTab_1 bottom_tab;
	@BindView(R.id.content_layout)
	public FrameLayout content_layout;
	@BindView(R.id.fl_content_webview)
	public FrameLayout fl_content_webview;
	@BindView(R.id.fl_content)
	public FrameLayout fl_content;

	@BindView(R.id.img_top_layout)
	public LinearLayout img_top_layout;
	/**
	 * Index of the selected bottom tab, saved and restored with instance state; comparing it with
	 * a new selection detects a repeat tap on tab 0.
	 */
	private int currentPostion = 0;
	/**
	 * Tab fragments keyed by their link url, so returning to a tab reuses its fragment instead of
	 * building another; tabs that share a url share one fragment.
	 */
	private HashMap<String, BaseFragment> tabFragment = new HashMap<String, BaseFragment>();
	AutoWebViewFragment1 autoWebViewFragment1;
	public boolean isGrideGlobal = false;
	@BindView(R.id.welcome_logo_img)
	public ImageView welcome_logo_img;

	@BindView(R.id.iv_bg)
	public GifImageView iv_bg;
	@BindView(R.id.ll_jump)
	public LinearLayout ll_jump;
	@BindView(R.id.tv_time)
	public TextView tv_time;
	@BindView(R.id.rl_splash_ad_layout)
	public RelativeLayout rl_splash_ad_layout;

	/**
	 * Static, so the H5 home page opens at most once per process: gotoH5MainIndex clears it after
	 * starting that page, and later instances of this screen skip the jump.
	 */
	public static boolean GOTOH5MAIN = true;
	private LoadingDialog loadingDialog;
	/**
	 * Created in initSplashAd, which onCreate runs before onResume, notAds or any ad callback can
	 * post to it; it carries the splash countdown and runs ad results on the main thread.
	 */
	private  Handler handler;
	/**
	 * Lets showSthDialog act only once per activity instance, because several splash exit paths
	 * call it.
	 */
	private boolean isOnlyOnce = true;
	/**
	 * Timestamp baseline for the Logi timing messages; each timed step logs against it and then
	 * resets it to the current time.
	 */
	long stepStart = 0;
	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 stepStart = System.currentTimeMillis();
		long createStart = stepStart;
		setContentView(R.layout.maintabacitivity_layout);
		// IM setup failures are only printed, so the rest of the screen still builds.
		try {
			//初始化IM
			IMSdkUtils.initBYImSystem(this);
			IMSdkUtils.initBYIm(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Logi.i("MainTabAcitivity.onCreate.initBYImSystem"+(stepStart-System.currentTimeMillis()));
		stepStart = System.currentTimeMillis();
		// Binding must come before setHangBang, initView and the splash code, which all touch the
		// bound views.
		unbinder = ButterKnife.bind(this);
		fl_content_webview.setVisibility(View.GONE);
		// Starts the third-party splash in relativeLayout_main, or hides that layout when the
		// splash is not enabled.
		setHangBang();

		// Adds the mall web fragment and schedules the switch to it half a second later.
		initMallHome();
		setQidongBg();
		// Pairs with the unregister in onDestroy; onEventSth receives events from here on.
		EventBus.getDefault().register(this);
		initView();
		 registerMessageReceiver();
		AppApplication.IS_SHOW_SEARCH = false;
		// Must run before onResume, which posts to the handler this creates.
		initSplashAd();
		// When the check reports true, the web view cache is cleared one second later on mHandler.
		UpdateService.checkIsUpdateHtml(this, new AppUtils.CheckIsUpdatedHtmlLister() {
			@Override
			public void updated(boolean isUpdated) {
				try {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (isUpdated) {
								CacheUtils.getInstance().clearWebViewCacheData();
							}
						}
					}, 1000);
				}catch (Exception e){

				}
			}
		});
		AppUtils.getAvailMemory(this);
		try {
			// Stores this instance on the application object; a failure is only logged.
			AppApplication.getApplication().mainTabAcitivity = this;
		}catch (Exception e){
			Logi.e(e);
		}
		Logi.i("MainTabAcitivity.onCreate.getAvailMemory:"+(stepStart-System.currentTimeMillis()));
		stepStart = System.currentTimeMillis();
		try {
			//收到这个参数时进入淘客首页
			String auto_shop_json = getIntent().getStringExtra("AUTO_SHOP_JSON");
			// The extra must carry its own key as its value; then the tab home is shown and tab 5
			// is selected, and the delayed switch to the mall in initMallHome is skipped for the
			// same reason.
			if("AUTO_SHOP_JSON".equals(auto_shop_json)){
				toTaokeHome();
				Logi.i("MainTabAcitivity.AUTO_SHOP_JSON.toTaokeHome"+(stepStart-System.currentTimeMillis()));
				bottom_tab.performClickTab(5);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		Logi.i("MainTabAcitivity.onCreate>cost ms"+(System.currentTimeMillis()-createStart));
	}



	/**

	 *弹窗
	 */
	private void showSthDialog() {
		// Runs once the splash ends: app update check, floating menu made visible, then any
		// activity alert from the home content. Later calls find the flag cleared and do nothing.
		if(isOnlyOnce){
			isOnlyOnce = false;
			UpdateAppUtil.getInstance(this).updateApp(false,null);
			moveMenu.setVisibility(View.VISIBLE);
			createActivityDialog();
		}
	}

	/**
	 * 更换开屏页背景
	 */
	private void setQidongBg(){
		// Both splash views get the welcome image; on a notch screen img_top_layout is also sized
		// to the status bar height.
		ScreenTools.instance(this);
		if(ScreenTools.hasNotchScreen(this)){
			LinearLayout.LayoutParams layoutParameter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenTools.instance(this).getStatusBarHeight());


			img_top_layout.setLayoutParams(layoutParameter);
			ImageUtils.setBigImgBackground(this, welcome_logo_img, R.mipmap.welcome);
			img_top_layout.setLayoutParams(layoutParameter);
			ImageUtils.setBigImgBackground(this, rl_splash_ad_layout, R.mipmap.welcome);
		}else{
			ImageUtils.setBigImgBackground(this, rl_splash_ad_layout, R.mipmap.welcome);
			ImageUtils.setBigImgBackground(this, welcome_logo_img, R.mipmap.welcome);
		}
	}


	/**
	 * 从h5接口跳转首页
	 * @return
	 */
	private boolean gotoH5MainIndex(){

		// Acts only when the app has an H5 home entry and the static flag is still set. The link
		// may arrive as a Gson LinkedTreeMap or a plain HashMap; a HashMap is copied into a
		// LinkedTreeMap of url, type and label strings, so a missing key becomes the text "null".
		// Returns true whenever both conditions hold, even if starting the page threw, and in that
		// case the flag stays set.
		if(AppApplication.H5_SHOUYE!=null&&GOTOH5MAIN){
			try {
				// Turns off the transition animation for the jump.
				MainTabAcitivity.this.overridePendingTransition(0,0);
				if(AppApplication.H5_SHOUYE.get("link") instanceof LinkedTreeMap) {
					LinkedTreeMap linkMap = (LinkedTreeMap) AppApplication.H5_SHOUYE.get("link");
					ActivityManager.getInstance().startActivity(MainTabAcitivity.this,linkMap);
				} else {
					HashMap link = (HashMap) AppApplication.H5_SHOUYE.get("link");
					LinkedTreeMap linkMap = new LinkedTreeMap();
					linkMap.put("url", String.valueOf(link.get("url")));
					linkMap.put("type", String.valueOf(link.get("type")));
					linkMap.put("label", String.valueOf(link.get("label")));
					ActivityManager.getInstance().startActivity(MainTabAcitivity.this,linkMap);
				}
				GOTOH5MAIN = false;
			}catch (Exception e){

			}
			return  true;
		}else{
			return false;
		}

	}



	/**
	 * 初始化开屏页广告
	 */
	private void initSplashAd() {
		// The handler's only message, what 1, carries the seconds left in obj. Each tick shows the
		// new count and sends itself again after 1000 ms, and a 0 ends the splash. With 3 from
		// showCustomAds the text reads 3s, the ticks show 2s, 1s and 0s, and the fourth tick,
		// about 4 s in, hides the layout, jumps to the H5 home and shows the one-time dialogs.
		stepStart = System.currentTimeMillis();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Any tick also closes the loading dialog if it is showing.
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				switch (msg.what) {
					case 1:
						try {
						int time = (int) msg.obj;

						if (time == 0) {
							handler.removeMessages(0);
							// Hiding is posted rather than done inline, so it runs after this
							// tick's H5 jump and dialog calls have returned.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (rl_splash_ad_layout != null) {
										rl_splash_ad_layout.setVisibility(View.GONE);
									}
									Logi.i("MaintabActivity.rl_splash_ad_layout:cost ms"+(System.currentTimeMillis()-stepStart));
									stepStart = System.currentTimeMillis();
								}
							}, 0);
							gotoH5MainIndex();
							showSthDialog();
						} else {
							time--;
							tv_time.setText(time + "s");
							Message message = new Message();
							message.what = 1;
							message.obj = time;
							Logi.i("MaintabActivity.handler:cost ms"+(System.currentTimeMillis()-stepStart));
							stepStart = System.currentTimeMillis();
							handler.sendMessageDelayed(message, 1000);
						}
						}catch (Exception e){
							// An obj that is not an Integer ends the splash here, without the H5
							// jump.
							if (rl_splash_ad_layout != null) {
								rl_splash_ad_layout.setVisibility(View.GONE);
							}
							showSthDialog();
						}
						break;
				}
			}
		};

		requestSplashAdData();
	}

	/**
	 * Shared exit when there is no ad to show: the H5 home jump happens at once, while the splash
	 * layout stays up one more second before it is hidden and the one-time dialogs run. It uses
	 * handler, so initSplashAd must have run.
	 */
	private void notAds(){
		gotoH5MainIndex();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (rl_splash_ad_layout != null) {
					rl_splash_ad_layout.setVisibility(View.GONE);
				}
				showSthDialog();
			}
		}, 1000);
	}

	private void requestSplashAdData() {
		// Fetches the ad config and handles it on handler. data.ad-config decides the path: empty,
		// or a STATUS other than "1", means no ad; TYPE "1" shows the custom image, TYPE "2" the
		// chuanshanjia splash, and any other value no ad. The success handling is wrapped, so a
		// cast or key error ends the splash with the H5 jump and the dialogs.
		ConfigService.getInstance(this).getAdInfo(new OnLoadListener<HashMap>() {

			@Override
			public void success(final HashMap response) {
				handler.post(new Runnable() {
					@Override
					public void run() {
					try {
						Logi.i("MaintabActivity.requestSplashAdData:cost ms"+(System.currentTimeMillis()-stepStart));
						stepStart = System.currentTimeMillis();
						HashMap data = (HashMap) response.get("data");
						HashMap imgConfig = (HashMap) data.get("ad-config");
						HashMap chuanshanjiaConfig = (HashMap) data.get("chuanshanjia-config");
						if (chuanshanjiaConfig == null) {
							chuanshanjiaConfig = new HashMap();
						}
						if (imgConfig == null || imgConfig.size() <= 0) {
							notAds();
							return;
						}
						String status = String.valueOf(imgConfig.get("STATUS"));
						String types = String.valueOf(imgConfig.get("TYPE"));
						String Andurl = String.valueOf(imgConfig.get("ANDROID_IMG"));
						String iosurl = String.valueOf(imgConfig.get("IOS_IMG"));
						// TIMES falls back to 3 when absent or not an integer; showCustomAds also
						// turns 0 or less into 3.
						int time = 3;
						try {
							time = Integer.valueOf(String.valueOf(imgConfig.get("TIMES")));
						} catch (Exception e) {
							time = 3;
						}

						LinkedHashMap jumpTarget = new LinkedHashMap();
						try {
							jumpTarget = new Gson().fromJson(String.valueOf(imgConfig.get("JUMP_TARGET")), LinkedHashMap.class);
						} catch (Exception e) {
							jumpTarget =new LinkedHashMap();
						}
						// A missing JUMP_TARGET parses from "null" to null.
						if (jumpTarget == null) {
							jumpTarget = new LinkedHashMap();
						}
						//穿山甲广告显示形式
						String unionType = String.valueOf(imgConfig.get("UNION_TYPE"));
						String unionLogo = String.valueOf(imgConfig.get("UNION_LOGO"));
						String unionText = String.valueOf(imgConfig.get("UNION_TEXT"));
						String unionBanner = String.valueOf(imgConfig.get("UNION_BANNER"));
						String cshjAppid = String.valueOf(chuanshanjiaConfig.get("APPID"));
						String cshjKaiping = String.valueOf(chuanshanjiaConfig.get("AD_OPEN_SCREEN"));
						String cshjChaping = String.valueOf(chuanshanjiaConfig.get("AD_EXCITATION_VIDEO"));

						if (!"1".equals(status)) {
							notAds();
							return;
						}
						if("1".equals(types)){
							/**************只有启动页********************/
							LinkedTreeMap jumpLink = new LinkedTreeMap();
							jumpLink.put("url",String.valueOf(jumpTarget.get("url")));
							jumpLink.put("label",String.valueOf(jumpTarget.get("label")));
							jumpLink.put("type",String.valueOf(jumpTarget.get("type")));
							showCustomAds(Andurl,jumpLink,time);
						}else if("2".equals(types)){
							// Whether to show depends on the appid saved by an earlier run, and
							// the new appid is saved only afterwards, so the first response that
							// carries an appid stores it and the ad can appear from the next
							// launch.
							String cshjApp = (String) SharedPreferencesUtils.get(MainTabAcitivity.this, "chuanshanjia_appid", "");
							if(!TextUtils.isEmpty(cshjApp)&&!"null".equals(cshjApp)){
								showChuansjAds(unionType,unionLogo,unionText,unionBanner);
							}else {
								notAds();
							}
							if(!TextUtils.isEmpty(cshjAppid)&&!"null".equals(cshjAppid)){//能取到穿山甲的appid存起来
								SharedPreferencesUtils.put(MainTabAcitivity.this,"chuanshanjia_appid",cshjAppid);
								SharedPreferencesUtils.put(MainTabAcitivity.this,"chuanshanjia_open_screen",cshjKaiping);
								SharedPreferencesUtils.put(MainTabAcitivity.this,"chuanshanjia_excitation_video",cshjChaping);
							}
						}else{
							notAds();
						}
					} catch (Exception e) {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						if (rl_splash_ad_layout != null) {
							rl_splash_ad_layout.setVisibility(View.GONE);
						}
						gotoH5MainIndex();
						showSthDialog();
						e.printStackTrace();
					}
					}
				});

			}

			@Override
			public void fail(final HashMap response) {
				// A failed request hides the splash and shows the dialogs, without the H5 home
				// jump.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						if (rl_splash_ad_layout != null) {
							rl_splash_ad_layout.setVisibility(View.GONE);
						}
						showSthDialog();
					}
				});
			}
		});
	}

	/**
	 * UNION_TYPE picks what the splash fragment shows: 1, or any unknown or unparsable value,
	 * gives no image and no text; 2 gives the logo with the text; 3 the banner with the text. For
	 * example "3" passes banner and text, while "x" parses to 1 and passes two empty strings.
	 */
	private void showChuansjAds(String unionType, String logo, String text,String banner){
		String imageUrl;
		int type;
		try {
			type = Integer.valueOf(unionType);
		}catch (Exception e){
			type = 1;
		}
		switch (type){
			case 1:
				imageUrl = "";
				text = "";
				break;
			case 2:
				imageUrl = logo;
				break;
			case 3:
				imageUrl = banner;
				break;
			default:
				imageUrl = "";
				text = "";
		}
		// The click listener is how the fragment ends the splash: it hides the layout and runs
		// notAds. A null fragment also falls back to notAds.
		Fragment fragment = ChanShanJiaUtil.getSplashFragment(type,imageUrl,text, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (rl_splash_ad_layout != null) {

					rl_splash_ad_layout.setVisibility(View.GONE);
					notAds();
				}
			}
		});
		if(fragment!=null){
			try {
				// The two ad containers exclude each other: this path shows the fragment container
				// and hides the custom image area.
				custom_ads_layout.setVisibility(View.GONE);
				findViewById(R.id.chuanshanjia_ads_layout).setVisibility(View.VISIBLE);
			}catch (Exception e){

			}
			getSupportFragmentManager().beginTransaction().add(R.id.chuanshanjia_ads_layout, fragment).commit();
		}else {
			notAds();
		}

	}
	/**
	 * Container for the custom image splash; showCustomAds and showChuansjAds toggle it against
	 * chuanshanjia_ads_layout.
	 */
	@BindView(R.id.custom_ads_layout)
	RelativeLayout custom_ads_layout;

	/**
	 * Shows a configured image full screen with a skip button and a countdown. An empty or "null"
	 * url, or a null file from ToolsUtils.getAdFileFromNet, falls back to notAds. Tapping the
	 * image opens jumpLink, and tapping skip only ends the splash. The countdown keeps running
	 * after either tap, so its end still calls gotoH5MainIndex and showSthDialog, and the once
	 * flag makes that second showSthDialog call do nothing.
	 */
	private void showCustomAds(String Andurl,LinkedTreeMap jumpLink,int times){
		try {
			custom_ads_layout.setVisibility(View.VISIBLE);
			findViewById(R.id.chuanshanjia_ads_layout).setVisibility(View.GONE);
		}catch (Exception e){

		}
		try {
			if(TextUtils.isEmpty(Andurl)||"null".equals(Andurl)){
				notAds();
			}else{
				if (rl_splash_ad_layout != null) {
					rl_splash_ad_layout.setVisibility(View.VISIBLE);
				}
				if (ll_jump != null) {
					ll_jump.setVisibility(View.VISIBLE);
				}
				// The floating menu stays hidden under the ad until showSthDialog shows it again.
				if (moveMenu != null) {
					moveMenu.setVisibility(View.GONE);
				}
				File  imgfile = ToolsUtils.getAdFileFromNet(this, Andurl);
				if (imgfile != null) {
					RelativeLayout.LayoutParams fullScreen = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
							, RelativeLayout.LayoutParams.MATCH_PARENT);
					iv_bg.setLayoutParams(fullScreen);
					// Glide decodes at screen size and shows a half-size thumbnail first.
					Glide.with(this)
							.load(imgfile)
							.override(ScreenTools.instance(this).getScreenWidth(),ScreenTools.instance(this).getScreenHeight())
							.thumbnail(0.5f)
							.into(iv_bg);
					iv_bg.setOnClickListener(view -> {
						if (!ClickUtils.isFastClick()) return;
						ActivityManager.getInstance().startActivity(MainTabAcitivity.this, jumpLink);

						if (rl_splash_ad_layout != null) {

							rl_splash_ad_layout.setVisibility(View.GONE);
						}
						showSthDialog();
					});
					ll_jump.setOnClickListener((View view) -> {
						if (rl_splash_ad_layout != null) {

							rl_splash_ad_layout.setVisibility(View.GONE);
						}
						showSthDialog();
					});
					if (times <= 0) {
						times = 3;
					}
					tv_time.setText(times + "s");
					//倒计时
					Message message = new Message();
					message.what = 1;
					message.obj = times;
					handler.sendMessageDelayed(message, 1000);
				}else {
					if (rl_splash_ad_layout != null) {
						rl_splash_ad_layout.setVisibility(View.GONE);
					}
					notAds();
				}
			}
		} catch (Exception e) {
			// An exception on this path only hides the splash; no dialog or H5 jump follows from
			// it.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (rl_splash_ad_layout != null) {
				rl_splash_ad_layout.setVisibility(View.GONE);
			}
		}
	}


	private void createAgreementDialog(){
		// Needs a network. It then asks for the agreement text only while the stored isAgree is
		// "2", the default when nothing is stored. Answering the dialog writes "1" or "0", so the
		// request is not made again.
		if(!NetworkUtils.isNetWorkAvailable(this)){
			ToastUtils.showCenter(this,"网络异常，请检查网络连接");
			return;
		}
		String isAgree = ""+SharedPreferencesUtils.get(this,"isAgree","2");
		if("2".equals(isAgree)){
			requestAgreementTipsData();
		}
	}


	private void requestAgreementTipsData(){
		MySelfService.getInstance(this).getAgreementTips(new OnLoadListener<HashMap>() {

			@Override
			public void success(final HashMap response) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							HashMap data =(HashMap) response.get("data");
							String tips =String.valueOf(data.get("tips"));
							if (!TextUtils.isEmpty(tips)) {
								new AgreenMentDialog(MainTabAcitivity.this, 0,tips,new AgreenMentDialog.OnJumpListener() {
									@Override
									public void onClick(boolean isagree) {
										if(isagree){
											SharedPreferencesUtils.put(MainTabAcitivity.this,"isAgree","1");
										}else{
											SharedPreferencesUtils.put(MainTabAcitivity.this,"isAgree","0");
										}
									}
								}).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

			}

			@Override
			public void fail(final HashMap response) {
			}
		});
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	@Override
	protected void onResume() {
		// IS_BOTTOM_ZHIBO asks for tab 0 once: the click is posted to handler and the flag is
		// cleared straight away.
		super.onResume();

		if(AppApplication.IS_BOTTOM_ZHIBO){
			handler.post(new Runnable() {
				@Override
				public void run() {
					bottom_tab.performClickTab(0);
				}
			});
		}

		AppApplication.IS_BOTTOM_ZHIBO = false;
	}


	@Override
	protected void onPause() {
		super.onPause();

	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Selects the saved tab again, which rebuilds or reuses its fragment through the tab
		// listener.
		currentPostion = savedInstanceState.getInt("position");
		if (bottom_tab!=null)
			bottom_tab.performClickTab(currentPostion);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@SuppressLint("MissingSuperCall")
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the tab position is written here.
		outState.putInt("position", currentPostion);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 淘宝渠道认证结果 (5) was asked for by the web page in front: hand it on to its fragment
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			try {
				// Only web fragments whose view is on screen get the result, so a hidden one, such
				// as the mall page while the tab home is up, does not.
				if (requestCode == 5 && fragment instanceof AutoWebViewFragment1 && fragment.getView() != null && fragment.getView().isShown())
					fragment.onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				Logi.e(e);
			}
		}
	}



	private void initView() {
		// Wires tab selection, then fills the tabs from AppApplication.FOOTERDATA and takes the
		// MoveMenu instance. Without the tab view it does nothing.
		if (bottom_tab==null)
			return;
		bottom_tab.setOnSelectChangedLister(new BottomTab_1.onSelectChangedLister() {
			@Override
			public void onchanged(final int postion, View view) {
				try {
					// Tab 2 has no fragment: it swaps to the mall web container and hides the tab
					// bar, much like toMallHome, without changing currentPostion.
					if (postion == 2) {
						fl_content_webview.setVisibility(View.VISIBLE);
						bottom_tab.setVisibility(View.GONE);
						fl_content.setVisibility(View.GONE);
						return;
					}
					// Each tab view's tag holds its config map; the link's url, label and type are
					// copied as strings into a new map for ActivityManager.
					LinkedTreeMap root = (LinkedTreeMap) view.getTag();
					LinkedTreeMap link = (LinkedTreeMap) root.get("link");
					final String url = String.valueOf(link.get("url"));
					final String label = String.valueOf(link.get("label"));
					final String type = String.valueOf(link.get("type"));
					LinkedTreeMap<String,String> map = new LinkedTreeMap();
							map.put("url",url);
							map.put("type",type);
							map.put("label",label);
					// A cached fragment is switched to directly; otherwise ActivityManager builds
					// one through a callback that caches it under the url with the tag botton_tab_
					// plus the position.
					BaseFragment fragment = tabFragment.get(url);
					if (fragment == null) {
						ActivityManager.getInstance().getFragmentFromLink(MainTabAcitivity.this, map, new ActivityManager.OnGetFragmentCallbcak() {
									@Override
									public void callbackFragment(BaseFragment fragment) {
										if (fragment != null) {
											fragment.setFragmentTag("botton_tab_"+postion);
											tabFragment.put(url, fragment);
										}
										// Tapping tab 0 while already on it posts an EventBus
										// Message with what 11.
										if(currentPostion==0&&postion==0){
											Message message = new Message();
											message.what = 11;
											EventBus.getDefault().post(message);
										}
										currentPostion = postion;
										// commitAllowingStateLoss lets the switch go through even
										// after the state has been saved.
										switchFragment(R.id.fl_content, fragment).commitAllowingStateLoss();
										switchMoveMenu(currentPostion);
									}
								}
						);

					} else {
						if(currentPostion==0&&postion==0){
							Message message = new Message();
							message.what = 11;
							EventBus.getDefault().post(message);
						}
						currentPostion = postion;
						switchFragment(R.id.fl_content, fragment).commitAllowingStateLoss();
						switchMoveMenu(currentPostion);
					}
				} catch (Exception e) {
					Log.i("MainTabAcitivity","=======error=====");
				}
			}
		});
		bottom_tab.setItems(AppApplication.FOOTERDATA);
		moveMenu = MoveMenu.getInstance(this);
	}

	private void switchMoveMenu(int currentPostion){
		// While getCloseStatus is false, tab 0 shows the menu and every other tab hides it; while
		// it is true the visibility is left as it is.
		if(!moveMenu.getCloseStatus()){
			if(currentPostion==0){
				moveMenu.setVisibility(View.VISIBLE);
			}else{
				moveMenu.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A running instance can be steered: gohome "/home" selects tab 0, and a tab_index above 0
		// selects that tab. A missing tab_index reads as -1 and is ignored, as is 0, so tab 0 is
		// reached only through gohome.
		String tag = intent.getStringExtra("gohome");
		if ("/home".equals(tag)) {
			if (bottom_tab!=null) {
				bottom_tab.performClickTab(0);
			}
		}

		int tabIndex = intent.getIntExtra("tab_index", -1);
		if (tabIndex > 0) {
			try {
			bottom_tab.performClickTab(tabIndex);
			}catch (Exception e){

			}
		}


		super.onNewIntent(intent);
	}



	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}


	private void setAlias() {
		// Queues MSG_SET_ALIAS with the text "alias"; mHandler passes it to
		// JPushInterface.setAliasAndTags.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "alias"));
	}



	final String TAG = "jpush";

	/**
	 * The what code for alias requests on mHandler, separate from the goods codes 11, 12, 21 and
	 * 31.
	 */
	private static final int MSG_SET_ALIAS = 1001;

	/**
	 * 给jpush设置别名tag传递方法
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i(TAG, logs);
					break;

				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i(TAG, logs);

					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
					break;

				default:
					logs = "Failed with errorCode = " + code;
					Log.e(TAG, logs);
			}

		}
	};

	/**
	 * Created with the activity on the main thread, so its messages run there. MSG_SET_ALIAS sets
	 * the push alias; 11 and 12 open ShopTaobaoInfoactivity, 21 ShopJingDongInfoactivity and 31
	 * ShopPddInfoactivity, each with obj as the "good" extra. getGoodsInfo puts the goods type in
	 * what, so an unlisted type such as 41 only reaches the log.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:

					Log.d(TAG, "Set alias in handler.");

					JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
					break;

				case 12:
				case 11:
					// String.valueOf turns a null obj into "null", which this test turns away for
					// 11 and 12.
					if(!TextUtils.isEmpty(String.valueOf(msg.obj))&&!"null".equals(String.valueOf(msg.obj))){
						Intent intentTo = new Intent();
						intentTo.setClass(MainTabAcitivity.this, ShopTaobaoInfoactivity.class);
						intentTo.putExtra("good",(HashMap)msg.obj);
						startActivity(intentTo);
					}
					break;
				case 21:
					if(!TextUtils.isEmpty(String.valueOf(msg.obj))){
						Intent intentTo = new Intent();
						intentTo.setClass(MainTabAcitivity.this, ShopJingDongInfoactivity.class);
						intentTo.putExtra("good",(HashMap)msg.obj);
						startActivity(intentTo);
					}
					break;
				case 31:
					if(!TextUtils.isEmpty(String.valueOf(msg.obj))){
						Intent intentTo = new Intent();
						intentTo.setClass(MainTabAcitivity.this, ShopPddInfoactivity.class);
						intentTo.putExtra("good",(HashMap)msg.obj);
						startActivity(intentTo);
					}
					break;
				default:
					Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventSth(Message msg) {
		switch (msg.what) {
			// MSG_ON_FRONT reads the clipboard for the search prompt and then checks for a user grade
			// upgrade. 79 only relabels the update button.
			case AppApplication.MSG_ON_FRONT://需要升级
				checkClipBoard();
				checkIsUpgrade();

				break;
			case 79:
				/***设置更新状态***/
				UpdateAppUtil.getInstance(this).setText("立即更新");
				break;
		}
	}

	private void checkClipBoard() {
		/*******************获取剪切板******************/
		try {
			// The read is posted to the decor view and runs later on the main thread. Only the
			// first clip item is read, coerced to text. Blank text clears IS_ON_FRONT; otherwise a
			// search is sent only while IS_ON_FRONT is true, and the flag is cleared first, so one
			// front event gives at most one request.
			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					try {
						ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);//获取系统剪贴板
						if(!cmb.hasPrimaryClip()){
							return;
						}
						ClipData clipData = cmb.getPrimaryClip();//获取剪贴板中的内容
						if(clipData.getItemCount()>0){
							CharSequence cliptext = clipData.getItemAt(0).coerceToText(MainTabAcitivity.this);//获取剪贴板中的文本内容
							if (cliptext != null) {
								String cs = String.valueOf(cliptext);
								if (cs == null || TextUtils.isEmpty(cs.trim())) {
									AppApplication.IS_ON_FRONT = false;
									return;
								}
								if (AppApplication.IS_ON_FRONT){
									AppApplication.IS_ON_FRONT = false;
									requestIntelligentSearch(cs);
								}

							}
						}

					}catch (Exception e){
						Logi.e(e);
					}
				}
			});

		}catch (Exception e ){
			e.printStackTrace();
		}
		/*******************获取剪切板******************/
	}


	/**************************智能搜索功能始***************************************/
	private void requestIntelligentSearch(String content){
		// Asks the server about the clipboard text. Each result map has str set to that text and
		// isqingchu from the server; a non-empty goods_detail adds obj and convert_str. On success
		// the dialog appears only if istanchuang is "1"; a parse error or a failed request shows
		// it anyway, with isqingchu "1".
		GoodService.getInstance(this).getTanChuang(content, new OnLoadListener<HashMap>() {

			private String isTanchuang;
			private HashMap goodsDetail;
			private  HashMap<String, Object> hashMap;

			@Override
			public void success(final HashMap response) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {

						hashMap = new HashMap<>();
						hashMap.put("str", content);
						try {
							HashMap data = (HashMap) response.get("data");
							 isTanchuang = String.valueOf(data.get("istanchuang"));
							String isqingchu = String.valueOf(data.get("isqingchu"));
							String convertStr = String.valueOf(data.get("convert_str"));
							try {
								goodsDetail = (HashMap) data.get("goods_detail");
							} catch (Exception e) {
								goodsDetail = null;
							}
							if (goodsDetail != null && goodsDetail.size() > 0) {
								hashMap.put("obj", goodsDetail);
								hashMap.put("convert_str", convertStr);
							}
							hashMap.put("isqingchu", isqingchu);
							if("1".equals(isTanchuang)){
								showIntelligentSearchDialog(hashMap);
							}
						} catch (Exception e) {
							hashMap.put("isqingchu", "1");
							showIntelligentSearchDialog(hashMap);
						}
					}
				});
			}

			@Override
			public void fail(final HashMap response) {

				mHandler.post(new Runnable() {
					@Override
					public void run() {
						hashMap = new HashMap<String, Object>();
						hashMap.put("str", content);
						hashMap.put("isqingchu", "1");
						showIntelligentSearchDialog(hashMap);
					}
				});
			}
		});
	}


	private void showIntelligentSearchDialog(HashMap map){

		if(!isAlive()){
			return;
		}
		// One search dialog is created; a later result shows it again with the new content unless
		// it is still showing.
		if (intelligentSearchDialog==null&&isAlive()) {
			try {
				intelligentSearchDialog =  new IntelligentSearchDialog1(this,R.style.dialog,map);
				intelligentSearchDialog.updateContentValue(map);
				intelligentSearchDialog.show();
			}catch (Exception e){

			}
		} else if (!intelligentSearchDialog.isShowing()) {
			intelligentSearchDialog.updateContentValue(map);
			intelligentSearchDialog.show();
		}

	}

	/**************************智能搜索功能止***************************************/


	ATSplashAd splashAd;
	@Override
	protected void onDestroy() {


		// Releases what onCreate set up: the splash ad object, the local push receiver and the
		// EventBus subscription.
		if(splashAd!=null){
			try {
				splashAd.onDestory();
			}catch (Exception e ){
				Logi.e(e);
			}

		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	private MessageReceiver mMessageReceiver;
	/**
	 * Action the local push receiver listens for; KEY_EXTRAS names the JSON extra it reads.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public void registerMessageReceiver() {
		// Called from onCreate and undone in onDestroy; registers on the app's
		// LocalBroadcastManager with the system high priority.
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
	}
	/**
	 * Turns a push broadcast's extras JSON into a string map and hands it to startActivity; any
	 * error, including bad JSON, is dropped.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@RequiresApi(api = Build.VERSION_CODES.Q)
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
					String extras = intent.getStringExtra(KEY_EXTRAS);
					HashMap<String, String> extrasMap = new Gson().fromJson(extras, new TypeToken<HashMap<String, String>>() {
					}.getType());
					startActivity(MainTabAcitivity.this, extrasMap);
				}
			}catch (Exception e ){

			}
		}
	}

	/**
	 * msg_type "1" with a goods_type that parses to non-zero and a non-empty goods_id opens goods
	 * details; "2" opens the /notice page; anything else, including "1" with a bad goods_type,
	 * brings the app to the front. Example: msg_type 1, goods_type 21, goods_id x ends as a
	 * what-21 message on mHandler that opens ShopJingDongInfoactivity.
	 */
	@RequiresApi(api = Build.VERSION_CODES.Q)
	private void startActivity(Context context, HashMap<String, String> map) {

		String goods_id = map.get("goods_id");
		int goods_type = 0;
		try {
			goods_type = Integer.valueOf(map.get("goods_type"));
		} catch (Exception e) {
		}
		String msg_type = map.get("msg_type");
		//1 为跳转详情 2为跳转消息列表
		if ("1".equals(msg_type) && goods_type != 0 && !TextUtils.isEmpty(goods_id)) {
			gotoGoodDetails(context, goods_type, goods_id);
		} else if ("2".equals(msg_type)) {
			LinkedTreeMap link = new LinkedTreeMap();
			link.put("url", "/notice");
			link.put("label", "消息中心");
			ActivityManager.getInstance().startActivity(context, link);
		}else{
			AppUtils.setTopApp(context);
		}
	}

	private void gotoGoodDetails(Context context, int type, String origin_id) {

		// Every type, listed or not, goes on unchanged to getGoodsInfo.
		switch (type) {
			case 11:
			case 12:
				getGoodsInfo(type, origin_id);

				break;
			case 21:
				getGoodsInfo(type, origin_id);
				break;
			case 31:
				getGoodsInfo(type, origin_id);
				break;
			default:
				getGoodsInfo(type, origin_id);
				break;
		}
	}

	private void getGoodsInfo(final int type, String id) {
		// Picks the fetch by type and posts the result to mHandler with what set to the type. 21
		// takes the first element of a data list and sends it only when its origin_id text is
		// non-empty; 31 sends data when it is non-null; 11, 12 and every other type use
		// getGoodsInfoFromId and send data as it comes. Failures send nothing.
		switch (type) {
			case 11:
			case 12:
			default:

				GoodService.getInstance(this).getGoodsInfoFromId(id, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
					@Override
					public void success(HashMap hashMap) {
						Message message = new Message();
						message.what = type;
						message.obj = hashMap.get("data");
						mHandler.sendMessage(message);
					}

					@Override
					public void fail(HashMap hashMap) {

					}

				}, this));

				break;
			case 21:
				GoodService.getInstance(this).getmaterial_detail(String.valueOf(type), id, new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {

					@Override
					public void success(HashMap hashMap) {
						if(hashMap.get("data")!=null){
							HashMap map = null;
							try {
								if(TextUtils.isEmpty(String.valueOf(((HashMap)((ArrayList) hashMap.get("data")).get(0)).get("origin_id")))){

								}else{
									map = (HashMap) ((ArrayList) hashMap.get("data")).get(0);
									Message message = new Message();
									message.what = type;
									message.obj = map;
									mHandler.sendMessage(message);
								}
							}catch (Exception e ){

							}
						}
					}

					@Override
					public void fail(HashMap hashMap) {

					}

				}, this));
				break;
			case 31:
				GoodService.getInstance(this).getGoods_pdd_DetailFromId(id, new OnLoadListener<HashMap>() {

					@Override
					public void success(HashMap hashMap) {
						HashMap data = (HashMap)hashMap.get("data");
						if(data!=null){
							Message message = new Message();
							message.what = type;
							message.obj = data;
							mHandler.sendMessage(message);
						}
					}

					@Override
					public void fail(HashMap hashMap) {

					}
				});
				break;
		}
	}

	/*********************************************************************************/
	//监控/拦截/虚拟按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press counts (repeat count 0); it goes to exit and is
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			exit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Time of the last back press that showed the exit toast; 0 until the first such press.
	 */
	private long mExitTime;
	public void exit()  {
		// Two back presses within 2000 ms leave the app. The first press finds mExitTime at 0, so
		// the gap is large; it only shows the toast and records the time. A second press 1500 ms
		// later falls inside the window: IM is shut down, the activity finishes and the process
		// exits. At 2500 ms it counts as a first press again.
		if ((System.currentTimeMillis() - mExitTime) > 2000) {
			ToastUtils.showCenter(this,"再按一次退出程序");
			mExitTime = System.currentTimeMillis();
		} else {
			IMSdkUtils.unInitByIm(this);
			finish();
			System.exit(0);
		}
	}

	private void startDownService(){
		Intent intent = new Intent(MainTabAcitivity.this,DownLoadService.class );
		startService(intent);
	}




	private void createActivityDialog(){
		// Scans the home content list and shows an ActivityDialog for each entry named
		// edit-activity-alert, using its params map; a failure building one dialog is logged and
		// the scan goes on.
		if(AppApplication.HOMEN_CHILD_CONTENT!=null) {
			List list = AppApplication.HOMEN_CHILD_CONTENT;
			for (int i = 0; i < list.size(); i++) {
				LinkedTreeMap contentEntity = (LinkedTreeMap) list.get(i);
				if ("edit-activity-alert".equals(contentEntity.get("name"))) {
					try {
						LinkedTreeMap params = (LinkedTreeMap) contentEntity.get("params");
						ActivityDialog activityDialog = new ActivityDialog(MainTabAcitivity.this, R.style.dialog, params);
						activityDialog.show();
					} catch (Exception e) {
						Log.e("ERROR","------EDIT_ACTIVITY_ALERT--------ERROR----");
					}
				}
			}
		}
	}


	private void checkIsUpgrade(){
		// Runs only for an equity type of 1 or 2 (an unparsable type counts as 0) and a stored
		// TOKEN. The reply must have code "0" and istanchuang 1; params goes through Gson into a
		// LinkedTreeMap, the type ActivityDialog takes, and the dialog opens on the UI thread.
		if(AppApplication.USER_EQUITY_TYPE!=null){
			int type = 0;
			try {
				type = Integer.valueOf(String.valueOf(AppApplication.USER_EQUITY_TYPE.get("type")));
			}catch (Exception e ){
				type = 0;
			}
			if(type == 1||type==2){
				if(!TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(this,"TOKEN","")))){

					MySelfService.getInstance(this).checkUpUserGrade(new OnLoadListener<HashMap>() {

						@Override
						public void success(HashMap response) {
							try {
								if (response != null && "0".equals(String.valueOf(response.get("code")))) {
									HashMap data =(HashMap) response.get("data");
									int isshow =  Integer.valueOf(String.valueOf(data.get("istanchuang")));
									Gson gson = new Gson();
									String jsonStr = gson.toJson(data.get("params"));
									gson = new Gson();
									final LinkedTreeMap<String, Object> upgradeParams = gson.fromJson(jsonStr, LinkedTreeMap.class);
									if(1==isshow&&upgradeParams!=null){
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												createUserUpgradeDialog(upgradeParams);
											}
										});
									}
								}
							} catch (Exception e) {

							}
						}

						@Override
						public void fail(final HashMap response) {
						}
					});
				}
			}
		}
	}
	/**
	 * 淘客首页
	 */
	public  void toTaokeHome(){
		try {
			// Shows the tab home: tab bar visible and clickable, fragment area visible, mall web
			// area hidden; switchMoveMenu(0) applies the tab 0 menu rule.
			bottom_tab.setClickable(true);
			bottom_tab.setVisibility(View.VISIBLE);
			fl_content.setVisibility(View.VISIBLE);
			fl_content_webview.setVisibility(View.GONE);
			//设置比价页显示状态
			switchMoveMenu(0);
		}catch (Exception e){
			Logi.e(e);
		}
	}


	/**
	 * 商城首页
	 */
	public  void toMallHome(){
		try {
			// The reverse of toTaokeHome: only the mall web area is visible, and the tab bar is
			// hidden and made unclickable.
			bottom_tab.setClickable(false);
			bottom_tab.setVisibility(View.GONE);
			fl_content.setVisibility(View.GONE);
			fl_content_webview.setVisibility(View.VISIBLE);
			//设置比价页显示状态
			switchMoveMenu(0);
		}catch (Exception e){
			Logi.e(e);
		}
	}

	/**
	 * 商城首页
	 */
	public  void initMallHome(){
		// Loads BASE_HTML_URL plus "/mall/home" into a new AutoWebViewFragment1 in
		// fl_content_webview. A background thread waits 500 ms and then, on the UI thread,
		// switches to the mall view unless the intent carries AUTO_SHOP_JSON, which onCreate
		// handles by showing the tab home.
		Logi.i("MainTabAcitivity.onCreate.initMallHome"+(stepStart-System.currentTimeMillis()));
		stepStart = System.currentTimeMillis();
		Bundle bundle = new Bundle();
		bundle.putString("url", Url.getInstance().BASE_HTML_URL+"/mall/home");

		autoWebViewFragment1 = new AutoWebViewFragment1();
		autoWebViewFragment1.setArguments(bundle);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fl_content_webview, autoWebViewFragment1 );
		ft.commit();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				MainTabAcitivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!"AUTO_SHOP_JSON".equals(getIntent().getStringExtra("AUTO_SHOP_JSON"))) toMallHome();
					}
				});
			}
		}).start();
	}


	private void createUserUpgradeDialog(LinkedTreeMap linkedTreeMap){
		try {
			ActivityDialog activityDialog = new ActivityDialog(MainTabAcitivity.this, R.style.dialog, linkedTreeMap);
			activityDialog.show();
		}catch (Exception e){

		}
	}
	/**************************开屏页广告代码***********************************/
	String PlacementId = "";

	/**************************开屏页广告代码***********************************/

	public void setHangBang() {
		// Starts the third-party splash in relativeLayout_main only when every gate passes: the
		// Logi.INTENT_STRING extra equals its own key, stored ADVERT_IS_SHOW and advert_1status
		// are "1", and advert_1advert_id is non-empty. A failed gate, a no-ad error, the ad's
		// dismissal or an exception hides the layout.
		try {
			if(!Logi.INTENT_STRING.equals(getIntent().getStringExtra(Logi.INTENT_STRING))){
				gotoMainActivity();
				return;
			}
			if (!"1".equals("" + SharedPreferencesUtils.get(this, "ADVERT_IS_SHOW", ""))) {
				Logi.i("ADVERT_IS_SHOW status not 1");
				gotoMainActivity();
				return;
			}
			if (!"1".equals("" + SharedPreferencesUtils.get(this, "advert_" + 1 + "status", ""))) {
				Logi.i("ADVERT_ status not 1");
				gotoMainActivity();
				return;
			}
			PlacementId = "" + SharedPreferencesUtils.get(this, "advert_" + 1 + "advert_id", "");
			if("".equals(PlacementId)){
				Logi.i("ADVERT_ PlacementId null");
				gotoMainActivity();
				return;
			}
			Logi.i("ADVERT_ PlacementId "+PlacementId);

			// onAdLoaded records an analytics event named after the placement id, then shows the
			// ad in relativeLayout_main.
			splashAd = new ATSplashAd(this,PlacementId, new ATSplashAdListener() {
				@Override
				public void onAdLoaded() {
					Map<String, Object> event = new HashMap<>();
					MobclickAgent.onEventObject(MainTabAcitivity.this, "" + PlacementId, event);
					splashAd.show(MainTabAcitivity.this,relativeLayout_main);
					Logi.i("onAdLoaded PlacementId" + PlacementId);
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}

				@Override
				public void onNoAdError(AdError adError) {
					Logi.i(adError.getCode() + "onNoAdError" + adError.getDesc());
					gotoMainActivity();
				}

				@Override
				public void onAdShow(ATAdInfo atAdInfo) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				}

				@Override
				public void onAdDismiss(ATAdInfo atAdInfo, IATSplashEyeAd iatSplashEyeAd) {

					gotoMainActivity();
				}

				@Override
				public void onAdClick(ATAdInfo atAdInfo) {

				}


			});
			// The ad size follows the current orientation, which is also locked to its sensor
			// variant. Landscape takes 90% of the width and the full height; portrait the full
			// width and 110% of the height, so 1080 x 2340 pixels gives 1080 x 2574; any other
			// value gives the full screen.
			ViewGroup.LayoutParams layoutParams = relativeLayout_main.getLayoutParams();
			int orientation = this.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// 横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
				layoutParams.height = getResources().getDisplayMetrics().heightPixels;
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				// 竖屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				layoutParams.width = getResources().getDisplayMetrics().widthPixels;
				layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 1.1);
			} else {
				// 未定义
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				layoutParams.width = getResources().getDisplayMetrics().widthPixels;
				layoutParams.height = getResources().getDisplayMetrics().heightPixels * 1;
			}
			// The size reaches the ad through local extras, together with ad_click_confirm_status
			// set to true.
			Map<String, Object> localMap = new HashMap<>();
			localMap.put("key_width", layoutParams.width);
			localMap.put("key_height", layoutParams.height);
			localMap.put("ad_click_confirm_status", true);
			splashAd.setLocalExtra(localMap);
			// Stores Logi.INTENT_STRING under its own key once all gates have passed.
			SharedPreferencesUtils.put(getApplicationContext(),""+ Logi.INTENT_STRING, Logi.INTENT_STRING);
			// An ad that is already cached shows at once; otherwise loadAd is called and
			// onAdLoaded shows it.
			if (splashAd.isAdReady()) {
				Logi.i("SplashAd is ready to show.");
				splashAd.show(this, relativeLayout_main);
			} else {
				Logi.i("SplashAd isn't ready to show, start to request.");
				splashAd.loadAd();
			}
			ATSplashAd.checkSplashDefaultConfigList(this, PlacementId, null);
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}catch (Exception e){
			Logi.e(e);
			relativeLayout_main.setVisibility(View.GONE);
		}
	}
	@BindView(R.id.relativeLayout_main)
	public RelativeLayout relativeLayout_main;

	private void gotoMainActivity() {
		// Ends the third-party splash by hiding relativeLayout_main; no activity is started.
		relativeLayout_main.setVisibility(View.GONE);
	}
}
