/*
 * Callback pair that hands over a bare value of type Z on success and on failure alike.
 */
package com.lanlazo.honey.chain.util.http.listener;

public interface OnResponseListener<Z> {
    void onSuccess(Z response);

    void onFailure(Z response);
}
