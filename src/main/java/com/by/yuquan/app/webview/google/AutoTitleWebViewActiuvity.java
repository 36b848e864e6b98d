package com.by.yuquan.app.webview.google;

import com.by.yuquan.app.webview.AutoTitleWebViewActivity1;

/**
 * The titled web screen for outside pages (Taobao reviews): Intent extra "url".
 */
public class AutoTitleWebViewActiuvity extends AutoTitleWebViewActivity1 {
}
