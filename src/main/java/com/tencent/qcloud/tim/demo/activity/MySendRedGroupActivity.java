/*
 * Screen for sending a red packet to a group, whose mode comes from the launching intent: "1" for
 * the lucky type, anything else for the normal type. Text watchers on the amount and quantity
 * fields limit the amount to two decimals and keep the total label tvRedResult up to date. The
 * send button checks the input and opens a transaction-password dialog, which passes the entered
 * text to requestSendRed. That method sends the request through NetUtils and, on success, posts an
 * EventBus Message with what = 1717 and then closes the screen.
 */
package com.tencent.qcloud.tim.demo.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.ToastUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.tencent.qcloud.tim.demo.BaseActivity;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.utils.NetUtils;
import com.tencent.qcloud.tim.demo.utils.Utils;
import com.tencent.qcloud.tim.demo.widget.MyTransactionPwdDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

//发送红包
public class MySendRedGroupActivity extends BaseActivity {

    /**
     * Input fields and labels, all bound in initView; tvRedResult holds the total that is shown to
     * the user and sent as the packet amount.
     */
    private EditText etRedQuantity, etRedNum, etRedDes;
    private TextView tvRedResult, tv_red_before, tv_red_beforeend;
    private LinearLayout ll_parent;

    /**
     * g_id and red_type come from the intent extras; red_type only matters through its comparison
     * with "1", so null counts as the normal type.
     */
    private String g_id, red_type;
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_send_red_group);

        initView();
    }

    private void initView() {
        // Created on the thread running onCreate, the UI thread, so the network callbacks can post
        // their UI work back to it.
        handler = new Handler();
        g_id = getIntent().getStringExtra("g_id");
        red_type = getIntent().getStringExtra("red_type");
        // Must run after red_type is read, because the title text depends on it.
        setTitlebar();

        // The unit label is filled inside a try so a missing view or an odd stored value only logs
        // instead of breaking screen setup.
        try {
            String unit = "" + SharedPreferencesUtils.get(MySendRedGroupActivity.this, "im_config_unit", "");
            TextView text_red_unit = findViewById(R.id.text_red_unit);
            text_red_unit.setText(unit);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ll_parent = findViewById(R.id.ll_parent);
        etRedQuantity = findViewById(R.id.et_red_quantity);//红包数量
        etRedNum = findViewById(R.id.et_red_num);//红包金额
        etRedDes = findViewById(R.id.et_red_des);//红包留言
        tvRedResult = findViewById(R.id.tv_red_result);

        tv_red_beforeend = findViewById(R.id.tv_red_beforeend);
        tv_red_before = findViewById(R.id.tv_red_before);
        // Prefixing "" turns whatever type the preference holds into a String before it reaches
        // setText.
        String credit = "" + SharedPreferencesUtils.get(MySendRedGroupActivity.this, "im_config_credit", "");
        tv_red_before.setText("" + credit);
        String unit = "" + SharedPreferencesUtils.get(MySendRedGroupActivity.this, "im_config_unit", "");
        tv_red_beforeend.setText("" + unit);

        TextView tvSend = findViewById(R.id.tv_send);

        // Lucky mode: the total label just mirrors the amount typed, and the quantity field has no
        // watcher.
        if ("1".equals(red_type)) {//1是拼手气
            etRedNum.addTextChangedListener(new TextWatcher() {
                boolean deleteLastChar;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Sets the flag when three or more decimals are present: for "12.345", length 6
                // minus lastIndexOf('.') 2 gives 4, which is at least 4. The text "12.34" gives 3,
                // which does not set it.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //判断字符串是否包含点
                    if (s.toString().contains(".")) {
                        //计算出小数字位数
                        int pointLength = s.length() - s.toString().lastIndexOf(".");
                        //判断小数位数大于两位，设置标识
                        deleteLastChar = pointLength >= 4;
                    }
                }
                // Rewrites the field here, and each setText runs this watcher again. Trimming
                // "12.345" to "12.34" clears the flag on that pass, and ".5" becomes "0.5", which
                // no longer starts with '.', so the re-entry stops after one round.
                @Override
                public void afterTextChanged(Editable s) {
                    if (s == null) {
                        return;
                    }
                    //删除多余的一位
                    if (deleteLastChar) {
                        //去掉最后一位字符
                        String multipleChar = s.toString().substring(0, s.toString().length() - 1);
                        //设置新值
                        etRedNum.setText(multipleChar);
                        //设置焦点位置
                        etRedNum.setSelection(etRedNum.getText().length());
                    }
                    //判断输入第一位为小数点，自动补0
                    if (s.toString().startsWith(".")) {
                        String multipleStr = "0" + s;
                        etRedNum.setText(multipleStr);
                        //设置焦点位置
                        etRedNum.setSelection(etRedNum.getText().length());
                    }
                    // The label is read back from etRedNum instead of s because the steps above
                    // may already have replaced the text.
                    if (TextUtils.isEmpty(s)) {
                        tvRedResult.setText("0");
                    } else {
                        String redTotal = etRedNum.getText().toString().trim(); //红包金额
                        tvRedResult.setText(redTotal);
                    }

                }
            });
        } else {
            // Normal mode watches both fields, since the total depends on the per-packet amount
            // and the quantity.
            etRedQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    // An empty quantity shows a total of 0. When the amount is still empty the
                    // label is left as it was, because both strings must be non-empty before
                    // Utils.changeDate is called.
                    if (TextUtils.isEmpty(s)) {
                        //红包数量为空时金额为0
                        tvRedResult.setText("0");
                    } else {
                        String redQuantity = etRedQuantity.getText().toString().trim(); //红包数量
                        String redNum = etRedNum.getText().toString().trim();//红包金额
                        if (!TextUtils.isEmpty(redQuantity) && !TextUtils.isEmpty(redNum)) {
                            // Parsed values here are not used for the label; only the two strings
                            // are passed on.
                            float etMoney = Float.valueOf(etRedNum.getText().toString().trim());//红包金额
                            int redTotal = Integer.valueOf(redQuantity).intValue(); //红包数量
                            tvRedResult.setText(Utils.changeDate(redNum, "" + redTotal));
                        }
                    }
                }
            });
            // Same two-decimal and leading-dot handling as in the lucky branch, but the label
            // shows the amount multiplied by the quantity.
            etRedNum.addTextChangedListener(new TextWatcher() {
                boolean deleteLastChar;
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //判断字符串是否包含点
                    if (s.toString().contains(".")) {
                        //计算出小数字位数
                        int pointLength = s.length() - s.toString().lastIndexOf(".");
                        //判断小数位数大于两位，设置标识
                        deleteLastChar = pointLength >= 4;
                    }
                }
                @Override
                public void afterTextChanged(Editable s) {
                    if (s == null) {
                        return;
                    }
                    //删除多余的一位
                    if (deleteLastChar) {
                        //去掉最后一位字符
                        String multipleChar = s.toString().substring(0, s.toString().length() - 1);
                        //设置新值
                        etRedNum.setText(multipleChar);
                        //设置焦点位置
                        etRedNum.setSelection(etRedNum.getText().length());
                    }
                    //判断输入第一位为小数点，自动补0
                    if (s.toString().startsWith(".")) {
                        String multipleStr = "0" + s;
                        etRedNum.setText(multipleStr);
                        //设置焦点位置
                        etRedNum.setSelection(etRedNum.getText().length());
                    }
                    String redQuantity = etRedQuantity.getText().toString().trim();//红包数量
                    String redNum = etRedNum.getText().toString().trim();//红包金额
                    // A quantity of exactly "0", an empty quantity, or an empty amount all give a
                    // total of 0.
                    if (TextUtils.isEmpty(s) || TextUtils.isEmpty(redQuantity) || redQuantity.equals("0")) {
                        //如果输入为空或者红包数为0发送的红包金额为0
                        tvRedResult.setText("0");
                    } else {
                        if (!TextUtils.isEmpty(redQuantity) && !TextUtils.isEmpty(redNum)) {
                            int redTotal = Integer.valueOf(redQuantity).intValue();//红包数量
                            // For ordinary finite values String.valueOf(float) prints a decimal
                            // point. For example, 2.5f × 3 gives "7.5" and 2 × 3 gives "6.0", so
                            // the branch below is taken and the label comes from Utils.changeDate
                            // instead of the raw float text.
                            String resultStr = String.valueOf(Float.valueOf(redNum) * redTotal);
                            String result = "" + resultStr;
                            if (resultStr.contains(".")) {//改变发送的点数
                                result = Utils.changeDate(redNum, "" + redQuantity);
                            }
                            tvRedResult.setText(result);
                        }
                    }

                }
            });
        }

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops here whenever ClickUtils.isFastClick returns false, so repeated taps do
                // not open several password dialogs.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                String etRedQuantityStr = etRedQuantity.getText().toString().trim(); //红包数量
                String etRedNumStr = etRedNum.getText().toString().trim(); //红包金额
                String redNumResult = tvRedResult.getText().toString().trim();//发送的点数
                //红包数量不能为空或者0
                if (TextUtils.isEmpty(etRedQuantityStr) || "0".equals(etRedQuantityStr)) {//拼手气和普通，都要判断数量
                    ToastUtils.showCenter(MySendRedGroupActivity.this, "请输入红包数量");
                } else {
                    //红包金额不能为空
                    if (TextUtils.isEmpty(etRedNumStr) || TextUtils.isEmpty(redNumResult) || "0".equals(etRedNumStr) || "0".equals(redNumResult)) {
                        ToastUtils.showCenter(MySendRedGroupActivity.this, "请输入");
                        return;
                    }
                    //显示输入交易密码弹框
                    new MyTransactionPwdDialog(MySendRedGroupActivity.this, R.style.common_dialog, "发送红包", redNumResult, new MyTransactionPwdDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm, String message) {
                            dialog.dismiss();
                            requestSendRed(message);
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * 设置标题栏
     */
    private void setTitlebar() {
        // Back hides the keyboard before finishing, while ll_parent still has a window token.
        View backButton = findViewById(R.id.titleBar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                hideKeyboard(ll_parent);
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.titleBar_title);
        if ("1".equals(red_type)) {
            tvTitle.setText("拼手气红包");
        } else {
            tvTitle.setText("普通红包");
        }
    }

    /**
     * Repeats the send button's checks on the current field values, so the request is only built
     * when quantity and amount are non-empty and not "0". It then sends the description, the total
     * from the label, the quantity, the type, the group id and the password.
     */
    private void requestSendRed(String pwd) {
        String etRedQuantityStr = etRedQuantity.getText().toString().trim(); //红包数量
        String etRedNumStr = etRedNum.getText().toString().trim(); //红包金额
        String etRedDesStr = etRedDes.getText().toString().trim();//红包备注文字说明
        String redNumResult = tvRedResult.getText().toString().trim();//发送的点数
        //红包数量不能为空或者0
        if (TextUtils.isEmpty(etRedQuantityStr) || "0".equals(etRedQuantityStr)) {//拼手气和普通，都要判断数量
            ToastUtils.showCenter(MySendRedGroupActivity.this, "请输入红包数量");
        } else {
            //红包金额不能为空
            if (TextUtils.isEmpty(etRedNumStr) || TextUtils.isEmpty(redNumResult) || "0".equals(etRedNumStr) || "0".equals(redNumResult)) {
                ToastUtils.showCenter(MySendRedGroupActivity.this,"请输入");
            } else {
                //红包文字说明,不填写的话默认是：“恭喜发财，大吉大利！”
                if (TextUtils.isEmpty(etRedDesStr)) {
                    etRedDesStr = "恭喜发财，大吉大利！";
                }

                // Effectively-final copy so the anonymous callback can put the description into
                // the success event.
                String finalEtRedDesStr = etRedDesStr;//红包文字说明
                NetUtils.getInstance(MySendRedGroupActivity.this).requestSendRed(etRedDesStr, redNumResult, etRedQuantityStr, red_type, g_id, pwd, new OnLoadListener<HashMap>() {
                    @Override
                    public void success(HashMap success) {
                        // Both callbacks post to handler, so the toast, the EventBus post and
                        // finish run on the UI thread whatever thread NetUtils calls them on.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Prefixing "" means a missing code becomes "null", which is
                                    // not "0", so it is handled as a failure and shows msg if
                                    // present.
                                    String resultCode = "" + success.get("code");//0成功
                                    String msg = "" + success.get("msg");
                                    if ("0".equals(resultCode)) {
                                        HashMap map = new HashMap();
                                        map.put("redText", finalEtRedDesStr);

                                        // Other components can pick up what = 1717 with a map
                                        // whose "redText" key holds the description that was sent,
                                        // which becomes the default greeting when the field was
                                        // left blank.
                                        Message msgs = new Message();
                                        msgs.what = 1717; //发送红包成功的事件
                                        msgs.obj = map;
                                        EventBus.getDefault().post(msgs);

                                        finish();
                                        hideKeyboard(ll_parent);
                                    } else {
                                        if (!TextUtils.isEmpty(msg)) {
                                            ToastUtils.showCenter(MySendRedGroupActivity.this, msg);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    @Override
                    public void fail(HashMap error) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // "" + null gives "null", which is not empty, so a missing msg
                                    // is told apart by that text and not shown.
                                    String msg = "" + error.get("msg");
                                    // Shows the server text only when there is real text; a
                                    // missing msg produces no toast.
                                    if (!TextUtils.isEmpty(msg) && !"null".equals(msg)) {
                                        ToastUtils.showCenter(MySendRedGroupActivity.this, msg);
                                    } else {
                                        if (msg.equals("null")) {
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View view) {
        // Any exception from the service lookup or the token is swallowed, so calling this during
        // teardown cannot crash the screen.
        try {
            InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }
}
