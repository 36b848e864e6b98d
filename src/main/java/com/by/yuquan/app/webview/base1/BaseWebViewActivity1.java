package com.by.yuquan.app.webview.base1;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base.JsApi;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;

/**
 * Web screen: the layout initInflater() names holds the {@link DWebView} "webView" (and a
 * "titleBar_back" where it has a title bar). Loads the Intent extra "url"; optional extras
 * "title" (else the page's title), "injection_js" (script the subclass injects in success())
 * and "ishidetitle". The page reaches getObjcet() (kept as mBaseObject) with plain method
 * names, getObjcet1() under "base1." and getObjcet2() under "jsapi.". success() runs when the
 * page has loaded.
 */
public abstract class BaseWebViewActivity1 extends BaseActivity {
    public DWebView webView;
    public BaseObject mBaseObject;
    public String injection_js;
    public String ishidetitle;
    public String titleName;
    public View titleBar_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initInflater());
        injection_js = getIntent().getStringExtra("injection_js");
        ishidetitle = getIntent().getStringExtra("ishidetitle");
        titleName = getIntent().getStringExtra("title");
        titleBar_back = findViewById(R.id.titleBar_back);
        webView = findViewById(R.id.webView);
        mBaseObject = getObjcet();
        webView.addJavascriptObject(mBaseObject, null);
        webView.addJavascriptObject(getObjcet1(), "base1");
        webView.addJavascriptObject(getObjcet2(), "jsapi");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                    titleName = view.getTitle();
                }
                success();
            }
        });
        initChat();
        String url = loadUrl();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** The page this screen shows: the Intent extra "url". */
    public String loadUrl() {
        return getIntent().getStringExtra("url");
    }

    public int getStateBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public void initChat() {
    }

    public abstract int initInflater();

    public abstract void setIsFullScreen(boolean isFullScreen);

    public abstract BaseObject getObjcet();

    public abstract WebViewBaseObject1 getObjcet1();

    public abstract JsApi getObjcet2();

    public abstract void success();
}
