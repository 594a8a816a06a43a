/*
 * Robolectric test that ConfirmPopup calls its submit listener for the submit button, and not for
 * the cancel button or a click on the root view.
 */
package com.lanlazo.honey.chain.popup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lanlazo.honey.chain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmPopupTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void onlySubmitConfirms() {
        ConfirmPopup popup = new ConfirmPopup(activity, R.layout.pop_hint_bottom);
        int[] submits = {0};
        // The cast gives the lambda its target type; an int array cell counts the calls.
        popup.setListener((ConfirmPopup.OnSubmitListener) () -> submits[0]++);
        popup.getBtnCancel().performClick();
        popup.getContentView().findViewById(R.id.viewRoot).performClick();
        assertEquals(0, submits[0]);
        popup.getBtnSubmit().performClick();
        assertEquals(1, submits[0]);
    }
}
