// Stands in for the crop library's GestureCropImageView (com.kevin.crop, not served): keeps the crop
// settings and cuts the centred part of the picture that has the target aspect ratio.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

public class GestureCropImageView extends TransformImageView {

    OverlayView overlay;
    private float targetAspectRatio;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setRotateEnabled(boolean enabled) { rotateEnabled = enabled; }

    /** 0 keeps the picture's own aspect ratio. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        if (overlay != null) overlay.setTargetAspectRatio(ratio);
    }

    public float getTargetAspectRatio() { return targetAspectRatio; }

    public void setMaxResultImageSizeX(int size) { maxResultImageSizeX = size; }

    public void setMaxResultImageSizeY(int size) { maxResultImageSizeY = size; }

    /** Makes the picture cover the crop area. */
    public void setImageToWrapCropBounds() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** The centred part of the picture with the target ratio, scaled down to the maximum size; null before a picture is loaded. */
    public Bitmap cropImage() {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (targetAspectRatio > 0) {
            if (w / (float) h > targetAspectRatio) w = Math.round(h * targetAspectRatio);
            else h = Math.round(w / targetAspectRatio);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                && (w > maxResultImageSizeX || h > maxResultImageSizeY)) {
            float scale = Math.min(maxResultImageSizeX / (float) w, maxResultImageSizeY / (float) h);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
        }
        return cropped;
    }
}
