// Stand-in for the camera QR-code scanner (a device): there is no camera here, every scan is cancelled.
package com.by.yuquan.app.base.zxing.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * QR code scanner; on success it returns RESULT_OK with the text in the extra "codedContent".
 * Stands in for the camera scanner: there is no camera here, so it reports no scan
 * (RESULT_CANCELED) at once.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
