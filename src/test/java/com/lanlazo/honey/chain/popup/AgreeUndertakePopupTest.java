/*
 * Robolectric tests of AgreeUndertakePopup's number input with a maximum of 5: larger entries are
 * replaced by the maximum, smaller ones kept, an empty field disables submit, and the input's
 * length listener reports the length after the replacement.
 */
package com.lanlazo.honey.chain.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AgreeUndertakePopupTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void countIsCappedAndSubmitNeedsText() {
        AgreeUndertakePopup popup = new AgreeUndertakePopup(activity);
        popup.setMaxCount(5);
        EditText input = popup.getContentView().findViewById(R.id.editInput);

        // 12 is above the maximum, so the value read back is 5 and submit stays enabled.
        input.setText("12");
        assertEquals(5, popup.getInputValue());
        assertTrue(popup.getContentView().findViewById(com.xuexiang.xui.R.id.btnSubmit).isEnabled());

        input.setText("3");
        assertEquals(3, popup.getInputValue());

        input.setText("");
        assertFalse(popup.getContentView().findViewById(com.xuexiang.xui.R.id.btnSubmit).isEnabled());
    }

    @Test
    public void overMaximumReportsTheCappedLength() {
        AgreeUndertakePopup popup = new AgreeUndertakePopup(activity);
        popup.setMaxCount(5);
        ClearEditText input = popup.getContentView().findViewById(R.id.editInput);
        List<Integer> lengths = new ArrayList<>();
        input.setOnLengthListener((len, maxLen) -> lengths.add(len));

        // "123" is replaced by "5", so the last length reported is 1, the replaced text, not the
        // three characters typed.
        input.setText("123");
        assertEquals("5", input.getText().toString());
        assertEquals(1, (int) lengths.get(lengths.size() - 1));
    }
}
