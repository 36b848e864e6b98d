/*
 * Hosts a web page in a fragment and gives its JavaScript access to native features: picking a
 * gallery image, taking a photo, scanning a code, an authorization dialog, and a draggable
 * floating chat button. Each bridge method in MyWebViewBaseObject stores the page's
 * CompletionHandler in a field of the fragment and then starts an activity or permission request.
 * onActivityResult matches the request code and completes the stored handler with a result string.
 * Because the handler fields are shared, a newer bridge call replaces the handler of an older one
 * that is still pending. onViewCreated sizes the status-bar strip and pads the web view, then
 * calls dataChat, which shows the chat button only on URLs ending in "/mall/home".
 */
package com.by.yuquan.app.webview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.by.yuquan.app.ImJsonV5Activity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.ActivityInterface;
import com.by.yuquan.app.base.CallBackIntent;
import com.by.yuquan.app.base.baichuan.BaiChuanUtils;
import com.by.yuquan.app.base.dialog.TaoBaoQuanDaoDialog;
import com.by.yuquan.app.base.utils.Logi;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.base.utils.module.IMSdkUtils;
import com.by.yuquan.app.base.zxing.android.CaptureActivity;
import com.by.yuquan.app.bean.UnreadCountTextView;
import com.by.yuquan.app.login.MyLoginSelectActivity;
import com.by.yuquan.app.webview.base.JsApi;
import com.by.yuquan.app.webview.base.WebViewBaseObject1;
import com.by.yuquan.app.webview.base1.BaseWebViewFragment1;
import com.by.yuquan.app.webview.base1.CompletionHandler;
import com.by.yuquan.app.webview.base1.DWebView;
import com.by.yuquan.app.webview.base1.OnReturnValue;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ImageBase64;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.ZpImageUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoWebViewFragment1 extends BaseWebViewFragment1 implements ActivityInterface {

    /**
     * Used both as the camera permission request code and as the scan activity request code, so
     * onRequestPermissionsResult can start the scan once the permission is granted.
     */
    private static final int REQUEST_CODE_SCAN = 0x0001;
    /**
     * Name of the Intent extra that holds the decoded text in a successful scan result.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Set by each albcAuth call and completed with "fail" from the dialog, or with success/fail by
     * the request-code-5 branch of onActivityResult.
     */
    private CompletionHandler<String> albc_handler;
    /**
     * Shared by getPicture, getCamera and addChatXFView; each call overwrites it, so only the
     * latest caller receives the image result.
     */
    private CompletionHandler<String> completeHandler;
    private CompletionHandler<String> scan_handler;
    public CallBackIntent mCallBackIntent;
    /**
     * Below Android N this and mTakePhotoFile point to the same file; from N on, mTakePhotoFile is
     * a separate temp file that the camera actually writes to.
     */
    private File mFileFromCamera;
    private File mTakePhotoFile;
    // 拍照
    private final int REQUEST_TAKE_CODE = 0x33;
    // 选择照片
    private final int REQ_CHOOSE = 0x32;
    /**
     * Strip at the top of the page, given the status bar's height when the page is immersive.
     */
    private LinearLayout topbar_layout;
    UnreadCountTextView text_unread;
    RelativeLayout view_chat;

    public AutoWebViewFragment1() {

    }

    /**
     * Padding is applied again here from the stored fields, because setWebPading may have run
     * while webView was still null.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = mView.findViewById(R.id.webView);
        Logi.i("AutoWebViewFragment1.onCreate..");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        topbar_layout = mView.findViewById(R.id.topbar_layout);

        // A non-zero height resizes the strip and shows it, but the "immersive" check below
        // decides the final visibility, so a non-immersive page always hides the strip.
        int statusBarHeight = getStatusBarHeight();
        if(statusBarHeight!=0)
        {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
            topbar_layout.setLayoutParams(lp);
            topbar_layout.setVisibility(View.VISIBLE);
        }
        if (!getActivity().getIntent().getBooleanExtra("immersive", false)) {
            topbar_layout.setVisibility(View.GONE);
        } else {
            topbar_layout.setVisibility(View.VISIBLE);
        }
        if(webView!=null)
            webView.setPadding(webview_padding_l,webview_padding_t,webview_padding_r,webview_padding_b);
        dataChat();
    }

    /**
     * Hides the chat button by default; on "/mall/home" it places the button, makes it draggable
     * and starts the unread counter. Any exception is logged and the button stays hidden.
     */
    public void dataChat() {
        try {
            Logi.i("dataChat");
            view_chat = mView.findViewById(R.id.view_chat);
            view_chat.setVisibility(View.GONE);
            String url=null;
            if(getArguments()!=null)
            {
                url=getArguments().getString("url");
            }
            if (!url.endsWith("/mall/home")) {
                view_chat.setVisibility(View.GONE);
            } else {
                Logi.i("dataChat.chat" + url);
                text_unread = mView.findViewById(R.id.text_unread);
                initTouch(view_chat);
                // The one-second sleep runs on a worker thread so the UI is not blocked; the
                // counter setup is posted back to the UI thread because it touches text_unread. If
                // the fragment is detached by then, getActivity() is null and the exception is
                // caught and printed.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Logi.i("thread initImUnread");
                            Thread.sleep(1000);
                            // 更新界面
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    Logi.i("thread start");
                                    IMSdkUtils.initImUnread(getContext(), text_unread);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }


        } catch (Exception e) {
            Logi.e(e);
        }
    }

    /**
     * Puts the button near the bottom-right corner. For example, with a 1080x1920 screen, qx_70 =
     * 70 and qx_60 = 60, the margins are left 1010 and top 1920 - 240 = 1680.
     */
    public void initTouch(final RelativeLayout view_chat) {
        final int screen_w = ScreenTools.instance(getContext()).getScreenWidth();
        final int screen_h = ScreenTools.instance(getContext()).getScreenHeight();
        final int qx_60 = (int)getResources().getDimension(R.dimen.qb_px_60);
        final int qx_70 = (int)getResources().getDimension(R.dimen.qb_px_70);
        getResources().getDimension(R.dimen.qb_px_200);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, qx_60);
        lp.setMargins(screen_w - qx_70, screen_h - qx_60 * 4, 0, 0);
        view_chat.setLayoutParams(lp);
        view_chat.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            private float lastY;
            private float rawX;
            private float rawY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    // Masking drops the pointer-index bits, so multi-touch variants of DOWN, MOVE
                    // and UP fall into the same cases.
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // rawX/rawY keep the position where the finger went down; lastX/lastY
                            // follow the finger, so comparing them on UP tells a tap from a drag.
                            rawX = event.getRawX();
                            rawY = event.getRawY();

                            lastX = rawX;
                            lastY = rawY;
                            Logi.i(" screen_w: " + screen_w + " screen_h: " + screen_h + " lastX" + lastX + "--" + lastY + "--" + "0" + "--" + "0");
                            break;
                        case MotionEvent.ACTION_MOVE:
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            Logi.i("lastX" + lastX + "--" + lastY + "--" + qx_60 + "--" + "0");
                            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, qx_60);
                            // Subtracting half the button height centres the button on the finger:
                            // a finger at (300, 400) with qx_60 = 60 gives margins (270, 370).
                            lp.setMargins((int)lastX - qx_60 / 2, (int)lastY - qx_60 / 2, 0, 0);
                            view_chat.setLayoutParams(lp);
                            break;
                        case MotionEvent.ACTION_UP:
                            // only a tap (hardly moved) opens the chat
                            if (rawX - lastX <= 10 && rawX - lastX >= -10 && rawY - lastY >= -10 && rawY - lastY <= 10) {
                                try {
                                    Logi.i("view_chat");
                                    // An empty TOKEN preference sends the user to the login screen
                                    // instead of the chat screen.
                                    if (TextUtils.isEmpty("" + SharedPreferencesUtils.get(getContext(), "TOKEN", ""))) {
                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), MyLoginSelectActivity.class);
                                        startActivity(intent);
                                        return false;
                                    } else {


                                        Intent intent = new Intent();
                                        intent.setClass(getContext(), ImJsonV5Activity.class);
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    Logi.e(e);
                                }
                            }

                            break;
                    }
                } catch (Exception e) {
                    Logi.e(e);
                }
                // Returning true claims the gesture, so the view keeps receiving the MOVE and UP
                // events that follow DOWN.
                return true;
            }
        });
    }


    /**
     * Stored padding, kept so it can be applied again once webView exists.
     */
    private int webview_padding_l = 0;
    private int webview_padding_t = 0;
    private int webview_padding_r = 0;
    private int webview_padding_b = 0;

    /**
     * 设置webview的padding
     *
     * @param l--webview的padding_left
     * @param t--webview的padding_top
     * @param r--webview的padding_right
     * @param b--webview的padding_bottom
     */
    public void setWebPading(int l, int t, int r, int b) {
        // Saves the values first, so a call made before the view exists still takes effect in
        // onViewCreated.
        this.webview_padding_l=l;
        this.webview_padding_t=t;
        this.webview_padding_r=r;
        this.webview_padding_b=b;
        if(webView!=null)
        webView.setPadding(webview_padding_l,webview_padding_t,webview_padding_r,webview_padding_b);
    }

    @Override
    public WebViewBaseObject1 getObjcet1() {
        // Each call builds a new bridge object, so its dialog and oauth_url state belong to that
        // instance only.
        return new MyWebViewBaseObject(getContext());
    }

    @Override
    public WebViewBaseObject1 getObjcet() {
        return new MyWebViewBaseObject(getContext());

    }

    @Override
    public JsApi getObjcet2() {
        return new JsApi(getContext());
    }

    /**
     * JavaScript bridge methods. Each one parks its CompletionHandler in a field of the enclosing
     * fragment, because the answer comes later through onActivityResult or a dialog callback.
     */
    class MyWebViewBaseObject extends WebViewBaseObject1 {
        private TaoBaoQuanDaoDialog taoBaoQuanDaoDialog;
        String oauth_url = "";
        Object albc_params;

        public MyWebViewBaseObject(Context context) {
            super(context);
            setIsShowBack("0");
        }

        /**
         * The dialog is built once per bridge object and reused on later calls. Cancelling, or a
         * missing "url", completes with "fail"; confirming starts the auth flow and leaves
         * albc_handler pending for onActivityResult.
         */
        @android.webkit.JavascriptInterface
        public void albcAuth(final Object params, CompletionHandler<String> handler) {
            albc_handler = handler;
            albc_params = params;
            if (taoBaoQuanDaoDialog == null) {
                taoBaoQuanDaoDialog = new TaoBaoQuanDaoDialog(AutoWebViewFragment1.this.getContext(), R.style.dialog, "由于淘宝需要对渠道加强精细化管理，邀请您进行淘宝身份认证操作，届时没有进行身份认证得，将可能无法分享推广淘宝商品功能，请您提前认证。",
                        new TaoBaoQuanDaoDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {

                                try {
                                    // params must be a JSONObject. If "url" is absent, the
                                    // JSONException is printed and oauth_url keeps its earlier
                                    // value, which starts as "".
                                    oauth_url = ((JSONObject) albc_params).getString("url");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (TextUtils.isEmpty(oauth_url)) {
                                    albc_handler.complete("fail");
                                    return;
                                }
                                if (confirm) {
                                    BaiChuanUtils.getInstance(AutoWebViewFragment1.this.getContext()).auth(oauth_url);
                                } else {
                                    albc_handler.complete("fail");
                                }
                            }
                        }).setTitle("淘宝渠道认证");
            }
            // Prevents showing the dialog a second time when the page calls again while it is
            // still open.
            if (!taoBaoQuanDaoDialog.isShowing()) {
                taoBaoQuanDaoDialog.show();
            }

        }

        /**
         * The answer arrives in the REQ_CHOOSE branch of onActivityResult as a base64 data URI, or
         * "" if the pick fails or is cancelled.
         */
        @android.webkit.JavascriptInterface
        public void getPicture(Object obj, CompletionHandler<String> handler) {
            completeHandler = handler;
            AutoWebViewFragment1.this.selectImage();

        }

        /**
         * The answer arrives in the REQUEST_TAKE_CODE branch of onActivityResult; takeCameraPhoto
         * may instead show a toast and return when the device has no camera.
         */
        @android.webkit.JavascriptInterface
        public void getCamera(Object obj, CompletionHandler<String> handler) {
            completeHandler = handler;
            AutoWebViewFragment1.this.takeCameraPhoto();
        }

        /**
         * Expects obj's string form to be JSON with "isShowStr"; "1" shows the chat button, and
         * any other value hides it. The value is stored as the view's tag, so the posted Runnable
         * reads it on the UI thread.
         */
        @android.webkit.JavascriptInterface
        public void addChatXFView(Object obj, CompletionHandler<String> handler) {
            try {
                completeHandler = handler;
                Logi.i("addChatXFView" + obj);
                JSONObject json = new JSONObject("" + obj);
                view_chat.setTag(json.getString("isShowStr"));

                // Bridge calls can arrive off the UI thread, so the visibility change is posted to
                // it.
                AutoWebViewFragment1.this.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if ("1".equals("" + view_chat.getTag())) {
                                view_chat.setVisibility(View.VISIBLE);
                            } else {
                                view_chat.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            Logi.e(e);
                        }
                    }
                });

            } catch (Exception e) {
                Logi.e(e);
            }
        }

        // 调用扫一扫
        @android.webkit.JavascriptInterface
        public void FNScanner(Object obj, CompletionHandler<String> handler) {
            // Without the camera permission, only the request is made; the scan then starts from
            // onRequestPermissionsResult. If the permission is denied, scan_handler stays pending.
            scan_handler = handler;
            if (ContextCompat.checkSelfPermission(AutoWebViewFragment1.this.getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                AutoWebViewFragment1.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_SCAN);
            } else {
                Intent intent = new Intent(AutoWebViewFragment1.this.getActivity(), CaptureActivity.class);
                AutoWebViewFragment1.this.startActivityForResult(intent, REQUEST_CODE_SCAN);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 扫描二维码回传
        if (requestCode == REQUEST_CODE_SCAN) {
            // Only an OK result with data completes scan_handler; a cancelled scan leaves it
            // uncompleted.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String content = data.getStringExtra(DECODED_CONTENT_KEY);
                    if (scan_handler != null) {
                        scan_handler.complete(content);
                    }
                }
            }
        } else if (requestCode == REQ_CHOOSE) {
                // res stays "" on cancel or when no data string is returned, and the handler is
                // still completed with it, so the page gets an answer either way.
                String res = "";
                try {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // 获取选中图片的路径
                        Uri selectedImageUri = null;
                        String selectedImagePath = data.getDataString();
                        if (selectedImagePath != null) {
                            selectedImageUri = Uri.parse(selectedImagePath);
                        }
                        if (selectedImageUri != null) {

                            // Resolves the content Uri to a file path, then compresses it with the
                            // arguments 200, 200, 150 and wraps the base64 text as a JPEG data
                            // URI.
                            String path = getRealPathFromURI(selectedImageUri);
                            res = "data:image/jpeg;base64," + ImageBase64.fileToBase64(ZpImageUtils.compressImage(getContext(), path, 200, 200, 150));

                        }


                    }
                    completeHandler.complete(res);
                } catch (Exception e) {
                    // The null check matters here because the exception may itself have come from
                    // completeHandler being null.
                    if (completeHandler != null) {
                        completeHandler.complete("");
                    }
                }
        } else if (requestCode == REQUEST_TAKE_CODE) {
                String res = "";
                try {
                    // The photo is read from mTakePhotoFile, the file handed to the camera. It is
                    // compressed with 100, 100, 100, and a media-scanner broadcast is sent for the
                    // compressed file before it is encoded.
                    if (resultCode == Activity.RESULT_OK && mFileFromCamera != null) {
                        String path = mTakePhotoFile.getAbsolutePath();
                        File file = ZpImageUtils.compressImage(getContext(), path, 100, 100, 100);
                        Uri uri = Uri.fromFile(file);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        getContext().sendBroadcast(intent);

                        res = "data:image/jpeg;base64," + ImageBase64.getImageStr(file.getAbsolutePath());

                    }
                    completeHandler.complete(res);
                } catch (Exception e) {
                    if (completeHandler != null) {
                        completeHandler.complete("");
                    }
                }

        }else if(requestCode==5)
        {
            // tbauth

            if((Integer) SharedPreferencesUtils.get(getContext(),"TBAUTH",1)==0)
            {
                // TBAUTH defaults to 1, so a missing preference counts as "fail"; only a stored 0
                // reports "success".
                albc_handler.complete("success");
            }else{
                albc_handler.complete("fail");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted camera permission for the scan request starts CaptureActivity right away; a
        // denial or an empty grant array does nothing.
        if (requestCode == REQUEST_CODE_SCAN && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_CODE_SCAN);
        }
    }

    @Override
    public void success() {
        try {
            webView.callHandler("deviceType", new Object[]{"android"}, new OnReturnValue<Integer>() {

                @Override
                public void onValue(Integer retValue) {
                }
            });
            webView.setVisibility(View.VISIBLE);
            //注入js
            if (!TextUtils.isEmpty(injection_js)) {
                webView.loadUrl("javascript:" + injection_js);
            }
        } catch (Exception e) {

        }
        try {
            webView.callHandler("getVersion", new Object[]{AppUtils.getVerName(getContext())}, new OnReturnValue<Integer>() {

                @Override
                public void onValue(Integer retValue) {
                }
            });

        } catch (Exception e) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 进入一个新的page时候，重新设置url
     *
     * @param url
     */
    public void setUrl(String url) {
        // While attached, it also writes the URL into the host activity's Intent under "url".
        this.url = url;
        if (getContext() != null) {
            getActivity().getIntent().putExtra("url", url);
        }
    }

    @Override
    public void startActivityForResultInf(Intent intent, CallBackIntent callBackIntent) {
        // Uses REQUEST_TAKE_CODE, so the result is handled by the camera branch of
        // onActivityResult.
        this.mCallBackIntent = callBackIntent;
        this.startActivityForResult(intent, REQUEST_TAKE_CODE);
    }


    /**
     * Image 打开手机相册
     */
    private void selectImage() {
        // 判断安卓版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 低于安卓4.4
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // 设置类型（细分）为图片
            intent.setType("image/*");
            // 执行打开手机相册操作
            startActivityForResult(intent, REQ_CHOOSE);
        } else {
            // 打开相册
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // 执行打开手机相册操作
            startActivityForResult(Intent.createChooser(intent, null), REQ_CHOOSE);
        }
    }

    /**
     * 适配android7.0以上手机
     */
    public void takeCameraPhoto() {
        // Below Android N, a file Uri is passed to the camera. From N on, file Uris cannot be
        // shared with other apps, so a FileProvider content Uri with authority packageName +
        // ".fileProvider" is used, together with read/write grant flags.
        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            ToastUtils.showCenter(getContext(), "设备无摄像头");
            return;
        }
        String dir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // System.nanoTime() in the name keeps successive photos from overwriting each other.
        mFileFromCamera = new File(dir, System.nanoTime() + ".jpg");
        // 判断安卓版本
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mTakePhotoFile = mFileFromCamera;
            Uri imageUri = Uri.fromFile(mTakePhotoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(takePictureIntent, REQUEST_TAKE_CODE);
        } else {
            try {
                mTakePhotoFile = File.createTempFile("Zp"
                        + System.nanoTime(), ".jpg", new File(dir));
                Uri imageUri = FileProvider.getUriForFile(
                        getContext(), getContext().getPackageName()
                                + ".fileProvider", mTakePhotoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                takePictureIntent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_CODE);
            } catch (IOException e) {
                e.printStackTrace();
                // If the temp file cannot be created, the page receives "" at once instead of
                // waiting for a result.
                completeHandler.complete("");
            }
        }
    }

    /**
     * 调用摄像头拍照
     */
    public void takePic() {
        // Needs mounted external storage, otherwise it shows a toast. It always writes to a fixed
        // temp.jpg in Pictures and shares REQUEST_TAKE_CODE with the other camera paths.
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 存放照片的文件夹
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 照相
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File file = new File(path, "temp.jpg");
                Uri imageUriFromCamera = Uri.fromFile(file);
                //兼容7.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUriFromCamera = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", file);//通过FileProvider创建一个content类型的Uri
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_TAKE_CODE);
            } else {
                ToastUtils.showCenter(getContext(), "请确认已经插入SD卡");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 配置了分享参数 设置是否全屏
     *
     * @param isFullScreen
     */
    @Override
    public void setIsFullScreen(boolean isFullScreen) {
        // Only hides the strip; passing false leaves its current visibility unchanged.
        if (isFullScreen)
            this.topbar_layout.setVisibility(View.GONE);
    }

    /**
     * 根据相册的 URI 获取图片的绝对路径
     *
     * @param contentUri
     * @return
     */
    public String getRealPathFromURI(Uri contentUri) {
        // Reads the DATA column of the first row of the query; returns null when the query yields
        // no rows. The cursor is closed in finally even if reading throws.
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(contentUri, proj, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                result = cursor.getString(column_index);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    @Override
    public int initInflater() {
        // Layout that provides the webView, topbar_layout, view_chat and text_unread ids looked up
        // above.
        return R.layout.basewebviewactivity_layout1;
    }
}
