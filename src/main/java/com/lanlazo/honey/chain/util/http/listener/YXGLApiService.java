/*
 * Declares the merchant-side HTTP endpoints for deduction money (抵扣金), group-buy deals and
 * group-buy orders as a Retrofit interface, so each method only describes one request and Retrofit
 * supplies the implementation. Every method takes a header map, sent as the request headers, and
 * returns a Call whose response is parsed into ResponseDataBean. Nothing is sent until the caller
 * executes or enqueues that Call. Values reach the server in three ways: @Query and @QueryMap
 * entries become URL query parameters, @Path fills the {id} segment, and @Body sends a prepared
 * okhttp RequestBody when a deal is added or updated.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.ResponseDataBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface YXGLApiService {
    //-------------------------            互动营销             -------------------------//

    /**
     * 查询签约信息
     */
    @GET("/beeToken/merchant/app/merchant/groupon/money/v1/sign")
    Call<ResponseDataBean> getDySign(@HeaderMap Map<String, String> header,
                                     @Query("merchantId") String merchantId);

    /**
     * 抵扣金交易记录
     */
    @GET("/beeToken/merchant/app/merchant/groupon/money/v1/order")
    Call<ResponseDataBean> dyTGJLList(@HeaderMap Map<String, String> header,
                                      @QueryMap Map<String, Object> map,
                                      @Query("merchantId") String merchantId);

    /**
     * 抵扣金余额记录
     */
    @GET("/beeToken/merchant/app/merchant/groupon/money/v1/finance")
    Call<ResponseDataBean> dyYEList(@HeaderMap Map<String, String> header,
                                    @QueryMap Map<String, Object> map,
                                    @Query("merchantId") String merchantId);

    /**
     * 抵扣金余额
     */
    @GET("/beeToken/merchant/app/merchant/groupon/money/v1/balance")
    Call<ResponseDataBean> getDyBalance(@HeaderMap Map<String, String> header,
                                        @Query("merchantId") String merchantId);

    /**
     * 抵扣金核销
     */
    @POST("/beeToken/merchant/app/v1/merchant/money/wallet/verification/groupon")
    Call<ResponseDataBean> grouponVerification(@HeaderMap Map<String, String> header,
                                               @Query("orderId") String orderId,
                                               @Query("merchantId") String merchantId);

    /**
     * 抵扣金统计
     */
    @GET("/beeToken/merchant/groupon/money/v1/count")
    Call<ResponseDataBean> getDyMoney(@HeaderMap Map<String, String> header,
                                      @Query("merchantId") String merchantId);

    /**
     * 抵扣金提取/提现申请
     */
    @POST("/beeToken/merchant/groupon/money/v1/withdraw/apply")
    Call<ResponseDataBean> withdrawApply(@HeaderMap Map<String, String> header,
                                         @Query("withdrawMoney") String withdrawMoney);

    /**
     * 提取/提现页面信息
     */
    @GET("/beeToken/merchant/groupon/money/v1/withdraw/info")
    Call<ResponseDataBean> withdrawInfo(@HeaderMap Map<String, String> header,
                                        @Query("merchantId") String merchantId);

    // 获取团购信息
    @GET("/beeToken/merchant/app/merchant/groupon/v1/getInfo")
    Call<ResponseDataBean> getInfo(@HeaderMap Map<String, String> header,
                                   @Query("id") String id);

    // 获取商家店铺信息
    @GET("/beeToken/merchant/app/merchant/groupon/v1/shopInfo")
    Call<ResponseDataBean> getMerchantInfo(@HeaderMap Map<String, String> header,
                                           @Query("merchantId") String merchantId);

    /**
     * 更新团购信息
     */
    @PUT("/beeToken/merchant/app/merchant/groupon/v1")
    Call<ResponseDataBean<Object>> updateGroupon(@HeaderMap Map<String, String> header,
                                                 @Body RequestBody mediaType);

    /**
     * 添加团购信息
     */
    @POST("/beeToken/merchant/app/merchant/groupon/v1")
    Call<ResponseDataBean<Object>> addGroupon(@HeaderMap Map<String, String> header,
                                              @Body RequestBody mediaType);

    /**
     * 下架团购信息
     */
    @PUT("/beeToken/merchant/app/merchant/groupon/v1/{id}")
    Call<ResponseDataBean<Object>> stopGroupon(@HeaderMap Map<String, String> header,
                                               @Path("id") String id);

    // 团购信息列表（列表和分页参数一起）
    @GET("/beeToken/merchant/app/merchant/groupon/v1/list")
    Call<ResponseDataBean> getList(@HeaderMap Map<String, String> header,
                                   @Query("status") String status,
                                   @Query("name") String name,
                                   @Query("pageSize") int limit,
                                   @Query("pageNum") int page,
                                   @Query("merchantId") String merchantId);

    // 解析二维码内容
    @GET("/beeToken/merchant/app/merchant/groupon/v1/parseQrCode")
    Call<ResponseDataBean> parseQrCode(@HeaderMap Map<String, String> header,
                                       @Query("qrCodeUrl") String qrCodeUrl,
                                       @Query("merchantId") String merchantId);

    // 返回该订单客户列表
    @GET("/beeToken/merchant/app/merchant/groupon/v1/grouponOrderList")
    Call<ResponseDataBean> grouponOrderList(@HeaderMap Map<String, String> header,
                                            @Query("customerId") String customerId);

    // 核销订单
    @GET("/beeToken/merchant/app/merchant/groupon/v1/writeOff")
    Call<ResponseDataBean> writeOff(@HeaderMap Map<String, String> header,
                                    @Query("phone") String phone,
                                    @Query("customerId") String customerId,
                                    @Query("merchantId") String merchantId);

    /**
     * 商家添加到联盟
     */
    @GET("/beeToken/merchant/app/merchant/groupon/v1/appAddSubMerchant")
    Call<ResponseDataBean> appAddSubMerchant(@HeaderMap Map<String, String> header);


    /**
     * 团购图片列表
     */
    @GET("/beeToken/merchant/app/merchant/groupon/v1/img/list")
    Call<ResponseDataBean> grouponImgList(@HeaderMap Map<String, String> header,
                                          @Query("merchantId") String merchantId);

    /**
     * 商家团购状态
     */
    @GET("/beeToken/merchant/app/merchant/groupon/v1/grouponStatus")
    Call<ResponseDataBean> grouponStatus(@HeaderMap Map<String, String> header,
                                         @Query("merchantId") String merchantId);

    /**
     * 获取商家团购详情
     */
    @GET("/beeToken/merchant/app/app/v1/groupon/myInfo")
    Call<ResponseDataBean> getMyInfo(@HeaderMap Map<String, String> header);


    //-------------------------                团购订单                 -------------------------//

    /**
     * 获取团购商品列表
     */
    @GET("/beeToken/merchant/groupon/v1/order")
    Call<ResponseDataBean> getOrderList(@HeaderMap Map<String, String> header,
                                        @Query("status") String status,
                                        @Query("query") String query,
                                        @Query("pageSize") int limit,
                                        @Query("pageNum") int page,
                                        @Query("merchantId") String merchantId);

    /**
     * 获取团购订单详情
     */
    @GET("/beeToken/merchant/groupon/v1/snapshoot/{id}")
    Call<ResponseDataBean> getOrderDetails(@HeaderMap Map<String, String> header,
                                           @Path("id") String id);

}
