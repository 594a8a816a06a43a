package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.TodayBillsBean;
import com.lanlazo.honey.chain.bean.TodayStatisticsBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * 营收首页的统计信息
 */
public interface HomeYSApiService {

    /**
     * 今日或近7日收益统计
     */
    @GET("/beeToken/merchant/app/v1/operating/report/statisticsList")
    Call<ResponseDataBean<List<TodayStatisticsBean>>> statisticsList(@HeaderMap Map<String,String> headers,
                                                                     @Query("queryDate") String queryDate,
                                                                     @Query("merchantId") String merchantId);
    /**
     * 今日或近7日账单
     */
    @GET("/beeToken/merchant/app/v1/merchant/bill/todayBills")
    Call<ResponseDataBean<BaseListData<TodayBillsBean>>> todayBills(@HeaderMap Map<String,String> headers,
                                                                    @Query("pageSize") int pageSize,
                                                                    @Query("pageNum") int pageNum,
                                                                    @Query("merchantId") String merchantId);

    /**
     * 今日或近7日交易统计
     */
    @GET("/beeToken/merchant/app/v1/operating/report/todayStatistics")
    Call<ResponseDataBean> todayStatistics(@HeaderMap Map<String,String> headers,@Query("merchantId") String merchantId);


    /**
     * 获取本月统计（营收页面）
     */
    @GET("/beeToken/merchant/app/v1/operating/report/monthStatistics")
    Call<ResponseDataBean> monthStatistics(@HeaderMap Map<String,String> headers,
                                           @Query("queryDate") String queryDate,
                                           @Query("merchantId") String merchantId);

     /**
     * 补贴查询
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/subsidyPage")
    Call<ResponseDataBean<BaseListData<TodayBillsBean>>> subsidyList(@HeaderMap Map<String,String> headers,
                                                @Query("pageSize") int pageSize,
                                                @Query("pageNum") int pageNum);
    
}
