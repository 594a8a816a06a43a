package com.lanlazo.honey.chain.util.http;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.LinkageAgreeCount;
import com.lanlazo.honey.chain.bean.LinkageApplySuccessDataBean;
import com.lanlazo.honey.chain.bean.LinkageCheckBean;
import com.lanlazo.honey.chain.bean.LinkageDataBean;
import com.lanlazo.honey.chain.bean.LinkageDetailsBean;
import com.lanlazo.honey.chain.bean.LinkageMainItemBean;
import com.lanlazo.honey.chain.bean.LinkageMyItemBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.ShopAssetListAllBean;
import com.lanlazo.honey.chain.bean.ShopAssetListBean;
import com.lanlazo.honey.chain.bean.UnionMerchantBean;
import com.lanlazo.honey.chain.util.http.listener.LinkageDataApiService;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.BodyLinkageApply;
import com.lanlazo.honey.chain.util.http.requestBody.QueryMainLinkageList;
import com.lanlazo.honey.chain.util.http.requestBody.QueryMyLinkageList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP client for linkage / union-shop operations.
 */
public class LinkageHttpClient extends BaseHttpHelper {

    /** Get the count of linkage items pending approval. */
    public void queryWaitAgreeCount(OnHttpResponseListener<LinkageAgreeCount> listener) {
        // This runs before headers is read on the next line, because the service call takes
        // headers when the call is built. enqueue returns at once, and the listener is called
        // later from the Retrofit callback.
        attachAuthHeader();
        // The anonymous TypeToken subclass keeps the full generic type
        // ResponseDataBean<LinkageAgreeCount> at runtime, which a plain class literal would lose
        // to erasure. Every typed call below uses the same pattern with its own response type.
        retrofit.create(LinkageDataApiService.class)
                .getWaitAgreeCount(headers)
                .enqueue(buildTypedCallback(listener,
                        new TypeToken<ResponseDataBean<LinkageAgreeCount>>() {}, "getWaitAgreeCount"));
    }

    /** Get the list of my assets available for linkage. */
    public void queryMyAssetList(OnHttpResponseListener<List<ShopAssetListBean>> listener, int pageSize) {
        attachAuthHeader();
        retrofit.create(LinkageDataApiService.class)
                .getLinkageAssetList_My(headers, pageSize)
                .enqueue(buildTypedCallback(listener,
                        new TypeToken<ResponseDataBean<List<ShopAssetListBean>>>() {}, "getLinkageAssetList_My"));
    }

    /** Submit a new linkage application. */
    public void submitLinkageApply(OnHttpResponseListener<LinkageApplySuccessDataBean> listener,
                                   BodyLinkageApply bodyLinkageApply) {
        attachAuthHeader();
        retrofit.create(LinkageDataApiService.class)
                .applyLinkage(headers, bodyLinkageApply)
                .enqueue(buildTypedCallback(listener,
                        new TypeToken<ResponseDataBean<LinkageApplySuccessDataBean>>() {}, "applyLinkage"));
    }

    /** Get the linkage main list. */
    public void queryMainLinkageList(OnHttpResponseListener<BaseListData<LinkageMainItemBean>> listener,
                                     QueryMainLinkageList query) {
        attachAuthHeader();
        retrofit.create(LinkageDataApiService.class)
                .getLinkageMainList(headers, query.getQueryMap())
                .enqueue(buildTypedCallback(listener,
                        new TypeToken<ResponseDataBean<BaseListData<LinkageMainItemBean>>>() {}, "getLinkageMainList"));
    }

    /** Get the list of my linkage applications. */
    public void queryMyLinkageList(OnHttpResponseListener<BaseListData<LinkageMyItemBean>> listener,
                                   QueryMyLinkageList query) {
        attachAuthHeader();
        retrofit.create(LinkageDataApiService.class)
                .getApplyList(headers, query.getQueryMap())
                .enqueue(buildCallback(listener, "getApplyList"));
    }

