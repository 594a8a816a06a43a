/*
 * Manages merchant staff through StaffApiService: listing, adding, updating, deleting, reading
 * roles, and leaving the merchant. Each method prepares headers with attachAuthHeader, builds the
 * service from the inherited retrofit, and enqueues one asynchronous call. Listing, adding,
 * updating and role lookup also send the chain-store id, which is read from UserManager at the
 * moment of the call. exitMerchant2 and deleteStaff2 send no store id. Calls with an Object result
 * use buildCallback on a typed Call, while data calls use buildTypedCallback with a TypeToken.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.StaffBean;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.StaffApiService;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.util.List;

import retrofit2.Call;

public class StaffApi extends BaseHttpHelper {

    /**
     * Sends only the headers, and the listener is typed Object.
     */
    public void exitMerchant2(OnHttpResponseListener<Object> listener) {
        attachAuthHeader();
        StaffApiService service = retrofit.create(StaffApiService.class);
        Call<ResponseDataBean<Object>> call = service.exitMerchant(headers);
        call.enqueue(this.buildCallback(listener, "exitMerchant"));
    }

    public void getStaffList2(OnHttpResponseListener<BaseListData<StaffBean>> listener, int pageNum, int pageSize) {
        attachAuthHeader();
        StaffApiService service = retrofit.create(StaffApiService.class);
        TypeToken<ResponseDataBean<BaseListData<StaffBean>>> responseType = new TypeToken<ResponseDataBean<BaseListData<StaffBean>>>() {
        };
        // The store id is read from UserManager on each call, so a store change takes effect on
        // the next request. Paging values go first.
        Call<ResponseDataBean> call = service.getStaffList(headers,
                pageNum, pageSize, UserManager.getChainStoresId());
        call.enqueue(this.buildTypedCallback(listener, responseType, "getStaffList"));
    }

    /**
     * mobile, name and id are passed in that order before the store id. Nothing is validated here.
     */
    public void addStaff2(OnHttpResponseListener<Object> listener, String mobile, String name, String id) {
        attachAuthHeader();
        StaffApiService service = retrofit.create(StaffApiService.class);
        Call<ResponseDataBean<Object>> call = service.addStaff(headers, mobile, name, id,
                UserManager.getChainStoresId());
        call.enqueue(this.buildCallback(listener, "addStaff"));
    }

    /**
     * staffId comes first to pick the record. The remaining fields follow the order used by
     * addStaff2, then the store id.
     */
    public void updateStaff(OnHttpResponseListener<Object> listener, String staffId, String mobile, String name, String id) {
        attachAuthHeader();
        StaffApiService service = retrofit.create(StaffApiService.class);
        Call<ResponseDataBean<Object>> call = service.putStaff(headers, staffId, mobile, name, id,
                UserManager.getChainStoresId());
        call.enqueue(this.buildCallback(listener, "putStaff"));
    }

    /**
     * Roles arrive as a plain List<StaffBean>, not a paged BaseListData.
     */
    public void getStaffRoles(OnHttpResponseListener<List<StaffBean>> listener) {
        attachAuthHeader();
        StaffApiService service = retrofit.create(StaffApiService.class);
        TypeToken<ResponseDataBean<List<StaffBean>>> responseType = new TypeToken<ResponseDataBean<List<StaffBean>>>() {
        };
        Call<ResponseDataBean> call = service.getStaffRole(headers,
                UserManager.getChainStoresId());
        call.enqueue(this.buildTypedCallback(listener, responseType, "getStaffRole"));
    }

    /**
     * Only the id is sent, without the store id.
     */
    public void deleteStaff2(OnHttpResponseListener<Object> listener, String id) {
        attachAuthHeader();
        StaffApiService service = retrofit.create(StaffApiService.class);
        Call<ResponseDataBean<Object>> call = service.deleteStaff(headers, id);
        call.enqueue(this.buildCallback(listener, "deleteStaff"));
    }

}
