package com.by.yuquan.base;

/**
 * Guards against repeated taps: a tap counts only when the last counted one is far enough back.
 */
public class ClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /** True when at least one second has passed since the last counted tap. */
    public static boolean isFastClick() {
        return isFastClick(MIN_CLICK_DELAY_TIME);
    }

    /** True when at least delayMillis have passed since the last counted tap. */
    public static synchronized boolean isFastClick(int delayMillis) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= delayMillis) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
