package com.by.yuquan.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.by.yuquan.base.greendao.entity.DbManager;
import com.by.yuquan.base.greendao.entity.DownImageTable;
import com.youquanyun.app.greendao.DownImageTableDao;

import java.util.List;

/**
 * Images the server configures (img-config) in place of the bundled ones. The start screen
 * stores them in DownImageTable under packageName + a fixed file name; each getter falls back
 * to the bundled resource when no stored image is there.
 */
public class ImageUtils {

    /** Sets a large bundled image as the view's background, decoded at most at screen size. */
    public static void setBigImgBackground(Context context, View view, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        ScreenTools screen = ScreenTools.instance(context);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= screen.getScreenWidth()
                && options.outHeight / (sampleSize * 2) >= screen.getScreenHeight()) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        if (bitmap == null) {
            view.setBackgroundResource(resId);
        } else {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    /** Placeholder shown while an image loads. */
    public static Drawable getDefault_img(Context context, int resId) {
        return getDrawable(context, "default_img.png", resId);
    }

    /** Shown when an image fails to load. */
    public static Drawable getFailure_img(Context context, int resId) {
        return getDrawable(context, "failure_img.png", resId);
    }

    /** Shown on an empty list. */
    public static Drawable getNodata_img(Context context, int resId) {
        return getDrawable(context, "nodata_img.png", resId);
    }

    /** The configured loading GIF, or null when none is stored. */
    public static byte[] getLoading_img(Context context) {
        return getStoredBytes(context, "loading_gif.gif");
    }

    private static Drawable getDrawable(Context context, String name, int resId) {
        byte[] bytes = getStoredBytes(context, name);
        if (bytes != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        }
        return ContextCompat.getDrawable(context, resId);
    }

    private static byte[] getStoredBytes(Context context, String name) {
        List<DownImageTable> rows = DbManager.getInstance(context).getDaoSession().getDownImageTableDao()
                .queryBuilder().where(DownImageTableDao.Properties.FileName.eq(context.getPackageName() + name)).list();
        return rows.isEmpty() ? null : rows.get(0).getFileByte();
    }
}
