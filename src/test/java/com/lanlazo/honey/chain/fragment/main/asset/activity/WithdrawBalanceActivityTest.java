/*
 * Tests the withdraw screen against an answered balance, waiting each time until balanceData is
 * loaded before any input is typed. The first test walks through the amount checks: an empty
 * amount gives a prompt toast, an amount over the balance is cleared with a toast, and a third
 * decimal is dropped. A valid amount posts the withdrawal and starts the review screen, whose back
 * button closes it. The other tests show a large amount sent exactly as typed and an amount equal
 * to the balance kept.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Withdraw: the amount keeps two decimals and stays within the balance; a sent request leads to the review screen. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawBalanceActivityTest {

    /**
     * Each test starts screens through MerchantSession, so the session is closed after every test.
     */
    @After
    public void close() {
        MerchantSession.close();
    }

    @Test
    public void amountIsCheckedThenWithdrawalGoesToReview() {
        BackendStandIn backend = TestBackend.get();
        // Balance 50 sets the upper limit the amount is checked against.
        backend.answer("GET /beeToken/merchant/app/v1/merchant/money/wallet/merchantBalance", JsonParser.parseString(
                "{withdrawBalance:50,accountOpeningBranch:'North branch',bankCardNumber:'6222'}"));
        backend.answer("POST /beeToken/merchant/app/v1/merchant/withdraw/money", JsonParser.parseString("{}"));
        AssetTestSupport.login();
        WithdrawBalanceActivity screen = MerchantSession.start(WithdrawBalanceActivity.class, null);
        TestBackend.idleUntil(() -> screen.balanceData != null);
        EditText money = screen.findViewById(R.id.editMoney);

        // Withdrawing with nothing typed only raises the input prompt.
        Windows.click(screen.findViewById(R.id.btnWithdraw));
        assertEquals(screen.getString(R.string.withdraw_input_prompt), Windows.toast());
        // 60 is above the balance of 50, so the field is emptied and the range toast shown as soon
        // as it is typed.
        money.setText("60");
        assertEquals(screen.getString(R.string.withdraw_range_out), Windows.toast());
        assertEquals("", money.getText().toString());
        // 12.345 becomes 12.34: the third decimal is cut off, not rounded up to 12.35.
        money.setText("12.345");
        assertEquals("12.34", money.getText().toString());

        Windows.click(screen.findViewById(R.id.btnWithdraw));
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WithdrawReviewedActivity.class.getName(), next.getComponent().getClassName());
        // The POST must carry the trimmed 12.34.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("withdraw/money") && r.toString().contains("12.34")));

        WithdrawReviewedActivity review = MerchantSession.start(WithdrawReviewedActivity.class, next);
        Windows.click(review.findViewById(R.id.btnBackMain));
        // The review screen's back button finishes it.
        assertTrue(review.isFinishing());
    }

    /** A large amount with cents reaches the server digit for digit. */
    @Test
    public void largeAmountIsSentExactly() {
        BackendStandIn backend = TestBackend.get();
        backend.answer("GET /beeToken/merchant/app/v1/merchant/money/wallet/merchantBalance", JsonParser.parseString(
                "{withdrawBalance:20000000,accountOpeningBranch:'North branch',bankCardNumber:'6222'}"));
        backend.answer("POST /beeToken/merchant/app/v1/merchant/withdraw/money", JsonParser.parseString("{}"));
        AssetTestSupport.login();
        WithdrawBalanceActivity screen = MerchantSession.start(WithdrawBalanceActivity.class, null);
        TestBackend.idleUntil(() -> screen.balanceData != null);
        ((EditText) screen.findViewById(R.id.editMoney)).setText("12345678.91");

        Windows.click(screen.findViewById(R.id.btnWithdraw));
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        BackendStandIn.Request sent = backend.requests().stream()
                .filter(r -> r.path.endsWith("withdraw/money")).findFirst().get();
        // The body is form-encoded and must hold the typed digits unchanged, with no rounding and
        // no exponent form.
        assertEquals("withdrawAmount=12345678.91", sent.body);
    }

    @Test
    public void theWholeBalanceCanBeTyped() {
        BackendStandIn backend = TestBackend.get();
        backend.answer("GET /beeToken/merchant/app/v1/merchant/money/wallet/merchantBalance", JsonParser.parseString(
                "{withdrawBalance:1.1,accountOpeningBranch:'North branch',bankCardNumber:'6222'}"));
        AssetTestSupport.login();
        WithdrawBalanceActivity screen = MerchantSession.start(WithdrawBalanceActivity.class, null);
        TestBackend.idleUntil(() -> screen.balanceData != null);
        EditText money = screen.findViewById(R.id.editMoney);
        money.setText("1.1");
        // An amount equal to the balance is inside the range, so 1.1 is kept rather than cleared.
        assertEquals("1.1", money.getText().toString());
    }
}
