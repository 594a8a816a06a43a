/*
 * Sets a target view's alpha from a source view's pressed and enabled state, and holds the target
 * only through a weak reference. Callers invoke updateAlpha whenever the source's state changes.
 */
package com.lanlazo.honey.chain.util.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class ViewAlphaController {
    private boolean dimEnabled = true;
    private boolean applyDisabledAlpha = true;
    private float normalAlpha = 1F;
    private float pressedAlpha = 0.5f;
    private float disabledAlpha = 0.5f;

    /**
     * Held weakly, so after the target is collected updateAlpha returns without doing anything.
     */
    private WeakReference<View> targetView;

    public ViewAlphaController( @NonNull View targetView, float pressed, float disabled) {
        this.targetView = new WeakReference<>(targetView);
        this.pressedAlpha = pressed;
        this.disabledAlpha = disabled;
    }

    public void updateAlpha(View source, boolean pressed) {
        View target = targetView.get();
        if (target == null) return;
        float alpha;
        if (source.isEnabled()) {
            // Pressed dimming applies only to ImageViews or clickable sources; e.g. a pressed,
            // enabled, clickable source gives pressedAlpha, and releasing it gives 1.
            if (dimEnabled && pressed && (source instanceof ImageView || source.isClickable())) {
                alpha = pressedAlpha;
            } else {
                alpha = normalAlpha;
            }
        } else {
            // A disabled source gets disabledAlpha whether it is pressed or not.
            if (applyDisabledAlpha) {
                alpha = disabledAlpha;
            } else {
                return;
            }
        }
        target.setAlpha(alpha);
    }
}
