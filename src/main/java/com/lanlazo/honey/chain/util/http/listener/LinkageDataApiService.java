/*
 * Declares Retrofit endpoints for the linkage workflow between merchants. It counts and lists
 * applications, fetches details, and applies with a BodyLinkageApply body that the converter
 * serializes. It also agrees, refuses, requests a stop and agrees to a stop, and looks up assets
 * and merchants to fill an application. The PUT actions send no body; the linkage id travels as a
 * query parameter, and the caller supplies the Content-Type header value. Both detail variants
 * insert linkageId into the path without encoding it. Nothing here enforces call order, so a
 * caller that wants checkLinkage must invoke it before agreeLinkage or refuseLinkage.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.LinkageMyItemBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UnionMerchantBean;
import com.lanlazo.honey.chain.util.http.requestBody.BodyLinkageApply;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 联动接口
 */
public interface LinkageDataApiService {

    /**
     * 查询等待同意数量
     */
    @GET("/beeToken/merchant/app/v1/merchant/linkage/apply/waitAgreeCount")
    Call<ResponseDataBean> getWaitAgreeCount(@HeaderMap Map<String, String> headers);

    /**
     * 获取我的联动列表
     */
    @GET("/beeToken/merchant/app/v1/merchant/linkage/applyList")
    Call<ResponseDataBean<BaseListData<LinkageMyItemBean>>> getApplyList(@HeaderMap Map<String, String> headers,
                                                                   @QueryMap Map<String, Object> params);

    /**
     * 获取联动详情
     */
    @GET("/beeToken/merchant/app/v1/merchant/linkage/apply/{linkageId}")
    Call<ResponseDataBean> getLinkageDetails(@HeaderMap Map<String, String> headers,
                                             @Path(value = "linkageId", encoded = true) String linkageId);

    /**
     * 获取联动详情 android
     */
    @GET("/beeToken/merchant/app/v1/merchant/linkage/detail/{linkageId}")
    Call<ResponseDataBean> getLinkageDetailsAndroid(@HeaderMap Map<String, String> headers,
                                                    @Path(value = "linkageId", encoded = true) String linkageId);

    /**
     * 同意联动
     */
    @PUT("/beeToken/merchant/app/v1/merchant/linkage/apply/agree")
    Call<ResponseDataBean<Object>> agreeLinkage(@HeaderMap Map<String, String> headers,
                                                @Header("Content-Type") String contentType,
                                                @Query("linkageId") String linkageId);

    /**
     * 拒绝联动
     */
    @PUT("/beeToken/merchant/app/v1/merchant/linkage/apply/refuse")
    Call<ResponseDataBean<Object>> refuseLinkage(@HeaderMap Map<String, String> headers,
                                                 @Header("Content-Type") String contentType,
                                                 @Query("linkageId") String linkageId);

    /**
     * 查询我的联动列表
     */
    @GET("/beeToken/merchant/app/v1/merchant/linkage/agree/list")
    Call<ResponseDataBean> getLinkageMainList(@HeaderMap Map<String, String> headers,
                                              @QueryMap Map<String, Object> params);

    /**
     * 申请联动
     */
    @POST("/beeToken/merchant/app/v1/merchant/linkage")
    Call<ResponseDataBean> applyLinkage(@HeaderMap Map<String, String> headers,
                                        @Body BodyLinkageApply bean);

    /**
     * 联动列表查询（我方）
     */
    @GET("/beeToken/merchant/app/v1/merchant/linkage/linkageAssetDownSelect")
    Call<ResponseDataBean> getLinkageAssetList_My(@HeaderMap Map<String, String> headers,
                                                  @Query("assetType") int assetType);

    /**
     * 联动列表查询（对方)
     */
    @GET("/beeToken/merchant/app/v1/merchant/linkage/merchantAssetList")
    Call<ResponseDataBean> getLinkageAssetList_Other(@HeaderMap Map<String, String> headers,
                                                     @Query("merchantId") String merchantId);

    /**
     * Looks up linkage information for a single asset. The asset id is a query parameter, so
     * Retrofit percent-encodes it. A null id is dropped, and the request is then sent without
     * assetId rather than failing. The result is a raw ResponseDataBean, so callers read its
     * payload without a declared element type.
     */
    @GET("/beeToken/merchant/app/v1/merchant/linkage/canLinkageAssetInfo")
    Call<ResponseDataBean> getLinkageInfo(@HeaderMap Map<String, String> headers,
                                          @Query("assetId") String assetId);

    /**
     * Pages through merchants available for linkage. Paging and filter keys come from the params
     * map, which Retrofit expands into query parameters; it must hold no null keys or values, or
     * building the request throws. Unlike the asset lookups, the result is typed as BaseListData
     * of UnionMerchantBean, so the converter can produce the beans directly.
     */
    @GET("/beeToken/merchant/app/v1/merchant/linkage/linkageMerchantList")
    Call<ResponseDataBean<BaseListData<UnionMerchantBean>>> getMerchantList(@HeaderMap Map<String, String> headers,
                                                                               @QueryMap Map<String, Object> params);

    /**
     * 申请解绑联动
     */
    @PUT("/beeToken/merchant/app/v1/merchant/linkage/applyStop")
    Call<ResponseDataBean<Object>> applyStop(@HeaderMap Map<String, String> headers,
                                             @Header("Content-Type") String contentType,
                                             @Query("linkageId") String linkageId);

    /**
     * 同意解绑联动
     */
    @PUT("/beeToken/merchant/app/v1/merchant/linkage/agreeStop")
    Call<ResponseDataBean<Object>> agreeStop(@HeaderMap Map<String, String> headers,
                                             @Header("Content-Type") String contentType,
                                             @Query("linkageId") String linkageId);

    /**
     * 同意/拒绝联动前检验资产
     */
    @GET("/beeToken/merchant/app/v1/merchant/linkage/checkLinkageTime")
    Call<ResponseDataBean> checkLinkage(@HeaderMap Map<String, String> headers,
                                        @QueryMap Map<String, Object> params);
}
