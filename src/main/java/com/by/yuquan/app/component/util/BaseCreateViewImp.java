package com.by.yuquan.app.component.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawables shared by the config-driven views.
 */
public class BaseCreateViewImp {

    /** A left-to-right gradient of colors with the 8 corner radii (x, y per corner, clockwise from top-left). */
    public static Drawable CreateGradientDrawable(int[] colors, float[] radii) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setCornerRadii(radii);
        return drawable;
    }
}
