package com.by.yuquan.app.myselft.fans.v3;

import android.os.Bundle;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * A fans list screen (all, direct or indirect fans): hosts MyFansListFragment_v3, which reads this
 * screen's extras "name", "hidetilebar" and "type".
 */
public class MyFanListActivity_v3 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_container_activity_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fans_fragment_container, new MyFansListFragment_v3()).commit();
        }
    }
}
