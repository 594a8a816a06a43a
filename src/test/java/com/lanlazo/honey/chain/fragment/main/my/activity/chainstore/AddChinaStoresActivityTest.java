/*
 * Tests the add-store form opened with extra type 2, all against answers queued on the test
 * backend. The tests check that the submit button needs all six text fields and then a licence
 * photo, and that field focus follows the keyboard callbacks. They also check that a picked
 * licence photo is uploaded twice and read back into the form, and that the merchant type and shop
 * type are chosen from popups fed by the dictionary and the shop-type tree. Screens are built
 * directly or through MerchantSession.start, and the @After hook closes that session.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.chainstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.backend.BackendStandIn;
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

@RunWith(RobolectricTestRunner.class)
public class AddChinaStoresActivityTest {

    /**
     * Closes what MerchantSession.start opened in the tests that use it.
     */
    @After
    public void tearDown() {
        MerchantSession.close();
    }

    @Test
    public void submitNeedsTheSixFieldsThenTheLicencePhoto() {
        TestBackend.get();
        MyScreens.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddChinaStoresActivity.class).putExtra("type", 2);
        AddChinaStoresActivity activity = Robolectric.buildActivity(AddChinaStoresActivity.class, intent).setup().get();

        int[] required = {R.id.etNo, R.id.etMerchantName, R.id.etShopName, R.id.etName, R.id.etAddress, R.id.etPhone};
        // The button is checked before each field is filled, so it must stay disabled with zero to
        // five fields and become enabled only after the sixth.
        for (int id : required) {
            assertFalse(activity.findViewById(R.id.viewBtn).isEnabled());
            ((EditText) activity.findViewById(id)).setText("x1");
        }
        assertTrue(activity.findViewById(R.id.viewBtn).isEnabled());

        // Clicked directly, with no photo chosen, so only the missing-licence toast is expected.
        activity.findViewById(R.id.viewBtn).performClick();
        assertEquals("未添加营业执照图片", Windows.toast());
    }

    @Test
    public void aFieldKeepsFocusWhileTheKeyboardIsUpAndLosesItWhenTheKeyboardCloses() {
        TestBackend.get();
        MyScreens.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddChinaStoresActivity.class).putExtra("type", 2);
        AddChinaStoresActivity activity = Robolectric.buildActivity(AddChinaStoresActivity.class, intent).setup().get();
        EditText shopName = activity.findViewById(R.id.etShopName);

        assertTrue(shopName.requestFocus());
        // The keyboard callbacks are called directly with a height of 600; focus stays while it is
        // shown and is cleared when it is hidden.
        activity.onKeyboardShown(600);
        assertTrue(shopName.hasFocus());
        activity.onKeyboardHidden(600);
        assertFalse(shopName.hasFocus());
    }

    @Test
    public void licencePhotoIsUploadedTwiceThenRecognizedIntoTheForm() throws Exception {
        // answer returns the backend, so the three answers are chained: the plain upload, the
        // watermark upload and the licence recognition.
        BackendStandIn backend = TestBackend.get()
                .answer("POST /beeToken/merchant/common/v1/uploadFile", JsonParser.parseString("{url:'up/lic.jpg'}"))
                .answer("POST /beeToken/merchant/common/v1/watermarkUploadFile", JsonParser.parseString("{url:'up/lic-w.jpg'}"))
                .answer("GET /beeToken/merchant/common/v1/licenseInfo", JsonParser.parseString(
                        "{merchantName:'蜜蜂公司',businessLicenseNumber:'91330100',name:'张三',merchantType:'1',"
                                + "businessLicenseStartDate:'2020.01.01',businessLicenseEndDate:'长期'}"));
        MyScreens.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddChinaStoresActivity.class).putExtra("type", 2);
        AddChinaStoresActivity activity = MerchantSession.start(AddChinaStoresActivity.class, intent);

        // Tapping the image area records a request for a picker result, which is answered below
        // with the file.
        activity.findViewById(R.id.viewImage).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40 by 30 PNG image rather than arbitrary bytes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));

        EditText merchant = activity.findViewById(R.id.etMerchantName);
        // The recognized merchant name shows up last, so the test waits for it before checking the
        // other fields.
        TestBackend.idleUntil(() -> merchant.getText().toString().equals("蜜蜂公司"));
        assertEquals("91330100", ((EditText) activity.findViewById(R.id.etNo)).getText().toString());
        // merchantType '1' shows as '企业法人', and the type field is locked once the licence has
        // filled it.
        assertEquals("企业法人", ((TextView) activity.findViewById(R.id.tvType)).getText().toString());
        assertFalse(activity.findViewById(R.id.tvType).isEnabled());
        // The end date '长期' leads the screen to operating period type 1.
        assertEquals(1, activity.getOperatingPeriodType());
        BackendStandIn.Request ocr = backend.requests().get(backend.requests().size() - 1);
        // The recognition query must use the plain upload URL 'up/lic.jpg', not the watermark one.
        assertTrue(ocr.query, ocr.query.contains("up/lic.jpg"));
    }

    @Test
    public void merchantTypeComesFromTheDictionaryAndShopTypeFromTheTree() {
        TestBackend.get()
                .answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString(
                        "[{dictType:'merchant_type',dictList:[{id:'1',value:'企业法人'},{id:'2',value:'个体商户'}]}]"))
                .answer("GET /beeToken/merchant/app/v1/merchant/shop/shopTypeTree", JsonParser.parseString(
                        "[{id:'1',label:'餐饮',children:[{id:'11',label:'茶饮'},{id:'12',label:'火锅'}]}]"));
        MyScreens.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddChinaStoresActivity.class).putExtra("type", 2);
        AddChinaStoresActivity activity = MerchantSession.start(AddChinaStoresActivity.class, intent);
        // The dictionary has to be loaded before the type field is tapped, or the popup would have
        // no rows.
        TestBackend.idleUntil(() -> activity.getMerchantTypeDict() != null);

        View type = activity.findViewById(R.id.tvType);
        Windows.tap(type);
        MyScreens.tapPopupRow("个体商户");
        assertEquals("个体商户", ((TextView) activity.findViewById(R.id.tvType)).getText().toString());
        // Picking the row stores the dictionary id of '个体商户', which is "2".
        assertEquals("2", activity.getPaymentAccount().getMerchantType());

        View shopType = activity.findViewById(R.id.tvShopType);
        Windows.tap(shopType);
        // The shop-type tree is only fetched after the field is tapped, so the test waits for it
        // before reading the popup.
        TestBackend.idleUntil(() -> activity.getShopTypes() != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView right = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerViewRight);
        // The right list is measured and laid out by hand at 720 by 1280 so that it creates its
        // rows as children.
        right.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.AT_MOST));
        right.layout(0, 0, 720, 1280);
        // Child 1 is the second entry under the first category '餐饮', which is '火锅'.
        right.getChildAt(1).performClick();
        assertEquals("火锅", ((TextView) activity.findViewById(R.id.tvShopType)).getText().toString());
    }
}
