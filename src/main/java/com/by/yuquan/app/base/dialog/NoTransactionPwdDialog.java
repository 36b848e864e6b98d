/*
 * Notice dialog with one text and one button, built in the constructor. The short constructor
 * makes it cancelable. With a listener, the button only reports and the dialog stays open until
 * the listener closes it; without one, the button closes it.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * Notice dialog: a text and one button, which reports to the listener.
 */
public class NoTransactionPwdDialog extends Dialog {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean isFinish);
    }

    public NoTransactionPwdDialog(Context context, int themeResId, String content, String buttonText,
                                  OnCloseListener listener) {
        this(context, themeResId, content, buttonText, true, listener);
    }

    /** cancelable false keeps the dialog up on back and outside taps. */
    public NoTransactionPwdDialog(Context context, int themeResId, String content, String buttonText,
                                  boolean cancelable, final OnCloseListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dialog_no_transaction_pwd_layout);
        // With cancelable false, back does not close it, and outside taps do not either.
        setCancelable(cancelable);
        ((TextView) findViewById(R.id.notice_content)).setText(content);
        TextView button = findViewById(R.id.notice_button);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener always gets true, since the single button is the only answer.
                if (listener != null) {
                    listener.onClick(NoTransactionPwdDialog.this, true);
                } else {
                    dismiss();
                }
            }
        });
    }
}
