/*
 * Dialog holding one text view and one progress bar, where each show variant sets which of the two
 * is visible before calling show(). show(String) shows text only, showProgressBar() shows the
 * spinner only, and showProgressBar(String) shows both. showText leaves the spinner as it was and
 * dismisses the dialog itself after a delay. close only resets the views and keeps the dialog
 * open, so callers still need dismiss. The context must be an Activity, since both the constructor
 * and showText cast it.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.util.Logi;

public class LoadProgressbarToast extends Dialog {
    TextView text_alert_content;
    ProgressBar progressBar;
    Context context;
    private String toast;

    public LoadProgressbarToast(Context context) {
        super(context, R.style.commontoastDialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setCancelable(true);
        // Any Context other than an Activity makes this cast throw ClassCastException.
        View layout = inflater.inflate(R.layout.view_toast_progressbar_show,
                (ViewGroup) ((Activity) context).findViewById(R.id.parentPanel));
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Wrap-content sizing keeps the dialog only as large as its text and spinner.
        layout.setLayoutParams(p);

        text_alert_content = (TextView) layout.findViewById(R.id.text_alert_content);
        progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
        setContentView(layout);
    }

    /**
     * Shows the text again, as showProgressBar() hides it.
     */
    public void show(String content) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (text_alert_content != null) {
            text_alert_content.setVisibility(View.VISIBLE);
            text_alert_content.setText(content);
        }
        show();
    }

    /**
     * Hides the text, so a later show(String) or showProgressBar(String) must make it visible
     * again.
     */
    public void showProgressBar() {
        if (text_alert_content != null) {
            text_alert_content.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        show();
    }

    public void close() {

        // Neither hides nor dismisses the dialog; the text view stays visible, just empty.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (text_alert_content != null) {
            text_alert_content.setText("");
        }
    }

    public void showProgressBar(String content) {
        if (text_alert_content != null) {
            text_alert_content.setVisibility(View.VISIBLE);
            text_alert_content.setText(content);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        show();
    }
    /**
     * The dialog is dismissed about ms milliseconds after showing, for example 2000 gives about
     * two seconds; a later show call does not cancel that dismissal.
     */
    public void showText(String text,final int ms){
        if (text_alert_content != null) {
            text_alert_content.setVisibility(View.VISIBLE);
            text_alert_content.setText(text);
        }
        show();

        // A background thread is used so the wait does not block the UI thread; dismiss is posted
        // back to it afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A negative ms makes sleep throw IllegalArgumentException, which the catch
                    // below logs, leaving the dialog showing.
                    Thread.sleep(ms);
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A screen already gone has taken the dialog's window with it.
                            if (!((Activity) context).isDestroyed()) {
                                dismiss();
                            }
                        }
                    });
                } catch (Exception e) {
                    // An interrupt during the sleep also lands here and skips the dismissal.
                    Logi.e(e);
                }

            }
        }).start();
    }
}
