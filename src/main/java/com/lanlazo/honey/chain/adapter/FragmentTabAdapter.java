/*
 * Feeds a ViewPager with caller-supplied fragment and title lists. The lists are kept by
 * reference, so after edits and notifyDataSetChanged every page is rebuilt. A null fragment list
 * yields zero pages, and a null title list yields empty titles.
 */
package com.lanlazo.honey.chain.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> fragments;
    private List<String> titles;

    public FragmentTabAdapter(FragmentManager fm, List<T> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Treating every item as gone makes the pager re-query each page on notifyDataSetChanged,
        // which pairs with the identity-based ids below.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags cached fragments by this id, so the id follows the fragment
        // instance and a replaced fragment is fetched anew.
        return fragments == null ? position : System.identityHashCode(fragments.get(position));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? "" : titles.get(position);
    }
}
