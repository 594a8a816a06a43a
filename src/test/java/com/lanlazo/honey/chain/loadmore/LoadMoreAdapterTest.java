/*
 * Robolectric tests for LoadMoreAdapter's paging and row count. An anonymous subclass gives each
 * row a fixed 20 px height; loadsAtTheBottom() lays three rows out in an 800 px list, calls the
 * scroll listener's idle callback by hand and returns how often the load-more listener ran. The
 * last test checks the count and the type of the row after the data.
 */
package com.lanlazo.honey.chain.loadmore;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// MyApp is not in the build yet; these classes need no app state.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadMoreAdapterTest {

    /**
     * Built once per test instance; its context backs each adapter and list, and setContentView
     * attaches the list to it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private LoadMoreAdapter<String> adapter(LinearLayoutManager layoutManager) {
        return adapter(layoutManager, true);
    }

    private LoadMoreAdapter<String> adapter(LinearLayoutManager layoutManager, boolean footerEnabled) {
        // The third constructor argument is false in every test here; the fourth switches the
        // footer on or off.
        return new LoadMoreAdapter<String>(activity, layoutManager, false, footerEnabled) {
            @Override
            protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Full width (-1 is MATCH_PARENT) and 20 px high, so three rows take 60 px and the
                // list end is on screen without scrolling.
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 20));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
    }

    private int loadsAtTheBottom(boolean loadMoreEnabled) {
        return loadsAtTheBottom(loadMoreEnabled, true);
    }

    private int loadsAtTheBottom(boolean loadMoreEnabled, boolean footerEnabled) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        LoadMoreAdapter<String> adapter = adapter(layoutManager, footerEnabled);
        // An array cell, because a lambda cannot assign a local variable.
        int[] loads = {0};
        adapter.setLoadMoreListener(() -> loads[0]++);
        adapter.setData(new ArrayList<>(Arrays.asList("a", "b", "c")));
        adapter.setLoadMoreEnabled(loadMoreEnabled);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // The listener comes from the adapter; it is added to the list and also called directly
        // below.
        RecyclerView.OnScrollListener listener = adapter.getScrollListener();
        list.addOnScrollListener(listener);
        activity.setContentView(list);
        // EXACTLY 400 by 800 px; with three 20 px rows the last row and any footer fit after this
        // layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        // No real scroll happens; calling the idle callback directly makes the adapter look at the
        // bottom of the laid-out list.
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        return loads[0];
    }

    @Test
    public void reachingTheFooterAsksForTheNextPageOnlyWhilePaging() {
        // The same layout with paging off asks for no page.
        assertEquals(1, loadsAtTheBottom(true));
        assertEquals(0, loadsAtTheBottom(false));
    }

    @Test
    public void reachingTheLastItemAsksForTheNextPageWithoutAFooter() {
        assertEquals(1, loadsAtTheBottom(true, false));
    }

    @Test
    public void theFooterCountsOnlyWithData() {
        LoadMoreAdapter<String> adapter = adapter(new LinearLayoutManager(activity));
        // With no data the count is 0, so no footer row is counted.
        assertEquals(0, adapter.getItemCount());
        adapter.addAll(Arrays.asList("a", "b"));
        adapter.addAll(Arrays.asList("c"));
        // addAll appends, so three data rows plus one more give 4; the row at position 3 reports
        // view type 768.
        assertEquals(4, adapter.getItemCount());
        assertEquals(768, adapter.getItemViewType(3));
    }
}
