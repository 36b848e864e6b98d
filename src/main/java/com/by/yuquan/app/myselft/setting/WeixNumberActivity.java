/*
 * Edits the user's WeChat number. On open it loads the cached user JSON from shared preferences,
 * shows the stored number, and shows a clear button while the input holds text. submit sends the
 * trimmed number to the server. On success a Handler callback updates and re-saves the cached
 * JSON, records the number and closes the screen. finish always returns result code 2 with a
 * wx_number extra, which is empty unless the success path ran first.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class WeixNumberActivity extends BaseActivity{
	@BindView(R.id.weixNumber)
    public EditText weixNumber;
	@BindView(R.id.clearEdit)
	public LinearLayout clearEdit;
    /**
     * Parsed from the USERINFO preference in initView and written back after a successful change.
     * It stays null if parsing throws.
     */
    private JsonObject USERINFO;
	private Handler handler;
    /**
     * Returned to the caller by finish. It stays empty when the screen is left without a
     * successful submit.
     */
    private String  backWeiXinNumber="";
	@Override
	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weixnumberactivity_layout);
		unbinder = ButterKnife.bind(this);
		initView();
		// Created in onCreate on the main thread, so the success message is handled on the UI
		// thread, where views may be touched. submit relies on this handler being set before any
		// click.
		handler=new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				ToastUtils.showCenter(WeixNumberActivity.this,"微信号修改成功");;
                USERINFO.remove("wx_number");
				// The trimmed text is cached, as submit sends it.
				USERINFO.addProperty("wx_number",weixNumber.getText().toString().trim());
				SharedPreferencesUtils.put(WeixNumberActivity.this, "USERINFO", new Gson().toJson(USERINFO));
				// Set before finish, because finish reads it into the result intent.
				backWeiXinNumber=weixNumber.getText().toString().trim();
				finish();
				// Returning false lets the Handler also run its own handleMessage.
				return false;
			}
		});
	}

	private void initView() {
		String userinfo = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
		try {

			USERINFO = new Gson().fromJson(userinfo, JsonObject.class);
		}catch (Exception e){
			// A parse failure returns early, which leaves the title unset and no text watcher
			// attached.
			return;
		}
		setTitleName("微信号");
		// String.valueOf turns an absent key into "null" and a JSON null prints as null, while a
		// string prints in quotes. For example, stored abc123 prints as "abc123", and stripping
		// the quotes gives abc123.
		String wx_number = String.valueOf(USERINFO.get("wx_number")).replace("\"", "");
		if(!"null".equals(wx_number)){
			weixNumber.setText(wx_number);
		}
		weixNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// For example, tapping the clear button sets the text to empty, the length drops
				// to 0 and the button hides again.
				if(charSequence.length()>0){
					clearEdit.setVisibility(View.VISIBLE);
					return;
				}
				clearEdit.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	@Override
	public void onClick(View v) {

	}
	@OnClick(R.id.clearEdit)
	public void clearEdit(){
		weixNumber.setText("");
	}
   @OnClick(R.id.submit)
	public void submit(){
		String wxNumberStr=weixNumber.getText().toString().trim();
		// Surrounding spaces are dropped, so text made only of spaces counts as empty.
		if(TextUtils.isEmpty(wxNumberStr)){
			Toast.makeText(this,"微信号不能为空",Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the sixth argument carries a value, and the other five are empty strings. fail does
		// nothing, so on failure the screen stays open with no message.
		MySelfService.getInstance(this).changeUserInfo("","","","","",wxNumberStr, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
			@Override
			public void success(HashMap result) {

				handler.sendEmptyMessage(0);
			}

			@Override
			public void fail(HashMap result) {

			}
		},this));
	}

	@Override
	public void finish() {
		Intent intent=new Intent();
		intent.putExtra("wx_number",backWeiXinNumber);
		// The code 2 and the wx_number extra are sent on every exit, including the back button.
		setResult(2,intent);
		super.finish();
	}
}
