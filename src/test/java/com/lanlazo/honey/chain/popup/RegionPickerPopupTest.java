/*
 * Robolectric test of RegionPickerPopup's steps: two picks go from a province to one of its
 * children, and a pick from a branch list set afterwards completes the choice. Each
 * onItemsSelected call is recorded as an array of province, city, branch and index, and
 * onIndexSelected is ignored.
 */
package com.lanlazo.honey.chain.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.ListView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ProvinceBean;
import com.lanlazo.honey.chain.callback.SelectionCallback;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RegionPickerPopupTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static List<ProvinceBean> parse(String json) {
        // Gson reads the unquoted-key JSON into ProvinceBean objects; the ArrayList copy is
        // resizable, unlike the Arrays.asList view.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(json, ProvinceBean[].class)));
    }

    private static void pick(RegionPickerPopup popup, int position) {
        ListView list = popup.getContentView().findViewById(R.id.listView);
        // Clicks the row at position with no view, passing the position as the row id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void cityAsksForBranchesThenBranchCompletes() {
        List<Object[]> reports = new ArrayList<>();
        RegionPickerPopup popup = new RegionPickerPopup(activity);
        popup.setListener(new SelectionCallback<ProvinceBean>() {
            @Override
            public void onItemsSelected(ProvinceBean province, ProvinceBean city, ProvinceBean branch, int index) {
                reports.add(new Object[]{province, city, branch, index});
            }

            @Override
            public void onIndexSelected(int index) {
            }
        });
        popup.setItems(parse("[{id:'11',label:'A',children:[{id:'1101',label:'A1'}]},"
                + "{id:'12',label:'B',children:[{id:'1201',label:'B1'},{id:'1202',label:'B2'}]}]"));

        // The first pick takes province B (id 12) and shows its children; the second takes B2 (id
        // 1202), giving one report with no branch and index 3.
        pick(popup, 1);
        pick(popup, 1);
        assertEquals(1, reports.size());
        assertEquals("12", ((ProvinceBean) reports.get(0)[0]).getId());
        assertEquals("1202", ((ProvinceBean) reports.get(0)[1]).getId());
        assertNull(reports.get(0)[2]);
        assertEquals(3, reports.get(0)[3]);

        // A branch list is set; picking its first entry gives a second report that keeps city
        // 1202, has Branch 1 as branch and index 4.
        popup.setItems(parse("[{label:'Branch 1'},{label:'以上都不是，手动填写'}]"));
        pick(popup, 0);
        assertEquals(2, reports.size());
        assertEquals("1202", ((ProvinceBean) reports.get(1)[1]).getId());
        assertEquals("Branch 1", ((ProvinceBean) reports.get(1)[2]).getLabel());
        assertEquals(4, reports.get(1)[3]);
    }
}
