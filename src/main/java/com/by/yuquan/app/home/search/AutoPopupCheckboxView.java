/*
 * Builds one check box per option label in a vertical white list inside a popup shown below an
 * anchor view; each tap makes the tapped box the single checked one and passes its position in the
 * option list to the listener.
 */
package com.by.yuquan.app.home.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.LinkedList;

/** A drop-down of checkable options; a tap checks that option alone and reports its index. */
public class AutoPopupCheckboxView extends PopupWindow {

    public interface OnpopupWindowClick {
        void click(int index);
    }

    private final LinkedList<SortModel> options;
    private final LinearLayout list;
    private OnpopupWindowClick clickListener;

    public AutoPopupCheckboxView(Context context, int width, int height, LinkedList<SortModel> options) {
        super(context);
        // A null list is treated as no options, so isSwitch() then reports false and the popup is
        // empty.
        this.options = options == null ? new LinkedList<SortModel>() : options;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        // 12 dp in pixels, e.g. 36 at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < this.options.size(); i++) {
            final int index = i;
            final CheckBox box = new CheckBox(context);
            box.setText(this.options.get(i).getValue());
            box.setPadding(padding, padding, padding, padding);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check box has already toggled itself before this runs, so setting every
                    // box here also re-checks a box that was tapped while checked.
                    for (int j = 0; j < list.getChildCount(); j++) {
                        ((CheckBox) list.getChildAt(j)).setChecked(j == index);
                    }
                    // Without a listener a tap only changes the checks.
                    if (clickListener != null) {
                        clickListener.click(index);
                    }
                }
            });
            list.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a tap outside or the back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    public void setClickListener(OnpopupWindowClick clickListener) {
        this.clickListener = clickListener;
    }

    /** Whether there is anything to choose from. */
    public boolean isSwitch() {
        return !options.isEmpty();
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
