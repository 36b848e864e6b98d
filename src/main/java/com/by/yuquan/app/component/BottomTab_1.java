/*
 * Builds a two-row bottom navigation bar from a configuration map and tracks which tab is
 * selected. setItems inflates the layout and calls initView, which adds one column per entry of
 * the "items" map to both a small-icon row (group) and a large-icon row (group_1), and shows each
 * tab in only one of the rows, chosen by its style. Each shown column gets an OnTabClickLister. On
 * a tap it resets every column in both rows to its "color" and "img", paints its own views with
 * "activeColor" and "activeImg", and reports the index to the registered onSelectChangedLister.
 * The listener reads group and group_1 from the outer view, so they must belong to the current
 * build.
 */
package com.by.yuquan.app.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.yuquan.app.R;
import com.by.yuquan.app.login.MyLoginSelectActivity;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;

@SuppressLint("AppCompatCustomView")
public class BottomTab_1 extends BaseVewLinearlayout {

    /**
     * Row of small-icon columns, one per tab in the key order of tab_items; child index i is the
     * position handed to that tab's listener and the index performClickTab takes.
     */
    LinearLayout group;
    /**
     * Row of large-icon columns, built in step with group, so child i of both rows belongs to the
     * same tab.
     */
    LinearLayout group_1;
    /**
     * Taken from the "items" entry: each value is a tab map read for "img", "text", "color",
     * "activeImg", "activeColor" and "style"; Gson's LinkedTreeMap keeps insertion order, which
     * becomes the tab order.
     */
    LinkedTreeMap tab_items;
    onSelectChangedLister onSelectChangedLister;
    /**
     * Replaced by setItems and read only by initView, for "items", "num" and "bgColor".
     */
    private HashMap<String, Object> items = new HashMap<>();
    /** True while performClickTab's own tap runs: the tap throttle is for user taps only. */
    private boolean clickFromCode;
    public BottomTab_1(Context context) {
        super(context);
    }

