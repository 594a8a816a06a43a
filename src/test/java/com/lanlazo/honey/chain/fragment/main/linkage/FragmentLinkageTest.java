/*
 * Before each test, a token-only user is saved, the pending-count and agree-list answers are
 * registered, and FragmentLinkage is committed into a bare AppCompatActivity. The setup then waits
 * until one row is bound and the waiting dot shows. The tests then check the row's text and
 * buttons, how a tab, a search and a stop request appear in the recorded backend requests, and
 * which screen opens next.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

/**
 * The linkage list (FragmentLinkage). No tab or screen of the app adds this fragment, so a plain
 * activity hosts it as a main tab would.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentLinkageTest {
    /**
     * Holds only the path: each answer and check adds its own method in front of it.
     */
    private static final String APP = "/beeToken/merchant/app/v1/merchant/linkage";
    private BackendStandIn backend;
    private View root;
    private RecyclerView list;

    @Before
    public void openTab() {
        TestBackend.allowClicks();
        backend = TestBackend.get();
        UserBean user = new UserBean();
        user.setToken("token-1");
        UserManager.saveUser(user);
        // A count of 2 pending approvals is what makes the waiting dot visible.
        backend.answer("GET " + APP + "/apply/waitAgreeCount", JsonParser.parseString("{\"count\":2}"));
        backend.answer("GET " + APP + "/agree/list", JsonParser.parseString("{\"records\":[{\"id\":\"7\","
                + "\"assetName\":\"A\",\"linkageAssetName\":\"Beans\",\"linkageShopName\":\"Shop B\",\"linkageStatus\":\"1\"}],\"total\":1}"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentLinkage fragment = new FragmentLinkage();
        // commitNow runs the transaction at once, so getView on the next line already returns the
        // inflated root.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        list = root.findViewById(R.id.recyclerView);
        // Setup returns only once the list has a child and the dot is visible, so every test can
        // use row 0 directly.
        TestBackend.idleUntil(() -> list.getChildCount() > 0 && root.findViewById(R.id.viewPoint).getVisibility() == View.VISIBLE);
    }

    /**
     * Matches on any recorded request whose text holds the fragment, method and query included.
     */
    private void waitForRequest(String pathAndQueryPart) {
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.toString().contains(pathAndQueryPart)));
    }

    @Test
    public void showsWaitingDotAndRunningLinkage() {
        View row = list.getChildAt(0);
        // The title joins linkageAssetName and assetName with a dash.
        assertEquals("Beans-A", ((TextView) row.findViewById(R.id.textLinkageName)).getText().toString());
        // linkageStatus '1' shows the apply-stop button and hides the agree-stop one.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnApplyStop).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.btnAgreeStop).getVisibility());
    }

    @Test
    public void statusTabAndSearchGoIntoTheQuery() {
        MagicIndicator indicator = root.findViewById(R.id.magicIndicator);
        ((View) ((CommonNavigator) indicator.getNavigator()).getPagerTitleView(2)).performClick();
        waitForRequest("status=2");
        // A search while that load is still refreshing is not taken: the list settles first (its
        // close animation needs looper time).
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = root.findViewById(R.id.mRefreshLayout);
        // Each check moves the looper clock forward 100 ms, so the close animation can finish.
        TestBackend.idleUntil(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None;
        });

        EditText search = root.findViewById(R.id.editSearch);
        search.setText("tea");
        // The Enter key release alone starts the search, and the query carries qryWork=tea.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitForRequest("qryWork=tea");
    }

    @Test
    public void stopAsksThenSendsApplyStop() {
        // Stopping first shows a confirm popup, and nothing is sent until its submit is pressed.
        list.getChildAt(0).findViewById(R.id.btnApplyStop).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btnSubmit).performClick();
        // The request is a PUT with the row's id 7 as linkageId.
        waitForRequest("PUT " + APP + "/applyStop?linkageId=7");
    }

    @Test
    public void allApplicationsOpensLinkageMain() {
        // The started activity is read from the application, not from the host activity.
        root.findViewById(R.id.viewAllApply).performClick();
        assertEquals(LinkageMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
