package com.by.yuquan.app.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ToolsUtils {

    /**
     * The splash-ad image for url from the app's cache folder. When it is not there yet, the
     * download starts in the background and null is returned, so the image shows from the next
     * start on.
     */
    public static File getAdFileFromNet(Context context, final String url) {
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "ad");
        dir.mkdirs();
        final File file = new File(dir, Integer.toHexString(url.hashCode()));
        if (file.exists() && file.length() > 0) {
            return file;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    part.renameTo(file);
                } catch (Exception e) {
                    part.delete();
                    Logi.e(e);
                }
            }
        }).start();
        return null;
    }
}
