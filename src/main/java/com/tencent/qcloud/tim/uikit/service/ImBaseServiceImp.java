/*
 * Wraps the three request methods of BaseServiceImp so that each passes the caller's listener
 * through a filter before results reach it. A success reaches the caller only when both the
 * listener and the result are non-null. A failure with a null result is dropped without any log or
 * callback. call and callGet also show a failure toast built from the result map, while
 * callAsToken only logs the result's msg entry.
 */
package com.tencent.qcloud.tim.uikit.service;

import android.content.Context;
import android.util.Log;

import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.tencent.qcloud.tim.uikit.utils.FailNetworkStatusToastUtils;
import com.youquanyun.network.BaseServiceImp;

import java.util.HashMap;

public class ImBaseServiceImp extends BaseServiceImp {
    /**
     * Logcat tag for every request-result log line written by call.
     */
    public static final String TAG = "LoginService";
    /**
     * Kept so the failure callbacks can show a toast after the constructor returns.
     */
    public Context context;

    public ImBaseServiceImp(final Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void call(final String url, HashMap<String, String> map, final OnLoadListener<HashMap> servicecallback) {
        super.call(url, map, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                // A null result skips the caller entirely, so neither success nor fail is called
                // on its listener.
                if (servicecallback != null && result != null) {
                    String jsonStr = JsonUtils.hashMapToJson(result);
                    Log.i(TAG, url + "请求结果：" + jsonStr);
                    servicecallback.success(result);
                }

            }

            @Override
            public void fail(HashMap result) {
                // The caller's fail runs before the toast here, so the toast still shows if the
                // listener replaces or edits the map.
                if (result != null) {
                    if (servicecallback != null) {
                        servicecallback.fail(result);
                    }
                    String jsonStr = JsonUtils.hashMapToJson(result);
                    Log.i(TAG, url + "请求结果：" + jsonStr);
                    FailNetworkStatusToastUtils.failMessageToast(context, result);
                }
            }
        });

    }

    @Override
    public void callGet(final String url, HashMap<String, String> map, final OnLoadListener<HashMap> servicecallback) {
        super.callGet(url, map, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                if (servicecallback != null && result != null) {
                    servicecallback.success(result);
                }

            }

            @Override
            public void fail(HashMap result) {
                if (result != null) {
                    // Unlike call, the toast is shown before the caller's listener runs, and
                    // nothing is logged.
                    FailNetworkStatusToastUtils.failMessageToast(context, result);
                    if (servicecallback != null) {
                        servicecallback.fail(result);
                    }
                }
            }
        });

    }

    @Override
    public void callAsToken(String url, HashMap<String, String> map, final OnLoadListener<HashMap> servicecallback) {
        super.callAsToken(url, map, new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                if (servicecallback != null && result != null) {
                    servicecallback.success(result);
                }

            }

            @Override
            public void fail(HashMap result) {
                if (result != null) {
                    // No toast on this path; String.valueOf logs "null" when the map has no msg
                    // key.
                    Log.i("jiaxi", String.valueOf(result.get("msg")));
                    if (servicecallback != null) {
                        servicecallback.fail(result);
                    }
                }
            }
        });

    }
}
