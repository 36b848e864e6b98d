/*
 * Downloads one file per start request on its own thread into the download folder of the app's
 * internal files directory. The file is named after the URL's last path segment, so a path ending
 * /files/app.apk gives app.apk.
 */
package com.by.yuquan.app.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/** 后台下载：把 extra "url" 的文件存到应用的 download 目录，下完自行停止；没下到文件时发 EventBus what 79 */
public class DownLoadService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, final int startId) {
    final String url = intent == null ? null : intent.getStringExtra("url");
    if (TextUtils.isEmpty(url)) {
      // A start without a url stops only this start request; START_NOT_STICKY keeps the system
      // from restarting the service with a null intent.
      stopSelf(startId);
      return START_NOT_STICKY;
    }
    new Thread(new Runnable() {
      @Override
      public void run() {
        File dir = new File(getFilesDir(), "download");
        dir.mkdirs();
        File file = new File(dir, Uri.parse(url).getLastPathSegment());
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
             InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
          // A non-2xx reply is turned into an exception so that the catch removes the file already
          // opened for writing.
          if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
          }
          byte[] buf = new byte[8192];
          // read returns -1 at the end of the stream, which ends the loop.
          for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
          }
        } catch (Exception e) {
          Log.e("DownLoadService", "download failed " + url, e);
          file.delete();
          Message message = new Message();
          message.what = 79;
          EventBus.getDefault().post(message);
        }
        // Reached on success and on failure; stopSelf with this startId stops the service only if
        // no newer start has arrived, so a later download keeps it alive.
        stopSelf(startId);
      }
    }).start();
    return START_NOT_STICKY;
  }
}
