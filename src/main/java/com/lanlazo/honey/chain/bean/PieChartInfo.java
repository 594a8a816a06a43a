/*
 * Builds the two parallel lists a pie chart needs: one PieEntry per value and one resolved color
 * per entry.
 */
package com.lanlazo.honey.chain.bean;

import com.github.mikephil.charting.data.PieEntry;
import com.lanlazo.honey.chain.base.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 饼图统计数据
 */
public class PieChartInfo {
    private List<PieEntry> pieEntries;
    private List<Integer> colors;

    public PieChartInfo() {
        pieEntries = new ArrayList<>();
        colors = new ArrayList<>();
    }

    /**
     * Appends to both lists together, so color i always matches entry i. The resource argument
     * must name a color resource, or the lookup throws.
     */
    public void addEntry(float value, int resource) {
        pieEntries.add(new PieEntry(value));
        colors.add(MyApp.getAppContext().getResources().getColor(resource));
    }

    public List<Integer> getColors() {
        return colors;
    }

    public List<PieEntry> getPieEntries() {
        return pieEntries;
    }
}
