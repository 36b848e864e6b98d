/*
 * Builds the intent that opens the equity centre. FragmentHostActivity instantiates the fragment
 * whose class name is in "fragment", and "name" carries 权益中心.
 */
package com.by.yuquan.app.myselft.equity;

import android.app.Activity;
import android.content.Intent;

import com.by.yuquan.app.myselft.FragmentHostActivity;
import com.by.yuquan.app.myselft.equity.v2.EquityCenterFragment;

/**
 * The way into the equity / level-up centre.
 */
public class EquityUtils {

    public static Intent getEquityIntent(Activity activity) {
        Intent intent = new Intent(activity, FragmentHostActivity.class);
        intent.putExtra("fragment", EquityCenterFragment.class.getName());
        intent.putExtra("name", "权益中心");
        return intent;
    }
}
