// Stand-in for dalimao's VerificationCodeInput widget (com.dalimao.corelibrary): a row of one-digit
// boxes (six by default); focus moves on as each is filled, and the listener gets the whole code
// once every box holds a digit.
package com.dalimao.corelibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerificationCodeInput extends LinearLayout {
    private Listener listener;

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Only an un-namespaced "box" attribute is read, defaulting to 6; the library's styling
        // attributes such as box size, padding and backgrounds are not applied here.
        int box = attrs == null ? 6 : attrs.getAttributeIntValue(null, "box", 6);
        for (int i = 0; i < box; i++) {
            addView(createBox(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Input type of each box; subclasses may hide the digits. */
    protected int boxInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    private EditText createBox(Context context) {
        final EditText box = new EditText(context);
        box.setGravity(Gravity.CENTER);
        box.setInputType(boxInputType());
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    return;
                }
                int next = indexOfChild(box) + 1;
                if (next < getChildCount()) {
                    getChildAt(next).requestFocus();
                }
                checkAndCommit();
            }
        });
        return box;
    }

    private void checkAndCommit() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            String digit = ((EditText) getChildAt(i)).getText().toString();
            if (digit.isEmpty()) {
                return;
            }
            code.append(digit);
        }
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    public void setOnCompleteListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onComplete(String content);
    }
}
