/*
 * Callback carrying the position of a newly selected wheel item.
 */
package com.lanlazo.honey.chain.util.widget.wheel.contract;

/**
 * 选择监听
 */
public interface ItemSelectedListener {

    void onItemSelected(int position);
}
