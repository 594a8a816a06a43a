/*
 * Flattens groups and their children into one RecyclerView position range, and shows a group's
 * children only while its flag is set. getItemCount adds those children to the base count.
 * getItemViewType settles the header and footer rows and sends every other position through
 * getItemPosition. createItemViewHolder turns the resulting type into a header, group or child
 * holder supplied by the subclass. Header and footer start switched off, and subclasses turn them
 * on.
 */
package com.lanlazo.honey.chain.expandable;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;

import java.util.List;

public abstract class ExpandableTreeAdapter<G extends ExpandableItem> extends LoadMoreAdapter<G> {

    /**
     * Child rows use groupType + 1, so groups have view type 513 and children have 514.
     */
    public final int groupType = 0x0201;

    public ExpandableTreeAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, layoutManager);
        headerEnabled = false;
        footerEnabled = false;
    }

    protected abstract RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent);

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // headerViewType (256) is the header view type
        if (viewType == headerViewType) {
            return createHeaderViewHolder(parent);
        } else if (viewType == groupType) {
            return createGroupViewHolder(parent);
        }
        return createChildViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Example: with two groups of 2 and 3 children where only the first is expanded, 2 is
        // added to the base count.
        if(getDataSize() > 0){
            for(G item : getData()){
                if(item.isExpandable()){
                    itemCount += item.getSubItems().size();
                }
            }
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && headerEnabled) {
            return headerViewType;
        } else if (footerEnabled && position == getItemCount() - 1) {
            // footer view type
            return 768;
        }
        // With the header on, flat position 1 becomes data position 0, so getItemPosition never
        // counts the header row.
        ExpandablePosition pos = getItemPosition(headerEnabled ? position - 1 : position);
        return pos.getViewType();
    }

    public ExpandablePosition getItemPosition(int position) {
        // Position -1 or an empty list gives a group type with both indexes -1.
        if(position == -1 || getDataSize() == 0) {
            return new ExpandablePosition(groupType, -1, -1);
        }
        int flatPosition = 0, groupIndex;
        List<G> groups = getData();
        // flatPosition holds the current group's row. With A expanded over two children and B
        // collapsed, the rows are A=0, children 1 and 2, B=3. Position 2 first meets flatPosition
        // 3, steps back to A and gets child 2 - (3 - 2) = 1.
        for(groupIndex = 0; groupIndex < getDataSize(); ++groupIndex, ++flatPosition) {
            if(flatPosition == position)
                return new ExpandablePosition(groupType, groupIndex, -1);
            else if(flatPosition > position) {
                groupIndex -= 1;
                int childIndex = (position - (flatPosition - groups.get(groupIndex).getSubItems().size()));
                return new ExpandablePosition(groupType + 1, groupIndex, childIndex);
            }
            if(groups.get(groupIndex).isExpandable())
                flatPosition += groups.get(groupIndex).getSubItems().size();
        }
        // Positions past the last group row belong to the last group's children.
        groupIndex -= 1;
        int childIndex = (position - (flatPosition - groups.get(groupIndex).getSubItems().size()));
        return new ExpandablePosition(groupType + 1, groupIndex, childIndex);
    }
}
