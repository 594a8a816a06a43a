/*
 * Drives the home tab end to end under Robolectric: each test registers canned JSON answers on the
 * test backend, saves a merchant through MerchantSession.login, starts MainActivity and waits with
 * TestBackend.idleUntil until the answers are drawn. The checks then read views from the
 * FragmentHome root or its day and subsidy fragments, inspect the recorded request strings, and
 * click through to the next started activity. Permission JSON and the chain flag passed to login
 * decide which controls show. Each test's screens are taken off ActivityStack and EventBus
 * afterwards so the next test's MainActivity starts fresh.
 */
package com.lanlazo.honey.chain.fragment.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.LoginActivity;
import com.lanlazo.honey.chain.activity.MainActivity;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionBillsItemDetailsActivityV2;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentHomeTest {

    /**
     * Runs after every test. MerchantSession.close idles the main looper for about a second so
     * late answers land, then unregisters each started activity and its nested fragments from
     * EventBus.
     */
    @After
    public void closeScreens() {
        MerchantSession.close();
    }

    /**
     * Answer keys are the HTTP method, a space and the path; each answer below appends its
     * endpoint to this prefix.
     */
    private static final String APP = "GET /beeToken/merchant/app/v1";
    /**
     * Two records, so every wait for at least two rows needs both of them bound. The second has an
     * empty billId and no shop or time. The same body serves both the day bills and the subsidy
     * page.
     */
    private static final String BILLS = "{total:1,current:1,records:[{billId:'b7',billType:'1',payChannel:'1',"
            + "customerType:'2',practicalReceivedMoney:8.5,shopName:'Main St',transactionTime:'10:00',title:'Subsidy',subsidyMoney:3},"
            + "{billId:'',billType:'3',payChannel:'2',customerType:'1',practicalReceivedMoney:1,title:'Subsidy 2'}]}";

    @Test
    public void dashboardShowsTodayFiguresShopCardAndBills() {
        BackendStandIn backend = TestBackend.get()
                .answer(APP + "/operating/report/todayStatistics", JsonParser.parseString(
                        "{totalMoney:12.5,dailyPayment:2,sellCardMoney:10,sellCardCount:1,touristCount:3,memberCount:4,cardMoney:7}"))
                .answer(APP + "/merchant/shop/index", JsonParser.parseString("{shopName:'Bee Shop',address:'1 Main St'}"))
                .answer(APP + "/merchant/bill/todayBills", JsonParser.parseString(BILLS));
        // "0" saves a non-chain user with every permission flag in ALL set to true.
        MerchantSession.login("0", MerchantSession.ALL);
        MainActivity activity = MerchantSession.main();
        // Looked up through child fragment managers as well; the lookup throws AssertionError if
        // no such fragment exists.
        FragmentHomeDay day = MerchantSession.fragment(activity, FragmentHomeDay.class);
        RecyclerView bills = day.rootView.findViewById(R.id.recyclerView);
        // All three answers must be drawn: the shop name, 12.5 shown as "12.50" with two decimals,
        // and both bill rows.
        TestBackend.idleUntil(() -> text(activity, R.id.tvUserName).equals("Bee Shop")
                && text(activity, R.id.tvTotalMoney).equals("12.50") && bills.getAdapter().getItemCount() >= 2);
        assertEquals("4", text(activity, R.id.tvMemberCount));
        // With full permissions the statistics arrow shows. The logged-out test expects it GONE.
        assertEquals(View.VISIBLE, home(activity).findViewById(R.id.ivMoreTj).getVisibility());
        // The first load asks for page 1 with 20 rows per page.
        assertTrue(backend.requests().toString().contains("/merchant/bill/todayBills?pageSize=20&pageNum=1"));

        // The list needs a measure and layout pass before it binds view holders. Without it,
        // findViewHolderForAdapterPosition returns null.
        bills.measure(0, 0);
        bills.layout(0, 0, 1000, 2000);
        bills.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Reading the next started intent also removes it from the shadow's queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionBillsItemDetailsActivityV2.class.getName(), next.getComponent().getClassName());
        // Both extras come from the first record: its billId "b7" and the int type 2.
        assertEquals("b7", next.getStringExtra("details_id"));
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void secondPageListsSubsidies() {
        BackendStandIn backend = TestBackend.get().answer(APP + "/merchant/shop/subsidyPage", JsonParser.parseString(BILLS));
        MerchantSession.login("0", MerchantSession.ALL);
        MainActivity activity = MerchantSession.main();
        ((ViewPager) home(activity).findViewById(R.id.viewPager)).setCurrentItem(1);
        FragmentHomeSubsidies subsidies = MerchantSession.fragment(activity, FragmentHomeSubsidies.class);
        RecyclerView list = subsidies.rootView.findViewById(R.id.recyclerView);
        // The adapter can still be null until the first answer is handled.
        TestBackend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertTrue(backend.requests().toString().contains("/merchant/shop/subsidyPage"));
    }

    @Test
    public void chainAccountFiltersTodayFiguresByStore() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/common/v1/chain/merchant/select",
                JsonParser.parseString(MerchantSession.STORES));
        // "1" saves a chain account, which swaps the user block for the store filter.
        MerchantSession.login("1", MerchantSession.ALL);
        MainActivity activity = MerchantSession.main();
        assertEquals(View.VISIBLE, home(activity).findViewById(R.id.viewAllScreening).getVisibility());
        assertEquals(View.GONE, home(activity).findViewById(R.id.viewUser).getVisibility());
        home(activity).findViewById(R.id.viewScreening).performClick();
        // pickStore waits for the store popup, taps the second row (s2), checks that it shows
        // ticked, then confirms.
        MerchantSession.pickStore(1);
        // After the pick, today's figures are fetched again for s2.
        TestBackend.idleUntil(() -> backend.requests().toString().contains("todayStatistics?merchantId=s2"));
    }

    @Test
    public void loggedOutShowsZerosAndAsksToLogIn() {
        TestBackend.get();
        // login still runs so the stacked activities are cleared, and clearUser then removes the
        // saved user.
        MerchantSession.login("0", "{manage:false}");
        com.lanlazo.honey.chain.util.prefs.UserManager.clearUser();
        MainActivity activity = MerchantSession.main();
        // Logged out, the total stays a bare "0" instead of a two-decimal amount.
        assertEquals("0", text(activity, R.id.tvTotalMoney));
        assertEquals(View.GONE, home(activity).findViewById(R.id.ivMoreTj).getVisibility());
        View scan = home(activity).findViewById(R.id.ivScan);
        Windows.tap(scan);
        // Scanning without a user opens the login screen instead of the scanner.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Throws ClassCastException if the id is not a TextView in the home fragment.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) home(activity).findViewById(id)).getText().toString();
    }

    private static View home(MainActivity activity) {
        return MerchantSession.fragment(activity, FragmentHome.class).rootView;
    }
}
