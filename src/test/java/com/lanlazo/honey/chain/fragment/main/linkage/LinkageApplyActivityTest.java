/*
 * Drives the linkage application screen through its whole flow against canned backend answers,
 * opening it either bare or with an assetId extra. openForAsset loads the other shop's asset and
 * waits for it to render, pickMyAsset then answers the own-asset list and chooses its only row,
 * and pickDate confirms the date picker without changing it. Tests call these helpers in that
 * order, because the own-asset list needs the other side chosen first. Each test starts with a
 * saved user token and checks toasts, popups, the apply button's enabled state and the requests
 * sent.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Apply for a linkage (LinkageApplyActivity), started as ShopLinkageHelper starts it: with or without assetId. */
@RunWith(RobolectricTestRunner.class)
public class LinkageApplyActivityTest {
    /**
     * Base path shared by every linkage endpoint; request keys are "METHOD path", with sub-paths
     * appended to this.
     */
    private static final String APP = "/beeToken/merchant/app/v1/merchant/linkage";
    private BackendStandIn backend;
    private Application app;

    @Before
    public void signIn() {
        TestBackend.allowClicks();
        backend = TestBackend.get();
        app = RuntimeEnvironment.getApplication();
        // Every test runs as a user whose token is saved before any screen opens.
        UserBean user = new UserBean();
        user.setToken("token-1");
        UserManager.saveUser(user);
    }

    /** ButterKnife's click debouncer lets the next click through only after the main looper ran. */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastText() {
        return ShadowToast.getTextOfLatestToast();
    }

    private LinkageApplyActivity openForAsset(String otherType) {
        // The other shop's asset, of the type the caller gives, is answered before the screen
        // starts, so the lookup for assetId a1 finds it.
        backend.answer("GET " + APP + "/canLinkageAssetInfo", JsonParser.parseString("{\"allianceMerchantAssetId\":\"a1\","
                + "\"allianceMerchantId\":\"m2\",\"allianceMerchantName\":\"Shop B\",\"allianceMerchantAssetName\":\"Beans\","
                + "\"allianceMerchantAssetType\":\"" + otherType + "\",\"allianceMerchantWorth\":\"2\",\"allianceMerchantValidityType\":\"1\"}"));
        Intent intent = new Intent(app, LinkageApplyActivity.class).putExtra("assetId", "a1");
        LinkageApplyActivity activity = Robolectric.buildActivity(LinkageApplyActivity.class, intent).setup().get();
        TextView shop = activity.findViewById(R.id.textOtherShopName);
        // Waiting for "Shop B" on screen proves the asynchronous answer was parsed and bound, not
        // merely requested.
        TestBackend.idleUntil(() -> "Shop B".contentEquals(shop.getText()));
        return activity;
    }

