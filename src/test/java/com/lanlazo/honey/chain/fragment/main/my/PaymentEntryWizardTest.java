/*
 * Drives the four-step merchant account-opening wizard under Robolectric against a scripted
 * backend. Each test registers canned answers on the BackendStandIn from TestBackend.get(), then
 * starts a screen, fills its views and taps. It then checks the latest toast, the next started
 * Intent or the recorded requests. Screens are chained by hand: the Intent one screen started is
 * handed to MerchantSession.start for the next. District picker results are passed back up the
 * chain with receiveResult. An answer must be registered before the action or screen start that
 * makes its request, and UserManager drafts and dictionaries are wiped around every test.
 */
package com.lanlazo.honey.chain.fragment.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.activity.PaymentAccountOpenFour;
import com.lanlazo.honey.chain.fragment.main.my.activity.PaymentAccountOpenOne;
import com.lanlazo.honey.chain.fragment.main.my.activity.PaymentAccountOpenSubmit;
import com.lanlazo.honey.chain.fragment.main.my.activity.PaymentAccountOpenSubmitFailure;
import com.lanlazo.honey.chain.fragment.main.my.activity.PaymentAccountOpenSubmitSuccess;
import com.lanlazo.honey.chain.fragment.main.my.activity.PaymentAccountOpenThree;
import com.lanlazo.honey.chain.fragment.main.my.activity.PaymentAccountOpenTwo;
import com.lanlazo.honey.chain.fragment.main.my.activity.ProvinceActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.ProvinceCityActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.ProvinceCityAreaActivity;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Entry wizard: each step names its first empty required field in a toast; step two picks the district
 * province, city, area; step four needs the photos. A submitted entry is polled: a failure offers to
 * send the photos again, a success ends the wizard.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentEntryWizardTest {

    /**
     * Base path of the entry endpoints; suffixes such as /validEmail, /hlb/area, /hlb/mcc,
     * /queryEntryStatus and an order number are appended to it, both to script answers and to
     * match recorded requests.
     */
    private static final String ENTRY = "/beeToken/merchant/app/v1/entry";

    /** UserManager keeps one preferences object for the whole JVM: each test starts as a fresh install. */
    @Before
    public void forgetDraftsAndDictionaries() {
        // accountDataKey holds the step draft that the last test reads back after a pause; the
        // quoted keys are the same names the appDict answers below use as dictType, so a
        // dictionary stored while one test runs is gone before the next starts.
        for (String key : new String[]{HoneyConstant.accountDataKey, HoneyConstant.accountDataSrcKey, "open_account_stp",
                "merchant_entry_hlb_merchant_type", "merchant_fund_entry_idtype", "merchant_hlb_settle_bank_type",
                "merchant_hlb_settlement_period", "merchant_hlb_settlement_mode", "merchant_entry_hlb_merchant_category",
                "merchant_entry_hlb_merchant_category_code"}) {
            UserManager.getInstance().remove(key);
        }
    }

    /**
     * Closes the session first and then removes the same keys again, so whatever the last screen
     * wrote on pause or finish does not reach later tests sharing the preferences.
     */
    @After
    public void close() {
        MerchantSession.close();
        forgetDraftsAndDictionaries();
    }

    /**
     * Walks steps one to four in order; every screen after the first is started from the Intent
     * the previous one produced, so a change in the extras a step passes on shows up here.
     */
    @Test
    public void laterStepsCheckTheirFieldsPickTheDistrictAndAskForThePhotos() {
        BackendStandIn backend = TestBackend.get();
        // Answered before step one is built, because building it makes the dictionary request; the
        // single merchant type offered is what tvShopType is expected to show once loaded.
        backend.answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString(
                "[{dictType:'merchant_entry_hlb_merchant_type',dictList:[{id:'1',value:'企业商户'}]},"
                        + "{dictType:'merchant_fund_entry_idtype',dictList:[{id:'1',value:'身份证'}]}]"));
        ActivityController<PaymentAccountOpenOne> one = Robolectric.buildActivity(PaymentAccountOpenOne.class).setup();
        Activity a = one.get();
        // Waits for the asynchronous dictionary answer to reach the screen before any field is
        // filled.
        TestBackend.idleUntil(() -> "企业商户".equals(((TextView) a.findViewById(R.id.tvShopType)).getText().toString()));
        ((EditText) a.findViewById(R.id.etCompanyName)).setText("Honey Tea Co");
        ((EditText) a.findViewById(R.id.etCompanyShowName)).setText("Honey Tea");
        ((EditText) a.findViewById(R.id.etName)).setText("王五");
        ((EditText) a.findViewById(R.id.etIdCard)).setText("330100199001011234");
        ((TextView) a.findViewById(R.id.tvIdCardStartTime)).setText("2020-01-01");
        ((TextView) a.findViewById(R.id.tvBusinessStartTime)).setText("2020-01-01");
        ((TextView) a.findViewById(R.id.tvBusinessEndTime)).setText("长期");
        // With every step-one field filled, Next starts step two; the field-by-field checks are in
        // stepOneNeedsEveryFieldThenOpensStepTwo.
        a.findViewById(R.id.btnNext).performClick();
        Intent toTwo = shadowOf(a).getNextStartedActivity();
        // Pausing step one, as leaving it does, lets it write its draft before step two opens;
        // stepOneIdCardEndDateTurnsOffLongTermInTheDraft reads the draft after the same pause.
        one.pause();

        Activity two = MerchantSession.start(PaymentAccountOpenTwo.class, toTwo);
        Windows.tap(two.findViewById(R.id.btnNext));
        // Step two toasts only its first empty required field: with nothing filled it is the
        // organisation code, and once that and the licence number are set it is the district.
        assertEquals("组织机构代码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) two.findViewById(R.id.etCompanyIdCard)).setText("MA1234567");
        ((EditText) two.findViewById(R.id.etBusinessLicenseNo)).setText("91330100MA1234567X");
        Windows.tap(two.findViewById(R.id.btnNext));
        assertEquals("区县编号不能为空", ShadowToast.getTextOfLatestToast());

        // Tapping the district field starts the province level; pickArea answers each level's
        // /hlb/area request with one area and taps it, and the province code '33' travels to the
        // city level as the code extra.
        Windows.tap(two.findViewById(R.id.tvDistrictNumber));
        Intent toProvince = shadowOf(two).getNextStartedActivity();
        Activity province = pickArea(backend, ProvinceActivity.class, toProvince, "{code:'33',name:'浙江省',level:'1'}");
        Intent toCity = shadowOf(province).getNextStartedActivity();
        assertEquals("33", toCity.getStringExtra("code"));
        Activity city = pickArea(backend, ProvinceCityActivity.class, toCity, "{code:'3301',name:'杭州市',level:'2'}");
        Intent toArea = shadowOf(city).getNextStartedActivity();
        Activity area = pickArea(backend, ProvinceCityAreaActivity.class, toArea, "{code:'330106',name:'西湖区',level:'3'}");
        // The area level is the last one and finishes as soon as an area is tapped, leaving the
        // pick in its result Intent.
        assertTrue(area.isFinishing());
        // Results are delivered bottom-up by hand, as the system would when each level finishes:
        // area to city, city to province, province to step two, which then joins the three names
        // with ' - '.
        shadowOf(city).receiveResult(toArea, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        shadowOf(province).receiveResult(toCity, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        shadowOf(two).receiveResult(toProvince, Activity.RESULT_OK, shadowOf(province).getResultIntent());
        assertEquals("浙江省 - 杭州市 - 西湖区", ((TextView) two.findViewById(R.id.tvDistrictNumber)).getText().toString());

        ((EditText) two.findViewById(R.id.etCorrespondenceAddress)).setText("文三路 1 号");
        ((EditText) two.findViewById(R.id.etContact)).setText("王五");
        ((EditText) two.findViewById(R.id.etContactIdCard)).setText("330100199001011234");
        ((EditText) two.findViewById(R.id.etContactPhone)).setText("13800138000");
        ((EditText) two.findViewById(R.id.etContactEmail)).setText("shop@example.com");
        // The email check is answered with no body; Next makes it with the typed email, as the
        // query assertion below shows.
        backend.answer("GET " + ENTRY + "/validEmail", null);
        // Registered before Next because step three requests these dictionaries when it starts;
        // the single settle bank type is what its tvDebitCardType is expected to show.
        backend.answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString(
                "[{dictType:'merchant_hlb_settle_bank_type',dictList:[{id:'TOPUBLIC',value:'对公'}]},"
                        + "{dictType:'merchant_hlb_settlement_period',dictList:[{id:'T1',value:'T+1'}]},"
                        + "{dictType:'merchant_hlb_settlement_mode',dictList:[{id:'AUTO',value:'自动结算'}]},"
                        + "{dictType:'merchant_entry_hlb_merchant_category',dictList:[{id:'C1',value:'餐饮'}]}]"));
        Windows.tap(two.findViewById(R.id.btnNext));
        // Step two starts step three only after the email answer is handled, so the started Intent
        // is waited for rather than read at once.
        TestBackend.idleUntil(() -> shadowOf(two).peekNextStartedActivity() != null);
        Intent toThree = shadowOf(two).getNextStartedActivity();
        // The latest recorded request is still the email check here, because step three and its
        // dictionary request have not started yet.
        assertTrue(backend.requests().get(backend.requests().size() - 1).query.contains("email=shop"));

        Activity three = MerchantSession.start(PaymentAccountOpenThree.class, toThree);
        TestBackend.idleUntil(() -> "对公".equals(((TextView) three.findViewById(R.id.tvDebitCardType)).getText().toString()));
        ((EditText) three.findViewById(R.id.etJonesLangNo)).setText("102331000013");
        ((EditText) three.findViewById(R.id.etBankName)).setText("工商银行");
        ((EditText) three.findViewById(R.id.etBranchBankName)).setText("西湖支行");
        ((EditText) three.findViewById(R.id.etBankUserName)).setText("Honey Tea Co");
        ((EditText) three.findViewById(R.id.etBankNo)).setText("6222000011112222");
        Windows.tap(three.findViewById(R.id.btnNext));
        // The bank fields alone do not pass: the business category is the first required field
        // still empty.
        assertEquals("经营类别不能为空", ShadowToast.getTextOfLatestToast());
        // The category list is requested from /hlb/mcc when the category field is tapped and
        // appears in the window on top of step three, one RecyclerView row per code.
        backend.answer("GET " + ENTRY + "/hlb/mcc", JsonParser.parseString("[{code:'5812',name:'餐馆',fullName:'餐饮-餐馆'}]"));
        Windows.tap(three.findViewById(R.id.tvBusinessCategory));
        RecyclerView categories = Windows.top(three).findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> categories.getChildCount() > 0);
        categories.getChildAt(0).performClick();
        // Picking the row fills tvIndustryTypeCode with code and fullName joined by a space
        // ('5812' and '餐饮-餐馆'), and fills tvBusinessCategory as well.
        TestBackend.idleUntil(() -> "5812 餐饮-餐馆".equals(((TextView) three.findViewById(R.id.tvIndustryTypeCode)).getText().toString()));
        assertEquals("餐饮", ((TextView) three.findViewById(R.id.tvBusinessCategory)).getText().toString());
        Windows.tap(three.findViewById(R.id.btnNext));
        Intent toFour = shadowOf(three).getNextStartedActivity();

        Activity four = MerchantSession.start(PaymentAccountOpenFour.class, toFour);
        // Step four started with no photo stops at the first missing one, the business licence,
        // and starts nothing.
        four.findViewById(R.id.btnNext).performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Follows a rejected entry round: status query, failure screen, resending photos from step
     * four in edit mode, a second status query and the success screen.
     */
    @Test
    public void failedEntrySendsThePhotosAgainThenTheStatusShowsSuccess() {
        BackendStandIn backend = TestBackend.get();
        // status '2' with stp '2' leads to the failure screen; orderNo o1 and merchantNo m1
        // reappear later in the resend body, and msg is shown on that screen.
        backend.answer("GET " + ENTRY + "/queryEntryStatus", JsonParser.parseString(
                "{status:'2',stp:'2',msg:'门头照不清晰',orderNo:'o1',merchantNo:'m1'}"));
        // As step four opens it once an entry was submitted.
        Activity submitted = MerchantSession.start(PaymentAccountOpenSubmit.class, null);
        // Tapping the result text requests the status and finishes the screen once it has started
        // the screen that matches the answer.
        submitted.findViewById(R.id.tvGerResult).performClick();
        TestBackend.idleUntil(submitted::isFinishing);
        Intent toFailure = shadowOf(submitted).getNextStartedActivity();

        Activity failure = MerchantSession.start(PaymentAccountOpenSubmitFailure.class, toFailure);
        // The rejection message from the status answer is shown after a '图片:' prefix.
        assertEquals("图片:门头照不清晰", ((TextView) failure.findViewById(R.id.tvMsg)).getText().toString());
        // Answered before resubmit is tapped: the failure screen loads entry o1 and hands its
        // photo URLs on to step four, as the s.png check in the PUT body shows.
        backend.answer("GET " + ENTRY + "/o1", JsonParser.parseString("{legalPerson:'王五',accountName:'王五',"
                + "settleBankType:'TOPRIVATE',credential:{frontOfIdCard:'f.png',backOfIdCard:'b.png',singBoard:'s.png',"
                + "interiorPhoto:'i.png',bankCard:'c.png'}}"));
        failure.findViewById(R.id.tvSubmit).performClick();
        TestBackend.idleUntil(failure::isFinishing);
        Intent toFour = shadowOf(failure).getNextStartedActivity();
        assertEquals(PaymentAccountOpenFour.class.getName(), toFour.getComponent().getClassName());

        Activity four = MerchantSession.start(PaymentAccountOpenFour.class, toFour);
        // Started from the failure screen, step four is in edit mode: its button text changes and
        // Next sends the credentials instead of a new entry.
        assertEquals("提交修改内容", ((TextView) four.findViewById(R.id.btnNext)).getText().toString());
        four.findViewById(R.id.btnNext).performClick();
        TestBackend.idleUntil(four::isFinishing);
        // The latest recorded request is the resend, made by Next before step four finished.
        BackendStandIn.Request put = backend.requests().get(backend.requests().size() - 1);
        assertEquals("PUT " + ENTRY + "/editCredential", put.method + " " + put.path);
        // The body must carry both numbers from the status answer and a photo URL from the loaded
        // entry.
        assertTrue(put.body, put.body.contains("o1") && put.body.contains("m1") && put.body.contains("s.png"));
        // After the resend, step four returns to the submitted screen so the status can be asked
        // again.
        assertEquals(PaymentAccountOpenSubmit.class.getName(), shadowOf(four).getNextStartedActivity().getComponent().getClassName());

        // status '3' is the answer that leads to the success screen.
        backend.answer("GET " + ENTRY + "/queryEntryStatus", JsonParser.parseString("{status:'3'}"));
        Activity again = MerchantSession.start(PaymentAccountOpenSubmit.class, null);
        again.findViewById(R.id.tvGerResult).performClick();
        TestBackend.idleUntil(again::isFinishing);
        Intent toSuccess = shadowOf(again).getNextStartedActivity();
        Activity success = MerchantSession.start(PaymentAccountOpenSubmitSuccess.class, toSuccess);
        // The back action on the success screen finishes it.
        success.findViewById(R.id.tvBack).performClick();
        assertTrue(success.isFinishing());
    }

    /**
     * Uploads one picked file into the licence slot, then deletes it from that slot.
     */
    @Test
    public void stepFourUploadsAPhotoIntoItsSlotAndRemovesIt() throws Exception {
        BackendStandIn backend = TestBackend.get();
        // The upload answer's url is what the slot keeps; the POST is made only after the picker
        // returns a path.
        backend.answer("POST /beeToken/merchant/common/v1/uploadFile", JsonParser.parseString("{url:'up/licence.png'}"));
        // Both storage permissions are granted first, so tapping the slot is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity four = MerchantSession.start(PaymentAccountOpenFour.class, null);
        View slot = four.findViewById(R.id.ivBusinessLicense);
        Windows.tap(slot);
        // The picker is started for a result; its request Intent is needed to route the result
        // back to step four.
        ShadowActivity.IntentForResult picker = shadowOf(four).getNextStartedActivityForResult();
        // A real 40 by 30 PNG is written to the cache dir so the returned path points at readable
        // image data.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker result carries the chosen paths as a string list under select_result; here it
        // holds one path.
        shadowOf(four).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        View remove = four.findViewById(R.id.ivCloseBusinessLicense);
        // The close icon becomes visible only once the upload answer has been handled.
        TestBackend.idleUntil(remove::isShown);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // Tapping the close icon empties the slot and hides the icon again, with no backend answer
        // registered for it.
        Windows.tap(remove);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(remove.isShown());
    }

    /**
     * The draft records idCardValidType false when a fixed ID-card end date is chosen.
     */
    @Test
    public void stepOneIdCardEndDateTurnsOffLongTermInTheDraft() {
        TestBackend.get();
        ActivityController<PaymentAccountOpenOne> one = Robolectric.buildActivity(PaymentAccountOpenOne.class).setup();
        Activity a = one.get();
        // viewTime2 selects a fixed end date and opens a date dialog in the window Windows.top
        // returns; submitting it writes a date such as 2020-01-01.
        View fixedTerm = a.findViewById(R.id.viewTime2);
        Windows.tap(fixedTerm);
        Windows.top(a).findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        assertTrue(((TextView) a.findViewById(R.id.tvIdCardEndTime)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));

        // viewTime1 switches back and clears the end date text.
        a.findViewById(R.id.viewTime1).performClick();
        assertEquals("", ((TextView) a.findViewById(R.id.tvIdCardEndTime)).getText().toString());
        // The fixed term is chosen again before the pause so the draft is written with a fixed
        // term, not the cleared one.
        fixedTerm.performClick();
        Windows.top(a).findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        one.pause();
        // The draft is stored as JSON text under accountDataKey, so the flag is checked by
        // substring.
        assertTrue(UserManager.getInstance().getValue(HoneyConstant.accountDataKey, "").toString().contains("\"idCardValidType\":false"));
    }

    /** Starts a level of the district picker as the level before does, answering its list with one area, and taps it. */
    private static Activity pickArea(BackendStandIn backend, Class<? extends Activity> screen, Intent start, String areaJson) {
        // Answered before the level starts, because each level requests /hlb/area when it opens;
        // the list holds just the one area given.
        backend.answer("GET " + ENTRY + "/hlb/area", JsonParser.parseString("[" + areaJson + "]"));
        // Fails if the previous level started some other screen than the expected one.
        assertEquals(screen.getName(), start.getComponent().getClassName());
        Activity level = MerchantSession.start(screen, start);
        RecyclerView list = level.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        // The tap goes to the row's tvTitle view, which is where the pick is taken.
        list.getChildAt(0).findViewById(com.xuexiang.xui.R.id.tvTitle).performClick();
        return level;
    }

    /**
     * Only three text fields are filled at first, so the ID card number is the first empty one
     * step one reports.
     */
    @Test
    public void stepOneNeedsEveryFieldThenOpensStepTwo() {
        BackendStandIn backend = TestBackend.get();
        backend.answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString(
                "[{dictType:'merchant_entry_hlb_merchant_type',dictList:[{id:'1',value:'企业'}]},"
                        + "{dictType:'merchant_fund_entry_idtype',dictList:[{id:'1',value:'身份证'}]}]"));
        Activity a = Robolectric.buildActivity(PaymentAccountOpenOne.class).setup().get();
        TestBackend.idleUntil(() -> "企业".equals(((TextView) a.findViewById(R.id.tvShopType)).getText().toString()));
        ((EditText) a.findViewById(R.id.etCompanyName)).setText("Honey Tea Co");
        ((EditText) a.findViewById(R.id.etCompanyShowName)).setText("Honey Tea");
        ((EditText) a.findViewById(R.id.etName)).setText("王五");
        a.findViewById(R.id.btnNext).performClick();
        assertEquals("法人身份证号不能为空", ShadowToast.getTextOfLatestToast());
        // While a field is empty, Next starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        ((EditText) a.findViewById(R.id.etIdCard)).setText("330100199001011234");
        ((TextView) a.findViewById(R.id.tvIdCardStartTime)).setText("2020-01-01");
        ((TextView) a.findViewById(R.id.tvBusinessStartTime)).setText("2020-01-01");
        a.findViewById(R.id.btnNext).performClick();
        // With the ID card and start dates filled, the end of the business term is the only field
        // left.
        assertEquals("经营期限不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.tvBusinessEndTime)).setText("长期");
        // '长期' is accepted as the end of term in place of a date, and Next now starts step two.
        a.findViewById(R.id.btnNext).performClick();
        assertEquals(PaymentAccountOpenTwo.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
