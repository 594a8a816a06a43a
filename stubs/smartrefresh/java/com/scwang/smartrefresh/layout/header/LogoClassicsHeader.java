// Stand-in for LogoClassicsHeader, a ClassicsHeader variant the app puts in SmartRefreshLayout 1.x's package
// (not a stock class of the library): the classic header whose progress image ("logo") the app spins while a
// pull-to-refresh loads and stops when the load is done.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class LogoClassicsHeader extends ClassicsHeader {

    public LogoClassicsHeader(Context context) {
        super(context);
    }

    public LogoClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLogoAnimation() {
        mProgressView.setVisibility(VISIBLE);
        Drawable logo = mProgressView.getDrawable();
        if (logo instanceof Animatable) {
            ((Animatable) logo).start();
        }
    }

    public void stopLogoAnimation() {
        Drawable logo = mProgressView.getDrawable();
        if (logo instanceof Animatable) {
            ((Animatable) logo).stop();
        }
        mProgressView.setVisibility(GONE);
    }
}
