/*
 * Opens the applications screen, whose first load asks for applyType 2, then switches to sent with
 * textSend and to a status tab through the indicator. After each step it waits until the applyList
 * query carries the new parameter. The steps run in order on one screen, so each wait checks the
 * newest request among all those recorded.
 */
package com.lanlazo.honey.chain.fragment.main.linkage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My applications (LinkageMyApplyActivity): nothing in the app starts it, so it is opened without extras. */
@RunWith(RobolectricTestRunner.class)
public class LinkageMyApplyActivityTest {
    @Test
    public void receivedSentAndStatusGoIntoTheQuery() {
        // The session is set up inside the test, since this class has no @Before.
        TestBackend.allowClicks();
        BackendStandIn backend = TestBackend.get();
        UserBean user = new UserBean();
        user.setToken("token-1");
        UserManager.saveUser(user);
        backend.answer("GET /beeToken/merchant/app/v1/merchant/linkage/applyList", JsonParser.parseString("{\"records\":[{\"id\":\"9\","
                + "\"assetName\":\"Mine\",\"linkageAssetName\":\"Theirs\",\"linkageShopName\":\"Shop C\",\"applyStatus\":\"1\"}]}"));
        LinkageMyApplyActivity activity = Robolectric.buildActivity(LinkageMyApplyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first load must both bind a row and have asked with applyType 2 before anything is
        // tapped.
        TestBackend.idleUntil(() -> list.getChildCount() > 0 && backend.requests().toString().contains("applyType=2"));

        activity.findViewById(R.id.textSend).performClick();
        // textSend switches the query to applyType 1.
        TestBackend.idleUntil(() -> backend.requests().toString().contains("applyType=1"));
        // The fourth title, at index 3, puts applyStatus 3 into the query.
        MagicIndicator indicator = activity.findViewById(R.id.magicIndicator);
        ((View) ((CommonNavigator) indicator.getNavigator()).getPagerTitleView(3)).performClick();
        TestBackend.idleUntil(() -> backend.requests().toString().contains("applyStatus=3"));
    }
}
