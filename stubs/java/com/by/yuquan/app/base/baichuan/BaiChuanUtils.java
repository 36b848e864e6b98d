// Stand-in for the Alibaba Baichuan SDK's Taobao authorisation, which no registry serves: it is
// always refused.
package com.by.yuquan.app.base.baichuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.base.SharedPreferencesUtils;

/**
 * Taobao channel authorisation. Its authorisation is always refused, so TBAUTH stays 1 (not
 * authorised); the calling screen gets its result for request code 5 (淘宝渠道认证结果).
 */
public class BaiChuanUtils {
    private static BaiChuanUtils instance;
    private Context context;

    public static BaiChuanUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BaiChuanUtils();
        }
        instance.context = context;
        return instance;
    }

    public void auth(String oauthUrl) {
        SharedPreferencesUtils.put(context, "TBAUTH", 1);
        ToastUtils.showCenter(context, "淘宝授权失败");
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, AuthActivity.class), 5);
        }
    }

    /** The authorisation screen: refused at once (RESULT_CANCELED). */
    public static class AuthActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
