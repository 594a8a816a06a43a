/*
 * Opens the linkage details screen with details_id 7 and checks which action buttons each status
 * pair shows and which PUT each one sends. open answers both the apply and detail endpoints with
 * the same JSON, so whichever one the screen asks for is served, and it waits for the own shop
 * name to render. drain runs after each test, so answers still in flight cannot reach the next
 * test's screen.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LinkageDetailsActivity with the details_id extra the linkage list rows put in. */
@RunWith(RobolectricTestRunner.class)
public class LinkageDetailsActivityTest {
    private static final String APP = "/beeToken/merchant/app/v1/merchant/linkage";
    private BackendStandIn backend;

    @Before
    public void signIn() {
        TestBackend.allowClicks();
        backend = TestBackend.get();
        UserBean user = new UserBean();
        user.setToken("token-1");
        UserManager.saveUser(user);
    }

    /** Lets the answers of this test's requests land here, not in the next test's screen. */
    @org.junit.After
    public void drain() throws InterruptedException {
        TestBackend.drainLateAnswers();
    }

    private LinkageDetailsActivity open(String applyStatus, String status) {
        // applyStatus and status vary per test; myAssetInfo.shopName "Me" is what open waits for.
        String details = "{\"id\":\"7\",\"statusDict\":\"S\",\"applyStatus\":\"" + applyStatus + "\",\"status\":\"" + status + "\","
                + "\"myAssetInfo\":{\"assetType\":\"1\",\"assetName\":\"Mine\",\"shopName\":\"Me\"},"
                + "\"linkageAssetInfo\":{\"assetType\":\"2\",\"ticketType\":\"1\",\"assetName\":\"Theirs\",\"shopName\":\"Them\"}}";
        // The same details are served under both paths, so the test does not depend on which one
        // the screen calls for id 7.
        backend.answer("GET " + APP + "/apply/7", JsonParser.parseString(details));
        backend.answer("GET " + APP + "/detail/7", JsonParser.parseString(details));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkageDetailsActivity.class).putExtra("details_id", "7");
        LinkageDetailsActivity activity = Robolectric.buildActivity(LinkageDetailsActivity.class, intent).setup().get();
        TextView shop = activity.findViewById(R.id.tvMyAssets);
        // Waiting on tvMyAssets proves the details were bound before any button is tapped.
        TestBackend.idleUntil(() -> "Me".contentEquals(shop.getText()));
        return activity;
    }

    private void waitForRequest(String part) {
        // Polls the recorded requests by substring, because the action calls go out
        // asynchronously.
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.toString().contains(part)));
    }

    @Test
    public void applicationUnderReviewCanBeAgreedOrRefused() {
        // applyStatus 1 with status 0: the stop button tvThree is hidden, and the other two
        // buttons act on the application.
        LinkageDetailsActivity activity = open("1", "0");
        assertEquals(View.GONE, activity.findViewById(R.id.tvThree).getVisibility());
        // tvTwo agrees and tvOne refuses, each passing the id from details_id as linkageId.
        activity.findViewById(R.id.tvTwo).performClick();
        waitForRequest("PUT " + APP + "/apply/agree?linkageId=7");
        activity.findViewById(R.id.tvOne).performClick();
        waitForRequest("PUT " + APP + "/apply/refuse?linkageId=7");
    }

    @Test
    public void runningLinkageCanBeStopped() {
        // applyStatus 2 with status 1: tvOne is hidden and tvThree stops the linkage.
        LinkageDetailsActivity activity = open("2", "1");
        assertEquals(View.GONE, activity.findViewById(R.id.tvOne).getVisibility());
        activity.findViewById(R.id.tvThree).performClick();
        waitForRequest("PUT " + APP + "/applyStop?linkageId=7");
    }

    @Test
    public void withoutIdItCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkageDetailsActivity.class);
        // With no details_id, the screen is already finishing right after setup.
        assertTrue(Robolectric.buildActivity(LinkageDetailsActivity.class, intent).setup().get().isFinishing());
    }
}
