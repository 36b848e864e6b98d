/*
 * Drives the phone-number login and account-binding screen: the user enters a mobile number,
 * requests an SMS code, may add an invite code typed in or scanned from a QR code, and submits.
 * Intent extras read in dealData decide whether a skip button appears and whether submit binds the
 * number to a token or logs in fresh. The SMS-code response decides whether the invite row and the
 * work-place/birth-place radio group show, and that group, plus the location string kept by
 * initLbsData, can block submission. On success the returned user map is saved to shared
 * preferences, a location upload is tried, push tags are set and the screen moves on; with an
 * invite code, every field is instead handed to MyInviterDetailActivity.
 */
package com.by.yuquan.app.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.ActivityManager;
import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.base.baidu.service.BaiduLocationUtils_2;
import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.base.utils.module.IMSdkUtils;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.component.util.BottonTabUtils;
import com.by.yuquan.app.jpush.JpushLoginUtils;
import com.by.yuquan.app.service.LoginService;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.view.InvitecodeView;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.base.CountDownTime;
import com.by.yuquan.base.PhoneUtil;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.ToastUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.youquanyun.network.HttpUitl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MyLoginMobileActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.et_invitation_code)
    EditText etInvitationCode;
    @BindView(R.id.ll_group)
    LinearLayout li_group;
    @BindView(R.id.rl_go_next)
    RelativeLayout rlGoNext;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_text_layout)
    LinearLayout rightTextLayout;
    @BindView(R.id.tv_account_before)
    TextView tvAccountBefore;
    @BindView(R.id.ll_select_region)
    LinearLayout llSelectRegion;
    @BindView(R.id.invitecodeview_layout)
    LinearLayout invitecodeview_layout;
    /**
     * Not bound by ButterKnife; initView looks it up with findViewById, so it stays null until
     * initView has run.
     */
    RadioGroup radio_group;

    /**
     * Created in initView with a callback that updates the verification-code button. It is also
     * used to post network results back, so view changes run on the thread that created it.
     */
    private Handler handler;
    /**
     * Serves as both the camera-permission request code and the scanner-activity request code,
     * because onRequestPermissionsResult and onActivityResult are separate callbacks.
     */
    private final int REQUEST_CODE_SCAN = 1;
    private final int REQUEST_CODE_REGION = 2;
    /**
     * Extra key under which the scanner activity returns the decoded text; read in
     * onActivityResult.
     */
    private final String DECODED_CONTENT_KEY = "codedContent";
    private final String DECODED_BITMAP_KEY = "codedBitmap";
    private InvitecodeView invitecodeView;
    /**
     * Created eagerly so onDestroy can always call stop on it; started each time the
     * verification-code button passes the phone check.
     */
    private CountDownTime countdowntime = new CountDownTime();
    /**
     * Token passed in by the caller; it is sent with the SMS request, forwarded to the invite
     * detail screen, and used first as the binding token in checkUserInfoToast.
     */
    private String WxIntoToken;
    private boolean isAllowJump;
    /**
     * Chooses between myBindMobile and myMobileLogin when submitting without an invite code; it is
     * also forwarded to the invite detail screen.
     */
    private boolean isBind;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife.bind, and initView must create
        // the handler before any callback can post to it. Location is started at once so json_LBS
        // may already hold a fix by the time the user submits.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_login_phone);
        unbinder = ButterKnife.bind(this);
        invitecodeView = new InvitecodeView(this);
        invitecodeview_layout.addView(invitecodeView);
        initView();
        dealData();

        initLbsData();//初始化定位

    }

    /**
     * Defaults to "1", which turns on the empty-location check in onViewClicked. It can only
     * change when the version request in dealData returns a "code" field.
     */
    String versioncode = "1";
    /**
     * Reads the three launch extras, configures the optional skip button and, on one device
     * branch, asks the server for a version code.
     */
    private void dealData() {
        WxIntoToken = getIntent().getStringExtra("WxIntoToken");
        isAllowJump = getIntent().getBooleanExtra("isAllowJump", false);
        isBind = getIntent().getBooleanExtra("isBind", false);

        if (isAllowJump) {
            rightText.setText("跳过");
            rightText.setTextColor(ContextCompat.getColor(this,R.color.color_ff666666));
            rightTextLayout.setVisibility(View.VISIBLE);
            // BottonTabUtils.isOneTab returns either a tab description or null. With a tab the app
            // jumps there through ActivityManager; without one this screen just closes.
            rightText.setOnClickListener(view -> {
                LinkedTreeMap m =  BottonTabUtils.isOneTab();
                if (m != null) {
                    ActivityManager.getInstance().startActivity(MyLoginMobileActivity.this,m);
                } else {
                    finish();
                }
            });
        }


        try {
            // Runs only when MyLoginSelectFragment.isHuawei() is true. A failed request leaves
            // versioncode at "1".
            if(MyLoginSelectFragment.isHuawei()){
                String url = Url.getInstance().VERSION_HUAWEI;
                Logi.i("MyLoginSelectFragment.isHuawei url"+url);
                HttpUitl.get(url, new HashMap<>(), new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String data = response.body().string();
                            Logi.i(data);
                            JSONObject jsObj = new JSONObject(data);
                            // The contains test runs on the whole JSON text, so it also matches
                            // "code" appearing in a value. getString then throws if the key is
                            // missing, and the catch below absorbs that. Example: a body of
                            // {"code":"0"} sets versioncode to "0", which skips the location check
                            // on submit.
                            if ((jsObj + "").contains("code")) {
                                versioncode = jsObj.getString("code");
                            }
                        } catch (Exception e) {
                            Logi.e(e);
                        }
                    }
                });
            }
        }catch (Exception e){
            Logi.e(e);
        }

    }


    private void initView() {
        setTitleName("");
        // The corner radius is 10 dp converted to pixels for the current screen density.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(this).dip2px(10)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false)
                .transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this).dip2px(10)));
        Glide.with(this).load(R.mipmap.logo).apply(options).into(iv_logo);

        // A message with what 0 is a countdown tick: arg1 holds the seconds left, so arg1 = 42
        // shows "42S" in grey. A message with what 1 restores the red "get code" prompt. Any other
        // value is ignored, and exceptions are swallowed.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    switch (msg.what) {
                        case 0:
                            tvVerificationCode.setTextColor(Color.parseColor("#FF999999"));
                            tvVerificationCode.setText(msg.arg1 + "S");
                            break;
                        case 1:
                            tvVerificationCode.setTextColor(Color.parseColor("#D92121"));
                            tvVerificationCode.setText("获取验证码");
                            break;
                        default:

                            break;
                    }
                } catch (Exception e) {

                }
                return false;
            }
        });

        // Both rows stay hidden until the SMS-code response asks for them in getSmsCodeV2.
        llInvite.setVisibility(View.GONE);
        li_group.setVisibility(View.GONE);

        radio_group =    findViewById(R.id.radio_group);
        // Sets locationType to 1 for the first button and 2 for any other. It stays 0 until the
        // user picks one, and 0 blocks submit while the group is visible.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId ==  R.id.radio_group_btn_one){
                    locationType = 1;
                }else{
                    locationType = 2;
                }

                Logi.i("onCheckedChanged:" + checkedId);
            }
        });

    }

    /**
     * Created lazily on the first initLbsData call and reused by later calls.
     */
    BaiduLocationUtils_2 baiduLocationUtils;
    /**
     * Empty until the location callback delivers a result. postCheckLocation parses it as JSON
     * with a "data" object holding province, city, district, street, lat and lon.
     */
    String json_LBS = "";

    /**
     * Called from the countdown listener. It first asks for the location permission where runtime
     * permissions apply, then requests a code for the typed number. Field changes from the
     * response are posted to the handler.
     */
    private void getSmsCodeV2() {

        //请求权限
        requestPermissionsIfAboveM();

        LoginService.getInstance(this).getSmsCodeV2(etAccount.getText().toString(), WxIntoToken,new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HashMap m = (HashMap) msg.get("data");
                            if (m != null) {
                                // String.valueOf turns a missing key into "null", which matches
                                // neither "1" nor "0" below, so the invite row keeps its current
                                // visibility.
                                String showInvite = String.valueOf(m.get("isShowInvite"));

                                try {

                                    // A server value of "1" shows the work-place/birth-place
                                    // choice and restarts location, because submission may then
                                    // need a fix.
                                    if("1".equals(String.valueOf(m.get("isShowLocation")))){
                                        li_group.setVisibility(View.VISIBLE);

                                        initLbsData();//需要位置时初始化定位

                                    }else{
                                        li_group.setVisibility(View.GONE);
                                    }

                                }catch (Exception e){
                                    Logi.e(e);
                                }


                                if ("1".equals(showInvite)) {
                                    llInvite.setVisibility(View.VISIBLE);

                                } else if ("0".equals(showInvite)) {
                                    llInvite.setVisibility(View.GONE);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void fail(HashMap msg) {

            }
        },this));
    }


    //选择工作地或出生地  0没选择

    int  locationType = 0;

    //百度定位
    public void initLbsData(){
        // May run many times: on create, when the SMS response requires location, and on submit
        // while no fix is stored. Only complete(Object) stores anything; the result is turned into
        // a string and overwrites json_LBS.
        try{

            if(baiduLocationUtils == null){
                baiduLocationUtils =  new BaiduLocationUtils_2(this);
            }

            baiduLocationUtils.start(new CompletionHandler() {
                @Override
                public void complete() {

                }

                @Override
                public void complete(Object progress) {
                    Logi.i("baiduLocationUtils.start:"+progress);
                    json_LBS = progress+"";
                }

                @Override
                public void setProgressData(Object progress) {

                }
            },"jsLocationnew");
        }catch (Exception e){
            Logi.e(e);
        }

    }


    /**
     * ButterKnife binds these four views to this handler, so no click listeners are set by hand in
     * initView.
     */
    @OnClick({R.id.iv_scan, R.id.ll_select_region, R.id.rl_go_next, R.id.tv_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Without the camera permission, the request goes out with REQUEST_CODE_SCAN, and
            // onRequestPermissionsResult opens the scanner if it is granted.
            case R.id.iv_scan:
                //扫描二维码
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //请求权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_SCAN);
                } else {
                    goScan();
                }
                break;
            case R.id.ll_select_region:
                // The region picker returns a dial code under "before", which onActivityResult
                // shows with a "+" prefix.
                Intent intent = new Intent(this, MySelectRegionActivity.class);
                startActivityForResult(intent, REQUEST_CODE_REGION);
                break;
            case R.id.rl_go_next:
                // The checks run in order. A visible location group needs a chosen type. When
                // versioncode is "1", a visible group also needs a stored fix; otherwise a toast
                // shows and location restarts. An empty invite code then logs in or binds
                // directly, and a filled one goes to the inviter preview. Example: with the group
                // hidden, both location checks pass whatever locationType is.
                String inviteCode = etInvitationCode.getText().toString().trim();

                if(locationType == 0){
                    if(li_group.getVisibility() == View.VISIBLE){
                        ToastUtils.show(MyLoginMobileActivity.this,"请选择工作地或出生地");
                        return;
                    }
                }

                if(versioncode.equals("1")){
                    if("".equals(json_LBS)){
                        if(li_group.getVisibility() == View.VISIBLE){
                            ToastUtils.show(MyLoginMobileActivity.this,"开启定位权限");
                            initLbsData();
                            return;
                        }
                    }
                }


                if (TextUtils.isEmpty(inviteCode)) {
                    checkUserInfoToast();
                } else {
                    // The country code drops the "+" shown in the prefix view, so "+1" is sent as
                    // "1".
                    lookInviter(etAccount.getText().toString().trim(), etVerificationCode.getText().toString().trim(), inviteCode,tvAccountBefore.getText().toString().trim().replace("+",""));


                }
                break;
            case R.id.tv_verification_code:
                // The phone format is checked before the countdown starts, so an invalid number
                // neither locks the button nor sends a request.
                if (!PhoneUtil.isMobileNO(etAccount.getText().toString())) {
                    Toast toast = Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The countdown gets the handler for its tick messages and a listener whose
                // execute sends the SMS request.
                countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
                    @Override
                    public void execute() {
                        getSmsCodeV2();
                    }
                });
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Repeats the phone and SMS-code checks, then passes every collected value, including the
     * location JSON and the type as a string, to MyInviterDetailActivity as extras. It does not
     * call the login service itself.
     */
    private void lookInviter(String mobile, String sms_code, String invite_code,String  countryCode) {
        if (!PhoneUtil.isMobileNO(mobile)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(sms_code)) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(invite_code)) {
            Toast.makeText(this, "验证码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, MyInviterDetailActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("sms_code", sms_code);
        intent.putExtra("invite_code", invite_code);
        intent.putExtra("json_LBS", json_LBS);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("isBind", isBind);
        intent.putExtra("WxIntoToken", WxIntoToken);
        intent.putExtra("location_type",""+locationType);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The invite field is cleared first so an earlier code does not stay visible while the
            // scanned content is resolved.
            if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
                if (data == null) return;
                etInvitationCode.setText("");
                String qrCodeUrl = data.getStringExtra(DECODED_CONTENT_KEY);
                if (!TextUtils.isEmpty(qrCodeUrl)) {
                    // InvitecodeView resolves the scanned text and reports a code. Both an empty
                    // value and the literal text "null" count as failure.
                    invitecodeView.getLongUrlFormShort(qrCodeUrl, new InvitecodeView.OnUrlChangedLister() {
                        @Override
                        public void onChanged(String m) {
                            if (!TextUtils.isEmpty(m) && !"null".equals(m)) {
                                etInvitationCode.setText(m);
                            } else {
                                Toast.makeText(MyLoginMobileActivity.this, "获取邀请码失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } else if (requestCode == REQUEST_CODE_REGION && resultCode == RESULT_OK) {
                // Nothing changes unless the picker returns a non-empty dial code.
                if (data == null) return;
                String before = data.getStringExtra("before");
                if (!TextUtils.isEmpty(before)) {
                    tvAccountBefore.setText("+" + before);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void requestMobileScan(String invite_code) {

        LoginService.getInstance(this).getMobileScanYqm(invite_code, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap msg) {
                if ("0".equals(String.valueOf(msg.get("code")))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                HashMap m = (HashMap) msg.get("data");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void fail(HashMap msg) {

            }
        }, this));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Two request codes arrive here: REQUEST_CODE_SCAN from the scan button and
        // REQUEST_CODE_PERMISSION from requestPermissionsIfAboveM.
        switch (requestCode) {
            case REQUEST_CODE_SCAN:
                //申请权限的回调
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result is checked, because the scan path requests just the
                    // camera permission.
                    goScan();
                } else {
                    Toast.makeText(this, "你拒绝了权限申请，无法打开相机扫码哟！", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_PERMISSION:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

                // Collects every denied permission. An interrupted request that returns empty
                // arrays adds none, and no dialog is shown.
                List<String> lackPermissions = new LinkedList<>();

                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        lackPermissions.add(permissions[i]);
                    }
                }

                if (!lackPermissions.isEmpty()) {
                    StringBuilder lackLabels = new StringBuilder();
                    for (String permission : lackPermissions) {
                        // Labels come from permissionHintMap, filled in requestPermissionsIfAboveM
                        // before the request was made.
                        lackLabels.append(permissionHintMap.get(permission));
                        lackLabels.append("、");
                    }
                    // Removes the trailing separator. Example: one denied location permission
                    // gives "定位、", which becomes "定位".
                    lackLabels.deleteCharAt(lackLabels.length() - 1);

                    String textPermission = "未授予必要权限: " + lackLabels.toString() + "，请前往设置页面开启权限";
                    new AlertDialog.Builder(this).setMessage(textPermission)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining the dialog ends the whole process rather than only
                                    // this activity.
                                    System.exit(0);
                                }
                            })
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens this app's system settings page so the user can grant
                                    // the permission there, then ends the process.
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    System.exit(0);
                                }
                            })
                            .show();
                }
        }
    }


    /**
     * Uploads the stored location after a successful login or bind, and only when the location
     * group is visible.
     */
    private void postCheckLocation() {

        try {
            Logi.i("postCheckLocation_myloginmobile"+json_LBS);
            if(li_group.getVisibility() == View.VISIBLE){

                Map<String, String> params = new HashMap<>();

                Map<String, String> location_m = new HashMap<>();

                // Empty or malformed json_LBS, or any of the six missing keys, throws here. The
                // catch at the end logs it and nothing is sent.
                JSONObject	locationjsObj = new JSONObject(json_LBS);
                // getString returns the "data" value as text, so a nested object is re-parsed into
                // its own JSONObject.
                JSONObject jso = new JSONObject(locationjsObj.getString("data"));
                location_m.put("province",jso.getString("province"));
                location_m.put("city", jso.getString("city"));
                location_m.put("district", jso.getString("district"));
                location_m.put("street", jso.getString("street"));
                location_m.put("lat", jso.getString("lat"));
                location_m.put("lon", jso.getString("lon"));

                Gson gson = new Gson();
                params.put("location",gson.toJson(location_m));

                // Reads the TOKEN that the success handler has just stored. This is why
                // postCheckLocation is called only after the preference writes.
                HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", ""));
                // The location map is sent as one JSON string under "location". The response is
                // read but nothing is acted on.
                HttpUitl.postUrl("api/459/amoy_v2/user/get-location", this, params, new HttpUitl.CallBackInterFace() {
                    @Override
                    public void call(JSONObject jsObj) {
                        if(null != jsObj){
                            if(("" + jsObj).contains("data")){
                                ;
                            }

                        }
                    }
                });
            }else{
                Logi.i("not register");
            }



        }catch (Exception e){
            Logi.e(e);
        }
    }


    /**
     * The result comes back to onActivityResult under REQUEST_CODE_SCAN.
     */
    private void goScan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * Final submit path when no invite code was typed: reads all fields, checks the phone format
     * and that the SMS code is not empty, then either binds or logs in depending on isBind.
     */
    private void checkUserInfoToast() {
        String mobile = etAccount.getText().toString().trim();
        String sms_code = etVerificationCode.getText().toString().trim();
        String invite_code = etInvitationCode.getText().toString().trim();
        String  countryCode = tvAccountBefore.getText().toString().trim().replace("+","");
        if (!PhoneUtil.isMobileNO(mobile)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (sms_code == null || "".equals(sms_code)) {
            Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // Binding uses the launch token when one was passed, and otherwise the TOKEN already saved
        // in preferences.
        if (isBind) {
            String WxToken = TextUtils.isEmpty(WxIntoToken) ? String.valueOf(SharedPreferencesUtils.get(this, "TOKEN", "")) : WxIntoToken;
            LoginService.getInstance(this).myBindMobile(WxToken, mobile, sms_code, invite_code, countryCode,""+locationType,new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    // Only response code "0" is handled. Any other code, or a fail callback,
                    // leaves the screen as it is with no message.
                    if ("0".equals(String.valueOf(msg.get("code")))) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap m = (HashMap) msg.get("data");
                                    // Missing keys are saved as the text "null", because
                                    // String.valueOf is applied to each value.
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERINFO", new Gson().toJson(m));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "TOKEN", String.valueOf(m.get("token")));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERID", String.valueOf(m.get("uid")));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "MOBILE", String.valueOf(m.get("mobile")));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "REFERRER",String.valueOf(m.get("referrer")));

                                    // Must run after the TOKEN write above, because it sends that
                                    // stored token.
                                    postCheckLocation();//登录成功后,处理位置表更问题


                                    // 判断是否切换biz_id (空则默认)
                                    try {
                                        // A numeric biz_id replaces Url.BIZID and refreshes the
                                        // dependent URL values. A non-numeric value throws, the
                                        // catch absorbs it, and the current setting stays.
                                        String bizId = String.valueOf(m.get("biz_id"));
                                        if (!TextUtils.isEmpty(bizId) && !"null".equals(bizId)) {
                                            Url.getInstance().BIZID = Integer.valueOf(bizId);
                                            Url.getInstance().setAttributeValue();
                                        }
                                    } catch (Exception e) {
                                    }
                                    try {
                                        // The cast fails if push_tags is not a list, and then
                                        // neither the tags nor the alias are set.
                                        ArrayList<String> push_tags = (ArrayList<String>) m.get("push_tags");
                                        JpushLoginUtils.getInstance(MyLoginMobileActivity.this).setJpushTags(push_tags);
                                        JpushLoginUtils.getInstance(MyLoginMobileActivity.this).setAlias(String.valueOf(m.get("uid")));
                                    } catch (Exception e) {
                                    }
                                    LinkedTreeMap one = BottonTabUtils.isOneTab();
                                    if (one != null) {
                                        ActivityManager.getInstance().startActivity(MyLoginMobileActivity.this, one);
                                    } else {
                                        finish();
                                    }
                                    // Set last, after navigation has been started, so that other
                                    // screens can see a fresh login.
                                    AppApplication.IS_RELOGIN = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void fail(HashMap msg) {

                }
            }, this));
        } else {
            // Login without binding follows the same saving, location, biz_id, push and navigation
            // steps as binding. It also starts the IM SDK and posts invitation data, ignoring that
            // result.
            LoginService.getInstance(this).myMobileLogin(mobile, sms_code, invite_code, countryCode,""+locationType,new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                @Override
                public void success(HashMap msg) {
                    if ("0".equals(String.valueOf(msg.get("code")))) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    HashMap m = (HashMap) msg.get("data");
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERINFO", new Gson().toJson(m));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "TOKEN", String.valueOf(m.get("token")));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "USERID", String.valueOf(m.get("uid")));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "MOBILE", String.valueOf(m.get("mobile")));
                                    SharedPreferencesUtils.put(MyLoginMobileActivity.this, "REFERRER", String.valueOf(m.get("referrer")));

                                    postCheckLocation();//登录成功后,处理位置表更问题

                                    try {
                                        IMSdkUtils.initBYIm(MyLoginMobileActivity.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // 判断是否切换biz_id (空则默认)
                                    try {
                                        String bizId = String.valueOf(m.get("biz_id"));
                                        if (!TextUtils.isEmpty(bizId) && !"null".equals(bizId)) {
                                            Url.getInstance().BIZID = Integer.valueOf(bizId);
                                            Url.getInstance().setAttributeValue();
                                        }
                                    } catch (Exception e) {
                                    }
                                    try {
                                        ArrayList<String> push_tags = (ArrayList<String>) m.get("push_tags");
                                        JpushLoginUtils.getInstance(MyLoginMobileActivity.this).setJpushTags(push_tags);
                                        JpushLoginUtils.getInstance(MyLoginMobileActivity.this).setAlias(String.valueOf(m.get("uid")));
                                    } catch (Exception e) {
                                    }
                                    LinkedTreeMap one = BottonTabUtils.isOneTab();
                                    if (one != null) {
                                        ActivityManager.getInstance().startActivity(MyLoginMobileActivity.this, one);
                                    } else {
                                        finish();
                                    }
                                    // Runs after navigation has started, and its result is
                                    // ignored, so a failure here does not affect the login.
                                    MySelfService.getInstance(MyLoginMobileActivity.this).postInvitationData(new OnLoadListener<HashMap>() {
                                        @Override
                                        public void success(HashMap hashMap) {

                                        }

                                        @Override
                                        public void fail(HashMap hashMap) {

                                        }
                                    });
                                    // Runs even when isOneTab returned null and finish was already
                                    // called above.
                                    finish();
                                    AppApplication.IS_RELOGIN = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }

                @Override
                public void fail(HashMap msg) {

                }
            }, this));
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the countdown that was started for the verification-code button before the
        // activity is destroyed.
        if (countdowntime != null) {
            countdowntime.stop();
        }
        super.onDestroy();
    }

    /**
     * Request code for the location permission, distinct from REQUEST_CODE_SCAN so
     * onRequestPermissionsResult can tell the two apart.
     */
    private static final int REQUEST_CODE_PERMISSION = 991;

    /**
     * Runtime permissions exist only from Android M, so earlier versions skip this. Each
     * permission that is not granted is copied with its display label into permissionHintMap.
     * Entries are never removed, so a permission once added is requested again on every later
     * call.
     */
    private void requestPermissionsIfAboveM() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Map<String, String> permissionMap = new HashMap<>();
            permissionMap.put(Manifest.permission.ACCESS_FINE_LOCATION, "定位");

            Set<String> permission = permissionMap.keySet();
            for (String s : permission) {
                if (checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                    permissionHintMap.put(s, permissionMap.get(s));
                }
            }
            // No dialog opens when every listed permission is already granted and the map is still
            // empty.
            if (!permissionHintMap.isEmpty()) {
                String[] permissionStr = permissionHintMap.keySet().toArray(new String[0]);
                requestPermissions(permissionStr, REQUEST_CODE_PERMISSION);
            }
        }
    }

    /**
     * Shared between requestPermissionsIfAboveM, which fills it, and onRequestPermissionsResult,
     * which turns denied permissions into labels.
     */
    private Map<String, String> permissionHintMap = new HashMap<>();
}
