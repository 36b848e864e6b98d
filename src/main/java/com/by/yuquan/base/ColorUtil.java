package com.by.yuquan.base;

import android.graphics.Color;

public class ColorUtil {

    /** Parses "#RRGGBB" or "#AARRGGBB" text into a colour int. */
    public static int formtColor(String colorText) {
        return Color.parseColor(colorText.trim());
    }
}
