/*
 * Declares Retrofit endpoints for a merchant's points asset. They cover paged listing by status,
 * detail, current and introduction data, and banner images. They also cover starting and stopping
 * circulation, shop status, editing the introduction, the issue limit, and issuing through a
 * BodyPublishScore body that the converter serializes. Each PUT here is form encoded, carries a
 * Content-Type value supplied by the caller, and identifies the asset by an assetId field rather
 * than by path or query.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.MyDataPageListBean;
import com.lanlazo.honey.chain.bean.MyDataScoreBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishScore;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * In modifyIntroduce, Retrofit writes one assetImg field per list element, so two images become
 * assetImg=a&assetImg=b. Null elements are skipped, and an empty or null list sends no assetImg at
 * all. A null field value, such as shopStatus, is likewise left out of the form. getList always
 * sends pageNum and pageSize because they are primitives, but omits status when it is null.
 * getDetails puts assetId into the path unencoded.
 */
public interface MyDataScoreApiService {

    /**
     * 查询积分列表
     */
    @GET("/beeToken/merchant/app/v1/asset/integral/listForAndroid")
    Call<ResponseDataBean<MyDataPageListBean<MyDataScoreBean>>> getList(@HeaderMap Map<String, String> headers,
                                                         @Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("status") String status);
    /**
     * 获取积分详情
     */
    @GET("/beeToken/merchant/app/v1/asset/integral/info4Android/{assetId}")
    Call<ResponseDataBean> getDetails(@HeaderMap Map<String, String> headers,
                                      @Path(value = "assetId", encoded = true) String assetId);

    /**
     * 获取积分的详细信息
     */
    @GET("/beeToken/merchant/app/v1/asset/integral/currentIntegral")
    Call<ResponseDataBean> getCurDetails(@HeaderMap Map<String, String> headers);

    /**
     * 积分编辑详情页面
     */
    @GET("/beeToken/merchant/app/v1/asset/integral/assetsIntroduced")
    Call<ResponseDataBean> getIntroduce(@HeaderMap Map<String, String> headers,
                                        @Query("assetId") String assetId);


    /**
     * 获取积分中心图片url
     */
    @GET("/beeToken/merchant/app/v1/banner/integralBanners")
    Call<ResponseDataBean> getPhotos(@HeaderMap Map<String, String> headers);

    /**
     * 开始流通
     */
    @PUT("/beeToken/merchant/app/v1/asset/integral/startStatus")
    @FormUrlEncoded
    Call<ResponseDataBean<String>> startCirculate(@HeaderMap Map<String, String> headers,
                                       @Header("Content-Type") String contentType,
                                       @Field("assetId") String assetId);

    /**
     * 停止流通
     */
    @PUT("/beeToken/merchant/app/v1/asset/integral/stopStatus")
    @FormUrlEncoded
    Call<ResponseDataBean<String>> stopCirculate(@HeaderMap Map<String, String> headers,
                                        @Header("Content-Type") String contentType,
                                        @Field("assetId") String assetId);

    /**
     * 设置商家状态
     */
    @PUT("/beeToken/merchant/app/v1/asset/integral/shopStatus")
    @FormUrlEncoded
    Call<ResponseDataBean<String>> updateStatus(@HeaderMap Map<String, String> headers,
                                 @Header("Content-Type") String contentType,
                                 @Field("assetId") String assetId,
                                 @Field("shopStatus") String shopStatus);

    /**
     * 修改积分简介
     */
    @PUT("/beeToken/merchant/app/v1/asset/integral/introduced")
    @FormUrlEncoded
    Call<ResponseDataBean<Object>> modifyIntroduce(@HeaderMap Map<String, String> headers,
                                                   @Header("Content-Type") String contentType,
                                                   @Field("assetId") String assetId,
                                                   @Field("assetIntroduce") String assetIntroduce,
                                                   @Field("assetImg") List<String> assetImg);

    /**
     * 查询积分额度
     */
    @GET("/beeToken/merchant/app/v1/asset/integral/assetLimit")
    Call<ResponseDataBean> getAssetLimit(@HeaderMap Map<String, String> headers);

    /**
     * 发行积分
     */
    @POST("/beeToken/merchant/app/v1/asset/integral/releaseIntegral")
    Call<ResponseDataBean> publish(@HeaderMap Map<String, String> headers,
                                   @Body BodyPublishScore bean);

}
