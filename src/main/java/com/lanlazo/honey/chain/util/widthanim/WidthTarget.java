/*
 * Object that WidthAnimator hands to ObjectAnimator; setView has an empty body.
 */
package com.lanlazo.honey.chain.util.widthanim;

import android.view.View;

public class WidthTarget {
    public void setView(View view) {
    }
}
