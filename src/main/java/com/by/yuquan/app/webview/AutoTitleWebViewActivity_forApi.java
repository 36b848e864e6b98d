package com.by.yuquan.app.webview;

/**
 * The titled web screen for the app's own API pages (upgrade payment, link conversion): Intent
 * extra "url", with the bridge of {@link AutoTitleWebViewActivity1} (pay, scan).
 */
public class AutoTitleWebViewActivity_forApi extends AutoTitleWebViewActivity1 {
}
