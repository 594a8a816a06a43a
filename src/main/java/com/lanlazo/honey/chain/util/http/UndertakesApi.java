/*
 * Drives the undertaking workflow through UndertakesApiService: counts, paged application and
 * statistics lists, detail views, and the agree, refuse and stop actions. Every method calls
 * attachAuthHeader, builds the service from the inherited retrofit, and enqueues one asynchronous
 * call. Even the actions whose result is Object declare a raw Call and pass a TypeToken of
 * ResponseDataBean<Object>, so every result here goes through buildTypedCallback. Both
 * status-filtered list methods turn a status of 0 into null before sending.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UndertakesDataBean;
import com.lanlazo.honey.chain.bean.UndertakesDetailsDataBean;
import com.lanlazo.honey.chain.bean.UndertakesStatisticsDetailsBean;
import com.lanlazo.honey.chain.bean.UndertakesStatisticsItemBean;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.UndertakesApiService;

import retrofit2.Call;

public class UndertakesApi extends BaseHttpHelper {

    /**
     * The count arrives as an Integer, read through the TypeToken below.
     */
    public void getWaitCount2(OnHttpResponseListener<Integer> listener) {
        attachAuthHeader();
        // 请求服务
        UndertakesApiService service = retrofit.create(UndertakesApiService.class);
        // 请求类型
        TypeToken<ResponseDataBean<Integer>> responseType = new TypeToken<ResponseDataBean<Integer>>() {
        };
        Call<ResponseDataBean> call = service.getWaitCount(headers);
        // 异步请求接口
        call.enqueue(buildTypedCallback(listener, responseType, "getWaitCount"));
    }

    /**
     * At the service call, pageNum and pageSize come before status. This differs from the order of
     * this method's own parameters.
     */
    public void getUndertakesApplyList2(OnHttpResponseListener<BaseListData<UndertakesDataBean>> listener,
                                        int status, int pageNum, int pageSize, String keyword) {
        attachAuthHeader();
        UndertakesApiService service = retrofit.create(UndertakesApiService.class);
        TypeToken<ResponseDataBean<BaseListData<UndertakesDataBean>>> responseType = new TypeToken<ResponseDataBean<BaseListData<UndertakesDataBean>>>() {
        };
        // status 为 0 时不按状态筛选
        Call<ResponseDataBean> call = service.getUndertakesApplyList(headers,
                pageNum, pageSize, status == 0 ? null : status, keyword);
        call.enqueue(buildTypedCallback(listener, responseType, "getUndertakesApplyList"));
    }

    /**
     * The statistics list has no status filter; only the paging values and the keyword are sent.
     */
    public void getUndertakesStatisticsList2(OnHttpResponseListener<BaseListData<UndertakesStatisticsItemBean>> listener,
                                             int pageNum,
                                             int pageSize, String keyword) {
        attachAuthHeader();
        UndertakesApiService service = retrofit.create(UndertakesApiService.class);
        TypeToken<ResponseDataBean<BaseListData<UndertakesStatisticsItemBean>>> responseType = new TypeToken<ResponseDataBean<BaseListData<UndertakesStatisticsItemBean>>>() {
        };
        Call<ResponseDataBean> call =
                service.getUndertakesStatisticsList(headers,
                pageNum, pageSize, keyword);
        call.enqueue(buildTypedCallback(listener, responseType, "getUndertakesStatisticsList"));
    }

    /**
     * amount is sent as an int, and nothing here checks its sign or range.
     */
    public void agreeUndertakes(OnHttpResponseListener<Object> listener, String id, int amount) {
        attachAuthHeader();
        UndertakesApiService service = retrofit.create(UndertakesApiService.class);
        TypeToken<ResponseDataBean<Object>> responseType = new TypeToken<ResponseDataBean<Object>>() {
        };
        // The form content type is passed as a plain argument together with id and amount, as
        // refuseUndertakes also does.
        Call<ResponseDataBean> call = service.agree(headers,
                "application/x-www-form-urlencoded", id, amount);
        call.enqueue(buildTypedCallback(listener, responseType, "agreeUndertakes"));
    }

    /**
     * Filters the same way as getUndertakesApplyList2, but sends the request through
     * getUndertakesList.
     */
    public void getUndertakesList2(OnHttpResponseListener<BaseListData<UndertakesDataBean>> listener,
                                   int status, int pageNum,
                                   int pageSize, String keyword) {
        attachAuthHeader();
        // 请求服务
        UndertakesApiService service = retrofit.create(UndertakesApiService.class);
        // 请求类型
        TypeToken<ResponseDataBean<BaseListData<UndertakesDataBean>>> responseType = new TypeToken<ResponseDataBean<BaseListData<UndertakesDataBean>>>() {
        };
        // The conditional expression has type Integer, so status 0 is sent as null and any other
        // value is boxed; for example, 2 becomes Integer 2. A status of zero can therefore never
        // be sent as a real value.
        Call<ResponseDataBean> call = service.getUndertakesList(headers, pageNum,
                pageSize, status == 0 ? null : status, keyword);
        // 异步请求接口
        call.enqueue(buildTypedCallback(listener, responseType, "getUndertakesList"));
    }

    /**
     * mechantId is forwarded unchanged as the only argument besides headers.
     */
    public void getAssetCount2(OnHttpResponseListener<Integer> listener, String mechantId) {
        attachAuthHeader();
        UndertakesApiService service = retrofit.create(UndertakesApiService.class);
        TypeToken<ResponseDataBean<Integer>> responseType = new TypeToken<ResponseDataBean<Integer>>() {
        };
        Call<ResponseDataBean> call = service.getAssetCount(headers, mechantId);
        call.enqueue(buildTypedCallback(listener, responseType, "getAssetCount"));
    }

    /**
     * Only the id is sent. The UndertakesDetailsDataBean type comes from the TypeToken.
     */
    public void getUndertakesDetails(OnHttpResponseListener<UndertakesDetailsDataBean> listener, String id) {
        attachAuthHeader();
        UndertakesApiService service = retrofit.create(UndertakesApiService.class);
        TypeToken<ResponseDataBean<UndertakesDetailsDataBean>> responseType = new TypeToken<ResponseDataBean<UndertakesDetailsDataBean>>() {
        };
        Call<ResponseDataBean> call = service.getDetails(headers, id);
        call.enqueue(buildTypedCallback(listener, responseType, "getUndertakesDetails"));
    }

    /**
     * Same shape as getUndertakesDetails, but through getStatisticsDetails with its own result
     * type.
     */
    public void getUndertakesStatisticsDetails(OnHttpResponseListener<UndertakesStatisticsDetailsBean> listener, String id) {
        attachAuthHeader();
        UndertakesApiService service = retrofit.create(UndertakesApiService.class);
        TypeToken<ResponseDataBean<UndertakesStatisticsDetailsBean>> responseType = new TypeToken<ResponseDataBean<UndertakesStatisticsDetailsBean>>() {
        };
        Call<ResponseDataBean> call = service.getStatisticsDetails(headers, id);
        call.enqueue(buildTypedCallback(listener, responseType, "getUndertakesStatisticsDetails"));
    }

    /**
     * Takes only the id; unlike agreeUndertakes, there is no amount.
     */
    public void refuseUndertakes(OnHttpResponseListener<Object> listener, String id) {
        attachAuthHeader();
        UndertakesApiService service = retrofit.create(UndertakesApiService.class);
        TypeToken<ResponseDataBean<Object>> responseType = new TypeToken<ResponseDataBean<Object>>() {
        };
        Call<ResponseDataBean> call = service.refuse(headers,
                "application/x-www-form-urlencoded", id);
        call.enqueue(buildTypedCallback(listener, responseType, "refuseUndertakes"));
    }

    /**
     * stop receives no content-type argument, unlike agree and refuse.
     */
    public void stopUndertakes(OnHttpResponseListener<Object> listener, String id) {
        attachAuthHeader();
        UndertakesApiService service = retrofit.create(UndertakesApiService.class);
        TypeToken<ResponseDataBean<Object>> responseType = new TypeToken<ResponseDataBean<Object>>() {
        };
        Call<ResponseDataBean> call = service.stop(headers, id);
        call.enqueue(buildTypedCallback(listener, responseType, "stopUndertakes"));
    }

}
