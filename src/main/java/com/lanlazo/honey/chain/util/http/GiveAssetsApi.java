/*
 * Wraps the gift-asset endpoints of PresentAssetsApiService as asynchronous calls that report to
 * an OnHttpResponseListener. Every method follows the same order: attachAuthHeader runs first,
 * then a service proxy is built from the inherited retrofit instance, then the call is made with
 * the inherited headers and enqueued. Calls that return data declare a raw Call<ResponseDataBean>
 * and pass a TypeToken so buildTypedCallback gets the full generic type. Calls whose listener is
 * typed Object declare Call<ResponseDataBean<Object>> and go through buildCallback without a
 * token. Single requests and lists of rules are sent as JSON bodies built with Gson.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.PresentAssetsDataBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean;
import com.lanlazo.honey.chain.bean.UnionMerchantBean;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.PresentAssetsApiService;
import com.lanlazo.honey.chain.util.http.requestBody.RequestBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

public class GiveAssetsApi extends BaseHttpHelper {

    /**
     * The ShopDetailsItemBean result type reaches the callback only through the TypeToken below.
     * The anonymous subclass is what keeps the nested generic type readable at runtime despite
     * erasure.
     */
    public void getCirculatingIntegral(OnHttpResponseListener<ShopDetailsItemBean> listener) {
        attachAuthHeader();
        PresentAssetsApiService service = retrofit.create(PresentAssetsApiService.class);
        TypeToken<ResponseDataBean<ShopDetailsItemBean>> responseType = new TypeToken<ResponseDataBean<ShopDetailsItemBean>>() {
        };
        Call<ResponseDataBean> call = service.circulatingIntegral(headers);
        call.enqueue(buildTypedCallback(listener, responseType, "circulatingIntegral"));
    }

    /**
     * Paged list. pageNum and pageSize are forwarded with no range check here, and keywork is sent
     * as given.
     */
    public void getTicketList(OnHttpResponseListener<BaseListData<ShopDetailsItemBean>> listener,
                              int pageNum, int pageSize, String keywork) {
        attachAuthHeader();
        PresentAssetsApiService service = retrofit.create(PresentAssetsApiService.class);
        TypeToken<ResponseDataBean<BaseListData<ShopDetailsItemBean>>> responseType = new TypeToken<ResponseDataBean<BaseListData<ShopDetailsItemBean>>>() {
        };
        // Arguments reach ticketList in the order keywork, pageSize, pageNum, which is the reverse
        // of how this method receives the page values. Changing either signature without checking
        // the other would swap page number and page size.
        Call<ResponseDataBean> call = service.ticketList(headers,
                keywork, pageSize, pageNum);
        call.enqueue(buildTypedCallback(listener, responseType, "ticketList"));
    }

    /**
     * Sends one RequestBean as the whole request body, and the listener is typed Object.
     */
    public void submitAssistApply(OnHttpResponseListener<Object> listener, RequestBean requestBody) {
        attachAuthHeader();
        PresentAssetsApiService service = retrofit.create(PresentAssetsApiService.class);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Gson turns the bean into JSON text, and OkHttp wraps that text with the UTF-8 JSON media
        // type parsed on the line above.
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(requestBody));

        Call<ResponseDataBean<Object>> call = service.insertAssistApply(headers, body);
        call.enqueue(buildCallback(listener, "insertAssistApply"));
    }

    /**
     * The whole list is serialised as one JSON array. For example, two RequestBean items become
     * [{...},{...}], and an empty list becomes [].
     */
    public void addGiveRule(OnHttpResponseListener<Object> listener, List<RequestBean> data) {
        attachAuthHeader();
        PresentAssetsApiService service = retrofit.create(PresentAssetsApiService.class);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(data));

        Call<ResponseDataBean<Object>> call = service.addGiveRule(headers, body);
        call.enqueue(buildCallback(listener, "addGiveRule"));
    }

    /**
     * Takes no arguments besides the listener. The PresentAssetsDataBean type comes from the
     * TypeToken.
     */
    public void getGiveAssetsList2(OnHttpResponseListener<PresentAssetsDataBean> listener) {
        attachAuthHeader();
        PresentAssetsApiService service = retrofit.create(PresentAssetsApiService.class);
        TypeToken<ResponseDataBean<PresentAssetsDataBean>> responseType = new TypeToken<ResponseDataBean<PresentAssetsDataBean>>() {
        };
        Call<ResponseDataBean> call = service.getGiveAssetsList(headers);
        call.enqueue(buildTypedCallback(listener, responseType, "getGiveAssetsList"));
    }

    /**
     * Sends a single id string, and the listener is typed Object, so no TypeToken is involved.
     */
    public void cancelGiveAssets(OnHttpResponseListener<Object> listener, String shopId) {
        attachAuthHeader();
        PresentAssetsApiService service = retrofit.create(PresentAssetsApiService.class);
        Call<ResponseDataBean<Object>> call = service.cancel(headers, shopId);
        call.enqueue(buildCallback(listener, "cancel"));
    }

    /**
     * Builds the same JSON-array body as addGiveRule, but sends it through updateGiveAssetRules.
     */
    public void updateGiveAssetRules(OnHttpResponseListener<Object> listener, List<RequestBean> request) {
        attachAuthHeader();
        PresentAssetsApiService service = retrofit.create(PresentAssetsApiService.class);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(request));

        Call<ResponseDataBean<Object>> call = service.updateGiveAssetRules(headers, body);
        call.enqueue(buildCallback(listener, "updateGiveAssetRules"));
    }

    /**
     * No paging arguments are sent, yet the result is still wrapped in BaseListData.
     */
    public void getMerchantList(OnHttpResponseListener<BaseListData<UnionMerchantBean>> listener) {
        attachAuthHeader();
        PresentAssetsApiService service = retrofit.create(PresentAssetsApiService.class);
        TypeToken<ResponseDataBean<BaseListData<UnionMerchantBean>>> responseType = new TypeToken<ResponseDataBean<BaseListData<UnionMerchantBean>>>() {
        };
        Call<ResponseDataBean> call = service.merchantList(headers);
        call.enqueue(buildTypedCallback(listener, responseType, "merchantList"));
    }

    /**
     * Same shape as cancelGiveAssets: one id and an Object result, sent through stop.
     */
    public void stopGiveAssets(OnHttpResponseListener<Object> listener, String id) {
        attachAuthHeader();
        PresentAssetsApiService service = retrofit.create(PresentAssetsApiService.class);
        Call<ResponseDataBean<Object>> call = service.stop(headers, id);
        call.enqueue(buildCallback(listener, "stop"));
    }

}
