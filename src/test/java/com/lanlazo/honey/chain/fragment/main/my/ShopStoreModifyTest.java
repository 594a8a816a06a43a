/*
 * Tests for ShopStoreModifyActivityV4 and the screens it leads to: the hours editor, the address
 * search, the photo crop and the shop info screen. openShop scripts the info, shopImg and
 * merchantCompetencyImg answers and starts the screen through MerchantSession. It then waits until
 * the name field shows the loaded shop name. A child screen started for a result is read from the
 * shadow and started separately with the same intent. Its result is then handed back with
 * receiveResult, so each round trip is driven by hand. The Tencent search and location calls are
 * answered by the TencentLbsStandIn shadows.
 */
package com.lanlazo.honey.chain.fragment.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.activity.SearchAddressActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreInfoActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreModifyActivityV4;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreModifyTimeActivityV4;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import me.nereo.multi_image_selector.photo.PhotoCropActivity;

/**
 * Shop edit: loads the shop, refuses empty fields with a toast, and saves the edited shop; added shop and
 * qualification photos are saved with the listed ones as the server gave them; its business
 * hours screen and its address search (Tencent's location and place search stood in for) answer back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TencentLbsStandIn.Search.class, TencentLbsStandIn.Locator.class},
        instrumentedPackages = {"com.tencent.lbssearch", "com.tencent.map.geolocation"})
public class ShopStoreModifyTest {

    // Path prefix shared by every shop endpoint that the tests script or check.
    private static final String SHOP = "/beeToken/merchant/app/v1/merchant/shop/";

    @After
    public void close() {
        // The merchant session and the static nearby and suggestion lists outlive a single test.
        // Both are cleared here so no state carries over into the next test.
        MerchantSession.close();
        TencentLbsStandIn.reset();
    }

    private static ShopStoreModifyActivityV4 openShop(BackendStandIn backend, String weekTime) {
        // "[]" lists no photos in either grid.
        return openShop(backend, weekTime, "[]");
    }

    /** The shop edit screen, the server listing these photos (a JSON array) for the shop and its qualifications. */
    private static ShopStoreModifyActivityV4 openShop(BackendStandIn backend, String weekTime, String photos) {
        // The ids m1 and s1 come back in the photo-save queries. startTime and endTime are
        // combined with weekTime to build the hours label. The weekTime text is spliced straight
        // into the JSON string.
        backend.answer("GET " + SHOP + "info", JsonParser.parseString("{merchantId:'m1',shopId:'s1',shopName:'Honey Tea',"
                + "shopIcon:'a/icon.png',shopTypeName:'茶饮',locateAddress:'西湖区',address:'文三路 1 号',"
                + "startTime:'09:00',endTime:'21:00',weekTime:'" + weekTime + "',phone:'0571-1234',shopLat:30.2,shopLnt:120.1}"));
        // The shop grid and the qualifications grid both list the same photos.
        backend.answer("GET " + SHOP + "shopImg", JsonParser.parseString(photos));
        backend.answer("GET " + SHOP + "merchantCompetencyImg", JsonParser.parseString(photos));
        ShopStoreModifyActivityV4 a = MerchantSession.start(ShopStoreModifyActivityV4.class, null);
        TestBackend.idleUntil(() -> "Honey Tea".equals(((EditText) a.findViewById(R.id.editName)).getText().toString()));
        return a;
    }

    @Test
    public void checksFieldsThenSavesTheShop() {
        BackendStandIn backend = TestBackend.get();
        Activity a = openShop(backend, "周一至周日");
        EditText name = a.findViewById(R.id.editName);
        // The hours label is weekTime, a space, then start-end: "周一至周日" with 09:00 and 21:00 gives
        // "周一至周日 09:00-21:00".
        assertEquals("周一至周日 09:00-21:00", ((TextView) a.findViewById(R.id.textStartTime)).getText().toString());

        name.setText("");
        Windows.click(a.findViewById(com.xuexiang.xui.R.id.btnSubmit));
        // Advancing the main looper clock by half a second lets work posted by the click run
        // before the toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(a.getString(R.string.hint_shopName), Windows.toast());
        ((EditText) a.findViewById(R.id.editAddress)).setText("");
        // The name is refilled after the address is cleared, so the second toast can only come
        // from the empty address.
        name.setText("Honey Tea 2");
        Windows.click(a.findViewById(com.xuexiang.xui.R.id.btnSubmit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(a.getString(R.string.hint_address), Windows.toast());

        ((EditText) a.findViewById(R.id.editAddress)).setText("文三路 2 号");
        Windows.click(a.findViewById(com.xuexiang.xui.R.id.btnSubmit));
        // With every field filled, the save goes out and the screen finishes once the answer
        // arrives.
        TestBackend.idleUntil(a::isFinishing);
        // The last recorded request is taken because the save is the final call the screen makes.
        BackendStandIn.Request put = backend.requests().get(backend.requests().size() - 1);
        assertEquals("PUT " + SHOP + "changeStoresInfo", put.method + " " + put.path);
        // The body must carry the edited name and address, along with the phone that was kept from
        // the loaded info.
        assertTrue(put.body, put.body.contains("Honey Tea 2") && put.body.contains("文三路 2 号") && put.body.contains("0571-1234"));
    }

    @Test
    public void hoursNeedTheDaysThenGoBackToTheForm() {
        // An empty weekTime opens the hours screen with no days chosen, so its first submit is
        // refused.
        Activity shop = openShop(TestBackend.get(), "");
        Windows.click(shop.findViewById(R.id.textStartTime));
        ShadowActivity.IntentForResult asked = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(ShopStoreModifyTimeActivityV4.class.getName(), asked.intent.getComponent().getClassName());
        // Robolectric does not launch the requested activity, so it is started here with the same
        // intent.
        Activity hours = MerchantSession.start(ShopStoreModifyTimeActivityV4.class, asked.intent);
        // Only the time range carries over into the hours screen, shown as start-end.
        assertEquals("09:00-21:00", ((TextView) hours.findViewById(R.id.tvTime)).getText().toString());
        hours.findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        assertEquals("营业日不能为空", Windows.toast());

        hours.findViewById(R.id.tvDay).performClick();
        // After tvWorkday is tapped, the latest dialog is fetched again, and the day choices are
        // picked in that dialog.
        Windows.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvWorkday));
        Dialog days = ShadowDialog.getLatestDialog();
        Windows.tap(days.findViewById(R.id.tv1));
        Windows.tap(days.findViewById(R.id.tv3));
        Windows.tap(days.findViewById(com.xuexiang.xui.R.id.btnSubmit));
        hours.findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        assertTrue(hours.isFinishing());
        // Handing the hours screen's result back is what updates the form's label.
        shadowOf(shop).receiveResult(asked.intent, shadowOf(hours).getResultCode(), shadowOf(hours).getResultIntent());
        // The two day taps give the joined label "周一、三", followed by the unchanged time range.
        assertEquals("周一、三 09:00-21:00", ((TextView) shop.findViewById(R.id.textStartTime)).getText().toString());
    }

    @Test
    public void withoutLocationPermissionTheAddressSearchLeadsToTheAppSettings() {
        // No location permission is granted here. The tap therefore shows LocationGrantPopup
        // instead of starting the search.
        Activity shop = openShop(TestBackend.get(), "周一至周日");
        Windows.click(shop.findViewById(R.id.textLocation));
        android.widget.PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt instanceof com.lanlazo.honey.chain.popup.LocationGrantPopup && prompt.isShowing());
        View settings = prompt.getContentView().findViewById(R.id.btnSubmit);
        Windows.tap(settings);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The popup's button opens the app's details page in system settings, and the popup is
        // expected to close.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertTrue(!prompt.isShowing());
    }

    @Test
    public void addressSearchListsNearbyThenSuggestionsAndReturnsThePick() {
        // The nearby list answers the reverse geocode, and the suggestion list answers keyword
        // searches.
        TencentLbsStandIn.nearby.add(TencentLbsStandIn.poi("西湖文化广场", "中山北路 1 号", 30.28, 120.16));
        TencentLbsStandIn.suggestions.add(TencentLbsStandIn.suggestion("文三路口", "文三路 100 号", 30.29, 120.13));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity shop = openShop(TestBackend.get(), "周一至周日");
        Windows.click(shop.findViewById(R.id.textLocation));
        ShadowActivity.IntentForResult asked = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(SearchAddressActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The shop's locateAddress is passed to the search screen as the "address" extra.
        assertEquals("西湖区", asked.intent.getStringExtra("address"));

        Activity search = MerchantSession.start(SearchAddressActivity.class, asked.intent);
        RecyclerView list = search.findViewById(R.id.recycler_view);
        // The first rows come from the nearby list that the geo2address shadow posts.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals("西湖文化广场", ((TextView) list.getChildAt(0).findViewById(R.id.textName)).getText().toString());

        ((EditText) search.findViewById(R.id.edit_search)).setText("文三");
        // After typing, the clock is advanced by half a second. The test then waits until the
        // first row is the suggestion instead of the nearby place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestBackend.idleUntil(() -> list.getChildCount() > 0
                && "文三路口".equals(((TextView) list.getChildAt(0).findViewById(R.id.textName)).getText().toString()));
        // Picking a row finishes the search screen with an address and a "latLng" extra. The form
        // copies that address into both the location text and the address field.
        list.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        shadowOf(shop).receiveResult(asked.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("文三路 100 号", ((TextView) shop.findViewById(R.id.textLocation)).getText().toString());
        assertEquals("文三路 100 号", ((EditText) shop.findViewById(R.id.editAddress)).getText().toString());
        // The latitude must be the suggestion's 30.29, compared within 1e-9.
        assertEquals(30.29, ((LatLng) shadowOf(search).getResultIntent().getParcelableExtra("latLng")).latitude, 1e-9);
    }

    @Test
    public void shopIconPhotoIsCroppedSquareToItsView() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity shop = openShop(TestBackend.get(), "周一至周日");
        View icon = shop.findViewById(R.id.viewShopIcon);
        Windows.tap(icon);
        ShadowActivity.IntentForResult picker = shadowOf(shop).getNextStartedActivityForResult();
        // A 400×300 PNG is used, so the crop has to turn a non-square image into a square one.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker is answered with "select_result" holding the one file path. The screen then
        // requests a crop.
        shadowOf(shop).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));

        // The crop screen is started from the second intent that the shop screen requested for a
        // result.
        Activity cropper = MerchantSession.start(PhotoCropActivity.class, shadowOf(shop).getNextStartedActivityForResult().intent);
        // Idling before the save lets the crop screen finish loading its image.
        shadowOf(Looper.getMainLooper()).idle();
        cropper.findViewById(me.nereo.multi_image_selector.R.id.mis_crop_act_save_fab).performClick();
        // The cropped file's Uri comes back under the "com.kevin.crop.OutputUri" extra.
        Uri cropped = shadowOf(cropper).getResultIntent().getParcelableExtra("com.kevin.crop.OutputUri");
        Bitmap result = BitmapFactory.decodeFile(cropped.getPath());
        int side = shop.findViewById(R.id.imgPhoto).getWidth();
        // A positive width shows that the image view has been laid out. Without it, the size
        // checks below would compare against zero.
        assertTrue(side > 0);
        assertEquals(side, result.getWidth());
        assertEquals(side, result.getHeight());
    }

    @Test
    public void addingShopAndQualificationPhotosKeepsTheListedOnes() throws Exception {
        BackendStandIn backend = TestBackend.get();
        // Every upload answers with the URL up/new.png. Both grid-update PUTs answer with null
        // data.
        backend.answer("POST /beeToken/merchant/common/v1/uploadFile", JsonParser.parseString("{url:'up/new.png'}"));
        backend.answer("PUT " + SHOP + "updateShopImg", null);
        backend.answer("PUT " + SHOP + "updateMerchantCompetencyImg", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each grid lists one photo, p/a1.png, so it shows that photo followed by the add cell.
        ShopStoreModifyActivityV4 shop = openShop(backend, "周一至周日", "['p/a1.png']");
        File photo = File.createTempFile("shop", ".png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The save query keeps the listed path first and appends the uploaded URL. The shop grid
        // is keyed by shopId s1, while the qualifications grid is keyed by merchantId m1 under
        // competencyImgList.
        assertEquals("shopId=s1&imgList=p/a1.png&imgList=up/new.png", addPhoto(shop, R.id.recyclerView, photo, backend, "updateShopImg"));
        assertEquals("merchantId=m1&competencyImgList=p/a1.png&competencyImgList=up/new.png",
                addPhoto(shop, R.id.recyclerViewQualifications, photo, backend, "updateMerchantCompetencyImg"));
    }

    /** Taps the add cell after the listed photo, picks this photo too, and returns the query the grid is saved with. */
    private static String addPhoto(ShopStoreModifyActivityV4 shop, int grid, File photo, BackendStandIn backend, String save) {
        RecyclerView photos = shop.findViewById(grid);
        // Two children means the listed photo plus the add cell that follows it.
        TestBackend.idleUntil(() -> photos.getChildCount() == 2);
        View plus = photos.getChildAt(1);
        Windows.tap(plus);
        ShadowActivity.IntentForResult picker = shadowOf(shop).getNextStartedActivityForResult();
        // The selector answers with its preselection (the listed photo) and the new pick.
        ArrayList<String> picked = new ArrayList<>(picker.intent.getStringArrayListExtra("default_list"));
        picked.add(photo.getPath());
        shadowOf(shop).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The test waits for the save request and for the loading dialog to close, so the save
        // flow has finished before the query is read.
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith(save)) && !shop.getLoadingDialog().isShowing());
        // The first matching request is taken; get() throws if no save was sent.
        return backend.requests().stream().filter(r -> r.path.endsWith(save)).findFirst().get().query;
    }

    @Test
    public void shopInfoQuitsTheShopAfterConfirmAndSignsOut() {
        BackendStandIn backend = TestBackend.get();
        // The info answer is minimal: the info screen only needs the fields it shows.
        backend.answer("GET " + SHOP + "info", JsonParser.parseString("{shopId:'s1',shopName:'Honey Tea',address:'文三路 1 号',phone:'0571-1234'}"));
        backend.answer("GET " + SHOP + "shopImg", JsonParser.parseString("[]"));
        backend.answer("GET " + SHOP + "merchantCompetencyImg", JsonParser.parseString("[]"));
        Activity info = MerchantSession.start(ShopStoreInfoActivity.class, null);
        TestBackend.idleUntil(() -> "Honey Tea".equals(((TextView) info.findViewById(R.id.tvStoreName)).getText().toString()));

        View quit = info.findViewById(R.id.viewExit);
        Windows.tap(quit);
        // Leaving the shop takes a confirmation in the window raised by the tap.
        Windows.click(Windows.top(info).findViewById(com.xuexiang.xui.R.id.btnSubmit));
        TestBackend.idleUntil(info::isFinishing);
        // The final request must be the DELETE to exitMerchant, which is in the staff API rather
        // than the shop API.
        assertEquals("DELETE /beeToken/merchant/app/merchant/staff/v1/exitMerchant",
                backend.requests().get(backend.requests().size() - 1).method + " " + backend.requests().get(backend.requests().size() - 1).path);
        assertEquals("你已退出店铺", Windows.toast());
    }
}
