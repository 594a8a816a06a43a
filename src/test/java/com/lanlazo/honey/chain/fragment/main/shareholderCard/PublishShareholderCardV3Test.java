/*
 * Checks the input limits and the running total of the V3 card publishing screen under
 * Robolectric. open saves a user with a token and builds the activity with a card type and a
 * merchant id extra. hintAfter types into one field and reads the hint view paired with it, so
 * each assertion reads as "which message, if any, does this value produce". The price ceiling
 * comes from the card-limit request, so the range test answers that request first and waits for
 * the price field's hint to mention the limit before typing.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.PublishShareholderCardActivityV3;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fullest publish form (nothing in the app starts it yet; started with the extras it reads):
 * face value 1 to 1,000,000, price 0.1 to the limit the server gives, issue count 1 to 100,000.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishShareholderCardV3Test {

    /**
     * Returns "" instead of the hint's leftover text when the hint view is not VISIBLE, so an
     * accepted value compares equal to the empty string.
     */
    private static String hintAfter(PublishShareholderCardActivityV3 a, int edit, String text, int hint) {
        ((EditText) a.findViewById(edit)).setText(text);
        TextView h = a.findViewById(hint);
        return h.getVisibility() == View.VISIBLE ? h.getText().toString() : "";
    }

    /** Signed in, the card-type-1 publish screen of merchant 3. */
    private static PublishShareholderCardActivityV3 open() {
        UserBean user = new UserBean();
        user.setToken("t");
        // The screen is opened signed in, with a saved user whose only field set is a non-empty
        // token.
        UserManager.saveUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishShareholderCardActivityV3.class)
                .putExtra("card_type", 1).putExtra("merchantId", "3");
        return Robolectric.buildActivity(PublishShareholderCardActivityV3.class, intent).setup().get();
    }

    @Test
    public void rangesOfFaceValuePriceAndIssueCount() {
        // Answered before open, so the limit request made while the activity starts finds 5000
        // waiting.
        TestBackend.get().answer("GET /beeToken/merchant/asset/card/v1/getCardLimit", new JsonPrimitive(5000));
        PublishShareholderCardActivityV3 a = open();
        EditText money = a.findViewById(R.id.editMoney);
        // Waiting on the hint means the price checks run only after the server limit has reached
        // the screen; otherwise 0.05 and 5000 could be judged against another upper bound.
        TestBackend.idleUntil(() -> money.getHint() != null && money.getHint().toString().contains("5000"));

        // Each field is tried just past each end it has and at its upper end itself, and the upper
        // end must leave the hint hidden.
        assertEquals("请填写1～1000000之间的数字", hintAfter(a, R.id.etCardValue, "0", R.id.tvHintCardValue));
        assertEquals("请填写1～1000000之间的数字", hintAfter(a, R.id.etCardValue, "1000001", R.id.tvHintCardValue));
        assertEquals("", hintAfter(a, R.id.etCardValue, "1000000", R.id.tvHintCardValue));

        assertEquals("请填写0.1～5000之间的数字", hintAfter(a, R.id.editMoney, "0.05", R.id.tvHintCardMoney));
        assertEquals("", hintAfter(a, R.id.editMoney, "0.1", R.id.tvHintCardMoney));
        assertEquals("", hintAfter(a, R.id.editMoney, "5000", R.id.tvHintCardMoney));

        assertEquals("请填写1～100000之间的数字", hintAfter(a, R.id.editIssueCount, "0", R.id.tvHintCardCount));
        assertEquals("请填写1～100000之间的数字", hintAfter(a, R.id.editIssueCount, "100001", R.id.tvHintCardCount));
        assertEquals("", hintAfter(a, R.id.editIssueCount, "100000", R.id.tvHintCardCount));
    }

    /** A price begun with a lone point, the issue count already filled, keeps the total at 0.00. */
    @Test
    public void lonePointInThePriceKeepsTheTotalAtZero() {
        // The count is set before the price, so the price edit is the one that recomputes the
        // total with both fields filled.
        PublishShareholderCardActivityV3 a = open();
        ((EditText) a.findViewById(R.id.editIssueCount)).setText("10");
        ((EditText) a.findViewById(R.id.editMoney)).setText(".");
        assertEquals("0.00", ((TextView) a.findViewById(R.id.tvTodayMoney)).getText().toString());
    }
}
