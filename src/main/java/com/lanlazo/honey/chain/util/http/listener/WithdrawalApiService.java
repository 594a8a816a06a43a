/*
 * Declares the Retrofit calls for withdrawal records. list returns one page of records filtered by
 * status and query date, and detail fetches a single record by its id. Both return unexecuted
 * Calls with untyped ResponseDataBean payloads.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.ResponseDataBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * status is a boxed Integer, and Retrofit leaves out a query parameter whose value is null.
 * Passing null therefore requests the list with no status filter. In detail the id is placed into
 * the path without percent-encoding.
 */
public interface WithdrawalApiService {
    /**
     * 审核中，已通过，被驳回
     * @param headers
     * @param status
     * @param queryDate
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/withdraw/money/list")
    Call<ResponseDataBean> list(@HeaderMap Map<String, String> headers,
                                @Query("status") Integer status,
                                @Query("queryDate") String queryDate,
                                @Query("pageNum") int pageNum,
                                @Query("pageSize") int pageSize);


    /**
     * 获取审核中，已通过，被驳回详情
     * @param headers
     * @param id
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/withdraw/money/detail/{id}")
    Call<ResponseDataBean> detail(@HeaderMap Map<String, String> headers,
                                  @Path(value = "id", encoded = true) String id);
}
