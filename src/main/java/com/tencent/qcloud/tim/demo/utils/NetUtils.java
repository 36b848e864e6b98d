/*
 * Singleton client for the red-packet and group-message endpoints. Each public request puts its
 * form fields into a string map and passes that map, with a path under baseUrl, to postAsToken.
 * postAsToken posts through HttpUitl and routes the parsed JSON to the listener's success or fail
 * according to its "code". Listeners are called straight from the okhttp Callback and are not
 * moved to the main thread here; MyRedpkgDialog does that itself with a Handler.
 */
package com.tencent.qcloud.tim.demo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.youquanyun.network.HttpUitl;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NetUtils {
    /**
     * All requests on the singleton share this field, so when requests overlap, each logged time
     * is measured from the latest call.
     */
    private Long startTime =0l;
    private static NetUtils netUtils;
    /**
     * Holds the context from the most recent getInstance call.
     */
    private static Context context;
    public static String baseUrl = Url.getInstance().BASEURL;//接口服务器地址
    public static final String TAG = "LoginService";//日志标记

    /**
     * context and baseUrl are reassigned on every call, even when the existing instance is reused,
     * so a changed Url BASEURL takes effect on the next call.
     */
    public static NetUtils getInstance(Context callerContext) {
        context = callerContext;
        baseUrl = Url.getInstance().BASEURL;
        if (netUtils == null) {
            netUtils = new NetUtils();
        }
        return netUtils;
    }

    /**请求发送红包**/
    public void requestSendRed(String title,String credit,String red_num,String type,String groupId,String password,
                               OnLoadListener<HashMap> servicecallback){
        HashMap<String, String> maps = new HashMap<>();
        maps.put("title", title);
        maps.put("credit", credit);
        maps.put("red_num", red_num);
        maps.put("type", type);
        // g_id is sent only for a non-empty groupId; every other field is put as given, even when
        // it is null.
        if(!TextUtils.isEmpty(groupId))
            maps.put("g_id", groupId);
        maps.put("password", password);
        postAsToken(baseUrl+"/api/459/amoy_v2/chatred/new-send",maps,servicecallback);
    }


    /**请求自定义接口**/
    public void requestURL(HashMap<String, String> maps,String url,
                           OnLoadListener<HashMap> servicecallback){
        // url is a path appended to baseUrl, for example "/api/x" becomes baseUrl + "/api/x".
        postAsToken(baseUrl+url,maps,servicecallback);
    }


    /**获取红包记录**/
    public void getRedRecord(String page, String pageLimit,String year, String type,OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("pageLimit", pageLimit);
        maps.put("year", year);
        maps.put("type", type);
        postAsToken(baseUrl+"/api/459/amoy_v2/chatred/receive-red-list",maps,servicecallback);
    }

    /**获取红包状态**/
    public void getRedStatus(String id,OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("id", id);
        postAsToken(baseUrl+"/api/459/amoy_v2/chatred/check-red",maps,servicecallback);
    }

    /**获取红包页面ui**/
    public void getRedUI(String id,OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("id", id);
        postAsToken(baseUrl+"/api/459/amoy_v2/chatred/redui",maps,servicecallback);
    }

    /**获取红包领取记录**/
    public void getRedUiList(String id, String page, String size, String redpacketId,OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("id", id);
        maps.put("page", page);
        maps.put("size", size);
        // redpacketId is optional and left out of the form when empty.
        if(!TextUtils.isEmpty(redpacketId))
            maps.put("redpacketId", redpacketId);
        postAsToken(baseUrl+"/api/459/amoy_v2/chatred/group-list",maps,servicecallback);
    }

    /**获取红包详情**/
    public void getRedDetail(String id,OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("id", id);
        postAsToken(baseUrl+"/api/459/amoy_v2/chatred/red-detail",maps,servicecallback);
    }

    /**透传消息**/
    public void grabRedNotice(String groupId, String content,String accid, String msg_type,OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> maps = new HashMap<>();
        // The server field names differ from the parameter names: groupId is sent as group_code
        // and accid as account.
        maps.put("group_code", groupId);
        maps.put("content", content);
        maps.put("account", accid);
        maps.put("msg_type", msg_type);
        postAsToken(baseUrl+"/api/459/amoy_v2/talk/send-group-normal-msg",maps,servicecallback);
    }

    /**获取用户是否存在**/
    public void requestFriendInfo(String search,OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("search", search);
        postAsToken(baseUrl+"/api/459/amoy_v2/chatred/check-user",maps,servicecallback);
    }


    /**领取红包**/
    public void grabRedpkg(String id,OnLoadListener<HashMap> servicecallback) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("id", id);
        postAsToken(baseUrl+"/api/459/amoy_v2/chatred/receive-red",maps,servicecallback);
    }


    /**POST请求服务器 解析返回的json字符串，并回调到指定方法中*/
    private void postAsToken(final String url, HashMap<String, String> maps,
                             final OnLoadListener<HashMap> servicecallback) {
        startTime = System.currentTimeMillis();
        HttpUitl.post(url, maps, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is reported as a client-built map whose only entry is code
                // "404"; no server data is attached.
                HashMap hashMap = new HashMap();
                hashMap.put("code","404");
                servicecallback.fail(hashMap);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Long t2 = System.currentTimeMillis();
                Log.i(TAG,url+"==time="+(t2-startTime));
                if (response.isSuccessful()) {// 判断是否请求成功
                    // string() reads the whole body and can be called only once.
                    String json = response.body().string();
                    // An empty body reports fail with an empty map, as a bad body does.
                    if (TextUtils.isEmpty(json)) {
                        if (servicecallback != null) {
                            servicecallback.fail(new HashMap());
                        }
                        return;
                    }

                    try{
                        // Assumes the top-level JSON is an object that parses to a HashMap;
                        // anything else throws and is reported below as fail with an empty map.
                        HashMap dataInfo = (HashMap) JsonUtils.stringToJsonObject(json);
                        Log.i(TAG,url + "json转换时间"+"==time="+(System.currentTimeMillis()-t2));
                        // The code is compared as a string through String.valueOf, so a missing
                        // code becomes "null" and falls through to the final else. Both "0" and
                        // "2" count as success.
                        if ("0".equals(String.valueOf(dataInfo.get("code")))
                                || "2".equals(String.valueOf(dataInfo.get("code")))
                        ) {

                            if (servicecallback != null) {
                                servicecallback.success(dataInfo);
                            }

                        } else if("403".equals(String.valueOf(dataInfo.get("code")))){
                            if (servicecallback != null) {
                                servicecallback.fail(dataInfo);
                            }

                        } else if("412".equals(String.valueOf(dataInfo.get("code")))) {
                            // 412 不回调
                        } else if("1".equals(String.valueOf(dataInfo.get("code")))){
                            // Codes 403, 1 and every other code not handled above all go to fail
                            // with the parsed map; only 412 gets no callback at all, so that
                            // listener never hears back.
                            if (servicecallback != null) {
                                servicecallback.fail(dataInfo);
                            }

                        }else {
                            if (servicecallback != null) {
                                servicecallback.fail(dataInfo);
                            }

                        }
                    } catch (Exception e) {
                        // Logs the raw body and the url, so the bad payload can be seen.
                        Log.e(TAG, "---------------json转换异常：" + json);
                        Log.e(TAG, "==============" + url);
                        if (servicecallback != null) {
                            servicecallback.fail(new HashMap());
                        }
                    }
                    // Runs after every successful HTTP response, whether or not parsing worked.
                    System.gc();
                } else {
                    // string() was not called on this path, so the body is closed explicitly. The
                    // listener gets an empty map and so cannot see any code.
                    response.body().close();
                    if (servicecallback != null) {
                        servicecallback.fail(new HashMap());
                    }
                    Log.e(TAG, "==============" + url);
                }
            }
        });
    }


}
