package com.by.yuquan.app.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.login.MyLoginSelectActivity;

/**
 * Shown over the app when the server ends the session (code 403): log in again on the login
 * choice screen, or close it and go on as a guest.
 */
public class LoginDialog extends Dialog {

    public LoginDialog(final Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.login_dialog_layout);
        findViewById(R.id.login_dialog_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyLoginSelectActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                dismiss();
            }
        });
        findViewById(R.id.login_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
