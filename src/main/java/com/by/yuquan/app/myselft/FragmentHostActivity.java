package com.by.yuquan.app.myselft;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.Logi;

/**
 * Shows one screen that is a fragment (about, service, collection, equity centre ...): the
 * BaseFragment whose class name is the extra "fragment".
 */
public class FragmentHostActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragmenthost_activity_layout);
        if (savedInstanceState != null) {
            return;
        }
        try {
            Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra("fragment")).newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_host_container, fragment).commit();
        } catch (Exception e) {
            Logi.e(e);
            finish();
        }
    }
}
