package me.nereo.multi_image_selector.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import me.nereo.multi_image_selector.R;

public class CropHelper {

    /**
     * The result may be the throwable's message, which can be null, or the Integer resource id
     * mis_crop_error. Callers must check its type.
     */
    public static Object getCropErrorMessage(Intent intent) {
        Throwable error = com.kevin.crop.a.a(intent);
        if (error != null) {
            return error.getMessage();
        }
        return R.string.mis_crop_error;
    }

    public static void startCrop(Activity activity, Uri cropTempUri, Uri destCropUri, int... dimens) {
        com.kevin.crop.a ucrop;
        // With no dimensions, 3 and 4 are used. Otherwise at least two values are needed, or an
        // ArrayIndexOutOfBoundsException is thrown.
        if (dimens == null || dimens.length == 0) {
            ucrop = com.kevin.crop.a.a(cropTempUri, destCropUri);
            ucrop.a(3.0F, 4.0F);
        } else {
            ucrop = com.kevin.crop.a.a(cropTempUri, destCropUri);
            ucrop.a((float) dimens[0], (float) dimens[1]);
            ucrop.a(dimens[0], dimens[1]);
        }

        ucrop.a(PhotoCropActivity.class);
        // Request code 69 must match the case in PickCropHandler.onActivityResult.
        ucrop.a(activity, 69);

    }

    public static void startPicker(Activity activity, boolean singleMode, boolean crop, int limitCount, ArrayList<String> inits, ArrayList<String> excludes) {
        me.nereo.multi_image_selector.a selector = me.nereo.multi_image_selector.a.c();
        selector.a(singleMode);

        // In crop mode the initial selection, exclusions and limit are not applied.
        if (crop) {
            selector.b();
        } else {
            selector.a(inits);
            selector.b(excludes);
            selector.a(limitCount);
            selector.a();
        }
        // Request code 1 must match the case in PickCropHandler.onActivityResult.
        selector.a(activity, 1);

    }

    public static Uri getCropOutputUri(Intent data) {
        return com.kevin.crop.a.b(data);
    }

    /**
     * This is the same as the Activity overload, but the result is delivered to the fragment.
     */
    public static void startCrop(Fragment fragment, Context context, Uri cropTempUri, Uri destCropUri, int... dimens) {
        com.kevin.crop.a ucrop;
        if (dimens == null || dimens.length == 0) {
            ucrop = com.kevin.crop.a.a(cropTempUri, destCropUri);
            ucrop.a(3.0F, 4.0F);
        } else {
            ucrop = com.kevin.crop.a.a(cropTempUri, destCropUri);
            ucrop.a((float) dimens[0], (float) dimens[1]);
            ucrop.a(dimens[0], dimens[1]);
        }

        ucrop.a(PhotoCropActivity.class);
        ucrop.a(context, fragment, 69);

    }

    public static void startPicker(Fragment fragment, boolean singleMode, boolean crop, int limitCount, ArrayList<String> inits, ArrayList<String> excludes) {
        me.nereo.multi_image_selector.a selector = me.nereo.multi_image_selector.a.c();
        selector.a(singleMode);
        if (crop) {
            selector.b();
        } else {
            selector.a(inits);
            selector.b(excludes);
            selector.a(limitCount);
            selector.a();
        }
        selector.a(fragment, 1);
    }
}
