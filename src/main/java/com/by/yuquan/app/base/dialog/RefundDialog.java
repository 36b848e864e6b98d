/*
 * Asks the user to confirm a refund: cancel just closes the dialog, while confirm closes it and
 * calls MySelfService.userRefund. Both outcomes post back to the UI thread through the context,
 * which must therefore be an Activity. Each shows the response's "msg" as a centred toast and
 * reports success or failure to the optional MyRefundListener.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ToastUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * 退款提示。
 *
 */
public class RefundDialog extends Dialog {

    private Context mContext;

    /**
     * 构造
     *
     * @param context
     */
    public RefundDialog(@NonNull Context context) {
        super(context);
        this.mContext= context;
    }
    public RefundDialog(@NonNull Context context,int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    /**
     * This is the only constructor that sets the listener; with the others, outcomes are shown
     * only as toasts.
     */
    public RefundDialog(@NonNull Context context, int themeResId,MyRefundListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.myRefundListener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refund_layout);
        // Touching outside does not close the dialog, so only the two buttons close it.
        setCanceledOnTouchOutside(false);
        initView();
        dealData();
    }

    private void dealData() {

    }

    private void initView() {
        TextView tv_cancle=findViewById(R.id.tv_cancle);
        TextView tv_confirm=findViewById(R.id.tv_confirm);
        tv_cancle.setOnClickListener((view)-> dismiss());
        tv_confirm.setOnClickListener((view)->{
            // The dialog closes before the request is sent, so the result appears only as a toast
            // and the listener call.
            dismiss();
            requestRefund();
        });
    }

    private void requestRefund() {
        MySelfService.getInstance(mContext).userRefund(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap hashMap) {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response with no "msg" entry shows the text "null".
                        ToastUtils.showCenter(mContext,String.valueOf(hashMap.get("msg")));
                        if (myRefundListener!=null){
                            myRefundListener.onConfirm(true);
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap hashMap) {
                ((Activity)mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showCenter(mContext,String.valueOf(hashMap.get("msg")));
                        if (myRefundListener!=null){
                            myRefundListener.onConfirm(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Null unless set by the three-argument constructor; both callbacks check for null before
     * calling it.
     */
    private MyRefundListener myRefundListener;
    public interface MyRefundListener{
        public void onConfirm(boolean isSuccessed);
    }

}
