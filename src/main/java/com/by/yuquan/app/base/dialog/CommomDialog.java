/*
 * Message dialog whose layout is built in the constructor, so setTitle, isShowCancel and
 * setPositiveButton can be called before show. With a listener, both buttons only report, and the
 * dialog stays open until the listener dismisses it. Without one, either button just closes the
 * dialog.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * Message dialog with an optional title, the content and a cancel and a confirm button; both
 * buttons report to the listener (confirm true, cancel false), which decides whether to close.
 */
public class CommomDialog extends Dialog {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final TextView titleTxt;
    private final TextView cancelTxt;
    private final TextView submitTxt;

    public CommomDialog(Context context, int themeResId, String content, final OnCloseListener listener) {
        super(context, themeResId);
        setContentView(R.layout.commom_dialog_layout);
        titleTxt = findViewById(R.id.commom_dialog_title);
        cancelTxt = findViewById(R.id.commom_dialog_cancel);
        submitTxt = findViewById(R.id.commom_dialog_submit);
        ((TextView) findViewById(R.id.commom_dialog_content)).setText(content);
        // The title row stays hidden until setTitle gets a non-empty title.
        titleTxt.setVisibility(View.GONE);
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog itself is passed, so the listener can dismiss it or keep it open, for
                // example while a request runs.
                if (listener != null) {
                    listener.onClick(CommomDialog.this, false);
                } else {
                    dismiss();
                }
            }
        });
        submitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CommomDialog.this, true);
                } else {
                    dismiss();
                }
            }
        });
    }

    /** An empty title hides the title row. */
    public CommomDialog setTitle(String title) {
        // Takes a String, so a call with a String uses this method rather than Dialog's
        // setTitle(CharSequence); it returns this for chaining.
        titleTxt.setText(title);
        titleTxt.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Takes a View visibility constant; View.GONE leaves only the confirm button.
     */
    public void isShowCancel(int visibility) {
        cancelTxt.setVisibility(visibility);
    }

    public CommomDialog setPositiveButton(String name) {
        submitTxt.setText(name);
        return this;
    }
}
