/*
 * Lays out codeLength single-digit numeric EditTexts in one row and puts a transparent click layer
 * over all of them, then reports the joined digits through FinishListener once every box holds a
 * digit. Every text change reaches afterTextChanged, which focuses the first empty box or, when
 * none is empty, disables the boxes, fires the listener and hides the keyboard. Delete keys go
 * through onKey, which empties the rightmost filled box, and beforeTextChanged records whether the
 * last box was empty so onKey can tell which delete to handle. Children 0 to codeLength - 1 are
 * the boxes and child codeLength is the click layer, and several methods index children by that
 * order.
 */
package com.lanlazo.honey.chain.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;

import java.lang.reflect.Field;

public class VerificationView extends ViewGroup implements TextWatcher, View.OnKeyListener {
    private int height = 0;
    private int width = 0;
    /**
     * The density is read at field initialisation and gives the 18 dp default text size.
     */
    private float density = getResources().getDisplayMetrics().density;

    FinishListener finishListener;
    private float textSize;
    private int codeLength;
    /**
     * beforeTextChanged sets this to whether the last box was empty just before an edit, and onKey
     * reads and resets it.
     */
    private boolean lastInputEmpty = true;
    private int backgroundRes;
    private int backgroundColor;
    private int textColor;
    private int cursorDrawableRes;
    private boolean autoFocus;

