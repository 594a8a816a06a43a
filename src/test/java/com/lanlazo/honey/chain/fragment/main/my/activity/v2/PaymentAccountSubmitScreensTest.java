/*
 * Follows the screens reached after a payment-account form has been sent. The submit-status
 * screen, opened with no extras, asks fund/account/manage for the review status when tvGerResult
 * is tapped. Status 2 starts the success screen, which then opens the account view with the
 * returned data as a bean. Status 4 starts the failure screen, whose submit reopens the V44 form
 * with that data left in the draft under accountDataV2Key. A third test closes the QR-code
 * confirmation screen.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountOpenOneV44;
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountV4;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After a payment-account form is sent: the review-status screen and its success and failure screens. */
@RunWith(RobolectricTestRunner.class)
public class PaymentAccountSubmitScreensTest {

    /**
     * Only this GET is answered, and each test sets the reviewStatus that decides which screen
     * follows.
     */
    private static final String MANAGE = "GET /beeToken/merchant/app/v1/merchant/fund/account/manage";

    @After
    public void tearDown() {
        MerchantSession.close();
        // The failure screen leaves the rejected data in the preferences, which outlive a test.
        UserManager.getInstance().remove(HoneyConstant.accountDataV2Key);
    }

    /**
     * Polls with peekNextStartedActivity, which leaves the intent in place, then takes it with
     * getNextStartedActivity; the start happens only after the status answer arrives.
     */
    private static Intent next(android.app.Activity activity) {
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void approvedReviewOpensTheSuccessScreenThenTheAccount() {
        // reviewStatus 2 leads to the success screen, and legalPerson and accountNo travel on in
        // the bean.
        TestBackend.get().answer(MANAGE, JsonParser.parseString("{reviewStatus:2,legalPerson:'Li Lei',accountNo:'6222'}"));
        MyScreens.login();
        // The forms open it with no extras.
        PaymentAccountOpenSubmitV2 submitted = MerchantSession.start(PaymentAccountOpenSubmitV2.class, null);
        assertEquals("提交成功，正在等待平台审核", ((TextView) submitted.findViewById(R.id.tvContent)).getText().toString());

        submitted.findViewById(R.id.tvGerResult).performClick();
        Intent success = next(submitted);
        assertEquals(PaymentAccountOpenSubmitSuccessV2.class.getName(), success.getComponent().getClassName());
        // The status screen must finish once it has started the result screen.
        assertTrue(submitted.isFinishing());

        PaymentAccountOpenSubmitSuccessV2 done = MerchantSession.start(PaymentAccountOpenSubmitSuccessV2.class, success);
        TextView account = done.findViewById(R.id.tvBack);
        assertEquals("查看账户信息", account.getText().toString());
        account.performClick();
        Intent view = next(done);
        assertEquals(PaymentAccountV4.class.getName(), view.getComponent().getClassName());
        // The bean handed to PaymentAccountV4 must hold the legal person from the status answer.
        assertEquals("Li Lei", ((PaymentAccountDataBeanV3) view.getSerializableExtra("bean")).getLegalPerson());
    }

    @Test
    public void rejectedReviewOpensTheFailureScreenWhichReopensTheFormWithTheData() {
        // reviewStatus 4 leads to the failure screen instead.
        TestBackend.get().answer(MANAGE, JsonParser.parseString("{reviewStatus:4,legalPerson:'Li Lei'}"));
        MyScreens.login();
        PaymentAccountOpenSubmitV2 submitted = MerchantSession.start(PaymentAccountOpenSubmitV2.class, null);
        submitted.findViewById(R.id.tvGerResult).performClick();
        Intent failure = next(submitted);
        assertEquals(PaymentAccountOpenSubmitFailureV2.class.getName(), failure.getComponent().getClassName());

        PaymentAccountOpenSubmitFailureV2 failed = MerchantSession.start(PaymentAccountOpenSubmitFailureV2.class, failure);
        failed.findViewById(R.id.tvSubmit).performClick();
        assertEquals(PaymentAccountOpenOneV44.class.getName(),
                shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
        // The returned data, here the legal person name, must be in the draft under
        // accountDataV2Key after the failure screen's submit.
        assertTrue(UserManager.getInstance().getValue(HoneyConstant.accountDataV2Key, "").toString().contains("Li Lei"));
    }

    @Test
    public void qrCodeConfirmationCloses() {
        MyScreens.login();
        // The forms open it with no extras when they were given a qrCodeNo.
        PaymentAccountOpenSubmitV3 done = MerchantSession.start(PaymentAccountOpenSubmitV3.class, null);
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.tvContent)).getText().toString());
        // Only checks that the hint mentions 审核, not its full wording.
        assertTrue(((TextView) done.findViewById(R.id.tvHint)).getText().toString().contains("审核"));
        done.findViewById(R.id.tvBack).performClick();
        assertTrue(done.isFinishing());
    }
}
