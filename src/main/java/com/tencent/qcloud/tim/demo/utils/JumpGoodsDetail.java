package com.tencent.qcloud.tim.demo.utils;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Opens a goods page of the app from a chat bubble. The app's screens are looked up by class name,
 * as elsewhere in the IM module.
 */
public class JumpGoodsDetail {
    private static JumpGoodsDetail instance;
    private Context context;

    public static JumpGoodsDetail getInstance(Context context) {
        if (instance == null) {
            instance = new JumpGoodsDetail();
        }
        instance.context = context;
        return instance;
    }

    /** Opens the url in the app's web screen. */
    public void toWebPage(String url, int type) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("url", url);
        open("com.by.yuquan.app.webview.AutoWebViewActivity1", extras);
    }

    /** Opens the goods detail screen of the goods' platform: 11/12 Taobao, 21 JD, 31 PDD. */
    public void toGoodsdetailPage(HashMap goodsInfo, int type) {
        String screen;
        if (type == 11 || type == 12) {
            screen = "com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity";
        } else if (type == 21) {
            screen = "com.by.yuquan.app.shopinfo.ShopJingDongInfoactivity";
        } else if (type == 31) {
            screen = "com.by.yuquan.app.shopinfo.ShopPddInfoactivity";
        } else {
            toWebPage("" + goodsInfo.get("goodsUrl"), type);
            return;
        }
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("good", goodsInfo);
        open(screen, extras);
    }

    private void open(String className, HashMap<String, Object> extras) {
        try {
            Intent intent = new Intent(context, Class.forName(className));
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof HashMap) {
                    intent.putExtra(key, (HashMap) value);
                } else {
                    intent.putExtra(key, String.valueOf(value));
                }
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logi.e(e);
        }
    }
}
