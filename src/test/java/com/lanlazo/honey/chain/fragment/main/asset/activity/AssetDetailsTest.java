/*
 * Opens the score, ticket and union-asset detail screens with "details_id" in a merchant session,
 * answering each screen's info, introduction and linkage requests. Tests check what the screens
 * show and what they start, and that a confirmation comes before a status change is sent. The
 * DETAILS template, formatted with a name, supplies the shared asset fields. openTicket adds
 * ticket fields and lets a test choose shopStatus. @Before logs in with all rights and @After
 * closes the session.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.popup.ConfirmPopup2;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.http.requestBody.BodyTicketLimitCount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The score, ticket and circulating-union-asset details, opened as the asset tab's lists open them ("details_id"). */
@RunWith(RobolectricTestRunner.class)
public class AssetDetailsTest {

    /**
     * Carries no method: each answer prepends "GET " or "PUT ", while request checks match the
     * path with endsWith.
     */
    private static final String API = "/beeToken/merchant/app/v1/";
    private static final String SHOP = "appBeeShopInfoDTO:{merchantName:'Bee shop',shopLabels:[]}";
    private BackendStandIn backend;

    @Before
    public void login() {
        backend = TestBackend.get();
        // Logs in with every right (ALL); the staff test logs in a second time with cardAdd false.
        MerchantSession.login("0", MerchantSession.ALL);
    }

    @After
    public void close() {
        MerchantSession.close();
    }

    private static Intent open(Class<?> screen, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("details_id", id);
    }

    /**
     * %s takes the asset name. shopStatus '2' is the default that openTicket may replace, and
     * outflow 12 is the number the first score test looks for.
     */
    private static final String DETAILS = "name:'%s',worth:'2',status:'2',statusDict:'Circulating',shopStatus:'2',outflow:12,recycle:3,"
            + "outflowCount:4,issueTotal:100,issuedCount:7,surplus:93,useRatio:0.25,unusedRatio:0.75,surplusRatio:0,validityType:'1',"
            + "validityTypeDict:'Forever',startTime:'2026-12-01',endTime:'2027-12-01'," + SHOP;

