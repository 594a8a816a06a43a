/*
 * Opens the photo grid activity with a title extra and a list of photo URLs, the way the shop
 * details screen does, and checks the grid contents and the empty state. open wraps the varargs in
 * an ArrayList extra, starts the screen through MerchantSession and idles the main looper so the
 * adapter is filled before any assertion.
 */
package com.lanlazo.honey.chain.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo grid viewer, with the title and photo list the shop details screen passes. */
@RunWith(RobolectricTestRunner.class)
public class PhotoListTest {

    @After
    public void close() {
        // Shuts down whatever MerchantSession started, after every test.
        MerchantSession.close();
    }

    /**
     * Called with no arguments, it passes an empty list, which is the empty-state case.
     */
    private PhotoListActivity open(String... photos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoListActivity.class)
                .putExtra("photoTitle", "店铺照片")
                .putStringArrayListExtra("photoList", new ArrayList<>(Arrays.asList(photos)));
        PhotoListActivity list = MerchantSession.start(PhotoListActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void showsThePhotosUnderTheTitle() {
        PhotoListActivity list = open("https://www.images.example/a.png", "https://www.images.example/b.png");
        assertEquals("店铺照片", ((TextView) list.titleBar.findViewById(R.id.tv_title)).getText().toString());
        // Two URLs give an adapter count of 2, and the empty view stays hidden.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerViewPhoto)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.viewEmpty).getVisibility());
    }

    @Test
    public void noPhotosShowsTheEmptyText() {
        PhotoListActivity list = open();
        assertEquals(View.VISIBLE, list.findViewById(R.id.viewEmpty).getVisibility());
        // The empty message is the empty_text_null string formatted with the title passed in the
        // intent.
        assertEquals(list.getString(R.string.empty_text_null, "店铺照片"), ((TextView) list.findViewById(R.id.textMsg)).getText().toString());
    }
}
