/*
 * Drives the picker with one ListView whose contents follow step: provinces at step 1, the chosen
 * province's children at step 2, branches at step 3. province and city hold the picks so far;
 * onPicked advances step, and showStep redraws the tab labels, tab visibility and the list
 * adapter. The caller supplies data through setItems and receives either a tab index or the picked
 * items through the listener.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ProvinceBean;
import com.lanlazo.honey.chain.callback.SelectionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Three-step picker: province (tab 1), its city (tab 2), then a bank branch (tab 3). setItems gives
 * the province tree on tabs 1-2 and the branch list on tab 3. Picking a city reports
 * (province, city, null, 3) so the caller can load the branches; picking a branch reports
 * (province, city, branch, 4). Tapping an earlier tab goes back and reports its index.
 */
public class RegionPickerPopup extends BasePopup {

    private TextView[] tabs;
    private ListView listView;
    private SelectionCallback<ProvinceBean> listener;
    private List<ProvinceBean> provinces;
    private List<ProvinceBean> branches;
    private ProvinceBean province;
    private ProvinceBean city;
    /**
     * Current tab, 1 to 3; initView starts it at 1, and setItems decides by it which list it
     * stores into.
     */
    private int step;

    public RegionPickerPopup(Context context) {
        super(context, R.layout.pop_region_picker);
    }

    @Override
    public void initView(View layout) {
        step = 1;
        tabs = new TextView[]{layout.findViewById(R.id.tvProvince), layout.findViewById(R.id.tvCity),
                layout.findViewById(R.id.tvBank)};
        listView = layout.findViewById(R.id.listView);
        // The row position indexes the same list showStep built its labels from, since both read
        // currentItems at the current step.
        listView.setOnItemClickListener((parent, view, position, id) -> onPicked(currentItems().get(position)));
        layout.findViewById(R.id.ivClose).setOnClickListener(v -> dismiss());
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i + 1;
            tabs[i].setOnClickListener(v -> {
                // Only tabs before the current one react: from step 3, tapping tab 1 goes back to
                // provinces and reports 1; tapping the current or a later tab does nothing.
                if (tab < step) {
                    showStep(tab);
                    if (listener != null) {
                        listener.onIndexSelected(tab);
                    }
                }
            });
        }
    }

    public void setListener(SelectionCallback<ProvinceBean> listener) {
        this.listener = listener;
    }

    public void setItems(List<ProvinceBean> items) {
        // At step 3 the list is the branches; at steps 1 and 2 it replaces the province tree,
        // whose children then give the city list.
        if (step == 3) {
            branches = items;
        } else {
            provinces = items;
        }
        showStep(step);
    }

    private void onPicked(ProvinceBean item) {
        if (step == 1) {
            province = item;
            // Clears the earlier city so tab 2 shows the prompt until a new city is picked.
            city = null;
            showStep(2);
            if (listener != null) {
                listener.onIndexSelected(2);
            }
        } else if (step == 2) {
            city = item;
            // Drops the previous city's branches so tab 3 starts empty until setItems supplies the
            // new list.
            branches = null;
            showStep(3);
            if (listener != null) {
                listener.onItemsSelected(province, city, null, 3);
            }
        } else if (listener != null) {
            listener.onItemsSelected(province, city, item, 4);
        }
    }

    private List<ProvinceBean> currentItems() {
        // Step 2 reads province.getChildren(), so it needs a province picked first; a null list
        // from any source becomes an empty one.
        List<ProvinceBean> items = step == 1 ? provinces : step == 2 ? province.getChildren() : branches;
        return items == null ? new ArrayList<>() : items;
    }

    private void showStep(int step) {
        this.step = step;
        // A tab shows its pick's label only once the step is past it; the tab being chosen shows
        // the prompt. E.g. at step 3 tab 1 shows the province and tab 2 the city.
        tabs[0].setText(province == null || step == 1 ? "请选择" : province.getLabel());
        tabs[1].setText(city == null || step == 2 ? "请选择" : city.getLabel());
        tabs[1].setVisibility(step >= 2 ? View.VISIBLE : View.GONE);
        tabs[2].setVisibility(step == 3 ? View.VISIBLE : View.GONE);
        List<String> labels = new ArrayList<>();
        for (ProvinceBean bean : currentItems()) {
            labels.add(bean.getLabel());
        }
        // A new adapter on each redraw, with labels in the same order as currentItems.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.pop_region_picker_item, labels));
    }
}
