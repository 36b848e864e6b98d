/*
 * Builds the pop-up from the params map when the dialog is first created. Image, title and content
 * are each hidden when their value is empty, and the open button shows only when link() finds a
 * usable link. The image and the open button share one listener that closes the dialog and then
 * routes the link through ActivityManager.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.R;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

/**
 * Pop-up for a configured activity or a level-up notice. params may carry an image ("img"), a
 * "title" and a "content"; a tap on the image or on "查看" opens params.link through the router.
 * The close button only dismisses.
 */
public class ActivityDialog extends Dialog {

    private final LinkedTreeMap params;

    public ActivityDialog(Context context, int themeResId, LinkedTreeMap params) {
        super(context, themeResId);
        // A null params becomes an empty map, so text and link can read it without checks, and
        // every part except the close button is then hidden.
        this.params = params == null ? new LinkedTreeMap() : params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_layout);
        // Outside taps do not close the dialog; back still does, since cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false);
        ImageView img = findViewById(R.id.activity_dialog_img);
        TextView title = findViewById(R.id.activity_dialog_title);
        TextView content = findViewById(R.id.activity_dialog_content);
        TextView open = findViewById(R.id.activity_dialog_open);

        String imgUrl = text("img");
        if (TextUtils.isEmpty(imgUrl)) {
            img.setVisibility(View.GONE);
        } else {
            Glide.with(getContext()).load(imgUrl).into(img);
        }
        title.setText(text("title"));
        title.setVisibility(TextUtils.isEmpty(text("title")) ? View.GONE : View.VISIBLE);
        content.setText(text("content"));
        content.setVisibility(TextUtils.isEmpty(text("content")) ? View.GONE : View.VISIBLE);
        View.OnClickListener openLink = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, even when there is no link, so a tap on an image
                // without a link just closes it.
                dismiss();
                LinkedTreeMap link = link();
                if (link != null) {
                    ActivityManager.getInstance().startActivity(getContext(), link);
                }
            }
        };
        img.setOnClickListener(openLink);
        open.setOnClickListener(openLink);
        open.setVisibility(link() == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.activity_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A missing key or a null value gives "", and any other value gives its string form, so the
     * callers' emptiness checks hide the view.
     */
    private String text(String key) {
        Object value = params.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private LinkedTreeMap link() {
        Object value = params.get("link");
        if (!(value instanceof Map) || ((Map) value).get("url") == null) {
            return null;
        }
        Map map = (Map) value;
        LinkedTreeMap link = new LinkedTreeMap();
        link.put("url", String.valueOf(map.get("url")));
        link.put("type", String.valueOf(map.get("type")));
        link.put("label", String.valueOf(map.get("label")));
        return link;
    }
}
