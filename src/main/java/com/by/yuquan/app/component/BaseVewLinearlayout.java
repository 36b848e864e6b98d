/*
 * Gives the config-driven components a common LinearLayout type, whose updateView AutoCreateView
 * calls with the component's config entry right after creating it.
 */
package com.by.yuquan.app.component;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.gson.internal.LinkedTreeMap;

/**
 * Base of the config-driven page components (bottom tab bar, "my" page modules). updateView hands
 * a component its config entry.
 */
public class BaseVewLinearlayout extends LinearLayout {

    public BaseVewLinearlayout(Context context) {
        super(context);
    }

    public BaseVewLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVewLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseVewLinearlayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Does nothing here; components override it to read their entry, and AutoCreateView logs any
     * exception it throws and skips adding that component.
     */
    public void updateView(LinkedTreeMap obj) throws Exception {
    }
}
