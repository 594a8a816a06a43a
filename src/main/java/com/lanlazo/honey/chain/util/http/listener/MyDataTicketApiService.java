package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.MyDataPageListBean;
import com.lanlazo.honey.chain.bean.MyDataTicketBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishTicket;
import com.lanlazo.honey.chain.util.http.requestBody.BodyTicketLimitCount;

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
 * 我的资产相关
 */

public interface MyDataTicketApiService {

    /**
     * 我的资产 ---- 卡券
     *
     * @param headers  头部添加参数
     * @param pageNum  页码，第一页 = 1
     * @param pageSize 每页的数量
     * @param status   状态（在售SELLING、下架DOWN 传空全查）
     * @return 卡券列表
     */
    @GET("/beeToken/merchant/app/v1/asset/ticket/list")
    Call<ResponseDataBean<MyDataPageListBean<MyDataTicketBean>>> getList(@HeaderMap Map<String, String> headers,
                                                                         @Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize,
                                                                         @Query("status") String status);

    /**
     * 我的资产 ---- 银联优惠卷详情
     *
     * @param headers 头部添加参数
     * @param assetId 资产ID
     * @return 卡券详情
     */
    @GET("/beeToken/merchant/app/v1/asset/ticket/info4Android/{assetId}")
    Call<ResponseDataBean> getDetails(@HeaderMap Map<String, String> headers,
                                      @Path(value = "assetId", encoded = true) String assetId);

    /**
     * 获取是否存在可用的商客兑换券
     *
     * @param headers 头部添加参数
     */
    @GET("/beeToken/merchant/app/v1/asset/integral/integralDownSelect")
    Call<ResponseDataBean> getMerchantExchangeList(@HeaderMap Map<String, String> headers);

    /**
     * 获取资产介绍
     *
     * @param headers 头部添加参数
     * @param assetId 资产ID
     */
    @GET("/beeToken/merchant/app/v1/asset/ticket/assetsIntroduced")
    Call<ResponseDataBean> getIntroduce(@HeaderMap Map<String, String> headers, @Query("assetId") String assetId);

    /**
     * @param headers      头部添加参数
     * @param assetId      资产ID
     * @param assetIntroduce 资产介绍
     * @param assetImg     图片
     */
    @FormUrlEncoded
    @PUT("/beeToken/merchant/app/v1/asset/ticket/introduced")
    Call<ResponseDataBean<Object>> modifyIntroduce(@HeaderMap Map<String, String> headers,
                                                   @Header("Content-Type") String application_urlencoded_charset_utf_8,
                                                   @Field("assetId") String assetId,
                                                   @Field("assetIntroduce") String assetIntroduce,
                                                   @Field("assetImg") List<String> assetImg);

    /**
     * 我的资产 ---- 银联优惠卷---投放银联卷到市场
     *
     * @param headers 头部添加参数
     */
    @POST("/beeToken/merchant/app/v1/asset/ticket/releaseAssetTicket")
    Call<ResponseDataBean> publish(@HeaderMap Map<String, String> headers, @Body BodyPublishTicket data);

    /**
     * 设置领取上限
     *
     * @param headers 头部添加参数
     * @param data    设置领取上限请求
     */
    @PUT("/beeToken/merchant/app/v1/asset/ticket/userLimit")
    Call<ResponseDataBean<String>> modifyTicketLimitCount(@HeaderMap Map<String, String> headers,
                                                          @Body BodyTicketLimitCount data);

    /**
     * 开启流通
     *
     * @param headers        HTTP头部添加参数
     * @param urlEncodedCode Content-Type
     * @param id             资产ID
     */
    @FormUrlEncoded
    @PUT("/beeToken/merchant/app/v1/asset/ticket/startStatus")
    Call<ResponseDataBean<String>> startCirculate(@HeaderMap Map<String, String> headers,
                                                  @Header("Content-Type") String urlEncodedCode,
                                                  @Field("assetId") String id);

    /**
     * 停止流通
     *
     * @param headers        HTTP头部添加参数
     * @param urlEncodedCode Content-Type
     * @param id             资产ID
     */
    @FormUrlEncoded
    @PUT("/beeToken/merchant/app/v1/asset/ticket/stopStatus")
    Call<ResponseDataBean<String>> stopCirculate(@HeaderMap Map<String, String> headers,
                                                 @Header("Content-Type") String urlEncodedCode,
                                                 @Field("assetId") String id);

    /**
     * 更新销售状态
     *
     * @param headers      HTTP头部添加参数
     * @param formType     Content-Type
     * @param id           资产ID
     * @param shopStatus   资产流通状态 在售/下架
     * @return 响应体
     */
    @FormUrlEncoded
    @PUT("/beeToken/merchant/app/v1/asset/ticket/shopStatus")
    Call<ResponseDataBean<String>> updateStatus(@HeaderMap Map<String, String> headers,
                                                @Header("Content-Type") String formType,
                                                @Field("assetId") String id,
                                                @Field("shopStatus") String shopStatus);

}
