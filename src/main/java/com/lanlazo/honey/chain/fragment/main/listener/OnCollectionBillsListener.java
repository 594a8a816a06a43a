/*
 * Lets a host hand its CollectionBillRequest instance to callers through one getter.
 */
package com.lanlazo.honey.chain.fragment.main.listener;

import com.lanlazo.honey.chain.util.http.CollectionBillRequest;

public interface OnCollectionBillsListener {
    CollectionBillRequest getCollectionBillsHttpHelper();
}
