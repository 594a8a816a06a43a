/*
 * Tests the screen that edits a ticket's per-user receive limit, opened with a
 * BodyTicketLimitCount under "data" as the current limit. open builds that extra and starts the
 * screen through MerchantSession, and save taps the action bar's save label. One test reads the
 * title bar straight from the layout. One shows a type "2" limit, switches to the day limit and
 * checks the saved body and the result returned. The last shows that saving without an option, or
 * without a count, only raises a toast and sends nothing.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.fragment.main.my.Windows;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.http.requestBody.BodyTicketLimitCount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The ticket's per-user receive limit, opened as the ticket details open it ("data": the current limit). */
@RunWith(RobolectricTestRunner.class)
public class TicketReceiveLimitRuleActivityTest {

    private BackendStandIn backend;

    @Before
    public void login() {
        backend = TestBackend.get();
        AssetTestSupport.login();
    }

    @After
    public void close() {
        MerchantSession.close();
    }

    /**
     * Type and count are passed as strings. The pair "0", "0" is the state the last test treats as
     * no option chosen.
     */
    private static TicketReceiveLimitRuleActivity open(String type, String count) {
        BodyTicketLimitCount limit = new BodyTicketLimitCount();
        limit.setAssetId("t1");
        limit.setUserLimitType(type);
        limit.setUserLimitCount(count);
        return MerchantSession.start(TicketReceiveLimitRuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketReceiveLimitRuleActivity.class).putExtra("data", limit));
    }

    private static void save(Activity screen) {
        // The save label is looked up inside the action bar view rather than across the whole
        // screen.
        View button = screen.findViewById(R.id.actionBar).findViewById(R.id.tvBtn);
        Windows.tap(button);
    }

    /** The title, the save label and the back image come only from the layout (ActionBar reads the first two by index). */
    @Test
    public void theTitleBarShowsTheTitleTheSaveLabelAndTheBackImageOfTheLayout() {
        View bar = open("0", "0").findViewById(R.id.actionBar);
        assertEquals("领取限制", ((TextView) bar.findViewById(R.id.tvTitleCenter)).getText().toString());
        assertEquals("保存", ((TextView) bar.findViewById(R.id.tvBtn)).getText().toString());
        assertNotNull(((ImageView) bar.findViewById(R.id.ivBack)).getDrawable());
    }

    @Test
    public void showsTheCurrentLimitAndSavesTheNewOneBackToTheDetails() {
        // Type "2" with count "3" shows the count in the total-limit field.
        TicketReceiveLimitRuleActivity screen = open("2", "3");
        assertEquals("3", ((EditText) screen.findViewById(R.id.editEverybodyReceiveTotal)).getText().toString());

        Windows.click(screen.findViewById(R.id.limitEverybodyDay));
        ((EditText) screen.findViewById(R.id.editEverybodyReceiveDay)).setText("2");
        save(screen);
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("asset/ticket/userLimit")));
        // get(0) works because the limit save is the only request this test sends.
        String body = backend.requests().get(0).body;
        assertTrue(body, body.contains("\"assetId\":\"t1\"") && body.contains("\"userLimitType\":\"3\"") && body.contains("\"userLimitCount\":\"2\""));

        // The screen finishes after a delay. Each poll therefore moves the clock 1500 ms forward
        // before checking isFinishing.
        TestBackend.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            return screen.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result intent carries the new limit back under "data", now with type "3".
        assertEquals("3", ((BodyTicketLimitCount) shadowOf(screen).getResultIntent().getSerializableExtra("data")).getUserLimitType());
    }

    @Test
    public void anOptionAndItsCountAreNeeded() {
        TicketReceiveLimitRuleActivity screen = open("0", "0");
        // With no option chosen, the first toast names the missing ticket limit.
        save(screen);
        assertEquals(screen.getString(R.string.validity_not_null, screen.getString(R.string.ticket_limit)), Windows.toast());

        // Choosing the total row without typing a count gives the count toast instead. Neither
        // save reaches the backend.
        Windows.click(screen.findViewById(R.id.limitEverybodyTotal));
        save(screen);
        assertEquals(screen.getString(R.string.toast_ticket_limit_count), Windows.toast());
        assertTrue(backend.requests().isEmpty());
    }
}
