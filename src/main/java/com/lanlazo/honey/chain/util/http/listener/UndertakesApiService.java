package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.ResponseDataBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 资产统计相关接口
 */
public interface UndertakesApiService {
    /**
     * 获取资产统计列表
     *
     * @param headers      HTTP头部添加参数
     * @param pageNum      当前页 / 1
     * @param pageSize     每页数量 / 20
     * @param assistStatus 状态
     * @param assetName    文本名称查询
     */
    @GET("/beeToken/merchant/app/v1/merchant/asset/assist/list")
    Call<ResponseDataBean> getUndertakesList(@HeaderMap Map<String, String> headers,
                                             @Query("pageNum") int pageNum,
                                             @Query("pageSize") int pageSize,
                                             @Query("status") Integer assistStatus,
                                             @Query("query") String assetName);

    /**
     * 获取资产统计详情
     *
     * @param headers     HTTP头部添加参数
     * @param undertakeId 关联关系ID
     */
    @GET("/beeToken/merchant/app/v1/merchant/asset/assist/detail/{id}")
    Call<ResponseDataBean> getDetails(@HeaderMap Map<String, String> headers,
                                      @Path(value = "id", encoded = true) String undertakeId);

    /**
     * 停止赠送资产
     *
     * @param headers     HTTP头部添加参数
     * @param undertakeId 关联关系ID
     */
    @PUT("/beeToken/merchant/app/v1/merchant/asset/assist/stop/{id}")
    Call<ResponseDataBean> stop(@HeaderMap Map<String, String> headers,
                                @Path(value = "id", encoded = true) String undertakeId);

    /**
     * 获取承接资产赠送统计列表
     *
     * @param headers   HTTP头部添加参数
     * @param pageNum   当前页 / 1
     * @param pageSize  每页数量 / 20
     * @param assetName 资产名称
     */
    @GET("/beeToken/merchant/app/v1/merchant/asset/assist/statistics/list")
    Call<ResponseDataBean> getUndertakesStatisticsList(@HeaderMap Map<String, String> headers,
                                                       @Query("pageNum") int pageNum,
                                                       @Query("pageSize") int pageSize,
                                                       @Query("assetName") String assetName);

    /**
     * 获取承接资产赠送统计详情
     *
     * @param headers     HTTP头部添加参数
     * @param undertakeId 资产ID
     */
    @GET("/beeToken/merchant/app/v1/merchant/asset/assist/statistics/detail/{assetId}")
    Call<ResponseDataBean> getStatisticsDetails(@HeaderMap Map<String, String> headers,
                                                @Path(value = "assetId", encoded = true) String undertakeId);

    /**
     * 获取承接资产申请总数/津贴信息总数
     *
     * @param headers HTTP头部添加参数
     */
    @GET("/beeToken/merchant/app/v1/merchant/asset/assist/apply/waitCount")
    Call<ResponseDataBean> getWaitCount(@HeaderMap Map<String, String> headers);

    /**
     * 获取承接资产申请列表
     *
     * @param headers  HTTP头部添加参数
     * @param pageNum  当前页 / 1
     * @param pageSize 每页数量 / 20
     * @param status   申请状态/ -1/0/1/2
     * @param query    搜索条件/ 商家名称
     */
    @GET("/beeToken/merchant/app/v1/merchant/asset/assist/apply/list")
    Call<ResponseDataBean> getUndertakesApplyList(@HeaderMap Map<String, String> headers,
                                                  @Query("pageNum") int pageNum,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("applyStatus") Integer status,
                                                  @Query("query") String query);

    /**
     * 同意承接申请
     *
     * @param headers        HTTP头部添加参数
     * @param urlEncodedCode Content-Type
     * @param id             申请ID
     * @param amount         承接数量
     */
    @FormUrlEncoded
    @PUT("/beeToken/merchant/app/v1/merchant/asset/assist/apply/agree")
    Call<ResponseDataBean> agree(@HeaderMap Map<String, String> headers,
                                 @Header("Content-Type") String urlEncodedCode,
                                 @Field("id") String id,
                                 @Field("assistAssetCount") int amount);

    /**
     * 拒绝承接申请
     *
     * @param headers        HTTP头部添加参数
     * @param urlEncodedCode Content-Type
     * @param id             申请ID
     */
    @FormUrlEncoded
    @PUT("/beeToken/merchant/app/v1/merchant/asset/assist/apply/refuse")
    Call<ResponseDataBean> refuse(@HeaderMap Map<String, String> headers,
                                  @Header("Content-Type") String urlEncodedCode,
                                  @Field("id") String id);

    /**
     * 获取可被承接领取剩余数量
     *
     * @param headers HTTP头部添加参数
     * @param id      资产ID
     */
    @GET("/beeToken/merchant/app/v1/merchant/asset/assist/assetCount/{assetId}")
    Call<ResponseDataBean> getAssetCount(@HeaderMap Map<String, String> headers,
                                         @Path(value = "assetId", encoded = true) String id);
}
