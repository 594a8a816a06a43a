/*
 * Covers two payment-account forms: V2, started with no extras, and V3, started with a flag extra.
 * Both forms take their settlement-type names from the appDict answer in TYPES. A draft JSON
 * placed in UserManager under HoneyConstant.accountDataV2Key puts its type and photo paths on the
 * form, and tearDown removes that key. Each test fills fields and taps submit, then either reads
 * the toast naming the first missing field or uses lastBody to get the JSON sent to a path under
 * API. A send that goes through finishes the form and starts its confirmation screen.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.fragment.main.my.activity.v3.PaymentAccountOpenOneV3;
import com.lanlazo.honey.chain.fragment.main.my.activity.v3.PaymentAccountOpenSubmit;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older payment-account forms V2 (from the beginner guide) and V3 (nothing starts it). */
@RunWith(RobolectricTestRunner.class)
public class PaymentAccountFormsV2V3Test {

    /**
     * Base path of the merchant endpoints; fund/account/manage, editMerchantRegistered and
     * merchantRegistered are appended to it in the tests.
     */
    private static final String API = "/beeToken/merchant/app/v1/merchant";
    /**
     * Dictionary answer for manage_settle_bank_type that maps ids '1', '2' and '3' to the three
     * account-type names; a draft's settleBankType of '1', for example, shows 对公.
     */
    private static final String TYPES = "[{dictType:'manage_settle_bank_type',dictList:["
            + "{id:'1',value:'对公'},{id:'2',value:'对法人私卡'},{id:'3',value:'对非法人私卡'}]}]";

    @After
    public void tearDown() {
        MerchantSession.close();
        // The form keeps its draft in the preferences, which outlive a test.
        UserManager.getInstance().remove(HoneyConstant.accountDataV2Key);
    }

    /**
     * Writes "v" plus each view id into the given text views, so a test can later find exactly
     * that value, such as "v" + R.id.etBankName, in a request body.
     */
    private static void fill(Activity a, int... ids) {
        for (int id : ids) {
            ((TextView) a.findViewById(id)).setText("v" + id);
        }
    }

    private static String lastBody(BackendStandIn backend, String methodAndPath) {
        // One-element array so that the lambda below can hand back the body it saw.
        String[] body = {null};
        // Polls until at least one request with this method and path has been recorded; the filter
        // forces every element through, so peek runs for each match and body[0] ends up holding
        // the last matching request's body.
        TestBackend.idleUntil(() -> backend.requests().stream().filter(r -> (r.method + " " + r.path).equals(methodAndPath))
                .peek(r -> body[0] = r.body).count() > 0);
        return body[0];
    }

