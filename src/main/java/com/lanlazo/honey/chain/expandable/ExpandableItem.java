/*
 * Holds a group's child list and one expanded flag that setExpand and toggleExpand change;
 * isExpanded and isExpandable both return that same flag.
 */
package com.lanlazo.honey.chain.expandable;

import java.util.List;

public class ExpandableItem<S> {

    private boolean isExpand = false;
    private List<S> subItems;

    public boolean isExpanded() {
        return isExpand;
    }

    public boolean isExpandable() {
        return isExpand;
    }

    public List<S> getSubItems() {
        return subItems;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void toggleExpand() { isExpand = !isExpand; }

}
