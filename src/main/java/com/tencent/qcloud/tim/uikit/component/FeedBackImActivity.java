/*
 * Collects a chat report from two text fields and posts it to the server. The title bar's left
 * action closes the screen. Its right action runs echoClick, which requires non-empty content
 * before it sends anything. Any non-null server reply shows a confirmation toast and closes the
 * activity.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.util.Logi;
import com.youquanyun.network.HttpUitl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FeedBackImActivity extends Activity {
    /**
     * Shown as the title bar text.
     */
    static final String final_feedBack = "聊天举报";
    private int mSelectionType;
    String groupid = "";
    Object nickname = "";
    String action_user_id = "";

    long startTime = 0;
    Context context = FeedBackImActivity.this;
    String reason = "邀请了好友";
    List<HashMap> list = new ArrayList<>();
    /**
     * One map is reused for every submission and refilled on each click.
     */
    HashMap<String, String> params = new HashMap<>();
    String groupCheckUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_im_activity);

        TitleBarLayout titleBarLayout = findViewById(R.id.edit_title_bar);

        groupCheckUrl = getIntent().getStringExtra("GROUP_CHECK_URL_AGREE");
        titleBarLayout.setTitle(
                final_feedBack,
                ITitleBarLayout.POSITION.MIDDLE);

        titleBarLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        titleBarLayout.getRightTitle().setVisibility(View.VISIBLE);
        // The right title acts as the submit button, so the icon is hidden and the text is shown
        // instead.
        titleBarLayout.getRightTitle().setText(getResources().getString(R.string.sure));
        titleBarLayout.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                echoClick("");
            }
        });

    }


    /**
     * The argument is not read; each call reads both fields at the moment of the click.
     */
    private void echoClick(final String trent) {

        EditText edit_1 = findViewById(R.id.edit_1);
        // Prefixing with "" turns the Editable into a String, so an empty field compares equal to
        // "".
        String content = "" + edit_1.getText();
        // Empty content stops here with a prompt, and no request is made. An empty second field is
        // still sent as "".
        if (content.equals("")) {
            ToastUtil.toastShortMessage("请输入");
            return;
        }
        EditText edit_2 = findViewById(R.id.edit_2);
        String user = "" + edit_2.getText();
        // Clearing first drops values left from an earlier attempt before the two keys are put
        // back.
        params.clear();
        params.put("content", content);
        params.put("user", user);
        Logi.i(content + "2222" + user);

        HttpUitl.postUrl(
                "api/459/amoy_v2/talk/feedbackim", this, params, new HttpUitl.CallBackInterFace() {
                    @Override
                    public void call(JSONObject obj) {
                        // A null reply leaves the screen open and shows no message, so the user
                        // can press submit again.
                        if (obj != null) {
                            ToastUtil.toastShortMessage("已记录");
                            FeedBackImActivity.this.finish();
                        }
                    }
                });

    }
}
