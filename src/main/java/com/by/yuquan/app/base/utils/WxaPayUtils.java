/*
 * Builds a WeChat Pay request from the server's order fields and sends it through the shared
 * WeChat API object, after checking that WeChat is installed.
 */
package com.by.yuquan.app.base.utils;

import android.app.Activity;

import com.by.yuquan.app.base.share.sharewx.ShareUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat Pay: hands the server's pay order to WeChat. While WeChat has it, "flag_wx_pay" is "1";
 * the answer arrives in WXPayEntryActivity.ERRCORD.
 */
public class WxaPayUtils {
    private final Activity activity;

    public WxaPayUtils(Activity activity) {
        this.activity = activity;
    }

    public void wxPay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String packageValue, String sign) {
        IWXAPI api = ShareUtils.getInstance(activity).getWxapi();
        // Without WeChat installed nothing is sent and the flag stays as it was; the user only
        // sees a toast.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showCenter(activity, "未安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        // The flag is written only when the request was handed over, so a failed send leaves no
        // pending payment marked.
        if (api.sendReq(req)) {
            SharedPreferencesUtils.put(activity, "flag_wx_pay", "1");
        }
    }
}
