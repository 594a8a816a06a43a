/*
 * Checks the asset bill screens against answered requests. These are AssetBillsListActivityV2 with
 * its month picker, AssetBillsListActivity's type filter popup, AssetBillsItemDetailsActivity
 * opened by "details_id", and AssetBillsStatisticsMainActivity with its date limit. The @Before
 * method answers the dictionary and saves a token. Each test then answers its own endpoint under
 * API and starts its screen through MerchantSession. shownPopup finds a popup by type once it is
 * showing.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The asset bills: the month list (V2), the older list's filter, a bill's detail and the statistics. */
@RunWith(RobolectricTestRunner.class)
public class AssetBillsTest {

    /**
     * Holds the method and path prefix together, so API + "billList" is a whole key for answer.
     */
    private static final String API = "GET /beeToken/merchant/app/v1/asset/";
    private BackendStandIn backend;

    @Before
    public void login() {
        backend = TestBackend.get();
        // Dictionary with ids '1' and '6'; the filter popup test waits for the value of '6', "回收".
        backend.answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString(
                "[{dictType:'t',dictList:[{id:'1',value:'发放'},{id:'6',value:'回收'}]}]"));
        AssetTestSupport.login();
    }

    @After
    public void close() {
        MerchantSession.close();
    }

    /**
     * Returns the latest popup only when it has the given type and is showing. isInstance is false
     * for null, so when no popup exists yet the wait simply goes on. The one-element array carries
     * the match out of the lambda.
     */
    private static PopupWindow shownPopup(Class<?> type) {
        PopupWindow[] popup = {null};
        TestBackend.idleUntil(() -> {
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup[0] = type.isInstance(shown) && shown.isShowing() ? shown : null;
            return popup[0] != null;
        });
        return popup[0];
    }

    @Test
    public void monthListShowsBillsAndMonthPickerReloadsThatMonth() {
        backend.answer(API + "billList", JsonParser.parseString(
                "{records:[{groupTime:" + System.currentTimeMillis() + ",income:3,outlay:5,transactionNum:2,"
                        + "child:[{id:'b1',assetName:'Tea',assetType:'2',type:'6',changeCount:'1',useTypeDict:'核销',createTime:'2026-12-10 10:00'}]}]}"));
        AssetBillsListActivityV2 screen = MerchantSession.start(AssetBillsListActivityV2.class, null);
        View root = screen.getWindow().getDecorView();
        // The row title joins useTypeDict and assetName with a dash, as "核销-Tea". "+1" is
        // changeCount '1' shown with a sign for the bill of type '6'.
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "核销-Tea"));
        assertTrue(AssetTestSupport.shows(root, "+1"));

        Windows.click(screen.findViewById(R.id.viewGroupTime));
        DateTimePopup picker = (DateTimePopup) shownPopup(DateTimePopup.class);
        // Sets the picker to "2026-10" directly and submits; billList must then be requested again
        // with queryDate=2026-10.
        picker.setSelectedDateTime("2026-10");
        picker.getContentView().findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("billList") && r.query.contains("queryDate=2026-10")));
    }

    @Test
    public void billRowOpensItsDetail() {
        backend.answer(API + "billDetail/b1", JsonParser.parseString(
                "{assetManageType:'1',assetType:'1',assetName:'Honey points',changeCount:4,worth:2,type:'1',status:'Done',"
                        + "validityType:'1',integralValidityTypeDict:'Forever',assetTypeDict:'积分',createTime:'2026-12-10 10:00'}"));
        // The detail screen takes the bill id from "details_id" and loads billDetail/b1 with it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssetBillsItemDetailsActivity.class).putExtra("details_id", "b1");
        AssetBillsItemDetailsActivity screen = MerchantSession.start(AssetBillsItemDetailsActivity.class, intent);
        View root = screen.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "Honey points"));
        assertTrue(AssetTestSupport.shows(root, "积分"));
        assertTrue(AssetTestSupport.shows(root, "2026-12-10 10:00"));
    }

    @Test
    public void olderListFilterPopupOffersTheBillTypes() {
        backend.answer(API + "billList", JsonParser.parseString("{records:[]}"));
        AssetBillsListActivity screen = MerchantSession.start(AssetBillsListActivity.class, null);
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("billList")));
        Windows.click(screen.findViewById(R.id.tvType));
        PopupWindow popup = shownPopup(com.lanlazo.honey.chain.popup.DictAssetBillsLinkagePopup.class);
        TestBackend.idleUntil(() -> AssetTestSupport.shows(popup.getContentView(), "回收"));
        // The filter's options come from a dictionary request whose query names
        // merchant_wallet_log_type. r.query is null-checked because a recorded request may carry
        // none.
        assertTrue(backend.requests().stream().anyMatch(r -> r.query != null && r.query.contains("merchant_wallet_log_type")));
    }

    @Test
    public void statisticsShowTheDayAndKeepTheDateWithinSixtyDays() {
        backend.answer(API + "billStatistic", JsonParser.parseString(
                "{ticket:{assetType:'2',recycleCount:5,recycleVerification:'300',recycleVerificationRatio:'60',"
                        + "recycleOverdueExchange:'100',recycleOverdueExchangeRatio:'20',recycleConsumption:'100',recycleConsumptionRatio:'20'}}"));
        AssetBillsStatisticsMainActivity screen = MerchantSession.start(AssetBillsStatisticsMainActivity.class, null);
        View root = screen.getWindow().getDecorView();
        // Each check advances the main looper 50 ms so delayed work runs; "300" is the answered
        // recycleVerification.
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return AssetTestSupport.shows(root, "300");
        });
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The first recorded request, the statistics load, must carry dataType=1.
        assertTrue(backend.requests().get(0).query.contains("dataType=1"));

        Windows.click(screen.findViewById(R.id.viewGroupTime));
        Calendar longAgo = Calendar.getInstance();
        longAgo.add(Calendar.DATE, -100);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.DATE, -59);
        // Worked example: choosing the date 100 days back and submitting must produce a request
        // whose dateType is the date 59 days back. The screen therefore keeps the choice within
        // sixty days counting today.
        screen.dateDialog.setSelectedDateTime(day.format(longAgo.getTime()));
        screen.dateDialog.getContentView().findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        TestBackend.idleUntil(() -> backend.requests().size() > 1);
        // The query is passed as the failure message, so a mismatch shows what was actually sent.
        assertTrue(backend.requests().get(1).query, backend.requests().get(1).query.contains("dateType=" + day.format(earliest.getTime())));
    }
}
