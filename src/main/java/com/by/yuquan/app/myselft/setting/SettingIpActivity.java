/*
 * Lets the user choose which server base URL the app uses: a fixed production address, a fixed
 * test address, or a custom one typed in. Three check boxes present the choice and behave as a
 * single selection. initView first attaches listeners that, when a box is checked, record its URL
 * and IPSTATE, show or hide the custom fields and uncheck the other boxes. It then restores the
 * saved choice and H5 URL from SharedPreferences. Submitting writes the chosen URLs into the
 * shared Url instance and saves them, so the next opening of this screen restores them.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;

/**
 * 更换服务IP
 */
public class SettingIpActivity extends BaseActivity {
    @BindView(R.id.ceshi)
    public CheckBox ceshi;

    @BindView(R.id.zhengshi)
    public CheckBox zhengshi;

    @BindView(R.id.zidingyi)
    public CheckBox zidingyi;

    @BindView(R.id.h5Url)
    public EditText h5Url;

    @BindView(R.id.serviceUrl)
    public EditText serviceUrl;

    @BindView(R.id.zidingyi_layout)
    public LinearLayout zidingyi_layout;

    /**
     * Starts from the Url singleton's current values; checking a box replaces service_url.
     */
    private String service_url = Url.getInstance().BASEURL;
    private String h5_url = Url.getInstance().BASE_HTML_URL;

    /**
     * Saved under "ip_state" on submit, where it also decides whether the custom field overrides
     * the base URL.
     */
    private int IPSTATE = 2;
    // 1:正式;2:测试;3:自定义


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingipactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleName("服务IP设置");
        zhengshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    service_url = "http://api.example";
                    zidingyi_layout.setVisibility(View.GONE);
                    IPSTATE = 1;
                    // Unchecking the others fires their listeners with isChecked false, which return at
                    // once, so the listeners do not call each other in a loop.
                    ceshi.setChecked(false);
                    zidingyi.setChecked(false);
                }
            }
        });

        ceshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    service_url = "http://staging.example";
                    zidingyi_layout.setVisibility(View.GONE);
                    IPSTATE = 2;
                    zhengshi.setChecked(false);
                    zidingyi.setChecked(false);
                }
            }
        });
        zidingyi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking the custom box shows the custom fields and refills the service field
                // from the last saved custom URL, overwriting any unsaved edit.
                if (isChecked) {
                    zidingyi_layout.setVisibility(View.VISIBLE);

                    String zidingyi_Url = String.valueOf(SharedPreferencesUtils.get(SettingIpActivity.this, "ip_zdy_url", "http://staging.example"));
                    serviceUrl.setText(zidingyi_Url);
                    service_url = zidingyi_Url;
                    IPSTATE = 3;
                    zhengshi.setChecked(false);
                    ceshi.setChecked(false);
                }
            }
        });
        String h5_url = String.valueOf(SharedPreferencesUtils.get(this, "ip_h5_url", "http://staging.example/dist/#"));
        h5Url.setText(h5_url);
        // Listeners are attached above so that restoring the box also resets service_url and the
        // custom layout's visibility. A saved value outside 1 to 3 checks no box, but it stays in
        // IPSTATE and is saved again on submit.
        IPSTATE = (int) SharedPreferencesUtils.get(this, "ip_state", 2);
        // For example, a saved 3 unchecks the two fixed boxes and then checks the custom box. Its
        // listener then shows the custom fields and loads the saved custom URL.
        switch (IPSTATE) {
            case 1:
                zhengshi.setChecked(true);
                ceshi.setChecked(false);
                zidingyi.setChecked(false);
                break;
            case 2:
                zhengshi.setChecked(false);
                ceshi.setChecked(true);
                zidingyi.setChecked(false);
                break;
            case 3:
                zhengshi.setChecked(false);
                ceshi.setChecked(false);
                zidingyi.setChecked(true);
                break;
        }


    }

    @Override
    public void onClick(View view) {

    }

    @OnClick(R.id.submit)
    public void onSubmitClick() {
        // Continues only when ClickUtils.isFastClick returns true; otherwise the tap is dropped
        // with no save and no toast.
        if (!ClickUtils.isFastClick()) {
            return;
        }
        // service_url covers the fixed choices. For the custom choice it is replaced below with
        // whatever the field holds now, so edits typed after checking the box are used.
        Url.getInstance().BASEURL = service_url;
        // Appending an empty string turns the Editable into a String. The H5 URL is taken from the
        // field whichever box is chosen.
        Url.getInstance().BASE_HTML_URL = h5Url.getText() + "";
        SharedPreferencesUtils.put(SettingIpActivity.this, "ip_state", IPSTATE);
        SharedPreferencesUtils.put(SettingIpActivity.this, "ip_h5_url", Url.getInstance().BASE_HTML_URL);
        if (IPSTATE == 3) {
            Url.getInstance().BASEURL = serviceUrl.getText() + "";
            SharedPreferencesUtils.put(SettingIpActivity.this, "ip_zdy_url", Url.getInstance().BASEURL);
        }
        // Called only after BASEURL and BASE_HTML_URL hold their final values for this submit.
        Url.getInstance().setAttributeValue();
        Toast.makeText(SettingIpActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
    }

}
