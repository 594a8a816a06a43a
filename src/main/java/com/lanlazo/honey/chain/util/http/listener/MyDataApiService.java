/*
 * Declares Retrofit endpoints for the merchant wallet and card-voucher redemption. They cover
 * balance and balance detail, collection bills by time range, redemption logs and counts, the
 * collection QR code, withdrawal, QR parsing, and asset release and linkage info. The two
 * redemption posts take a prebuilt OkHttp RequestBody that Retrofit sends without conversion, so
 * the caller sets its media type and content. withdrawMoney sends the amount as a string form
 * field. Every path except getBillStatistics sits under the v1 prefix, and each starts with a
 * slash, so it replaces any path in the base URL.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.MyDataDetailsLinkageItemBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Query values such as startTime, endTime, qrCodeUrl and date are plain strings sent as given.
 * Retrofit percent-encodes them, which matters for qrCodeUrl because a URL carries reserved
 * characters, and it omits any that are null. verificationDetail, by contrast, inserts its id into
 * the path without encoding. The header map, and the params map of getWriteOffList, must hold no
 * null keys or values, or Retrofit throws while building the request.
 */
public interface MyDataApiService {

    /**
     * 余额
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/merchantBalance")
    Call<ResponseDataBean> getBalance(@HeaderMap Map<String, String> headers);
    /**
     * 余额明细
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/log/balanceDetail")
    Call<ResponseDataBean> getBalanceDetails(@HeaderMap Map<String, String> headers,@Query("id") String id);

    /**
     * 收款明细
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/log/receivingBill")
    Call<ResponseDataBean> getCollectionBill(@HeaderMap Map<String, String> headers,
                                             @Query("startTime") String startTime,
                                             @Query("endTime") String endTime);

    /**
     * 卡券核销记录列表
     */
    @GET("/beeToken/merchant/app/v1/merchant/wallet/log/walletWriteOffLogs")
    Call<ResponseDataBean> getWriteOffList(@HeaderMap Map<String, String> headers,
                                           @QueryMap Map<String, Object> params);

    /**
     * 查询收款码
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/collectionQrCode")
    Call<ResponseDataBean<String>> getCollectionQrCode(@HeaderMap Map<String, String> headers );

    /**
     * 提现
     */
   @POST("/beeToken/merchant/app/v1/merchant/withdraw/money")
   @FormUrlEncoded
    Call<ResponseDataBean<Object>> withdrawMoney(@HeaderMap Map<String, String> headers,
                                 @Header("Content-Type") String contentType,
                                 @Field("withdrawAmount") String withdrawAmount);

    /**
     * 获取我的钱包信息
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/myWalletInfo")
    Call<ResponseDataBean> getWalletInfo(@HeaderMap Map<String, String> headers);

    /**
     * 查询核销信息
     */
    @GET("/beeToken/merchant/app/v1/merchant/wallet/log/verificationCount")
    Call<ResponseDataBean<String>> getVerificationCount(@HeaderMap Map<String, String> headers);

    /**
     * 查询核销详情
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/verificationDetail/{id}")
    Call<ResponseDataBean> verificationDetail(@HeaderMap Map<String, String> headers,
                                            @Path(value = "id", encoded = true) String id);

    /**
     * 卡券核销
     */
    @POST("/beeToken/merchant/app/v1/merchant/money/wallet/verificationAssetForAndroid")
    Call<ResponseDataBean> postVerificationAsset(@HeaderMap Map<String, String> headers,
                                                 @Body RequestBody requestBody);
    /**
     * 核销联动校验
     */
    @POST("/beeToken/merchant/app/v1/merchant/money/wallet/verificationCardAsset")
    Call<ResponseDataBean> postVerificationCardAsset(@HeaderMap Map<String, String> headers,
                                                     @Body RequestBody requestBody);
    /**
     * 解析收款码
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/parseQrCode")
    Call<ResponseDataBean> parseQrCode(@HeaderMap Map<String, String> headers,
                                       @Query("qrCodeUrl") String qrCodeUrl,
                                       @Query("merchantId") String merchantId);
    /**
     * 获取核销卡券信息
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/appVerificationAssetInfoForAndroid")
    Call<ResponseDataBean> getVerificationAssetInfo(@HeaderMap Map<String, String> headers,
                                        @Query("qrCodeUrl") String qrCodeUrl);
    /**
     * 获取卡券发行信息
     */
    @GET("/beeToken/merchant/app/v1/asset/appAssetReleaseInfo")
    Call<ResponseDataBean> getPublishAssetData(@HeaderMap Map<String, String> headers,
                                               @Query("assetId") String assetId);

    /**
     * 查询联动成员信息
     */
    @GET("/beeToken/merchant/app/v1/merchant/linkage/linkageInfo")
    Call<ResponseDataBean<List<MyDataDetailsLinkageItemBean>>> getLinkageInfo(@HeaderMap Map<String, String> headers,
                                                    @Query("assetId") String assetId);
    /**
     * 生成统计账单
     */
    @GET("/beeToken/merchant/app/merchant/money/statistics")
    Call<ResponseDataBean> getBillStatistics(@HeaderMap Map<String, String> headers,
                                             @Query("date") String date);
 
}
