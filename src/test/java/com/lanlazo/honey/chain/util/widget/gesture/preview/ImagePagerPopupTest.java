/*
 * Checks the pager preview of shop images under Robolectric. Given an empty image path, the first
 * page is built at once with its progress bar gone and the error drawable in its image view.
 */
package com.lanlazo.honey.chain.util.widget.gesture.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lanlazo.honey.chain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The shop photos' pager preview (ShopDetailsActivity gives it the shop's image paths). */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerPopupTest {

    @Test
    public void anEmptyPathShowsTheErrorImageAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePagerPopup popup = new ImagePagerPopup(activity);
        popup.setImages(Collections.singletonList(""), R.mipmap.ic_default_img);
        // The popup's content view is the ViewPager itself, so its adapter can build page 0
        // without the popup being shown.
        ViewPager pager = (ViewPager) popup.getContentView();
        View page = (View) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        ImageView image = page.findViewById(R.id.imgCarPhoto);
        // Robolectric's drawable shadow reports which resource made the drawable, which must be
        // the error image passed to setImages.
        assertEquals(R.mipmap.ic_default_img, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
