package com.by.yuquan.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.by.yuquan.app.base.share.sharewx.ShareUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answer to a payment: ERRCORD gets its error code (0 paid, -1 failed, -2 cancelled);
 * -10 means no answer is waiting. The web screens read and reset it when they come back.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static int ERRCORD = -10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!ShareUtils.getInstance(this).getWxapi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            ERRCORD = resp.errCode;
        }
        finish();
    }
}
