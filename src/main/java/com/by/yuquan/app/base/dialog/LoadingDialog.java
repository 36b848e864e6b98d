/*
 * Shows a small, centred loading dialog with no dimming, whose GIF comes from the bytes returned
 * by ImageUtils.getLoading_img, or from R.drawable.loading_dialog when there are none. show and
 * dismiss swallow all exceptions and start or stop the GIF animation. show also reads a one-shot
 * preference keyed by Logi.INTENT_STRING: when it matches, the window is closed right after
 * opening, and in every case the flag is reset.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.base.ImageUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.felipecsl.gifimageview.library.GifImageView;

public class LoadingDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private GifImageView content_img;
    public LoadingDialog(Context context){
        super(context);
        this.mContext = context;
    }

    public LoadingDialog(Context context, int themeResId){
        super(context,themeResId);
        this.mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.loadingdialog_layout, null));


        // Tapping outside does not close the loader; only dismiss does.
        setCanceledOnTouchOutside(false);
        changeDialogStyle();
        initView();

    }

    /**
     * 设置弹出框样式
     */
    private void changeDialogStyle() {

        // 获得dialog的window窗口
        Window window = getWindow();
        // A dim amount of 0 leaves the screen behind the loader undarkened.
        window.setDimAmount(0f);
        if (null != window) {
            // 获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            // 设置窗口宽高为包裹内容
            if (null != lp) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;// 设置位置

                // 将属性设置给窗口
                window.setAttributes(lp);
            }

        }

    }

    @Override
    public void show() {
        try{
            super.show();
            try{
                // The flag is reset to "" after every show, so a stored match suppresses only the
                // next show; for example, two shows in a row close only the first.
                String from = SharedPreferencesUtils.get(mContext,""+Logi.INTENT_STRING,"")+"";
                Logi.i("LoadingDialog.from>"+from);
                if(Logi.INTENT_STRING.equals(from)){
                    super.dismiss();
                    SharedPreferencesUtils.put(mContext,""+Logi.INTENT_STRING,"");
                }
                else{
                    SharedPreferencesUtils.put(mContext,""+Logi.INTENT_STRING,"");
                }
            }catch(Exception e){
                SharedPreferencesUtils.put(mContext,""+Logi.INTENT_STRING,"");
                Logi.e(e);
            }
            if(content_img != null){
                content_img.startAnimation();
            }
        }catch(Exception e){
        }
    }

    @Override
    public void dismiss() {
        try{
            super.dismiss();
            if(content_img != null){
                content_img.stopAnimation();
            }
        }catch(Exception e){
        }
    }

    private void initView(){

        content_img = (GifImageView)findViewById(R.id.content_img);

        byte[] loadingGif = ImageUtils.getLoading_img(getContext());
        Glide.with(getContext()).load(R.drawable.loading_dialog).into(content_img);
        // A later into() on the same view replaces the earlier request, so custom bytes, when
        // present, win over the bundled drawable.
        if(loadingGif != null){
            Glide.with(getContext()).load(loadingGif).into(content_img);
        }else{
            Glide.with(getContext()).load(R.drawable.loading_dialog).into(content_img);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
