/*
 * Base for bottom-anchored popups: the constructor inflates the given layout, sets up a
 * full-width, focusable popup with a transparent background, and passes the inflated view to
 * initView, which every subclass must override. show2 hides the keyboard, lays a tagged dimming
 * view over the supplied parent and shows the popup at the bottom of that parent's window. dismiss
 * removes that dimming view again, so show2 and dismiss work as a pair through parentGroup.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;

public class BasePopup extends PopupWindow {

    protected Context context;

    private int layoutId;
    ViewGroup parentGroup;
    /**
     * ARGB with alpha 0x70 (112 of 255), so roughly 44% black laid over the parent.
     */
    protected int dimColor = 0x70000000;

    protected BasePopup(Context context, int layoutId) {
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
        setAnimationStyle(R.style.animUp);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // initView runs inside this superclass constructor, before any subclass field
        // initializers, so a subclass field given an initializer would overwrite whatever initView
        // assigned to it.
        initView(layout);
    }

    // 子类必须重写
    public void initView(View layout) {
        // Reached only when a subclass does not override initView, so construction of that
        // subclass fails.
        throw new NullPointerException();
    }


    public void show2(ViewGroup vp) {
        KeyboardUtils.hideKeyboard(context, vp);
        parentGroup = vp;
        // The tag check keeps repeated show2 calls from stacking several dim layers on the same
        // parent.
        if (parentGroup.findViewWithTag(R.id.popBg) == null) {
            View dim = new View(context);
            dim.setTag(R.id.popBg);
            dim.setBackgroundDrawable(new ColorDrawable(dimColor));
            AnimUtil.createFadeIn(dim, 300, 0);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parentGroup.addView(dim, lp);
        }
        super.showAtLocation(vp, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes the dim view that show2 added to the parent (none when shown another way).
        if (parentGroup != null && parentGroup.findViewWithTag(R.id.popBg) != null) {
            parentGroup.removeView(parentGroup.findViewWithTag(R.id.popBg));
        }
    }


}
