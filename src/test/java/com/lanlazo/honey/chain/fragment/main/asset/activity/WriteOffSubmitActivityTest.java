/*
 * Checks that the shop-ticket write-off screen, opened with no extras after a sign-in, lays out a
 * confirm button of ordinary size and that clicking it starts WriteOffSubmitSuccessActivity.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Shop-ticket write-off: confirming opens the write-off result. */
@RunWith(RobolectricTestRunner.class)
public class WriteOffSubmitActivityTest {

    @Test
    public void confirmingOpensTheResult() {
        TestBackend.get();
        AssetTestSupport.login();
        // visible() attaches the window and runs layout, so the button's height is measured and
        // not left at zero.
        WriteOffSubmitActivity screen = Robolectric.buildActivity(WriteOffSubmitActivity.class).setup().visible().get();
        View confirm = screen.findViewById(R.id.btnSubmit);
        // The height bound fails both a button that collapsed to zero and one stretched past 200
        // pixels.
        assertTrue(confirm.isShown() && confirm.getHeight() > 0 && confirm.getHeight() < 200);
        Windows.click(confirm);
        assertEquals(WriteOffSubmitSuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
