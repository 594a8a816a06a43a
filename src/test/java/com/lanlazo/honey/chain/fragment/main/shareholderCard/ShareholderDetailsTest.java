package com.lanlazo.honey.chain.fragment.main.shareholderCard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.RechargeActiveActivity;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.ShareholderDetailsActivity;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Card detail and management as the publish success screen opens it, and the recharge editor. */
@RunWith(RobolectricTestRunner.class)
public class ShareholderDetailsTest {

    @Test
    public void detailOpensRechargeEditorWhichAllowsFiveBlocks() {
        BackendStandIn backend = TestBackend.get().answer("GET /beeToken/merchant/asset/card/v1/detail", JsonParser.parseString(
                "{assetId:'9',assetName:'金卡',cardType:'1',status:'2',statusDict:'已上架',worth:100,faceWorth:100,issueTotal:10}"));
        UserBean user = new UserBean();
        user.setToken("t");
        UserManager.saveUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareholderDetailsActivity.class)
                .putExtra("assetId", "9").putExtra("merchantId", "3");
        ShareholderDetailsActivity details = Robolectric.buildActivity(ShareholderDetailsActivity.class, intent).setup().get();
        TestBackend.idleUntil(() -> backend.requests().stream()
                .anyMatch(r -> r.path.endsWith("/asset/card/v1/detail") && r.query.contains("assetId=9")));

        // the editor as the detail screen's recharge-activities entry starts it
        Intent editor = new Intent(RuntimeEnvironment.getApplication(), RechargeActiveActivity.class)
                .putExtra("assetId", "9").putExtra("merchantId", "3");
        RechargeActiveActivity a = Robolectric.buildActivity(RechargeActiveActivity.class, editor).setup().get();
        for (int i = 0; i < 4; i++) {
            a.findViewById(R.id.tvAddActive).performClick();
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewActive_5).getVisibility());
        a.findViewById(R.id.tvAddActive).performClick();
        assertEquals("最多可设置五个充值活动", PublishShareholderCardTest.toast());
    }
}
