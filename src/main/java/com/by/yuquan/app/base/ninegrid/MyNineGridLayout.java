/*
 * Shows up to nine image URLs as square, centre-cropped cells in a three-column grid, loading each
 * with Glide. Each setUrlList call replaces the previous images, and the cell size depends on the
 * screen width, not the view's width.
 */
package com.by.yuquan.app.base.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Up to nine images (a review's photos) in rows of three square cells.
 */
public class MyNineGridLayout extends GridLayout {
    private static final int COLUMNS = 3;

    public MyNineGridLayout(Context context) {
        super(context);
        setColumnCount(COLUMNS);
    }

    public MyNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(COLUMNS);
    }

    public void setUrlList(List<String> urlList) {
        // Old cells are removed first, so a reused view does not stack a new list onto the old
        // one.
        removeAllViews();
        if (urlList == null) {
            return;
        }
        // A cell is a quarter of the screen width: on a 1080 px screen that is 270 px, and three
        // cells with 4 px margins on each side take 3 x 278 = 834 px.
        int cell = getResources().getDisplayMetrics().widthPixels / 4;
        // URLs past the ninth are ignored.
        for (int i = 0; i < urlList.size() && i < 9; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams();
            params.width = cell;
            params.height = cell;
            params.setMargins(4, 4, 4, 4);
            addView(imageView, params);
            Glide.with(getContext()).load(urlList.get(i)).into(imageView);
        }
    }
}
