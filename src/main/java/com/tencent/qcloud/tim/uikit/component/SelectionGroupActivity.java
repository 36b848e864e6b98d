/*
 * Shows a group-owner review screen for an invitation and lets the owner approve it. onCreate
 * reads a JSON string from the intent, and getUser parses it into the group id, the inviting user,
 * the invited ids and a reason. getUser then starts two asynchronous lookups. The IM SDK user
 * lookup fills the header and a row of invitee avatars through initView. A server call fetches the
 * inviter's nickname. getUser also stores the request parameters in the shared params map, which
 * the confirm button later posts through echoClick. initRemark must run before the user lookup
 * returns, so that saved remarks can replace invitee names.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.utils.SharedPreferenceUtils;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.util.Logi;
import com.youquanyun.network.HttpUitl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectionGroupActivity extends Activity {
    /**
     * Static, so it outlives any single activity instance; onStop sets it back to null.
     */
    private static OnResultReturnListener sOnResultReturnListener;
    private int mSelectionType;
    String groupid = "";
    Object nickname = "";
    String action_user_id = "";
    private LinearLayout linearLayout_group;

    SharedPreferences sharedPreferences;

    long startTime = 0;
    Context context = SelectionGroupActivity.this;
    String reason = "邀请了好友";
    /**
     * This field is shadowed by the local list in getUser and is not filled in this class.
     */
    List<HashMap> list = new ArrayList<>();
    /**
     * Filled by getUser and read by echoClick, so confirming before getUser has parsed the data
     * posts an empty map.
     */
    HashMap<String, String> params = new HashMap<>();
    String groupCheckUrl = "";
    /**
     * Holds the string form of the last successful user lookup.
     */
    String finalstr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selection_group_activity);

        TitleBarLayout titleBarLayout = findViewById(R.id.edit_title_bar);
        linearLayout_group = findViewById(R.id.linearLayout_group);
        // The extra is a JSON object string. It is passed whole to getUser, and a null or
        // malformed value ends in a caught JSONException.
        groupCheckUrl = getIntent().getStringExtra("GROUP_CHECK_URL_AGREE");
        titleBarLayout.setTitle(
                "群主审核",
                ITitleBarLayout.POSITION.MIDDLE);

        titleBarLayout.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        titleBarLayout.getRightTitle().setVisibility(View.VISIBLE);
        titleBarLayout.getRightTitle().setText(getResources().getString(R.string.sure));
        titleBarLayout.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming posts the params that getUser prepared.
                echoClick("群主审核");
            }
        });

        // The preferences are loaded before the lookup starts, so initView can read remarks when
        // its callback fires.
        initRemark();
        getUser(groupCheckUrl);

    }

    /**
     * The lookup list starts with action_user_id, followed by each "id" from the array held as a
     * string under "json". For ids a and b, count_list builds as ",a,b" and is trimmed to "a,b".
     * Any missing required key throws JSONException, and the catch at the end then skips every
     * later step, including filling params.
     */
    public void getUser(String str) {
        try {
            List<String> list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(str);
            groupid = jsonObject.getString("groupid");
            // The test looks at the raw string, not at the keys. If "reason" appears only inside
            // some value, getString throws and the rest of the method is skipped.
            if (str.contains("reason")) {
                reason = jsonObject.getString("reason");
            }
            ((TextView) findViewById(R.id.reason)).setText(reason);
            action_user_id = jsonObject.getString("action_user_id");
            list.add(action_user_id);
            String count_list = "";

            JSONArray jsonArray = new JSONArray(jsonObject.getString("json"));
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getJSONObject(i).getString("id"));
                count_list += "," + jsonArray.getJSONObject(i).getString("id");
            }
            // This drops the leading comma. With an empty array, count_list stays "" and has no
            // comma to remove.
            if (count_list.contains(",")) {
                count_list = count_list.substring(1, count_list.length());
            }
            params.clear();
            params.put("GroupId", groupid);
            params.put("count_list", count_list);
            params.put("action_user_id", action_user_id);
            // The result arrives after getUser returns. initView parses the string form of the
            // result. onError leaves the lists empty and shows the error.
            V2TIMManager.getInstance().getUsersInfo(list, new V2TIMValueCallback() {
                @Override
                public void onSuccess(Object o) {
                    finalstr = o + "";
                    initView(finalstr + "");
                }

                @Override
                public void onError(int i, String s) {
                    ToastUtil.toastShortMessage(s);
                }
            });
            HashMap<String, String> map = new HashMap<>();
            map.put("uid", V2TIMManager.getInstance().getLoginUser());
            map.put("to_uid", action_user_id);
            // This reply and the user lookup both set my_text. Whichever arrives later decides the
            // header name.
            HttpUitl.postUrl(
                    "api/459/amoy_v2/talk/get-nickname", this, map, new HttpUitl.CallBackInterFace() {
                        @Override
                        public void call(JSONObject obj) {

                            // The string form of the reply is checked first, so a null reply
                            // ("null") or one without a nickname changes nothing.
                            if (("" + obj).contains("nickname")) {
                                try {
                                    JSONObject data = new JSONObject("" + obj.getString("data"));
                                    String my_text = data.getString("nickname");
                                    // A literal "null" nickname keeps whatever name is already
                                    // shown.
                                    if (!my_text.equals("null")) {
                                        ((TextView) findViewById(R.id.my_text)).setText(my_text);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure is only printed, which leaves sharedPreferences null; initView then shows
     * nicknames without remarks.
     */
    public void initRemark() {
        try {
            sharedPreferences = TUIKit.getAppContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The string form of the SDK result is split on "allowType", giving one chunk per user. Chunks
     * without "nickName" are skipped. The substring offsets assume the labels appear in the order
     * userID:, nickName:, gender, faceUrl:, self, with two characters before each end label. For
     * "userID:u1, nickName:Ann, gender", +7 skips "userID:" and the end index minus 2 drops ", ",
     * which gives "u1".
     */
    private void initView(final String str) {
        Logi.i(str);
        String[] arr = str.split("allowType");
        for (int i = 0; i < arr.length; i++) {
            String nickName = "";
            String faceUrl = "";
            String userID = "";
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            HashMap map = new HashMap();
            // A row view is inflated for every chunk, but it is added only for users other than
            // the inviter.
            View view = layoutInflater.inflate(R.layout.item_group_head, null);
            final String str_s = arr[i];
            if (str_s.contains("nickName")) {

                nickName = str_s.substring(str_s.indexOf("nickName:") + 9, str_s.indexOf("gender") - 2);
                faceUrl = str_s.substring(str_s.indexOf("faceUrl:") + 8, str_s.indexOf("self") - 2);
                userID = str_s.substring(str_s.indexOf("userID:") + 7, str_s.indexOf("nickName") - 2);
                // The chunk of the inviting user fills the top header instead of adding a grid
                // item.
                if (userID.equals(action_user_id)) {
                    ImageView my_image = findViewById(R.id.my_image);
                    TextView my_text = findViewById(R.id.my_text);
                    Glide.with(this).load(faceUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(my_image);
                    my_text.setText(nickName);
                } else {
                    linearLayout_group.addView(view);
                    ImageView face_image = view.findViewById(R.id.face_image);
                    TextView face_text = view.findViewById(R.id.face_text);
                    faceUrl = "" + faceUrl;
                    String showName = nickName;
                    if (sharedPreferences != null) {
                        // Remarks are stored per viewer under "remark_<loginUser>_<userID>". A
                        // non-empty remark replaces the nickname.
                        String remark = "" + SharedPreferenceUtils.getData(sharedPreferences, "remark_" + V2TIMManager.getInstance().getLoginUser() + "_" + userID, "");
                        if (!remark.equals("")) {
                            showName = remark;
                        }
                    }
                    showName = "" + showName;
                    Glide.with(this).load(faceUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(face_image);
                    face_text.setText(showName);
                }
            }
        }
    }


    /**
     * startTime is a field, so overlapping calls share it and the logged elapsed time belongs to
     * the latest start. For get-friend-info URLs, a successful body is read into result. Any other
     * URL shows the confirmation toast and finishes the activity, whatever the response code.
     */
    private void postAsToken(final String url, HashMap<String, String> map) {
        //获取开始时间
        startTime = System.currentTimeMillis();

        HttpUitl.post(url, map,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        HashMap<String, String> map = new HashMap<>();
                        map.put("code", "404");

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        String result = "";
                        Long aLong = System.currentTimeMillis();
                        Log.i("onResponse", url + "==time=" + (aLong - startTime));
                        if (url.contains("get-friend-info")) {
                            if (response.isSuccessful()) {
                                result = response.body().string();
                            }
                        } else {
                            ToastUtil.toastShortMessage("已确认");
                            SelectionGroupActivity.this.finish();
                        }
                    }
                });
    }

    /**
     * trent is not read. The request body is params as last filled by getUser.
     */
    private void echoClick(final String trent) {

        HttpUitl.postUrl(
                "api/459/amoy_v2/talk/add-group-member", this, params, new HttpUitl.CallBackInterFace() {
                    @Override
                    public void call(JSONObject obj) {
                        // A null reply keeps the screen open with no message.
                        if (obj != null) {
                            ToastUtil.toastShortMessage("已确认");
                            SelectionGroupActivity.this.finish();
                        }
                    }
                });
    }

    public interface OnResultReturnListener {
        void onReturn(Object returnKeyValue);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the static listener stops it from holding a stopped screen after this point.
        sOnResultReturnListener = null;

    }
}
