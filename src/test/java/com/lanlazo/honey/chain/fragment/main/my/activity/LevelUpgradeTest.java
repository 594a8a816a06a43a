/*
 * Covers the upgrades above level 1. upgradeFrom answers the level screen for a given level and
 * returns the intent its upgrade button starts. levelTwo uses that intent, with answers for the
 * level-one data, the dictionary and the upload, to open the level 1 to 2 screen. pick feeds a
 * file to a photo slot as the picker would. The tests check the photo rules of that screen and the
 * certification request it posts. They also check the level 2 and up screen's chart and apply
 * request, and the success screen both flows end on. Each test opens its screens through
 * MerchantSession.start, and the @After hook closes that session.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.http.UploadSizeLimit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Level 1 to 2: the stored industry type is preselected (the loading dialog closes again), every photo
 * slot must be filled and no photo may pass the size limit; a stored photo goes back as the server's path. Level 2 and up: the consumption chart and
 * the apply button the server allows.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelUpgradeTest {

    private static final String APPLY = "/beeToken/merchant/app/v1/merchant/apply/";

    @After
    public void close() {
        // Runs after each test so that the session opened by MerchantSession.start does not carry
        // into the next test.
        MerchantSession.close();
    }

    /** The level screen for a merchant at this level, and the upgrade screen its button asks for. */
    private static Intent upgradeFrom(BackendStandIn backend, int level) {
        // levelId is dataVersion plus the level, and level is the same number as a string; for
        // example, level 2 gives levelId dataVersion+2 and level '2'.
        backend.answer("GET " + APPLY + "appGetMerchantLevel", JsonParser.parseString(
                "{levelId:" + (HoneyConstant.dataVersion + level) + ",level:'" + level + "',merchantName:'Honey Tea'}"));
        LevelQualityActivity a = MerchantSession.start(LevelQualityActivity.class, null);
        TestBackend.idleUntil(() -> "Honey Tea".equals(((TextView) a.findViewById(R.id.textName)).getText().toString()));
        Windows.click(a.findViewById(R.id.btnUpgrade));
        // Returns the intent that was recorded, not a started screen; callers check its class and
        // start it themselves.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The level 1 to 2 screen, opened from the level screen, once the stored industry type (in this level-one answer) shows. */
    private static LevelQualityUpgradeLevelTwoActivity levelTwo(BackendStandIn backend, String levelOne) {
        // The level-one answer is queued by the caller, so each test can choose the stored type
        // and photos.
        backend.answer("GET " + APPLY + "appGetLvOne", JsonParser.parseString(levelOne));
        backend.answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString(
                "[{dictType:'industry_type',dictList:[{id:'1',value:'餐饮'},{id:'3',value:'其他'}]}]"));
        backend.answer("POST /beeToken/merchant/common/v1/uploadFile", JsonParser.parseString("{url:'up/licence.jpg'}"));
        Intent intent = upgradeFrom(backend, 1);
        assertEquals(LevelQualityUpgradeLevelTwoActivity.class.getName(), intent.getComponent().getClassName());
        // Storage read and write permissions are granted before the screen starts; pick later
        // expects a tap on a slot to have started an activity for result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LevelQualityUpgradeLevelTwoActivity a = MerchantSession.start(LevelQualityUpgradeLevelTwoActivity.class, intent);
        // The stored type 1 matches dictionary id '1', so the industry field shows '餐饮' once both
        // answers have been handled.
        TestBackend.idleUntil(() -> "餐饮".equals(((TextView) a.findViewById(R.id.textAuth)).getText().toString()));
        return a;
    }

    /** Taps a photo slot and answers the picker with this file, as the image selector does. */
    private static void pick(Activity a, int slot, File photo) {
        // Uses click, not tap, so the slot is not required to be laid out with a size.
        Windows.click(a.findViewById(slot));
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // Answers the recorded request with RESULT_OK and a select_result list holding one path,
        // which is the extra the screen reads.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
    }

    @Test
    public void levelTwoNeedsEveryPhotoWithinTheLimitThenCertifies() throws Exception {
        BackendStandIn backend = TestBackend.get();
        LevelQualityUpgradeLevelTwoActivity a = levelTwo(backend, "{type:1}");
        assertFalse(a.getLoadingDialog().isShowing());

        Windows.click(a.findViewById(R.id.btnNext));
        // With no photo in any slot, submitting only shows the select-photo toast.
        Windows.click(a.findViewById(R.id.btnSubmit));
        assertEquals(a.getString(R.string.toast_select_auth_photo), Windows.toast());

        File big = File.createTempFile("licence", ".jpg");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes the file exactly one byte over UploadSizeLimit.maxSize() without
            // writing content.
            f.setLength(UploadSizeLimit.maxSize() + 1);
        }
        pick(a, R.id.img01, big);
        assertEquals(a.getString(R.string.upload_photo_size_out_error, UploadSizeLimit.maxSizeText()), Windows.toast());
        // The oversize photo is refused, so slot 1 keeps a null tag and still counts as empty.
        assertNull(a.findViewById(R.id.img01).getTag());

        File photo = File.createTempFile("licence", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        for (int slot : new int[]{R.id.img01, R.id.img02, R.id.img03}) {
            pick(a, slot, photo);
        }
        int sent = backend.requests().size();
        // After the three slots are filled, the request count is taken just before submitting.
        Windows.click(a.findViewById(R.id.btnSubmit));
        TestBackend.idleUntil(a::isFinishing);
        assertEquals(LevelPostSuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        BackendStandIn.Request post = backend.requests().get(backend.requests().size() - 1);
        assertEquals("POST " + APPLY + "appIndustryCertification", post.method + " " + post.path);
        // Exactly four requests follow the click, and the last one is the certification post
        // checked above.
        assertEquals(sent + 4, backend.requests().size());
        // The body must carry the uploaded URL and a "type" of "2", although the level-one answer
        // stored type 1.
        assertTrue(post.body, post.body.contains("up/licence.jpg") && post.body.contains("\"type\":\"2\""));
        big.delete();
    }

    @Test
    public void levelTwoSendsTheStoredPhotoAsTheServerGaveIt() throws Exception {
        BackendStandIn backend = TestBackend.get();
        // The certification post is answered with a null body, and the screen still has to finish.
        backend.answer("POST " + APPLY + "appIndustryCertification", null);
        // Slot 1 is stored as 'p/a1.png', so only slots 2 and 3 need picking.
        LevelQualityUpgradeLevelTwoActivity a = levelTwo(backend, "{type:1,pictureOne:'p/a1.png'}");

        Windows.click(a.findViewById(R.id.btnNext));
        File photo = File.createTempFile("licence", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        pick(a, R.id.img02, photo);
        pick(a, R.id.img03, photo);
        View submit = a.findViewById(R.id.btnSubmit);
        assertTrue(submit.isShown() && submit.isEnabled() && submit.getHeight() > 0);
        Windows.click(submit);
        TestBackend.idleUntil(a::isFinishing);
        BackendStandIn.Request post = last(backend);
        assertEquals("POST " + APPLY + "appIndustryCertification", post.method + " " + post.path);
        // The photos go in slot order, with the stored path sent exactly as the server gave it and
        // the new slots carrying the upload URL.
        assertTrue(post.body, post.body.contains("[\"p/a1.png\",\"up/licence.jpg\",\"up/licence.jpg\"]"));
    }

    @Test
    public void levelTwoAndUpShowsTheChartAndAppliesWhenAllowed() {
        BackendStandIn backend = TestBackend.get();
        backend.answer("GET " + APPLY + "appGetLevelStatus", JsonParser.parseString(
                "{AccumulatedConsumptionAmount:120000,applyUpgrade:true,merchantName:'Honey Tea'}"));
        // Applying is answered with a null body, which is enough for the screen to finish.
        backend.answer("GET " + APPLY + "appApplyLevel", null);
        Intent intent = upgradeFrom(backend, 2);
        assertEquals(LevelQualityUpgradeLevelOnThreeActivity.class.getName(), intent.getComponent().getClassName());

        LevelQualityUpgradeLevelOnThreeActivity a = MerchantSession.start(LevelQualityUpgradeLevelOnThreeActivity.class, intent);
        TestBackend.idleUntil(() -> "Honey Tea".equals(((TextView) a.findViewById(R.id.textCompany)).getText().toString()));
        // The expected text is built from the level_consume_money string with "300,000", as the
        // screen formats it.
        assertEquals(a.getString(R.string.level_consume_money, "300,000"), ((TextView) a.findViewById(R.id.textConsumeMoney)).getText().toString());
        assertNotNull(((ImageView) a.findViewById(R.id.imgCur)).getDrawable());
        assertTrue(a.findViewById(R.id.btnSubmit).isEnabled());
        assertFalse(a.getLoadingDialog().isShowing());
        BackendStandIn.Request status = backend.requests().get(backend.requests().size() - 1);
        // The last request before the click is the status query; for a level-2 merchant it asks
        // for applyLevelId dataVersion+3, one above the levelId from upgradeFrom.
        assertTrue(status.query, status.query.contains("applyLevelId=" + (HoneyConstant.dataVersion + 3)));

        Windows.click(a.findViewById(R.id.btnSubmit));
        TestBackend.idleUntil(a::isFinishing);
        assertEquals(LevelPostSuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Clicking apply ends with a GET to appApplyLevel as the last request.
        assertEquals("GET " + APPLY + "appApplyLevel", last(backend).method + " " + last(backend).path);
    }

    @Test
    public void appliedLevelShowsTheSubmittedScreenWhichCloses() {
        // As the level flows open it: no title or hint extras.
        Activity done = MerchantSession.start(LevelPostSuccessActivity.class, null);
        // Without the extras, the screen falls back to its own title and a hint containing '等待审核'.
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(((TextView) done.findViewById(R.id.tvHint)).getText().toString().contains("等待审核"));
        View ok = done.findViewById(R.id.btnSubmit);
        assertTrue(ok.isShown() && ok.getHeight() > 0);
        Windows.click(ok);
        // The button click finishes the screen right away, without waiting on the looper.
        assertTrue(done.isFinishing());
    }

    /**
     * The most recent request the backend recorded; the caller has to be sure at least one was
     * made.
     */
    private static BackendStandIn.Request last(BackendStandIn backend) {
        return backend.requests().get(backend.requests().size() - 1);
    }
}
