/*
 * Shows the agreement text as HTML with tappable links and waits for one of two answers. Back and
 * outside taps are both turned off, so the dialog closes only through answer, which reports true
 * for "同意" and false for "不同意".
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * The privacy agreement prompt. It cannot be dismissed by back or an outside tap: the user answers
 * with "同意" or "不同意", and the listener gets the answer after the dialog closes.
 */
public class AgreenMentDialog extends Dialog {

    private final String content;
    private final OnJumpListener listener;

    public AgreenMentDialog(Context context, int themeResId, String content, OnJumpListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreenment_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        TextView tv_content = findViewById(R.id.agreenment_content);
        // The content is read as HTML, and null becomes empty text.
        tv_content.setText(Html.fromHtml(content == null ? "" : content));
        // Without LinkMovementMethod, links in the HTML would show but not react to taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.agreenment_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
        findViewById(R.id.agreenment_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
    }

    /**
     * Closing first lets the listener open another screen or dialog, or end the activity, with
     * this one already gone.
     */
    private void answer(boolean isAgree) {
        dismiss();
        if (listener != null) {
            listener.onClick(isAgree);
        }
    }

    public interface OnJumpListener {
        void onClick(boolean isAgree);
    }
}
