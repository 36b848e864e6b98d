/*
 * Builds a goods share text whose optional parts the user toggles, and previews it exactly as it
 * will be copied. Each option checkbox updates one flag and calls showShareText, which fills every
 * optional row and sets its visibility from that flag and from whether the data exists. shareText
 * then reads the rows' visibility rather than the flags, so the copied text always matches the
 * preview. showGoods fills the fixed parts once, links the select-all box to the image adapter,
 * and then refreshes both the picture count and the text.
 */
package com.by.yuquan.app.shopinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.utils.ToastUtils;

/**
 * Share a goods with a choice of what the share text holds: the buyer's saving, the download
 * link, the Taobao token and the recommendation; the text is shown as it will be copied.
 */
public class ShareActivity_2 extends ShareActivity {
    public TextView coupon_money_txt;
    public RelativeLayout top_coupon_money_layout;
    public TextView zaisheng_left_txt;
    public TextView zaisheng_txt;
    public Button cope_tkl;
    public TextView downloadpath_left_txt;
    public TextView downloadpath_txt;
    public LinearLayout show_path_box_layout;
    public TextView lingquan_txt;
    public TextView tuijian_txt;
    public LinearLayout zaisheng_layout;
    public LinearLayout downloadpath_layout;
    public LinearLayout tishi_layout;
    public LinearLayout tuijian_layout;
    public LinearLayout quanxuan_layout;
    public CheckBox quanxuan_box;
    public ScrollView scrollview_layout;
    public LinearLayout tkl_checkbox_layout;
    public LinearLayout show_tjwa_box_layout;
    public TextView selectImg_txt;

    /** The options, as the layout's boxes start. */
    private boolean showShouyi = false;
    private boolean showPath = true;
    private boolean showTkl = true;
    private boolean showTjwa = true;

    @Override
    protected int initLayout() {
        return R.layout.share_activity_2_layout;
    }

    @Override
    protected void showGoods() {
        title.setText(text("title"));
        tv_before_price.setText("【原价】¥" + text("price"));
        tv_after_price.setText("【券后价】¥" + text("coupon_price"));
        coupon_money_txt.setText(text("coupon_money") + "元券");
        // The coupon banner shows only when GoodBaseInfoFragment.hasCoupon accepts the goods map;
        // otherwise it takes no space.
        top_coupon_money_layout.setVisibility(GoodBaseInfoFragment.hasCoupon(good) ? View.VISIBLE : View.GONE);
        tishi.setText("好友通过你的分享购买，你预计可赚¥" + text("commission_money"));
        // Select-all only forwards its new state to adapter.selectAll, so ticking it selects every
        // picture and unticking it clears them.
        quanxuan_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapter.selectAll(isChecked);
            }
        });
        // Both refreshes run here so the counter and the preview are filled before the user
        // touches anything.
        onSelectionChanged();
        showShareText();
    }

    @Override
    protected void onSelectionChanged() {
        // The count comes from the adapter's current selection; with three pictures picked this
        // reads "已选择3张图片".
        selectImg_txt.setText("已选择" + adapter.selected().size() + "张图片");
    }

    @Override
    protected void showShareText() {
        zaisheng_txt.setText("¥" + text("commission_money"));
        // The earnings row depends only on its flag, which starts off, so it is left out until the
        // user ticks its box.
        zaisheng_layout.setVisibility(showShouyi ? View.VISIBLE : View.GONE);
        downloadpath_txt.setText(shareData("share_url"));
        // The link row needs both the option and a non-empty share_url. With the box ticked but no
        // URL, the row stays GONE and no link line is copied.
        downloadpath_layout.setVisibility(showPath && !TextUtils.isEmpty(shareData("share_url")) ? View.VISIBLE : View.GONE);
        // Without a token, the token checkbox row and the copy button are both hidden, so the user
        // cannot turn on a part that would be empty.
        boolean hasTkl = !TextUtils.isEmpty(shareData("tkl"));
        tkl_checkbox_layout.setVisibility(hasTkl ? View.VISIBLE : View.GONE);
        cope_tkl.setVisibility(hasTkl ? View.VISIBLE : View.GONE);
        // The text is set even while the row is hidden. Only visibility decides whether shareText
        // includes it.
        lingquan_txt.setText("复制这条信息" + shareData("tkl") + "，打开【手机淘宝】即可查看");
        lingquan_txt.setVisibility(showTkl && hasTkl ? View.VISIBLE : View.GONE);
        boolean hasTuijian = !TextUtils.isEmpty(text("description"));
        // Same rule as the token: with no description the toggle is hidden and the recommendation
        // row can never show.
        show_tjwa_box_layout.setVisibility(hasTuijian ? View.VISIBLE : View.GONE);
        tuijian_txt.setText("【推荐理由】" + text("description"));
        tuijian_layout.setVisibility(showTjwa && hasTuijian ? View.VISIBLE : View.GONE);
    }

    /** The title and prices, then each chosen part that is shown. */
    @Override
    protected String shareText() {
        StringBuilder text = new StringBuilder(text("title"));
        text.append("\n").append(tv_before_price.getText()).append("\n").append(tv_after_price.getText());
        // Each part is joined by visibility, so showShareText must have run first. For example,
        // showPath true with an empty share_url leaves the row GONE, and no link line is added.
        if (zaisheng_layout.getVisibility() == View.VISIBLE) {
            text.append("\n").append(zaisheng_left_txt.getText()).append(zaisheng_txt.getText());
        }
        if (downloadpath_layout.getVisibility() == View.VISIBLE) {
            text.append("\n").append(downloadpath_left_txt.getText()).append(downloadpath_txt.getText());
        }
        if (lingquan_txt.getVisibility() == View.VISIBLE) {
            text.append("\n").append(lingquan_txt.getText());
        }
        if (tuijian_layout.getVisibility() == View.VISIBLE) {
            text.append("\n").append(tuijian_txt.getText());
        }
        return text.toString();
    }

    /**
     * One handler serves all four option boxes. An unknown id changes no flag, but the preview is
     * still rebuilt.
     */
    public void onCheckBoxCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.show_shouyi_box:
                showShouyi = isChecked;
                break;
            case R.id.show_path_box:
                showPath = isChecked;
                break;
            case R.id.show_tkl_box:
                showTkl = isChecked;
                break;
            case R.id.show_tjwa_box:
                showTjwa = isChecked;
                break;
        }
        // Rebuilding after every change keeps the rows, and so shareText, in step with the flags.
        showShareText();
    }

    public void cope_tkl() {
        // With no token the user gets a centred toast and nothing is copied.
        if (TextUtils.isEmpty(shareData("tkl"))) {
            ToastUtils.showCenter(this, "该商品没有淘口令");
            return;
        }
        GoodBaseInfoFragment.copyText(this, shareData("tkl"));
    }

    @Override
    public void shareLayoutClick(View view) {
        // This button copies the text and then saves the pictures, in that order. Every other id
        // goes to the parent's handling.
        if (view.getId() == R.id.down_copy_wenan_layout) {
            onFuzhiClick();
            savePictures();
            return;
        }
        super.shareLayoutClick(view);
    }
}
