package com.by.yuquan.app.myselft.myorder;

import android.os.Bundle;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

/** The orders screen: the order-type menu (MyOrderMenuFragment), or with "notmenu" MyOrderMainFragment (my orders and team orders). */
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
            // The orders entry first offers the config's order kinds; the menu's taoke row comes back with "notmenu".
            Object menu = AppApplication.USER_CONFIG == null ? null : AppApplication.USER_CONFIG.get("ORDER_MENU");
            BaseFragment fragment = !getIntent().getBooleanExtra("notmenu", false) && menu instanceof ArrayList
                    ? new MyOrderMenuFragment((ArrayList) menu) : new MyOrderMainFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fans_fragment_container, fragment).commit();
        }
    }
}
