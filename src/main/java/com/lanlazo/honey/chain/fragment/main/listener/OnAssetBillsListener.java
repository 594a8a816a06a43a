/*
 * Lets a host hand its AssetBillsHttpHelper instance to callers through one getter.
 */
package com.lanlazo.honey.chain.fragment.main.listener;

import com.lanlazo.honey.chain.util.http.AssetBillsHttpHelper;

public interface OnAssetBillsListener {
    AssetBillsHttpHelper getAssetBillsHttpHelper();
}
