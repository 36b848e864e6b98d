// Stand-in for the TopOn/AnyThink splash ad (com.anythink.splashad.api.ATSplashAd), which no
// registry serves: an ad is never ready or loaded; loadAd answers through onNoAdError on the
// main thread.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return false;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAdError(new AdError("4001", "no ad fill"));
                }
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
    }

    public void onDestory() {
        listener = null;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> localExtra) {
    }
}
