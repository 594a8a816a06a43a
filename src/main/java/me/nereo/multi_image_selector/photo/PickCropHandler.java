/*
 * Runs a pick-then-optionally-crop flow and hands the outcome to hook methods that do nothing
 * here, so callers subclass and override them. openPicker records whether to crop and launches the
 * picker, and the host must then forward its onActivityResult here. A pick result goes to
 * onImagesSelected, to onImagePath, or into a crop that writes to sourceUri. A finished crop is
 * loaded into a Bitmap for onBitmapLoaded.
 */
package me.nereo.multi_image_selector.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;

public class PickCropHandler {

    private Activity activity;

    private Context context;

    private Fragment fragment;

    /**
     * Destination Uri the cropped image is written to.
     */
    protected Uri sourceUri;

    private boolean launchCrop = true;

    protected PickCropHandler(Activity activity, Uri sourceUri) {
        this.activity = activity;
        this.context = activity;
        this.sourceUri = sourceUri;
    }

    /**
     * Set by openPicker and read when the picker result arrives, so openPicker must run before
     * onActivityResult handles request 1.
     */
    private boolean cropAfterPick;

    private void loadSourceBitmap(Uri uri) {
        if (uri != null) {
            Bitmap bitmap = null;
            try {
                // A read failure is only logged, so onBitmapLoaded can still receive a null
                // bitmap.
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            onBitmapLoaded(uri, bitmap);
        } else {
            showMessage(R.string.mis_crop_error, "", true);
        }
    }

    /**
     * Returns null by default, yet the crop path reads its width and height, so subclasses that
     * crop with launchCrop left true must return a view.
     */
    public ImageView getTargetView() {
        return null;
    }

    public void showMessage(int action, String message, boolean isError) {

    }

    public void onBitmapLoaded(Uri uri, Bitmap bitmap) {
    }

    public void onCropFailed(Object object, int errorResource, boolean isError) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    List<String> imagePaths = intent
                            .getStringArrayListExtra("select_result");

                    if (imagePaths == null || imagePaths.size() == 0) {
                        return;
                    }

                    if (cropAfterPick) {
                        Uri pickedUri = Uri.parse("file://" + imagePaths.get(0));
                        if (!launchCrop) {
                            onImagePath(imagePaths.get(0));
                            return;
                        }
                        if (fragment != null) {
                            // The target view's size sets both the crop ratio and the maximum
                            // output size, so a 600x800 view gives 3:4 output of at most 600x800.
                            CropHelper.startCrop(fragment, context, pickedUri, sourceUri, getTargetView().getWidth(), getTargetView().getHeight());
                        } else {
                            CropHelper.startCrop(activity, pickedUri, sourceUri, getTargetView().getWidth(), getTargetView().getHeight());
                        }
                    } else {
                        onImagesSelected(imagePaths);
                    }
                    break;
                case 69:
                    Uri croppedUri = CropHelper.getCropOutputUri(intent);
                    loadSourceBitmap(croppedUri);
                    break;
            }
        } else if (requestCode == 69) {
            // A crop screen closed without a result sends no data, so nothing is reported.
            if (intent == null) {
                return;
            }

            Object errorMessage = CropHelper.getCropErrorMessage(intent);
            // errorMessage is either a String or an Integer resource id, and errorResource is
            // always 0 here.
            onCropFailed(errorMessage, 0, true);
        }
    }

    public void onImagePath(String path) {
    }

    public void onImagesSelected(List<String> imagePaths) {
    }


    public void setLaunchCrop(boolean launchCrop) {
        this.launchCrop = launchCrop;
    }

    public void openPicker(boolean singleMode, boolean cropAfterPick, int limitCount, ArrayList<String> initSelectionList, ArrayList<String> excludeSelectionList) {
        this.cropAfterPick = cropAfterPick;

        if (fragment != null) {
            CropHelper.startPicker(fragment, singleMode, cropAfterPick, limitCount, initSelectionList, excludeSelectionList);
        } else {
            CropHelper.startPicker(activity, singleMode, cropAfterPick, limitCount, initSelectionList, excludeSelectionList);
        }
    }

}
