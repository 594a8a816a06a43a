package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The collection QR code: it shows the code it is given and saves it; its bills, and one day's statistics. */
@RunWith(RobolectricTestRunner.class)
public class CollectionCodeActivityTest {

    @After
    public void close() {
        MerchantSession.close();
    }

    @Test
    public void codeIsShownSavedAndLeadsToTheBills() {
        AssetTestSupport.login();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40x40 PNG is encoded as a "data:image/png;base64," URI so the screen has real
        // image bytes to decode into a drawable.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionCodeActivity.class)
                .putExtra("collection_code", "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        CollectionCodeActivity screen = MerchantSession.start(CollectionCodeActivity.class, intent);
        assertNotNull(((ImageView) screen.findViewById(R.id.imgCode)).getDrawable());

        // Saving reports success through a toast; Windows.toast() returns the latest toast's text
        // for comparison.
        Windows.click(screen.findViewById(R.id.textSave));
        assertEquals(screen.getString(R.string.pic_save_to_file_success), Windows.toast());
        Windows.click(screen.findViewById(R.id.viewCollectionBill));
        // The shadow only records the started intent, so the bill list is checked by class name
        // without being launched here.
        assertEquals(CollectionBillListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void billsShowTheirPayersAndStatisticsShowToday() {
        BackendStandIn backend = TestBackend.get();
        // Answers are registered before the screens start, so the requests they send on opening
        // find canned data; the bill group nests each payment under "children", where the payer
        // "Ann" comes from.
        backend.answer("GET /beeToken/merchant/app/v1/merchant/money/wallet/log/receivingBill", JsonParser.parseString(
                "[{groupTime:'2026-12-15',transactionNum:1,totalAmount:12,children:[{amount:12.5,createTime:'2026-12-15 10:00',payerAccount:'Ann'}]}]"));
        backend.answer("GET /beeToken/merchant/app/merchant/money/statistics", JsonParser.parseString(
                "{moneyCount:'88.00',customerCount:3,receiptCount:4,orderAveragePrice:22}"));
        AssetTestSupport.login();
        CollectionBillListActivity bills = MerchantSession.start(CollectionBillListActivity.class, null);
        // Waits until the payer's name appears anywhere in the window's view tree, which shows
        // that the list loaded and bound its rows.
        TestBackend.idleUntil(() -> AssetTestSupport.shows(bills.getWindow().getDecorView(), "Ann"));

        View openStatistics = bills.findViewById(R.id.textStatistics);
        Windows.tap(openStatistics);
        Intent next = shadowOf(bills).getNextStartedActivity();
        assertEquals(CollectionBillStatisticsActivity.class.getName(), next.getComponent().getClassName());
        // The statistics screen is started by hand from the captured intent, since the shadow does
        // not launch the activities it records.
        CollectionBillStatisticsActivity statistics = MerchantSession.start(CollectionBillStatisticsActivity.class, next);
        View root = statistics.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "88.00"));
        // receiptCount 4 from the answer must show on the screen.
        assertTrue(AssetTestSupport.shows(root, "4"));
        // Today's date is formatted yyyy-MM-dd with a fixed locale so that it matches the "date="
        // value in the statistics query.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("money/statistics") && r.query.contains("date=" + today)));
    }
}
