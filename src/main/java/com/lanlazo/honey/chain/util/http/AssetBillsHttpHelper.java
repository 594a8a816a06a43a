/*
 * Wraps the bill list, bill statistics and bill detail requests of AssetBillsApiService. Each runs
 * the same sequence as the other helpers: attach the token, create the service proxy, build a
 * callback, then enqueue.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.AssetBillsListItemBean;
import com.lanlazo.honey.chain.bean.AssetBillsListItemDetailsBean;
import com.lanlazo.honey.chain.bean.AssetBillsStatisticsDataBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.http.listener.AssetBillsApiService;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.QueryAssetBillsList;
import com.lanlazo.honey.chain.util.http.requestBody.QueryAssetBillsStatistics;

import retrofit2.Call;
import retrofit2.Callback;

public class AssetBillsHttpHelper extends BaseHttpHelper {

    /**
     * 已激活-资产-账单
     *
     * @param listener HTTP listner
     */
    public void getAssetBillsList(final OnHttpResponseListener<BaseListData<AssetBillsListItemBean>> listener, QueryAssetBillsList queryBody) {
        attachAuthHeader();
        // getQueryMap flattens the query object into request parameters, so a null queryBody
        // throws here before anything is sent. The typed list result goes through buildCallback.
        Call<ResponseDataBean<BaseListData<AssetBillsListItemBean>>> call = retrofit.create(AssetBillsApiService.class).list(headers, queryBody.getQueryMap());
        Callback<ResponseDataBean<BaseListData<AssetBillsListItemBean>>> callback = buildCallback(listener, "assetBillsList");
        call.enqueue(callback);
    }

    /**
     * 已激活-资产-数据统计
     *
     * @param listener HTTP listner
     */
    public void getAssetBillsStatistics(final OnHttpResponseListener<AssetBillsStatisticsDataBean> listener, QueryAssetBillsStatistics queryBody) {
        attachAuthHeader();
        // Untyped service result, re-parsed into AssetBillsStatisticsDataBean by
        // buildTypedCallback. The tag "statistics" only labels logs.
        Call<ResponseDataBean> call = retrofit.create(AssetBillsApiService.class).statistics(headers, queryBody.getQueryMap());
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<AssetBillsStatisticsDataBean>>() {
        }, "statistics");
        call.enqueue(callback);
    }

    /**
     * 已激活-资产-账单详情
     *
     * @param listener HTTP listner
     */
    public void getAssetBillDetail(final OnHttpResponseListener<AssetBillsListItemDetailsBean> listener, String id) {
        attachAuthHeader();
        // id is forwarded unchecked. If a successful reply has an empty-string data field, the
        // listener gets it cleared instead of parsed.
        Call<ResponseDataBean> call = retrofit.create(AssetBillsApiService.class).detail(headers, id);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<AssetBillsListItemDetailsBean>>() {
        }, "detail");
        call.enqueue(callback);
    }
}
