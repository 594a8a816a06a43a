/*
 * A title bar built by inflating a layout (title_bar_left unless XML names another) into this
 * RelativeLayout, then finding its back area, back icon and MyTextView title by id, so a
 * replacement layout needs viewLeft, imgLeft and tv_title. The constructor applies title text,
 * size, colour, bold, icon, tint and back visibility from XML, and registers itself as the back
 * area's click listener. By default a back click finishes the Activity that is this view's
 * context; setOnBackClickListener replaces that.
 */
package com.lanlazo.honey.chain.util.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanlazo.honey.chain.R;

/**
 * 标题栏
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Kept so that onClick can finish it; the cast there requires an Activity.
     */
    private Context context;


    /**
     * 左部件
     */
    private View leftView;
    /**
     * 左部件图标
     */
    private ImageView leftIcon;
    /**
     * 标题部件
     */
    private MyTextView titleView;


    public TitleBar(Context context) {
        this(context, null, 0);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        //获取配置参数集合
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyle, 0);
        //获取布局
        int layResId = a.getResourceId(7, R.layout.title_bar_left);
        //加载布局视图
        LayoutInflater.from(context).inflate(layResId, this);
        //初始化左边部件
        leftView = findViewById(R.id.viewLeft);
        //返回的图标
        leftIcon = findViewById(R.id.imgLeft);
        //标题
        titleView = findViewById(R.id.tv_title);

        //标题字符
        String titleText = a.getString(3);
        // Title size in pixels; 0 keeps the size from the layout.
        float txtTitlePx = a.getDimensionPixelSize(6, 0);
        int txtTitleColor = a.getColor(4, getResources().getColor(R.color.textDefault333));
        // Bold is on by default and is drawn as fill-and-stroke with width 1.1, not as fake bold.
        boolean bold = a.getBoolean(5, true);
        //设置样式
        if (bold) {
            titleView.applyStroke(true, 1.1f);
        }
        //初始化字体颜色
        titleView.setTextColor(txtTitleColor);
        //设置字体大小
        if (txtTitlePx > 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtTitlePx);
        }

        //是否显示返回按钮
        boolean showLeft = a.getBoolean(2, true);

        //左图标
        int leftIconResourceId = a.getResourceId(0, -1);
        //图标颜色
        if (a.hasValue(1)) {
            // The icon tint is applied only when the attribute is present.
            leftIcon.setColorFilter(a.getColor(1, -1));
        }
        //显示左图标
        if (showLeft) {
            // The back area shows by default; the layout's own icon stays unless a resource is
            // given.
            leftView.setVisibility(VISIBLE);
            //左边资源文件
            if (leftIconResourceId != -1) {
                //左部件图标
                leftIcon.setImageResource(leftIconResourceId);
            }
        } else {
            leftView.setVisibility(GONE);
        }
        //显示字符文本
        titleView.setText(titleText);
        a.recycle();
        //设置监听
        leftView.setOnClickListener(this);
    }

    /**
     * 清除标题栏文字
     */
    public void clearTitle() {
        //清除
        titleView.setText(null);
    }

    /**
     * 点击事件
     *
     * @param view 控件
     */
    @Override
    public void onClick(View view) {
        // Acts only on the back area, which is the only view this listens to.
        if (view.getId() == R.id.viewLeft) {
            ((Activity) context).finish();
        }
    }

    /**
     * 设置返回部件的图标颜色
     *
     * @param color 图标颜色
     */
    public void setBackIconColor(int color) {
        leftIcon.setColorFilter(color);
    }

    /**
     * 设置返回部件点击事件
     *
     * @param listener listener
     */
    public void setOnBackClickListener(OnClickListener listener) {
        // A null listener is ignored, so the default finish stays in place.
        if (listener != null) {
            leftView.setOnClickListener(listener);
        }
    }


    /**
     * 设置标题
     *
     * @param titleId 标题文字
     */
    public void setTitle(int titleId) {
        // Ids of 0 or below are ignored and the current title stays.
        if (titleId > 0) {
            titleView.setText(titleId);
        }
    }

    /**
     * 设置标题
     *
     * @param title title
     */
    public void setTitle(String title) {
        // Null or empty text is ignored; clearTitle is the way to empty the title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }


    /**
     * 标题部件透明度
     *
     * @param alpha 透明度
     */
    public void setTitleAlpha(float alpha) {
        titleView.setAlpha(alpha);
    }

    /**
     * 设置隐藏显示
     *
     * @param visibility 隐藏显示方式
     */
    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    /**
     * 设置富文本标题
     *
     * @param text 文字显示
     */
    public void setTitle_Span(CharSequence text) {
        // Unlike setTitle, any text is set with its spans and without checks, so null or empty
        // text clears the title.
        titleView.setText(text);
    }
}
