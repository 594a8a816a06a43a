/*
 * An edit text whose TextWatcher onTextChanged callback forwards each change to an
 * OnTextChangedListener, when one is set, passing the view itself instead of the changed
 * characters.
 */
package com.lanlazo.honey.chain.util.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class EditText2 extends AppCompatEditText implements TextWatcher {
    OnTextChangedListener onTextChangedListener;
    public EditText2(@NonNull Context context) {
        super(context);
    }

    public EditText2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {  //文本发生改变
        // The listener gets the view and reads its current text from it.
        if (onTextChangedListener != null) {
            onTextChangedListener.onTextChanged(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }

    /**
     * Passing null stops forwarding.
     */
    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public interface OnTextChangedListener {
        void onTextChanged(EditText et);
    }

}
