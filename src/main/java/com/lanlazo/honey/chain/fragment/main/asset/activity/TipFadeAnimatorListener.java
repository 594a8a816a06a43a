/*
 * When the animation it listens to ends, starts a second 600 ms animation that fades the
 * activity's two tip text views from fully transparent to opaque.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

class TipFadeAnimatorListener extends AnimatorListenerAdapter {
    final PublishTicketActivity activity;

    TipFadeAnimatorListener(PublishTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(0, 1);
        fadeAnim.setDuration(600);   //设置动画持续时间
        fadeAnim.addUpdateListener(animation1 -> {
            // The views are read on every frame, so if either field is null while the fade runs,
            // that frame is skipped rather than touching a null view.
            if (activity.textTipTop == null || activity.textTipContent == null) return;
            final float val = (float) animation1.getAnimatedValue();
            activity.textTipTop.setAlpha(val);
            activity.textTipContent.setAlpha(val);
        });
        fadeAnim.start();
    }
}
