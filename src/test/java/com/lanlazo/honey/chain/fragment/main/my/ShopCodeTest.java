/*
 * Robolectric tests of ShopCodeActivity, the shop QR-code screen. For the code cases,
 * openWithCodeAndStaff scripts the shopCode and staff-list answers before the activity is built,
 * then returns only after both answers have been applied. The tests then read the views, click
 * through the save dialogs and per-staff popups, and check toasts and the backend's recorded
 * requests. The no-code case builds the activity without scripting those answers and expects the
 * submit button to start MyCaptureActivity.
 */
package com.lanlazo.honey.chain.fragment.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopCodeActivity;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.scan.MyCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Shop QR code: a shop with a code shows it with its staff; one without offers to scan a code to bind. */
@RunWith(RobolectricTestRunner.class)
public class ShopCodeTest {

    @Test
    public void showsTheShopCodeAndStaff() {
        // One staff record is scripted, so the adapter is expected to hold exactly one item. The
        // ID label is the "ID：" prefix joined to the payNo field of the shopCode answer.
        Activity a = openWithCodeAndStaff(TestBackend.get(), "{id:'7',userName:'13812345678',nickName:'Ann'}");
        assertEquals("Honey Tea", ((TextView) a.findViewById(R.id.tvShopName)).getText().toString());
        assertEquals("ID：P100", ((TextView) a.findViewById(R.id.tvId)).getText().toString());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // When the shop has a code, hint2 is expected to be GONE rather than INVISIBLE.
        assertEquals(View.GONE, a.findViewById(R.id.hint2).getVisibility());
    }

    /**
     * The fixed screen qualifiers give the window a concrete size. The wait below counts laid-out
     * child rows, not adapter items.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void savesTheShopCodeAndAStaffMembersCode() {
        BackendStandIn backend = TestBackend.get();
        // The shop-code save and the staff-code save both receive this same data-URI image string.
        backend.answer("GET /beeToken/merchant/app/v1/merchant/shop/downloadCode", JsonParser.parseString(
                "'data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=='"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity a = openWithCodeAndStaff(backend,
                "{id:'7',userName:'13812345678',nickName:'Ann'},{id:'8',userName:'13812345679',nickName:'Bob'}");
        RecyclerView staff = a.findViewById(R.id.recyclerView);
        // Clicking a row needs that row to exist as a child view, so the test waits for both
        // children.
        TestBackend.idleUntil(() -> staff.getChildCount() == 2);

        Windows.click(a.findViewById(R.id.submit));
        // The confirm button lives in the window that the submit click raises, not in the activity
        // layout.
        Windows.click(Windows.top(a).findViewById(R.id.tvConfirm));
        assertEquals(a.getString(R.string.pic_save_to_file_success), Windows.toast());

        // The second child is the record with id 8, which the request check at the end relies on.
        Windows.click(staff.getChildAt(1));
        // The one-element array lets the wait's lambda store the window it found, because a lambda
        // can only capture effectively final locals.
        View[] clerk = {null};
        TestBackend.idleUntil(() -> (clerk[0] = Windows.top(a)).findViewById(R.id.tvKWC) != null);
        assertEquals("Bob", ((TextView) clerk[0].findViewById(com.xuexiang.xui.R.id.tvTitle)).getText().toString());
        // The toast history is cleared so that the next assertion sees the staff save's toast, not
        // the earlier shop save's toast.
        ShadowToast.reset();
        Windows.click(clerk[0].findViewById(R.id.tvKWC));
        assertEquals(a.getString(R.string.pic_save_to_file_success), Windows.toast());
        // The staff save must ask downloadCode with staffId=8, which is the id of the row that was
        // clicked.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("/shop/downloadCode") && r.query.contains("staffId=8")));
    }

    @Test
    public void withoutACodeTheButtonScansOneToBind() {
        TestBackend.get();
        // No shopCode answer is scripted here, so the screen stays in its bind state.
        Activity a = Robolectric.buildActivity(ShopCodeActivity.class).setup().get();
        a.findViewById(R.id.submit).performClick();
        assertEquals(MyCaptureActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the screen for a shop with a code and the given staff records, once both have loaded. */
    private static Activity openWithCodeAndStaff(BackendStandIn backend, String records) {
        backend.answer("GET /beeToken/merchant/app/v1/merchant/shop/shopCode", JsonParser.parseString(
                "{originalCode:'https://pay.example/c/1',payNo:'P100',shopName:'Honey Tea'}"));
        backend.answer("GET /beeToken/merchant/app/merchant/staff/v1/list", JsonParser.parseString("{records:[" + records + "]}"));
        Activity a = Robolectric.buildActivity(ShopCodeActivity.class).setup().get();
        // The submit label turning to "保存图片" shows that the shopCode answer was applied. A
        // non-null adapter shows that the staff answer arrived. The test needs both before it
        // reads any view.
        TestBackend.idleUntil(() -> "保存图片".equals(((TextView) a.findViewById(R.id.submit)).getText().toString())
                && ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter() != null);
        return a;
    }
}
