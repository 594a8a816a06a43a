/*
 * Single Retrofit endpoint that fetches home-page transaction data using only the caller's
 * headers; the returned Call does nothing until executed or enqueued.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.ResponseDataBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface DataApiService {

    /**
     * 交易信息
     */
    @GET("/beeToken/merchant/app/v1/merchant/home/page/transactionData")
    Call<ResponseDataBean> transactionData(@HeaderMap Map<String,String> headers);
 
}
