// Stand-in for the Tencent X5 browser core (TBS SDK, com.tencent.smtt.sdk), which no public
// registry serves: the X5 WebView is the system WebView here.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
