/*
 * Builds the share screen for one goods map and sends its text or pictures out. onCreate reads the
 * map, lists its images in a horizontal picker and asks the server for share data. Until that data
 * arrives, share is empty and shareText leaves out the link and token lines. The picker's checked
 * array is the selection that savePictures downloads into the gallery on a background thread. The
 * WeChat and QQ paths send shareText through the WeChat SDK or through a plain ACTION_SEND intent
 * to a fixed package.
 */
package com.by.yuquan.app.shopinfo;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.share.sharewx.ShareUtils;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.GoodService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.ButterKnife;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Share a goods (Intent extra "good"): pick its pictures, copy the share text (title, prices,
 * the download link and, for Taobao goods, the token the server gives), share it to WeChat /
 * Moments through the WeChat SDK or to QQ / Qzone, or save the pictures to the gallery.
 */
public class ShareActivity extends BaseActivity {
    public RecyclerView listView;
    public TextView fuzhi;
    public ImageView from_logo;
    public TextView title;
    public TextView tv_before_price;
    public TextView tv_after_price;
    public TextView yang_icon_text;
    public TextView home_tuijian_jiage;
    public TextView tishi;

    /**
     * Never null after onCreate, because a missing extra becomes an empty map.
     */
    protected HashMap good;
    /** The server's share data: tkl, share_url, tuijian. */
    protected HashMap share = new HashMap();
    /**
     * Created once in onCreate with the image list; it holds the picture selection.
     */
    protected ImageAdapter adapter;

