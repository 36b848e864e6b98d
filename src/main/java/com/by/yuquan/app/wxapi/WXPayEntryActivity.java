package com.by.yuquan.app.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * WeChat's answer to a payment: ERRCORD gets its error code (0 paid, -1 failed, -2 cancelled);
 * -10 means no answer is waiting. The web screens read and reset it when they come back. The
 * intent handling is WXEntryActivity's.
 */
public class WXPayEntryActivity extends WXEntryActivity {
    public static int ERRCORD = -10;

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ERRCORD = resp.errCode;
        }
        finish();
    }
}
