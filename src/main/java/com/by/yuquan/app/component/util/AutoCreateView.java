package com.by.yuquan.app.component.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.component.BaseVewLinearlayout;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds a page from its module config (e.g. AppApplication.MYSELFTCONFIG): for each entry
 * {name, params...} in order, the component of that name is created, handed its entry and added
 * to the group. Entries with an unknown name are skipped.
 */
public class AutoCreateView extends BaseCreateViewImp {
    /** module name -> component class name (a BaseVewLinearlayout with a (Context) constructor). */
    private static final Map<String, String> COMPONENTS = new HashMap<>();
    static {
        COMPONENTS.put("myself-title-v3", "com.by.yuquan.app.component.MyselfTitleBarV3");
        COMPONENTS.put("myself-profit-v3", "com.by.yuquan.app.component.MySelftProfitViewV3");
    }

    private final Context context;
    private final LinearLayout group;
    private final ImageView bg;
    /** The page the modules are built for (1 = "my" page). */
    private int frompage;

    public AutoCreateView(Context context, LinearLayout group, ImageView bg) {
        this.context = context;
        this.group = group;
        this.bg = bg;
    }

    public void setFrompage(int frompage) {
        this.frompage = frompage;
    }

    public void createView(ArrayList config) {
        if (config == null) {
            return;
        }
        for (Object item : config) {
            if (!(item instanceof Map)) {
                continue;
            }
            String className = COMPONENTS.get(String.valueOf(((Map) item).get("name")));
            if (className == null) {
                continue;
            }
            try {
                BaseVewLinearlayout view = (BaseVewLinearlayout) Class.forName(className)
                        .getConstructor(Context.class).newInstance(context);
                if (item instanceof LinkedTreeMap) {
                    view.updateView((LinkedTreeMap) item);
                }
                group.addView(view);
            } catch (Exception e) {
                Logi.e(e);
            }
        }
    }

    /** A top-to-bottom gradient of colors, e.g. a title-bar background. */
    public static Drawable CreateGradientDrawable(int[] colors) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }
}
