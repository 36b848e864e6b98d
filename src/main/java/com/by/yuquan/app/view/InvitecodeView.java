package com.by.yuquan.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Turns a scanned invite link into its invite code: the short link is followed through its
 * redirects to the long one, whose invite_code parameter is the code. The view shows nothing.
 */
public class InvitecodeView extends View {

    public interface OnUrlChangedLister {
        /** The invite code, or null when the link gave none; called on the main thread. */
        void onChanged(String inviteCode);
    }

    private static final Pattern INVITE_CODE = Pattern.compile("[?&]invite_code=([^&#]+)");
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InvitecodeView(Context context) {
        super(context);
    }

    public void getLongUrlFormShort(String shortUrl, final OnUrlChangedLister lister) {
        HttpUrl url = HttpUrl.parse(shortUrl.trim());
        if (url == null) {
            deliver(lister, null);
            return;
        }
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(lister, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String longUrl = response.request().url().toString();
                response.close();
                Matcher matcher = INVITE_CODE.matcher(longUrl);
                deliver(lister, matcher.find() ? matcher.group(1) : null);
            }
        });
    }

    private void deliver(final OnUrlChangedLister lister, final String code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                lister.onChanged(code);
            }
        });
    }
}
