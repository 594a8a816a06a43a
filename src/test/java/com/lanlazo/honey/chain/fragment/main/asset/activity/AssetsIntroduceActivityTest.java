package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.HoneyConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Editing an asset's introduction and photos, opened as the score details open it (request 32769). */
@RunWith(RobolectricTestRunner.class)
public class AssetsIntroduceActivityTest {

    private BackendStandIn backend;

    @Before
    public void login() {
        backend = TestBackend.get();
        AssetTestSupport.login();
    }

    @After
    public void close() {
        MerchantSession.close();
    }

    /**
     * Opens the screen the way the score details open it: asset "a1", the score introduce type,
     * the text "Sweet" and an empty photo list, so the photo grid starts with nothing but its add
     * cell.
     */
    private static AssetsIntroduceActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetsIntroduceActivity.class)
                .putExtra("assetId", "a1")
                .putExtra("introduce_type", HoneyConstant.IntroduceType.score)
                .putExtra("introduce_value", "Sweet")
                .putStringArrayListExtra("imgList", new ArrayList<>());
        return MerchantSession.start(AssetsIntroduceActivity.class, intent);
    }

    @Test
    public void aPickedPhotoIsUploadedThenTheIntroductionIsSaved() throws Exception {
        // The upload answer must be registered before the photo is picked; its url "img/a.png" is
        // what the save request later carries, form-encoded as "img%2Fa.png".
        backend.answer("POST /beeToken/merchant/common/v1/uploadFile", JsonParser.parseString("{url:'img/a.png'}"));
        // Storage permissions are granted up front, so the click on the add cell is expected to
        // start the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AssetsIntroduceActivity screen = open();
        assertEquals("Sweet", ((EditText) screen.findViewById(R.id.editAssetIntroduce)).getText().toString());
        RecyclerView photos = screen.findViewById(R.id.recyclerViewPhoto);
        // One child means only the add cell is present, because imgList was empty.
        TestBackend.idleUntil(() -> photos.getChildCount() == 1);

        photos.getChildAt(0).performClick();
        // The picker request is captured so its result can be delivered back under the same
        // intent.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's answer lists the temp file's path under "select_result"; after the upload
        // the grid holds two children, the photo and the add cell.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        TestBackend.idleUntil(() -> photos.getChildCount() == 2);

        ((EditText) screen.findViewById(R.id.editAssetIntroduce)).setText("Sweet honey");
        Windows.click(screen.findViewById(R.id.btnSave));
        TestBackend.idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The save body is form-encoded: the space in "Sweet honey" becomes "%20" and the slash in
        // the uploaded path becomes "%2F".
        String body = backend.requests().stream().filter(r -> r.path.endsWith("asset/integral/introduced")).findFirst().get().body;
        assertTrue(body, body.contains("assetId=a1") && body.contains("assetIntroduce=Sweet%20honey") && body.contains("assetImg=img%2Fa.png"));
    }

    @Test
    public void closingAsksFirstAndConfirmingLeaves() {
        AssetsIntroduceActivity screen = open();
        // Tapping close only shows the popup; the screen must still be open until the popup is
        // confirmed.
        Windows.click(screen.findViewById(R.id.viewClose));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing() && !screen.isFinishing());
        // The confirm button is the popup library's btnSubmit.
        View leave = popup.getContentView().findViewById(com.xuexiang.xui.R.id.btnSubmit);
        Windows.tap(leave);
        assertTrue(screen.isFinishing());
    }
}
