package com.by.yuquan.app.login;

/**
 * "手机号码登录" from the login choice screen: the phone number and SMS code login of
 * MyLoginMobileActivity, started with no extras (ButterKnife binds it through
 * MyLoginMobileActivity_ViewBinding).
 */
public class LoginPhoneActivity extends MyLoginMobileActivity {
}
