/*
 * Wraps the collection and billing endpoints of CollectionApiService in callback-style requests
 * whose results reach the listener asynchronously. Each method calls attachAuthHeader, creates a
 * service proxy from the inherited retrofit, and enqueues one call. List and statistics queries
 * take a QueryCollectionBillsList or QueryCollectionBillsStatistics and pass the map from its
 * getQueryMap() to the service, while detail and refund calls take a single bill id or sign
 * string. financeBill2, financeDepositoryBill2 and prepaidCardList2 also send the chain store id
 * read from UserManager at the moment the request is built. Calls declared with a raw
 * ResponseDataBean get their data type from a TypeToken; calls that are already typed use
 * buildCallback.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.BalanceDetailsBean;
import com.lanlazo.honey.chain.bean.BalanceItemBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.BillsStatisticsDataBean;
import com.lanlazo.honey.chain.bean.BillsStatisticsItemBean;
import com.lanlazo.honey.chain.bean.BillsStatisticsItemDetailsBean;
import com.lanlazo.honey.chain.bean.DayStatisticsItemBean;
import com.lanlazo.honey.chain.bean.PrepaidCardItemBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.SubsidiesStatisticsItemBean;
import com.lanlazo.honey.chain.util.http.listener.CollectionApiService;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsList;
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsStatistics;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import retrofit2.Call;

/**
 * 收款账单
 */
