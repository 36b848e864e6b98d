package com.by.yuquan.app;

/**
 * The welcome start run again from inside the app: the same config loading and routing as
 * WelComeActivity, except that without a network it only shows a toast and closes instead of
 * opening the no-network screen.
 */
public class WelcomeTransferStationActivity extends WelComeActivity {
}
