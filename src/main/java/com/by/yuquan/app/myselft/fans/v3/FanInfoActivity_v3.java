/*
 * Hosts FansInfoFragment_v3 in the container layout, passing this screen's uid and referer extras
 * on as the fragment's arguments.
 */
package com.by.yuquan.app.myselft.fans.v3;

import android.os.Bundle;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/** One fan's info screen: hosts FansInfoFragment_v3 for the extras "uid" and "referer". */
public class FanInfoActivity_v3 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_container_activity_layout);
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            FansInfoFragment_v3 fragment = new FansInfoFragment_v3();
            Bundle args = new Bundle();
            args.putString("uid", getIntent().getStringExtra("uid"));
            args.putString("referer", getIntent().getStringExtra("referer"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fans_fragment_container, fragment).commit();
        }
    }
}
