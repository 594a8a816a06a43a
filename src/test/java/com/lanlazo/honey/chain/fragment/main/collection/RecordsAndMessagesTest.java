/*
 * Robolectric tests for the message list, the withdraw records and the voucher and card histories.
 * Each test logs in, scripts a list answer with json and starts the screen. It then waits for the
 * screen's request, clicks a row through Screens.row and checks the class and extras of the screen
 * that opens. Some tests go on to start that detail screen with the captured extras, or wait for
 * the follow-up request a click sends, such as marking a message read or deleting it.
 */
package com.lanlazo.honey.chain.fragment.main.collection;

import static com.lanlazo.honey.chain.fragment.main.collection.Screens.API;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.await;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.json;
import static com.lanlazo.honey.chain.fragment.main.collection.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.activity.MsgListActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.TicketDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.PresentAssetsSetOtherDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.ShareholdersHistoryActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.TicketHistoryActivity;
import com.lanlazo.honey.chain.fragment.main.message.MessageActivity;
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.ShareholderDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.withdrawal.WithdrawDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.withdrawal.WithdrawRecordActivity;
import com.lanlazo.honey.chain.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordsAndMessagesTest {

    @Test
    public void messageOpensItsUndertakeAndIsMarkedReadThenDeleted() {
        BackendStandIn backend = Screens.loggedIn();
        // One message with jumpType 11 and jumpId d1; the test expects that pair to open
        // PresentAssetsSetOtherDetailsActivity.
        backend.answer("GET " + API + "/merchant/information/AppListForAndroid", json("{'records':[{'id':'m1','type':'2',"
                + "'status':'1','jumpType':'11','jumpId':'d1','informationDetail':'门店申请代发','createTime':'2024-05-01 10:00:00'}]}"));
        MessageActivity screen = start(MessageActivity.class, null);
        // row waits until the list has laid out a child holding contentO and returns that view
        // from the first such row.
        Screens.row(screen, R.id.recyclerView, R.id.contentO).performClick();
        Intent open = Screens.opened(screen, PresentAssetsSetOtherDetailsActivity.class);
        // The message's jumpId is passed on unchanged as the detail's details_id.
        assertEquals("d1", open.getStringExtra("details_id"));
        // The same click also sends the read request; await polls the recorded requests until one
        // matches method and path.
        await(backend, "PUT " + API + "/merchant/information/read");

        // The row's delete view sends a DELETE whose path ends in the record's id, m1.
        Screens.row(screen, R.id.recyclerView, R.id.tvDelete).performClick();
        await(backend, "DELETE " + API + "/merchant/information/m1");
    }

    @Test
    public void withdrawRecordsOpenTheirDetail() {
        BackendStandIn backend = Screens.loggedIn();
        // Records are grouped: each group has a groupTime, a transaction count and child rows, and
        // w1 is the only child here.
        backend.answer("GET " + API + "/merchant/withdraw/money/list", json("{'records':[{'groupTime':1714521600000,"
                + "'transactionNum':1,'child':[{'id':'w1','status':'1','statusDict':'审核中','practicalMoney':'100',"
                + "'withdrawMoney':'100','serviceFee':'0','bankName':'银行','bankNo':'6222','receivedTime':'2024-05-01 10:00:00'}]}]}"));
        WithdrawRecordActivity screen = start(WithdrawRecordActivity.class, null);
        await(backend, "GET " + API + "/merchant/withdraw/money/list");
        // The test waits for at least two laid-out children because it clicks child 1, not child
        // 0.
        TestBackend.idleUntil(() -> {
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            return list != null && list.getChildCount() > 1;
        });
        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        Intent detail = Screens.opened(screen, WithdrawDetailsActivity.class);

        // The detail screen is started with exactly the extras the record screen put on its
        // intent. Its request then has w1 in its path, which shows the id went through intact.
        start(WithdrawDetailsActivity.class, detail.getExtras());
        await(backend, "GET " + API + "/merchant/withdraw/money/detail/w1");
    }

    @Test
    public void voucherAndCardHistoriesOpenTheirDetails() {
        BackendStandIn backend = Screens.loggedIn();
        // Two vouchers: v1 has a deduction amount and limit, and v2 has a deduction ratio and a
        // different shopStatus, so the adapter binds both kinds of values before the first row is
        // clicked.
        backend.answer("GET " + API + "/asset/ticket/list", json("{'page':{'records':["
                + "{'id':'v1','assetId':'v1','name':'满100减10','ticketType':'1','deductionMoney':10,'expenseLimitMoney':100,'status':'5',"
                + "'statusDict':'已结束','shopStatus':'1','receiveRatio':0.5,'issueTotal':100,'validityType':'1','validityTypeDict':'长期'},"
                + "{'id':'v2','assetId':'v2','name':'九折券','ticketType':'2','deductionRatio':9,'expenseLimitMoney':0,'status':'5',"
                + "'statusDict':'已结束','shopStatus':'2','receiveRatio':1,'issueTotal':20,'validityType':'1','validityTypeDict':'长期'}]}}"));
        TicketHistoryActivity tickets = start(TicketHistoryActivity.class, null);
        await(backend, "GET " + API + "/asset/ticket/list");
        // A view id of 0 makes row return the row view itself, so the click lands on the whole
        // first row.
        Screens.row(tickets, R.id.recyclerView, 0).performClick();
        Intent ticket = Screens.opened(tickets, TicketDetailsActivity.class);
        assertEquals("v1", ticket.getStringExtra("details_id"));

        // The card list lives under its own path, outside API, so the full path is spelled out.
        backend.answer("GET /beeToken/merchant/asset/card/v1/listV2", json("{'records':["
                + "{'assetId':'k1','merchantId':'m7','name':'金卡','cardType':'1','worth':100,'buyMoney':80,'allCount':10,'status':'2',"
                + "'statusDict':'已结束','validityTypeDict':'长期有效','shopName':'总店','discount':'9','isInsurance':'1'},"
                + "{'assetId':'k2','merchantId':'m7','name':'次卡','cardType':'2','worth':50,'buyMoney':40,'allCount':5,'status':'2',"
                + "'statusDict':'已结束','validityTypeDict':'长期有效','shopName':'分店','usableCount':4,'isInsurance':'0'}]}"));
        Bundle extras = new Bundle();
        // The history screen reads merchantId from its extras, and the list request must carry it.
        extras.putString("merchantId", "m7");
        ShareholdersHistoryActivity cards = start(ShareholdersHistoryActivity.class, extras);
        BackendStandIn.Request list = await(backend, "GET /beeToken/merchant/asset/card/v1/listV2");
        // The query text doubles as the failure message, so a failing run shows the query that was
        // actually sent.
        org.junit.Assert.assertTrue(list.query, list.query.contains("m7"));
        // viewTop in the first row belongs to card k1, whose assetId must reach the card detail.
        Screens.row(cards, R.id.recyclerView, R.id.viewTop).performClick();
        Intent card = Screens.opened(cards, ShareholderDetailsActivity.class);
        assertEquals("k1", card.getStringExtra("assetId"));
    }

    @Test
    public void messagesOfOneTypeShowUnderTheirTitle() {
        BackendStandIn backend = Screens.loggedIn();
        // Two records of type 2 with different status values; the screen should list both under
        // the title from its extras.
        backend.answer("GET " + API + "/merchant/information/AppListForAndroid", json("{'records':["
                + "{'id':'m1','type':'2','typeDict':'资产消息','status':'1','jumpType':'0','informationDetail':'门店申请代发','createTime':'2024-05-01 10:00:00'},"
                + "{'id':'m2','type':'2','typeDict':'资产消息','status':'2','jumpType':'0','informationDetail':'代发已结束','createTime':'2024-05-02 10:00:00'}]}"));
        Bundle extras = new Bundle();
        // type is put as an int; the request must turn it into type=2 in its query.
        extras.putInt("type", 2);
        extras.putString("title", "资产消息");
        MsgListActivity screen = start(MsgListActivity.class, extras);
        BackendStandIn.Request list = await(backend, "GET " + API + "/merchant/information/AppListForAndroid");
        org.junit.Assert.assertTrue(list.query, list.query.contains("type=2"));
        // The title bar shows the title extra as given, not a value from the answer.
        assertEquals("资产消息", ((TextView) screen.findViewById(R.id.tvTitleContent)).getText().toString());
        // Clicking the first row's content sends the read request, as it does in the full message
        // list.
        Screens.row(screen, R.id.recyclerView, R.id.contentO).performClick();
        await(backend, "PUT " + API + "/merchant/information/read");
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // After the read, the list must still be shown and its second row must still have a
        // height, so the rows stay laid out after one is read.
        assertTrue(rows.isShown() && rows.getChildAt(1).getHeight() > 0);
    }
}