    private void pickMyAsset(LinkageApplyActivity activity, String myType) {
        // One own asset, b1, whose type the caller chooses so tests can pair it with the other
        // side's type.
        backend.answer("GET " + APP + "/linkageAssetDownSelect", JsonParser.parseString("[{\"id\":\"b1\",\"value\":\"My ticket\","
                + "\"assetInfo\":{\"assetType\":\"" + myType + "\",\"assetWorth\":10,\"validityType\":\"1\"}}]"));
        click(activity.findViewById(R.id.viewMyAsset));
        // The list popup is ready only once it is showing and its content holds the listView; an
        // earlier lookup could hit a popup that is not built yet.
        TestBackend.idleUntil(() -> {
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.listView) != null;
        });
        ListView list = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        // Rows appear only after layout, so the wait comes before any row is read.
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        android.view.View row = list.getChildAt(0);
        // The row must be shown with a non-zero size, so the click below matches what a user could
        // actually tap.
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        // Choosing row 0 selects b1, the only entry answered above.
        list.performItemClick(row, 0, 0);
    }

    private void pickDate(LinkageApplyActivity activity, int viewId) {
        click(activity.findViewById(viewId));
        // A second idle lets the picker popup finish appearing before its confirm button is
        // pressed; confirming without moving the wheels keeps the default date, which the apply
        // test shows is today.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void theOtherSideMustBeChosenFirst() {
        // Opened without assetId, so no other asset is chosen yet.
        LinkageApplyActivity activity = Robolectric.buildActivity(LinkageApplyActivity.class, new Intent(app, LinkageApplyActivity.class)).setup().get();
        click(activity.findViewById(R.id.viewOtherAsset));
        assertEquals(app.getString(R.string.please_select_shop), toastText());
        // The own asset is refused too while the other side is empty, each tap giving its own
        // toast.
        click(activity.findViewById(R.id.viewMyAsset));
        assertEquals(app.getString(R.string.please_select_linkageAsset), toastText());
    }

    @Test
    public void noAssetOfMineShowsThePublishPopup() {
        LinkageApplyActivity activity = openForAsset("1");
        // An empty own-asset list, with the other side of type 1 already chosen.
        backend.answer("GET " + APP + "/linkageAssetDownSelect", JsonParser.parseString("[]"));
        click(activity.findViewById(R.id.viewMyAsset));
        TestBackend.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        // The own-asset query carries the other side's asset type, here 1 from openForAsset.
        assertTrue(backend.requests().toString().contains("linkageAssetDownSelect?assetType=1"));
        assertEquals(app.getString(R.string.pop_linkage_asset_count_null_msg),
                ((TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.textMsg)).getText().toString());
    }

    @Test
    public void ticketForTicketIsRefused() {
        // Both sides are of type 2, so picking the own asset is rejected with a toast instead of
        // being accepted.
        LinkageApplyActivity activity = openForAsset("2");
        pickMyAsset(activity, "2");
        assertEquals(app.getString(R.string.ticket_to_ticket_not_linkage), toastText());
    }

    @Test
    public void applyNeedsAssetDatesAndChoiceThenOpensSuccess() {
        LinkageApplyActivity activity = openForAsset("1");
        pickMyAsset(activity, "2");
        TextView apply = activity.findViewById(R.id.btnApply);
        // The asset pair alone does not enable applying.
        assertFalse(apply.isEnabled());
        pickDate(activity, R.id.viewStartTime);
        pickDate(activity, R.id.viewEndTime);
        // Uses the same date pattern as the screen, so the prefix check ignores any time part
        // after the date.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertTrue(((TextView) activity.findViewById(R.id.textStartTime)).getText().toString().startsWith(today));
        // Both dates are set but there is still no yes/no choice, so applying stays off; checking
        // radioConnectYes supplies the last missing input.
        assertFalse(apply.isEnabled());
        ((RadioButton) activity.findViewById(R.id.radioConnectYes)).setChecked(true);
        assertTrue(apply.isEnabled());

        // A POST to the bare path creates the linkage; its fields are what the success screen is
        // fed.
        backend.answer("POST " + APP, JsonParser.parseString("{\"id\":\"l9\",\"allianceMerchantName\":\"Shop B\","
                + "\"allianceMerchantAssetName\":\"Beans\",\"allianceMerchantAssetType\":\"1\",\"allianceMerchantValidityType\":\"1\","
                + "\"sponsorMerchantAssetName\":\"My ticket\",\"sponsorMerchantAssetType\":\"2\",\"sponsorMerchantValidityType\":\"1\"}"));
        click(apply);
        // The screen finishes after a successful apply, which shows the response was handled.
        TestBackend.idleUntil(() -> activity.isFinishing());
        // The trailing space after the path matches only a POST to APP itself, not to a sub-path;
        // the body must pair own asset b1 with other asset a1.
        assertTrue(backend.requests().stream().anyMatch(r -> r.toString().startsWith("POST " + APP + " ")
                && r.body.contains("\"sponsorMerchantAssetId\":\"b1\"") && r.body.contains("\"allianceMerchantAssetId\":\"a1\"")));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkageApplySuccessActivity.class.getName(), next.getComponent().getClassName());
        // The success screen is started from the intent the apply screen launched, and must show
        // the other asset's name "Beans".
        LinkageApplySuccessActivity success = Robolectric.buildActivity(LinkageApplySuccessActivity.class, next).setup().get();
        assertEquals("Beans", ((TextView) success.findViewById(R.id.textOtherName)).getText().toString());
    }

    @Test
    public void tapOnTheRatioKeepsIt() {
        LinkageApplyActivity activity = openForAsset("1");
        pickMyAsset(activity, "2");
        shadowOf(Looper.getMainLooper()).idle();
        TextView ratio = activity.findViewById(R.id.editAssetLinkageValue1_2);
        // After picking, the ratio field starts at 1.
        assertEquals("1", ratio.getText().toString());
        // A touch event, unlike setting focus directly, runs the field's touch handling; the field
        // must gain focus and keep its text unchanged.
        Windows.touch(ratio);
        assertTrue(ratio.isFocused());
        assertEquals("1", ratio.getText().toString());
    }
}
