/*
 * Animates an int width property between two dp sizes, converted to pixels by display density.
 * Calls must go setTarget, then animateWidth, then start, since animateWidth reads the view and
 * start runs the animator it built.
 */
package com.lanlazo.honey.chain.util.widthanim;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

public class WidthAnimator {
    private View view;
    private Context mContext;
    private int duration;
    private ObjectAnimator animator;

    public WidthAnimator(Context context) {
        this.mContext = context;
    }

    private int dpToPx(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
        return (int) (dp * scale + 0.5f);
    }
    public WidthAnimator animateWidth(float fromDp, float toDp, int duration) {
        int fromWidth = dpToPx(fromDp);
        int toWidth = dpToPx(toDp);
        this.duration = duration;
        WidthTarget target = new WidthTarget();
        target.setView(view);
        animator = ObjectAnimator.ofInt(target, "width", fromWidth, toWidth);
        return this;
    }

    public WidthAnimator setTarget(View target) {
        this.view = target;
        return this;
    }

    public void start() {
        animator.setDuration(duration);
        animator.start();
    }
}
