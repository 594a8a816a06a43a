package com.lanlazo.honey.chain.expandable;

/**
 * Where a flat adapter position of ExpandableTreeAdapter falls: its view type, its group index, and,
 * for a child row, its index within the group (-1 for a group row).
 */
public class ExpandablePosition {
    private final int viewType;
    private final int groupIndex;
    private final int childIndex;

    public ExpandablePosition(int viewType, int groupIndex, int childIndex) {
        this.viewType = viewType;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    public int getViewType() {
        return viewType;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }
}
