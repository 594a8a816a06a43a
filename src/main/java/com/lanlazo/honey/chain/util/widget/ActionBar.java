/*
 * Builds a title bar by inflating a layout into this FrameLayout, then styles it from the view's
 * XML attributes: optional status-bar top padding, a divider line, a background color, three text
 * titles and two icons. The child views are looked up once in the constructor, and the setters
 * then change them directly. Tapping the back icon finishes the hosting Activity unless
 * setOnBackClickListener replaces that handler.
 */
package com.lanlazo.honey.chain.util.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.view.StatusBarUtil;

public class ActionBar extends FrameLayout implements View.OnClickListener {
    private ImageView backIcon, btnIcon;
    private TextView titleLeft,
            titleCenter,
            titleRight;
    /**
     * Kept for onClick, which casts it to Activity, so the default back action needs an Activity
     * context.
     */
    private Context context;
    private View barView;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBar, defStyleAttr, 0);

        // The layout is chosen by attribute, and it must contain every id looked up below, because
        // each result is used without a null check.
        int layoutId = a.getResourceId(26, R.layout.layout_action_bar);
        LayoutInflater.from(context).inflate(layoutId, this);

        boolean paddingStatus = a.getBoolean(32, false);
        // Pushes the bar's content down by the status bar height. This is skipped below Lollipop.
        if (paddingStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            findViewById(R.id.bar).setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0);

        boolean showLine = a.getBoolean(50, false);
        if (showLine) {
            findViewById(R.id.line).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.line).setVisibility(View.GONE);
        }

        barView = findViewById(R.id.bar);
        barView.setBackgroundColor(a.getColor(49, getResources().getColor(R.color.bgTab)));

        backIcon = findViewById(R.id.ivBack);
        btnIcon = findViewById(R.id.ivBtn);
        titleLeft = findViewById(R.id.tvTitleLeft);
        titleCenter = findViewById(R.id.tvTitleCenter);
        titleRight = findViewById(R.id.tvBtn);

        String titleLeftText = a.getString(40);
        float titleLeftSize = a.getFloat(39, 0);
        int titleLeftColor = a.getColor(37, getResources().getColor(R.color.textDefault333));
        boolean titleLeftBold = a.getBoolean(38, false);

        titleLeft.getPaint().setFakeBoldText(titleLeftBold);
        titleLeft.setTextColor(titleLeftColor);
        if (titleLeftSize > 0)
            titleLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleLeftSize);
        titleLeft.setText(titleLeftText);

        String titleCenterText = a.getString(48);
        float titleCenterSize = a.getFloat(47, 0);
        int titleCenterColor = a.getColor(45, getResources().getColor(R.color.textDefault333));
        boolean titleCenterBold = a.getBoolean(46, false);

        titleCenter.getPaint().setFakeBoldText(titleCenterBold);
        titleCenter.setTextColor(titleCenterColor);
        if (titleCenterSize > 0)
            titleCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleCenterSize);
        titleCenter.setText(titleCenterText);

        String titleRightText = a.getString(44);
        int titleRightSize = a.getDimensionPixelSize(43, 0);
        int titleRightColor = a.getColor(41, getResources().getColor(R.color.textDefault333));
        boolean titleRightBold = a.getBoolean(42, false);

        titleRight.getPaint().setFakeBoldText(titleRightBold);
        titleRight.setTextColor(titleRightColor);
        if (titleRightSize > 0)
            titleRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleRightSize);
        titleRight.setText(titleRightText);

        // Both icons default to visible. A resource id of -1 means none was given, so the layout's
        // own image is kept.
        boolean showBackIcon = a.getBoolean(22, true);
        int backResId = a.getResourceId(20, -1);
        boolean showBtnIcon = a.getBoolean(25, true);
        int btnResId = a.getResourceId(23, -1);

        // The tint is applied only when the attribute is present, so otherwise the icon keeps its
        // drawable's colors.
        if (a.hasValue(21))
            backIcon.setColorFilter(a.getColor(21, Color.WHITE));

        if (showBackIcon) {
            backIcon.setVisibility(VISIBLE);
            if (backResId != -1)
                backIcon.setImageResource(backResId);
        } else
            backIcon.setVisibility(GONE);

        a.recycle();

        // This is the default back behavior, which setOnBackClickListener overrides. btnIcon gets
        // no listener until setOnBtnClickListener is called.
        backIcon.setOnClickListener(this);

        if (showBtnIcon) {
            btnIcon.setVisibility(VISIBLE);
            if (btnResId != -1)
                btnIcon.setImageResource(btnResId);
        } else
            btnIcon.setVisibility(GONE);
    }

    /**
     * Only the center or the left title is affected. For example, setTitleAlpha(0.5f, true)
     * half-fades the center title.
     */
    public void setTitleAlpha(float alpha, boolean center) {
        if (center)
            titleCenter.setAlpha(alpha);
        else
            titleLeft.setAlpha(alpha);
    }

    public void setTitleText(String text, boolean center) {
        // Null or empty text is ignored rather than clearing the title.
        if (!TextUtils.isEmpty(text)) {
            if (center)
                titleCenter.setText(text);
            else
                titleLeft.setText(text);
        }
    }

    public TextView getTvTitleRight() {
        return titleRight;
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is routed here, and the cast requires the context to be an Activity.
        if (v.getId() == R.id.ivBack)
            ((Activity) context).finish();
    }

    public void setBackIconColor(@ColorInt int color) {
        backIcon.setColorFilter(color);
    }

    /**
     * The color is always white and only its alpha changes, in the range 0 to 255. For example,
     * 128 gives half-transparent white, replacing the background color set from XML.
     */
    public void setBgColorAlpha(int alpha) {
        barView.setBackgroundColor(Color.argb(alpha, 0xff, 0xff, 0xff));
    }

    public void setBtnTitle(int resId) {
        titleRight.setText(resId);
    }

    public void setBtnTitle(String title) {
        titleRight.setText(title);
    }

    /**
     * A null listener is ignored, so the current handler stays in place, which at first is the one
     * that finishes the Activity.
     */
    public void setOnBackClickListener(OnClickListener onBackClickListener) {
        if (onBackClickListener != null)
            backIcon.setOnClickListener(onBackClickListener);
    }

    public void setOnBtnClickListener(OnClickListener onBtnClickListener) {
        if (onBtnClickListener != null)
            btnIcon.setOnClickListener(onBtnClickListener);
    }

    public void setOnTvBtnClickListener(OnClickListener onBtnClickListener) {
        if (onBtnClickListener != null)
            titleRight.setOnClickListener(onBtnClickListener);
    }
}
