package com.youquanyun.network;

import android.content.Context;

import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Base of the request services. Each call parses the reply into a HashMap and reports code 0 or
 * 2 as success, anything else as fail with the reply; a transport or HTTP error fails with
 * {"code":404}. Results arrive on the HTTP thread.
 */
public class BaseServiceImp {

    public Context context;

    public BaseServiceImp(Context context) {
        this.context = context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** True when a network is connected; a service without a context does not check. */
    public boolean isNetworkAvalible(Context context) {
        return context == null || HttpUitl.checkNetwork(context);
    }

    public void call(String url, HashMap<String, String> params, OnLoadListener<HashMap> listener) {
        HttpUitl.post(url, params, reply(listener));
    }

    public void callGet(String url, HashMap<String, String> params, OnLoadListener<HashMap> listener) {
        HttpUitl.get(url, params, reply(listener));
    }

    public void callAsToken(String url, HashMap<String, String> params, OnLoadListener<HashMap> listener) {
        HttpUitl.postAsToken(url, params, reply(listener));
    }

    private Callback reply(final OnLoadListener<HashMap> listener) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    fail();
                    return;
                }
                Object parsed = JsonUtils.stringToJsonObject(response.body().string());
                if (!(parsed instanceof HashMap)) {
                    fail();
                    return;
                }
                HashMap map = (HashMap) parsed;
                String code = String.valueOf(map.get("code"));
                if (listener == null) {
                    return;
                }
                if ("0".equals(code) || "2".equals(code)) {
                    listener.success(map);
                } else {
                    listener.fail(map);
                }
            }

            private void fail() {
                if (listener != null) {
                    HashMap<String, Integer> map = new HashMap<>();
                    map.put("code", 404);
                    listener.fail(map);
                }
            }
        };
    }
}
