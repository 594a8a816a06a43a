/*
 * Tests the search screen as started through MerchantSession against TestBackend answers for hot
 * words and search results. Typing a keyword is debounced: the main looper's clock is advanced
 * before the common-search request goes out with keyWork in its query. Clearing the field shows
 * the history, which by then holds the keyword. The second test picks a type from a popup list and
 * checks that the next search carries that type in its query.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.backend.BackendStandIn;
import com.lanlazo.honey.chain.fragment.main.asset.AssetTestSupport;
import com.lanlazo.honey.chain.fragment.main.home.MerchantSession;
import com.lanlazo.honey.chain.testing.TestBackend;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search as the asset tab opens it: hot words, a debounced search, and the keyword kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Each test starts the screen with MerchantSession.start, so the session is closed after every
     * test.
     */
    @After
    public void close() {
        MerchantSession.close();
    }

    @Test
    public void typedKeywordIsSearchedAndKeptInHistory() {
        BackendStandIn backend = TestBackend.get();
        // The found endpoint supplies the hot word "honey", and the common endpoint supplies one
        // result named "Tea house" for any keyword.
        backend.answer("GET /beeToken/merchant/app/v1/search/found", JsonParser.parseString("[{sort:1,keyWork:'honey'}]"));
        backend.answer("GET /beeToken/merchant/app/v1/search/common", JsonParser.parseString("[{id:'s1',name:'Tea house',type:'1'}]"));
        AssetTestSupport.login();
        SearchActivity screen = MerchantSession.start(SearchActivity.class, null);
        View root = screen.getWindow().getDecorView();
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "honey"));

        EditText search = screen.findViewById(R.id.editSearch);
        search.setText("Tea");
        // The search is debounced, so the looper clock is moved 400 ms forward before the request
        // is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestBackend.idleUntil(() -> AssetTestSupport.shows(root, "Tea house"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.endsWith("search/common") && r.query.contains("keyWork=Tea")));

        // Emptying the field brings back the history view, which now lists "Tea".
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AssetTestSupport.shows(root, "Tea"));
    }

    @Test
    public void aChosenTypeIsSearched() {
        BackendStandIn backend = TestBackend.get();
        AssetTestSupport.login();
        SearchActivity screen = MerchantSession.start(SearchActivity.class, null);
        // Opens the type popup; Windows.top returns its topmost window so the list can be searched
        // inside it.
        com.lanlazo.honey.chain.fragment.main.my.Windows.click(screen.findViewById(R.id.viewType));
        View popup = com.lanlazo.honey.chain.fragment.main.my.Windows.top(screen);
        androidx.recyclerview.widget.RecyclerView types = popup.findViewById(R.id.recyclerView);
        TestBackend.idleUntil(() -> AssetTestSupport.shows(types, "联盟商家"));
        // The last laid-out row is taken as the 联盟商家 entry. Its shown state and height are
        // checked, so the click lands on a visible row.
        View union = types.getChildAt(types.getChildCount() - 1);
        assertTrue(union.isShown() && union.getHeight() > 0);
        com.lanlazo.honey.chain.fragment.main.my.Windows.click(union);
        assertTrue(AssetTestSupport.shows(screen.getWindow().getDecorView(), "联盟商家"));

        ((EditText) screen.findViewById(R.id.editSearch)).setText("Tea");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestBackend.idleUntil(() -> backend.requests().stream().anyMatch(r -> r.path.endsWith("search/common") && r.query.contains("keyWork=Tea")));
        // reduce keeps the last common-search request, the one made after the type was chosen, and
        // its query must carry a parameter valued 3.
        String query = backend.requests().stream().filter(r -> r.path.endsWith("search/common")).reduce((a, b) -> b).get().query;
        assertTrue(query, query.contains("=3"));
    }
}
