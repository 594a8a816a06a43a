/*
 * Exercises the payment-account forms V44, opened for a rejected draft, and V4, started with a
 * flag and a PaymentAccountDataBeanV3, against answers on TestBackend. The settleBankType, taken
 * from the draft JSON under accountDataV2Key or from the bean, decides which fields submit
 * demands. Each test fills fields with fill, reads the toast for the next missing one, and checks
 * the request a completed submit sends and where the form goes next. Other tests cover photo
 * recognition through pickPhoto, keeping draft data after a failed skip, and choosing a branch in
 * the region popup through pickRegion.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3;
import com.lanlazo.honey.chain.fragment.main.my.activity.v2.PaymentAccountOpenSubmitV2;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import android.graphics.Bitmap;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The required fields of the payment-account forms depend on the account type. */
@RunWith(RobolectricTestRunner.class)
public class PaymentAccountFormsTest {

    @After
    public void tearDown() {
        MerchantSession.close();
    }

    /** Taps an image slot and answers the picker with a small photo. */
    private static void pickPhoto(Activity a, int slot) throws Exception {
        // The click must start the picker for a result; getNextStartedActivityForResult returns
        // that request so the reply can be routed back to it.
        a.findViewById(slot).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // Writes a real 40 by 30 PNG into the cache directory, named after the slot id so that two
        // picks in one test use different files.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card" + slot + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The reply lists the file path under select_result as a one-item ArrayList, the form of
        // result the form reads the picked image from.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
    }

    private static void fill(Activity a, int... ids) {
        for (int id : ids) {
            ((TextView) a.findViewById(id)).setText("v" + id);
        }
    }

    @Test
    public void rejectedDraftOfANonLegalPersonCardNeedsThePayeeThenIsResubmitted() {
        // Only reApply is answered; the body of the last recorded request is checked below.
        BackendStandIn backend = TestBackend.get().answer("POST /beeToken/merchant/app/v1/merchant/fund/account/manage/reApply", null);
        MyScreens.login();
        // FragmentMy, review status 4: the rejected data goes under accountDataV2Key, then the form opens.
        UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key, "{\"settleBankType\":\"3\",\"reviewStatus\":4}");
        PaymentAccountOpenOneV44 activity = Robolectric.buildActivity(PaymentAccountOpenOneV44.class).setup().get();
        // settleBankType '3' gives the non-legal-person card, which adds the bank phone and the
        // payee fields to the required ones.
        assertEquals("对非法人私卡", ((TextView) activity.findViewById(R.id.tvShopType)).getText().toString());

        // These six fields pass validation, so the reserved bank phone is the next field to be
        // reported missing.
        fill(activity, R.id.etName, R.id.etIdCard, R.id.etIdCardTime, R.id.etOpenName, R.id.etBankCard, R.id.etBank);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("银行预留手机号不能为空", Windows.toast());

        fill(activity, R.id.etBankPhone);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("收款人名字不能为空", Windows.toast());

        // The payee's name, ID card and its validity complete the form, so submit then goes
        // through.
        fill(activity, R.id.etNameNew, R.id.etIdCardNew, R.id.etIdCardTimeNew);
        activity.findViewById(R.id.btnSubmit).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        assertEquals(PaymentAccountOpenSubmitV2.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String body = backend.requests().get(backend.requests().size() - 1).body;
        // The body keeps the type from the draft and the payee name typed into etNameNew.
        assertTrue(body, body.contains("\"settleBankType\":\"3\"") && body.contains("v" + R.id.etNameNew));
    }

