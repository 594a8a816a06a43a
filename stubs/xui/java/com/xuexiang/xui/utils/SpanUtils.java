// Stand-in for XUI's utils.SpanUtils: builds styled text piece by piece; each style set after append(...)
// applies to that appended piece.
package com.xuexiang.xui.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

public final class SpanUtils {
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private CharSequence mText = "";
    private int mFontSize;
    private boolean mFontSizeIsDp;
    private Integer mForegroundColor;
    private ClickableSpan mClickSpan;
    private boolean mBold;
    private boolean mStrikethrough;
    private boolean mUnderline;

    public SpanUtils append(CharSequence text) {
        apply();
        mText = text;
        return this;
    }

    public SpanUtils setFontSize(int size, boolean isSp) {
        mFontSize = size;
        mFontSizeIsDp = isSp;
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        mForegroundColor = color;
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        mClickSpan = clickSpan;
        return this;
    }

    public SpanUtils setBold() {
        mBold = true;
        return this;
    }

    public SpanUtils setStrikethrough() {
        mStrikethrough = true;
        return this;
    }

    public SpanUtils setUnderline() {
        mUnderline = true;
        return this;
    }

    public SpannableStringBuilder create() {
        apply();
        return mBuilder;
    }

    private void apply() {
        if (mText != null && mText.length() > 0) {
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (mFontSize > 0) {
                mBuilder.setSpan(new AbsoluteSizeSpan(mFontSize, mFontSizeIsDp), start, end, flag);
            }
            if (mForegroundColor != null) {
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, flag);
            }
            if (mClickSpan != null) {
                mBuilder.setSpan(mClickSpan, start, end, flag);
            }
            if (mBold) {
                mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
            }
            if (mStrikethrough) {
                mBuilder.setSpan(new StrikethroughSpan(), start, end, flag);
            }
            if (mUnderline) {
                mBuilder.setSpan(new UnderlineSpan(), start, end, flag);
            }
        }
        mText = "";
        mFontSize = 0;
        mForegroundColor = null;
        mClickSpan = null;
        mBold = false;
        mStrikethrough = false;
        mUnderline = false;
    }
}
