/*
 * Sets the "status" of every cached red-packet map in DemoApplication.mRedHashMaps whose "id"
 * equals redId.
 */
package com.tencent.qcloud.tim.demo.utils;

import com.tencent.qcloud.tim.demo.DemoApplication;

import java.util.HashMap;

public class RedsHistoryUtils {

    public static void refreshRedUiList(String redId,String status){
        // A quick pre-filter on the list's text; a substring hit such as "12" inside "123" is
        // still screened out by the exact equals check below.
        if (String.valueOf(DemoApplication.mRedHashMaps).contains(redId)){
            for (int i = 0; i < DemoApplication.mRedHashMaps.size(); i++) {
                HashMap hashMap = DemoApplication.mRedHashMaps.get(i);
                if((String.valueOf(hashMap.get("id"))).equals(redId)){
                    hashMap.put("status",status);//更新红包状态
                }
            }
        }
    }
}
