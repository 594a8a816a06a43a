/*
 * Exercises the share sheet that the Mine tab opens. shareSheet logs in through MerchantSession,
 * switches to tab 4, taps btnFriend in FragmentMy and returns the SharePopup, which must be
 * showing. From there the tests follow the WeChat option down to the intent the SDK starts, and
 * the copy-link option down to the clipboard. A separate test drives share.ImageUtils.toPngBytes
 * directly with a picture that cannot be compressed well.
 */
package com.lanlazo.honey.chain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.PopupWindow;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.FragmentMy;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.popup.SharePopup;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing the shop from the Mine tab: the share sheet (SharePopup) through share.* to the WeChat SDK. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @After
    public void close() {
        MerchantSession.close();
    }

    /**
     * The account details stub answers before login, so the Mine tab has a merchant name once it
     * loads.
     */
    private PopupWindow shareSheet() {
        BackendStandIn backend = TestBackend.get();
        backend.answer("GET /beeToken/merchant/app/v1/merchant/account/details", JsonParser.parseString("{merchantName:'Honey Tea'}"));
        MerchantSession.login("0", MerchantSession.ALL);
        MainActivity main = MerchantSession.main();
        MerchantSession.tapTab(main, 4);
        Windows.click(MerchantSession.fragment(main, FragmentMy.class).rootView.findViewById(R.id.btnFriend));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet instanceof SharePopup && sheet.isShowing());
        return sheet;
    }

    @Test
    public void weChatShareSendsTheShopPageToAWeChatChat() {
        PopupWindow sheet = shareSheet();
        Windows.click(sheet.getContentView().findViewById(R.id.viewWeiXin));
        // Picking an option dismisses the sheet.
        assertFalse(sheet.isShowing());
        // The WeChat SDK hands the message to WeChat's entry activity.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The message title comes from share_shop_asset_details_title, and the web page URL comes
        // from share_download_url.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_shop_asset_details_title), sent.getStringExtra("_wxobject_title"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_download_url), sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        // A default of -1 tells a missing scene extra apart from the value 0 the share must set.
        assertEquals(0, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboard() {
        PopupWindow sheet = shareSheet();
        Windows.click(sheet.getContentView().findViewById(R.id.viewLink));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the same share_download_url string that the chat share sends.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_download_url), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPictureTooBigAsPngIsStillShrunkBelowTheLimit() {
        // Noise makes a PNG of about 100 KB, over a 32 KB thumbnail limit.
        Bitmap picture = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        // A fixed seed of 7 makes the noise, and so the PNG size, the same on every run.
        java.util.Random noise = new java.util.Random(7);
        // OR-ing in 0xFF000000 keeps every pixel fully opaque, while the random bits fill the
        // colour channels.
        for (int x = 0; x < 160; x++) for (int y = 0; y < 160; y++) picture.setPixel(x, y, 0xFF000000 | noise.nextInt());
        // 160 × 160 = 25,600 pixels at 4 bytes each is 102,400 raw bytes, against a limit of 32 ×
        // 1024 = 32,768.
        byte[] bytes = share.ImageUtils.toPngBytes(picture, 32 * 1024);
        // A null result also fails, so the method has to return some bytes within the limit.
        assertTrue(bytes != null && bytes.length <= 32 * 1024);
    }
}
