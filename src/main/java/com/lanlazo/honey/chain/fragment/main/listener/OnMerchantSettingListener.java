/*
 * Lets a host answer the isSettingMerchant query with a single boolean value.
 */
package com.lanlazo.honey.chain.fragment.main.listener;

public interface OnMerchantSettingListener {
    boolean isSettingMerchant();
}
