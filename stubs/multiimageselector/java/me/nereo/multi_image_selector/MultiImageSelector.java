// Stands in for MultiImageSelector's picker entry (me.nereo.multi_image_selector, not served): collects
// the picker options and starts MultiImageSelectorActivity for a result.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Chains the picker options and turns the mode, the count and the preselected and excluded lists
 * into intent extras for MultiImageSelectorActivity; unlike the library's intent, this one carries
 * no camera flag.
 */
public class MultiImageSelector {

    private boolean showCamera = true;
    private int maxCount = 9;
    private boolean single;
    private ArrayList<String> origin;
    private ArrayList<String> exclude;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** Kept for the caller; the stand-in offers no camera. */
    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    public MultiImageSelector single() {
        single = true;
        return this;
    }

    public MultiImageSelector multi() {
        single = false;
        return this;
    }

    /** Images shown as already selected. */
    public MultiImageSelector origin(ArrayList<String> images) {
        origin = images;
        return this;
    }

    /** Images left out of the list. */
    public MultiImageSelector exclude(ArrayList<String> images) {
        exclude = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity), requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.requireContext()), requestCode);
    }

    private Intent createIntent(Context context) {
        return new Intent(context, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, single ? MultiImageSelectorActivity.MODE_SINGLE : MultiImageSelectorActivity.MODE_MULTI)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount)
                .putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, origin)
                .putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_EXCLUDED_LIST, exclude);
    }
}
