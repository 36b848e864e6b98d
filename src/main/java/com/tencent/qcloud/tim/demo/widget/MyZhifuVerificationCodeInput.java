/*
 * A VerificationCodeInput whose boxes take digits only and mask them as a password.
 */
package com.tencent.qcloud.tim.demo.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.dalimao.corelibrary.VerificationCodeInput;

/**
 * Six-box pay password input; the digits are hidden.
 */
public class MyZhifuVerificationCodeInput extends VerificationCodeInput {

    public MyZhifuVerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int boxInputType() {
        // The number class with the password variation gives numeric entry and hides each typed
        // digit.
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }
}