    /**
     * Query union merchants; the search keyword is sent under the "query" key
     * and only when it is not empty.
     */
    public void queryUnionMerchantList(OnHttpResponseListener<BaseListData<UnionMerchantBean>> listener,
                                       String query, int pageNum, int pageSize) {
        attachAuthHeader();
        LinkageDataApiService service = retrofit.create(LinkageDataApiService.class);
        Map<String, Object> queryMap = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so either one leaves "query" out of the
        // map rather than sending an empty value. For example, query "" with pageNum 1 and
        // pageSize 20 gives only {pageNum=1, pageSize=20}.
        if (!TextUtils.isEmpty(query)) {
            queryMap.put("query", query);
        }
        // Paging values are always sent, even when the keyword is left out. They are boxed into
        // the Object-valued map.
        queryMap.put("pageNum", pageNum);
        queryMap.put("pageSize", pageSize);
        service.getMerchantList(headers, queryMap).enqueue(buildCallback(listener, "getUnionMerchantList"));
    }

    /** Agree to a linkage. */
    public void agreeLinkage2(OnHttpResponseListener<Object> listener, String linkageId) {
        attachAuthHeader();
        // The form-urlencoded content type literal is passed with each call. agreeStop, applyStop
        // and refuseLinkage pass the same literal, so a change here should be matched there.
        retrofit.create(LinkageDataApiService.class)
                .agreeLinkage(headers, "application/x-www-form-urlencoded", linkageId)
                .enqueue(buildCallback(listener, "agreeLinkage"));
    }

    /** Agree to stop a linkage. */
    public void agreeStop2(OnHttpResponseListener<Object> listener, String linkageId) {
        attachAuthHeader();
        retrofit.create(LinkageDataApiService.class)
                .agreeStop(headers, "application/x-www-form-urlencoded", linkageId)
                .enqueue(buildCallback(listener, "agreeStop"));
    }

    /** Apply to stop a linkage. */
    public void applyStop2(OnHttpResponseListener<Object> listener, String linkageId) {
        attachAuthHeader();
        retrofit.create(LinkageDataApiService.class)
                .applyStop(headers, "application/x-www-form-urlencoded", linkageId)
                .enqueue(buildCallback(listener, "applyStop"));
    }

    /** Check linkage for the given asset; the asset id is sent only when not empty. */
    public void checkLinkage(OnHttpResponseListener<LinkageCheckBean> listener, String assetId) {
        attachAuthHeader();
        LinkageDataApiService service = retrofit.create(LinkageDataApiService.class);
        Map<String, Object> queryMap = new HashMap<>();
        // A null or empty asset id leaves the map empty, so the check request carries no query
        // parameters at all.
        if (!TextUtils.isEmpty(assetId)) {
            queryMap.put("assetId", assetId);
        }
        service.checkLinkage(headers, queryMap)
                .enqueue(buildTypedCallback(listener,
                        new TypeToken<ResponseDataBean<LinkageCheckBean>>() {}, "checkLinkage"));
    }

    /** Get the other side's asset list. */
    public void queryAssetListOther(OnHttpResponseListener<ShopAssetListAllBean> listener, String assetId) {
        attachAuthHeader();
        retrofit.create(LinkageDataApiService.class)
                .getLinkageAssetList_Other(headers, assetId)
                .enqueue(buildTypedCallback(listener,
                        new TypeToken<ResponseDataBean<ShopAssetListAllBean>>() {}, "getLinkageAssetList_Other"));
    }

    /** Get linkage details. */
    public void queryLinkageDetails(OnHttpResponseListener<LinkageDetailsBean> listener, String linkageId) {
        attachAuthHeader();
        retrofit.create(LinkageDataApiService.class)
                .getLinkageDetailsAndroid(headers, linkageId)
                .enqueue(buildTypedCallback(listener,
                        new TypeToken<ResponseDataBean<LinkageDetailsBean>>() {}, "getLinkageDetailsAndroid"));
    }

    /** Get linkage info. */
    public void queryLinkageInfo(OnHttpResponseListener<LinkageDataBean> listener, String linkageId) {
        attachAuthHeader();
        retrofit.create(LinkageDataApiService.class)
                .getLinkageInfo(headers, linkageId)
                .enqueue(buildTypedCallback(listener,
                        new TypeToken<ResponseDataBean<LinkageDataBean>>() {}, "getLinkageInfo"));
    }

    /** Refuse a linkage. */
    public void refuseLinkage2(OnHttpResponseListener<Object> listener, String linkageId) {
        attachAuthHeader();
        retrofit.create(LinkageDataApiService.class)
                .refuseLinkage(headers, "application/x-www-form-urlencoded", linkageId)
                .enqueue(buildCallback(listener, "refuseLinkage"));
    }
}
