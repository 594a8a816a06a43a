/*
 * Starts the payment-account hub with canned entry details, then walks its three links and the fee
 * pages. account builds the details by setting every String field of the beans to its own name,
 * then overrides the fields the assertions read. The hub stores the entry under payment_account,
 * and the linked screens show that stored copy. open taps a link, checks which screen was launched
 * and starts it, so each screen runs from the intent the hub produced.
 */
package com.lanlazo.honey.chain.fragment.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.PaymentAccountBean;
import com.lanlazo.honey.chain.bean.PaymentAccountDataCredentialBean;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.activity.PaymentAccount;
import com.lanlazo.honey.chain.fragment.main.my.activity.PaymentAccountInfoOne;
import com.lanlazo.honey.chain.fragment.main.my.activity.PaymentAccountInfoThree;
import com.lanlazo.honey.chain.fragment.main.my.activity.PaymentAccountInfoTwo;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The payment-account hub (nothing in the app starts it, so it is started as a plain screen): it stores
 * the entry details, its three links show them, and the fee link opens one page per fee range.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentAccountInfoTest {

    private static final String ENTRY = "/beeToken/merchant/app/v1/entry/";

    @After
    public void close() {
        MerchantSession.close();
    }

    /** The entry details as the server sends them: every text field filled (here with its own name). */
    private static JsonObject account() {
        JsonObject account = texts(PaymentAccountBean.class);
        // These overrides are the values the asserts below read; merchantNo also keys the
        // fee-detail request.
        account.addProperty("merchantNo", "M100");
        account.addProperty("bankName", "杭州银行");
        account.addProperty("appFeeModeDict", "固定费率");
        // payTypeDict is a list; the second screen joins it with ", ".
        account.add("payTypeDict", JsonParser.parseString("['微信','支付宝']"));
        account.add("appPayTypeDict", new JsonArray());
        // The credentials are a nested object filled the same way, with a licence file set.
        JsonObject credentials = texts(PaymentAccountDataCredentialBean.class);
        credentials.addProperty("businessLicense", "lic.png");
        account.add("credentials", credentials);
        return account;
    }

    private static JsonObject texts(Class<?> bean) {
        JsonObject json = new JsonObject();
        // Takes only fields declared on the class itself, and only those of exact type String;
        // fields of any other type stay absent.
        for (Field f : bean.getDeclaredFields()) {
            if (f.getType() == String.class) {
                json.addProperty(f.getName(), f.getName());
            }
        }
        return json;
    }

    /** Taps a link of the hub and starts the screen it asks for. */
    private static Activity open(Activity hub, int link, Class<? extends Activity> screen) {
        View entry = hub.findViewById(link);
        Windows.tap(entry);
        // getNextStartedActivity consumes the launch, so each link's check sees only its own
        // intent.
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return MerchantSession.start(screen, next);
    }

    @Test
    public void hubStoresTheEntryAndItsLinksShowItThenTheFeePages() {
        BackendStandIn backend = TestBackend.get();
        backend.answer("GET " + ENTRY + "view", account());
        // The detail of M100 has two fee ranges, and each range becomes one fee page.
        backend.answer("GET " + ENTRY + "detail/M100", JsonParser.parseString("{merchantNo:'M100',feeRanges:["
                + "{start:0,end:1000,fee:0.38,minFee:0.01,maxFee:5,calcTypeDict:'按比例',onlineCardTypeDict:'借记卡'},"
                + "{start:1000,end:50000,fee:0.6,minFee:0.01,maxFee:20,calcTypeDict:'按比例',onlineCardTypeDict:'贷记卡'}]}"));
        // Started with no intent, since nothing launches it.
        Activity hub = MerchantSession.start(PaymentAccount.class, null);
        // Waiting until the stored entry contains M100 means the links have data to read.
        TestBackend.idleUntil(() -> UserManager.getInstance().getValue("payment_account", "").toString().contains("M100"));

        Activity one = open(hub, R.id.tvInfo, PaymentAccountInfoOne.class);
        assertEquals("M100", ((TextView) one.findViewById(R.id.tvMerchantNo)).getText().toString());
        Activity three = open(hub, R.id.tvImage, PaymentAccountInfoThree.class);
        // With a licence file set, the text label is hidden and the image is shown.
        assertEquals(View.GONE, three.findViewById(R.id.tvBusinessLicense).getVisibility());
        View licence = three.findViewById(R.id.ivBusinessLicense);
        Windows.tap(licence);
        // Tapping the image opens a window above the screen's own decor view.
        assertTrue(Windows.top(three) != three.getWindow().getDecorView());
        Activity two = open(hub, R.id.tvType, PaymentAccountInfoTwo.class);
        assertEquals("杭州银行", ((TextView) two.findViewById(R.id.tvBankName)).getText().toString());
        assertEquals("微信, 支付宝", ((TextView) two.findViewById(R.id.tvPayTypeDict)).getText().toString());

        two.findViewById(R.id.tvSeeFee).performClick();
        // Peek leaves the launch queued for the next line, and the wait allows for a launch that
        // follows asynchronous work.
        TestBackend.idleUntil(() -> shadowOf(two).peekNextStartedActivity() != null);
        Intent fees = shadowOf(two).getNextStartedActivity();
        assertEquals(FeeViewPagerActivity.class.getName(), fees.getComponent().getClassName());
        FeeViewPagerActivity pager = MerchantSession.start(FeeViewPagerActivity.class, fees);
        ViewPager pages = pager.findViewById(R.id.viewPager);
        // Two ranges give two pages.
        assertEquals(2, pages.getAdapter().getCount());
        FeeFragment first = (FeeFragment) pager.fragments.get(0);
        // The first page shows the first range's fee as sent, along with its card type.
        assertEquals("0.38", ((TextView) first.getView().findViewById(R.id.tvFee)).getText().toString());
        assertEquals("借记卡", ((TextView) first.getView().findViewById(R.id.tvCardType)).getText().toString());

        pager.findViewById(R.id.ivBack).performClick();
        // Back finishes the pager.
        assertTrue(pager.isFinishing());
    }
}