    protected int initLayout() {
        return R.layout.share_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayout());
        unbinder = ButterKnife.bind(this);
        setTitleName("创建分享");
        good = (HashMap) getIntent().getSerializableExtra("good");
        if (good == null) {
            good = new HashMap();
        }
        List<String> images = new ArrayList<>();
        // Only a List under "images" is used, and each entry becomes its String.valueOf text; any
        // other value leaves the picker empty.
        if (good.get("images") instanceof List) {
            for (Object url : (List) good.get("images")) {
                images.add(String.valueOf(url));
            }
        }
        adapter = new ImageAdapter(images);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        listView.setAdapter(adapter);
        // showGoods runs before the request, so the header is filled right away.
        showGoods();
        // The listener is wrapped with this activity in OnLoadLifefulListener; success switches to
        // the UI thread before it touches share or any views.
        GoodService.getInstance(this).getGoodsShare(text("origin_id"), text("type"), new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(final HashMap hashMap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply without data sets share to null, which shareData still reads as
                        // "" for every key.
                        share = (HashMap) hashMap.get("data");
                        showShareText();
                    }
                });
            }

            @Override
            public void fail(HashMap hashMap) {
            }
        }, this));
    }

    /**
     * Both readers go through GoodBaseInfoFragment.text, so a missing key or map gives "".
     */
    protected String text(String key) {
        return GoodBaseInfoFragment.text(good, key);
    }

    protected String shareData(String key) {
        return GoodBaseInfoFragment.text(share, key);
    }

    protected void showGoods() {
        from_logo.setImageResource(GoodBaseInfoFragment.platformIcon(GoodBaseInfoFragment.type(good)));
        title.setText(text("title"));
        tv_before_price.setText("原价¥" + text("price"));
        // Only the label depends on the coupon; the price shown below it is coupon_price either
        // way.
        tv_after_price.setText(GoodBaseInfoFragment.hasCoupon(good) ? "券后价" : "到手价");
        home_tuijian_jiage.setText(text("coupon_price"));
        tishi.setText("好友通过你的分享购买，你预计可赚¥" + text("commission_money"));
    }

    /** Shows the share text once the server's share data is in. */
    protected void showShareText() {
    }

    /** The text that is copied and shared. */
    protected String shareText() {
        // Always holds the title and both prices. The link and token lines are added only when the
        // server has sent them, so before the reply arrives the text has three lines.
        StringBuilder text = new StringBuilder(text("title"));
        text.append("\n【原价】¥").append(text("price"));
        text.append("\n【券后价】¥").append(text("coupon_price"));
        if (!TextUtils.isEmpty(shareData("share_url"))) {
            text.append("\n【下载地址】").append(shareData("share_url"));
        }
        if (!TextUtils.isEmpty(shareData("tkl"))) {
            text.append("\n复制这条信息").append(shareData("tkl")).append("，打开【手机淘宝】即可查看");
        }
        return text.toString();
    }

    public void onFuzhiClick() {
        GoodBaseInfoFragment.copyText(this, shareText());
    }

    /**
     * Dispatches by the clicked view's id; any id other than these five does nothing.
     */
    public void shareLayoutClick(View view) {
        switch (view.getId()) {
            case R.id.bc_layout:
                savePictures();
                break;
            case R.id.pyq_layout:
                shareToWeiXin(SendMessageToWX.Req.WXSceneTimeline);
                break;
            case R.id.weinxin_layout:
                shareToWeiXin(SendMessageToWX.Req.WXSceneSession);
                break;
            case R.id.qq_layout:
                shareToQQ("com.tencent.mobileqq");
                break;
            case R.id.qqkongjian_layout:
                shareToQQ("com.qzone");
                break;
        }
    }

    /** The goods' share page with the share text, as a WeChat web-page message. */
    protected void shareToWeiXin(int scene) {
        IWXAPI api = ShareUtils.getInstance(this).getWxapi();
        // Stops early with a toast when the WeChat client isn't installed, before any message is
        // built.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showCenter(this, "您还未安装微信客户端");
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        // The page url is share_url, which is "" until the server's share data arrives.
        page.webpageUrl = shareData("share_url");
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = text("title");
        message.description = shareText();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string carries the current time, giving each request its own id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // A false result from sendReq is reported as a failed share.
        if (!api.sendReq(req)) {
            ToastUtils.showCenter(this, "分享失败");
        }
    }

    protected void shareToQQ(String packageName) {
        // setPackage restricts the ACTION_SEND intent, so the given package decides which client
        // receives the text.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(packageName)
                .putExtra(Intent.EXTRA_TEXT, shareText());
        // No activity in that package accepts the text, so the user is told the client is missing.
        if (send.resolveActivity(getPackageManager()) == null) {
            ToastUtils.showCenter(this, "您还未安装QQ客户端");
            return;
        }
        startActivity(send);
    }

    /** Downloads the picked pictures into the gallery. */
    protected void savePictures() {
        // The selection is copied on the UI thread before the worker starts, so later taps don't
        // change this batch.
        final List<String> urls = adapter.selected();
        if (urls.isEmpty()) {
            ToastUtils.showCenter(this, "请先选择要保存的图片");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Pictures are fetched one after another with a new OkHttpClient; each failure is
                // skipped and only successes are counted.
                int saved = 0;
                OkHttpClient client = new OkHttpClient();
                for (String url : urls) {
                    // try-with-resources closes each response, including on the skip path.
                    try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                        if (!response.isSuccessful()) {
                            continue;
                        }
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, "goods_" + System.currentTimeMillis() + ".jpg");
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        // Inserting a MediaStore row gives the uri that the downloaded bytes are
                        // then written to, declared as JPEG.
                        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                            out.write(response.body().bytes());
                        }
                        saved++;
                    } catch (Exception e) {
                        // this picture is not saved; the toast tells how many were
                    }
                }
                final int count = saved;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reports the count, e.g. 2 of 3 pictures saved gives the message for 2,
                        // while zero saved gives the failure message.
                        ToastUtils.showCenter(ShareActivity.this, count > 0 ? "已保存" + count + "张图片到相册" : "图片保存失败");
                    }
                });
            }
        }).start();
    }

    /** Called when the picked pictures change. */
    protected void onSelectionChanged() {
    }

    /** The goods pictures, each with a box to pick it; the first is picked at the start. */
    protected class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * urls and checked are parallel: checked[i] tells whether urls.get(i) is picked.
         */
        final List<String> urls;
        final boolean[] checked;

        ImageAdapter(List<String> urls) {
            this.urls = urls;
            // Sized once from the list, so the list must keep its length after construction.
            this.checked = new boolean[urls.size()];
            if (checked.length > 0) {
                checked[0] = true;
            }
        }

        /**
         * Returns the picked urls in display order; with nothing checked the list is empty.
         */
        List<String> selected() {
            List<String> picked = new ArrayList<>();
            for (int i = 0; i < urls.size(); i++) {
                if (checked[i]) {
                    picked.add(urls.get(i));
                }
            }
            return picked;
        }

        void selectAll(boolean all) {
            for (int i = 0; i < checked.length; i++) {
                checked[i] = all;
            }
            // Rebinds every row so the boxes show the new state, then the hook runs.
            notifyDataSetChanged();
            onSelectionChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.share_image_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            Glide.with(ShareActivity.this).load(urls.get(position)).into((ImageView) holder.itemView.findViewById(R.id.share_item_img));
            CheckBox box = holder.itemView.findViewById(R.id.share_item_box);
            // The old listener is removed before setChecked, so restoring the stored state on a
            // recycled holder isn't taken as a user change.
            box.setOnCheckedChangeListener(null);
            box.setChecked(checked[position]);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Uses the holder's current adapter position rather than the bound position,
                    // so the right slot is updated even if rows have moved.
                    checked[holder.getAdapterPosition()] = isChecked;
                    onSelectionChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }
    }
}
