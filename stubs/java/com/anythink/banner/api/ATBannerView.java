// Stand-in for the TopOn/AnyThink ad SDK's banner view (com.anythink.banner.api.ATBannerView),
// which no registry serves: an empty view; no ad is ever loaded, so loadAd() reports the failure
// to the listener (on the main thread).
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onBannerFailed(new AdError("4001", "no ad for placement " + placementId));
                }
            }
        });
    }

    /** Releases the banner: its listener gets no further calls. */
    public void destroy() {
        listener = null;
    }
}
