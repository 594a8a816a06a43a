/*
 * Wraps the card voucher endpoints of CardApiService as callback-style requests whose results
 * reach the given listener later instead of being returned. Each method calls the inherited
 * attachAuthHeader first, then creates a service proxy from the inherited retrofit, passes the
 * shared headers and its own arguments, and enqueues the call. Calls declared with a raw
 * ResponseDataBean are enqueued through buildTypedCallback with a TypeToken naming the full
 * response type, while calls that already carry their generic type use buildCallback. Four write
 * methods (postActive, addIssueTotal, introduced and refundRule) fill a RequestBean and turn it
 * into a JSON body themselves before sending it.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.CardActiveBean;
import com.lanlazo.honey.chain.bean.CardBonusRebateItemBean;
import com.lanlazo.honey.chain.bean.CardLimitBean;
import com.lanlazo.honey.chain.bean.CardShareholdersBean;
import com.lanlazo.honey.chain.bean.CardTicketBean;
import com.lanlazo.honey.chain.bean.PublishCardSuccessBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.http.listener.CardApiService;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.BodyBonusRebateList;
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishCard;
import com.lanlazo.honey.chain.util.http.requestBody.RequestBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 卡券
 */
public class CardRequest extends BaseHttpHelper {
    /**
     * 链商家获取限制数量
     */
    public void getCardLimitInfo2(OnHttpResponseListener<CardLimitBean> onHttpResponseListener) {
        // attachAuthHeader runs before headers is read two lines down, so any change it makes to
        // the shared headers is already in place when this request is built.
        attachAuthHeader();
        // A new Retrofit proxy is created on every call; nothing is cached between requests.
        CardApiService apiService = retrofit.create(CardApiService.class);
        Call<ResponseDataBean> call = apiService
                .getCardLimitInfo(headers);
        // The Call is declared with a raw ResponseDataBean, so the CardLimitBean data type reaches
        // the callback only through this TypeToken; the anonymous subclass {} is what keeps the
        // generic type available to Gson at runtime.
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<CardLimitBean>>(){}, "getCardLimitInfo"));
    }

    /**
     * 归属于卡券的分页列表
     */
    public void getCardTicketList2(OnHttpResponseListener<BaseListData<CardTicketBean>> onHttpResponseListener, int offset,
                                   int limit) {
        attachAuthHeader();
        CardApiService apiService = retrofit.create(CardApiService.class);
        Call<ResponseDataBean<BaseListData<CardTicketBean>>> call = apiService
                .getCardTicketList(headers, offset, limit);
        // The Call already carries its full generic type, so buildCallback needs no TypeToken;
        // offset and limit are forwarded unchanged, with no range check.
        call.enqueue(buildCallback(onHttpResponseListener, "getCardTicketList"));
    }

    /**
     * 发行卡券
     */
    public void publishCard2(OnHttpResponseListener<PublishCardSuccessBean> onHttpResponseListener, BodyPublishCard body) {
        attachAuthHeader();
        CardApiService apiService = retrofit.create(CardApiService.class);
        // body is handed to Retrofit as an object, so its wire format depends on the converter set
        // on retrofit, unlike the JSON bodies built by hand further down.
        Call<ResponseDataBean> call = apiService.publishCard(headers, body);
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<PublishCardSuccessBean>>(){}, "publishCard"));
    }

    /**
     * 卡券分页列表
     */
    public void getCardList3(OnHttpResponseListener<BaseListData<CardShareholdersBean>> onHttpResponseListener, Integer merchantId,
                             int pageIndex, int pageSize, String keyword) {
        attachAuthHeader();
        CardApiService apiService = retrofit.create(CardApiService.class);
        // merchantId is a boxed Integer, so null can be forwarded as is; keyword is also passed
        // through untouched.
        Call<ResponseDataBean> call = apiService
                .getCardList(headers, merchantId, pageIndex, pageSize, keyword);
        call.enqueue(buildTypedCallback(onHttpResponseListener, new TypeToken<ResponseDataBean<BaseListData<CardShareholdersBean>>>(){}, "getCardList"));
    }
    /**
     * Posts activity settings for the given assetIds: the ids, the activityEvts object and
     * merchantId are copied into a RequestBean, turned into JSON and sent, and the listener
     * receives untyped Object data.
     */
    public void postActive(OnHttpResponseListener<Object> postActive,String assetIds,Object activityEvts,String merchantId){
        attachAuthHeader();
        CardApiService apiService = retrofit.create(CardApiService.class);
        RequestBean requestBean = new RequestBean();
        requestBean.setAssetId(assetIds);
        requestBean.setSettings(activityEvts);
        requestBean.setMerchantId(merchantId);
        // A default Gson leaves out null fields, so RequestBean fields filled only by other
        // methods, such as addCount or refundRule, are not sent as long as they are still null.
        String json = new Gson().toJson(requestBean);
        // The charset in the media type makes OkHttp encode the JSON string as UTF-8; OkHttp 3
        // takes the MediaType first and the content second.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        Call<ResponseDataBean<Object>> responseCall = apiService.postActive(headers,body);
        responseCall.enqueue(buildCallback(postActive,"postActive"));
    }
    /**
     * The ids go to the service as plain arguments rather than in a JSON body.
     */
    public void getCardReset2(OnHttpResponseListener<Object> getCardReset,String assetIds,String merchantId){
        attachAuthHeader();
        CardApiService apiService = retrofit.create(CardApiService.class);
        Call<ResponseDataBean<Object>> responseCall = apiService.getCardReset(headers,assetIds,merchantId);
        responseCall.enqueue(buildCallback(getCardReset,"getCardReset"));

    }
    /**
     * addCount is kept as a String, so this method does no parsing or range check on it.
     */
    public void addIssueTotal (OnHttpResponseListener<Object> listener ,String assetIds,String addCount,String merchantId){
        attachAuthHeader();
        CardApiService apiService = retrofit.create(CardApiService.class);
        RequestBean bean = new RequestBean();
        bean.setAssetId(assetIds);
        bean.setAddCount(addCount);
        bean.setMerchantId(merchantId);
        String json = new Gson().toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        Call<ResponseDataBean<Object>> responseCall = apiService.addIssueTotal(headers,body);
        responseCall.enqueue(buildCallback(listener,"addIssueTotal"));

    }
    /**
     * beginDate and endDate are forwarded as unparsed strings, so their format must already match
     * what the server accepts.
     */
    public void getCardDetails2(OnHttpResponseListener<CardShareholdersBean> getCardDetails,String assetId,String merchantId,String beginDate,String endDate){
        attachAuthHeader();
        CardApiService apiService = retrofit.create(CardApiService.class);
        Call<ResponseDataBean> responseCall = apiService.getCardDetails(headers,assetId,merchantId,beginDate,endDate);
        responseCall.enqueue(buildTypedCallback(getCardDetails,new TypeToken<ResponseDataBean<CardShareholdersBean>>(){},"getCardDetails"));
    }
    public void getChainCardList2(OnHttpResponseListener<List<CardLimitBean>> getChainCardList){
        attachAuthHeader();
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        Call<ResponseDataBean> responseCall= cardApiService.getChainCardList(headers);
        // The TypeToken names a List of CardLimitBean, so the listener receives the whole list as
        // its data.
        responseCall.enqueue(buildTypedCallback(getChainCardList,new TypeToken<ResponseDataBean<List<CardLimitBean>>>(){},"getChainCardList"));
    }
    public void getActive2(OnHttpResponseListener<List<CardActiveBean>> activeList,String assetId){
        attachAuthHeader();
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        Call<ResponseDataBean<List<CardActiveBean>>> responseCall = cardApiService.getActive(headers,assetId);
        responseCall.enqueue(buildCallback(activeList,"getActive"));
    }
    public void getCardStop2(OnHttpResponseListener<Object> getCardStop, String assetId, String merchantId){
        attachAuthHeader();
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        Call<ResponseDataBean<Object>> responseCall = cardApiService.getCardStop(headers,assetId,merchantId);
        responseCall.enqueue(buildCallback(getCardStop,"getCardStop"));

    }
    /**
     * The three figures are put into a BodyBonusRebateList that goes to the service as an object,
     * so its encoding depends on the retrofit converter; all three stay strings.
     */
    public void getCommendBonusRebateList(OnHttpResponseListener<List<CardBonusRebateItemBean>> listOnHttpResponseListener
            , String dayRevenue, String issueTotal, String ratio){
        attachAuthHeader();
        CardApiService cardApiService = retrofit.create(CardApiService.class);
        BodyBonusRebateList bodyBonusRebateList = new BodyBonusRebateList();
        bodyBonusRebateList.setDayRevenue(dayRevenue);
        bodyBonusRebateList.setIssueTotal(issueTotal);
        bodyBonusRebateList.setRatio(ratio);
        Call<ResponseDataBean> call = cardApiService.getCommendBonusRebateList(headers,bodyBonusRebateList);
        call.enqueue(buildTypedCallback(listOnHttpResponseListener, new TypeToken<ResponseDataBean<List<CardBonusRebateItemBean>>>(){}, "getCommendBonusRebateList"));
    }
    public void getCardLimit2(OnHttpResponseListener<Double> getCardLimit , String assetId){
        attachAuthHeader();
        CardApiService apiService = retrofit.create(CardApiService.class);
        // The Call is already typed with Double, so the plain buildCallback is used.
        Call<ResponseDataBean<Double>> responseCall = apiService.getCardLimit(headers,assetId);
        responseCall.enqueue(buildCallback(getCardLimit, "getCardLimit"));

    }
    /**
     * Follows the same steps as postActive, with assetIntroduce stored in place of the settings.
     */
    public void introduced(OnHttpResponseListener<Object> listener, String assetIds, String assetIntroduce, String merchantId){
        attachAuthHeader();
        CardApiService apiService = retrofit.create(CardApiService.class);
        RequestBean requestBean = new RequestBean();
        requestBean.setAssetId(assetIds);
        requestBean.setAssetIntroduce(assetIntroduce);
        requestBean.setMerchantId(merchantId);
        String json = new Gson().toJson(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        Call<ResponseDataBean<Object>> call = apiService.introduced(headers,body);
        call.enqueue(buildCallback(listener, "introduced"));

    }
    /**
     * Follows the same steps as postActive, with the rule text stored through setRefundRule.
     */
    public void refundRule(OnHttpResponseListener<Object> refundRule ,String assetId,String rule,String merchantId){
        attachAuthHeader();
        CardApiService apiService = retrofit.create(CardApiService.class);
        RequestBean bean = new RequestBean();
        bean.setAssetId(assetId);
        bean.setRefundRule(rule);
        bean.setMerchantId(merchantId);
        String json = new Gson().toJson(bean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        Call<ResponseDataBean<Object>> responseCall = apiService.refundRule(headers,body);
        responseCall.enqueue(buildCallback(refundRule, "refundRule"));

    }
}
