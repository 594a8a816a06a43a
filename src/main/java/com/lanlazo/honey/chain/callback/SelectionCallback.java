/*
 * Callback reporting either three chosen items plus an id, or a tab index.
 */
package com.lanlazo.honey.chain.callback;

/**
 * 数据选择回调
 */
public interface SelectionCallback<T> {
    void onItemsSelected(T item1, T item2, T item3, int selectedId);

    void onIndexSelected(int tabId);
}
