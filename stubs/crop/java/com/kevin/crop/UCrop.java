// Stands in for the crop library's UCrop (com.kevin.crop, not served): builds the intent that starts the
// crop screen and reads its result.
package com.kevin.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class UCrop {

    private static final String PREFIX = "com.kevin.crop.";

    private final Bundle extras = new Bundle();
    private Class<?> targetActivity;

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(PREFIX + "InputUri", source);
        extras.putParcelable(PREFIX + "OutputUri", destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putBoolean(PREFIX + "AspectRatioSet", true);
        extras.putFloat(PREFIX + "AspectRatioX", x);
        extras.putFloat(PREFIX + "AspectRatioY", y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        extras.putBoolean(PREFIX + "MaxSizeSet", true);
        extras.putInt(PREFIX + "MaxSizeX", width);
        extras.putInt(PREFIX + "MaxSizeY", height);
        return this;
    }

    /** The activity that shows the crop screen; it must be set before start. */
    public UCrop withTargetActivity(Class<?> activityClass) {
        targetActivity = activityClass;
        return this;
    }

    private Intent intent(Context context) {
        return new Intent(context, targetActivity).putExtras(extras);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent(activity), requestCode);
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent(context), requestCode);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(PREFIX + "OutputUri");
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(PREFIX + "Error");
    }
}
