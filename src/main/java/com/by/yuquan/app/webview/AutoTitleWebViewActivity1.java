/*
 * Hosts a web page in a screen with a custom title bar and exposes payment and QR-scan bridges to
 * the page's JavaScript. onCreate builds the message handler, title-bar controls and a pay helper,
 * then reads an optional "down_layout_data" map from the launch intent. Page calls to aliPay or
 * wxPay fetch an order from MySelfService; WeChat orders go through the handler to WxaPayUtils,
 * while Alipay results come back through the handler. The JavaScript callback is completed from
 * the handler, from onRestart, or from the scan result methods. Each time success() runs, it
 * injects scripts, applies the title, back and bottom-banner settings, and stops the refresh
 * animation.
 */
package com.by.yuquan.app.webview;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.AliPayUtil;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.app.base.utils.WxaPayUtils;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base.JsApi;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewActivity1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.wxapi.WXPayEntryActivity;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class AutoTitleWebViewActivity1 extends BaseWebViewActivity1{
    /**
     * Created in onCreate with this activity; the case-0 branch of the handler uses it to start a
     * WeChat payment.
     */
    WxaPayUtils wxaPayUtils;
    /**
     * Shared by the pay bridges and initHandler; it stays null if initHandler throws, because
     * onCreate swallows that exception.
     */
    private Handler handler;
    private TextView rightText;
    private LinearLayout rightTextLayout;
    private LinearLayout titleBar_close;
    private ImageView titleBar_close_btn;
    private RelativeLayout down_layout;
    private TextView down_tip_txt;
    private ImageView down_layout_next_icon;
    /**
     * Optional bottom-banner settings read from the launch intent; it stays null when the extra is
     * missing or is not a HashMap.
     */
    private HashMap down_layout_data = null;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initHandler();
        }catch (Exception e){}
        initTitleBarView();
        initYyView();
        wxaPayUtils = new WxaPayUtils(this);
        try{
            down_layout_data = (HashMap) getIntent().getSerializableExtra("down_layout_data");
        }catch (Exception e){}
    }

    /**
     * Gives the title bar the red gradient when the loaded URL contains BASEURL + "/h5" anywhere,
     * so "BASEURL/h5/detail" matches too, unlike the exact comparison used by the close and back
     * buttons.
     */
    private void initYyView() {
        try {
            String url = loadUrl();
            if (!TextUtils.isEmpty(url)) {
                if (url.contains(Url.getInstance().BASEURL + "/h5")) {
                    LinearLayout layout_ = findViewById(R.id.titlebar_layout);
                    layout_.setBackgroundResource(R.drawable.gradients_red_01);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds the title-bar views and turns the right-hand text into a 15dp square refresh icon with
     * no text; the close button and the refresh button each get a click handler here.
     */
    private void initTitleBarView() {
        rightText = findViewById(R.id.right_text);
        rightTextLayout = findViewById(R.id.right_text_layout);
        down_layout = findViewById(R.id.down_layout);
        down_tip_txt = findViewById(R.id.down_tip_txt);
        down_layout_next_icon = findViewById(R.id.down_layout_next_icon);
        rightText.setText("");
        rightText.setLayoutParams(new LinearLayout.LayoutParams(ScreenTools.instance(this).dip2px(15), ScreenTools.instance(this).dip2px(15)));
        rightText.setBackgroundResource(R.mipmap.reflash);
        rightTextLayout.setVisibility(View.VISIBLE);
        titleBar_close = findViewById(R.id.titleBar_close);
        titleBar_close_btn = findViewById(R.id.titleBar_close_btn);
        titleBar_close.setVisibility(View.VISIBLE);
        titleBar_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ClickUtils.isFastClick rejects are ignored, which keeps repeated
                // taps from opening several dialogs.
                if (!ClickUtils.isFastClick()) return;
                // Only an exact match with BASEURL + "/h5" asks for confirmation; any other URL
                // closes at once, and the web history is not consulted here.
                if (!TextUtils.isEmpty(loadUrl()) && loadUrl().equals(Url.getInstance().BASEURL + "/h5")) {
                    new CommomDialog(AutoTitleWebViewActivity1.this, R.style.common_dialog, "是否确定退出", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                finish();
                            }
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }).show();
                } else {
                    finish();
                }
            }
        });
        // Reloads the page and spins the icon; success() later clears the animation when the
        // reload finishes.
        rightTextLayout.setOnClickListener((v)->{
            if (!ClickUtils.isFastClick()) return;
            if(webView != null) {
                Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
                // The animation is attached only the first time, and startAnimation restarts it on
                // every later tap.
                if(rightText.getAnimation() == null) {
                    rightText.setAnimation(operatingAnim);
                }
                rightText.startAnimation(operatingAnim);
                webView.reload();
            }
        });
    }

    /**
     * Reports a WeChat payment result to the page when the user comes back to this screen.
     * WXPayEntryActivity.ERRCORD acts as a pending-result slot: -10 means nothing to report, 0 is
     * sent as "0", and any other code is sent as "-1". Resetting it to -10 afterwards keeps the
     * same result from being reported again on the next restart.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mBaseObject.payCallBack != null) {
            if (WXPayEntryActivity.ERRCORD != -10) {
                if (WXPayEntryActivity.ERRCORD == 0) {
                    mBaseObject.payCallBack.complete("0");
                } else {
                    mBaseObject.payCallBack.complete("-1");
                }
                WXPayEntryActivity.ERRCORD = -10;
            }
        }
    }

    @Override
    public int initInflater() {
        return R.layout.autotitlewebviewactiuvity_layout;
    }

    @Override
    public void setIsFullScreen(boolean isFullScreen) {
    }

    /**
     * Returns a new bridge object on each call, so getObjcet1 and getObjcet never share an
     * instance.
     */
    @Override
    public WebViewBaseObject1 getObjcet1() {
        return new MyWebViewBaseObject(this);
    }

    @Override
    public JsApi getObjcet2() {
        return new JsApi(this);
    }

    @Override
    public BaseObject getObjcet() {
        return new MyWebViewBaseObject(this);
    }

    /**
     * Fills the bottom banner from down_layout_data. String.valueOf turns a missing key into the
     * text "null", so "null" is treated like empty. For example, {tip:"Go", url: absent} shows the
     * banner with no click action and hides the arrow icon. If the tip is missing, the banner is
     * hidden. If the map itself is null, the layout keeps whatever visibility it already has.
     */
    private void showDownLayout() {
        if (down_layout_data != null) {
            String tip=String.valueOf(down_layout_data.get("tip"));
            String url=String.valueOf(down_layout_data.get("url"));
            String open_type=String.valueOf(down_layout_data.get("open_type"));
            if(!TextUtils.isEmpty(tip) && !"null".equals(tip)){
                down_tip_txt.setText(tip);
                down_layout.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(url) && !"null".equals(url)){
                    down_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            // Routes by open_type: "h5" opens AutoWebViewActivity1; "url", any
                            // unknown type and a missing type ("null") open another instance of
                            // this screen; "app" asks the system to view the URI.
                            if("h5".equals(open_type)){
                                intent.setClass(AutoTitleWebViewActivity1.this, AutoWebViewActivity1.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }else if("url".equals(open_type)){
                                intent.setClass(AutoTitleWebViewActivity1.this, AutoTitleWebViewActivity1.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }else if("app".equals(open_type)){
                                try {
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    Uri uri = Uri.parse(url);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }catch (Exception e){
                                    intent.setClass(AutoTitleWebViewActivity1.this, AutoTitleWebViewActivity1.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                }
                            }else {
                                intent.setClass(AutoTitleWebViewActivity1.this, AutoTitleWebViewActivity1.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        }
                    });
                }else{
                    down_layout_next_icon.setVisibility(View.GONE);
                }
            }else{
                down_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The bridge object the page calls. The two-argument methods store the page's
     * CompletionHandler so the result can be delivered later from the activity. The one-argument
     * forms keep no callback and ignore failures.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {

        public MyWebViewBaseObject(Context context) {
            super(context);
        }

        @JavascriptInterface //仍然必不可少
        public void aliPay(String data, CompletionHandler<String> handler) {
            // Inside this method, "handler" means the CompletionHandler parameter, which is why
            // the activity's Handler is reached as AutoTitleWebViewActivity1.this.handler below.
            payCallBack = handler;

            MySelfService.getInstance(AutoTitleWebViewActivity1.this).getUpgrade_agentinfo(data, "1", "alipay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap data) {
                    // Reads data.orderInfo from the service reply and hands it to AliPayUtil with
                    // the activity handler and the code 1; the case-1 branch of initHandler reads
                    // the result as a Map holding resultStatus.
                    AliPayUtil.alpay(AutoTitleWebViewActivity1.this, ((JsonObject) data.get("data")).get("orderInfo").getAsString(), AutoTitleWebViewActivity1.this.handler, 1);
                }

                @Override
                public void fail(HashMap data) {
                    // A failed order request reports "-1" to the page right away.
                    handler.complete("-1");
                }
            });
        }

        /**
         * Fire-and-forget variant: it leaves payCallBack unchanged, so a callback stored by an
         * earlier two-argument call may still receive the result.
         */
        @JavascriptInterface //仍然必不可少
        public void aliPay(String data) {
            MySelfService.getInstance(AutoTitleWebViewActivity1.this).getUpgrade_agentinfo(data, "1", "alipay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap data) {
                    AliPayUtil.alpay(AutoTitleWebViewActivity1.this, ((JsonObject) data.get("data")).get("orderInfo").getAsString(), AutoTitleWebViewActivity1.this.handler, 1);
                }

                @Override
                public void fail(HashMap data) {

                }
            });
        }

        @JavascriptInterface //仍然必不可少
        public void wxPay(String data, CompletionHandler<String> handler) {
            // Stored so that onRestart can report the WeChat result once the user returns.
            payCallBack = handler;

            MySelfService.getInstance(AutoTitleWebViewActivity1.this).getUpgrade_agentinfo(data, "1", "wxpay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap data) {
                    // Posts what=0 with the reply's "data" object so the handler's case-0 branch
                    // can read its payOrder fields.
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = data.get("data");
                    AutoTitleWebViewActivity1.this.handler.sendMessage(msg);
                    System.out.print(data);
                }

                @Override
                public void fail(HashMap data) {
                    handler.complete("-1");
                }
            });
        }

        @JavascriptInterface //仍然必不可少
        public void wxPay(String data) {
            MySelfService.getInstance(AutoTitleWebViewActivity1.this).getUpgrade_agentinfo(data, "1", "wxpay", "", new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap data) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = data.get("data");
                    AutoTitleWebViewActivity1.this.handler.sendMessage(msg);
                    System.out.print(data);
                }

                @Override
                public void fail(HashMap data) {

                }
            });
        }

        /**
         * Starts a QR scan and remembers the page callback. Without camera permission it requests
         * the permission first, and onRequestPermissionsResult opens the scanner if the permission
         * is granted. If it is denied, the callback is never completed.
         */
        @JavascriptInterface //仍然必不可少
        public void FNScanner(Object param, CompletionHandler<String> handler) {
            //调用二维码
            scan_handler = handler;
            // 申请权限
            if (ContextCompat.checkSelfPermission(AutoTitleWebViewActivity1.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(AutoTitleWebViewActivity1.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_SCAN);
            } else {
                // 跳转到扫码界面扫码
                Intent intent = new Intent(AutoTitleWebViewActivity1.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }
        }
    }

    /**
     * Shared request code for the camera permission request and the scanner activity result.
     */
    private static final int REQUEST_CODE_SCAN = 1;
    /**
     * Intent extra under which CaptureActivity returns the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private CompletionHandler<String> scan_handler;

    /**
     * The Handler is built on the thread that calls onCreate, so its callbacks run on that
     * thread's looper. what=0 carries a WeChat order whose payOrder object must contain appid,
     * partnerid, prepayid, noncestr, timestamp, package and sign; a missing key throws here.
     * what=1 carries an Alipay result map. Returning false lets the Handler's own handleMessage
     * run as well.
     */
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int type = msg.what;
                //type说明:0-微信-1,支付宝
                switch (type) {
                    case 0:
                        JsonObject ob = (JsonObject) msg.obj;
                        JsonObject payOrder = (JsonObject) ob.get("payOrder");
                        String appid = payOrder.get("appid").getAsString();
                        String partnerid = payOrder.get("partnerid").getAsString();
                        String prepayid = payOrder.get("prepayid").getAsString();
                        String noncestr = payOrder.get("noncestr").getAsString();
                        String timestamp = payOrder.get("timestamp").getAsString();
                        String package_ = payOrder.get("package").getAsString();
                        String sign = payOrder.get("sign").getAsString();
                        wxaPayUtils.wxPay(appid, partnerid, prepayid, noncestr, timestamp, package_, sign);
                        break;
                    case 1:
                        if (mBaseObject.payCallBack != null) {
                            // Only a resultStatus exactly equal to "9000" is reported as "0";
                            // every other value, including a missing one, is sent as "-1".
                            mBaseObject.payCallBack.complete("9000".equals(((Map) msg.obj).get("resultStatus")) ? "0" : "-1");
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描二维码
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (null != data) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if (scan_handler != null) {
                    scan_handler.complete(content);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scanner opens only when the first requested permission was granted.
        if (requestCode == REQUEST_CODE_SCAN && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_CODE_SCAN);
        }
    }

    /**
     * Runs when the base class signals success, after each load or reload.
     */
    @Override
    public void success() {
        if (!TextUtils.isEmpty(injection_js)) {
            // Injects the optional script supplied to this screen before the fixed script below.
            webView.loadUrl("javascript:" + injection_js);
        }
        // Both "0" and "0.0" are accepted, so a value stored as a number and later turned into a
        // string also matches. The new parameters replace any earlier ones and leave a 25dp top
        // margin.
        if("0".equals(ishidetitle) || "0.0".equals(ishidetitle)){
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            lp.topMargin = ScreenTools.instance(this).dip2px(25);
            webView.setLayoutParams(lp);
        }
        rightText.clearAnimation();
        // After 1000 ms it rewrites each link's onclick to navigate by setting
        // window.location.href, skipping empty, "null" and "javascript:" hrefs. After 500 ms it
        // hides one element found by class name and one found by id.
        webView.loadUrl("javascript:" + "" + "setTimeout(function(){ var href=document.getElementsByTagName('a');for(var i=0;i<href.length;i++){ if(href[i].href=='' || href[i].href=='null' || href[i].href=='javascript:;'|| href[i].href=='javascript:'){      continue;     }href[i].onclick=function(){window.location.href=this.getAttribute('href');}} },1000);setTimeout(function(){document.getElementsByClassName('nZ5uAp1XCP-BKExYE5MQG')[0].style.display='none'},500);setTimeout(function(){document.getElementById('J_BottomSmartBannerLink').style.display='none'},500);" + "");
        setTitleName(titleName);
        // Replaces the base back-button listener each time a page finishes, so the title bar's
        // back button follows this screen's rules.
        titleBar_back.setOnClickListener(new MyOnclcikLister());
        showDownLayout();
    }

    /**
     * The back button walks back through web history first. When no history is left, it asks for
     * confirmation only on the exact BASEURL + "/h5" page and closes the screen otherwise.
     */
    class MyOnclcikLister implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!ClickUtils.isFastClick()) return;
            if (webView != null) {
                if (!webView.canGoBack()) {
                    if (!TextUtils.isEmpty(loadUrl()) && loadUrl().equals(Url.getInstance().BASEURL + "/h5")) {
                        new CommomDialog(AutoTitleWebViewActivity1.this, R.style.common_dialog, "是否确定退出", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    finish();
                                }
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }).show();
                        // Returning here leaves closing to the dialog, so the screen stays open
                        // until the user confirms.
                        return;
                    }
                    finish();
                } else {
                    webView.goBack();
                }
            }
        }
    }

}
