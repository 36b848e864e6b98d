/*
 * Compares the server's latest version code with the installed one and answers with a handler
 * message, the update dialog or a toast. One shared instance keeps the last Context given to
 * getInstance, the dialog and its confirm button, so setText can relabel the button of the dialog
 * built last. The version reply comes back through an UpdateService callback, and the dialog and
 * toast are posted to the main looper.
 */
package com.by.yuquan.app.base.appupdate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.DownLoadService;
import com.by.yuquan.app.service.UpdateService;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * App update check. updateApp asks the server for the latest version: the handler (when given)
 * gets what 0 for a newer version and 201 for none. Without a handler (the automatic check) or on
 * a manual check, a newer version opens the update dialog, whose "立即更新" starts the download
 * (DownLoadService); MainTabAcitivity relabels the button "立即更新" on EventBus what 79.
 */
public class UpdateAppUtil {

    private static UpdateAppUtil instance;
    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private TextView updateButton;

    private UpdateAppUtil(Context context) {
        this.context = context;
    }

    public static UpdateAppUtil getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateAppUtil(context);
        } else {
            // A later call replaces the context, so later checks and dialogs use the context given
            // last.
            instance.context = context;
        }
        return instance;
    }

    public void updateApp(final boolean manual, final Handler handler) {
        // Captured here so the reply uses this call's context even if getInstance changes the
        // shared one before the reply comes back.
        final Context ctx = context;
        UpdateService.getInstance(ctx).getAppVersion(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                int latest = 0;
                final HashMap data = msg == null ? null : (HashMap) msg.get("data");
                try {
                    // version_code is read through its string form. Missing data, a missing key or
                    // a non-number leave latest at 0, which is not newer than any installed
                    // version code of 0 or more.
                    latest = Integer.valueOf(String.valueOf(data.get("version_code")));
                } catch (Exception e) {
                }
                final boolean hasNew = latest > AppUtils.getVersionCode(ctx);
                if (handler != null) {
                    // The handler hears at once, on the callback's thread, before anything is
                    // posted to the main thread.
                    handler.sendEmptyMessage(hasNew ? 0 : 201);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer version with manual, or with no handler, opens the dialog. A
                        // newer version on an automatic check with a handler only sends the
                        // message. No newer version shows a toast on a manual check and does
                        // nothing otherwise.
                        if (hasNew && (manual || handler == null)) {
                            showUpdateDialog(ctx, data);
                        } else if (!hasNew && manual) {
                            ToastUtils.showCenter(ctx, "已是最新版本");
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {
            }
        });
    }

    /** Relabels the update dialog's button. */
    public void setText(String text) {
        if (updateButton != null) {
            updateButton.setText(text);
        }
    }

    private void showUpdateDialog(final Context ctx, HashMap data) {
        // While a dialog is showing, another check does not open a second one.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // String.valueOf turns a missing url into the text "null", which the confirm button treats
        // like an empty url.
        final String url = String.valueOf(data.get("url"));
        dialog = new Dialog(ctx, R.style.dialog);
        dialog.setContentView(R.layout.dialog_update_app_layout);
        ((TextView) dialog.findViewById(R.id.update_version)).setText("发现新版本 " + data.get("version_name"));
        Object content = data.get("content");
        ((TextView) dialog.findViewById(R.id.update_content)).setText(content == null ? "" : String.valueOf(content));
        // Kept in a field so setText can relabel the button later.
        updateButton = dialog.findViewById(R.id.update_confirm);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(url) || "null".equals(url)) {
                    dialog.dismiss();
                    return;
                }
                // The dialog stays open while the service downloads; the button keeps this label
                // until setText changes it.
                updateButton.setText("下载中…");
                ctx.startService(new Intent(ctx, DownLoadService.class).putExtra("url", url));
            }
        });
        dialog.findViewById(R.id.update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
