/*
 * Starts AppMsgListActivity with one message answered and waits for the first tab's viewPoint mark
 * to show. It then taps the clear button and waits for the mark to hide once the readAll PUT is
 * answered.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message tabs: an unread message marks its tab, and "read all" clears the mark after the server agrees. */
@RunWith(RobolectricTestRunner.class)
public class AppMsgListActivityTest {

    @After
    public void close() {
        MerchantSession.close();
    }

    @Test
    public void readAllClearsTheUnreadMark() {
        BackendStandIn backend = TestBackend.get();
        backend.answer("GET /beeToken/merchant/app/v1/merchant/information/AppListForAndroid", JsonParser.parseString(
                "{records:[{id:'m1',type:'1',typeDict:'System',informationDetail:'Stock is low',status:'1',createTime:'2026-12-15 10:00'}]}"));
        backend.answer("PUT /beeToken/merchant/app/v1/merchant/information/readAll", JsonParser.parseString("{}"));
        AssetTestSupport.login();
        AppMsgListActivity screen = MerchantSession.start(AppMsgListActivity.class, null);
        // The mark is taken once from the first title in the navigator's container and then
        // polled. It must be the same view that later hides, since the tab's view is not looked up
        // again.
        View mark = screen.navigator.getTitleContainer().getChildAt(0).findViewById(R.id.viewPoint);
        TestBackend.idleUntil(() -> mark.getVisibility() == View.VISIBLE);
        assertTrue(AssetTestSupport.shows(screen.getWindow().getDecorView(), "Stock is low"));

        Windows.click(screen.findViewById(R.id.textClear));
        TestBackend.idleUntil(() -> mark.getVisibility() == View.GONE);
        // Exactly one readAll request is allowed, so a single clear tap must send it once.
        assertEquals(1, backend.requests().stream().filter(r -> r.path.endsWith("readAll")).count());
    }
}
