/*
 * Wheel adapter over a list of dictionary beans. The wheel shows each bean's value, and
 * getDictInfo returns the whole bean at an index so a picker can report the chosen entry.
 */
package com.lanlazo.honey.chain.util.widget.wheel.adapter;

import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.util.widget.wheel.contract.WheelAdapter;

import java.util.List;

public class DictInfoAdapter implements WheelAdapter {
    private List<DictInfoBean> items;
    public DictInfoAdapter(List<DictInfoBean> items) {
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Out-of-range indexes give null here, while getItem gives an empty string.
     */
    public DictInfoBean getDictInfo(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index).getValue();
        }
        return "";
    }
}
