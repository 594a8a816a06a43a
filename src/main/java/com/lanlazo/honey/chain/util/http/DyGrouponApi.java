/*
 * Issues the merchant-side groupon requests: store money and balance, signing data, withdrawals,
 * balance and promotion records, order lists and details, write-offs, groupon create, update and
 * stop, images, code verification and QR parsing. Most calls add UserManager.getChainStoresId() as
 * the store argument. The others send only caller-supplied values, or just the headers.
 * buildTypedCallback decodes each reply with a TypeToken of ResponseDataBean wrapping the
 * listener's type, except in stopGroupon2, addGroupon and updateGroupon, which go through
 * buildCallback with no type. The string handed to each callback builder matches the name of the
 * service method it calls.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.DYMoneyBean;
import com.lanlazo.honey.chain.bean.DYOrderDetailsBean;
import com.lanlazo.honey.chain.bean.DYSignBean;
import com.lanlazo.honey.chain.bean.DyOrderHxBean;
import com.lanlazo.honey.chain.bean.DyTgBean;
import com.lanlazo.honey.chain.bean.DyTxTGJLItemBean;
import com.lanlazo.honey.chain.bean.DyTxYEItemBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.WithdrawInfoBean;
import com.lanlazo.honey.chain.bean.WriteOffAssetBean;
import com.lanlazo.honey.chain.bean.WriteOffDyBean;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.YXGLApiService;
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsList;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Thin wrapper over YXGLApiService for the groupon screens. Every method runs in the same order:
 * attachAuthHeader, create the service from the inherited retrofit, build the Call with the inherited
 * headers, then enqueue it. Results therefore only ever arrive asynchronously through the
 * listener, and no method returns data.
 */
public class DyGrouponApi extends BaseHttpHelper {

