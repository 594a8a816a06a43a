package com.lanlazo.honey.chain.util.widget.text;

import android.graphics.Paint;

/**
 * 文字取宽度
 */
public class TextMetrics {

    /**
     * 获取文字的宽度
     *
     * @param text  文字
     * @param paint 画笔
     * @return 宽度
     */
    public static float measureTextWidth(String text, Paint paint) {
        // Advance width in pixels, using the paint's current text size and typeface.
        return paint.measureText(text);
    }

    /**
     * 获取文字的高度
     *
     * @param paint 画笔
     * @return 高度
     */
    public static int measureTextHeight(Paint paint) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        return fontMetricsInt.bottom - fontMetricsInt.top;
    }
}