    @Test
    public void chainStoreFormForACompanyAccountNeedsTheBankNameThenAddsTheStore() {
        // The chain-store add path is answered, because with flag 2 the form posts the store there
        // instead of to a fund-account path.
        BackendStandIn backend = TestBackend.get().answer("POST /beeToken/merchant/app/chain/shop/apply/v1/", null);
        MyScreens.login();
        // AddChinaStoresActivity opens the V4 form with flag 2 and its bean.
        PaymentAccountDataBeanV3 bean = new PaymentAccountDataBeanV3();
        // settleBankType '1' makes this a company account, which also requires etBankName.
        bean.setSettleBankType("1");
        Bundle extras = new Bundle();
        extras.putInt("flag", 2);
        extras.putSerializable("bean", bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentAccountOpenOneV4.class).putExtras(extras);
        PaymentAccountOpenOneV4 activity = Robolectric.buildActivity(PaymentAccountOpenOneV4.class, intent).setup().get();
        assertEquals("对公", ((TextView) activity.findViewById(R.id.tvShopType)).getText().toString());

        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("法人名字不能为空", Windows.toast());

        // With the six basic fields filled, the account name in etBankName is the only one still
        // missing.
        fill(activity, R.id.etName, R.id.etIdCard, R.id.etIdCardTime, R.id.etOpenName, R.id.etBank, R.id.etBankCard);
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals("银行名称不能为空", Windows.toast());

        fill(activity, R.id.etBankName);
        activity.findViewById(R.id.btnSubmit).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        // Result code 2 is the value that, in the chain-store test, also closes
        // AddChinaStoresActivity.
        assertEquals(2, shadowOf(activity).getResultCode());
        BackendStandIn.Request add = backend.requests().get(backend.requests().size() - 1);
        // The last request must be the store POST, with the account name in its body.
        assertEquals("POST /beeToken/merchant/app/chain/shop/apply/v1/", add.method + " " + add.path);
        assertTrue(add.body, add.body.contains("v" + R.id.etBankName));
    }