    public VerificationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationView);
        // The numeric indexes are positions in R.styleable.VerificationView. The defaults are 18
        // dp text, 4 digits, black text and autofocus on.
        textSize = a.getDimension(6, 18 * density);
        codeLength = a.getInteger(5, 4);
        backgroundRes = a.getResourceId(2, 0);
        backgroundColor = a.getColor(1, Color.BLACK);
        textColor = a.getColor(4, Color.BLACK);
        cursorDrawableRes = a.getResourceId(3, 0);
        autoFocus = a.getBoolean(0, true);
        a.recycle();
        // The children are created here, so their order is fixed before any measure, layout or
        // listener callback runs.
        createInputViews(context);
    }

    /**
     * 清除最后一位字符
     */
    private void clearLastInput() {
        // Scans from the last box backwards and empties the first box that holds a character. Each
        // box is limited to one character, so this is the rightmost entered digit. Clearing it
        // fires afterTextChanged, which moves focus to the first empty box.
        for (int index = codeLength - 1; index >= 0; index--) {
            EditText editText = (EditText) getChildAt(index);

            int inputLen = editText.getText().length();
            if (inputLen == 1) {
                editText.setText("");
                return;
            }
        }
    }

    /**
     * 聚焦当前输入框，并弹出键盘
     */
    private void focusEditText(EditText editText) {
        // The box is made focusable again before focus is requested, and then the input method is
        // asked to show the soft keyboard for it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 更新输入状态并提交
     */
    private void updateFocusAndSubmit() {
        // 检测编辑框内容
        for (int index = 0; index < codeLength; index++) {
            EditText editText = (EditText) getChildAt(index);
            // Boxes up to the first empty one are re-enabled, which undoes the disabling applied
            // after a completed code.
            editText.setEnabled(true);

            // 聚集一个未输入的编辑框
            if (TextUtils.isEmpty(editText.getText())) {
                // Only the first empty box gets focus, so digits fill left to right; e.g. with
                // boxes "1", "", "3", "" focus goes to index 1.
                focusEditText(editText);
                editText.setCursorVisible(true);

                return;
            }
        }

        // 如果全部输入完成
        EditText theLastText = (EditText) getChildAt(codeLength - 1);

        // The digits are joined in box order, e.g. boxes 4, 2, 7, 9 give "4279". Every box is then
        // disabled, so typing can't change the code until a click or a later update re-enables
        // them.
        if (!TextUtils.isEmpty(theLastText.getText())) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < codeLength; i++) {
                EditText et = (EditText) getChildAt(i);
                sb.append(et.getText().toString());

                et.setEnabled(false);
            }

            if (finishListener != null) {
                finishListener.onCodeEntered(sb.toString());
            }

            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(theLastText.getWindowToken(), 0);

            theLastText.setCursorVisible(false);
            theLastText.clearFocus();
        }
    }

    /**
     * 点击事件冲突处理
     */
    private void onContainerClick() {
        // The click layer covers all boxes, so taps land here. If the last box is filled, it is
        // re-enabled and focused so the user can delete from the end. Otherwise focus goes to the
        // first empty box.
        EditText theLastText = (EditText) getChildAt(codeLength - 1);
        String content = theLastText.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            theLastText.setEnabled(true);
            focusEditText(theLastText);

            theLastText.setCursorVisible(true);
        } else {
            updateFocusAndSubmit();
        }
    }

    /**
     * 创建编辑框
     */
    public void createInputViews(Context context) {
        for (int i = 0; i < codeLength; i++) {
            // View
            EditText editText = new EditText(context);

            editText.setGravity(Gravity.CENTER);
            // 去除文字上下的透明区域
            editText.setIncludeFontPadding(false);

            // Black is also the default, so an explicit black background colour is treated as
            // unset and the default EditText background stays.
            if (backgroundColor != Color.BLACK) {
                editText.setBackground(new ColorDrawable(backgroundColor));
            }

            // 去除文字上下的透明区域
            editText.setIncludeFontPadding(false);

            // A background resource, when given, replaces the colour drawable set above.
            if (backgroundRes != 0) {
                editText.setBackgroundResource(backgroundRes);
            }

            editText.setEms(1);

            // hack 修改光标颜色
            if (cursorDrawableRes != 0) {
                try {
                    // Sets TextView's private cursor drawable field through reflection. Any
                    // failure is swallowed, and the box keeps its default cursor.
                    Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                    field.setAccessible(true);
                    field.set(editText, cursorDrawableRes);
                } catch (Throwable ignored) {
                }
            }

            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setTextColor(textColor);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            editText.addTextChangedListener(this);
            editText.setOnKeyListener(this);
            // The tag stores the box index, which onKey reads to tell the last box from the
            // others.
            editText.setTag(i);
            // The one-character limit keeps every box at length 0 or 1, which clearLastInput and
            // the full-code check both rely on.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

            addView(editText);
        }

        // 添加一个新的layer，去处理点击时间
        View clickLayer = new View(context);
        // The layer is added after the boxes, so it is child codeLength and is drawn above them,
        // which lets it receive the taps.
        clickLayer.setOnClickListener(v -> onContainerClick());
        addView(clickLayer);
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        updateFocusAndSubmit();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Takes a snapshot of the last box before the change is applied. A delete that empties the
        // last box leaves this false, so the following key-up does not clear a second digit.
        EditText theLastText = (EditText) getChildAt(codeLength - 1);
        lastInputEmpty = TextUtils.isEmpty(theLastText.getText());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Waits 200 ms after attaching and then focuses the first empty box and shows the
        // keyboard.
        if (autoFocus)
            postDelayed(this::updateFocusAndSubmit, 200);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-up of DEL is handled. Returning false lets the box still process the key
        // itself.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            int index = (int) v.getTag();
            // In the last box, a delete that found it already empty moves back and clears the
            // rightmost filled box. A delete that emptied it clears nothing more, and the flag is
            // reset so the next delete moves back.
            if (index == codeLength - 1) {
                // 最后一个
                if (lastInputEmpty) {
                    clearLastInput();
                }
                lastInputEmpty = true;
            } else {
                clearLastInput();
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width left after the square boxes is split into codeLength - 1 gaps. E.g. width 400,
        // height 60 and 4 boxes give (400 - 240) / 3 = 53, so the boxes start at 0, 113, 226 and
        // 339.
        int leftHeight = (width - height * codeLength) / (codeLength - 1);

        for (int i = 0; i < codeLength; i++) {
            EditText child = (EditText) getChildAt(i);
            // Every box gets a square size equal to the view height, reusing the first child's
            // params object.
            ViewGroup.LayoutParams param = getChildAt(0).getLayoutParams();
            param.width = param.height = height;
            getChildAt(i).setLayoutParams(param);

            int childWidth = height;
            int left = (leftHeight + height) * i;
            int top = 0;
            child.layout(left, top, left + childWidth, top + height);
        }
        // The click layer spans the whole view so that it catches taps anywhere over the boxes.
        getChildAt(codeLength).layout(0, 0, width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The raw spec sizes are stored for onLayout, so the boxes are sized from the size the
        // parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface FinishListener {
        /**
         * The code's digits arrive joined in box order.
         */
        void onCodeEntered(String code);
    }
}
