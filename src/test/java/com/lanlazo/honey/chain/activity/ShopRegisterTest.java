/*
 * Robolectric tests drive ShopRegisterActivity, started with a phone extra, against the shared
 * TestBackend. Each test builds its own activity controller, sets or reads backend requests, and
 * pumps the main looper until a condition holds. It then tears the controller down through pause,
 * stop and destroy. The tests cover when Next is enabled, the draft save on stop, picking the
 * founding date again, the credit-code hint after a failed draft load, focus while the keyboard
 * shows, and a shop-type pick in a two-list popup that lets Next open the payment-account step.
 */
package com.lanlazo.honey.chain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountOpenOneV4;
import com.lanlazo.honey.chain.testing.TestBackend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Merchant registration step 1, as sign-in opens it for an unregistered phone. */
@RunWith(RobolectricTestRunner.class)
public class ShopRegisterTest {

    @Test
    public void requiredFieldsThenDraftKept() {
        BackendStandIn backend = TestBackend.get();
        ActivityController<ShopRegisterActivity> controller = Robolectric
                .buildActivity(ShopRegisterActivity.class, new Intent().putExtra("phone", "13812345678")).setup().visible();
        ShopRegisterActivity screen = controller.get();
        // Next starts disabled while every field is still empty.
        assertFalse(screen.findViewById(R.id.viewBtn).isEnabled());
        // Each of the six text fields gets a distinct value, "x" followed by its id, so the shop
        // name can be found again later in the saved draft body.
        int[] fields = {R.id.etNo, R.id.etMerchantName, R.id.etShopName, R.id.etName, R.id.etPhone, R.id.etAddress};
        for (int id : fields) {
            ((EditText) screen.findViewById(id)).setText("x" + id);
        }
        assertTrue(screen.findViewById(R.id.viewBtn).isEnabled());
        // Text in all six fields is not enough to go on: the click is refused with a toast saying
        // the business-licence image has not been added.
        screen.findViewById(R.id.viewBtn).performClick();
        assertEquals("未添加营业执照图片", ShadowToast.getTextOfLatestToast());

        // Pausing and stopping the screen is what sends the draft save, so the test waits for a
        // POST to show up among the recorded requests.
        controller.pause().stop();
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.method.equals("POST")));
        // The first POST must be the draft cache call, and its body must carry the shop name typed
        // above, so a form left part way keeps what was entered.
        BackendStandIn.Request draft = backend.requests().stream().filter(r -> r.method.equals("POST")).findFirst().get();
        assertEquals("/beeToken/merchant/app/v1/merchant/cacheMerchantRegistered", draft.path);
        assertTrue(draft.body.contains("x" + R.id.etShopName));
        controller.destroy();
    }

    @Test
    public void foundingDateCanBePickedAgain() {
        TestBackend.get();
        ActivityController<ShopRegisterActivity> controller = Robolectric
                .buildActivity(ShopRegisterActivity.class, new Intent().putExtra("phone", "13812345678")).setup().visible();
        ShopRegisterActivity screen = controller.get();
        TextView founded = screen.findViewById(R.id.tvCreateTime);
        // Tapping the founding-date field opens a date picker window; confirming it unchanged
        // writes the current date in yyyy.MM.dd form.
        Windows.tap(founded);
        Windows.click(Windows.top(screen).findViewById(com.xuexiang.xui.R.id.btnSubmit));
        // The expected text uses the same pattern and Locale.CHINA as the date the screen writes.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date());
        assertEquals(today, founded.getText().toString());

        // A second click on the filled field must open the picker again, and confirming keeps the
        // same date, so the picker is not limited to the first pick.
        Windows.click(founded);
        Windows.click(Windows.top(screen).findViewById(com.xuexiang.xui.R.id.btnSubmit));
        assertEquals(today, founded.getText().toString());
        controller.pause().stop().destroy();
    }

    /** A draft load refused over the credit code marks that field, although its layout gives no underline colours. */
    @Test
    public void creditCodeErrorMarksTheField() {
        BackendStandIn backend = TestBackend.get();
        // The draft GET is answered with status 500 and a message about the unified social credit
        // code format; the screen is expected to turn this into the hint under the credit-code
        // field.
        backend.answer("GET /beeToken/merchant/app/v1/merchant/cacheMerchantRegistered", 500, "统一社会信用代码格式有误", null);
        ActivityController<ShopRegisterActivity> controller = Robolectric
                .buildActivity(ShopRegisterActivity.class, new Intent().putExtra("phone", "13812345678")).setup().visible();
        ShopRegisterActivity screen = controller.get();
        // contentEquals compares against the CharSequence from getText; the loop idles until the
        // hint shows the credit-code error text.
        TestBackend.idleUntil(() -> "统一社会信用代码错误".contentEquals(((TextView) screen.findViewById(R.id.tvHintNo)).getText()));
        // Next is still enabled after the failed load, so the error marks the field without
        // locking the form.
        assertTrue(screen.findViewById(R.id.viewBtn).isEnabled());
        controller.pause().stop().destroy();
    }

    /** A field keeps its focus while the keyboard is open, so typing reaches it; closing the keyboard clears it. */
    @Test
    public void aFieldKeepsFocusWhileTheKeyboardIsShown() {
        TestBackend.get();
        ActivityController<ShopRegisterActivity> controller = Robolectric
                .buildActivity(ShopRegisterActivity.class, new Intent().putExtra("phone", "13812345678")).setup().visible();
        ShopRegisterActivity activity = controller.get();
        EditText shopName = activity.findViewById(R.id.etShopName);
        // requestFocus must succeed, which shows the field can take focus in the visible layout.
        assertTrue(shopName.requestFocus());
        // The keyboard callbacks are called directly with a height of 600 instead of through a
        // real soft keyboard.
        activity.onKeyboardShown(600);
        assertTrue(shopName.hasFocus());
        activity.onKeyboardHidden(600);
        assertFalse(shopName.hasFocus());
        controller.pause().stop().destroy();
    }

    /** A draft complete but for the shop type: the type is picked in the popup's two lists, then Next goes on. */
    @Test
    public void shopTypePickedInBothListsThenNextGoesOn() {
        BackendStandIn backend = TestBackend.get();
        // The draft's data property is a string holding lenient JSON, with single quotes and
        // unquoted keys, and it has no shop type.
        JsonObject draft = new JsonObject();
        draft.addProperty("data", "{businessLicenseImg:'lic.png',businessLicenseNumber:'9131',merchantName:'Bee Co',name:'Li',"
                + "address:'Road 1',merchantType:'1',businessLicenseStartDate:'2020.01.02',businessLicenseEndDate:'长期',"
                + "shopName:'Bee',shopTopImg:'top.png',legalPersonPhone:'13812345678'}");
        backend.answer("GET /beeToken/merchant/app/v1/merchant/cacheMerchantRegistered", draft);
        // The type tree has two top-level groups, with one child in the first and two in the
        // second; the popup steps below pick the second group and then its second child.
        backend.answer("GET /beeToken/merchant/app/v1/merchant/shop/shopTypeTree", JsonParser.parseString(
                "[{id:'1',label:'餐饮',children:[{id:'11',label:'火锅'}]},{id:'2',label:'零售',children:[{id:'21',label:'便利店'},{id:'22',label:'超市'}]}]"));
        ActivityController<ShopRegisterActivity> controller = Robolectric
                .buildActivity(ShopRegisterActivity.class, new Intent().putExtra("phone", "13812345678")).setup().visible();
        ShopRegisterActivity screen = controller.get();
        // Waiting for the draft's shop name shows the draft has been applied before the type is
        // picked.
        TestBackend.idleUntil(() -> "Bee".contentEquals(((TextView) screen.findViewById(R.id.etShopName)).getText()));

        TextView shopType = screen.findViewById(R.id.tvShopType);
        Windows.tap(shopType);
        // The content of the popup opened from the type field holds the left group list and the
        // right child list.
        View popup = Windows.popup(android.widget.PopupWindow.class).getContentView();
        // The group tap fills the right list with that group's children, so the child row is
        // looked up only after it.
        Windows.tap(row(popup, R.id.recyclerViewLeft, "零售"));
        Windows.tap(row(popup, R.id.recyclerViewRight, "超市"));
        // The type field shows the child's label, not the group's.
        assertEquals("超市", shopType.getText().toString());

        // With the draft complete and a type chosen, Next starts the payment-account opening step.
        Windows.tap(screen.findViewById(R.id.viewBtn));
        assertEquals(PaymentAccountOpenOneV4.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /**
     * Finds the row of a popup list whose title text equals the given text, and fails the test
     * with an AssertionError when no row matches.
     */
    private static View row(View popup, int listId, String text) {
        // The main looper is idled first so the RecyclerView lays out rows for data set by the
        // previous tap.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = popup.findViewById(listId);
        // Only child views attached to the list are searched, so a row scrolled out of view is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(com.xuexiang.xui.R.id.tvTitle);
            if (text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
