/*
 * Fragment base that hosts a DWebView. onCreateView inflates the subclass's layout and reads the
 * arguments; onViewCreated then finds the web view, registers the three bridge objects and a load
 * listener, and only then loads the page. Subclasses supply the layout, the bridge objects and
 * what success() does.
 */
package com.by.yuquan.app.webview.base1;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.webview.base.BaseObject;
import com.by.yuquan.app.webview.base.JsApi;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;

/**
 * Web page as a tab or inside another screen: the layout initInflater() names holds the {@link DWebView}
 * "webView"; it loads the argument "url". The page reaches getObjcet() (kept as mBaseObject) with
 * plain method names, getObjcet1() under "base1." and getObjcet2() under "jsapi.". success()
 * runs when the page has loaded.
 */
public abstract class BaseWebViewFragment1 extends BaseFragment {
    public DWebView webView;
    public BaseObject mBaseObject;
    public String url;
    public String injection_js;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in mView because onViewCreated looks up the web view there; attachToRoot is false
        // because the fragment manager adds the view to the container itself.
        mView = inflater.inflate(initInflater(), container, false);
        // Without arguments, url stays null and onViewCreated loads nothing.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            injection_js = getArguments().getString("injection_js");
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = mView.findViewById(R.id.webView);
        mBaseObject = getObjcet();
        // A null namespace is stored as "", so the page calls these methods by plain name.
        // Registering again under the same namespace replaces the earlier object.
        webView.addJavascriptObject(mBaseObject, null);
        webView.addJavascriptObject(getObjcet1(), "base1");
        webView.addJavascriptObject(getObjcet2(), "jsapi");
        // Registered before loadUrl so that calls the page makes while it starts find their
        // objects. onPageFinished fires after each finished load in this web view, so success()
        // can run more than once.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                success();
            }
        });
        // A null or empty url leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Looks up the platform dimension by name; an id of 0 means it wasn't found, and the height is
     * then 0.
     */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public abstract int initInflater();

    public abstract void setIsFullScreen(boolean isFullScreen);

    public abstract BaseObject getObjcet();

    public abstract WebViewBaseObject1 getObjcet1();

    public abstract JsApi getObjcet2();

    public abstract void success();
}
