/*
 * Checks the path from the marketing screen to the group-buy list. The status request answered
 * with 1 hides tvDYTG, and the viewDYTG tap then starts StoresBulkActivity. That screen's first
 * list request must ask for page one with twenty per page. The started intent is replayed into a
 * new StoresBulkActivity so that its list request actually happens.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.my.activity.MyScreens;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketingManagementActivityTest {

    @Test
    public void approvedDouyinOpensTheGroupBuyListWhichLoadsPageOne() {
        BackendStandIn backend = TestBackend.get()
                .answer("GET /beeToken/merchant/app/merchant/groupon/v1/grouponStatus", new JsonPrimitive("1"))
                .answer("GET /beeToken/merchant/app/merchant/groupon/v1/list", JsonParser.parseString("{records:[]}"));
        MyScreens.login();
        MarketingManagementActivity activity = Robolectric.buildActivity(MarketingManagementActivity.class).setup().get();
        // Waiting for tvDYTG to go GONE confirms the status answer has been applied before the
        // tap.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.tvDYTG).getVisibility() == View.GONE);

        activity.findViewById(R.id.viewDYTG).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoresBulkActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(StoresBulkActivity.class, next).setup();
        // The list request is found by path suffix rather than by position, because the request
        // log also holds the earlier status request.
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("/groupon/v1/list")));
        BackendStandIn.Request list = backend.requests().stream().filter(r -> r.path.endsWith("/groupon/v1/list")).findFirst().get();
        // The query doubles as the failure message, so a wrong paging shows what was actually
        // sent.
        assertTrue(list.query, list.query.contains("pageNum=1") && list.query.contains("pageSize=20"));
    }
}
