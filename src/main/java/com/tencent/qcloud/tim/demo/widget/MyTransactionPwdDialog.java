/*
 * Payment dialog that asks for a transaction password. It shows the item name and price, and once
 * MyZhifuVerificationCodeInput reports a complete entry, it passes the entered text to
 * OnCloseListener with confirm true. The close area dismisses the dialog. The modify-password link
 * opens a screen looked up by class name: a mobile-binding screen when no mobile number is known,
 * otherwise the SMS password screen. Only the five-argument constructor sets listener, name, price
 * and mobile; with the others, mobile stays null and the link treats the user as unbound.
 */
package com.tencent.qcloud.tim.demo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.by.yuquan.base.UserInfoUtils;
import com.dalimao.corelibrary.VerificationCodeInput;
import com.tencent.qcloud.tim.demo.R;

/**
 * 付款交易密码弹窗
 */
public class MyTransactionPwdDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnCloseListener listener;
    private String name, price;
    private TextView content,money_txt,tv_modify_pwd;
    private TextView title;
    private LinearLayout close_layout;
    private MyZhifuVerificationCodeInput mvci_input;
    private String mobile;

    public MyTransactionPwdDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public MyTransactionPwdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }


    public MyTransactionPwdDialog(Context context, int themeResId,
                                  String name, String price, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.listener = listener;
        this.name = name;
        this.price = price;
        // Set to "" first, so a failed lookup below leaves it empty and the link leads to the
        // binding screen.
        mobile= "";
        try{
            mobile = UserInfoUtils.getInstance(getContext()).getMobile();
        }catch (Exception e){}

    }

    protected MyTransactionPwdDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactionpwddialog_layout_im);
        // Touching outside does not close the dialog; the close area or the back key does.
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void initView() {
        title = (TextView) findViewById(R.id.title);
        content = (TextView) findViewById(R.id.content);
        money_txt = (TextView) findViewById(R.id.money_txt);
        mvci_input = (MyZhifuVerificationCodeInput) findViewById(R.id.mvci_input);
        close_layout = (LinearLayout) findViewById(R.id.close_layout);
        tv_modify_pwd = (TextView) findViewById(R.id.tv_modify_pwd);
        close_layout.setOnClickListener(this);
        tv_modify_pwd.setOnClickListener(this);


        // An empty name or price leaves the layout's own text in place.
        if (!TextUtils.isEmpty(name)) {
            content.setText(name);
        }

        if (!TextUtils.isEmpty(price)) {
            money_txt.setText(price);
        }


        mvci_input.setOnCompleteListener(new VerificationCodeInput.Listener() {

            @Override

            public void onComplete(String content) {

                // The dialog does not dismiss itself here; closing it after a completed entry is
                // left to the listener.
                if(listener != null){

                    listener.onClick(MyTransactionPwdDialog.this,true,content);
                }
            }

        });
    }

    /**
     * In this class, confirm is always true, and closing through close_layout never calls the
     * listener.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, String transactionPwd);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_layout) {
            dismiss();
        }else if (v.getId() == R.id.tv_modify_pwd) {
            if(TextUtils.isEmpty(mobile)){
                Toast toast = Toast.makeText(mContext,"您还未绑定手机号，设置后才可以完成操作，赶快去设置吧~",Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
                try {
                    Intent intent = null;
                    // The class is looked up by name at run time, and mContext is cast to Activity
                    // when it is started. A missing class or a non-Activity context throws, and
                    // the exception is caught and printed after the toast has already shown.
                    intent = new Intent(mContext, Class.forName("com.by.yuquan.app.login.MyLoginMobileActivity"));
                    intent.putExtra("isAllowJump",false);
                    intent.putExtra("isBind",true);
                    ((Activity)mContext).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else {
                try {
                    // Same run-time lookup and Activity cast as the binding branch; failures are
                    // only printed.
                    Intent intent = new Intent(mContext, Class.forName("com.by.yuquan.app.myselft.transactionpassword.MySmsTransactionPasswordActivity"));
                    ((Activity)mContext).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }



        }
    }

}
