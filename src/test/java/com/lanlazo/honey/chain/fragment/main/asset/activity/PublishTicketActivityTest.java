/*
 * Tests the ticket-publishing screen, built directly with Robolectric and no intent extras,
 * against a TestBackend after an AssetTestSupport login. The first test feeds the worth and
 * issue-count fields values on and just past each range edge and reads the hint beneath each
 * field. The second test fills every field and picks each option. It touches the day-limit count
 * once and types into whatever then holds focus, then checks the JSON body of the release POST.
 * The last test shows a decimal deduction copied into the worth.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Publish ticket as FragmentAsset opens it (no extras): the worth and issue-count ranges, and a ticket posted with a daily limit typed after one touch on its count. */
@RunWith(RobolectricTestRunner.class)
public class PublishTicketActivityTest {

    @Test
    public void worthAndIssueCountRanges() {
        // As in every test here, the backend is set up before logging in, and the screen is built
        // only after both.
        TestBackend.get();
        AssetTestSupport.login();
        PublishTicketActivity screen = Robolectric.buildActivity(PublishTicketActivity.class).setup().get();
        EditText worth = screen.findViewById(R.id.editWorth);
        TextView worthHint = screen.findViewById(R.id.tvHintWorth);
        // 0 and 10000 sit one step outside the 1 to 9999 range the hint names, and both must raise
        // the same hint. The assertions follow setText with no looper idling, so the check has to
        // run as the text changes.
        for (String bad : new String[]{"0", "10000"}) {
            worth.setText(bad);
            assertEquals(View.VISIBLE, worthHint.getVisibility());
            assertEquals("请填写1～9999之间的数字", worthHint.getText().toString());
        }
        // 9999 is the upper edge and is accepted, so the hint goes back to GONE.
        worth.setText("9999");
        assertEquals(View.GONE, worthHint.getVisibility());

        EditText count = screen.findViewById(R.id.editIssueCount);
        TextView countHint = screen.findViewById(R.id.tvHintIssueCount);
        // 100001 is one above the 100000 limit and 0 is one below the lower edge of 1; 100000
        // itself clears the hint.
        count.setText("100001");
        assertEquals(View.VISIBLE, countHint.getVisibility());
        assertEquals("请填写1～100000之间的数字", countHint.getText().toString());
        count.setText("0");
        assertEquals(View.VISIBLE, countHint.getVisibility());
        count.setText("100000");
        assertEquals(View.GONE, countHint.getVisibility());
    }

    @Test
    public void aTicketIsPostedWithTheChosenDailyLimit() {
        // The release endpoint is answered with a ticket id, so the publish request gets a reply.
        BackendStandIn backend = TestBackend.get().answer("POST /beeToken/merchant/app/v1/asset/ticket/releaseAssetTicket",
                com.google.gson.JsonParser.parseString("{id:'t9'}"));
        AssetTestSupport.login();
        // Touch mode is switched on before the activity is built. The touch on the count field
        // below relies on it to move focus into that field.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // visible() attaches and lays out the window, so views get real sizes for the touch and
        // the isShown checks.
        PublishTicketActivity screen = Robolectric.buildActivity(PublishTicketActivity.class).setup().visible().get();
        ((EditText) screen.findViewById(R.id.editName)).setText("满50减5");
        ((EditText) screen.findViewById(R.id.editWorth)).setText("5");
        ((EditText) screen.findViewById(R.id.editFull)).setText("50");
        ((EditText) screen.findViewById(R.id.editReduce)).setText("5");
        ((EditText) screen.findViewById(R.id.editIssueCount)).setText("100");
        // These clicks pick the validity, the audience and the limitNull option before the
        // day-limit row is touched.
        Windows.click(screen.findViewById(R.id.radioLongTerm));
        Windows.click(screen.findViewById(R.id.radioAllUser));
        Windows.click(screen.findViewById(R.id.limitNull));
        // one touch on the day limit's count chooses its row and leaves the count focused for typing
        View day = screen.findViewById(R.id.editEverybodyReceiveDay);
        // Scrolls the day count into view at once, without animation, so the touch lands on an
        // on-screen view.
        day.requestRectangleOnScreen(new Rect(0, 0, day.getWidth(), day.getHeight()), true);
        Windows.touch(day);
        // Types "2" through the focused view's input connection, as a keyboard would. If the touch
        // left focus elsewhere, the digit goes to that view and the body check fails.
        screen.getWindow().getDecorView().findFocus().onCreateInputConnection(new EditorInfo()).commitText("2", 1);
        Windows.click(screen.findViewById(R.id.radioShopStatusYes));
        View publish = screen.findViewById(R.id.btnPublish);
        // The button must be shown and laid out, so the click reaches a button a user could
        // actually press.
        assertTrue(publish.isShown() && publish.getHeight() > 0);
        Windows.click(publish);

        // The POST goes out asynchronously, so the test idles until a releaseAssetTicket request
        // is recorded.
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("releaseAssetTicket")));
        String body = backend.requests().stream().filter(r -> r.path.endsWith("releaseAssetTicket")).findFirst().get().body;
        // The day-limit row is sent as userLimitType "3" with the typed count "2". The body is the
        // failure message, so a mismatch prints it.
        assertTrue(body, body.contains("\"userLimitType\":\"3\"") && body.contains("\"userLimitCount\":\"2\"") && body.contains("满50减5"));
    }

    @Test
    public void aDecimalDeductionIsCopiedIntoTheWorth() {
        TestBackend.get();
        AssetTestSupport.login();
        PublishTicketActivity screen = Robolectric.buildActivity(PublishTicketActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.editReduce)).setText("5.5");
        // Typing 5.5 into the deduction field fills the worth with the same text. The worth hint
        // stays GONE for this decimal, which lies inside the 1 to 9999 range.
        assertEquals("5.5", ((EditText) screen.findViewById(R.id.editWorth)).getText().toString());
        assertEquals(View.GONE, ((TextView) screen.findViewById(R.id.tvHintWorth)).getVisibility());
    }
}
