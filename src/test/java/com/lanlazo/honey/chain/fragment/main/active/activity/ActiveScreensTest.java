/*
 * Robolectric tests start each marketing statistics and member screen directly, with the extras
 * its caller would pass. They check which backend requests it sends, what it shows from the
 * answers set on the backend, and which screen a tap opens. Before each test a user with a token
 * is saved and the shared backend is fetched, and after each test late answers are drained.
 * Helpers build the intent from key-value pairs and poll the main looper until a request path or a
 * view's text appears. Edge cases include a search sent with Enter, a member with no info, and a
 * later page that fails.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The marketing screens the card tab and its lists open, each started with its caller's extras. */
@RunWith(RobolectricTestRunner.class)
public class ActiveScreensTest {

    /**
     * Holds both the method and the start of the path, because answer keys are written as "METHOD
     * path".
     */
    private static final String BT = "GET /beeToken/merchant";
    /**
     * Fetched again before each test; its requests() list is what the screens under test sent.
     */
    private BackendStandIn backend;

    @Before
    public void logIn() {
        backend = TestBackend.get();
        UserBean user = new UserBean();
        user.setToken("t");
        UserManager.saveUser(user);
    }

    /** Lets the answers of this test's requests land here, not in the next test's screen. */
    @org.junit.After
    public void drain() throws InterruptedException {
        TestBackend.drainLateAnswers();
    }

