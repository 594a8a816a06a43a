/*
 * Checks DictTabAdapter, the MagicIndicator navigator adapter for tab titles inflated from a
 * layout. One test taps a title the adapter built and expects the ViewPager2 it was given to move
 * to that page. It also expects getIndicator to return the same instance each time. The other test
 * turns default selection off and shows that the navigator's page selection reaches onSelected
 * only after a title has been tapped. Both tests use the three tabs all, income and expend.
 */
package indicator.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import indicator.tab.model.TabItem;

// MyApp is not in the build yet; these classes need no app state.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DictTabAdapterTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity and tab
     * list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<TabItem> tabs = Arrays.asList(new TabItem(-1, -1, "all"), new TabItem(-1, -1, "income"),
            new TabItem(-1, -1, "expend"));

    @Test
    public void tappingATitleTurnsThePager() {
        ViewPager2 pager = new ViewPager2(activity);
        // The pager needs three pages, one per tab, for a tap on index 2 to have a page to move
        // to. Each page is a blank view that fills the pager.
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View page = new View(parent.getContext());
                page.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        DictTabAdapter<TabItem> adapter = new DictTabAdapter<>(R.layout.linkage_data_dict_tab_item, -1, pager, tabs);

        // A title view can be built for an index without any navigator; index 2 is the expend tab.
        CommonPagerTitleView title = adapter.getTitleView(activity, 2);
        assertEquals("expend", adapter.getTitleTextView(title).getText().toString());
        title.performClick();

        assertEquals(2, pager.getCurrentItem());
        // The navigator and the caller (jump count) get the same line.
        assertSame(adapter.getIndicator(activity), adapter.getIndicator(activity));
    }

    @Test
    public void theNavigatorsSelectionStylesTheTitlesUnlessDefaultSelectionIsOff() {
        List<String> selected = new ArrayList<>();
        // The pager is null here because selection is driven through the navigator directly and
        // only the onSelected calls are recorded.
        DictTabAdapter<TabItem> adapter = new DictTabAdapter<TabItem>(R.layout.linkage_data_dict_tab_item, -1, null, tabs) {
            @Override
            public void onSelected(CommonPagerTitleView titleView, TextView textView, ImageView iconView) {
                selected.add(textView.getText().toString());
            }
        };
        adapter.setDefaultSelected(false);
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdapter(adapter);
        // Called by hand so the navigator builds its title views, since no MagicIndicator is
        // present.
        navigator.onAttachToMagicIndicator();
        navigator.onPageSelected(1);
        // With default selection off, a page change alone styles no title.
        assertEquals(0, selected.size());

        // After a tap the navigator's selection shows.
        ((View) navigator.getPagerTitleView(1)).performClick();
        // With no pager to move, the page is selected by hand after the tap so that the selection
        // styling can be seen.
        navigator.onPageSelected(1);
        assertEquals(Arrays.asList("income"), selected);
    }
}
