/*
 * Builds small rounded TextView tags and appends them to a container. Each preset (score, ticket,
 * orange text) fills addLabel with its own colors and text. addLabel inflates the given layout,
 * paints a GradientDrawable background, sets the text and adds the label with a right margin so
 * that consecutive labels sit apart. A color argument equal to Color.TRANSPARENT means leave that
 * color unset, and a corner radius of -1 means use the dp_1 default.
 */
package com.lanlazo.honey.chain.fragment.helper;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;

public class LabelViews {
    public static void addDefaultLabel(ViewGroup parent) {
        addScoreLabel(parent, R.layout.details_label_item_ui);
    }


    @SuppressLint("InflateParams")
    public static void addLabel(ViewGroup parent, int layout, float cornerRadius, int bgColor, int strokeColor, int txtColor, int text_id, String text) {
        TextView label = (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, null);
        // -1 is the sentinel the preset methods pass when the caller gave no radius.
        if (cornerRadius == -1){
            cornerRadius = ResourceUtil.getDimension(R.dimen.dp_1);
        }
        int space = ResourceUtil.getDimensionPixelSize(R.dimen.dp_6);


        GradientDrawable shape = new GradientDrawable();
        // A filled background forces white text. txtColor is checked afterwards and overrides it,
        // so the ticket and score presets, which pass 0 (equal to TRANSPARENT), keep white text.
        if (bgColor != Color.TRANSPARENT) {
            label.setTextColor(Color.WHITE);
            //设置填充色
            shape.setColor(bgColor);
        }

        if (strokeColor != Color.TRANSPARENT) {
            shape.setStroke(DisplayUtil.dpToPx(1f), strokeColor);
        }

        if (txtColor != Color.TRANSPARENT) {
            label.setTextColor(txtColor);
        }

        //设置圆角
        shape.setCornerRadius(cornerRadius);
        label.setBackground(shape);

        // Ids above 0 are string resources. The presets pass either 0 with a literal string or a
        // real id with null.
        if (text_id > 0) {
            label.setText(text_id);
        } else {
            label.setText(text);
        }

        // Inflating with a null parent drops the layout root's own params, so the width, the
        // height and the dp_6 right margin are set here.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = space;
        parent.addView(label, params);
    }

    public static void addTextLabel(ViewGroup parent, String text) {
        addOrangeLabel(parent, R.layout.details_label_item_ui, text);
    }

    /**
     * radius is an optional corner radius; only the first value is used, and none means the dp_1
     * default.
     */
    public static void addOrangeLabel(ViewGroup parent, int layout, String text, float... radius) {
        addLabel(parent, layout, radius.length == 0 ? -1 : radius[0], Color.TRANSPARENT, 0xffffd9c0, ResourceUtil.getColor(R.color.text_color_fe6c0f), 0, text);
    }

    public static void addTicketLabel(ViewGroup parent) {
        addTicketLabel(parent, R.layout.details_label_item_ui);
    }

    public static void addTicketLabel(ViewGroup parent, int layout, float... radius) {
        addLabel(parent, layout, radius.length == 0 ? -1 : radius[0], 0xffad6fca, Color.TRANSPARENT, 0, R.string.main_data_label_ticket, null);
    }


    public static void addScoreLabel(ViewGroup parent, int layout, float... radius) {
        addLabel(parent, layout, radius.length == 0 ? -1 : radius[0], 0xfff08b2a, Color.TRANSPARENT, 0, R.string.main_data_label_score, null);
    }
}
