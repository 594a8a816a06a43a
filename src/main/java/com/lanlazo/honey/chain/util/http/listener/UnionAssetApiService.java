/*
 * Declares the Retrofit endpoints for union assets (联盟资产): counting pending items, listing union
 * merchants and assets, publishing, editing, deleting, and reading the details, introduction and
 * edit log of an asset, plus accepting or rejecting a merchant and recording payment. Every method
 * returns an unexecuted Retrofit Call, so nothing is sent until the caller runs execute or enqueue
 * on it. Auth and other headers are supplied per call through the header map. Several calls are
 * typed only as raw ResponseDataBean, so their payload has to be read and converted by the caller.
 * In modifyIntroduce the imgList field is sent as one repeated imgList form field per list entry.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.MyDataPageListBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UnionAssetItemBean;
import com.lanlazo.honey.chain.bean.UnionMerchantBean;
import com.lanlazo.honey.chain.util.http.requestBody.BodyModifyUnionAssetTicket;
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishUnionAssetTicket;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 联盟资产
 */
public interface UnionAssetApiService {

    /**
     * 待处理数量
     */
    @GET("/beeToken/merchant/app/v1/unionAsset/pendingCount")
    Call<ResponseDataBean<Integer>> getWaitDealCount(@HeaderMap Map<String, String> headers);

    /**
     * 获取联盟商家列表
     * @param headers
     * @param params
     * @return
     */
    @GET("/beeToken/merchant/app/v1/unionAsset/unionMerchantList")
    Call<ResponseDataBean<BaseListData<UnionMerchantBean>>> getUnionMerchantList(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> params);


    /**
     * 修改权益票卷
     * @param headers
     * @param body
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/unionAsset")
    Call<ResponseDataBean<String>> modify(@HeaderMap Map<String, String> headers,@Body BodyModifyUnionAssetTicket body);

    /**
     * Retrofit puts deleteId into {id}, so "42" targets /beeToken/merchant/app/v1/unionAsset/42
     * with the DELETE verb. Because encoded is true, Retrofit does not percent-encode the value. A
     * slash or space in the id reaches the path exactly as given, so the caller must pass an id
     * that is already URL-safe.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "/beeToken/merchant/app/v1/unionAsset/{id}")
    Call<ResponseDataBean<Object>> delete(@HeaderMap Map<String, String> headers, @Path(value = "id",encoded = true) String deleteId);


    /**
     * 修改权益票卷介绍
     * @param headers
     * @param row_data
     * @param id
     * @param introduce
     * @param imgList
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/unionAsset/editIntroduce")
    @FormUrlEncoded
    Call<ResponseDataBean<Object>> modifyIntroduce(@HeaderMap Map<String, String> headers,
                                                   @Header("Content-Type") String row_data,
                                                   @Field("id") String id,
                                                   @Field("introduce") String introduce,
                                                   @Field("imgList") List<String> imgList);

    /**
     * 获取联盟资产列表
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/unionAsset/list")
    Call<ResponseDataBean<MyDataPageListBean<UnionAssetItemBean>>> getList(@HeaderMap Map<String, String> headers,
                                                                           @Query("unionAssetType") String unionAssetType,
                                                                           @Query("unionAssetStatusType") String unionAssetStatusType,
                                                                           @Query("pageNum")int pageNum,
                                                                           @Query("pageSize")int pageSize);


    /**
     * 发起方默认商家信息
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/unionAsset/unionSponsorMerchant")
    Call<ResponseDataBean> getUnionSponsorMerchant(@HeaderMap Map<String, String> headers);

    /**
     * 获取发布资产数据
     * @param headers
     * @param unionAssetId
     * @return
     */
    @GET("/beeToken/merchant/app/v1/unionAsset/getUnionTicketInfo")
    Call<ResponseDataBean> getPublishAssetData(@HeaderMap Map<String, String> headers,@Query("unionAssetId") String unionAssetId);

    /**
     * 发布权益票卷
     * @param headers
     * @param body
     * @return
     */
    @POST("/beeToken/merchant/app/v1/unionAsset")
    Call<ResponseDataBean<String>> publish(@HeaderMap Map<String, String> headers,@Body BodyPublishUnionAssetTicket body);

    /**
     * 获取编辑票卷信息
     * @param headers
     * @param unionAssetId
     * @return
     */
    @GET("/beeToken/merchant/app/v1/unionAsset/editTicketInfo")
    Call<ResponseDataBean> getEditUnionAssetsData(@HeaderMap Map<String, String> headers,@Query("id") String unionAssetId);

    /**
     * 同意、拒绝
     * id 联盟商家id status 状态
     * @param headers
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/unionAsset/unionMerchantStatus")
    Call<ResponseDataBean<Object>> agree(@HeaderMap Map<String, String> headers,@Query("id") String id,@Query("status") int status);

    /**
     * 获取已流通详情数据
     * @param headers
     * @param unionAssetId 联盟资产id
     * @return
     */
    @GET("/beeToken/merchant/app/v1/unionAsset/baseInfo")
    Call<ResponseDataBean> getCirculateDetails(@HeaderMap Map<String, String> headers,@Query("id") String unionAssetId);

    /**
     * 获取介绍详情数据
     * @param headers
     * @param unionAssetId 联盟资产id
     * @return
     */
    @GET("/beeToken/merchant/app/v1/unionAsset/introduceInfo")
    Call<ResponseDataBean> getIntroduce(@HeaderMap Map<String, String> headers,@Query("id") String unionAssetId);

    /**
     * 修改记录
     * @param headers
     * @param unionAssetId 联盟资产id
     * @return
     */
    @GET("/beeToken/merchant/app/v1/unionAsset/editLog")
    Call<ResponseDataBean> getModifyRecordList(@HeaderMap Map<String, String> headers,@Query("id") String unionAssetId);

    /**
     * 获取待流通详情数据
     * @param headers
     * @param unionAssetId 联盟资产id
     * @return
     */
    @GET("/beeToken/merchant/app/v1/unionAsset/detail/awaitCirculate")
    Call<ResponseDataBean> getWaitCirculateDetails(@HeaderMap Map<String, String> headers,@Query("id") String unionAssetId);

    /**
     * 是否支付
     * @param headers
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/unionAsset/unionMerchantPay")
    Call<ResponseDataBean> isPay(@HeaderMap Map<String, String> headers,
                                 @Query("id") String id,
                                 @Query("payType") int payType,
                                 @Query("openId") String openId);

}