    /**
     * The store id is the only argument besides the headers, and the DYMoneyBean reaches
     * onResponseListener only after the enqueued call completes.
     */
    public void getMoney(OnHttpResponseListener<DYMoneyBean> onResponseListener) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.getDyMoney(headers,UserManager.getChainStoresId());
        // The empty anonymous TypeToken subclass keeps the full generic type
        // ResponseDataBean<DYMoneyBean> at runtime, which erasure would otherwise drop. This lets
        // the callback decode the nested data field as a DYMoneyBean.
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<DYMoneyBean>>() {
        },"getDyMoney"));
    }

    /**
     * The status comes back as a bare String in the response's data, with no bean around it.
     */
    public void getGrouponStatus(OnHttpResponseListener<String> onResponseListener) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.grouponStatus(headers,UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<String>>() {
        },"grouponStatus"));
    }

    /**
     * The balance is decoded as a Double, so a JSON number such as 12.5 reaches the listener
     * boxed.
     */
    public void getBalance(OnHttpResponseListener<Double> onResponseListener) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.getDyBalance(headers, UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<Double>>() {
        },"getDyBalance"));
    }

    /**
     * Signing data for the current store, requested with the store id alone.
     */
    public void getSign(OnHttpResponseListener<DYSignBean> onResponseListener) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.getDySign(headers, UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<DYSignBean>>() {
        },"getDySign"));
    }

    /**
     * Paging and filter values come from body.getQueryMap(). body must not be null: getQueryMap is
     * called before anything is enqueued, so a null body throws here instead of reaching the
     * listener.
     */
    public void getBalanceRecords(OnHttpResponseListener<BaseListData<DyTxYEItemBean>> onResponseListener, QueryCollectionBillsList body) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.dyYEList(headers, body.getQueryMap(), UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<BaseListData<DyTxYEItemBean>>>() {
        },"dyYEList"));
    }

    /**
     * Uses the same query-map pattern as getBalanceRecords, but against the promotion record list,
     * with pages decoded into DyTxTGJLItemBean items.
     */
    public void getPromotionRecords(OnHttpResponseListener<BaseListData<DyTxTGJLItemBean>> onResponseListener, QueryCollectionBillsList body) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.dyTGJLList(headers, body.getQueryMap(), UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<BaseListData<DyTxTGJLItemBean>>>() {
        },"dyTGJLList"));
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetails2(OnHttpResponseListener<DYOrderDetailsBean> onResponseListener,String merchantId) {
        // Unlike most methods here, this one does not add the store id; merchantId is the only
        // argument besides the headers.
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.getOrderDetails(headers, merchantId);
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<DYOrderDetailsBean>>() {
        },"getOrderDetails"));
    }

    /**
     * The parameters arrive as (pageSize, num), but the service receives num before pageSize. With
     * pageSize 20 and num 1, the service call gets 1 and then 20, followed by the store id.
     */
    public void getOrderList2(OnHttpResponseListener<BaseListData<DyTgBean>> onResponseListener, String merchantId,String search, int pageSize, int num) {
        attachAuthHeader();
        // The value "0" means no merchant filter and is sent as null. merchantId itself must be
        // non-null, because equals is called on it and a null would throw before the request is
        // built.
        if(merchantId.equals("0")){
            merchantId = null;
        }
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.getOrderList(headers, merchantId, search,num, pageSize, UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<BaseListData<DyTgBean>>>() {
        },"getOrderList"));
    }



    /**
     * Both the caller's merchantId and the current store id are sent, together with the trade
     * number.
     */
    public void writeOff2(OnHttpResponseListener<WriteOffDyBean> onResponseListener, String merchantId, String tradeNo) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.writeOff(headers, merchantId, tradeNo, UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<WriteOffDyBean>>() {
        },"writeOff"));
    }

    /**
     * A status of "0" is turned into null in the same way as merchantId in getOrderList2, so "0"
     * selects no status filter, while a null status throws here. num again precedes pageSize in
     * the service call.
     */
    public void getGrouponList(OnHttpResponseListener<BaseListData<DyTgBean>> onResponseListener, String status, String search, int pageSize, int num) {
        attachAuthHeader();
        if(status.equals("0")){
            status = null;
        }
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.getList(headers, status, search, num, pageSize, UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<BaseListData<DyTgBean>>>() {
        },"getList"));
    }

    /**
     * Withdrawal info for the current store, decoded into WithdrawInfoBean.
     */
    public void getWithdrawInfo(OnHttpResponseListener<WithdrawInfoBean> onResponseListener) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.withdrawInfo(headers, UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<WithdrawInfoBean>>() {
        },"withdrawInfo"));
    }

    /**
     * The amount is passed on as the caller's String, without parsing and without the store id.
     * The reply's data is decoded as Object.
     */
    public void applyWithdraw(OnHttpResponseListener<Object> onResponseListener, String money) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.withdrawApply(headers, money);
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<Object>>() {
        },"withdrawApply"));
    }

    /**
     * Goes through buildCallback, so no TypeToken is given and the listener is typed only as
     * Object. The id alone selects the groupon to stop.
     */
    public void stopGroupon2(OnHttpResponseListener<Object> onResponseListener,String id) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.stopGroupon(headers, id);
        call.enqueue(buildCallback(onResponseListener,"stopGroupon"));
    }

    /**
     * For chain users, the bean's merchantId is overwritten with the store id before
     * serialization, which changes the caller's own DyTgBean. Non-chain users keep whatever
     * merchantId the bean already holds. UserManager.getUser() must return a user, or the
     * getIsChain call throws.
     */
    public void addGroupon(OnHttpResponseListener<Object> onResponseListener, DyTgBean body) {
        attachAuthHeader();
        if (UserManager.getUser().getIsChain()) {
            body.setMerchantId(UserManager.getChainStoresId());
        }
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        // Gson serializes the whole bean after the merchantId override. The result is wrapped as a
        // UTF-8 JSON RequestBody, which Retrofit sends without running it through a converter.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
        Call call = service.addGroupon(headers, requestBody);
        call.enqueue(buildCallback(onResponseListener, "addGroupon"));
    }

    /**
     * Applies the same chain-user merchantId override and JSON encoding as addGroupon, but sends
     * the result to the update endpoint.
     */
    public void updateGroupon(OnHttpResponseListener<Object> onResponseListener, DyTgBean body) {
        attachAuthHeader();
        if (UserManager.getUser().getIsChain()) {
            body.setMerchantId(UserManager.getChainStoresId());
        }
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
        Call call = service.updateGroupon(headers, requestBody);
        call.enqueue(buildCallback(onResponseListener, "updateGroupon"));
    }

    /**
     * card_id alone selects the groupon; no store id is sent.
     */
    public void getGrouponInfo(OnHttpResponseListener<DyTgBean> onResponseListener, String card_id) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.getInfo(headers, card_id);
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<DyTgBean>>() {
        },"getInfo"));
    }

    /**
     * The orders come back as a plain List rather than a BaseListData page, so this call takes no
     * paging arguments.
     */
    public void getGrouponOrders(OnHttpResponseListener<List<DyOrderHxBean>> onResponseListener, String id) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.grouponOrderList(headers, id);
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<List<DyOrderHxBean>>>() {
        },"grouponOrderList"));
    }

    /**
     * Only the store id is sent besides the headers.
     */
    public void getMerchantInfo2(OnHttpResponseListener<String> onResponseListener) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.getMerchantInfo(headers, UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<Object>>() {
        },"getMerchantInfo"));
    }

    /**
     * The image entries arrive as a List of String for the current store.
     */
    public void getGrouponImages(OnHttpResponseListener<List<String>> onResponseListener) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.grouponImgList(headers, UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<List<String>>>() {
        },"grouponImgList"));
    }

    /**
     * The caller's code string is sent with the store id, and any payload is decoded as Object.
     */
    public void verifyGroupon(OnHttpResponseListener<Object> onResponseListener, String code) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.grouponVerification(headers, code, UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<Object>>() {
        },"grouponVerification"));
    }

    /**
     * Only the headers are sent, and the reply's data is decoded as a String.
     */
    public void addSubMerchant(OnHttpResponseListener<String> onResponseListener) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.appAddSubMerchant(headers);
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<String>>() {
        },"appAddSubMerchant"));
    }

    /**
     * The raw qrScan text is sent as given, together with the store id, and the reply is decoded
     * into a WriteOffAssetBean.
     */
    public void parseQrCode3(OnHttpResponseListener<WriteOffAssetBean> onResponseListener, String qrScan) {
        attachAuthHeader();
        YXGLApiService service = retrofit.create(YXGLApiService.class);
        Call call = service.parseQrCode(headers, qrScan, UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(onResponseListener, new TypeToken<ResponseDataBean<WriteOffAssetBean>>() {
        },"parseQrCode"));
    }
}
