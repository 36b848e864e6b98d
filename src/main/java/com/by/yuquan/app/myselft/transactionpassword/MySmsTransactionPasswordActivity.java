/*
 * Lets the user set a pay password. The screen shows the phone number stored for the user, sends
 * an SMS code to it on request, and posts the entered code and password to SET_PAY_PASSWORD. The
 * number is read once in onCreate and reused by the code request. Network callbacks arrive off the
 * main thread, so every message and the finish call go through runOnUiThread. The screen closes
 * only when the server answers with code 0; any other reply leaves it open with the server's msg
 * shown.
 */
package com.by.yuquan.app.myselft.transactionpassword;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.ToastUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.UserInfoUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.by.yuquan.app.R;
import com.youquanyun.network.HttpUitl;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Sets the pay password: an SMS code sent to the bound phone, then six digits.
 */
public class MySmsTransactionPasswordActivity extends BaseActivity {
    private String mobile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_transaction_password);
        mobile = UserInfoUtils.getInstance(this).getMobile();
        ((TextView) findViewById(R.id.titleBar_title)).setText("设置支付密码");
        ((TextView) findViewById(R.id.tv_mobile)).setText(mobile);
        findViewById(R.id.titleBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_get_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty second argument means no pending WeChat login token goes with the code
                // request; a failed request shows nothing here.
                LoginService.getInstance(MySmsTransactionPasswordActivity.this).getSmsCodeV2(mobile, "", new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap map) {
                        toast("验证码已发送");
                    }

                    @Override
                    public void fail(HashMap map) {
                    }
                });
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        HashMap<String, String> params = new HashMap<>();
        // Both values are trimmed and sent as they are; whatever the server decides comes back in
        // msg and is shown.
        params.put("sms_code", ((EditText) findViewById(R.id.et_sms_code)).getText().toString().trim());
        params.put("password", ((EditText) findViewById(R.id.et_password)).getText().toString().trim());
        HttpUitl.post(Url.getInstance().SET_PAY_PASSWORD, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast("网络异常，请检查网络连接");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp worker thread: the body is read and parsed here, and only the
                // UI work is posted to the main thread.
                final HashMap reply = (HashMap) JsonUtils.stringToJsonObject(response.body().string());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showCenter(MySmsTransactionPasswordActivity.this, String.valueOf(reply.get("msg")));
                        // The code is compared as text: only a code whose string form is exactly 0
                        // closes the screen, and a missing code becomes the text null and keeps it
                        // open.
                        if ("0".equals(String.valueOf(reply.get("code")))) {
                            finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts to the main thread so that both the OkHttp callback and the SMS listener can call it.
     */
    private void toast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showCenter(MySmsTransactionPasswordActivity.this, text);
            }
        });
    }
}
