/*
 * One Robolectric test drives MainActivity's second tab against answers set for the member count,
 * the card totals and the card list. It then follows each entry point on the tab to the screen
 * that entry starts. A user with a token is saved before the shell is built. The test waits on
 * shown text or recorded requests instead of fixed delays. text() returns an empty string for a
 * view that is not there yet, so polling can start before the tab is inflated.
 */
package com.lanlazo.honey.chain.fragment.main.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.activity.MainActivity;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.active.activity.ActiveCardStatisticsMainActivity;
import com.lanlazo.honey.chain.fragment.main.active.activity.ActiveStatisticsMainActivity;
import com.lanlazo.honey.chain.fragment.main.active.activity.VipListMainActivity;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.PublishShareholderCardActivity;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The card tab of the main shell: member count, card and ticket totals, fold-out card list. */
@RunWith(RobolectricTestRunner.class)
public class FragmentActiveTest {

    /**
     * Path prefix shared by the merchant backend calls answered below.
     */
    private static final String BT = "/beeToken/merchant";

    @Test
    public void cardTabShowsTotalsAndOpensStatisticsAndMembers() {
        // Sets a member total of 42 with 5 new this month, card totals with a day spend of 12.5,
        // and one card record with assetId '9'. These are the values the checks below look for.
        BackendStandIn backend = TestBackend.get()
                .answer("GET " + BT + "/card/member/v1/count", JsonParser.parseString("{total:42,monthNew:5}"))
                .answer("GET " + BT + "/card/statistics/v1/cardTotalInfo", JsonParser.parseString(
                        "{issueCardNum:3,cardNum:7,dayUseMoney:12.5,rechargeTotal:300,useMoneyTotal:80,useMoneyRatio:0.3,cardRatio:0.5}"))
                .answer("GET " + BT + "/card/statistics/v1/cardInfoList", JsonParser.parseString(
                        "{total:1,records:[{assetId:'9',assetName:'金卡',cardType:'1',cardTypeDict:'储值卡',status:'2',statusDict:'已上架',"
                                + "worth:100,rechargeTotal:500,usedTotalMoney:20,balanceMoney:480,usedTotal:2,issueTotal:10,usedRatio:0.2}]}"));
        UserBean user = new UserBean();
        user.setToken("t");
        UserManager.saveUser(user);

        ActivityController<MainActivity> shell = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = shell.get();
        ViewGroup tabs = main.findViewById(R.id.viewTabs);
        // The second child of the tab bar is the card tab.
        tabs.getChildAt(1).performClick();
        TestBackend.idleUntil(() -> "42".equals(text(main, R.id.textVip_totalCount)));
        // startsWith still passes if the spend is shown with more digits or a suffix after 12.5.
        TestBackend.idleUntil(() -> text(main, R.id.textConsumeMoney).startsWith("12.5"));
        assertEquals("5", text(main, R.id.textVip_addCount));

        // The fold-out is opened before the test waits for the cardInfoList request and its single
        // row.
        main.findViewById(R.id.viewCardExpand).performClick();
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("/cardInfoList")));
        RecyclerView cards = main.findViewById(R.id.recyclerView_card);
        TestBackend.idleUntil(() -> cards.getChildCount() == 1);
        // The row's assetId becomes the details_id extra of the card statistics screen.
        cards.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActiveCardStatisticsMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("details_id"));

        main.findViewById(R.id.viewStatistics).performClick();
        assertEquals(ActiveStatisticsMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestBackend.idleUntil(() -> true);   // ButterKnife's click debounce
        main.findViewById(R.id.viewVip).performClick();
        assertEquals(VipListMainActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestBackend.idleUntil(() -> true);
        main.findViewById(R.id.btnPublishCard).performClick();   // posts main_publish_shareholder
        // The publish screen is started through the posted event, not from the click itself, so
        // the test polls peekNextStartedActivity until the start appears.
        TestBackend.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(PublishShareholderCardActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shell.pause().stop().destroy();   // leaves the activity stack for the next test's shell
    }

    /**
     * Returns the text of a view in the shell, or an empty string while the view is not yet in the
     * hierarchy, so idleUntil conditions can run before the tab exists.
     */
    private static String text(MainActivity main, int id) {
        TextView view = main.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
