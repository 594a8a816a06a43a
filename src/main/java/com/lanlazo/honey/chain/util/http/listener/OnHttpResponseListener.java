/*
 * Callback pair that receives the whole ResponseDataBean wrapper, typed by Z, on success or
 * failure.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.ResponseDataBean;

public interface OnHttpResponseListener<Z> {
    void onSuccess(ResponseDataBean<Z> response);

    void onFailure(ResponseDataBean<Z> response);
}
