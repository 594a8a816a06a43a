package com.lanlazo.honey.chain.fragment.main.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionDayMainListActivityV2;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.testing.TestBackend;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTjActivityTest {

    @Test
    public void monthReportShowsTotalsAndDayRows() {
        String report = "GET /beeToken/merchant/app/v1/operating/report/";
        BackendStandIn backend = TestBackend.get()
                .answer(report + "monthStatistics", JsonParser.parseString("{totalMoney:300,memberCount:5}"))
                .answer(report + "statisticsList", JsonParser.parseString(
                        "[{time:'12-01',totalMoney:120.5,statisticsTimeStamp:1700000000000},{time:'12-02',totalMoney:300}]"));
        MerchantSession.login("0", MerchantSession.ALL);
        HomeTjActivity activity = Robolectric.buildActivity(HomeTjActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        assertEquals("300.00", ((TextView) activity.findViewById(R.id.tvTotalMoney)).getText().toString());
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertTrue(backend.requests().toString().contains("monthStatistics?queryDate=" + month));

        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent day = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionDayMainListActivityV2.class.getName(), day.getComponent().getClassName());
        assertEquals(1700000000000L, day.getLongExtra("time", 0));
    }
}
