/*
 * Hosts the shop-square fragment in a plain AppCompatActivity and drives it against answers queued
 * for each route. signIn saves a token user and queues a banner and a ten-shop first page before
 * each test; openTab adds the fragment with commitNow so its view and list exist at once; asked
 * and waitFor search the recorded requests. tapTab clicks a tab title in one of the indicator
 * rows, and locationFix builds a TencentLocation proxy and hands it to the fragment's private
 * locationHelper through reflection. letLateAnswersLand runs callbacks that arrive after a test's
 * last assertion.
 */
package com.lanlazo.honey.chain.fragment.main.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.fragment.main.asset.activity.SearchActivity;
import com.lanlazo.honey.chain.manager.ActivityStack;
import com.lanlazo.honey.chain.popup.SharePopup;
import com.lanlazo.honey.chain.testing.TestBackend;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.tencent.map.geolocation.TencentLocation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

/**
 * The shop square (FragmentShop). No tab of the app adds it (MainActivity's shop tab holds
 * FragmentMy), so a plain activity hosts it as a main tab would. Robolectric has location services
 * on; the map SDK's fix is handed to the fragment's LocationHelper as the SDK would hand it.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentShopTest {
    /**
     * Path prefix shared by the banner, shop list and relation list routes.
     */
    private static final String APP = "/beeToken/merchant/app/v1";
    private BackendStandIn backend;
    private Application app;
    private FragmentShop fragment;
    private View root;
    private RecyclerView list;

    @Before
    public void signIn() {
        backend = TestBackend.get();
        app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setToken("token-1");
        UserManager.saveUser(user);
        backend.answer("GET " + APP + "/banner/merchantBanners", JsonParser.parseString("[\"b1.png\"]"));
        // Ten records fill the first page, which the paging test needs before the list asks for
        // page 2.
        backend.answer("GET " + APP + "/merchant/shop/list", JsonParser.parseString("{\"records\":[" + shops(1, 10) + "]}"));
    }

    @After
    public void letLateAnswersLand() throws InterruptedException {
        // Gives answers still in flight on other threads 50 ms to post, then idles the main looper
        // three times so their callbacks run before the next test starts.
        Thread.sleep(50);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String shops(int from, int to) {
        StringBuilder json = new StringBuilder();
        for (int i = from; i <= to; i++) {
            // Shop i has id "s" plus i and name "Shop " plus i; shops(1, 10) yields s1 to s10, and
            // shops(10, 12) repeats s10 before adding s11 and s12.
            json.append(i == from ? "" : ",").append("{\"id\":\"s").append(i).append("\",\"shopName\":\"Shop ").append(i).append("\",\"merchantName\":\"Tea Co\",")
                    .append("\"shopBusiness\":\"1\",\"shopBusinessDict\":\"Food\",\"isHasIntegral\":true,\"isHasTicket\":true,\"distance\":120.5,")
                    .append("\"shopLabels\":[\"Wifi\"],\"shopRuleDTOS\":[{\"type\":\"1\",\"ruleStr\":\"5% back\"}]}");
        }
        return json.toString();
    }

    private void openTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new FragmentShop();
        // commitNow runs the transaction synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
        list = root.findViewById(R.id.recyclerView);
    }

    private boolean asked(String part) {
        // Matches against each request's toString, so a part can hit the method, the path or the
        // query.
        return backend.requests().stream().anyMatch(r -> r.toString().contains(part));
    }

    private void waitFor(String part) {
        TestBackend.idleUntil(() -> asked(part));
    }

    /** Taps a title of one of the tab rows and lets its switch animation run out. */
    private void tapTab(int indicatorId, int index) {
        MagicIndicator indicator = root.findViewById(indicatorId);
        ((View) ((CommonNavigator) indicator.getNavigator()).getPagerTitleView(index)).performClick();
        // 500 ms of simulated time lets the switch animation and the tab change it triggers
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The map SDK reports a good fix to the fragment's LocationHelper. */
    private void locationFix(double lat, double lng) throws ReflectiveOperationException {
        // getLatitude and getLongitude return the given values; other methods return zero for
        // double, float, int and long and null for every other return type.
        TencentLocation fix = (TencentLocation) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{TencentLocation.class},
                (proxy, method, args) -> method.getName().equals("getLatitude") ? lat : method.getName().equals("getLongitude") ? lng
                        : method.getReturnType() == double.class ? 0d : method.getReturnType() == float.class ? 0f
                        : method.getReturnType() == int.class ? 0 : method.getReturnType() == long.class ? 0L : null);
        Field helper = FragmentShop.class.getDeclaredField("locationHelper");
        helper.setAccessible(true);
        ((app.location.LocationHelper) helper.get(fragment)).onLocationChanged(fix, TencentLocation.ERROR_OK, "");
    }

    @Test
    public void showsBannerAndShopsThenOpensDetailsAndSearch() throws Exception {
        openTab();
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        assertEquals("Shop 1 Tea Co", ((TextView) list.getChildAt(0).findViewById(R.id.textShopName)).getText().toString());
        com.youth.banner.Banner<?, ?> banner = root.findViewById(R.id.banner);
        TestBackend.idleUntil(() -> banner.getAdapter().getRealCount() == 1);

        // A fix from the map SDK goes into the next load.
        locationFix(31.5, 121.25);
        // A pull to refresh ends in the listener the fragment set on its SmartRefreshLayout.
        fragment.onRefresh(root.findViewById(R.id.refreshLayout));
        // The next load carries the fix as the lat and lnt query parameters.
        waitFor("lat=31.5");
        assertTrue(asked("lnt=121.25"));

        list.getChildAt(0).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("s1", details.getStringExtra("shop_id"));

        TestBackend.allowClicks();
        root.findViewById(R.id.textSearch).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareButtonOpensTheSharePopupOnItsSecondTap() {
        openTab();
        // The app's activities (MainActivity for a main tab) put themselves on ActivityStack.
        ActivityStack.getInstance().push(fragment.getActivity());
        View share = root.findViewById(R.id.viewShopShare);
        TestBackend.idleUntil(() -> share.hasOnClickListeners());
        // Tapped twice, one simulated second apart; the SharePopup is expected to be showing only
        // after the second tap.
        share.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        share.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof SharePopup && popup.isShowing());
        ActivityStack.getInstance().remove(fragment.getActivity());
    }

    @Test
    public void locationOffShowsThePopupThatLeadsToSettings() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With location disabled the first load never requests the shop list, and the popup's
        // submit starts the location source settings action.
        shadowOf(location).setLocationEnabled(false);
        openTab();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(backend.requests().stream().noneMatch(r -> r.path.endsWith("/shop/list")));
        popup.getContentView().findViewById(R.id.btnSubmit).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void relatedTabNeedsALogin() {
        backend.answer("GET " + APP + "/merchant/shop/relationList", JsonParser.parseString("{\"records\":[" + shops(1, 1) + "]}"));
        UserManager.clearUser();
        openTab();
        waitFor("/shop/list");
        // Index 0 of the main row is the related tab; signed out, the tap leaves mainTabIndex at 1
        // and sends no relationList request.
        tapTab(R.id.magicIndicatorMain, 0);
        assertEquals(1, fragment.mainTabIndex);
        assertTrue(!asked("/relationList"));

        UserBean user = new UserBean();
        user.setToken("token-1");
        UserManager.saveUser(user);
        tapTab(R.id.magicIndicatorMain, 0);
        waitFor(APP + "/merchant/shop/relationList");
        // Related rows use textName instead of textShopName, so the wait also checks that the row
        // on screen is the related kind.
        TestBackend.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.textName) != null);
        assertEquals("Shop 1 Tea Co", ((TextView) list.getChildAt(0).findViewById(R.id.textName)).getText().toString());
    }

    @Test
    public void nearbyTabsSortByDistance() {
        openTab();
        waitFor("/shop/list");
        // Main tab 2 asks with distanceSort=1, and sub-tab 1 of the nearby row switches the sort
        // to 3.
        tapTab(R.id.magicIndicatorMain, 2);
        waitFor("distanceSort=1");
        tapTab(R.id.magicIndicatorNearbyType, 1);
        waitFor("distanceSort=3");
    }

    @Test
    public void industryTabsComeFromTheDictionary() {
        backend.answer("GET /beeToken/merchant/common/v1/appDict", JsonParser.parseString("[{\"dictList\":[{\"id\":\"d7\",\"value\":\"Food\"}]}]"));
        openTab();
        waitFor("/shop/list");
        // Tab 3 loads the industry dictionary into the business row, where index 1 maps to the
        // first entry, d7.
        tapTab(R.id.magicIndicatorMain, 3);
        waitFor("appDict?dictType=industry_type");
        TestBackend.idleUntil(() -> ((MagicIndicator) root.findViewById(R.id.magicIndicatorBusiness)).getNavigator() != null);
        tapTab(R.id.magicIndicatorBusiness, 1);
        waitFor("shopBusiness=d7");
    }

    @Test
    public void aFullPageLoadsTheNextWithoutRepeats() {
        openTab();
        TestBackend.idleUntil(() -> list.getAdapter().getItemCount() >= 10);
        // The second page overlaps the first at s10: 10 shown plus 3 answered, less the repeated
        // s10, must give 12 items, not 13.
        backend.answer("GET " + APP + "/merchant/shop/list", JsonParser.parseString("{\"records\":[" + shops(10, 12) + "]}"));
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Two seconds of looper time let the smooth scroll reach the last row and start the
        // next-page load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("pageNum=2");
        com.lanlazo.honey.chain.fragment.main.shop.adapter.ShopListAdapter adapter = fragment.nearbyShopAdapter;
        TestBackend.idleUntil(() -> adapter.getData().size() == 12);
    }
}