    public BottomTab_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTab_1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomTab_1(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Builds the tabs from the "items", "num" and "bgColor" entries. Each call replaces the tabs
     * built by the previous one.
     */
    public void setItems(HashMap<String, Object> items) {
        this.items = items;
        // Without this, inflating again would attach a second bar beside the old one.
        removeAllViews();
        // initView looks these up only while they are null, so stale references would point at the
        // removed rows and new tabs would go into detached views.
        group = group_1 = null;
        tab_items = null;
        initView(getContext());
        invalidate();
    }

    /**
     * If set after setItems, the first tab has already been selected with no listener to hear it.
     */
    public void setOnSelectChangedLister(onSelectChangedLister onSelectChangedLister) {
        this.onSelectChangedLister = onSelectChangedLister;
    }


    private void initView(Context context) {
        try {
            LayoutInflater.from(context).inflate(R.layout.bottomtab_1_layout, this);
            // Alpha 0, so the visible bar color comes from group's "bgColor".
            this.findViewById(R.id.bottom_bar_layout).setBackgroundColor(Color.argb(0, 255, 255, 255));
            // setItems has cleared group, group_1 and tab_items, so they come from this build.
            if (group == null) {
                group = (LinearLayout) this.findViewById(R.id.buttom_bar_group);
            }
            if (group_1 == null) {
                group_1 = (LinearLayout) this.findViewById(R.id.buttom_bar_group_1);
            }
            if (tab_items == null) {
                //如果tab item未定义
                if (null != items) {
                    try {
                        // A missing or non-map "items" leaves tab_items null; the loop then throws
                        // and the outer catch ends the build with no tabs.
                        tab_items = (LinkedTreeMap) items.get("items");
                    } catch (Exception e) {
                    }
                }
            }

            // 底部导航个数不是数字时放弃初始化
            Integer.valueOf(String.valueOf(items.get("num")));
            // Reached only after "num" parses; its value is not used further. For example "4"
            // passes, while "four" throws NumberFormatException and the catch leaves the inflated
            // bar empty, with no selection.
            group.setBackgroundColor(ColorUtil.formtColor(String.valueOf(items.get("bgColor"))));
            group_1.setBackgroundColor(Color.argb(0, 255, 255, 255));
            int i = 0;
            // i counts columns, so it equals the tab's child index in both rows and becomes the
            // listener's position.
            for (Object key : tab_items.keySet()) {
                LinkedTreeMap tab_item = (LinkedTreeMap) tab_items.get(key);
                String style = "";
                // A missing "style" becomes the text "null", which is handled like any style other
                // than "1".
                try {
                    style = String.valueOf(tab_item.get("style"));
                } catch (Exception e) {
                }
                LinearLayout layout_item = new LinearLayout(context);
                // The same params object serves both columns of a tab; equal weights give every
                // column the same share of its row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                params.gravity = Gravity.CENTER;

                layout_item.setLayoutParams(params);
                layout_item.setOrientation(LinearLayout.VERTICAL);
                layout_item.setGravity(Gravity.TOP);
                ImageView imageView_item = new ImageView(context);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(ScreenTools.instance(context).dip2px(20), ScreenTools.instance(context).dip2px(20));
                iconParams.gravity = Gravity.CENTER;
                iconParams.topMargin = ScreenTools.instance(context).dip2px(9);
                imageView_item.setLayoutParams(iconParams);
                imageView_item.setScaleType(ImageView.ScaleType.FIT_XY);
                // String.valueOf turns a missing "img" into the text "null", not a null model, so
                // Glide's fallback does not apply and a failed load shows the error image.
                Glide.with(context).load(String.valueOf(tab_item.get("img")))
                        .fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView_item);

                TextView textView = new TextView(context);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.topMargin = ScreenTools.instance(context).dip2px(3);
                textParams.gravity = Gravity.CENTER;
                textView.setLayoutParams(textParams);
                textView.setText(String.valueOf(tab_item.get("text")));
                textView.setTextSize(12);
                textView.setTextColor(ColorUtil.formtColor(String.valueOf(tab_item.get("color"))));

                // Reusing params keeps this large column the same size and place as the small
                // column of the same tab.
                LinearLayout layout_item_1 = new LinearLayout(context);
                layout_item_1.setLayoutParams(params);
                layout_item_1.setOrientation(LinearLayout.VERTICAL);
                layout_item_1.setGravity(Gravity.TOP);
                ImageView imageView_item_1 = new ImageView(context);
                LinearLayout.LayoutParams largeIconParams = new LinearLayout.LayoutParams(ScreenTools.instance(context).dip2px(42), ScreenTools.instance(context).dip2px(42));
                largeIconParams.gravity = Gravity.CENTER;
                largeIconParams.topMargin = ScreenTools.instance(context).dip2px(2);
                imageView_item_1.setLayoutParams(largeIconParams);
                imageView_item_1.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(context).load(String.valueOf(tab_item.get("img")))
                        .fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView_item_1);
                // Stays GONE unless style is "1", so a hidden large column holds only its icon.
                TextView textView_1 = new TextView(context);
                textView_1.setVisibility(View.GONE);
                // For a style "1" tab the small-row view is made INVISIBLE, not GONE, so it still
                // holds its slot and the two rows stay column-aligned. Taps reach only the visible
                // view; the small-row view gets the large view's listener too, for performClick.
                if (!TextUtils.isEmpty(style) && "1".equals(style)) {
                    textView_1.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams largeTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    largeTextParams.topMargin = ScreenTools.instance(context).dip2px(6);
                    largeTextParams.gravity = Gravity.CENTER;
                    textView_1.setLayoutParams(largeTextParams);
                    textView_1.setText(String.valueOf(tab_item.get("text")));
                    textView_1.setTextSize(12);
                    textView_1.setTextColor(ColorUtil.formtColor(String.valueOf(tab_item.get("color"))));
                    layout_item.setVisibility(View.INVISIBLE);
                    layout_item_1.setOnClickListener(new OnTabClickLister(context, i, imageView_item_1, textView_1, tab_item));
                    layout_item.setOnClickListener(new OnTabClickLister(context, i, imageView_item_1, textView_1, tab_item));
                } else {
                    layout_item_1.setVisibility(View.INVISIBLE);
                    layout_item.setOnClickListener(new OnTabClickLister(context, i, imageView_item, textView, tab_item));
                }

                // Child order matters: onClick reads child 0 as the icon and child 1 as the text.
                layout_item.addView(imageView_item);
                layout_item.addView(textView);
                // The tag carries the tab's data so onClick can restore every column's normal look
                // without holding each column's views.
                layout_item.setTag(tab_item);

                layout_item_1.addView(imageView_item_1);
                layout_item_1.addView(textView_1);
                layout_item_1.setTag(tab_item);
                // Adding to both rows on each pass keeps child i of group and group_1 the same
                // tab.
                group.addView(layout_item);
                group_1.addView(layout_item_1);
                i++;
            }

            // Selects the first tab through its small-row view, if there is any tab.
            if (null != group.getChildAt(0)) {
                // This is not flagged as a code click, so it passes through the same throttle as a
                // user tap.
                group.getChildAt(0).performClick();
            }
            // With zero or one tab the whole bar is hidden, though a single tab has still been
            // selected above.
            if (group.getChildCount() < 2) {
                this.findViewById(R.id.bottom_bar_layout).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }


    /**
     * An index with no child in group is ignored. The click skips the tap throttle (so a restore
     * right after setItems' own tap is kept) but still goes through the login check in onClick.
     */
    public void performClickTab(int index) {
        // Before the first setItems group is null and the call does nothing.
        if (null != group) {
            if (null != group.getChildAt(index)) {
                // performClick runs the listener on this thread before it returns, so onClick sees
                // the flag set; clearing it right after keeps later user taps throttled.
                clickFromCode = true;
                group.getChildAt(index).performClick();
                clickFromCode = false;
            }
        }

    }


    /**
     * Called once a tab is shown as active, with its index and the view that was clicked; a tab
     * selected from code reports its small-row column, even for style "1".
     */
    public interface onSelectChangedLister {
        void onchanged(int position, View view);

    }

    /**
     * Holds one tab's index and the icon and text views that show its active state; for a style
     * "1" tab both of its columns share the large-row views.
     */
    class OnTabClickLister implements View.OnClickListener {

        private LinkedTreeMap itemData;
        private Context context;
        private ImageView imageView;
        private TextView textView;
        private int position = 0;

        public OnTabClickLister(Context context, int position, ImageView imageView, TextView textView, LinkedTreeMap itemData) {
            this.itemData = itemData;
            this.context = context;
            this.imageView = imageView;
            this.textView = textView;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A user tap proceeds only when ClickUtils.isFastClick(200) returns true.
            if (!clickFromCode && !ClickUtils.isFastClick(200)) {
                return;
            }
            // Tab index 1 needs a stored TOKEN. Without one the login screen opens and the colors,
            // icons and listener are left unchanged; this also holds for performClickTab(1).
            if (position == 1 && TextUtils.isEmpty(String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", "")))) {
                Intent intent = new Intent();
                intent.setClass(context, MyLoginSelectActivity.class);
                context.startActivity(intent);
                return;
            }

            // Resets every small column, including those hidden by style, from its tag's "color"
            // and "img".
            for (int i = 0; i < group.getChildCount(); i++) {
                LinkedTreeMap item_data;
                item_data = (LinkedTreeMap) group.getChildAt(i).getTag();
                ImageView img = (ImageView) ((LinearLayout) group.getChildAt(i)).getChildAt(0);
                TextView text = (TextView) ((LinearLayout) group.getChildAt(i)).getChildAt(1);
                text.setTextColor(ColorUtil.formtColor(String.valueOf(item_data.get("color"))));
                Glide.with(context).load(String.valueOf(item_data.get("img")))
                        .fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(img);
            }
            // Same reset for the large row, so the previously active tab returns to normal
            // whichever row shows it.
            for (int i = 0; i < group_1.getChildCount(); i++) {
                LinkedTreeMap item_data;
                item_data = (LinkedTreeMap) group_1.getChildAt(i).getTag();
                ImageView img = (ImageView) ((LinearLayout) group_1.getChildAt(i)).getChildAt(0);
                TextView text = (TextView) ((LinearLayout) group_1.getChildAt(i)).getChildAt(1);
                text.setTextColor(ColorUtil.formtColor(String.valueOf(item_data.get("color"))));
                Glide.with(context).load(String.valueOf(item_data.get("img")))
                        .fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                        .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(img);
            }
            // Applied after both resets so the clicked tab's active look is not overwritten; for
            // example, tapping index 2 of four leaves columns 0, 1 and 3 normal.
            textView.setTextColor(ColorUtil.formtColor(String.valueOf(itemData.get("activeColor"))));
            Glide.with(context).load(String.valueOf(itemData.get("activeImg"))).fallback(ImageUtils.getDefault_img(getContext(), R.mipmap.default_img))
                    .error(ImageUtils.getFailure_img(getContext(), R.mipmap.default_img))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
            // Reached only when the tap got past both the throttle and the login check.
            if (null != onSelectChangedLister) {
                onSelectChangedLister.onchanged(position, v);
            }

        }
    }

}
