/*
 * Builds and configures view animations: a rotation around the view's own centre at constant
 * speed, alpha fades that can be started on a view right away, and a reset of the global animator
 * duration scale through reflection. The rotation and the fades both keep their final state after
 * they end, because fill-after is set. Repeat count, repeat mode and duration are applied through
 * one shared helper.
 */
package com.lanlazo.honey.chain.util;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import java.lang.reflect.Field;

public class AnimUtil {

    public static Animation createRotateAnimation(float from, float to,
                                                  int repeat, long duration) {
        // A pivot of 0.5f relative to self on both axes makes the view spin around its own centre.
        Animation mRotateAnimation = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        // The repeat mode is fixed to RESTART, so each cycle starts again from `from`. A repeat of
        // 0 leaves the repeat settings as they were.
        applyAnimationParams(mRotateAnimation, repeat, Animation.RESTART, duration);
        return mRotateAnimation;
    }

    public static Animation createFadeAnimation(View view, float from, float to,
                                                long duration, long startTime) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        // startTime is a delay in milliseconds between starting the animation and the fade
        // actually beginning.
        animation.setStartOffset(startTime);
        // With a null view, the animation is only built and returned, and the caller has to start
        // it.
        if (view != null) {
            view.startAnimation(animation);
        }
        return animation;
    }

    public static Animation createFadeIn(View view, long duration, long startTime) {
        return createFadeAnimation(view, 0, 1, duration, startTime);
    }

    // 将全局动画时长缩放重置为 1
    public static void enableAnimations() {
        try {
            // The static field is written through reflection with a null instance. If the field is
            // missing or cannot be accessed, the stack trace is printed and the scale stays
            // unchanged.
            Field field = ValueAnimator.class.getDeclaredField("sDurationScale");
            field.setAccessible(true);
            field.setFloat(null, 1.0F);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // 参数设置
    public static void applyAnimationParams(Animation animation, int repeatCount, int repeatMode, long duration) {
        // A repeatCount of zero skips both setters, so repeatMode only takes effect when the
        // animation repeats.
        if (repeatCount != 0) {
            animation.setRepeatCount(repeatCount);
            animation.setRepeatMode(repeatMode);
        }
        animation.setDuration(duration);
    }
}
