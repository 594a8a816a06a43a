/*
 * Reads withdrawal records through WithdrawalApiService: a paged list that can be filtered by
 * status, and the detail of one record. Both methods call attachAuthHeader, build the service from
 * the inherited retrofit, and enqueue a raw Call whose typed result comes from a TypeToken.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.WithdrawDataBean;
import com.lanlazo.honey.chain.bean.WithdrawDataListBean;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.WithdrawalApiService;

import retrofit2.Call;

public class WithdrawalApi extends BaseHttpHelper {

    /**
     * For example, status 0 sends null while status 1 is boxed to Integer 1. id travels between
     * status and the page values, matching this method's parameter order.
     */
    public void getWithdrawList(OnHttpResponseListener<BaseListData<WithdrawDataListBean>> listener,
                                int status, String id, int pageNum, int pageSize) {
        attachAuthHeader();
        WithdrawalApiService service = retrofit.create(WithdrawalApiService.class);
        TypeToken<ResponseDataBean<BaseListData<WithdrawDataListBean>>> responseType = new TypeToken<ResponseDataBean<BaseListData<WithdrawDataListBean>>>() {
        };
        // status 为 0 时不按状态筛选
        Call<ResponseDataBean> call = service.list(headers,
                status == 0 ? null : status, id, pageNum, pageSize);
        call.enqueue(buildTypedCallback(listener, responseType, "list"));
    }

    /**
     * Only the record id is sent. The WithdrawDataBean type comes from the TypeToken.
     */
    public void getWithdrawDetail(OnHttpResponseListener<WithdrawDataBean> listener, String id) {
        attachAuthHeader();
        WithdrawalApiService service = retrofit.create(WithdrawalApiService.class);
        TypeToken<ResponseDataBean<WithdrawDataBean>> responseType = new TypeToken<ResponseDataBean<WithdrawDataBean>>() {
        };
        Call<ResponseDataBean> call = service.detail(headers, id);
        call.enqueue(buildTypedCallback(listener, responseType, "detail"));
    }

}
