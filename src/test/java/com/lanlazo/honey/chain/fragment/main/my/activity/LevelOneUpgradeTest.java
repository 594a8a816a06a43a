/*
 * Covers the upgrade from level 0 to 1. The first test starts at the level screen and checks that
 * its upgrade button asks for the level-one screen at step 1. The other two drive that screen
 * against answers queued on the test backend for appGetLvZero, appGetValidationMoney and
 * uploadFile. One test checks that a stored proof photo does not move past or close the bank form.
 * The other fills the bank form, reaches the proof step, and expects one photo to be posted before
 * the screen hands over to the success screen.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.HoneyConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** Level 0 to 1: the bank form needs all three fields; the transfer proof needs its one photo. */
@RunWith(RobolectricTestRunner.class)
public class LevelOneUpgradeTest {

    /**
     * Shared prefix of the merchant-apply endpoints; the backend keys each answer as the HTTP
     * method, one space, then this prefix plus the endpoint name.
     */
    private static final String APPLY = "/beeToken/merchant/app/v1/merchant/apply/";

    @Test
    public void levelScreenShowsTheMerchantAndOpensTheUpgrade() {
        BackendStandIn backend = TestBackend.get();
        // A level-0 merchant: levelId is dataVersion plus 0 and level is the string '0'.
        backend.answer("GET " + APPLY + "appGetMerchantLevel", JsonParser.parseString(
                "{levelId:" + HoneyConstant.dataVersion + ",level:'0',merchantName:'Honey Tea'}"));
        LevelQualityActivity a = Robolectric.buildActivity(LevelQualityActivity.class).setup().get();
        // The answer arrives asynchronously, so the test waits until the merchant name is on
        // screen before clicking.
        TestBackend.idleUntil(() -> "Honey Tea".equals(((TextView) a.findViewById(R.id.textName)).getText().toString()));
        Windows.click(a.findViewById(R.id.btnUpgrade));
        // The click only records a started intent under Robolectric; the upgrade screen itself is
        // never launched here.
        Intent upgrade = shadowOf(a).getNextStartedActivity();
        assertEquals(LevelQualityUpgradeLevelOneActivity.class.getName(), upgrade.getComponent().getClassName());
        // The default of 0 means a missing step extra fails this check instead of passing as 1.
        assertEquals(1, upgrade.getIntExtra("step", 0));
    }

    @Test
    public void aStoredProofOnTheBankFormLeavesTheFormOpen() throws Exception {
        TestBackend.get().answer("GET " + APPLY + "appGetLvZero", JsonParser.parseString("{id:'5',applyPicture:'up/old.jpg'}"));
        LevelQualityUpgradeLevelOneActivity a = Robolectric.buildActivity(LevelQualityUpgradeLevelOneActivity.class).setup().get();
        // merchantLevel being set shows the appGetLvZero answer was handled; answers that land
        // later are drained so that a step switch or finish they trigger happens before the
        // asserts.
        TestBackend.idleUntil(() -> a.merchantLevel != null);
        TestBackend.drainLateAnswers();
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewStep1).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void bankFormThenOnePhotoPostsTheProof() throws Exception {
        BackendStandIn backend = TestBackend.get();
        backend.answer("GET " + APPLY + "appGetLvZero", JsonParser.parseString("{id:'5'}"));
        backend.answer("GET " + APPLY + "appGetValidationMoney", JsonParser.parseString("{validationMoney:'0.37',applyId:'9'}"));
        backend.answer("POST /beeToken/merchant/common/v1/uploadFile", JsonParser.parseString("{url:'up/proof.jpg'}"));
        LevelQualityUpgradeLevelOneActivity a = Robolectric.buildActivity(LevelQualityUpgradeLevelOneActivity.class).setup().get();
        TestBackend.idleUntil(() -> a.merchantLevel != null);
        // Runs anything still posted from loading before the fields are typed, so the button state
        // below reflects only the typing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View next = a.findViewById(R.id.btnNext);
        ((EditText) a.findViewById(R.id.editAccountName)).setText("Honey Tea");
        ((EditText) a.findViewById(R.id.editBankName)).setText("杭州分行");
        // With two of the three fields filled, the next button stays disabled; the card number
        // typed next is what enables it.
        assertFalse(next.isEnabled());
        ((EditText) a.findViewById(R.id.editBankAccountCard)).setText("6222000011112222");
        assertTrue(next.isEnabled());

        Windows.click(next);
        TestBackend.idleUntil(() -> a.findViewById(R.id.viewStep2).getVisibility() == View.VISIBLE && a.adapter != null);
        // The amount shown on step 2 is the validationMoney string from the answer, unchanged.
        assertEquals("0.37", ((TextView) a.findViewById(R.id.textVerificationMoney)).getText().toString());

        // No photo is chosen yet, so submitting must send no request: the request count before and
        // after the click is compared.
        int sent = backend.requests().size();
        Windows.click(a.findViewById(com.xuexiang.xui.R.id.btnSubmit));
        assertEquals(sent, backend.requests().size());

        File photo = File.createTempFile("proof", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The photo goes straight into the adapter's list, skipping the picker; a three-byte temp
        // file is enough for the upload answer to be used.
        a.adapter.setData(new ArrayList<>(Collections.singletonList(photo.getPath())));
        Windows.click(a.findViewById(com.xuexiang.xui.R.id.btnSubmit));
        TestBackend.idleUntil(a::isFinishing);
        Intent success = shadowOf(a).getNextStartedActivity();
        assertEquals(LevelPostSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The last recorded request must be the proof post, made after the upload.
        BackendStandIn.Request proof = backend.requests().get(backend.requests().size() - 1);
        assertEquals("POST " + APPLY + "appUploadPicture", proof.method + " " + proof.path);
    }
}
