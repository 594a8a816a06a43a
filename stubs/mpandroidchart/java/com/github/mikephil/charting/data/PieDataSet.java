// Stands in for MPAndroidChart's PieDataSet (not served): the slices and their colours and styling.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps slice settings in plain fields; colours start empty here, unlike MPAndroidChart's single
 * default colour, so getColor before setColors throws ArithmeticException.
 */
public class PieDataSet implements IPieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawIcons = true;
    private boolean drawValues = true;
    private float sliceSpace;
    private float selectionShift = 18f;
    private MPPointF iconsOffset = new MPPointF(0f, 0f);

    public PieDataSet(List<PieEntry> yVals, String label) {
        this.entries = yVals == null ? new ArrayList<>() : yVals;
        this.label = label;
    }

    @Override
    public int getEntryCount() { return entries.size(); }

    @Override
    public PieEntry getEntryForIndex(int index) { return entries.get(index); }

    /** Colours repeat when there are fewer colours than slices. */
    @Override
    public int getColor(int index) { return colors.get(index % colors.size()); }

    public List<Integer> getColors() { return colors; }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    public void setDrawIcons(boolean enabled) { drawIcons = enabled; }

    public void setDrawValues(boolean enabled) { drawValues = enabled; }

    public float getSliceSpace() { return sliceSpace; }

    /**
     * Stored as given; MPAndroidChart clamps it to 0–20 and converts dp to pixels.
     */
    public void setSliceSpace(float spaceDp) { sliceSpace = spaceDp; }

    public float getSelectionShift() { return selectionShift; }

    public void setSelectionShift(float shift) { selectionShift = shift; }

    public MPPointF getIconsOffset() { return iconsOffset; }

    public void setIconsOffset(MPPointF offset) { iconsOffset = offset; }
}
