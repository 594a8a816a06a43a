/*
 * Declares Retrofit endpoints for these areas: bill statistics, bill and finance lists, wallet
 * freeze and withdrawal records, prepaid card bills, subsidies and refunds. Retrofit builds the
 * implementation, and each method returns an unexecuted Call that the caller must execute or
 * enqueue. Every method takes a header map. List endpoints take a query map for paging and
 * filters, and several also take a separate merchantId query. Every path begins with a slash, so
 * Retrofit resolves it against the host of the base URL and drops any path the base URL carries.
 * Only returnMoney is not a GET; it is a PUT with no body that sends relevancyNo as a query
 * parameter.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.BillsStatisticsItemBean;
import com.lanlazo.honey.chain.bean.DayStatisticsItemBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.SubsidiesStatisticsItemBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CollectionApiService {

    /**
     * 获取今日统计更多信息
     */
    @GET("/beeToken/merchant/app/v1/merchant/bill/billCount")
    Call<ResponseDataBean<DayStatisticsItemBean>> billCount(@HeaderMap Map<String, String> headers,
                                                             @QueryMap Map<String , Object> params,
                                                             @Query("merchantId") String merchantId);

    /**
     * 获取今日统计
     */
    @GET("/beeToken/merchant/app/v1/merchant/bill/billsByDateType")
    Call<ResponseDataBean<BaseListData<DayStatisticsItemBean>>> billsByDateType(@HeaderMap Map<String, String> headers,
                                                                                @QueryMap Map<String , Object> params,
                                                                                @Query("merchantId") String merchantId);

    /**
     * 获取账单详情
     */
    @GET("/beeToken/merchant/app/v1/merchant/bill/billDetail/{id}")
    Call<ResponseDataBean> detail(@HeaderMap Map<String, String> headers,
                                  @Path(value = "id",encoded = true) String id);

    /**
     * 账单管理列表
     */
    @GET("/beeToken/merchant/app/v1/merchant/bill/billList")
    Call<ResponseDataBean<BaseListData<BillsStatisticsItemBean>>> list(@HeaderMap Map<String, String> headers,
                                                                         @QueryMap Map<String , Object> params);

    /**
     * 财务管理-账单管理
     */
    @GET("/beeToken/merchant/app/v1/merchant/bill/financeBill")
    Call<ResponseDataBean> financeBill(@HeaderMap Map<String, String> headers,
                                                                     @QueryMap Map<String , Object> params,
                                                                     @Query("merchantId") String merchantId);

    /**
     * 财务管理-账单管理-账单详情
     */
    @GET("/beeToken/merchant/app/v1/merchant/bill/financeBillDetail/{id}")
    Call<ResponseDataBean> financeBillDetail(@HeaderMap Map<String, String> headers,
                                             @Path("id") String id);

    /**
     * 财务管理-存管账单
     */
    @GET("/beeToken/merchant/app/v1/merchant/bill/financeDepositoryBill")
    Call<ResponseDataBean> financeDepositoryBill(@HeaderMap Map<String, String> headers,
                                         @QueryMap Map<String , Object> params,
                                         @Query("merchantId") String merchantId);

    /**
     * 财务管理 商家账单详情
     */
    @GET("/beeToken/merchant/app/v1/merchant/bill/merchantBillDetail")
    Call<ResponseDataBean> merchantBillDetail(@HeaderMap Map<String, String> headers,
                                              @Query("id") String id);

    /**
     * 冻结金
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/log/freezeBalanceList")
    Call<ResponseDataBean<BaseListData<BillsStatisticsItemBean>>> freezeBalanceList(@HeaderMap Map<String, String> headers,
                                                              @QueryMap Map<String , Object> params);

    /**
     * 冻结明细
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/log/freezeBillDetail")
    Call<ResponseDataBean> freezeBillDetail(@HeaderMap Map<String, String> headers,
                                              @Query("id") String id);

    /**
     * 提现列表
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/log/withdrawChangeDetail")
    Call<ResponseDataBean<BaseListData<BillsStatisticsItemBean>>> withdrawChangeDetail(@HeaderMap Map<String, String> headers,
                                                                                  @QueryMap Map<String , Object> params);

    /**
     * 提现明细
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/log/withdrawMoneyBillDetail")
    Call<ResponseDataBean> withdrawMoneyBillDetail(@HeaderMap Map<String, String> headers,
                                            @Query("id") String id);

    /**
     * 统计计数查询
     */
    @GET("/beeToken/merchant/app/v1/merchant/bill/billStatistics")
    Call<ResponseDataBean> statistics(@HeaderMap Map<String, String> headers,
                                      @QueryMap Map<String , Object> params);

    /**
     * 收款记录
     */
    @GET("/beeToken/merchant/app/v1/merchant/card/bill/list")
    Call<ResponseDataBean> prepaidCardList(@HeaderMap Map<String, String> headers,
                                      @QueryMap Map<String , Object> params,
                                           @Query("merchantId") String merchantId);

    /**
     * 收款详情
     */
    @GET("/beeToken/merchant/app/v1/merchant/card/bill/detail/{id}")
    Call<ResponseDataBean> prepaidCardDetail(@HeaderMap Map<String, String> headers,
                                           @Path(value = "id") String id);

    /**
     * 补贴查询
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/subsidyList")
    Call<ResponseDataBean<BaseListData<SubsidiesStatisticsItemBean>>> subsidyList(@HeaderMap Map<String, String> headers,
                                                                           @QueryMap Map<String , Object> params);

    /**
     * 退款
     */
    @PUT("/beeToken/merchant/app/v1/merchant/bill/returnMoney")
    Call<ResponseDataBean> returnMoney(@HeaderMap Map<String, String> headers,
                                       @Query("relevancyNo") String relevancyNo);

}
