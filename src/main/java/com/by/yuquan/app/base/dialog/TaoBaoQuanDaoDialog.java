/*
 * Prompt whose title and text are stored by the constructor and setTitle and put into the views in
 * onCreate, which runs when the dialog is first shown. Both buttons go to the same onClick, which
 * closes the dialog and then reports whether the submit button was tapped.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/**
 * Taobao channel authorisation prompt: the title, the text and "取消" / "去认证". A tap closes the
 * dialog and tells the listener whether the user confirmed.
 */
public class TaoBaoQuanDaoDialog extends Dialog implements View.OnClickListener {
    private final String content;
    private final OnCloseListener listener;
    private String title;

    public TaoBaoQuanDaoDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Takes a String, so it is used instead of Dialog's setTitle(CharSequence). It must come
     * before the first show, because onCreate reads the title only once; a null title shows empty.
     */
    public TaoBaoQuanDaoDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_taobao_qudao);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        findViewById(R.id.dialog_submit).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes whichever button was tapped; confirm is true only for dialog_submit,
        // the cancel button gives false.
        dismiss();
        if (listener != null) {
            listener.onClick(this, v.getId() == R.id.dialog_submit);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
