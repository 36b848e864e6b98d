/*
 * Builds a plain ListView of regions from two string arrays paired by index, and returns the
 * tapped region's dial code to the caller as the "before" result extra.
 */
package com.by.yuquan.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;

/**
 * Country or region choice for the phone number: a list of dial codes; the chosen one goes back
 * as the extra "before" (digits only, e.g. "852").
 */
public class MySelectRegionActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] names = getResources().getStringArray(R.array.login_region_names);
        final String[] codes = getResources().getStringArray(R.array.login_region_codes);
        // The loop runs over codes and reads names at the same index, so names needs at least as
        // many entries. Each row joins name and code, such as "name  +852".
        String[] items = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            items[i] = names[i] + "  +" + codes[i];
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The rows were built in array order, so position picks the matching code, without
                // the "+" that the row shows.
                setResult(RESULT_OK, new Intent().putExtra("before", codes[position]));
                finish();
            }
        });
        setContentView(listView);
    }
}
