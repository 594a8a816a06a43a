// Stand-in for XUI's widget.layout.XUILinearLayout (a LinearLayout with XUI's rounded/shadowed frame); the app
// only lays it out and shows or hides it.
package com.xuexiang.xui.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class XUILinearLayout extends LinearLayout {

    public XUILinearLayout(Context context) {
        super(context);
    }

    public XUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
