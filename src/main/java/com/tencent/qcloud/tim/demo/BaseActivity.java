package com.tencent.qcloud.tim.demo;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the IM module's screens.
 */
public class BaseActivity extends AppCompatActivity {
}
