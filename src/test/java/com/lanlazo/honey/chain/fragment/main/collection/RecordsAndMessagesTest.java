package com.lanlazo.honey.chain.fragment.main.collection;

import static com.lanlazo.honey.chain.fragment.main.collection.Screens.API;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.await;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.json;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.collection.activity.PresentAssetsSetOtherDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.ShareholdersHistoryActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.TicketHistoryActivity;
import com.lanlazo.honey.chain.fragment.main.message.MessageActivity;
import com.lanlazo.honey.chain.fragment.main.withdrawal.WithdrawDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.withdrawal.WithdrawRecordActivity;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsAndMessagesTest {

    /** The first row of the given RecyclerView's adapter that has the view id, once it is laid out. */
    private static View row(Activity activity, int recyclerId, int viewId) {
        View[] found = new View[1];
        TestBackend.idleUntil(() -> {
            RecyclerView list = activity.findViewById(recyclerId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View v = viewId == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(viewId);
                if (v != null) {
                    found[0] = v;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void messageOpensItsUndertakeAndIsMarkedReadThenDeleted() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET " + API + "/merchant/information/AppListForAndroid", json("{'records':[{'id':'m1','type':'2',"
                + "'status':'1','jumpType':'11','jumpId':'d1','informationDetail':'门店申请代发','createTime':'2024-05-01 10:00:00'}]}"));
        MessageActivity screen = start(MessageActivity.class, null);
        row(screen, R.id.recyclerView, R.id.contentO).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PresentAssetsSetOtherDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("d1", open.getStringExtra("details_id"));
        await(backend, "PUT " + API + "/merchant/information/read");

        row(screen, R.id.recyclerView, R.id.tvDelete).performClick();
        await(backend, "DELETE " + API + "/merchant/information/m1");
    }

    @Test
    public void withdrawRecordsOpenTheirDetail() {
        BackendStandIn backend = Screens.loggedIn();
        backend.answer("GET " + API + "/merchant/withdraw/money/list", json("{'records':[{'groupTime':1714521600000,"
                + "'transactionNum':1,'child':[{'id':'w1','status':'1','statusDict':'审核中','practicalMoney':'100',"
                + "'withdrawMoney':'100','serviceFee':'0','bankName':'银行','bankNo':'6222','receivedTime':'2024-05-01 10:00:00'}]}]}"));
        WithdrawRecordActivity screen = start(WithdrawRecordActivity.class, null);
        await(backend, "GET " + API + "/merchant/withdraw/money/list");
        TestBackend.idleUntil(() -> {
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() > 1;
        });
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(WithdrawDetailsActivity.class.getName(), detail.getComponent().getClassName());

        start(WithdrawDetailsActivity.class, detail.getExtras());
        await(backend, "GET " + API + "/merchant/withdraw/money/detail/w1");
    }

    @Test
    public void voucherAndCardHistoriesLoad() {
        BackendStandIn backend = Screens.loggedIn();
        start(TicketHistoryActivity.class, null);
        await(backend, "GET " + API + "/asset/ticket/list");

        Bundle extras = new Bundle();
        extras.putString("merchantId", "m7");
        start(ShareholdersHistoryActivity.class, extras);
        BackendStandIn.Request cards = await(backend, "GET /beeToken/merchant/asset/card/v1/listV2");
        org.junit.Assert.assertTrue(cards.query, cards.query.contains("m7"));
    }
}