public class CollectionBillRequest extends BaseHttpHelper {
    /**
     * 查询账单列表
     */
    public void financeBill2(OnHttpResponseListener<BaseListData<BalanceItemBean>> onHttpResponseListener,
                             QueryCollectionBillsList queryBean) {
        // attachAuthHeader must run before headers is passed to the service below, or the request
        // would not include whatever it changes.
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // queryBean must not be null, since getQueryMap() is called on it; the store id is read
        // from UserManager on every call, so a store change made before this call is reflected in
        // the request.
        Call<ResponseDataBean> call = apiService.
                financeBill(headers, queryBean.getQueryMap(), UserManager.getChainStoresId());
        // The page type BaseListData<BalanceItemBean> is nested inside the token, so the listener
        // gets a page whose items are already BalanceItemBean objects.
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<BaseListData<BalanceItemBean>>>(){}, "financeBill"));
    }

    /**
     * 账单统计
     */
    public void billCount2(OnHttpResponseListener<DayStatisticsItemBean> onHttpResponseListener,
                          QueryCollectionBillsList queryBean, String queryType) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // queryType is sent next to the query map, and unlike financeBill2 no store id is added.
        Call<ResponseDataBean<DayStatisticsItemBean>> call = apiService
                .billCount(headers, queryBean.getQueryMap(), queryType);
        call.enqueue(buildCallback(onHttpResponseListener, "billCount"));
    }

    /**
     * 账单统计数据
     */
    public void statistics2(OnHttpResponseListener<BillsStatisticsDataBean> onHttpResponseListener,
                           QueryCollectionBillsStatistics queryBean) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // Takes the statistics query type rather than the list query, but reaches the service the
        // same way, through getQueryMap().
        Call<ResponseDataBean> call = apiService
                .statistics(headers, queryBean.getQueryMap());
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<BillsStatisticsDataBean>>(){}, "statistics"));
    }
    /**
     * 查询存管账单
     */
    public void financeDepositoryBill2(OnHttpResponseListener<BaseListData<BalanceItemBean>> onHttpResponseListener,
                                      QueryCollectionBillsList queryBean) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // Same arguments and response type as financeBill2 with a different service method, so one
        // listener type can serve both lists.
        Call<ResponseDataBean> call = apiService
                .financeDepositoryBill(headers, queryBean.getQueryMap(), UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<BaseListData<BalanceItemBean>>>(){}, "financeDepositoryBill"));
    }
    /**
     * 按日期类型统计的账单列表
     */
    public void billsByDateType2(OnHttpResponseListener<BaseListData<DayStatisticsItemBean>> onHttpResponseListener,
                              QueryCollectionBillsList queryBean, String dateType) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // dateType is forwarded unchecked; the Call is already typed with a page of
        // DayStatisticsItemBean, so buildCallback needs no TypeToken.
        Call<ResponseDataBean<BaseListData<DayStatisticsItemBean>>> call = apiService.billsByDateType(headers, queryBean.getQueryMap(), dateType);
        call.enqueue(buildCallback(onHttpResponseListener, "billsByDateType"));

    }
    /**
     * 账单详情
     */
    public void detail2(OnHttpResponseListener<BillsStatisticsItemDetailsBean> onHttpResponseListener,
                          String billId) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // billId is passed as given; this method does not catch a null or empty id.
        Call<ResponseDataBean> call = apiService
                .detail(headers, billId);
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<BillsStatisticsItemDetailsBean>>(){}, "detail"));
    }
    /**
     * 冻结金列表
     */
    public void freezeBalanceList2(OnHttpResponseListener<BaseListData<BillsStatisticsItemBean>> onHttpResponseListener,
                                   QueryCollectionBillsList queryBillsList) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // No store id is added here; the query map is the only filter sent.
        Call<ResponseDataBean<BaseListData<BillsStatisticsItemBean>>> call = apiService
                .freezeBalanceList(headers, queryBillsList.getQueryMap());
        call.enqueue(buildCallback(onHttpResponseListener, "freezeBalanceList"));
    }
    /**
     * 查询账单详情
     */
    public void financeBillDetail2(OnHttpResponseListener<BalanceDetailsBean> onHttpResponseListener,
                                      String billId) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // Returns BalanceDetailsBean, as prepaidCardDetail2 does, whereas detail2 and the freeze,
        // merchant and withdraw details return BillsStatisticsItemDetailsBean.
        Call<ResponseDataBean> call = apiService
                .financeBillDetail(headers, billId);
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<BalanceDetailsBean>>(){}, "financeBillDetail"));
    }
    /**
     * 收款记录
     */
    public void collectionList(OnHttpResponseListener<BaseListData<BillsStatisticsItemBean>> onHttpResponseListener,
                               QueryCollectionBillsList queryBillsList) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // The service method here is list, while the label given to buildCallback is
        // collectionList.
        Call<ResponseDataBean<BaseListData<BillsStatisticsItemBean>>> call = apiService
                .list(headers, queryBillsList.getQueryMap());
        call.enqueue(buildCallback(onHttpResponseListener, "collectionList"));
    }

    /**
     * 冻结金账单详情
     */
    public void freezeBillDetail2(OnHttpResponseListener<BillsStatisticsItemDetailsBean> onHttpResponseListener,
                                       String billId) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // Same response type as detail2 and merchantBillDetail2, reached through a separate
        // service method.
        Call<ResponseDataBean> call = apiService
                .freezeBillDetail(headers, billId);
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<BillsStatisticsItemDetailsBean>>(){}, "freezeBillDetail"));
    }

    /**
     * 预付卡账单列表
     */
    public void prepaidCardList2(OnHttpResponseListener<BaseListData<PrepaidCardItemBean>> onHttpResponseListener,
                                       QueryCollectionBillsList queryBeans) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // Like financeBill2, this adds the current chain store id from UserManager after the query
        // map.
        Call<ResponseDataBean> call = apiService
                .prepaidCardList(headers,queryBeans.getQueryMap(), UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<BaseListData<PrepaidCardItemBean>>>(){}, "prepaidCardList"));

    }

    /**
     * 商家账单详情
     */
    public void merchantBillDetail2(OnHttpResponseListener<BillsStatisticsItemDetailsBean> onHttpResponseListener,
                                        String billId) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // Response type matches detail2, so the same detail bean handling applies to merchant
        // bills.
        Call<ResponseDataBean> call = apiService
                .merchantBillDetail(headers, billId);
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<BillsStatisticsItemDetailsBean>>(){}, "merchantBillDetail"));
    }
    /**
     * 补贴记录
     */
    public void subsidyList2(OnHttpResponseListener<BaseListData<SubsidiesStatisticsItemBean>> onHttpResponseListener,
                                   QueryCollectionBillsList queryBillsList) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // The Call is typed with a page of SubsidiesStatisticsItemBean, so buildCallback is used
        // without a TypeToken.
        Call<ResponseDataBean<BaseListData<SubsidiesStatisticsItemBean>>> call = apiService
                .subsidyList(headers,queryBillsList.getQueryMap());
        call.enqueue(buildCallback(onHttpResponseListener, "subsidyList"));
    }

    /**
     * 预付卡账单详情
     */
    public void prepaidCardDetail2(OnHttpResponseListener<BalanceDetailsBean> onHttpResponseListener,
                                 String billId) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // billId is forwarded as given, and the data arrives as BalanceDetailsBean.
        Call<ResponseDataBean> call = apiService
                .prepaidCardDetail(headers, billId);
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<BalanceDetailsBean>>(){}, "prepaidCardDetail"));

    }

    /**
     * 提现变更记录
     */
    public void withdrawChangeDetail2(OnHttpResponseListener<BaseListData<BillsStatisticsItemBean>> onHttpResponseListener,
                                    QueryCollectionBillsList queryBillsLi) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // Change records come back as BillsStatisticsItemBean pages, the same item type as
        // collectionList and freezeBalanceList2.
        Call<ResponseDataBean<BaseListData<BillsStatisticsItemBean>>> call = apiService
                .withdrawChangeDetail(headers,queryBillsLi.getQueryMap());
        call.enqueue(buildCallback(onHttpResponseListener, "withdrawChangeDetail"));

    }

    /**
     * 退款
     */
    public void returnMoney2(OnHttpResponseListener<Object> onHttpResponseListener,
                                     String sign) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // Takes a sign string instead of a bill id; because the TypeToken names Object, Gson
        // builds generic maps, lists or primitives for the data rather than a bean.
        Call<ResponseDataBean> call = apiService
                .returnMoney(headers, sign);
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<Object>>(){}, "returnMoney"));
    }
    /**
     * 提现账单详情
     */
    public void withdrawMoneyBillDetail2(OnHttpResponseListener<BillsStatisticsItemDetailsBean> onHttpResponseListener,
                                      String sign) {
        attachAuthHeader();
        CollectionApiService apiService = retrofit.create(CollectionApiService.class);
        // Also keyed by a sign string, but the data is parsed into BillsStatisticsItemDetailsBean.
        Call<ResponseDataBean> call = apiService
                .withdrawMoneyBillDetail(headers, sign);
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<BillsStatisticsItemDetailsBean>>(){}, "withdrawMoneyBillDetail"));
    }

}
