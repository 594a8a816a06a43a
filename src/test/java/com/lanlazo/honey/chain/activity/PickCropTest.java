/*
 * Follows one shop photo from the shop edit screen all the way to the upload. The test stubs the
 * three shop GETs and opens ShopStoreModifyActivityV4, then taps the shop icon to start the image
 * picker. It feeds back a real PNG written to the cache directory, runs the crop activity that
 * follows and sends its result back. Submitting then must upload the cropped file. Each result is
 * sent back by hand with receiveResult, so the order of the steps matches the order of activity
 * starts.
 */
package com.lanlazo.honey.chain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreModifyActivityV4;
import com.lanlazo.honey.chain.testing.TestBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.nereo.multi_image_selector.photo.PhotoCropActivity;

/** Pick and crop a shop photo (PickCropHandler, CropHelper, PhotoCropActivity) from the shop edit screen. */
@RunWith(RobolectricTestRunner.class)
public class PickCropTest {

    /**
     * Common prefix of the three shop endpoints stubbed below.
     */
    private static final String SHOP = "/beeToken/merchant/app/v1/merchant/shop/";

    @After
    public void close() {
        MerchantSession.close();
    }

    @Test
    public void pickedPhotoIsCroppedThenUploadedOnSave() throws IOException {
        BackendStandIn backend = TestBackend.get();
        // JsonParser.parseString reads leniently, which lets the reply use unquoted keys and
        // single-quoted values.
        backend.answer("GET " + SHOP + "info", JsonParser.parseString("{merchantId:'m1',shopId:'s1',shopName:'Honey Tea',"
                + "locateAddress:'西湖区',address:'文三路 1 号',startTime:'09:00',endTime:'21:00',weekTime:'周一至周日',phone:'0571-1234'}"));
        backend.answer("GET " + SHOP + "shopImg", JsonParser.parseString("[]"));
        backend.answer("GET " + SHOP + "merchantCompetencyImg", JsonParser.parseString("[]"));
        // Storage permissions are granted before the icon tap, so the picker starts straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ShopStoreModifyActivityV4 shop = MerchantSession.start(ShopStoreModifyActivityV4.class, null);
        // Waits for the info, shopImg and merchantCompetencyImg requests, three in all, before
        // touching the screen.
        TestBackend.idleUntil(() -> backend.requests().size() >= 3);

        Windows.click(shop.findViewById(R.id.viewShopIcon));
        ShadowActivity.IntentForResult picker = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker runs under request code 1, which receiveResult uses to route the answer back.
        assertEquals(1, picker.requestCode);

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 400 by 300 PNG so the crop step has an image file on disk to read.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer is a select_result list holding the single file path.
        shadowOf(shop).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        ShadowActivity.IntentForResult crop = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(PhotoCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen runs under request code 69.
        assertEquals(69, crop.requestCode);

        PhotoCropActivity cropper = MerchantSession.start(PhotoCropActivity.class, crop.intent);
        // Lets the crop view load the image before save is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        cropper.findViewById(me.nereo.multi_image_selector.R.id.mis_crop_act_save_fab).performClick();
        assertTrue(cropper.isFinishing());
        // The crop result carries its output file as a Uri extra, and the file must be non-empty.
        Uri cropped = shadowOf(cropper).getResultIntent().getParcelableExtra("com.kevin.crop.OutputUri");
        assertTrue(new File(cropped.getPath()).length() > 0);
        // Hands the crop activity's own result code and intent back to the shop screen, as the
        // system would.
        shadowOf(shop).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The upload stub is registered only now, after the crop has finished.
        backend.answer("POST /beeToken/merchant/common/v1/uploadFile", JsonParser.parseString("{url:'a/icon.jpg'}"));
        Windows.click(shop.findViewById(com.xuexiang.xui.R.id.btnSubmit));
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("/uploadFile")));
        BackendStandIn.Request upload = backend.requests().stream().filter(r -> r.path.endsWith("/uploadFile")).findFirst().get();
        // The body must name the cropped output file and not picked.png, which shows the crop
        // result is what gets uploaded.
        assertTrue(upload.body.contains(new File(cropped.getPath()).getName()));
    }
}