    @Test
    public void scoreDetailsShowTheScoreAndModifyOpensTheIntroductionEditor() {
        backend.answer("GET " + API + "asset/integral/info4Android/a1", JsonParser.parseString("{" + String.format(DETAILS, "Honey points") + "}"));
        backend.answer("GET " + API + "asset/integral/assetsIntroduced", JsonParser.parseString(
                "{id:'a1',assetIntroduce:'Sweet',assetImg:['p/1.png']," + SHOP + "}"));
        // The score screen also requests linkageInfo, so it is answered even where no linked shops
        // are wanted.
        backend.answer("GET " + API + "merchant/linkage/linkageInfo", JsonParser.parseString("[]"));
        ScoreDetailsActivity screen = MerchantSession.start(ScoreDetailsActivity.class, open(ScoreDetailsActivity.class, "a1"));
        View root = screen.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "Sweet"));
        assertTrue(AssetTestSupport.shows(root, "12"));

        Windows.click(screen.findViewById(R.id.textModify));
        // The Modify tap must start the editor at once, passing the asset id and the current
        // introduction text as extras.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AssetsIntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a1", next.getStringExtra("assetId"));
        assertEquals("Sweet", next.getStringExtra("introduce_value"));
    }

    @Test
    public void scoreDetailsListTheLinkedShopsAssets() {
        backend.answer("GET " + API + "asset/integral/info4Android/a1", JsonParser.parseString("{" + String.format(DETAILS, "Honey points") + "}"));
        backend.answer("GET " + API + "asset/integral/assetsIntroduced", JsonParser.parseString("{id:'a1',assetIntroduce:'Sweet',assetImg:[]," + SHOP + "}"));
        // Two linked entries are answered, so the screen must list both shops and both asset
        // names, not only the first.
        backend.answer("GET " + API + "merchant/linkage/linkageInfo", JsonParser.parseString("[{allianceMerchantAssetName:'Tea ticket',"
                + "allianceMerchantName:'North shop',allianceMerchantWorth:12.5,proportion:'1:1',endTime:'2027-12-01'},{allianceMerchantAssetName:"
                + "'Coffee ticket',allianceMerchantName:'South shop',allianceMerchantWorth:8,proportion:'2:1',endTime:'2027-12-01'}]"));
        ScoreDetailsActivity screen = MerchantSession.start(ScoreDetailsActivity.class, open(ScoreDetailsActivity.class, "a1"));
        View root = screen.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "North shop") && AssetTestSupport.shows(root, "South shop"));
        assertTrue(AssetTestSupport.shows(root, "Tea ticket") && AssetTestSupport.shows(root, "Coffee ticket"));
    }

    @Test
    public void pausingTheScoreAsksFirstThenStopsItsCirculation() {
        backend.answer("GET " + API + "asset/integral/info4Android/a1", JsonParser.parseString("{" + String.format(DETAILS, "Honey points") + "}"));
        backend.answer("GET " + API + "asset/integral/assetsIntroduced", JsonParser.parseString("{id:'a1',assetIntroduce:'Sweet',assetImg:[]," + SHOP + "}"));
        backend.answer("GET " + API + "merchant/linkage/linkageInfo", JsonParser.parseString("[]"));
        ScoreDetailsActivity screen = MerchantSession.start(ScoreDetailsActivity.class, open(ScoreDetailsActivity.class, "a1"));
        // Waits until the pause button is visible, which happens only after the details have
        // loaded.
        TestBackend.idleUntil(() -> screen.findViewById(R.id.btnPause).isShown());

        Windows.click(screen.findViewById(R.id.btnPause));
        // The confirm popup must be showing while no stopStatus request has been sent, so stopping
        // happens only after confirming.
        android.widget.PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(confirm.isShowing());
        assertTrue(backend.requests().stream().noneMatch(r -> r.path.endsWith("stopStatus")));
        View stop = confirm.getContentView().findViewById(R.id.btnStopSubmit);
        Windows.tap(stop);
        // After the confirm, btnResume replaces the pause button and a PUT to stopStatus has been
        // recorded.
        TestBackend.idleUntil(() -> screen.findViewById(R.id.btnResume).isShown());
        assertTrue(backend.requests().stream().anyMatch(r -> r.method.equals("PUT") && r.path.endsWith("asset/integral/stopStatus")));
    }

    private TicketDetailsActivity openTicket(String shopStatus) {
        // replace swaps the default shopStatus '2', so with "2" DETAILS is left as is. The
        // appended fields give userLimitType '2' and userLimitCount '3', which the limit test
        // reads back.
        backend.answer("GET " + API + "asset/ticket/info4Android/t1", JsonParser.parseString("{" + String.format(DETAILS, "Tea ticket")
                .replace("shopStatus:'2'", "shopStatus:'" + shopStatus + "'")
                + ",ticketType:'1',expenseLimitMoney:20,deductionMoney:5,sendType:'1',sendTypeDict:'Free',userLimitType:'2',userLimitCount:'3'}"));
        backend.answer("GET " + API + "asset/ticket/assetsIntroduced", JsonParser.parseString(
                "{id:'t1',assetIntroduce:'Green tea',assetImg:[]," + SHOP + "}"));
        backend.answer("GET " + API + "merchant/linkage/linkageInfo", JsonParser.parseString("[]"));
        TicketDetailsActivity screen = MerchantSession.start(TicketDetailsActivity.class, open(TicketDetailsActivity.class, "t1"));
        View root = screen.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "Green tea"));
        assertTrue(AssetTestSupport.shows(root, "Tea ticket"));
        return screen;
    }

    @Test
    public void ticketDetailsShowTheTicketAndTakeBackItsNewReceiveLimit() {
        TicketDetailsActivity screen = openTicket("2");
        Windows.click(screen.findViewById(R.id.textIssueManagerModify));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TicketReceiveLimitRuleActivity.class.getName(), next.getComponent().getClassName());
        BodyTicketLimitCount limit = (BodyTicketLimitCount) next.getSerializableExtra("data");
        // The extra is a BodyTicketLimitCount built from the loaded ticket: "t1 2 3" is assetId,
        // userLimitType and userLimitCount.
        assertEquals("t1 2 3", limit.getAssetId() + " " + limit.getUserLimitType() + " " + limit.getUserLimitCount());

        limit.setUserLimitType("3");
        // setLimitDict runs after the type changes, so getLimitDict matches type '3' when the
        // screen shows it.
        limit.setLimitDict();
        // receiveResult hands the edited limit back as the editor's OK result, so the screen
        // updates without the editor being run.
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("data", limit));
        String shown = ((TextView) screen.findViewById(R.id.textIssueManagerContent)).getText().toString();
        assertTrue(shown, shown.contains(limit.getLimitDict()));
    }

    @Test
    public void takingTheTicketDownAsksItsQuestionBeforeTheStatusIsSent() {
        // The PUT answers the JSON string '2'. With the ticket opened at shopStatus '1', the
        // button must read "上架" after the confirm.
        backend.answer("PUT " + API + "asset/ticket/shopStatus", JsonParser.parseString("'2'"));
        TicketDetailsActivity screen = openTicket("1");
        Windows.tap(screen.findViewById(R.id.btnShopStatus));
        ConfirmPopup2 confirm = Windows.popup(ConfirmPopup2.class);
        // Before confirming, the popup shows its question and no shopStatus request has been sent.
        assertEquals("确定下架该卡券吗？", ((TextView) confirm.getContentView().findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(backend.requests().stream().noneMatch(r -> r.path.endsWith("asset/ticket/shopStatus")));

        Windows.tap(confirm.getContentView().findViewById(R.id.btnSubmit));
        TextView status = screen.findViewById(R.id.btnShopStatus);
        TestBackend.idleUntil(() -> status.getText().toString().equals("上架"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.method.equals("PUT") && r.path.endsWith("asset/ticket/shopStatus")));
    }

    @Test
    public void staffWithoutCardRightsGetTheExplanationInsteadOfTheLimitEditor() {
        // Logs in again with cardAdd false. The modify tap must then start nothing and show a
        // popup instead.
        MerchantSession.login("0", "{cardAdd:false}");
        TicketDetailsActivity screen = openTicket("2");
        Windows.click(screen.findViewById(R.id.textIssueManagerModify));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void circulatingUnionAssetDetailsShowTheAsset() {
        // baseInfo nests the union info, the circulation figures and one shop's figures for today;
        // the test waits for that shop's name, 'North shop'.
        backend.answer("GET " + API + "unionAsset/baseInfo", JsonParser.parseString("{appBeeUnionAssetUnionInfoDTO:{id:'u1',name:'Joint tea',"
                + "status:'3',sendType:'1',sendTypeDict:'Free',worth:3,payMoney:0,issueTotal:50,clearingRuleType:'1',clearingRuleTypeDict:'None',"
                + "validityStartTime:'2026-12-01',validityEndTime:'2027-01-01'},appBeeUnionAssetCirculateInfoDTO:{totalCirculate:10,totalCirculateRatio:0.5,"
                + "totalRecycle:5,totalRecycleRatio:0.25,totalSurplus:5,totalSurplusRatio:0.25},"
                + "appBeeUnionTicketTodayInfoDTO:[{shopName:'North shop',merchantName:'Bee',todayOutflow:6,todayVerificationCount:2}]}"));
        backend.answer("GET " + API + "unionAsset/introduceInfo", JsonParser.parseString("{id:'u1',introduce:'Shared',imgList:[]}"));
        UnionAssetsCirculateDetailsActivity screen = MerchantSession.start(UnionAssetsCirculateDetailsActivity.class,
                open(UnionAssetsCirculateDetailsActivity.class, "u1"));
        View root = screen.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "North shop"));
        assertTrue(AssetTestSupport.shows(root, "Joint tea") && AssetTestSupport.shows(root, "Shared"));
        // The id from "details_id" must be sent in the baseInfo query.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("unionAsset/baseInfo") && r.query.contains("u1")));
    }
}
