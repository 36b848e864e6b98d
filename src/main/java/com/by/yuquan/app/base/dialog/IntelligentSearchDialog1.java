/*
 * Shows a full-width, full-height dialog anchored at the bottom, built from a search-content map,
 * in one of two modes. It shows a goods card when the map's "obj" entry holds a goods map, and a
 * plain text prompt otherwise. onCreate inflates the layout, binds views in initView, then fills
 * them in initData; updateContentValue refills a dialog that is already built. The goods map rides
 * as the tag of look_goods_txt, and that label's text doubles as the mode flag onClick reads to
 * choose between opening a detail page and starting a keyword search. Unless "isqingchu" says
 * otherwise, the clipboard is cleared when data is shown and again after a button action.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.home.search.HomeMainSearchActivity;
import com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.app.view.marqueeText;
import com.by.yuquan.app.webview.AutoTitleWebViewActivity_forApi;
import com.by.yuquan.app.webview.AutoWebViewActivity1;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 智能搜索提示框
 **/
public class IntelligentSearchDialog1 extends Dialog implements View.OnClickListener{

    private Context mContext;
    private View v_view;
    private RelativeLayout ll_dialog;
    private ImageView iv_closeWin;
    private TextView tv_content;
    private LinearLayout look_goods_bt_layout;
    private TextView look_goods_txt;
    private LinearLayout search_goods_bt_layout;
    private TextView search_goods_txt;
    private LinearLayout search_goods_layout;
    private ImageView good_logo;
    private TextView good_title;
    private TextView goods_coupon_money;
    private marqueeText yuguzhuang;
    private TextView home_tuijian_jiage;
    /**
     * Raw map from the three-argument constructor or updateContentValue; the keys read are "obj",
     * "isqingchu", "convert_str" and "str".
     */
    private HashMap searchContent=null;
    private ImageView form_img;
    /**
     * Starts as "1"; initData overwrites it with String.valueOf of the map entry, so a missing key
     * becomes the text "null", which still counts as "clear the clipboard".
     */
    String isqingchu = "1";
    private TextView zhuanlian_txt;
    private LinearLayout zhuanlian_layout;

    public IntelligentSearchDialog1(Context context){
        super(context);
        this.mContext = context;
    }

    public IntelligentSearchDialog1(Context context,int themeResId){
        super(context,themeResId);
        this.mContext = context;
    }
    /**
     * themeResId is not used here: this constructor always applies R.style.common_dialog.
     */
    public IntelligentSearchDialog1(Context context, int themeResId, HashMap searchcontents) {
        super(context, R.style.common_dialog);
        this.mContext = context;
        this.searchContent = searchcontents;
    }



    protected IntelligentSearchDialog1(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, so this comes ahead of
        // setContentView.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_window_intelligent_search_1);
        changeDialogStyle();//改变弹出框样式
        setCanceledOnTouchOutside(true);//设置点击外部可以取消

        // initData writes into the views that initView binds, so this order is required.
        initView();
        initData(searchContent);
    }

