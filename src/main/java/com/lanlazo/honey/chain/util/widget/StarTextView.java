/*
 * A text view that by default shows its text followed by a " *" in red: the constructor takes the
 * text from its own attribute or, when that is missing, from the text the TextView already holds,
 * then calls setStarText or plain setText.
 */
package com.lanlazo.honey.chain.util.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanlazo.honey.chain.R;

/**
 * 描述：需要必填显示一个红色*号的文字样式
 */
@SuppressLint("AppCompatCustomView")
public class StarTextView extends TextView {

    public StarTextView(Context context) {
        this(context, null);
    }

    public StarTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //获取属性集配置
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StarTextView, defStyleAttr, 0);
        String text = ta.getString(1);
        // Falls back to the text the parent constructor set, for example from android:text.
        if (text == null) {
            text = getText().toString();
        }
        boolean isShowStar = ta.getBoolean(0, true);
        if (isShowStar) {
            // setStarText appends a space and a star and colours only the last character, so
            // "Name" shows as "Name *".
            setStarText(text);
        } else {
            setText(text);
        }
        //回收
        ta.recycle();
    }

    /**
     * 设置显示 * 字符
     * @param text TextView 文本中除开 * 字符文本
     */
    public void setStarText(String text) {
        //创建一个 Spannable对应样式
        SpannableString spannable = new SpannableString(text + " *");
        //设置颜色
        spannable.setSpan(new ForegroundColorSpan(0xFFE63462), spannable.length()-1, spannable.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //替换文本
        setText(spannable);
    }
}
