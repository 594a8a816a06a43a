/*
 * Tests where a scanned code leads, one test per jump type. The scan helper fixes the order of
 * steps: register the parse answer, log in (which clears earlier screens), start MainActivity, tap
 * scan, then feed the code back as the scanner's result. awaitStart idles until some activity
 * start shows up and returns its intent. For payment codes, the cardAdd permission decides whether
 * the account-review request is made at all.
 */
package com.lanlazo.honey.chain.fragment.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.MainActivity;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffSubmit3Activity;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.fragment.main.my.activity.v2.PaymentCodeBinding;
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.VipCardHeXiaoActivity;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab's scan button: the scanner's code goes to parseQrCode and the jump type picks the next screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanRouteTest {

    /**
     * Lets pending answers arrive, then detaches this test's screens from EventBus and
     * ActivityStack.
     */
    @After
    public void closeScreens() {
        MerchantSession.close();
    }

    private static final String PARSE = "GET /beeToken/merchant/app/v1/merchant/money/wallet/parseQrCode";

    /**
     * The answer must be registered before the tap: the scanner result "QR-1" triggers the parse
     * request right away.
     */
    private MainActivity scan(BackendStandIn backend, String permissions, String parsed) {
        backend.answer(PARSE, JsonParser.parseString(parsed));
        MerchantSession.login("0", permissions);
        MainActivity activity = MerchantSession.main();
        android.view.View scan = MerchantSession.fragment(activity, FragmentHome.class).rootView.findViewById(R.id.ivScan);
        Windows.tap(scan);
        MerchantSession.scanned(activity, "QR-1");
        return activity;
    }

    /**
     * A one-element array holds the intent because the lambda cannot assign a local variable. The
     * returned intent is already taken off the queue.
     */
    private static Intent awaitStart(MainActivity activity) {
        Intent[] next = {null};
        TestBackend.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void cardCodeOpensCardWriteOff() {
        BackendStandIn backend = TestBackend.get();
        // jumpType '1' leads to the card write-off screen, and the parsed body travels as the
        // "bean" string extra.
        MainActivity activity = scan(backend, MerchantSession.ALL, "{jumpType:'1',assetType:'3',assetName:'Gold'}");
        Intent next = awaitStart(activity);
        assertEquals(WriteOffSubmit3Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("bean").contains("Gold"));
        // The scanned text is sent unchanged as the qrCodeUrl query value.
        assertTrue(backend.requests().toString().contains("parseQrCode?qrCodeUrl=QR-1"));
    }

    @Test
    public void paymentCodeNeedsCardAddThenFollowsReviewStatus() {
        BackendStandIn backend = TestBackend.get()
                .answer("GET /beeToken/merchant/app/v1/merchant/fund/account/manage", JsonParser.parseString("{reviewStatus:2}"));
        // With cardAdd allowed, the account-review request is made and reviewStatus 2 leads to the
        // binding screen, which carries qrCodeNo N1.
        MainActivity activity = scan(backend, MerchantSession.ALL, "{jumpType:'2',qrCodeNo:'N1'}");
        Intent next = awaitStart(activity);
        assertEquals(PaymentCodeBinding.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("bean").contains("N1"));

        backend = TestBackend.get();
        // Without cardAdd, a popup shows and the review request is never sent.
        MainActivity staff = scan(backend, "{cardAdd:false,manage:true}", "{jumpType:'2',qrCodeNo:'N1'}");
        TestBackend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertFalse(backend.requests().toString().contains("fund/account/manage"));
        // Null because the popup stops the flow before any screen is started.
        assertNull(shadowOf(staff).getNextStartedActivity());
    }

    @Test
    public void grouponCodeOpensGrouponWriteOff() {
        MainActivity activity = scan(TestBackend.get(), MerchantSession.ALL,
                "{jumpType:'4',grouponContent:'2 coffees',grouponPrice:9.9,grouponNum:2,orderId:'o1',grouponImgUrl:'g.png',customerId:'c1'}");
        Intent next = awaitStart(activity);
        // The groupon screen gets size 2, the same as grouponNum, and type 0.
        assertEquals(VipCardHeXiaoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("size", 0));
        assertEquals(0, next.getIntExtra("type", -1));
    }
}