    @Test
    public void v2CompanyAccountNeedsItsAccountNameThenSubmitsToTheFundAccount() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString(TYPES));
        MyScreens.login();
        // The photos come back from the draft the form keeps across the picker.
        UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key,
                "{settleBankType:'1',permitForBankAccount:'permit.png',frontOfIdCard:'front.png',backOfIdCard:'back.png'}");
        // GuideActivity opens the form with no extras.
        PaymentAccountOpenOneV2 form = MerchantSession.start(PaymentAccountOpenOneV2.class, null);
        // The draft's settleBankType '1' selects 对公 once the dictionary has loaded, and for this
        // type the viewBank section is shown.
        assertEquals("对公", ((TextView) form.findViewById(R.id.tvShopType)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.viewBank).getVisibility());
        fill(form, R.id.etName, R.id.etIdCard, R.id.etBank, R.id.etBankCard);
        // With name, ID card, bank and card number filled, submit stays disabled, because this
        // type also needs the account name in etBankName.
        assertFalse(form.findViewById(R.id.btnSubmit).isEnabled());

        fill(form, R.id.etBankName);
        assertTrue(form.findViewById(R.id.btnSubmit).isEnabled());
        form.findViewById(R.id.btnSubmit).performClick();
        String body = lastBody(backend, "POST " + API + "/fund/account/manage");
        // The body must carry the permit photo path, which came only from the draft, along with
        // the account name typed into etBankName.
        assertTrue(body, body.contains("\"permitForBankAccount\":\"permit.png\"") && body.contains("\"accountName\":\"v" + R.id.etBankName));
        // Sending is asynchronous, so the form finishes only after the answer arrives, and the
        // submit-status screen is started at that point.
        TestBackend.idleUntil(form::isFinishing);
        assertEquals(PaymentAccountOpenSubmitV2.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void v2NonLegalPersonCardAsksForTheAuthorisation() {
        TestBackend.get().answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString(TYPES));
        MyScreens.login();
        PaymentAccountOpenOneV2 form = MerchantSession.start(PaymentAccountOpenOneV2.class, null);
        TextView type = form.findViewById(R.id.tvShopType);
        // Waits for the dictionary answer, since the popup rows below are built from it and the
        // type shows 对公 only once it has loaded.
        TestBackend.idleUntil(() -> "对公".contentEquals(type.getText()));

        // Choosing the third type relabels the name field, shows the authorisation section and
        // hides viewBank, as checked next.
        Windows.tap(type);
        MyScreens.tapPopupRow("对非法人私卡");
        assertEquals("结算卡人姓名", ((TextView) form.findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.viewAuthorization).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.viewBank).getVisibility());

        // Validation toasts the first empty field: the name first, then, once name and ID card are
        // filled, the bank card number.
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("法人名字不能为空", Windows.toast());
        fill(form, R.id.etName, R.id.etIdCard);
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("银行卡号不能为空", Windows.toast());
    }

    @Test
    public void v3EditsTheRegistrationAndShowsTheStaticConfirmation() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString(TYPES));
        MyScreens.login();
        UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key,
                "{settleBankType:'2',bankCard:'card.png',frontOfIdCard:'front.png',backOfIdCard:'back.png'}");
        // With flag 1, the submit below is expected to go out as a PUT to editMerchantRegistered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentAccountOpenOneV3.class).putExtra("flag", 1);
        PaymentAccountOpenOneV3 form = MerchantSession.start(PaymentAccountOpenOneV3.class, intent);
        // settleBankType '2' from the draft shows the second type name; for this type the bank
        // name is required, but etBankName is not, since the send below succeeds without it.
        assertEquals("对法人私卡", ((TextView) form.findViewById(R.id.tvShopType)).getText().toString());

        fill(form, R.id.etName, R.id.etIdCard, R.id.etBankCard);
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("银行名称不能为空", Windows.toast());

        fill(form, R.id.etBank);
        form.findViewById(R.id.btnSubmit).performClick();
        String body = lastBody(backend, "PUT " + API + "/editMerchantRegistered");
        // A normal submit sends isSkip "2", while the skip path in the next test sends "1"; the
        // bankCard path comes only from the draft.
        assertTrue(body, body.contains("\"isSkip\":\"2\"") && body.contains("\"bankCard\":\"card.png\""));
        TestBackend.idleUntil(form::isFinishing);
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(PaymentAccountOpenSubmit.class.getName(), next.getComponent().getClassName());

        // The confirmation is opened with the intent V3 produced, and it shows fixed text with
        // tvBack hidden.
        PaymentAccountOpenSubmit done = MerchantSession.start(PaymentAccountOpenSubmit.class, next);
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.GONE, done.findViewById(R.id.tvBack).getVisibility());
    }

    @Test
    public void v3SkipSendsTheRegistrationWithoutTheAccount() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString(TYPES));
        MyScreens.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentAccountOpenOneV3.class).putExtra("flag", 2);
        PaymentAccountOpenOneV3 form = MerchantSession.start(PaymentAccountOpenOneV3.class, intent);
        // Only name and ID card are filled; the skip path needs no account fields.
        fill(form, R.id.etName, R.id.etIdCard);

        form.findViewById(R.id.btnSkip).performClick();
        // Skipping asks for confirmation in a popup; its button id comes from the xui library
        // layout, hence the library's R class.
        MyScreens.inPopup(form, com.xuexiang.xui.R.id.btnSubmit).performClick();
        String body = lastBody(backend, "POST " + API + "/merchantRegistered");
        // The skip body carries isSkip "1" and no legalPerson field at all, even though a name and
        // an ID card were typed.
        assertTrue(body, body.contains("\"isSkip\":\"1\"") && !body.contains("legalPerson"));
        TestBackend.idleUntil(form::isFinishing);
        // The entered values stay in the draft for a later visit.
        assertTrue(UserManager.getInstance().getValue(HoneyConstant.accountDataV2Key, "").toString().contains("v" + R.id.etName));
    }
}
