package com.lanlazo.honey.chain.util.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanlazo.honey.chain.R;

/**
 * 描述: 自定义TextView 设置字体加粗/描边
 */
@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {
    /**
     * 是否启用Stroke效果
     */
    private boolean bold;
    /**
     * 描边宽度
     */
    private float strokeWidth;
    /**
     * 默认样式
     */
    private Paint.Style defaultStyle;
    /**
     * 默认描边宽度
     */
    private float defaultStrokeWidth;

    /**
     * 支持加粗描边效果的TextView。
     *
     * @param context A context
     */
    public MyTextView(Context context) {
        this(context, null);
    }

    /**
     * 支持加粗描边效果的TextView。
     *
     * @param context A context
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 支持加粗描边效果的TextView。
     *
     * @param context  A context
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a reference to a style resource that
     *                 as in not explicitly set in the view.
     */
    public MyTextView(Context context, @Nullable AttributeSet attrs,
                      int defStyle) {
        // The paint's style and stroke width are captured after super(), so applyStroke(false, …)
        // can restore them later.
        super(context, attrs, defStyle);
        //获取配置参数集合
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.MyTextView, defStyle, 0);
        //字体是否加粗
        bold = ta.getBoolean(0, false);
        //描边宽度
        strokeWidth = ta.getFloat(1, 0);
        //回收
        ta.recycle();
        //默认样式
        defaultStyle = this.getPaint().getStyle();
        //默认描边
        defaultStrokeWidth = this.getPaint().getStrokeWidth();
        //应用
        applyConfiguredStyle();
    }

    /**
     * 更新设置style
     */
    public void applyConfiguredStyle() {
        // Reapplies the bold flag and stroke width read from XML.
        applyStroke(bold, strokeWidth);
    }

    /**
     * 设置Stroke效果
     *
     * @param bold 是否加粗
     */
    public void setStrokeEnabled(boolean bold) {
        // Keeps the configured stroke width and only switches the effect on or off.
        applyStroke(bold, strokeWidth);
    }

    /**
     * 设置Stroke效果
     *
     * @param isStroke    是否加粗
     * @param strokeWidth 字体宽度
     */
    public void applyStroke(boolean isStroke, float strokeWidth) {
        //配置文件
        TextPaint paint = this.getPaint();
        //加粗
        if (isStroke) {
            // A zero width selects fake bold instead of a stroke and returns without changing the
            // style. A non-zero width, such as the 1.1f from TitleBar, draws
            // glyphs with FILL_AND_STROKE.
            if (strokeWidth == 0) {
                //伪粗体
                paint.setFakeBoldText(true);
                invalidate();
                return;
            } else {
                //填充并描边模式
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                //描边宽度
                paint.setStrokeWidth(strokeWidth);
            }
        } else {
            paint.setFakeBoldText(false);
            //默认样式
            paint.setStyle(defaultStyle);
            //默认宽度
            paint.setStrokeWidth(defaultStrokeWidth);
        }
        //重绘
        invalidate();
    }
}