    @Test
    public void aFailedSkipKeepsTheTypeAndPhotosForTheNormalSubmit() throws Exception {
        String registered = "POST /beeToken/merchant/app/v1/merchant/merchantRegistered";
        // The skip path's request is first answered as a failure, with 500 and "busy".
        BackendStandIn backend = TestBackend.get().answer(registered, 500, "busy", null);
        MyScreens.login();
        UserManager.getInstance().putValue(HoneyConstant.accountDataV2Key,
                "{\"settleBankType\":\"1\",\"frontOfIdCard\":\"f.png\",\"backOfIdCard\":\"b.png\",\"permitForBankAccount\":\"p.png\"}");
        // flag 0 with the draft: type '1' and the three photo paths come only from the draft.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentAccountOpenOneV4.class).putExtra("flag", 0);
        PaymentAccountOpenOneV4 activity = Robolectric.buildActivity(PaymentAccountOpenOneV4.class, intent).setup().get();
        activity.findViewById(R.id.btnSkip).performClick();
        MyScreens.inPopup(activity, com.xuexiang.xui.R.id.btnSubmit).performClick();
        // Waits until the failed skip request has gone out before the form is filled for the
        // normal submit.
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> (r.method + " " + r.path).equals(registered)));
        TestBackend.drainLateAnswers();

        // The same path now answers with no body, so a request to it succeeds.
        backend.answer(registered, null);
        fill(activity, R.id.etName, R.id.etIdCard, R.id.etIdCardTime, R.id.etOpenName, R.id.etBank, R.id.etBankCard, R.id.etBankName);
        activity.findViewById(R.id.btnSubmit).performClick();
        TestBackend.idleUntil(activity::isFinishing);
        BackendStandIn.Request sent = backend.requests().get(backend.requests().size() - 1);
        // Even after the failed skip, the body must still carry type '1' and the front ID photo
        // from the draft.
        assertTrue(sent.body, sent.body.contains("\"settleBankType\":\"1\"") && sent.body.contains("\"frontOfIdCard\":\"f.png\""));
    }

    @Test
    public void bankCardAndIdCardPhotosAreEachSentToTheirOwnRecognition() throws Exception {
        BackendStandIn backend = TestBackend.get()
                .answer("POST /beeToken/merchant/common/v1/uploadFile", JsonParser.parseString("{url:'up/card.jpg'}"))
                .answer("GET /beeToken/merchant/common/v1/bank", JsonParser.parseString("{bankName:'招商银行',cardNo:'6225880011112222'}"))
                .answer("GET /beeToken/merchant/common/v1/idCard", JsonParser.parseString(
                        "{name:'张三',idCard:'330102199001011234',idCardValidDate:'2030.01.01'}"));
        MyScreens.login();
        // Storage permissions are granted before the photo slots are tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        PaymentAccountDataBeanV3 bean = new PaymentAccountDataBeanV3();
        bean.setSettleBankType("2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentAccountOpenOneV4.class)
                .putExtra("flag", 2).putExtra("bean", bean);
        PaymentAccountOpenOneV4 activity = MerchantSession.start(PaymentAccountOpenOneV4.class, intent);

        // A bank-card photo is uploaded and then recognised through the bank request, which fills
        // the bank name and card number.
        pickPhoto(activity, R.id.ivBankPositive);
        TextView bankName = activity.findViewById(R.id.etBankName);
        TestBackend.idleUntil(() -> bankName.getText().toString().equals("招商银行"));
        assertEquals("6225880011112222", ((TextView) activity.findViewById(R.id.etBankCard)).getText().toString());

        // An ID-card photo goes to the idCard request instead, which fills the name and ID number
        // into the fields and into the form's account data.
        pickPhoto(activity, R.id.ivIdCardPositive);
        TextView name = activity.findViewById(R.id.etName);
        TestBackend.idleUntil(() -> name.getText().toString().equals("张三"));
        assertEquals("330102199001011234", ((TextView) activity.findViewById(R.id.etIdCard)).getText().toString());
        assertEquals("330102199001011234", activity.getAccountData().getLegalPersonId());
        BackendStandIn.Request ocr = backend.requests().get(backend.requests().size() - 1);
        // The last request must be the ID-card recognition, which shows the second photo was not
        // sent to the bank request.
        assertEquals("/beeToken/merchant/common/v1/idCard", ocr.path);
    }

    /** Taps a row of the region and branch picker that is showing, as laid out, once its rows have arrived. */
    private static void pickRegion(int position) {
        // Runs pending main-looper work so that the popup's current content is in place before its
        // list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        TestBackend.idleUntil(() -> rows.getChildCount() > position);
        android.view.View row = rows.getChildAt(position);
        // The row must be shown and have a size, as a real tap would need.
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        // Passes the row's position as both the position and the id.
        rows.performItemClick(row, position, position);
    }

    @Test
    public void branchIsPickedByProvinceCityAndTheBankName() {
        BackendStandIn backend = TestBackend.get()
                .answer("GET /beeToken/merchant/common/v1/bankCity", JsonParser.parseString(
                        "[{id:'33',label:'浙江',children:[{id:'3301',label:'杭州'}]}]"))
                .answer("GET /beeToken/merchant/common/v1/bankBranch", JsonParser.parseString("['招商银行杭州文三路支行']"));
        MyScreens.login();
        PaymentAccountDataBeanV3 bean = new PaymentAccountDataBeanV3();
        bean.setSettleBankType("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentAccountOpenOneV4.class)
                .putExtra("flag", 2).putExtra("bean", bean);
        PaymentAccountOpenOneV4 activity = MerchantSession.start(PaymentAccountOpenOneV4.class, intent);
        // The bank name is filled first, since the branch request carries it along with the chosen
        // city id.
        fill(activity, R.id.etBankName);

        // Tapping the branch field opens the region popup, whose rows come from the bankCity
        // answer.
        activity.findViewById(R.id.etBank).performClick();
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The first pick is the province 浙江, and the second is the city 杭州 from its children, with
        // id 3301.
        pickRegion(0);
        pickRegion(0);
        TextView branch = activity.findViewById(R.id.etBank);
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("/bankBranch")));
        BackendStandIn.Request branches = backend.requests().stream().filter(r -> r.path.endsWith("/bankBranch")).findFirst().get();
        // The branch query must hold the city id 3301 and the typed bank name.
        assertTrue(branches.query, branches.query.contains("3301") && branches.query.contains("v" + R.id.etBankName));
        // The same popup now lists the branches, and picking the one row fills etBank.
        pickRegion(0);
        TestBackend.idleUntil(() -> branch.getText().toString().equals("招商银行杭州文三路支行"));
    }
}
