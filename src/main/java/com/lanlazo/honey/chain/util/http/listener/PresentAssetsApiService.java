/*
 * Retrofit declarations for gift-asset rules and assist applications. Each method only describes a
 * request, and the returned Call sends nothing until it is executed or enqueued. Headers come per
 * call through the HeaderMap argument. Reads return a raw ResponseDataBean, and writes return
 * ResponseDataBean<Object>. addGiveRule and updateGiveAssetRules take a prebuilt okhttp
 * RequestBody, so the caller picks the content type and serialization. In ticketList, pageSize
 * comes before pageNum; both are ints, so swapping them at a call site compiles without complaint.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.ResponseDataBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 赠送资产相关接口
 */
public interface PresentAssetsApiService {

    /**
     * 获取赠送资产列表
     */
    @GET("/beeToken/merchant/app/v1/asset/give/rule/giveAssetRules")
    Call<ResponseDataBean> getGiveAssetsList(@HeaderMap Map<String, String> headers);

    /**
     * 获取可赠送卡券列表
     */
    @GET("/beeToken/merchant/app/v1/asset/give/rule/tickets")
    Call<ResponseDataBean> ticketList(@HeaderMap Map<String, String> headers, @Query("shopId") String shopId,
                                      @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * 获取合作商家列表
     */
    @GET("/beeToken/merchant/app/v1/merchant/asset/assist/merchantList")
    Call<ResponseDataBean> merchantList(@HeaderMap Map<String, String> headers);

    /**
     * 获取流通中资产总额
     */
    @GET("/beeToken/merchant/app/v1/asset/give/rule/circulatingIntegral")
    Call<ResponseDataBean> circulatingIntegral(@HeaderMap Map<String, String> headers);

    /**
     * 添加赠送资产
     */
    @POST("/beeToken/merchant/app/v1/asset/give/rule/addGiveRule")
    Call<ResponseDataBean<Object>> addGiveRule(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 更新赠送资产
     */
    @PUT("/beeToken/merchant/app/v1/asset/give/rule/updateGiveAssetRules")
    Call<ResponseDataBean<Object>> updateGiveAssetRules(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 赠送资产停止/删除赠送
     */
    @DELETE("/beeToken/merchant/app/v1/asset/give/rule/stop/{id}")
    Call<ResponseDataBean<Object>> stop(@HeaderMap Map<String, String> headers, @Path("id") String id);

    /**
     * Sends an assist application. Like addGiveRule, its body is a RequestBody the caller has
     * already built.
     */
    @POST("/beeToken/merchant/app/v1/merchant/asset/assist/insertAssistApply")
    Call<ResponseDataBean<Object>> insertAssistApply(@HeaderMap Map<String, String> headers,
                                                     @Body RequestBody body);

    /**
     * assistId is placed in the path with Retrofit's default encoding, unlike the encoded=true
     * paths in the other services. Cancelling uses PUT, while stopping a give rule uses DELETE.
     */
    @PUT("/beeToken/merchant/app/v1/merchant/asset/assist/apply/cancel/{assistId}")
    Call<ResponseDataBean<Object>> cancel(@HeaderMap Map<String, String> headers,
                                          @Path(value = "assistId") String assistId);
}
