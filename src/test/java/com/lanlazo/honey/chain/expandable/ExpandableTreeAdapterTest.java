/*
 * Checks how ExpandableTreeAdapter turns a list of groups into flat RecyclerView positions. Each
 * group takes one row, and an expanded group is followed by one row per child. A minimal Group
 * subclass supplies the children and the expand flag. The adapter's view-holder hooks return null
 * because only the item count and the position lookups are tested.
 */
package com.lanlazo.honey.chain.expandable;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

// MyApp is not in the build yet; these classes need no app state.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExpandableTreeAdapterTest {

    /**
     * A test group whose children are fixed at construction; setExpand is called in the
     * constructor, so the expand state is in place before setData sees the group.
     */
    static class Group extends ExpandableItem<String> {
        private final List<String> children;

        Group(boolean expanded, String... children) {
            this.children = Arrays.asList(children);
            setExpand(expanded);
        }

        @Override
        public List<String> getSubItems() {
            return children;
        }
    }

    @Test
    public void flatPositionsMapToGroupsAndTheChildrenOfExpandedGroups() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableTreeAdapter<Group> adapter = new ExpandableTreeAdapter<Group>(activity, new LinearLayoutManager(activity)) {
            @Override
            protected RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent) {
                return null;
            }

            @Override
            protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
                return null;
            }

            @Override
            protected RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
                return null;
            }

            @Override
            protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        };
        // A expanded with two children, B collapsed with one, C expanded with one.
        adapter.setData(Arrays.asList(new Group(true, "a1", "a2"), new Group(false, "b1"), new Group(true, "c1")));

        // Six rows: group A and its two children, collapsed B with no child rows, then group C and
        // its one child.
        assertEquals(6, adapter.getItemCount());
        // Each entry is {view type, group index, child index}. Child rows use groupType + 1, and
        // group rows carry child index -1. For example, position 2 is A's second child, so its
        // entry is {groupType + 1, 0, 1}.
        int[][] expected = {{adapter.groupType, 0, -1}, {adapter.groupType + 1, 0, 0}, {adapter.groupType + 1, 0, 1},
                {adapter.groupType, 1, -1}, {adapter.groupType, 2, -1}, {adapter.groupType + 1, 2, 0}};
        for (int position = 0; position < expected.length; position++) {
            ExpandablePosition p = adapter.getItemPosition(position);
            assertEquals("position " + position, expected[position][0], p.getViewType());
            assertEquals("position " + position, expected[position][1], p.getGroupIndex());
            assertEquals("position " + position, expected[position][2], p.getChildIndex());
        }
    }
}
