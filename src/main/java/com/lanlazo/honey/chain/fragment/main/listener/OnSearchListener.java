/*
 * Lets a host supply its current search text whenever a caller asks.
 */
package com.lanlazo.honey.chain.fragment.main.listener;

public interface OnSearchListener {
    String getSearchText();
}
