/*
 * An edit text that shows a clear icon at its end while it holds text (optionally only while
 * focused), empties itself when that icon is tapped, and can limit input as a number, by decimal
 * places or by length. initAttributes registers the view as its own focus and text listener, so
 * onTextChanged drives icon visibility and all input limits, and onFocusChange records focus for
 * setClearIconVisible and the underline drawn in onDraw. Outside code hooks in through
 * setOutOnFocusChangeListener and the three callback interfaces instead of replacing those
 * listeners. The icon sits in the end compound-drawable slot, which onTouchEvent checks before
 * hit-testing a tap.
 */
package com.lanlazo.honey.chain.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    OnLengthListener onLengthListener;
    OnTextChangedListener onTextChangedListener;
    OnTextClearListener onTextClearListener;
    /**
     * Outside focus listener, forwarded from onFocusChange; calling setOnFocusChangeListener from
     * outside would replace the view's own listener and stop icon and underline updates.
     */
    View.OnFocusChangeListener focusChangeListener;
    private Drawable clearIcon;
    private int clearIconMargin;
    private boolean clearIconEnabled;
    /**
     * When true, the icon shows only while the view is focused and non-empty.
     */
    private boolean clearIconFocusOnly;
    /**
     * Last focus state stored by setHasFocus; read by setClearIconVisible and by onDraw to pick
     * the underline color.
     */
    private boolean focused;

    /**
     * -1 means no length limit; the same value is passed to OnLengthListener as maxLen.
     */
    private int maxLength;
    private float maxNum;  //最大数字
    private int decimalPlaces;   //小数点后位数
    /**
     * When true, the whole text is parsed as a float and clamped to maxNum (-1 means no upper
     * bound); decimalPlaces of 0 or less means no decimal limit.
     */
    private boolean numLimitEnabled;

    /**
     * Stays null unless both line colors come from attributes, and onDraw then draws no underline.
     */
    private Paint linePaint;
    /**
     * -1 marks an unset color; an explicit opaque white has the same int value and is treated as
     * unset.
     */
    private int normalLineColor = -1;  //下划线颜色
    private int activeLineColor = -1;   //下划线颜色

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Extra width, converted by DisplayUtil.dpToPx, added on both sides of the icon when
        // hit-testing taps.
        clearIconMargin = DisplayUtil.dpToPx(20f);
        // The getters below take positions in the R.styleable.ClearEditText array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText, defStyle, 0);
        clearIcon = ResourceUtil.getDrawable(getContext(), typedArray, 0);
        int iconSize = typedArray.getDimensionPixelSize(1, 0);
        clearIconEnabled = typedArray.getBoolean(2, true);
        clearIconFocusOnly = typedArray.getBoolean(5, false);
        maxLength = typedArray.getInteger(4, -1);
        numLimitEnabled = typedArray.getBoolean(6, false);
        maxNum = typedArray.getFloat(9, -1f);
        decimalPlaces = typedArray.getInteger(3, -1);
        normalLineColor = typedArray.getColor(8, -1);
        activeLineColor = typedArray.getColor(7, -1);
        if (normalLineColor != -1 && activeLineColor != -1) {
            linePaint = new Paint();
            linePaint.setStrokeWidth(DisplayUtil.dpToPx(1f));
        }
        typedArray.recycle();
        // Icon fallback order: the attribute drawable, then the end compound drawable set in XML,
        // then the bundled icon_close_2.
        if (clearIcon == null) {
            clearIcon = getCompoundDrawablesRelative()[2];
            if (clearIcon == null) {
                clearIcon = ResourceUtil.getDrawable(context, R.mipmap.icon_close_2);
            }
        }

        // An icon size of 0 keeps the intrinsic size; the tap hit test uses the intrinsic width
        // either way.
        if (iconSize != 0) {
            clearIcon.setBounds(0, 0, iconSize, iconSize);
        } else {
            clearIcon.setBounds(0, 0,
                    clearIcon.getIntrinsicWidth(),
                    clearIcon.getIntrinsicHeight());
        }
        // The icon starts hidden and first appears once text arrives or, in focus-only mode, once
        // focus arrives with text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * Replaces the text and keeps the cursor, moving it to the end when it was at or past the new
     * last character; e.g. new text "100" with the cursor at 5 puts it at 3. setText re-enters
     * onTextChanged, and that second pass finds the text within limits.
     */
    private void setTextKeepSelection(String text) {
        int selection = getSelectionStart();
        if (selection >= text.length() - 1) {
            selection = text.length();
        }
        setText(text);
        setSelection(selection);
    }

    private boolean isRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /**
     * In LTR the tap band runs from the icon's left edge minus the margin to the right padding
     * edge plus the margin; e.g. width 400, paddingRight 10, icon 40, margin 60 accepts x between
     * 290 and 450. RTL mirrors the band at the left padding.
     */
    private boolean isTouchInClearIcon(MotionEvent event) {
        if (isRtl()) {
            return event.getX() > getPaddingLeft() - clearIconMargin
                    && event.getX() < (getPaddingLeft() + clearIcon.getIntrinsicWidth() + clearIconMargin);
        }
        return event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth() - clearIconMargin)
                && event.getX() < (getWidth() - getPaddingRight() + clearIconMargin);
    }

    public interface OnTextClearListener {
        void onTextClear(EditText et);
    }

    public interface OnTextChangedListener {
        void onTextChanged(EditText et);
    }


    public interface OnLengthListener {
        /**
         * len is the current text length after trimming; maxLen is -1 when there is no limit.
         */
        void onLengthChanged(int len, int maxLen);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {  //文本发生改变
        if (onTextChangedListener != null) {
            onTextChangedListener.onTextChanged(this);
        }
        // The icon follows whether the text is empty.
        setClearIconVisible(s.length() > 0);
        String num = getText().toString();
        // Empty text skips every limit and the length callback.
        if (num.length() == 0) {
            return;
        }
        if (numLimitEnabled) {
            // A lone "." is completed to "0." with the cursor after it so it parses on the next
            // pass.
            if (num.equals(".")) {
                setText("0.");
                setSelection(2);
                return;
            }
            float value = Float.parseFloat(num);
            // A value within the bound only gets decimal trimming and returns, skipping the length
            // limit and the length callback.
            if (maxNum == -1f || value <= maxNum) {
                if (decimalPlaces > 0) {
                    limitDecimalPlaces();
                }
                return;
            }
            // Clamp to the maximum; whole numbers are written without a fraction
            String maxText;
            // E.g. maxNum 100f gives "100" and 99.5f gives "99.5".
            if (maxNum == (int) maxNum) {
                maxText = (int) maxNum + "";
            } else {
                maxText = maxNum + "";
            }
            setTextKeepSelection(maxText);
            // Later checks act on the clamped text.
            num = maxText;
        }
        // This branch returns too, so the length limit and callback apply only when no decimal
        // limit is set.
        if (decimalPlaces > 0) {      //若限制小数点后面位数
            limitDecimalPlaces();
            return;
        }
        // E.g. maxLength 5 trims "123456" to "12345" and reports (5, 5).
        if ((num.length()) > maxLength && maxLength != -1) {  //限制最大长度
            String text = num.substring(0, maxLength);
            setTextKeepSelection(text);
            if (onLengthListener != null) {
                onLengthListener.onLengthChanged(text.length(), maxLength);
            }
            return;
        }

        if (onLengthListener != null) {
            onLengthListener.onLengthChanged(num.length(), maxLength);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only acts while the icon is shown; clearing the text re-enters onTextChanged, which
        // hides the icon, and the event still reaches super for normal cursor and focus handling.
        if (getCompoundDrawablesRelative()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean touchable = isTouchInClearIcon(event);
                if (touchable) {
                    setText("");
                    if (onTextClearListener != null) {
                        onTextClearListener.onTextClear(this);
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        if (!clearIconEnabled) {
            return;
        }
        // The icon is shown only when visible is true and either focus-only mode is off or the
        // view is focused; the other three compound slots are kept.
        Drawable showClearIcon = (clearIconFocusOnly && !focused) || !visible ? null : clearIcon;
        setCompoundDrawablesRelative(getCompoundDrawablesRelative()[0],
                getCompoundDrawablesRelative()[1],
                showClearIcon,
                getCompoundDrawablesRelative()[3]);
    }

    public void setOutOnFocusChangeListener(OnFocusChangeListener l) {
        this.focusChangeListener = l;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
        setHasFocus(hasFocus);
    }

    /**
     * Focus is stored in every mode so the underline color follows it; visibility is recalculated
     * here only in focus-only mode.
     */
    public void setHasFocus(boolean hasFocus) {
        this.focused = hasFocus;
        if (!clearIconFocusOnly) {
            return;
        }
        setClearIconVisible(hasFocus && (getText() != null ? getText().length() : 0) > 0);
    }

    public void setOnTextClearListener(OnTextClearListener onTextClearListener) {
        this.onTextClearListener = onTextClearListener;
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public void setOnLengthListener(OnLengthListener onLengthListener) {
        this.onLengthListener = onLengthListener;
        // Reports the current length at once so the caller starts in sync.
        if (this.onLengthListener != null) {
            onLengthListener.onLengthChanged(getText().toString().length(), maxLength);
        }
    }


    public void setNeedClearIcon(boolean needClearIcon) {
        clearIconEnabled = needClearIcon;
        // Disabling removes the icon right away; re-enabling shows it only after the next text or
        // focus change.
        if (!clearIconEnabled) {
            setCompoundDrawablesRelative(getCompoundDrawablesRelative()[0],
                    getCompoundDrawablesRelative()[1],
                    null,
                    getCompoundDrawablesRelative()[3]);
        }
    }

    public void setNum(boolean onlyNum) {
        numLimitEnabled = onlyNum;
    }

    /**
     * Changes the color but does not create linePaint, so no underline appears unless both colors
     * were set by attributes.
     */
    public void setLineColorNor(int normalLineColor) {
        this.normalLineColor = normalLineColor;
    }

    public void setLineColorActive(int activeLineColor) {
        this.activeLineColor = activeLineColor;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public float getMaxNum() {
        return this.maxNum;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (linePaint != null) {
            linePaint.setColor(focused ? activeLineColor : normalLineColor);
            // The line is inset by half its stroke so the whole stroke falls inside the view's
            // bottom edge.
            canvas.drawLine(0, getHeight() - linePaint.getStrokeWidth() * 0.5f,
                    getWidth(), getHeight() - linePaint.getStrokeWidth() * 0.5f, linePaint);
        }
    }


    private void limitDecimalPlaces() {
        String num = getText().toString();
        if (num.equals("") || num.equals(".")) {
            return;
        }
        int i = num.indexOf(".");
        // Truncates rather than rounds; e.g. decimalPlaces 2 turns "3.14159" into substring(0, 4)
        // = "3.14", and a cursor past the last kept character moves to the end.
        if (i >= 0 && (num.length() - i - 1) > decimalPlaces) { //最多decimalPlaces位小数
            int selection = getSelectionStart();
            String text = num.substring(0, i + 1 + decimalPlaces);
            if (selection > text.length() - 1) {
                selection = text.length();
            }
            setText(text);
            setSelection(selection);
        }
    }
}
