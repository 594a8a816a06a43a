/*
 * Retrofit declarations for paged asset bills, one bill's detail by path id, and bill statistics.
 * The filters for bills and statistics travel as @QueryMap entries, and each entry is sent as its
 * own query parameter.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.AssetBillsListItemBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface AssetBillsApiService {

    /**
     * Retrofit rejects a null key or value in the map, so callers must omit unset filters rather
     * than store null.
     */
    @GET("/beeToken/merchant/app/v1/asset/billList")
    Call<ResponseDataBean<BaseListData<AssetBillsListItemBean>>> list(
            @HeaderMap Map<String,String> headers,
            @QueryMap() Map<String, Object> map
    );

    /**
     * 每个item的详情
     */
    @GET("/beeToken/merchant/app/v1/asset/billDetail/{id}")
    Call<ResponseDataBean> detail(
            @HeaderMap Map<String,String> headers,
            @Path(value = "id",encoded = true) String id
    );

    @GET("/beeToken/merchant/app/v1/asset/billStatistic")
    Call<ResponseDataBean> statistics(@HeaderMap Map<String, String> headers, @QueryMap Map<String,Object> map);

}
