/*
 * Covers the monthly statistics screen. It loads the month total and a per-day list for a month
 * that defaults to the device clock's current month. Picking another month in the DateTimePopup,
 * or another store on a chain account, sends monthStatistics again with the new queryDate or
 * merchantId. Tapping a day row opens that day's bill list with the row's timestamp.
 */
package com.lanlazo.honey.chain.fragment.main.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionDayMainListActivityV2;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTjActivityTest {

    /**
     * Detaches the started screen so later tests' events do not reach it.
     */
    @After
    public void closeScreens() {
        MerchantSession.close();
    }

    @Test
    public void monthReportShowsTotalsAndDayRows() {
        String report = "GET /beeToken/merchant/app/v1/operating/report/";
        // Two day rows; only the first carries a timestamp, and the row-click check uses that one.
        BackendStandIn backend = TestBackend.get()
                .answer(report + "monthStatistics", JsonParser.parseString("{totalMoney:300,memberCount:5}"))
                .answer(report + "statisticsList", JsonParser.parseString(
                        "[{time:'12-01',totalMoney:120.5,statisticsTimeStamp:1700000000000},{time:'12-02',totalMoney:300}]"));
        MerchantSession.login("0", MerchantSession.ALL);
        // Started through MerchantSession.start so that close can find and detach it.
        HomeTjActivity activity = MerchantSession.start(HomeTjActivity.class, null);
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        // 300 is drawn with two decimals as "300.00".
        assertEquals("300.00", ((TextView) activity.findViewById(R.id.tvTotalMoney)).getText().toString());
        // The first request uses the current month as yyyy-MM, taken here from the same clock.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertTrue(backend.requests().toString().contains("monthStatistics?queryDate=" + month));

        // Layout is needed before view holders exist to click.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent day = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionDayMainListActivityV2.class.getName(), day.getComponent().getClassName());
        // The row's statisticsTimeStamp is passed through unchanged as the long extra "time".
        assertEquals(1700000000000L, day.getLongExtra("time", 0));
    }

    @Test
    public void pickedMonthReloadsTheReport() {
        BackendStandIn backend = TestBackend.get();
        MerchantSession.login("0", MerchantSession.ALL);
        HomeTjActivity activity = MerchantSession.start(HomeTjActivity.class, null);
        // The period row opens the month picker. The cast fails if any other popup was shown last.
        activity.findViewById(R.id.viewTotalTime).performClick();
        DateTimePopup picker = (DateTimePopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        picker.setSelectedDateTime("2026-03");
        picker.getContentView().findViewById(R.id.btnSubmit).performClick();
        // The label uses a year-and-month text form, while the query keeps the yyyy-MM form.
        assertEquals("2026年03月", ((TextView) activity.findViewById(R.id.tvTotalTime)).getText().toString());
        TestBackend.idleUntil(() -> backend.requests().toString().contains("monthStatistics?queryDate=2026-03"));
    }

    @Test
    public void chainAccountFiltersTheReportByStore() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/common/v1/chain/merchant/select",
                JsonParser.parseString(MerchantSession.STORES));
        MerchantSession.login("1", MerchantSession.ALL);
        HomeTjActivity activity = MerchantSession.start(HomeTjActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewAllScreening).getVisibility());
        activity.findViewById(R.id.viewScreening).performClick();
        MerchantSession.pickStore(1);
        // Both parts must appear: the month query is kept and merchantId=s2 is appended after it.
        TestBackend.idleUntil(() -> backend.requests().toString().contains("monthStatistics?queryDate=")
                && backend.requests().toString().contains("&merchantId=s2"));
    }
}
