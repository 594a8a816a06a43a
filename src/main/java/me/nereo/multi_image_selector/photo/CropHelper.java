/*
 * Launches the image picker and the crop screen for either an Activity or a Fragment, and reads
 * back the crop result. Picker requests use request code 1 and crop requests use 69, which are the
 * codes PickCropHandler.onActivityResult switches on. Every crop request targets
 * PhotoCropActivity, which reads the input and output Uris, the aspect ratio and the max size that
 * UCrop puts on the intent.
 */
package me.nereo.multi_image_selector.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import com.kevin.crop.UCrop;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.R;

public class CropHelper {

    /**
     * Returns the error's message as a String when the crop result carries a Throwable, and
     * otherwise the Integer resource id of a generic crop error, so callers must check the type. A
     * Throwable with no message yields null.
     */
    public static Object getCropErrorMessage(Intent intent) {
        Throwable error = UCrop.getError(intent);
        if (error != null) {
            return error.getMessage();
        }
        return R.string.mis_crop_error;
    }

    public static void startCrop(Activity activity, Uri cropTempUri, Uri destCropUri, int... dimens) {
        UCrop ucrop;
        // With no dimensions the crop is locked to 3:4. Otherwise the first two values set both
        // the ratio and the largest output size: 600, 800 gives a 0.75 ratio and at most 600x800
        // pixels. A single value throws ArrayIndexOutOfBoundsException.
        if (dimens == null || dimens.length == 0) {
            ucrop = UCrop.of(cropTempUri, destCropUri);
            ucrop.withAspectRatio(3.0F, 4.0F);
        } else {
            ucrop = UCrop.of(cropTempUri, destCropUri);
            ucrop.withAspectRatio((float) dimens[0], (float) dimens[1]);
            ucrop.withMaxResultSize(dimens[0], dimens[1]);
        }

        ucrop.withTargetActivity(PhotoCropActivity.class);
        ucrop.start(activity, 69);

    }

    public static void startPicker(Activity activity, boolean singleMode, boolean crop, int limitCount, ArrayList<String> inits, ArrayList<String> excludes) {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(singleMode);

        // Cropping works on one image, so crop mode selects single, and only multi mode uses the
        // initial selection, the exclusions and the limit.
        if (crop) {
            selector.single();
        } else {
            selector.origin(inits);
            selector.exclude(excludes);
            selector.count(limitCount);
            selector.multi();
        }
        selector.start(activity, 1);

    }

    public static Uri getCropOutputUri(Intent data) {
        return UCrop.getOutput(data);
    }

    public static void startCrop(Fragment fragment, Context context, Uri cropTempUri, Uri destCropUri, int... dimens) {
        UCrop ucrop;
        if (dimens == null || dimens.length == 0) {
            ucrop = UCrop.of(cropTempUri, destCropUri);
            ucrop.withAspectRatio(3.0F, 4.0F);
        } else {
            ucrop = UCrop.of(cropTempUri, destCropUri);
            ucrop.withAspectRatio((float) dimens[0], (float) dimens[1]);
            ucrop.withMaxResultSize(dimens[0], dimens[1]);
        }

        ucrop.withTargetActivity(PhotoCropActivity.class);
        ucrop.start(context, fragment, 69);

    }

    public static void startPicker(Fragment fragment, boolean singleMode, boolean crop, int limitCount, ArrayList<String> inits, ArrayList<String> excludes) {
        MultiImageSelector selector = MultiImageSelector.create();
        selector.showCamera(singleMode);
        if (crop) {
            selector.single();
        } else {
            selector.origin(inits);
            selector.exclude(excludes);
            selector.count(limitCount);
            selector.multi();
        }
        selector.start(fragment, 1);
    }
}
