/*
 * Reaches the two policy pages by the routes a user would take and checks the URL each page's
 * WebView loads. The first route is the splash screen's consent popup, shown after
 * setYxFirst(true), where a clickable span in the popup's title starts the privacy page. The
 * second is a logged-out login screen, where tapping textService starts the service page. Every
 * started intent is replayed into its activity through MerchantSession so the page can be
 * inspected.
 */
package com.lanlazo.honey.chain.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.popup.WebPopup;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.PrefsUtils;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy and service policy pages, opened from the splash's consent popup and the login screen's links. */
@RunWith(RobolectricTestRunner.class)
public class PolicyPagesTest {

    @After
    public void close() {
        MerchantSession.close();
    }

    @Test
    public void consentAndLoginLinksOpenThePolicyPages() {
        TestBackend.allowClicks();
        // Set before WelcomeActivity starts; the test then expects the latest popup to be a
        // WebPopup.
        PrefsUtils.getInstance().setYxFirst(true);
        MerchantSession.start(WelcomeActivity.class, null);
        // Moves the main looper forward 600 ms before the popup is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        WebPopup consent = (WebPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Collects every clickable span over the full length of the popup's title text.
        ClickableSpan[] links = ((Spanned) consent.getTitleView().getText()).getSpans(0, consent.getTitleView().length(), ClickableSpan.class);
        // The span at index 1 is the one that starts the privacy page.
        links[1].onClick(consent.getTitleView());
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebView privacyPage = MerchantSession.start(PrivacyPolicyActivity.class, privacy).findViewById(R.id.webView);
        assertEquals("https://www.app-vendor.example/policy/", shadowOf(privacyPage).getLastLoadedUrl());

        // The login screen is opened with no user saved.
        UserManager.clearUser();
        LoginActivity login = MerchantSession.start(LoginActivity.class, null);
        // Screens.tap also idles the looper, so the start is recorded before it is read.
        Screens.tap(login, R.id.textService);
        Intent service = shadowOf(login).getNextStartedActivity();
        WebView servicePage = MerchantSession.start(ServicePolicyActivity.class, service).findViewById(R.id.webView);
        assertEquals("https://www.policy-host.example/service/", shadowOf(servicePage).getLastLoadedUrl());
    }
}
