package com.by.yuquan.app.base.baidu.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.by.yuquan.app.webview.base1.CompletionHandler;

import org.json.JSONObject;

/**
 * Asks the Baidu location service once for where the device is. A fix goes to the handler's
 * complete(Object) as JSON text {"data": "<JSON text of province, city, district, street, lat,
 * lon>", "tag": tag}; without a fix the handler only gets complete().
 */
public class BaiduLocationUtils_2 {

    private final LocationClient client;

    public BaiduLocationUtils_2(Context context) {
        client = new LocationClient(context.getApplicationContext());
    }

    public void start(final CompletionHandler handler, final String tag) {
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.unRegisterLocationListener(this);
                client.stop();
                int type = location == null ? 0 : location.getLocType();
                if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation) {
                    handler.complete();
                    return;
                }
                try {
                    JSONObject data = new JSONObject();
                    data.put("province", location.getProvince());
                    data.put("city", location.getCity());
                    data.put("district", location.getDistrict());
                    data.put("street", location.getStreet());
                    data.put("lat", String.valueOf(location.getLatitude()));
                    data.put("lon", String.valueOf(location.getLongitude()));
                    JSONObject result = new JSONObject();
                    result.put("data", data.toString());
                    result.put("tag", tag);
                    handler.complete(result.toString());
                } catch (Exception e) {
                    handler.complete();
                }
            }
        });
        client.start();
    }
}
