/*
 * Retrofit declarations for card assets: card detail, ticket packages, reset and stop, limits,
 * listing, publishing, dividend preview, introduction and refund-rule updates, issue totals and
 * activities. Request bodies come in two forms. Typed request beans go through the converter on
 * the Retrofit instance, while prebuilt okhttp RequestBody objects are sent unchanged.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.CardActiveBean;
import com.lanlazo.honey.chain.bean.CardTicketBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.http.requestBody.BodyBonusRebateList;
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishCard;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface CardApiService {

    /**
     * The lng argument is sent under the query key lnt, next to lat and merchantId.
     */
    @GET("/beeToken/merchant/asset/card/v1/detail")
    Call<ResponseDataBean> getCardDetails(@HeaderMap Map<String, String> headers, @Query("assetId") String assetId, @Query("lnt") String lng,@Query("lat") String lat,@Query("merchantId") String merchantId);

    @GET("/beeToken/merchant/asset/ticket/package/v1/ticketList")
    Call<ResponseDataBean<BaseListData<CardTicketBean>>> getCardTicketList(@HeaderMap Map<String, String> headers, @Query("pageNum") int pageNum,@Query("pageSize") int pageSize);

    /**
     * Reset and stop change a card's state but are issued as GET requests, with assetId and
     * merchantId in the query.
     */
    @GET("/beeToken/merchant/asset/card/v1/reset")
    Call<ResponseDataBean<Object>> getCardReset(@HeaderMap Map<String, String> headers,@Query("assetId") String assetId,@Query("merchantId") String merchantId);

    @GET("/beeToken/merchant/asset/card/v1/stop")
    Call<ResponseDataBean<Object>> getCardStop(@HeaderMap Map<String, String> headers,@Query("assetId") String assetId,@Query("merchantId") String merchantId);

    /**
     * The card limit arrives as a Double for the given merchant.
     */
    @GET("/beeToken/merchant/asset/card/v1/getCardLimit")
    Call<ResponseDataBean<Double>> getCardLimit(@HeaderMap Map<String, String> headers,@Query("merchantId") String merchantId);

    /**
     * status is a boxed Integer, so passing null leaves the status filter out of the URL.
     */
    @GET("/beeToken/merchant/asset/card/v1/listV2")
    Call<ResponseDataBean> getCardList(@HeaderMap Map<String, String> headers, @Query("status") Integer status, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize , @Query("merchantId") String merchantId);

    @GET("/beeToken/merchant/asset/card/v1/chain/card/limit")
    Call<ResponseDataBean> getChainCardList(@HeaderMap Map<String, String> headers);

    /**
     * BodyPublishCard is turned into the request body by the converter installed on the Retrofit
     * instance.
     */
    @POST("/beeToken/merchant/asset/card/v1/")
    Call<ResponseDataBean> publishCard(@HeaderMap Map<String, String> headers, @Body BodyPublishCard body);

    /**
     * Sends the rebate parameters as a converted body and returns the dividend preview untyped.
     */
    @POST("/beeToken/merchant/asset/card/v1/preDividend")
    Call<ResponseDataBean> getCommendBonusRebateList(@HeaderMap Map<String, String> headers, @Body BodyBonusRebateList body);

    /**
     * These PUT endpoints take a RequestBody the caller builds, so the content type and encoding
     * are the caller's choice.
     */
    @PUT("/beeToken/merchant/app/v1/asset/introduced")
    Call<ResponseDataBean<Object>> introduced(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @PUT("/beeToken/merchant/app/v1/asset/refundRule")
    Call<ResponseDataBean<Object>> refundRule(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @PUT("/beeToken/merchant/asset/card/v1/addIssueTotal")
    Call<ResponseDataBean<Object>> addIssueTotal(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    @GET("/beeToken/merchant/asset/card/v1/getCardLimitInfo")
    Call<ResponseDataBean> getCardLimitInfo(@HeaderMap Map<String, String> headers);

    /**
     * Creates an activity from a caller-built RequestBody.
     */
    @POST("/beeToken/merchant/asset/card/activity/v1")
    Call<ResponseDataBean<Object>> postActive(@HeaderMap Map<String, String> headers, @Body RequestBody requestBody);

    /**
     * This read path ends with a slash while postActive's path does not, and both are sent exactly
     * as written.
     */
    @GET("/beeToken/merchant/asset/card/activity/v1/")
    Call<ResponseDataBean<List<CardActiveBean>>> getActive(@HeaderMap Map<String, String> headers,@Query("assetId") String assetId);
}
