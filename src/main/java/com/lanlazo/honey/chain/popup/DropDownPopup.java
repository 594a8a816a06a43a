/*
 * Shows a full-width popup just below an anchor view and covers the rest of a given parent with a
 * fading dim layer tagged R.id.popBg. showAt and showAtOffset record the parent, add the dim layer
 * when none is present, and show the popup as a drop-down; dismiss clears and removes that layer.
 * The dim's top edge depends on the content's measured height, so the first show defers it with a
 * post until the content has been laid out.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.AnimUtil;

/**
 * 视图显示在锚点控件（Anchor）下方，通过<code>showAt</code>或<code>showAtOffset</code>方法显示，并在下方添加背景遮罩
 *
 */
public class DropDownPopup extends PopupWindow {

    protected Context context;
    private int layoutId;
    /**
     * ARGB with alpha 0xB3 (179 of 255), about 70% black; setDimColor replaces it for the next dim
     * layer created.
     */
    int dimColor = 0xB3000000;
    private ViewGroup parentGroup;
    /**
     * When true the dim layer gets no top margin and fills the whole parent, anchor area included.
     */
    protected boolean alignToAnchor = false;
    /**
     * Set once the first deferred dim has run; later shows can read the content height straight
     * away.
     */
    private boolean contentPosted = false;

    DropDownPopup(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        initPopup(context);
    }

    @SuppressLint("InflateParams")
    private void initPopup(Context context) {
        View layout = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setClippingEnabled(false);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(layout);
    }

    // 子类必须重写
    public void initView(View layout) {
        throw new NullPointerException();
    }

    public void setDimColor(int dimColor) {
        this.dimColor = dimColor;
    }

    protected void addDimView(View anchor) {
        //背景遮罩层
        View dim = new View(context);
        dim.setTag(R.id.popBg);
        dim.setBackgroundColor(dimColor);
        AnimUtil.createFadeIn(dim, 500, 0);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        //遮罩层top从下方开始算，下拉栏高度
        if (!alignToAnchor) {
            // Example: anchor top at y 200, anchor height 100 and content height 400 give a top
            // margin of 700, so the dim starts below the dropdown.
            lp.topMargin = location[1] + anchor.getHeight()+this.getContentView().getHeight();
        }
        parentGroup.addView(dim, lp);
    }

    public void showAt(View anchor, ViewGroup vp) {
        showAtOffset(anchor, vp, 0, 0);
    }

    public void showAtOffset(View anchor, ViewGroup vp, int xoff, int yoff) {
        parentGroup = vp;
        if (parentGroup.findViewWithTag(R.id.popBg) == null) {
            if (!contentPosted) {
                // Posting to the content view runs after the popup shown below has laid it out, so
                // getHeight is no longer zero.
                getContentView().post(() -> {
                    contentPosted = true;
                    addDimView(anchor);
                });
            } else {
                addDimView(anchor);
            }
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (parentGroup != null && parentGroup.findViewWithTag(R.id.popBg) != null) {
            parentGroup.findViewWithTag(R.id.popBg).clearAnimation();
            parentGroup.removeView(parentGroup.findViewWithTag(R.id.popBg));
        }
    }


}
