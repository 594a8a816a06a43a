/*
 * Maps an item and its position to the adapter's view type.
 */
package com.lanlazo.honey.chain.recycler;

public interface ItemTypeResolver<T> {
    /**
     * 返回position的viewType
     */
    int getItemType(T data, int position);
}
