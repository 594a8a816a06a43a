/*
 * Opens the linkage list screen with one agreed linkage and one application answered, then
 * switches its indicator tabs and its status filter and checks the resulting queries. open runs
 * before every test and waits for the first row, so each test begins with data bound. tab clicks
 * the navigator's title view, as a user tap would.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LinkageMainActivity, opened without extras as the asset tab's "linkage" entry and FragmentLinkage open it. */
@RunWith(RobolectricTestRunner.class)
public class LinkageMainActivityTest {
    private static final String APP = "/beeToken/merchant/app/v1/merchant/linkage";
    private BackendStandIn backend;
    private LinkageMainActivity activity;
    private RecyclerView list;

    @Before
    public void open() {
        TestBackend.allowClicks();
        backend = TestBackend.get();
        UserBean user = new UserBean();
        user.setToken("token-1");
        UserManager.saveUser(user);
        // The agree list; linkageStatus 5 is the case whose row must show the agree-stop button.
        backend.answer("GET " + APP + "/agree/list", JsonParser.parseString("{\"records\":[{\"id\":\"7\","
                + "\"assetName\":\"A\",\"linkageAssetName\":\"Beans\",\"linkageShopName\":\"Shop B\",\"linkageStatus\":\"5\"}]}"));
        // Applications for the other tabs; both answers are registered up front, since any tab may
        // ask for them.
        backend.answer("GET " + APP + "/applyList", JsonParser.parseString("{\"records\":[{\"id\":\"9\","
                + "\"assetName\":\"Mine\",\"linkageAssetName\":\"Theirs\",\"linkageShopName\":\"Shop C\",\"applyStatus\":\"1\"}]}"));
        activity = Robolectric.buildActivity(LinkageMainActivity.class).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        // At least one row means the agree-list answer was bound.
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
    }

    private void waitForRequest(String part) {
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.toString().contains(part)));
    }

    /**
     * Clicks the CommonNavigator title at index, which is how the indicator switches tabs.
     */
    private void tab(int index) {
        MagicIndicator indicator = activity.findViewById(R.id.magicIndicator);
        ((View) ((CommonNavigator) indicator.getNavigator()).getPagerTitleView(index)).performClick();
    }

    @Test
    public void allTabShowsEndedLinkageWithAgreeStop() {
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btnAgreeStop).getVisibility());
    }

    @Test
    public void receivedAndSentTabsLoadApplications() {
        tab(1);
        // Tab 1 asks for applications with applyType 2; the "&" requires more parameters to
        // follow, so a longer value such as 20 cannot match.
        waitForRequest("GET " + APP + "/applyList?applyType=2&");
        // The adapter switching to LinkageMyApplyAdapter, with a row, shows that tab 1 changed the
        // list and did not just send a request.
        TestBackend.idleUntil(() -> list.getAdapter() instanceof com.lanlazo.honey.chain.fragment.main.linkage.adapter.LinkageMyApplyAdapter
                && list.getChildCount() > 0);
        tab(2);
        // Tab 2 asks with applyType 1.
        waitForRequest("applyType=1");
    }

    @Test
    public void filterPicksAStatus() {
        activity.findViewById(R.id.dictButton).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = popup.getContentView().findViewById(R.id.recyclerView);
        // Lets the popup's grid lay out its cells before a child is tapped; without this,
        // getChildAt(2) may not exist yet.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        com.lanlazo.honey.chain.fragment.main.my.Windows.tap(grid.getChildAt(2));
        // Tapping the third cell reloads the agree list from page 1, ten per page, with status 2.
        waitForRequest("/agree/list?pageSize=10&pageNum=1&status=2");
    }
}
