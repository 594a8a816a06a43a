/*
 * Drives the count write-off screen under Robolectric. The screen opens with a JSON "bean" extra
 * after a sign-in. A count typed above the usable amount is pulled back to that amount with a
 * toast. Submitting posts to the Android write-off endpoint and starts the success screen. The
 * helper open takes the usable amount as a string that is spliced straight into the JSON, so each
 * test picks its own cap.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Write off points by count, with the "bean" extra FragmentVip builds from the parsed code; the success screen's back closes it. */
@RunWith(RobolectricTestRunner.class)
public class WriteOffSubmit2ActivityTest {

    /** Signed in, the write-off screen for Ann's asset u9 with this usable amount. */
    private static WriteOffSubmit2Activity open(String usable) {
        // Signs in before the activity is built, so the session exists by the time setup runs the
        // screen's creation.
        AssetTestSupport.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteOffSubmit2Activity.class)
                .putExtra("bean", "{customerName:'Ann',assetType:'1',assetName:'Honey',useId:'u9',usable:" + usable + ",worth:1,validityType:'1'}");
        // setup() takes the activity through create, start and resume, so its views can be looked
        // up as soon as it is returned.
        return Robolectric.buildActivity(WriteOffSubmit2Activity.class, intent).setup().get();
    }

    @Test
    public void countIsCappedAtUsableThenSubmittedAndTheSuccessScreenGoesBack() {
        BackendStandIn backend = TestBackend.get();
        // The answer is registered before the screen opens, so the POST made on submit finds a
        // reply with a verificationCode.
        backend.answer("POST /beeToken/merchant/app/v1/merchant/money/wallet/verificationAssetForAndroid",
                JsonParser.parseString("{verificationCode:'1'}"));
        WriteOffSubmit2Activity screen = open("5");
        EditText count = screen.findViewById(R.id.editCount);
        count.setText("6");
        // With usable "5", typing 6 goes over the cap. The toast prints the cap as 5.0 and the
        // field is reset to "5" inside setText itself, with no idling.
        assertEquals("超出持有量5.0，请重新输入", Windows.toast());
        assertEquals("5", count.getText().toString());

        screen.findViewById(R.id.btnSubmit).performClick();
        // The reply to submit arrives later, so the test idles until some started activity is
        // queued.
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent success = shadowOf(screen).getNextStartedActivity();
        assertEquals(WriteOffSubmit2SuccessActivity.class.getName(), success.getComponent().getClassName());
        // The first recorded request must carry the useId u9 taken from the bean.
        assertTrue(backend.requests().get(0).toString().contains("u9"));

        WriteOffSubmit2SuccessActivity done = Robolectric.buildActivity(WriteOffSubmit2SuccessActivity.class, success).setup().get();
        Windows.tap(done.findViewById(R.id.viewBack));
        assertTrue(done.isFinishing());
    }

    @Test
    public void aCountAboveAFractionalUsableIsCappedToIt() {
        TestBackend.get();
        WriteOffSubmit2Activity screen = open("2.5");
        EditText count = screen.findViewById(R.id.editCount);
        count.setText("3");
        // A usable of 2.5 with 3 typed leaves "2.5", so the cap keeps the fraction and does not
        // round to a whole count.
        assertEquals("2.5", count.getText().toString());
    }
}
