// Stand-in for XUI's adapter.simple.AdapterItem: one entry of a simple list.
package com.xuexiang.xui.adapter.simple;

public class AdapterItem {
    private final CharSequence mTitle;

    public AdapterItem(CharSequence title) {
        mTitle = title;
    }

    public CharSequence getTitle() {
        return mTitle;
    }
}
