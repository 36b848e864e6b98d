package com.by.yuquan.app.myselft.myorder;

import android.os.Bundle;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/** The orders screen: hosts MyOrderMainFragment (my orders and team orders). */
public class MyOrderMainActivity extends BaseActivity {

    /** Order types of the type filter ({id, name, ischecked}); empty = the filter's defaults. */
    public static ArrayList<HashMap> ORDER_TYPES = new ArrayList<>();
    /** The order type last picked in the filter, as text. */
    public static String ORDER_TYPE_INTO = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_container_activity_layout);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fans_fragment_container, new MyOrderMainFragment()).commit();
        }
    }
}
