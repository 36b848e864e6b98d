/*
 * Base goods detail screen. onCreate takes its layout from the overridable initLayout, binds the
 * views, and reads the goods map (an empty map when the extra is missing). It then builds the
 * banner, wires the tabs and the back-to-top button, and calls showGoods last, so subclass
 * overrides see bound views and the map. Each tab stores the section view it scrolls to as its
 * tag. Subclasses add tabs in the order they call addTab.
 */
package com.by.yuquan.app.shopinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The goods detail shell: title bar, banner of the goods images, section tabs, detail pictures
 * and back to top, for the goods map of the Intent extra "good". The platform detail screens
 * extend it with their own layouts.
 */
public class ShopBaseActivity extends BaseActivity {
    public TabLayout shopinfo_tablayout;
    public Banner shopinfo_banner;
    public RelativeLayout superTitleLayout;
    public NestedScrollView shopinfo_scrollView;
    public FloatingActionButton gotoTop_btn;
    public LinearLayout rightTextLayout;
    public LinearLayout titleBar_close;
    public ImageView back_icon;
    public LinearLayout pl_webView_layout;
    public LinearLayout titleBar_back;
    public TextView titleBar_title;
    public TextView rightText;
    public LinearLayout layout_shopping_detail_share;

    protected HashMap good;

    protected int initLayout() {
        return R.layout.shop_base_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout is virtual, so a subclass layout is inflated here, and ButterKnife binding
        // must come after it.
        setContentView(initLayout());
        unbinder = ButterKnife.bind(this);
        good = (HashMap) getIntent().getSerializableExtra("good");
        // An empty map keeps later reads such as list() working; they simply find no data.
        if (good == null) {
            good = new HashMap();
        }
        initBanner();
        shopinfo_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getTop is measured within the section's parent, which is why a section must sit
                // directly in the scrolled column.
                shopinfo_scrollView.smoothScrollTo(0, ((View) tab.getTag()).getTop());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the current tab scrolls back to its section after the user has scrolled
                // away.
                onTabSelected(tab);
            }
        });
        addTab("宝贝", shopinfo_banner);
        gotoTop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This jumps at once instead of smooth scrolling, and hides the button directly
                // instead of waiting for the scroll listener.
                shopinfo_scrollView.scrollTo(0, 0);
                gotoTop_btn.setVisibility(View.GONE);
            }
        });
        shopinfo_scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The button shows only once the page has scrolled past the banner; with a 600 px
                // banner it appears at scrollY 601.
                gotoTop_btn.setVisibility(scrollY > shopinfo_banner.getHeight() ? View.VISIBLE : View.GONE);
            }
        });
        // This runs last so overrides can add tabs after "宝贝" and use every bound view.
        showGoods();
    }

    /** Fills the screen from the goods map; subclasses add their parts. */
    protected void showGoods() {
        // Null when the inflated layout has no such container; then no detail pictures or "详情" tab
        // are added here.
        if (pl_webView_layout != null) {
            showDetailImages(pl_webView_layout);
            addTab("详情", pl_webView_layout);
        }
    }

    /** A tab that scrolls the page to section (a child of the scrolled column). */
    protected void addTab(String name, View section) {
        // The second argument selects only the very first tab added; later tabs are appended
        // unselected.
        shopinfo_tablayout.addTab(shopinfo_tablayout.newTab().setText(name).setTag(section), shopinfo_tablayout.getTabCount() == 0);
    }

    /**
     * A missing or non-list value gives an empty list. Each element becomes String.valueOf, so a
     * null entry turns into "null". The list is new, so callers may add to it.
     */
    protected List<String> list(String key) {
        List<String> urls = new ArrayList<>();
        if (good.get(key) instanceof List) {
            for (Object url : (List) good.get(key)) {
                urls.add(String.valueOf(url));
            }
        }
        return urls;
    }

    private void initBanner() {
        final List<String> images = list("images");
        // Falls back to the single thumb. When there are no images and no thumb, the banner has
        // zero pages.
        if (images.isEmpty() && good.get("thumb") != null) {
            images.add(String.valueOf(good.get("thumb")));
        }
        shopinfo_banner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The ImageView itself is the page key, which is why isViewFromObject compares
                // identity and destroyItem removes the same view.
                container.addView(image);
                Glide.with(ShopBaseActivity.this).load(images.get(position)).into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** The goods' detail pictures, one under the other. */
    protected void showDetailImages(LinearLayout into) {
        for (String url : list("detail_images")) {
            ImageView image = new ImageView(this);
            // Full width with wrap-content height and adjustViewBounds keeps each picture's aspect
            // ratio.
            image.setAdjustViewBounds(true);
            into.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Glide.with(this).load(url).into(image);
        }
    }

    /** The three top buttons: the share screen with group sending, for the same goods. */
    public void onTopShareBtnClick(View view) {
        // Passes the same goods map on, so the share screen sees exactly the data shown here.
        startActivity(new Intent(this, ShareActivityV3_2.class).putExtra("good", good));
    }

    public void onBackClick() {
        finish();
    }
}
