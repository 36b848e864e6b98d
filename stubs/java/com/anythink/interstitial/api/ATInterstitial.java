// Stand-in for the TopOn/AnyThink ad SDK's interstitial (com.anythink.interstitial.api.ATInterstitial),
// which no registry serves: no ad is ever loaded, so load() reports the failure to the listener
// (on the main thread) and show() has nothing to show.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdLoadFail(new AdError("4001", "no ad for placement " + placementId));
                }
            }
        });
    }

    public void show(Activity activity) {
    }
}
