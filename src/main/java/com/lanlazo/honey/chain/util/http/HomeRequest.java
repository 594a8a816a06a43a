/*
 * Sends the home screen's bill and statistics queries through HomeYSApiService, each after
 * attachAuthHeader, and reports results to the listener asynchronously. Paged lists take a page
 * index and size, while statistics take a single search date or a begin and end date, all
 * forwarded as unparsed strings. monthStatistics2 and todayStatistics2 supply a TypeToken because
 * their Call is declared with a raw ResponseDataBean.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.TodayBillsBean;
import com.lanlazo.honey.chain.bean.TodayStatisticsBean;
import com.lanlazo.honey.chain.util.http.listener.HomeYSApiService;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

import java.util.List;

import retrofit2.Call;

/**
 * 连接服务器的门面
 */

public class HomeRequest extends BaseHttpHelper {
    //获取补贴流水
    public void subsidyList3(OnHttpResponseListener<BaseListData<TodayBillsBean>> onHttpResponseListener, int pageIndex,
                             int pageSize) {
        attachAuthHeader();
        HomeYSApiService homeApiService = retrofit.create(HomeYSApiService.class);
        // The service receives pageSize before pageIndex, the reverse of this method's parameter
        // order.
        Call<ResponseDataBean<BaseListData<TodayBillsBean>>> call = homeApiService.subsidyList(headers, pageSize, pageIndex);
        call.enqueue(buildCallback(onHttpResponseListener, "subsidyList"));
    }

    // 获取今日流水
    public void todayBills2(OnHttpResponseListener<BaseListData<TodayBillsBean>> onHttpResponseListener, int pageIndex,
                            int pageSize, String searchDate) {
        attachAuthHeader();
        HomeYSApiService homeApiService = retrofit.create(HomeYSApiService.class);
        // As in subsidyList3, pageSize is passed before pageIndex, followed by searchDate.
        Call<ResponseDataBean<BaseListData<TodayBillsBean>>> call = homeApiService.todayBills(headers, pageSize, pageIndex, searchDate);
        call.enqueue(buildCallback(onHttpResponseListener, "todayBills"));
    }

    //获取时间段内的统计
    public void monthStatistics2 (OnHttpResponseListener<TodayStatisticsBean> monthStatistics,String beginDate,String endDate){
        attachAuthHeader();
        HomeYSApiService homeApiService = retrofit.create(HomeYSApiService.class);
        Call<ResponseDataBean> responseCall = homeApiService.monthStatistics(headers,beginDate,endDate);
        // The label given to buildTypedCallback is todayStatistics, the same one todayStatistics2
        // uses.
        responseCall.enqueue(buildTypedCallback(monthStatistics,new TypeToken<ResponseDataBean<TodayStatisticsBean>>(){},"todayStatistics"));
    }
    //获取统计信息
    public void todayStatistics2(OnHttpResponseListener<TodayStatisticsBean> onHttpResponseListener,
                                String searchDate) {
        attachAuthHeader();
        HomeYSApiService homeApiService = retrofit.create(HomeYSApiService.class);
        Call<ResponseDataBean> call = homeApiService.todayStatistics(headers, searchDate);
        call.enqueue(buildTypedCallback(onHttpResponseListener,new TypeToken<ResponseDataBean<TodayStatisticsBean>>(){},"todayStatistics"));
    }
    //查看统计信息表
    public void statisticsList2(OnHttpResponseListener<List<TodayStatisticsBean>> onHttpResponseListener,
                               String beginDate,String endDate) {
        attachAuthHeader();
        HomeYSApiService homeApiService = retrofit.create(HomeYSApiService.class);
        // The Call is typed with a list of TodayStatisticsBean for the range, so no TypeToken is
        // needed.
        Call<ResponseDataBean<List<TodayStatisticsBean>>> call = homeApiService.statisticsList(headers, beginDate, endDate);
        call.enqueue(buildCallback(onHttpResponseListener, "statisticsList"));
    }

}
