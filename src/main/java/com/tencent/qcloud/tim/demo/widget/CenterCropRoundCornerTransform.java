package com.tencent.qcloud.tim.demo.widget;

/**
 * The IM module's name for the app's Glide transformation: centre crop, then round the corners by
 * the given radius in pixels.
 */
public class CenterCropRoundCornerTransform extends com.by.yuquan.app.base.CenterCropRoundCornerTransform {

    public CenterCropRoundCornerTransform(int radius) {
        super(radius);
    }
}
