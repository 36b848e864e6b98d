/*
 * Wraps the shared HTTP helper in request methods that parse each JSON reply into a HashMap and
 * pass it to an OnLoadListener as success or fail, chosen by the reply's "code" field. Before
 * sending, every method but callGet copies the stored TOKEN preference into the static
 * HttpUitl.TOKEN, and every method checks connectivity first. Side effects go through the handler
 * field: message 400 toasts a network error, 201 toasts the reply's msg, 403 clears the stored
 * login keys and opens a full-screen LoginDialog, and 200 and 404 do nothing. Code 412 instead
 * posts a runnable that starts phone binding. The methods differ in which codes count as success,
 * what map the listener gets on failure, and whether these toasts fire.
 */
package com.by.yuquan.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.by.yuquan.app.AppApplication;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.LoginDialog;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.jpush.JpushLoginUtils;
import com.by.yuquan.app.login.MyLoginMobileActivity;
import com.by.yuquan.base.JsonUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.Url;
import com.by.yuquan.base.UserInfoUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.youquanyun.network.BaseServiceImp;
import com.youquanyun.network.HttpUitl;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class UquanServiceImp extends BaseServiceImp {

	/**
	 * Kept between messages so that a second 403 arriving while the dialog is still open does not
	 * stack another one; only the handler's 403 case assigns it.
	 */
	private LoginDialog loginDialog;
	public static final String TAG = "UquanServiceImp";

	public UquanServiceImp(Context context) {
		super(context);
	}
	// 记录接口请求时间
	private Long startTime = 0L;

	/**
	 * Sends with an explicit token when one is given. A token that is empty or the literal "null"
	 * falls back to the stored preference, and if context is also null, HttpUitl.TOKEN keeps
	 * whatever the previous request left there. Codes 0 and 2 succeed. Code 403 fails with the map
	 * after the login reset. Code 412 only starts binding and never calls the listener. Code 1 on
	 * ANNOUNCEMENT gives fail(null) with no toast. Any other code toasts msg and fails with the
	 * map.
	 */
	public void call(final String url, String token, HashMap<String, String> params,
			final OnLoadListener<HashMap> servicecallback) {
		if (!TextUtils.isEmpty(token) && !"null".equals(token)) {
			// HttpUitl.TOKEN is static, so this value applies to every later request from any
			// instance until another method writes it again.
			HttpUitl.TOKEN = token;
		} else if (context != null) {
			HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
		}

		startTime = System.currentTimeMillis();
		if (!isNetworkAvalible(context)) {
			// The handler's 400 case shows the network toast, but the listener is given code 404,
			// the same code as a transport failure.
			handler.sendEmptyMessage(400);
			if (servicecallback != null) {
				servicecallback
						.fail(new HashMap<String, Integer>() {
							{
								put("code", 404);
							}
						});
			}
			return;
		}
		HttpUitl.post(url, params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Message 404 has no action in the handler, so a failed request is reported only
				// to the listener, with no toast.
				handler.sendEmptyMessage(404);
				if (servicecallback != null) {
					servicecallback
							.fail(new HashMap<String, Integer>() {
								{
									put("code", 404);
								}
							});
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					final String json = response.body().string();
					if (TextUtils.isEmpty(json)) {
						// An empty body fails with an empty map, as an unparsable one does.
						if (servicecallback != null) {
							servicecallback.fail(new HashMap());
						}
						return; 
					}
					try {
						Message message;
						// The cast assumes the parsed top level is a HashMap. Any other result
						// throws, and the catch below turns that into fail with an empty map.
						HashMap map = (HashMap) JsonUtils.stringToJsonObject(json);
						// String.valueOf lets a code held as the String "0" or as an Integer 0
						// compare alike. A reply without code yields "null", matches no branch,
						// and ends in the final else.
						if ("0".equals(String.valueOf(map.get("code"))) || "2".equals(String.valueOf(map.get("code")))) {
							if (servicecallback != null) {
								servicecallback.success(map);
								// Sent only when a listener exists, and the handler takes no
								// action for 200.
								handler.sendEmptyMessage(200);
							}

						} else if ("403".equals(String.valueOf(map.get("code")))) {
							// The map rides on the message so the handler can act on it; the login
							// reset and dialog then run on the handler's thread while the listener
							// gets fail(map) here.
							message = new Message();
							message.what = 403;
							message.obj = map;
							handler.sendMessage(message);
							if (servicecallback != null) {
								servicecallback.fail(map);
							}
						} else if ("412".equals(String.valueOf(map.get("code")))) {
							// Posted because it toasts and starts an activity. The listener is not
							// called for 412, so a caller waiting on it sees neither success nor
							// fail.
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (context != null) {
										ToastUtils.showCenter(context, "您还未绑定手机号，赶快去设置吧~");
										// One-tap binding through JpushLoginUtils runs only when
										// JVerificationInterface reports it can verify and
										// USER_CONFIG has PHONE_LOGIN_MODE "1" or "2". With mode
										// "0" or no config, MyLoginMobileActivity opens in bind
										// mode with isAllowJump false.
										if (JVerificationInterface.checkVerifyEnable(context) &&
												AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
											JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
										} else {
											Intent mIntent = new Intent(context, MyLoginMobileActivity.class);
											mIntent.putExtra("isAllowJump", false);
											mIntent.putExtra("isBind", true);
											context.startActivity(mIntent);
										}
									}
								}
							});

						} else if ("1".equals(String.valueOf(map.get("code")))) {
							// ANNOUNCEMENT replies with code 1 return here without a toast, so its
							// callers must accept a null map. With a null listener this test
							// fails, and the branch goes on to send the 201 toast.
							if (Url.getInstance().ANNOUNCEMENT.equals(url) && servicecallback != null) {
								servicecallback.fail(null);
								return;

							}
							message = new Message();
							message.what = 201;
							message.obj = map;
							handler.sendMessage(message);
							if (!Url.getInstance().ANNOUNCEMENT.equals(url) && servicecallback != null) {
								servicecallback.fail(map);

							}


						} else {
							message = new Message();
							message.what = 201;
							message.obj = map;
							handler.sendMessage(message);
							if (servicecallback != null) {

								servicecallback.fail(map);
							}

						}

					} catch (Exception e) {
						// Besides parse and cast errors, an exception thrown inside the listener's
						// own success or fail lands here too, so a listener can get fail after its
						// success threw.
						if (servicecallback != null) {
							servicecallback.fail(new HashMap());
						}
					}
					System.gc();
				} else {
					// Non-2xx status: the body is closed unread, message 404 does nothing, and
					// fail gets an empty map that has no code.
					response.close();
					handler.sendEmptyMessage(404);
					if (servicecallback != null) {
						servicecallback.fail(new HashMap());
					}
					Log.e(TAG, "==============" + url);
				}
			}
		});


	}

	@Override
	public void call(final String url, HashMap<String, String> params, final OnLoadListener<HashMap> servicecallback) {
		if (context != null) {
			HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
		}
		startTime = System.currentTimeMillis();
		if (!isNetworkAvalible(context)) {
			handler.sendEmptyMessage(400);
			if (servicecallback != null) {
				servicecallback
						.fail(new HashMap<String, Integer>() {
							{
								put("code", 404);
							}
						});
			}
			return;
		}
		HttpUitl.post(url, params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(404);
				if (servicecallback != null) {
					servicecallback
							.fail(new HashMap<String, Integer>() {
								{
									put("code", 404);
								}
							});
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					final String json = response.body().string();
					if (TextUtils.isEmpty(json)) {
						if (servicecallback != null) {
							servicecallback.fail(new HashMap());
						}
						return;
					}
					try {
						Message message;
						HashMap map = (HashMap) JsonUtils.stringToJsonObject(json);
						if ("0".equals(String.valueOf(map.get("code"))) || "2".equals(String.valueOf(map.get("code")))) {
							if (servicecallback != null) {
								servicecallback.success(map);
								handler.sendEmptyMessage(200);
							}

						} else if ("403".equals(String.valueOf(map.get("code")))) {

							if (servicecallback != null) {
								servicecallback.fail(map);

							}

							message = new Message();
							message.what = 403;
							message.obj = map;
							handler.sendMessage(message);
						} else if ("412".equals(String.valueOf(map.get("code")))) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (context != null) {
										ToastUtils.showCenter(context, "您还未绑定手机号，赶快去设置吧~");
										if (JVerificationInterface.checkVerifyEnable(context) &&
												AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
											JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
										} else {
											Intent mIntent = new Intent(context, MyLoginMobileActivity.class);
											mIntent.putExtra("isAllowJump", false);
											mIntent.putExtra("isBind", true);
											context.startActivity(mIntent);
										}
									}
								}
							});
						} else if ("1".equals(String.valueOf(map.get("code")))) {
							if (Url.getInstance().ANNOUNCEMENT.equals(url) && servicecallback != null) {
								servicecallback.fail(null);
								return;
							}

							if (!Url.getInstance().ANNOUNCEMENT.equals(url) && servicecallback != null) {
								servicecallback.fail(map);
							}
							message = new Message();
							message.what = 201;
							message.obj = map;
							handler.sendMessage(message);
						} else {
							if (servicecallback != null) {
								servicecallback.fail(map);
							}
							message = new Message();
							message.what = 201;
							message.obj = map;
							handler.sendMessage(message);
						}

					} catch (Exception e) {
						if (servicecallback != null) {
							servicecallback.fail(new HashMap());
						}
					}
					System.gc();
				} else {
					response.close();
					handler.sendEmptyMessage(404);
					if (servicecallback != null) {
						servicecallback.fail(new HashMap());
					}
				}
			}
		});


	}

	/**
	 * Like call, but code 1 and other codes fail with the raw map and send no 201 message, so no
	 * msg toast appears. Offline still sends message 400 and returns without calling the listener.
	 * Several branches call the listener without a null check, so it must be non-null.
	 */
	public void callNoToast(final String url, HashMap<String, String> params, final OnLoadListener<HashMap> servicecallback) {
		if (context != null) {
			HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
		}
		startTime = System.currentTimeMillis();
		if (!isNetworkAvalible(context)) {
			handler.sendEmptyMessage(400);
			return;
		}
		HttpUitl.post(url, params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(404);
				if (servicecallback != null) {
					servicecallback
							.fail(new HashMap<String, Integer>() {
								{
									put("code", 404);
								}
							});
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {

					final String json = response.body().string();
					if (TextUtils.isEmpty(json)) {
						servicecallback.fail(new HashMap());
						return;
					}
					try {
						Message message;
						HashMap map = (HashMap) JsonUtils.stringToJsonObject(json);
						if ("0".equals(String.valueOf(map.get("code"))) || "2".equals(String.valueOf(map.get("code")))) {
							if (servicecallback != null) {
								servicecallback.success(map);
								handler.sendEmptyMessage(200);
							}
						} else if ("403".equals(String.valueOf(map.get("code")))) {
							message = new Message();
							message.what = 403;
							message.obj = map;
							handler.sendMessage(message);
							servicecallback.fail(map);
						} else if ("412".equals(String.valueOf(map.get("code")))) {
							handler.post(new Runnable() {
								@Override
								public void run() {
									if (context != null) {
										ToastUtils.showCenter(context, "您还未绑定手机号，赶快去设置吧~");
										if (JVerificationInterface.checkVerifyEnable(context) &&
												AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
											JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
										} else {
											Intent mIntent = new Intent(context, MyLoginMobileActivity.class);
											mIntent.putExtra("isAllowJump", false);
											mIntent.putExtra("isBind", true);
											context.startActivity(mIntent);
										}
									}
								}
							});
						} else {
							servicecallback.fail(map);
						}
					} catch (Exception e) {
						servicecallback.fail(new HashMap());
					}
				} else {
					response.close();
					handler.sendEmptyMessage(404);
					servicecallback.fail(new HashMap());
				}
			}
		});


	}

	/**
	 * 直接回调解析后的结果，不做统一的返回码处理
	 */
	public void requestNetData(final String url, HashMap<String, String> params,
							   final OnLoadListener<HashMap> servicecallback) {
		// Skips code handling and the handler: offline fails with code "1", a transport error with
		// "2" and a non-2xx status with "1". These are Strings, not the Integer codes the other
		// methods use. Any 2xx reply goes to success, even with a body that is not a JSON object,
		// in which case the map is null.
		if (context != null) {
			HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
		}
		if (!isNetworkAvalible(context)) {
			HashMap map = new HashMap();
			map.put("code", "1");
			if (servicecallback != null) {
				servicecallback.fail(map);
			}
			return;
		}
		HttpUitl.post(url, params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				HashMap map = new HashMap();
				map.put("code", "2");
				if (servicecallback != null) {
					servicecallback.fail(map);
				}

			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					final String json = response.body().string();
					HashMap map = parseMap(json);

					if (servicecallback != null) {
						servicecallback.success(map);
					}
				} else {
					response.close();
					HashMap map = new HashMap();
					map.put("code", "1");
					if (servicecallback != null) {
						servicecallback.fail(map);
					}

				}
			}
		});


	}

	/**
	 * 请求成功时不论返回码都回调success
	 */
	public void callBackAll(final String url, HashMap<String, String> params,
							final OnLoadListener<HashMap> servicecallback) {
		// Offline calls fail on the listener without a null check and shows no toast. Any 2xx
		// reply reaches success whatever its code, and a body that is not a JSON object gives
		// success(null). The 200 and 404 messages sent on these paths have no handler action.
		if (context != null) {
			HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
		}
		if (!isNetworkAvalible(context)) {
			HashMap map = new HashMap();
			map.put("code", "1");
			servicecallback.fail(map);
			return;
		}
		HttpUitl.post(url, params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(404);
				if (servicecallback != null) {
					servicecallback
							.fail(new HashMap<String, Integer>() {
								{
									put("code", 404);
								}
							});
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read before the status test, so error responses are consumed as
				// well.
				final String json = response.body().string();
				if (response.isSuccessful()) {
					HashMap map = parseMap(json);
					if (map == null) {
						handler.sendEmptyMessage(404);
					}
					if (servicecallback != null) {
						servicecallback.success(map);
						handler.sendEmptyMessage(200);
					}
				} else {
					HashMap map = new HashMap();
					map.put("code", "1");
					if (servicecallback != null) {
						servicecallback.fail(map);
						handler.sendEmptyMessage(200);
					}
					handler.sendEmptyMessage(404);
				}
			}
		});

	}

	/**
	 * 带token的GET请求
	 */
	public void callGetAsToken(final String url, HashMap<String, String> params,
							   final OnLoadListener<HashMap> servicecallback) {
		// Sends a GET through HttpUitl.getastoken. Unlike call, only code "0" is success, so code
		// "2" falls to the 201 branch and fails.
		startTime = System.currentTimeMillis();
		if (context != null) {
			HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
		}
		if (!isNetworkAvalible(context)) {
			handler.sendEmptyMessage(400);
			if (servicecallback != null) {
				servicecallback.fail(new HashMap<String, Integer>() {
					{
						put("code", 400);
					}
				});
			}
			return;
		}
		HttpUitl.getastoken(url, params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(404);
				if (servicecallback != null) {
					servicecallback
							.fail(new HashMap<String, Integer>() {
								{
									put("code", 404);
								}
							});
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Message message;
				final String json = response.body().string();
				if (response.isSuccessful()) {
					// Time since startTime. Any later request on this instance resets that field,
					// so the figure can be shorter than this request's real duration.
					Log.i(TAG, url + "==" + "time=" + (System.currentTimeMillis() - startTime));
					HashMap map = parseMap(json);
					// A null map from a non-object body fails every test and reaches the last
					// branch, where message 201 carries null. The handler's map.get then throws
					// inside its try, so no toast shows, and the listener gets fail(null).
					if (map != null && "0".equals(String.valueOf(map.get("code")))) {
						if (servicecallback != null) {
							servicecallback.success(map);
							handler.sendEmptyMessage(200);
						}

					} else if (map != null && "403".equals(String.valueOf(map.get("code")))) {
						message = new Message();
						message.what = 403;
						message.obj = map;
						handler.sendMessage(message);
						if (servicecallback != null) {
							servicecallback.fail(map);
						}
					} else if (map != null && "412".equals(String.valueOf(map.get("code")))) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									ToastUtils.showCenter(context, "您还未绑定手机号，赶快去设置吧~");
									if (JVerificationInterface.checkVerifyEnable(context) &&
											AppApplication.USER_CONFIG != null && ("1".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")) || "2".equals(AppApplication.USER_CONFIG.get("PHONE_LOGIN_MODE")))) {
										JpushLoginUtils.getInstance(context).bindPhone_jpush("", UserInfoUtils.getInstance(context).getToken());
									} else {
										Intent mIntent = new Intent(context, MyLoginMobileActivity.class);
										mIntent.putExtra("isAllowJump", false);
										mIntent.putExtra("isBind", true);
										context.startActivity(mIntent);
									}
								}
							}
						});
					} else {
						message = new Message();
						message.what = 201;
						message.obj = map;
						handler.sendMessage(message);
						if (servicecallback != null) {
							servicecallback.fail(map);
						}
					}
				} else {
					// The body was already read above, and the listener gets only code 404.
					handler.sendEmptyMessage(404);
					if (servicecallback != null) {
						servicecallback
								.fail(new HashMap<String, Integer>() {
									{
										put("code", 404);
									}
								});
					}
				}
			}
		});
	}

	@Override
	public void callGet(final String url, HashMap<String, String> params,
						final OnLoadListener<HashMap> servicecallback) {
		// This is the one method that does not refresh HttpUitl.TOKEN; it leaves the field as the
		// previous request set it.
		startTime = System.currentTimeMillis();
		if (!isNetworkAvalible(context)) {
			handler.sendEmptyMessage(400);
			if (servicecallback != null) {
				servicecallback.fail(new HashMap<String, Integer>() {
					{
						put("code", 400);
					}
				});
			}
			return;
		}
		HttpUitl.get(url, params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(404);
				if (servicecallback != null) {
					servicecallback
							.fail(new HashMap<String, Integer>() {
								{
									put("code", 404);
								}
							});
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Message message;
				if (response.isSuccessful()) {
					Log.i(TAG, url + "==" + "time=" + (System.currentTimeMillis() - startTime));
					final String json = response.body().string();
					HashMap map = parseMap(json);
					if (map == null) {
						// A body that is not a JSON object fails like a request that failed.
						onFailure(call, new IOException("not a JSON object"));
					} else if ("0".equals(String.valueOf(map.get("code")))) {
						if (servicecallback != null) {
							servicecallback.success(map);
							handler.sendEmptyMessage(200);
						}
					} else if ("403".equals(String.valueOf(map.get("code")))) {
						message = new Message();
						message.what = 403;
						message.obj = map;
						handler.sendMessage(message);
						if (servicecallback != null) {
							// The listener gets a new map holding only code 403, not the server
							// reply. The last branch likewise passes only code 201, so the
							// server's msg reaches the user only through the toast.
							servicecallback
									.fail(new HashMap<String, Integer>() {
										{
											put("code", 403);
										}
									});
						}
					} else if ("412".equals(String.valueOf(map.get("code")))) {
						// Here 412 always opens MyLoginMobileActivity, with no one-tap check.
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									ToastUtils.showCenter(context, "您还未绑定手机号，赶快去设置吧~");
									Intent mIntent = new Intent(context, MyLoginMobileActivity.class);
									mIntent.putExtra("isAllowJump", false);
									mIntent.putExtra("isBind", true);
									context.startActivity(mIntent);
								}
							}
						});
					} else {
						message = new Message();
						message.what = 201;
						message.obj = map;
						handler.sendMessage(message);
						if (servicecallback != null) {
							servicecallback
									.fail(new HashMap<String, Integer>() {
										{
											put("code", 201);
										}
									});
						}
					}
				} else {
					response.close();
					handler.sendEmptyMessage(404);
					if (servicecallback != null) {
						servicecallback
								.fail(new HashMap<String, Integer>() {
									{
										put("code", 404);
									}
								});
					}
				}
				// Logged on every response path, success included.
				Log.e(TAG, "==============" + url);
			}
		});

	}

	/**
	 * 返回json字符串，没有解析成对象
	 *
	 * @param url
	 * @param servicecallback
	 */
	public void callGetAllToString(final String url, final OnLoadListener<HashMap> servicecallback) {
		// Sends a GET with an empty params map and hands the raw body to success under the key
		// "data". The code is never read, so no 403, 412 or msg handling happens.
		if (context != null) {
			HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
		}
		if (!isNetworkAvalible(context)) {
			handler.sendEmptyMessage(400);
			if (servicecallback != null) {
				servicecallback.fail(new HashMap<String, Integer>() {
					{
						put("code", 400);
					}
				});
			}
			return;
		}
		HttpUitl.get(url, new HashMap<String, String>(), new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(404);
				if (servicecallback != null) {
					servicecallback
							.fail(new HashMap<String, Integer>() {
								{
									put("code", 404);
								}
							});
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {

				if (response.isSuccessful()) {
					final String json = response.body().string();
					if (servicecallback != null) {
						servicecallback.success(new HashMap<String, String>() {{
							put("data", json);
						}});
					}
				} else {
					response.close();
					handler.sendEmptyMessage(404);
					if (servicecallback != null) {
						servicecallback
								.fail(new HashMap<String, Integer>() {
									{
										put("code", 404);
									}
								});
					}
				}
				Log.e(TAG, "==============" + url);
			}
		});
	}

	@Override
	public void callAsToken(final String url, HashMap<String, String> params, final OnLoadListener<HashMap> servicecallback) {
		// Offline fails with code 400 here, where call reports 404.
		startTime = System.currentTimeMillis();
		if (context != null) {
			HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
		}
		if (!isNetworkAvalible(context)) {
			handler.sendEmptyMessage(400);
			if (servicecallback != null) {
				servicecallback.fail(new HashMap<String, Integer>() {
					{
						put("code", 400);
					}
				});
			}
			return;
		}
		// This only logs the url; the request is still sent with a null context.
		if (context == null) {
			Log.i("callAsToken", "=============" + url);
		}
		HttpUitl.postAsToken(url, params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(404);
				if (servicecallback != null) {
					servicecallback
							.fail(new HashMap<String, Integer>() {
								{
									put("code", 404);
								}
							});
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Message message;
				String json = "";
				if (response.isSuccessful()) {
					try {
						// If reading the body fails, the listener gets code 404, and the method
						// returns before the timing log and the closing log line.
						json = response.body().string();
					} catch (Exception e) {
						Log.i(TAG, url + "==" + "接口数据返回失败=");
						if (servicecallback != null) {
							servicecallback.fail(new HashMap() {
								{
									put("code", 404);

								}
							});
						}
						return;
					}
					Log.i(TAG, url + "==" + "time=" + (System.currentTimeMillis() - startTime));
					HashMap map = parseMap(json);
					// A body that is not a JSON object gives fail(null) and returns early, so the
					// final log line is skipped too.
					if (map == null) {
						if (servicecallback != null) {
							servicecallback.fail(null);
						}
						return;
					}
					// Only "0" is success here; "2" falls to the last branch.
					if ("0".equals(String.valueOf(map.get("code")))) {
						if (servicecallback != null) {
							servicecallback.success(map);
							handler.sendEmptyMessage(200);
						}
					} else if ("403".equals(String.valueOf(map.get("code")))) {
						// The listener gets only code 403, before the handler clears the stored
						// login.
						if (servicecallback != null) {
							servicecallback
									.fail(new HashMap<String, Integer>() {
										{
											put("code", 403);
										}
									});

						}
						message = new Message();
						message.what = 403;
						message.obj = map;
						handler.sendMessage(message);
					} else if ("412".equals(String.valueOf(map.get("code")))) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									ToastUtils.showCenter(context, "您还未绑定手机号，赶快去设置吧~");
									Intent mIntent = new Intent(context, MyLoginMobileActivity.class);
									mIntent.putExtra("isAllowJump", false);
									mIntent.putExtra("isBind", true);
									context.startActivity(mIntent);
								}
							}
						});

					} else if ("1".equals(String.valueOf(map.get("code")))) {
						// For these URLs code 1 gives fail(null) with no toast, and the callback
						// is called unchecked here. TAOBAO_GOODS_SHARE gets fail(null) and then the
						// toast; the other URLs get fail(map) and the toast.
						if (Url.getInstance().GOODS_TB_DETAIL.equals(url)) {
							servicecallback.fail(null);
							return;
						} else if (Url.getInstance().GOODS_ITEM.equals(url)) {
							servicecallback.fail(null);
							return;
						} else if (Url.getInstance().SET_PAY_PASSWORD.equals(url)) {
							servicecallback.fail(null);
							return;
						} else if (Url.getInstance().TAOBAO_GOODS_SHARE.equals(url)) {
							servicecallback.fail(null);
						} else if (servicecallback != null && (!Url.getInstance().GOODS_TB_DETAIL.equals(url) || !Url.getInstance().SET_PAY_PASSWORD.equals(url))) {
							servicecallback.fail(map);
						}


						message = new Message();
						message.what = 201;
						message.obj = map;
						handler.sendMessage(message);

					} else {
						// Codes other than 0, 403, 412 and 1 fail with a copy of the server map
						// and send no 201 message, so no toast shows for them.
						if (servicecallback != null) {
							HashMap returnMap = new HashMap();
							returnMap.putAll(map);
							if (!Url.getInstance().GOODS_TB_DETAIL.equals(url) || !Url.getInstance().SET_PAY_PASSWORD.equals(url)) {
								servicecallback.fail(returnMap);
							}
						}
					}
				} else {
					response.close();
					handler.sendEmptyMessage(404);
					if (servicecallback != null) {
						servicecallback
								.fail(new HashMap<String, Integer>() {
									{
										put("code", 404);
									}
								});
					}
				}
				// json stays "" on a non-2xx status, so those log lines end with an empty body.
				Log.e(TAG, "==============" + url + "------" + json);
			}
		});


	}

	/**
	 * Offline sends message 400, which shows the network toast, and then calls success rather than
	 * fail with code 400, so listeners must check code inside success.
	 */
	public void callAsTokenNoToast(final String url, HashMap<String, String> params, final OnLoadListener<HashMap> servicecallback) {
		if (context != null) {
			HttpUitl.TOKEN = String.valueOf(SharedPreferencesUtils.get(context, "TOKEN", ""));
		}
		if (!isNetworkAvalible(context)) {
			handler.sendEmptyMessage(400);
			if (servicecallback != null) {
				servicecallback.success(new HashMap<String, Integer>() {
					{
						put("code", 400);
					}
				});
			}
			return;
		}
		HttpUitl.postAsToken(url, params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				handler.sendEmptyMessage(404);
				if (servicecallback != null) {
					servicecallback
							.fail(new HashMap<String, Integer>() {
								{
									put("code", 404);
								}
							});
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Read before the status test, so the body is consumed on error responses too.
				String json = response.body().string();
				if (response.isSuccessful()) {
					HashMap map = parseMap(json);
					if (map == null) {
						// A body that is not a JSON object fails like a request that failed.
						onFailure(call, new IOException("not a JSON object"));
					} else if ("0".equals(String.valueOf(map.get("code")))) {
						if (servicecallback != null) {
							servicecallback.success(map);
							handler.sendEmptyMessage(200);
						}
					} else if ("403".equals(String.valueOf(map.get("code")))) {
						Message message = new Message();
						message.what = 403;
						message.obj = map;
						handler.sendMessage(message);
						if (servicecallback != null) {
							servicecallback
									.fail(new HashMap<String, Integer>() {
										{
											put("code", 403);
										}
									});
						}
					} else if ("412".equals(String.valueOf(map.get("code")))) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (context != null) {
									ToastUtils.showCenter(context, "您还未绑定手机号，赶快去设置吧~");
									Intent mIntent = new Intent(context, MyLoginMobileActivity.class);
									mIntent.putExtra("isAllowJump", false);
									mIntent.putExtra("isBind", true);
									context.startActivity(mIntent);
								}
							}
						});

					} else {
						// Codes 1 and any other unhandled code fail with a new map of code 201
						// plus the server msg as a String; a missing msg becomes "null". No 201
						// message is sent, so no toast appears.
						if (servicecallback != null) {
							HashMap failMap = new HashMap();
							failMap.put("code", 201);
							try {
								failMap.put("msg", String.valueOf(map.get("msg")));
							} catch (Exception e) {
							}
							servicecallback.fail(failMap);
						}
					}
				} else {
					handler.sendEmptyMessage(404);
					if (servicecallback != null) {
						servicecallback
								.fail(new HashMap<String, Integer>() {
									{
										put("code", 404);
									}
								});
					}
				}
				Log.e(TAG, "==============" + url + "------" + json);
			}
		});
	}

	/** The reply as a map, or null when the body is not a JSON object. */
	private static HashMap parseMap(String json) {
		// instanceof is false for null, so a null parse result also returns null instead of
		// throwing like the casts in call.
		Object parsed = JsonUtils.stringToJsonObject(json);
		return parsed instanceof HashMap ? (HashMap) parsed : null;
	}

	/**
	 * Built without a Looper argument, so it handles messages on the looper of the thread that
	 * constructed this service. Listener callbacks do not pass through it; only toasts, the login
	 * reset and the 412 runnables do.
	 */
	public Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
				case 400:
					if (context != null) {
						ToastUtils.showCenter(context, "网络异常，请检查网络连接");
					}
					break;
				case 200:

					break;
				case 403:
					if (context != null) {
						// Removes the stored session keys before the dialog opens, so later reads
						// of TOKEN fall back to the default given to SharedPreferencesUtils.get.
						SharedPreferencesUtils.remove(context, "TOKEN");
						SharedPreferencesUtils.remove(context, "USERINFO");
						SharedPreferencesUtils.remove(context, "USERID");
						SharedPreferencesUtils.remove(context, "MOBILE");
						SharedPreferencesUtils.remove(context, "REFERRER");
						SharedPreferencesUtils.remove(context, "PAY_PASSWORD");
						SharedPreferencesUtils.remove(context, "INVITE_CODE");
						SharedPreferencesUtils.remove(context, "LV");
						SharedPreferencesUtils.remove(context, "LV_LOGO");
						try {
							// A new dialog is built only when none exists or the last one is
							// closed, so several 403 replies while it is open show a single
							// dialog.
							if (loginDialog == null || !loginDialog.isShowing()) {
								loginDialog = new LoginDialog(context, R.style.login_dialog);
								if (!loginDialog.isShowing()) {
									loginDialog.show();
									// The window size is set after show, to the full screen width
									// and height reported by ScreenTools.
									WindowManager.LayoutParams params = loginDialog.getWindow().getAttributes();
									params.width = ScreenTools.instance(context).getScreenWidth();
									params.height = ScreenTools.instance(context).getScreenHeight();
									loginDialog.getWindow().setAttributes(params);
								}
							}
						} catch (Exception e) {
						}
					}

					break;
				case 201:
					HashMap map = (HashMap) msg.obj;
					try {
						// Quotes are stripped from msg. A missing msg becomes "null" and is not
						// shown. A null obj, as callGetAsToken can send, throws here and is
						// swallowed.
						String message = String.valueOf(map.get("msg")).replace("\"", "");
						if (!TextUtils.isEmpty(message) && !"null".equals(message) && context != null) {
							ToastUtils.showCenter(context, message);
						}
						System.gc();
					} catch (Exception e) {
					}

					break;
				case 404:
					break;
				default:
					break;
			}
			// Returning false lets Handler.handleMessage run as well, which does nothing on a
			// plain Handler.
			return false;
		}
	});
}
