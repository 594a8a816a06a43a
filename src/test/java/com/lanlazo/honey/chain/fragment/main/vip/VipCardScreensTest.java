package com.lanlazo.honey.chain.fragment.main.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens VipDetailsActivity and the card detail open: cards by status, referred members, card refund. */
@RunWith(RobolectricTestRunner.class)
public class VipCardScreensTest {

    private static final String MEMBER = "GET /beeToken/merchant/card/member/v1/";

    /** The extras VipDetailsActivity passes to both lists. */
    private static Intent fromDetails() {
        return new Intent().putExtra("details_id", "cc1").putExtra("customerId", "c1").putExtra("merchantId", "m1");
    }

    @Test
    public void cardsByStatusAskForTheFirstTabsStatus() {
        BackendStandIn backend = TestBackend.get()
                .answer(MEMBER + "memberCardList", JsonParser.parseString("[{customerCardId:'k1',assetName:'Gold',status:'3'}]"));
        MerchantSession.login("0", MerchantSession.ALL);
        Robolectric.buildActivity(VipDetailsOverdueCardActivity.class, fromDetails()).setup().get();
        TestBackend.idleUntil(() -> backend.requests().toString().contains("memberCardList?customerId=c1&status=3&merchantId=m1"));
    }

    @Test
    public void referredMembersAreListed() {
        BackendStandIn backend = TestBackend.get().answer(MEMBER + "memberPullNews",
                JsonParser.parseString("{total:1,current:1,records:[{nickName:'Ann',phone:'139',count:2},{nickName:'Bo',phone:'137',count:0}]}"));
        MerchantSession.login("0", MerchantSession.ALL);
        VipPullListActivity activity = Robolectric.buildActivity(VipPullListActivity.class, fromDetails()).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        assertTrue(backend.requests().toString().contains("memberPullNews?customerId=c1&pageNum=1"));
    }

    @Test
    public void refundAmountMustBeANumberThenShowsTheQrCode() {
        BackendStandIn backend = TestBackend.get().answer(
                "GET /beeToken/merchant/app/v1/merchant/card/refund/createCardRefundQrCode", JsonParser.parseString("{qrBaseCode:'data:image/png;base64,AAAA'}"));
        MerchantSession.login("0", MerchantSession.ALL);
        Intent intent = new Intent().putExtra("details_id", "k1").putExtra("refundRule", "Refund within 7 days");
        VipReturnCardActivity activity = Robolectric.buildActivity(VipReturnCardActivity.class, intent).setup().get();
        assertEquals("Refund within 7 days", ((TextView) activity.findViewById(R.id.tvReturnInfo)).getText().toString());
        EditText money = activity.findViewById(R.id.etMoney);
        for (String bad : new String[] {"12.", ".5", ""}) {
            money.setText(bad);
            assertFalse(bad, activity.findViewById(R.id.btnSubmit).isEnabled());
        }
        money.setText("12.5");
        assertTrue(activity.findViewById(R.id.btnSubmit).isEnabled());
        activity.findViewById(R.id.btnSubmit).performClick();
        TestBackend.idleUntil(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.tvMoney)).getText().toString().contains("12.5"));
        assertTrue(backend.requests().toString().contains("createCardRefundQrCode?customerCardId=k1&refundMoney=12.5"));
    }
}