    /**
     * Starts a screen with extras given as alternating key and value strings. For example,
     * start(X.class, "details_id", "9") puts details_id=9. An odd number of strings throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits until the path of any recorded request ends with the suffix; the query string is held
     * apart in r.query and is not matched.
     */
    private void awaitRequest(String pathEnd) {
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith(pathEnd)));
    }

    /**
     * Waits until the view exists and its text contains the given text; the null check lets the
     * condition run before the view is inflated.
     */
    private static void awaitText(Activity a, int id, String text) {
        TestBackend.idleUntil(() -> {
            TextView v = a.findViewById(id);
            return v != null && v.getText().toString().contains(text);
        });
    }

    @Test
    public void statisticsShowsTodayAndOpensPullAndBonusLists() {
        // Only dayEarnings is checked on screen; the other totals fill out the answer.
        backend.answer(BT + "/card/statistics/v1/more/cardTotalInfo", JsonParser.parseString("{dayEarnings:88.5,dayRecharge:1,dayUseCardMonery:2,dayUseMonery:3,rechargeTotal:10,balanceTotal:4,commissionTotal:5,dividendTotal:6}"));
        ActiveStatisticsMainActivity a = start(ActiveStatisticsMainActivity.class);
        awaitText(a, R.id.textTodayEarnings, "88.5");
        awaitRequest("/pull/new/statistics/v1/trend");
        // The pull-list entry and the bonus card each start their own list screen. Those list
        // screens are then started directly to check their first request.
        a.findViewById(R.id.textPullList).performClick();
        assertEquals(ActivePullListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.viewBonus).performClick();
        assertEquals(ActiveBonusListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        start(ActivePullListActivity.class);
        awaitRequest("/pull/new/v1");
        start(ActiveBonusListActivity.class);
        awaitRequest("/asset/card/dividend/statistics/v1/");
    }

    @Test
    public void cardAssetStatisticsLoadForEachCardType() {
        backend.answer(BT + "/asset/card/v1/simple/detail", JsonParser.parseString("{assetId:'9',assetName:'金卡',cardType:'1',worth:100}"));
        start(ActiveCardStatisticsMainActivity.class, "details_id", "9");
        awaitRequest("/card/statistics/v1/recharge/statistics");
        start(ActiveCardStatisticsJckMainActivity.class, "details_id", "9");
        awaitRequest("/asset/card/v1/circulation");
        // Both remaining card kinds ask for circulation, so the backend is reset between them; the
        // wait below then sees the third screen's request and not the second's.
        backend.reset();
        start(ActiveCardStatisticsJfkMainActivity.class, "details_id", "9");
        awaitRequest("/asset/card/v1/circulation");
    }

    @Test
    public void salesAnalysisLoadsMembersAndSales() {
        // The sales screen reads four extras here; it asks for the member list and the sale
        // statistics.
        start(ActiveCardStatisticsMainActivityV2.class, "details_id", "9", "merchantId", "3", "card_type", "1", "assetName", "金卡");
        awaitRequest("/card/member/v1/memberList");
        awaitRequest("/asset/card/v1/saleStatisticsV2");
    }

    @Test
    public void ticketStatisticsLoadsTheTicket() {
        // The ticket id goes into the request path itself, not the query.
        start(ActiveTicketStatisticsMainActivity.class, "assetId", "5");
        awaitRequest("/asset/ticketStatisticsDetail/5");
    }

    @Test
    public void memberListDetailsAndCard() {
        start(VipListMainActivity.class);
        awaitRequest("/card/member/v1/members");
        // The member details screen takes details_id and customerId. The card screen after it
        // needs only details_id, and it requests both the bought-card info and the use list.
        start(ActiveVipDetailsActivity.class, "details_id", "7", "customerId", "8");
        awaitRequest("/card/member/v1/memberCustomerInfo");
        start(ActiveVipDetailsCardActivity.class, "details_id", "7");
        awaitRequest("/card/member/v1/customerBuyCardInfo");
        awaitRequest("/card/member/v1/cardUseList");
    }

    /** A word typed into the member search and sent with the keyboard's Enter is searched alone, without a newline. */
    @Test
    public void memberSearchSendsTheTypedWordWithoutANewline() {
        VipListMainActivity a = start(VipListMainActivity.class);
        awaitRequest("/card/member/v1/members");
        android.widget.EditText search = a.findViewById(R.id.editSearch);
        search.requestFocus();
        search.setText("小周");
        // The cursor is placed after the text, where a newline from Enter would land if the field
        // took the key as input.
        search.setSelection(search.length());
        long now = android.os.SystemClock.uptimeMillis();
        // A key down and key up pair for Enter with the same timestamps, as a keyboard would
        // deliver it.
        search.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER, 0));
        search.dispatchKeyEvent(new android.view.KeyEvent(now, now, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER, 0));
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.query != null && r.query.contains("小周")));
        String query = backend.requests().stream().filter(r -> r.query != null && r.query.contains("小周")).findFirst().get().query;
        // likeKey followed directly by & shows the word ends at the parameter boundary with no
        // newline after it; the query itself is the failure message.
        org.junit.Assert.assertTrue(query, query.contains("likeKey=小周&"));
    }

    @Test
    public void memberListShowsTheMembersAndOpensOnesDetails() {
        // Two members are listed; the second row's see button must pass that member's
        // customerCardId k2 as details_id.
        backend.answer(BT + "/card/member/v1/members", JsonParser.parseString("{records:[{customerCardId:'k1',customerId:'c1',nickName:'Ann',"
                + "phone:'13800000001'},{customerCardId:'k2',customerId:'c2',nickName:'Bob',phone:'13800000002'}],total:2,current:1}"));
        VipListMainActivity a = start(VipListMainActivity.class);
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recyclerView);
        // Two laid-out rows show both records were bound.
        TestBackend.idleUntil(() -> list.getChildCount() == 2);
        android.view.View see = list.getChildAt(1).findViewById(R.id.tvSee);
        Windows.tap(see);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ActiveVipDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k2", next.getStringExtra("details_id"));
    }

    @Test
    public void salesAnalysisShowsTheBuyersAndOpensOne() {
        // The buyer list is a bare JSON array; tapping the first avatar must pass its id and
        // customerId on as extras.
        backend.answer(BT + "/card/member/v1/memberList", JsonParser.parseString("[{id:'v1',customerId:'c1'},{id:'v2',customerId:'c2'}]"));
        ActiveCardStatisticsMainActivityV2 a = start(ActiveCardStatisticsMainActivityV2.class, "details_id", "9", "merchantId", "3", "card_type", "1", "assetName", "金卡");
        androidx.recyclerview.widget.RecyclerView buyers = a.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> buyers.getChildCount() == 2);
        android.view.View avatar = buyers.getChildAt(0).findViewById(R.id.avatarImage);
        Windows.tap(avatar);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("v1", next.getStringExtra("details_id"));
        assertEquals("c1", next.getStringExtra("customerId"));
    }

    /** The card's second tab: its use records; a count-card record opens its verification detail. */
    @Test
    public void memberCardUseRecordsOpenTheVerificationDetail() {
        // One count-card use record, with cardType '2' and a use value of '1.00'; the row must
        // show it as a count of -1, not as money.
        backend.answer(BT + "/card/member/v1/cardUseList", JsonParser.parseString(
                        "[{recordId:'r1',cardType:'2',type:'5',useTime:'2026-12-01 10:00',changValue:'1.00'}]"))
                .answer(BT + "/card/member/v1/verificationDetail", JsonParser.parseString(
                        "{usedTime:'2026-12-01 10:00',children:[{projectName:'精洗',useCount:1,usable:2}]}"));
        ActiveVipDetailsCardActivity a = start(ActiveVipDetailsCardActivity.class, "details_id", "c1", "customerId", "8");
        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        awaitRequest("/card/member/v1/cardUseList");
        assertEquals(true, backend.requests().stream().anyMatch(r -> r.path.endsWith("/cardUseList")
                && r.query.contains("customerId=8") && r.query.contains("customerCardId=c1")));
        // The records list is in the second fragment of the pager, so it is looked up in that
        // fragment's view, not in the activity.
        androidx.fragment.app.Fragment records = a.getSupportFragmentManager().getFragments().get(1);
        androidx.recyclerview.widget.RecyclerView list = records.requireView().findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getChildCount() == 1);
        assertEquals("-1次", ((TextView) list.getChildAt(0).findViewById(R.id.tvUse)).getText().toString());

        list.getChildAt(0).performClick();
        awaitRequest("/card/member/v1/verificationDetail");
        // The verification detail opens in a popup window once its answer arrives, so the test
        // waits for a showing popup, not a started activity.
        TestBackend.idleUntil(() -> {
            android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("2026-12-01 10:00", ((TextView) popup.findViewById(R.id.tvUsedTime)).getText().toString());
        androidx.recyclerview.widget.RecyclerView projects = popup.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> projects.getChildCount() == 1);
        // The project row turns its useCount of 1 into the text checked here; usable is not
        // checked.
        assertEquals("核销1次", ((TextView) projects.getChildAt(0).findViewById(R.id.tvUseCount)).getText().toString());
    }

    @Test
    public void overdueCardsListTheMembersCards() {
        // One expired card is listed; the request must ask for status=2 together with the
        // customerId extra.
        backend.answer(BT + "/card/member/v1/memberCardList", JsonParser.parseString(
                "[{customerCardId:'c1',assetName:'金卡',cardType:'1',status:'2',statusDict:'已过期'}]"));
        ActiveVipDetailsOverdueCardActivity a = start(ActiveVipDetailsOverdueCardActivity.class,
                "details_id", "7", "customerId", "8", "merchantId", "");
        awaitRequest("/card/member/v1/memberCardList");
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getChildCount() == 1);
        assertEquals(true, backend.requests().stream().anyMatch(r -> r.path.endsWith("/memberCardList")
                && r.query.contains("customerId=8") && r.query.contains("status=2")));
        // Tapping the card opens the card details screen with the card's customerCardId as
        // details_id.
        list.getChildAt(0).performClick();
        android.content.Intent card = shadowOf(a).getNextStartedActivity();
        assertEquals(ActiveVipDetailsCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("c1", card.getStringExtra("details_id"));
    }

    @Test
    public void oldSalesAnalysisShowsMembersAndSales() {
        // The checks are the member total 12 and the sale count '5' shown on screen, with the
        // recharge-total row visible for this answer.
        backend.answer(BT + "/card/member/v1/cardCount", JsonParser.parseString("{total:12,lastMonthNum:3,yesterdayNum:1}"))
                .answer(BT + "/asset/card/v1/saleStatisticsV2", JsonParser.parseString(
                        "{saleCount:'5',useCardCount:'2',saleCardMoney:450,balanceMoney:300,rechargeTotal:600,usableCount:'0'}"));
        ActiveCardStatisticsMainActivityV2Old a = start(ActiveCardStatisticsMainActivityV2Old.class,
                "details_id", "9", "merchantId", "3", "card_type", "1", "assetName", "金卡");
        awaitText(a, R.id.textTotal, "12");
        awaitText(a, R.id.textSaleCount, "5");
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.viewRechargeTotal).getVisibility());
    }

    /** A member with no info still counts as loaded, so the loading dialog closes. */
    @Test
    public void memberDetailsCloseTheLoadingDialogWhenTheMemberHasNoInfo() {
        // Member info is answered with JSON null, and the two lists with empty pages; the test
        // passes once the loading dialog is no longer showing.
        backend.answer(BT + "/card/member/v1/memberCustomerInfo", com.google.gson.JsonNull.INSTANCE)
                .answer(BT + "/card/member/v1/memberPullNews", JsonParser.parseString("{total:0,records:[]}"))
                .answer(BT + "/card/member/v1/memberDividends", JsonParser.parseString("{total:0,records:[]}"));
        ActiveVipDetailsActivity a = start(ActiveVipDetailsActivity.class, "details_id", "7", "customerId", "8");
        TestBackend.idleUntil(() -> !a.getLoadingDialog().isShowing());
    }

    /** A later bonus page that fails keeps the rows already shown and is asked for again next time. */
    @Test
    public void bonusListKeepsItsRowsWhenALaterPageFails() {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            // Builds ten records whose dayDividendMoney runs 1 to 10. The total of 20 against 10
            // rows means a further page remains to load.
            rows.append(i > 1 ? "," : "").append("{time:'2026-12-0").append(i % 10).append("',dayDividendMoney:").append(i).append('}');
        }
        backend.answer(BT + "/asset/card/dividend/statistics/v1/", JsonParser.parseString("{total:20,records:[" + rows + "]}"));
        ActiveBonusListActivity a = start(ActiveBonusListActivity.class);
        // Page one has arrived once the adapter holds ten rows.
        TestBackend.idleUntil(() -> a.getAdapter().getDataSize() == 10);
        backend.reset();   // page 2 gets no answer
        a.onLoadMore();
        // The wait ends when the page index is back at 1, so the next load asks for page 2 again,
        // or when the row count changes. The assertion then requires the ten rows to still be
        // there.
        TestBackend.idleUntil(() -> a.getPageIndex() == 1 || a.getAdapter().getDataSize() != 10);
        assertEquals(10, a.getAdapter().getDataSize());
    }
}
