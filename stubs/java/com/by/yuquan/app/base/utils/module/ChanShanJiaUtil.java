// Stand-in for the Pangle (穿山甲) ad SDK's splash, which no registry serves: there is never an ad.
package com.by.yuquan.app.base.utils.module;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Wrapper for the Pangle (穿山甲) ad SDK's splash. The SDK is not part of this build (its stand-in
 * never has an ad), so no splash fragment can be built and callers go on without an ad.
 */
public class ChanShanJiaUtil {

    /**
     * @return the splash fragment, or null when no splash ad is available
     */
    public static Fragment getSplashFragment(int type, String imageUrl, String text, View.OnClickListener onSkipOrEnd) {
        return null;
    }
}
