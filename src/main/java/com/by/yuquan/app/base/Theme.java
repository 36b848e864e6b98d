package com.by.yuquan.app.base;

import android.graphics.Color;
import android.widget.TextView;

import com.by.yuquan.app.AppApplication;

/**
 * Applies the theme colour of the app config (AppApplication.THEME, key "color").
 */
public class Theme {
    /** A filled button: theme colour behind white text. */
    public static final int KIND_BUTTON = 5;

    public static void setThemeColor(TextView view, int kind) {
        if (view == null || AppApplication.THEME == null) {
            return;
        }
        int color;
        try {
            color = Color.parseColor(String.valueOf(AppApplication.THEME.get("color")));
        } catch (Exception e) {
            return;
        }
        if (kind == KIND_BUTTON) {
            view.setBackgroundColor(color);
            view.setTextColor(Color.WHITE);
        } else {
            view.setTextColor(color);
        }
    }
}
