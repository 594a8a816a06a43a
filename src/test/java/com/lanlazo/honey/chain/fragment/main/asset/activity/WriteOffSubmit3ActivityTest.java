/*
 * Exercises the member-card write-off screen and its success screen against the test backend. Most
 * tests open the screen through MerchantSession with a JSON card as the "bean" extra and "m1" as
 * "merchantId". They cover a stored-value card whose amount is capped and a charge card that needs
 * a discount item before submit. They also cover count cards, whose selected project rows decide
 * which projects and counts go into the request, and the success screen's two layouts. The
 * write-off answer is registered before a screen opens. The session each test logs in is closed in
 * close afterwards.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.WriteOffAssetBean;
import com.lanlazo.honey.chain.fragment.main.asset.adapter.CardNumberEditAdapter;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Member-card write-off with the "bean" and "merchantId" extras FragmentVip puts: a chain account, a discounted stored-value card, a charge card whose discount item is picked. */
@RunWith(RobolectricTestRunner.class)
public class WriteOffSubmit3ActivityTest {

    /**
     * Runs after every test, so a session logged in by open or by a test itself does not carry
     * into the next test.
     */
    @After
    public void close() {
        MerchantSession.close();
    }

    /** The write-off screen for this card (the "bean" extra), the server answering the write-off with this result. */
    private static WriteOffSubmit3Activity open(BackendStandIn backend, String card, String result) {
        // The write-off answer is registered before the screen starts, so the POST sent on submit
        // gets this result.
        backend.answer("POST /beeToken/merchant/app/v1/merchant/money/wallet/verificationCardAsset", JsonParser.parseString(result));
        MerchantSession.login("1", MerchantSession.ALL);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteOffSubmit3Activity.class)
                .putExtra("bean", card)
                .putExtra("merchantId", "m1");
        // The screen is started through MerchantSession.start with the built intent, after the
        // session has been logged in.
        return MerchantSession.start(WriteOffSubmit3Activity.class, intent);
    }

    @Test
    public void amountIsCappedAtBalanceOverDiscountThenSubmitted() {
        BackendStandIn backend = TestBackend.get();
        // Balance 90 at discount 9 (read as tenths) allows at most 90 / 0.9 = 100. That is the
        // 100.00 the field is corrected to once 120 is typed.
        WriteOffSubmit3Activity screen = open(backend, "{cardType:'1',assetName:'Gold card',nickName:'Ann',buyCardName:'',balanceMoney:90,discount:9,useId:'k1'}",
                "{verificationCode:'1',consumeMoney:100}");
        EditText amount = screen.findViewById(R.id.etCardMoney);
        amount.setText("120");
        // The toast and the corrected text are checked straight after setText, so the correction
        // happens during the edit itself.
        assertEquals("超过限制,已自动校正", Windows.toast());
        assertEquals("100.00", amount.getText().toString());

        android.view.View submit = screen.findViewById(R.id.btnSubmit);
        Windows.tap(submit);
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(WriteOffSubmit3SuccessActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        String body = backend.requests().get(0).toString();
        // The body must carry both the capped amount and the merchantId extra. Passing body as the
        // message prints it if the check fails.
        assertTrue(body, body.contains("100") && body.contains("m1"));
    }

    @Test
    public void aChargeCardsDiscountItemIsPickedBeforeItIsWrittenOff() {
        BackendStandIn backend = TestBackend.get();
        // A charge card (cardType '3') with two discount items, c1 at 8 and c2 at 9.
        WriteOffSubmit3Activity screen = open(backend, "{cardType:'3',assetName:'Tea card',nickName:'Ann',buyCardName:'',balanceMoney:90,discount:8,useId:'k1',"
                + "appCustomerCardChargeDetailDTOList:[{id:'c1',powerName:'饮品',powerValue:8},{id:'c2',powerName:'餐食',powerValue:9}]}",
                "{verificationCode:'1',consumeMoney:10}");
        ((EditText) screen.findViewById(R.id.etCardMoney)).setText("10");
        screen.findViewById(R.id.btnSubmit).performClick();
        // A first submit with no discount item picked gives the pick-an-item toast instead of
        // going on.
        assertEquals("请选择优惠项目", Windows.toast());

        // The click opens a DiscountPickerPopup. Confirming it without moving the selection picks
        // the first item, c1, shown as its name with "(8折)".
        Windows.click(screen.findViewById(R.id.tvDiscountMore));
        android.widget.PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker instanceof com.lanlazo.honey.chain.popup.DiscountPickerPopup && picker.isShowing());
        android.view.View ok = picker.getContentView().findViewById(R.id.btnSubmit);
        Windows.tap(ok);
        assertEquals("饮品 (8折)", ((android.widget.TextView) screen.findViewById(R.id.tvDiscountMore)).getText().toString());

        screen.findViewById(R.id.btnSubmit).performClick();
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String body = backend.requests().get(0).toString();
        // The second submit's request carries c1, the id of the item picked.
        assertTrue(body, body.contains("c1"));
    }

    @Test
    public void aCardOfSeveralProjectsWritesOffTheProjectAndCountPickedOnItsRow() {
        // The card comes from the GET verification answer and is written off by the POST. answer
        // returns the backend, so the two calls chain.
        BackendStandIn backend = TestBackend.get()
                .answer("GET /beeToken/merchant/card/member/v1/customerCardInfo/verification", JsonParser.parseString(
                        "{assetType:'3',cardType:'2',assetName:'Ten visits',useId:'k2',total:10,usable:6,appCustomerCardNumberDetailDTOList:["
                                + "{id:'p1',projectName:'Wash',projectNumberUsable:4},{id:'p2',projectName:'Cut',projectNumberUsable:2}]}"))
                .answer("POST /beeToken/merchant/app/v1/merchant/money/wallet/verificationCardAsset",
                        JsonParser.parseString("{verificationCode:'1'}"));
        MerchantSession.login("1", MerchantSession.ALL);
        // The card as FragmentVip loads it and hands it on: the backend's card, as JSON, with the store.
        WriteOffAssetBean[] card = {null};
        new ActiveHttpHelper().getVerification2(new OnHttpResponseListener<WriteOffAssetBean>() {
            @Override
            public void onSuccess(ResponseDataBean<WriteOffAssetBean> result) {
                card[0] = result.getData();
            }

            @Override
            public void onFailure(ResponseDataBean<WriteOffAssetBean> result) {
            }
        }, "k2", "m1");
        // getVerification2 answers asynchronously, so the test idles until onSuccess has stored
        // the card.
        TestBackend.idleUntil(() -> card[0] != null);
        // The loaded bean is serialized with Gson as the "bean" extra, so the screen reads the
        // card's own serialized form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteOffSubmit3Activity.class)
                .putExtra("bean", new Gson().toJson(card[0])).putExtra("merchantId", "m1");
        WriteOffSubmit3Activity screen = MerchantSession.start(WriteOffSubmit3Activity.class, intent);

        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // Rows bind after layout, so the test waits until both projects are on screen.
        TestBackend.idleUntil(() -> rows.getChildCount() == 2);
        View wash = rows.getChildAt(0);
        // flagLayout selects the Wash row. A count starts at 1 and each viewJia tap adds one, so
        // two taps give "3".
        Windows.tap(wash.findViewById(R.id.flagLayout));
        Windows.tap(wash.findViewById(R.id.viewJia));
        Windows.tap(wash.findViewById(R.id.viewJia));
        assertEquals("3", ((TextView) wash.findViewById(R.id.tvUseCount)).getText().toString());
        Windows.tap(screen.findViewById(R.id.btnSubmit));

        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The last request is taken because the card's GET is recorded before the write-off POST.
        String body = backend.requests().get(backend.requests().size() - 1).body;
        // verificationNum equals the selected row's count. The project list holds only Wash, with
        // Cut left out because it was never selected.
        assertTrue(body, body.contains("\"verificationNum\":\"3\"")
                && body.contains("[{\"id\":\"p1\",\"projectName\":\"Wash\",\"useCount\":\"3\"}]"));
    }

    @Test
    public void aRowHolderReusedForAnotherProjectKeepsEachProjectsCount() {
        BackendStandIn backend = TestBackend.get();
        WriteOffSubmit3Activity screen = open(backend, "{assetType:'3',cardType:'2',assetName:'Ten visits',nickName:'Ann',useId:'k2',total:10,usable:6,appCustomerCardNumberDetailDTOList:["
                + "{id:'p1',projectName:'Wash',projectNumberUsable:4},{id:'p2',projectName:'Cut',projectNumberUsable:2}]}", "{verificationCode:'1'}");
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> rows.getChildCount() == 2);
        View wash = rows.getChildAt(0);
        Windows.tap(wash.findViewById(R.id.viewJia));
        // Scrolling hands the Wash row's holder to Cut, and later back to Wash.
        CardNumberEditAdapter adapter = (CardNumberEditAdapter) rows.getAdapter();
        RecyclerViewHolder holder = (RecyclerViewHolder) rows.getChildViewHolder(wash);
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 0);
        // The count of 2 from the single earlier tap survives the rebinding, so counts are kept
        // per project and not in the holder.
        assertEquals("2", ((TextView) wash.findViewById(R.id.tvUseCount)).getText().toString());
        // Only Cut is then selected. With no plus taps its count stays at the starting 1.
        Windows.tap(rows.getChildAt(1).findViewById(R.id.flagLayout));
        Windows.tap(screen.findViewById(R.id.btnSubmit));

        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String body = backend.requests().get(backend.requests().size() - 1).body;
        // The body lists just Cut with useCount 1. Wash's raised count is not sent because its row
        // was never selected.
        assertTrue(body, body.contains("[{\"id\":\"p2\",\"projectName\":\"Cut\",\"useCount\":\"1\"}]"));
    }

    @Test
    public void theSuccessScreenShowsBalanceAndSpentThenGoesBack() {
        TestBackend.get();
        MerchantSession.login("1", MerchantSession.ALL);
        // The result bean is built with Gson and passed as the "bean" extra: a stored-value card
        // (cardType '1') with balance 80 and spend 20.
        com.lanlazo.honey.chain.bean.WriteOffAssetResultBean result = new com.google.gson.Gson().fromJson(
                "{assetType:'3',cardType:'1',balanceMoney:80,consumeMoney:20}", com.lanlazo.honey.chain.bean.WriteOffAssetResultBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteOffSubmit3SuccessActivity.class).putExtra("bean", result);
        WriteOffSubmit3SuccessActivity screen = MerchantSession.start(WriteOffSubmit3SuccessActivity.class, intent);
        android.view.View root = screen.getWindow().getDecorView();
        // Both sums show with two decimals and a 元 suffix, and the project list stays hidden for
        // this card type.
        assertTrue(com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport.shows(root, "80.00元")
                && com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport.shows(root, "20.00元"));
        assertTrue(!screen.findViewById(R.id.recyclerView).isShown());
        android.view.View back = screen.findViewById(R.id.viewBack);
        Windows.tap(back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSuccessScreenShowsACountCardsUsedItemsWithoutBalance() {
        TestBackend.get();
        MerchantSession.login("1", MerchantSession.ALL);
        // A count-card result (cardType '2') with one used project row.
        com.lanlazo.honey.chain.bean.WriteOffAssetResultBean result = new Gson().fromJson("{assetType:'3',cardType:'2',"
                + "cardVerificationResultDTOList:[{projectName:'Wash',useCount:'2',usable:'3'}]}", com.lanlazo.honey.chain.bean.WriteOffAssetResultBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteOffSubmit3SuccessActivity.class).putExtra("bean", result);
        WriteOffSubmit3SuccessActivity screen = MerchantSession.start(WriteOffSubmit3SuccessActivity.class, intent);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> rows.getChildCount() == 1);
        // The project row is shown, while both the balance and the money fields are hidden.
        assertTrue(com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport.shows(rows, "Wash")
                && !screen.findViewById(R.id.textCardBalance).isShown() && !screen.findViewById(R.id.textCardMoney).isShown());
    }

    @Test
    public void aCountCardWithoutProjectsWritesOffOneUse() {
        BackendStandIn backend = TestBackend.get();
        // A count card with no project list at all.
        WriteOffSubmit3Activity screen = open(backend, "{assetType:'3',cardType:'2',assetName:'Ten visits',nickName:'Ann',useId:'k2',total:10,usable:6}",
                "{verificationCode:'1'}");
        Windows.tap(screen.findViewById(R.id.btnSubmit));
        TestBackend.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String body = backend.requests().get(backend.requests().size() - 1).body;
        // With no rows to pick, the submit still sends one use, verificationNum "1".
        assertTrue(body, body.contains("\"verificationNum\":\"1\""));
    }
}
