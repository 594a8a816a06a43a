/*
 * Opens the asset tab through MainActivity in a merchant session, switches the tab's pager to page
 * 1 and checks the score page. The page must show the answered current score and must have
 * requested currentIntegral. MerchantSession.close in the @After method ends the session the test
 * opens.
 */
package com.lanlazo.honey.chain.fragment.main.asset;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.MainActivity;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.event.EventBusJumpInfo;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The asset tab's score page (pager page 1): the current-score panel it loads first. */
@RunWith(RobolectricTestRunner.class)
public class FragmentScoreTest {

    @After
    public void close() {
        MerchantSession.close();
    }

    @Test
    public void scorePageShowsTheCurrentScorePanel() {
        BackendStandIn backend = TestBackend.get();
        // Only currentIntegral is answered; the name 'Honey points' and outflow 12 are the values
        // the test looks for later.
        backend.answer("GET /beeToken/merchant/app/v1/asset/integral/currentIntegral", JsonParser.parseString(
                "{releaseInteger:true,info4AndroidDTO:{assetId:'5',name:'Honey points',shortName:'HP',worth:'1',status:'2',shopStatus:'1',"
                        + "outflow:12,recycle:3,outflowCount:4,useRatio:0.25,unusedRatio:0.75,statisticsDate:'2026-12-14',validityType:'1',validityTypeDict:'Forever',appBeeShopInfoDTO:{merchantName:'Bee shop',shopLabels:[]}}}"));
        MerchantSession.login("0", MerchantSession.ALL);
        MainActivity main = MerchantSession.main();
        EventBus.getDefault().post(new EventBusJumpInfo(3, null));
        // Runs queued main-looper work so FragmentAsset is attached with a view before it is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View asset = MerchantSession.fragment(main, FragmentAsset.class).getView();
        ((ViewPager2) asset.findViewById(R.id.viewPager2)).setCurrentItem(1, false);
        View root = main.getWindow().getDecorView();
        // Waiting for the name first means the answer has been bound, so the "12" check after it
        // does not race the load.
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "Honey points"));
        assertTrue(AssetTestSupport.shows(root, "12"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("/asset/integral/currentIntegral")));
    }
}
