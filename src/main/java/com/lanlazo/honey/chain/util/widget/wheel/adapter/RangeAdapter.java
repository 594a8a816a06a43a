/*
 * Wheel adapter over the consecutive integers from minValue to maxValue inclusive, computed on
 * demand rather than stored.
 */
package com.lanlazo.honey.chain.util.widget.wheel.adapter;

import com.lanlazo.honey.chain.util.widget.wheel.contract.WheelAdapter;

public class RangeAdapter implements WheelAdapter {
    private int minValue;
    private int maxValue;

    public RangeAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
    @Override
    public int getItemCount() {
        // The count is inclusive: min 1 and max 12 give 12 items, index 0 maps to 1, and an
        // out-of-range index maps to 0.
        return maxValue - minValue + 1;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemCount()) {
            return minValue + index;
        }
        return 0;
    }
}
