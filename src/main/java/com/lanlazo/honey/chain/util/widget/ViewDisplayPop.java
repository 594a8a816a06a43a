/*
 * Inflates a layout holding a text view and a TriangleRegularView, then styles both from custom
 * attributes: padding, text size and colour, triangle size and a shared background colour. With a
 * positive corner radius the text background becomes a rounded rectangle with a square bottom-left
 * corner. The setTextValue overloads change only the text afterwards.
 */
package com.lanlazo.honey.chain.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;

public class ViewDisplayPop extends RelativeLayout {

    private TextView textView;

    public ViewDisplayPop(Context context) {
        this(context, null, 0);
    }

    public ViewDisplayPop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewDisplayPop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The numeric indexes below are positions in R.styleable.ViewDisplayPop, and the array is
        // recycled only after every read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewDisplayPop, defStyleAttr, 0);
        LayoutInflater.from(context).inflate(R.layout.view_display_pop_ui, this);
        int bgColor = a.getColor(3, 0);
        // Missing padding attributes fall back to dimension resources, 6 dp horizontally and 1 dp
        // vertically.
        final int leftPadding = a.getDimensionPixelSize(6, ResourceUtil.getDimensionPixelSize(R.dimen.dp_6));
        final int topPadding = a.getDimensionPixelSize(7, ResourceUtil.getDimensionPixelSize(R.dimen.dp_1));
        final int rightPadding = a.getDimensionPixelSize(5, ResourceUtil.getDimensionPixelSize(R.dimen.dp_6));
        final int bottomPadding = a.getDimensionPixelSize(4, ResourceUtil.getDimensionPixelSize(R.dimen.dp_1));
        textView = findViewById(R.id.view_disPlay_pop_textView);
        textView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        int textSize = a.getDimensionPixelSize(1, 0);
        // A size of 0 or a colour of 0 counts as unset and keeps the values from the inflated
        // layout.
        if(textSize > 0){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        int textColor = a.getColor(0, 0);
        if(textColor != 0){
            textView.setTextColor(textColor);
        }
        TriangleRegularView triangleRegularView = findViewById(R.id.TriangleRegularView);
        int height = a.getDimensionPixelSize(2, 0);
        if(height > 0){
            // A positive size makes the triangle a square of that many pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height, height);
            triangleRegularView.setLayoutParams(layoutParams);
        }
        if(bgColor != 0){
            float radius = a.getDimension(8, 0);
            if (radius > 0){
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(bgColor);
                // 左下角保持直角
                drawable.setCornerRadii(new float[] {radius, radius, radius, radius, radius, radius, 0, 0});
                textView.setBackground(drawable);
            }else {
                textView.setBackgroundColor(bgColor);
            }
            // The triangle gets the same colour as the text background, and only when a colour was
            // given.
            triangleRegularView.setColor(bgColor);
        }
        a.recycle();
    }

    public void setTextValue(@StringRes int valueId){
        textView.setText(valueId);
    }

    public void setTextValue(CharSequence value){
        textView.setText(value);
    }
}
