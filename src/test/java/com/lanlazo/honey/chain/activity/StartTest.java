/*
 * Robolectric tests follow app start from WelcomeActivity's splash, through the consent popup
 * shown on first run and GuideActivity's pages, to MainActivity. The first-run and guide flags are
 * set through PrefsUtils before each screen is built. The main looper is then advanced by a fixed
 * time so the splash delay runs out. Started activities are read from the application shadow, so
 * each check sees the next intent the screen under test fired.
 */
package com.lanlazo.honey.chain.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.prefs.PrefsUtils;
import com.lanlazo.honey.chain.util.widget.CirclePageIndicator;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App start: the splash's consent popup on first run, then the guide, then the main shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void enableClicks() {
        // Called before every test, ahead of building any screen, since each test here clicks
        // views.
        TestBackend.allowClicks();
    }

    /**
     * Sets the first-run flag as given and the guide flag to true, builds the splash, and idles
     * 600 ms so its delay passes. It returns the latest popup window the application showed, which
     * on a first run is the consent popup.
     */
    private PopupWindow consentAfterSplash(boolean firstRun) {
        PrefsUtils.getInstance().setYxFirst(firstRun);
        PrefsUtils.setGuideFirst(true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void firstRunAgreeClearsConsentAndOpensGuide() {
        PopupWindow consent = consentAfterSplash(true);
        assertTrue(consent.isShowing());
        // Agreeing starts the guide and clears the first-run flag, so the next start reads the
        // flag as false.
        consent.getContentView().findViewById(com.xuexiang.xui.R.id.btnSubmit).performClick();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PrefsUtils.getInstance().isYxFirst());
    }

    @Test
    public void declineEndsTheApp() {
        PopupWindow consent = consentAfterSplash(true);
        consent.getContentView().findViewById(com.xuexiang.xui.R.id.btnCancel).performClick();
        // Declining starts no activity and leaves the first-run flag set, so the popup is shown
        // again on the next start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(PrefsUtils.getInstance().isYxFirst());
    }

    @Test
    public void splashRecreatedWithinTheDelayMovesOnOnce() {
        PrefsUtils.getInstance().setYxFirst(false);
        PrefsUtils.setGuideFirst(true);
        // recreate tears the splash down and builds it again before its delay has run. After 600
        // ms exactly one guide start is expected, so the torn-down instance must not fire its
        // delayed move as well.
        Robolectric.buildActivity(WelcomeActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void guidePagesThenEnterOpensMain() {
        PrefsUtils.setGuideFirst(true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().visible().get();
        // One second of looper time lets the guide's first page lay out and set its heading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(guide.getString(R.string.guide_0_head), ((TextView) guide.findViewById(R.id.textGuide1)).getText().toString());
        // A positive height checks that the heading has been laid out, not only given text.
        assertTrue(guide.findViewById(R.id.textGuide1).getHeight() > 0);
        View enter = guide.findViewById(R.id.textEnter);
        // Enter is hidden on the first page and must be visible once the pager is on the second.
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) guide.findViewById(R.id.viewPaper)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(guide.getString(R.string.guide_1_head), ((TextView) guide.findViewById(R.id.textGuide1)).getText().toString());
        assertEquals(View.VISIBLE, enter.getVisibility());
        // Enter starts the main shell, clears the guide flag and finishes the guide.
        enter.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PrefsUtils.isGuideFirst());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideDotsBoundAfterLayoutTakeTheirSize() {
        // A second indicator is added with the same layout params as the indicator in the layout,
        // and it is bound to the pager only after a layout pass. The test checks that binding late
        // still gives it the same measured width and height.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().visible().get();
        View bound = guide.findViewById(R.id.indicator);
        CirclePageIndicator late = new CirclePageIndicator(guide);
        ((ViewGroup) bound.getParent()).addView(late, bound.getLayoutParams());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        late.setViewPager(guide.findViewById(R.id.viewPaper));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(bound.getWidth(), late.getWidth());
        assertEquals(bound.getHeight(), late.getHeight());
    }
}
