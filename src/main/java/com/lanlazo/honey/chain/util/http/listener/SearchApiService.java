/*
 * Retrofit declarations for search: a category query whose parameters come wholly from a
 * caller-built map, and an explore query filtered by type.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.ResponseDataBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * getSearchCommon sends each map entry as a query parameter. Retrofit rejects the call if any key
 * or value in that map is null.
 */
public interface SearchApiService {

    /**
     * 搜索的分类查询
     */
    @GET("/beeToken/merchant/app/v1/search/common")
    Call<ResponseDataBean> getSearchCommon(@HeaderMap Map<String, String> headers,
                                           @QueryMap Map<String, Object> map);

    /**
     * 搜索的探索查询
     */
    @GET("/beeToken/merchant/app/v1/search/found")
    Call<ResponseDataBean> getSearchFound(@HeaderMap Map<String, String> headers, @Query("type") String type);
}