    private void initData(HashMap searchContent){

        // A null map leaves the layout as inflated and skips the clipboard clear.
        if(searchContent != null){

            HashMap<String,String> goods = null;
            // An "obj" entry that is not a map fails the cast and is treated as absent, which
            // selects text mode.
            try{
                goods = (HashMap<String,String>) searchContent.get("obj");
            }catch(Exception e){
                goods = null;
            }
            try{
                isqingchu = String.valueOf(searchContent.get("isqingchu"));
            }catch(Exception e){
            }


            if(goods != null){//显示商品模式

                search_goods_layout.setVisibility(View.VISIBLE);
                tv_content.setVisibility(View.GONE);
                look_goods_txt.setText("查看商品");
                // onClick reads this tag back to open the detail page or build the similar-goods
                // search.
                look_goods_txt.setTag(goods);
                search_goods_txt.setText("搜索相似商品");
                // String.valueOf turns a missing key into the text "null", hence the extra "null"
                // test below.
                String convertStr = String.valueOf(searchContent.get("convert_str"));// 转链标题 为空 该语句不需要显示
                if(!TextUtils.isEmpty(convertStr)&&!"null".equals(convertStr)){// 转链标题 为空 说明该商品不需要转链
                    zhuanlian_txt.setText(convertStr);
                    zhuanlian_layout.setVisibility(View.VISIBLE);
                }else{
                    zhuanlian_layout.setVisibility(View.GONE);
                }

                String str = String.valueOf(searchContent.get("str"));
                tv_content.setText(str);

                // 2dp rounded corners, only the decoded resource cached on disk, no memory cache,
                // and a fixed 300x300 size.
                RequestOptions myoptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(mContext).dip2px(2)))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .skipMemoryCache(true)
                        .override(300, 300);
                // options2 applies CenterCropRoundCornerTransform with the same 2dp radius,
                // keeping the cache and size settings above.
                RequestOptions options2 = myoptions.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(mContext).dip2px(2)));

                String thumb = String.valueOf(goods.get("thumb"));
                // With no thumb URL nothing is loaded, so good_logo keeps whatever it showed
                // before, which matters when updateContentValue refreshes the dialog.
                if(!TextUtils.isEmpty(thumb)&&!"null".equals(thumb)){

                    // The URL is wrapped in a GlideUrl with an empty header set.
                    GlideUrl glideUrl = new GlideUrl( thumb, new LazyHeaders.Builder()
                            .build());
                    RequestBuilder<Drawable> imageRequest = Glide.with(mContext)
                            .load(glideUrl)

                            .apply(options2)
                            .override(300, 300)
                            .placeholder(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
                            .fallback(ImageUtils.getDefault_img(mContext,R.mipmap.default_img))
                            .error(ImageUtils.getFailure_img(mContext,R.mipmap.default_img));

                    imageRequest.into(good_logo);
                }


                int type = 0;
                try{
                    // A missing or non-numeric type parses to 0, which hides the platform badge
                    // below.
                    type = Integer.valueOf(String.valueOf(goods.get("type")));
                }catch(Exception e){
                    type = 0;
                }
                if(type != 0){
                    form_img.setBackgroundResource(getShoFormLogo(type));
                    form_img.setVisibility(View.VISIBLE);
                }else{
                    form_img.setVisibility(View.GONE);
                }

                good_title.setText(String.valueOf(goods.get("title")));
                // Type 41 shows a discount instead of a coupon amount; for example, a discount of
                // "8.5" renders as "8.5折".
                if(type == 41){
                    goods_coupon_money.setText(goods.get("discount")+"折");
                }else{
                    goods_coupon_money.setText("券￥"+goods.get("coupon_money"));
                }
                yuguzhuang.setText("预估赚￥"+goods.get("commission_money"));
                home_tuijian_jiage.setText(String.valueOf(goods.get("coupon_price")));
            }else{//不显示商品
                search_goods_layout.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                zhuanlian_layout.setVisibility(View.GONE);
                look_goods_txt.setText("搜索商品");
                search_goods_txt.setText("不搜索");
                String str = String.valueOf(searchContent.get("str"));
                tv_content.setText(str);
            }
            // An empty value, "1", or "null" (a missing key) all lead to a clear; any other value
            // keeps the clipboard.
            if(TextUtils.isEmpty(isqingchu) || "1".equals(isqingchu) || "null".equals(isqingchu)){
                clearClipboard();
            }


        }
    }
    /**
     * Stores the map and re-renders only if onCreate has already bound the views; otherwise
     * onCreate renders the stored map when the dialog is first shown.
     */
    public void updateContentValue(HashMap searchcontents){
        this.searchContent = searchcontents;
        if(search_goods_layout != null){
            initData(searchcontents);
        }
    }



    // 清空粘贴板
    public void clearClipboard() {
        // Any exception from the clipboard calls is printed and swallowed; the final setText(null)
        // replaces the current clip.
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboardManager != null) {
            try {
                ClipData c = clipboardManager.getPrimaryClip();
                clipboardManager.setPrimaryClip(c);
                clipboardManager.setText(null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 设置弹出框样式
     */
    private void changeDialogStyle() {

        // 获得dialog的window窗口
        Window window = getWindow();
        if (null != window) {
            // 获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            // 设置窗口宽高为充满全屏
            if (null != lp) {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The window fills the screen and is anchored at the bottom; v_view covers the
                // area outside the card and dismisses on tap.
                lp.gravity = Gravity.BOTTOM;// 设置位置

                // 将属性设置给窗口
                window.setAttributes(lp);
            }

        }

    }

    /**
     * findViewById only works after setContentView. ll_dialog is given this listener, but onClick
     * has no case for its id, so taps on it do nothing.
     */
    private void initView() {
        v_view = findViewById(R.id.v_view);
        ll_dialog = (RelativeLayout)findViewById(R.id.ll_dialog);
        tv_content = (TextView)findViewById(R.id.tv_content);
        iv_closeWin = (ImageView)findViewById(R.id.iv_closeWin);
        look_goods_txt = (TextView)findViewById(R.id.look_goods_txt);
        search_goods_txt = (TextView)findViewById(R.id.search_goods_txt);
        zhuanlian_txt = (TextView)findViewById(R.id.zhuanlian_txt);
        search_goods_layout = (LinearLayout)findViewById(R.id.search_goods_layout);
        look_goods_bt_layout = (LinearLayout)findViewById(R.id.look_goods_bt_layout);
        look_goods_bt_layout.setOnClickListener(this);
        search_goods_bt_layout = (LinearLayout)findViewById(R.id.search_goods_bt_layout);
        search_goods_bt_layout.setOnClickListener(this);
        // 转链
        zhuanlian_layout = (LinearLayout)findViewById(R.id.zhuanlian_layout);
        zhuanlian_layout.setOnClickListener(this);


        good_logo = (ImageView)findViewById(R.id.good_logo);
        form_img = (ImageView)findViewById(R.id.form_img);
        good_title = (TextView)findViewById(R.id.good_title);
        goods_coupon_money = (TextView)findViewById(R.id.goods_coupon_money);
        yuguzhuang = (marqueeText)findViewById(R.id.yuguzhuang);
        home_tuijian_jiage = (TextView)findViewById(R.id.home_tuijian_jiage);

        v_view.setOnClickListener(this);
        ll_dialog.setOnClickListener(this);
        iv_closeWin.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zhuanlian_layout:
                // TBAUTH defaults to 1 when unset, so the authentication prompt appears until
                // another value is stored; a stored value must be an Integer for this cast.
                int auth = (Integer) SharedPreferencesUtils.get(mContext, "TBAUTH", Integer.valueOf(1));

                if (auth == 1){
                    // 页面仍存活时才弹出认证提示
                    if (((BaseActivity)mContext).isAlive()) {
                        new TaoBaoQuanDaoDialog(mContext, R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。",
                                new TaoBaoQuanDaoDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            // Confirming starts BaiChuanUtils authentication with
                                            // AppApplication.OAUTHURL; in this branch the search
                                            // dialog stays open.
                                            BaiChuanUtils.getInstance(mContext).auth(AppApplication.OAUTHURL);
                                        }
                                    }
                                }).setTitle("淘宝渠道认证").show();
                    }
                }else{
                    // Any stored value other than 1 opens the ZHUAN_LIAN_HTML page and closes this
                    // dialog.
                    Intent intent = new Intent(mContext, AutoTitleWebViewActivity_forApi.class);
                    intent.putExtra("url", Url.getInstance().ZHUAN_LIAN_HTML);
                    mContext.startActivity(intent);
                    dismiss();
                }

                break;
            case R.id.iv_closeWin:
                this.dismiss();
                break;
            case R.id.look_goods_bt_layout://查看商品
                // The label text set by initData is the mode flag: the goods-mode label opens a
                // detail page, and anything else searches the prompt text.
                if("查看商品".equals(String.valueOf(look_goods_txt.getText()))){
                    HashMap<String,String> goods = (HashMap<String,String>)look_goods_txt.getTag();
                    int type = 0;

                    if(goods != null){
                        try{
                            type = Integer.valueOf(String.valueOf(goods.get("type")));
                        }catch(Exception e){
                            type = 0;
                        }

                        if(type != 0){
                            // The intent starts out targeting ShopTaobaoInfoactivity, so a nonzero
                            // type outside the cases below opens it without a "good" extra.
                            Intent intent = new Intent(mContext, ShopTaobaoInfoactivity.class);
                            switch(type){
                                case 11:
                                case 12:
                                    intent.setClass(mContext, ShopTaobaoInfoactivity.class );
                                    intent.putExtra("good", goods);
                                    break;
                                case 21:
                                    intent.setClass(mContext, ShopJingDongInfoactivity.class );
                                    intent.putExtra("good", goods);
                                    break;
                                case 31:
                                    intent.setClass(mContext, ShopPddInfoactivity.class );
                                    intent.putExtra("good", goods);
                                    break;
                                // Type 41 passes the goods map as JSON in the
                                // "weipinhui_goods_detail" preference rather than as an intent
                                // extra, and loads WEIPEIHUI_DETAIL_URL.
                                case 41:
                                    intent.setClass(mContext, AutoWebViewActivity1.class );
                                    intent.putExtra("url", Url.getInstance().WEIPEIHUI_DETAIL_URL );
                                    SharedPreferencesUtils.put(mContext, "weipinhui_goods_detail", new Gson().
                                            toJson(goods));
                                    break;
                            }
                            mContext.startActivity(intent);
                        }
                    }

                }else{
                    // Type 11 makes searchGoods pick search tab 0.
                    searchGoods(11,String.valueOf(tv_content.getText()));
                }
                // The clipboard rule from initData is applied again before closing, whether or not
                // a page was opened.
                if(TextUtils.isEmpty(isqingchu) || "1".equals(isqingchu) || "null".equals(isqingchu)){
                    clearClipboard();
                }
                this.dismiss();
                break;
            case R.id.search_goods_bt_layout://搜索商品
                // The search button only acts in goods mode; in text mode it just closes the
                // dialog.
                if("搜索相似商品".equals(String.valueOf(search_goods_txt.getText()))){
                    HashMap<String,String> goods = (HashMap<String,String>)look_goods_txt.getTag();
                    String keywork = String.valueOf(goods.get("title"));
                    int type = 0;
                    if(goods != null){
                        try{
                            type = Integer.valueOf(String.valueOf(goods.get("type")));
                        }catch(Exception e){
                            type = 0;
                        }
                    }
                    // The similar-goods search uses the goods title as keyword and the goods type
                    // to pick the search tab.
                    searchGoods(type,keywork);
                    if(TextUtils.isEmpty(isqingchu) || "1".equals(isqingchu) || "null".equals(isqingchu)){
                        clearClipboard();
                    }
                }
                this.dismiss();
                break;
            case R.id.v_view:
                this.dismiss();
                break;
        }
    }

    /**
     * Maps a goods type to the HomeMainSearchActivity "type" extra: 11 and 12 give 0, 21 gives 1,
     * 31 gives 2, 41 gives 3, and anything else gives 0. For example, type 31 starts the search
     * with type 2.
     */
    private void searchGoods(int type,String keywork){
        Intent intent = new Intent(mContext, HomeMainSearchActivity.class);
        intent.putExtra("keywork", keywork);
        switch(type){
            case 11:
            case 12:
                intent.putExtra("type", 0);
                break;
            case 21:
                intent.putExtra("type", 1);
                break;
            case 31:
                intent.putExtra("type", 2);
                break;
            case 41:
                intent.putExtra("type", 3);
                break;
            default:
                intent.putExtra("type", 0);
                break;
        }
        mContext.startActivity(intent);
    }

    /**
     * 获取平台图标
     */
    public int getShoFormLogo(int type){
        int shop_img_id = R.mipmap.taobao_icon;
        // Unknown types, including 0, get the same icon as type 11; initData only calls this for
        // nonzero types.
        switch(type){
            case 11:
                shop_img_id = R.mipmap.taobao_icon;
                break;
            case 31:
                shop_img_id = R.mipmap.pinduoduo_icon;
                break;
            case 21:
                shop_img_id = R.mipmap.jidong_icon;
                break;
            case 41:
                shop_img_id = R.mipmap.wph_icon;
                break;
            case 12:
                shop_img_id = R.mipmap.tianmao_icon;
                break;
            default:
                shop_img_id = R.mipmap.taobao_icon;
                break;
        }
        return shop_img_id;
    }

}
