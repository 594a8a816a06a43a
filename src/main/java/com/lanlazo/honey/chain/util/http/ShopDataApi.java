/*
 * Fetches shop data through ShopDataApiService: banners, shop lists, details, asset lists and
 * details, certificate photos, linkage data and cards. Each method creates the service from the
 * inherited retrofit instance and enqueues one asynchronous call whose result reaches the listener
 * as a typed value. All methods except getShopCardList2 call attachAuthHeader first and pass the
 * inherited headers. The two list queries take QueryShopList or QueryShopMyList objects and hand
 * their getQueryMap output to the service. The remaining calls pass their arguments one by one.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.ActiveCardItemBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.IntroduceAssetsBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.ShopAssetDetailsBean;
import com.lanlazo.honey.chain.bean.ShopDataItemBean;
import com.lanlazo.honey.chain.bean.ShopDetailsBean;
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean;
import com.lanlazo.honey.chain.bean.ShopLinkageDataBean;
import com.lanlazo.honey.chain.bean.ShopMyDataItemBean;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.ShopDataApiService;
import com.lanlazo.honey.chain.util.http.requestBody.QueryShopList;
import com.lanlazo.honey.chain.util.http.requestBody.QueryShopMyList;

import java.util.List;

import retrofit2.Call;

public class ShopDataApi extends BaseHttpHelper {

    /**
     * The banners arrive as a plain List<String>, typed through the TypeToken.
     */
    public void getBanners2(OnHttpResponseListener<List<String>> listener) {
        attachAuthHeader();
        // 请求服务
        ShopDataApiService service = retrofit.create(ShopDataApiService.class);
        // 请求类型
        TypeToken<ResponseDataBean<List<String>>> responseType = new TypeToken<ResponseDataBean<List<String>>>() {
        };
        Call<ResponseDataBean> call = service.getBanners(headers);
        // 异步请求接口
        call.enqueue(buildTypedCallback(listener, responseType, "getBanners"));
    }

    /**
     * The Call is declared with the full generic type, so buildCallback needs no TypeToken, unlike
     * the other data calls in this class.
     */
    public void getShopList2(OnHttpResponseListener<BaseListData<ShopDataItemBean>> listener, QueryShopList body) {
        attachAuthHeader();
        ShopDataApiService service = retrofit.create(ShopDataApiService.class);
        // body must not be null, because getQueryMap is called on it directly.
        Call<ResponseDataBean<BaseListData<ShopDataItemBean>>> call = service.getShopList(headers, body.getQueryMap());
        call.enqueue(buildCallback(listener, "getShopList"));
    }

    /**
     * Same pattern as getShopList2, but with QueryShopMyList and getShopMyList.
     */
    public void getShopMyList2(OnHttpResponseListener<BaseListData<ShopMyDataItemBean>> listener, QueryShopMyList body) {
        attachAuthHeader();
        ShopDataApiService service = retrofit.create(ShopDataApiService.class);
        Call<ResponseDataBean<BaseListData<ShopMyDataItemBean>>> call = service.getShopMyList(headers, body.getQueryMap());
        call.enqueue(buildCallback(listener, "getShopMyList"));
    }

    /**
     * lastlat and lastLong are sent as doubles after the shop id, latitude first.
     */
    public void getShopDetails2(OnHttpResponseListener<ShopDetailsBean> listener,
                                String shopId, double lastlat, double lastLong) {
        attachAuthHeader();
        ShopDataApiService service = retrofit.create(ShopDataApiService.class);
        TypeToken<ResponseDataBean<ShopDetailsBean>> responseType = new TypeToken<ResponseDataBean<ShopDetailsBean>>() {
        };
        Call<ResponseDataBean> call = service.getShopDetails(headers, shopId, lastlat,
                lastLong);
        call.enqueue(buildTypedCallback(listener, responseType, "getShopDetails"));
    }

    /**
     * type is forwarded as a string alongside shopId. Nothing here checks its value.
     */
    public void getIntroduce2(OnHttpResponseListener<IntroduceAssetsBean> listener, String shopId, String type) {
        attachAuthHeader();
        ShopDataApiService service = retrofit.create(ShopDataApiService.class);
        TypeToken<ResponseDataBean<IntroduceAssetsBean>> responseType = new TypeToken<ResponseDataBean<IntroduceAssetsBean>>() {
        };
        Call<ResponseDataBean> call = service.getIntroduce(headers, shopId, type);
        call.enqueue(buildTypedCallback(listener, responseType, "getIntroduce"));
    }

    /**
     * pageNum goes before pageSize, matching this method's own parameter order.
     */
    public void getShopAssetList2(OnHttpResponseListener<BaseListData<ShopDetailsItemBean>> listener,
                                  String shopId, String type, int pageNum, int pageSize) {
        attachAuthHeader();
        ShopDataApiService service = retrofit.create(ShopDataApiService.class);
        TypeToken<ResponseDataBean<BaseListData<ShopDetailsItemBean>>> responseType = new TypeToken<ResponseDataBean<BaseListData<ShopDetailsItemBean>>>() {
        };
        Call<ResponseDataBean> call = service.getShopAssetList(headers,
                shopId, type, pageNum, pageSize);
        call.enqueue(buildTypedCallback(listener, responseType, "getShopAssetList"));
    }

    /**
     * All three identifiers are passed through unchecked, in the order shopId, assetId, type.
     */
    public void getShopAssetDetails2(OnHttpResponseListener<ShopAssetDetailsBean> listener,
                                     String shopId, String assetId, String type) {
        attachAuthHeader();
        ShopDataApiService service = retrofit.create(ShopDataApiService.class);
        TypeToken<ResponseDataBean<ShopAssetDetailsBean>> responseType = new TypeToken<ResponseDataBean<ShopAssetDetailsBean>>() {
        };
        Call<ResponseDataBean> call = service.getShopAssetDetails(headers,
                shopId, assetId, type);
        call.enqueue(buildTypedCallback(listener, responseType, "getShopAssetDetails"));
    }

    /**
     * Certificate photos come back as a List<String>, typed through the TypeToken.
     */
    public void getCertificatePhotoList2(OnHttpResponseListener<List<String>> listener, String shopId) {
        attachAuthHeader();
        ShopDataApiService service = retrofit.create(ShopDataApiService.class);
        TypeToken<ResponseDataBean<List<String>>> responseType = new TypeToken<ResponseDataBean<List<String>>>() {
        };
        Call<ResponseDataBean> call = service.getCertificatePhotoList(headers, shopId);
        call.enqueue(buildTypedCallback(listener, responseType, "getCertificatePhotoList"));
    }

    /**
     * 获取商家联动数据
     */
    public void getShopLinkage(OnHttpResponseListener<ShopLinkageDataBean> listener, String shopId, String useType) {
        // The callback label getShopLinkageInfo differs from the service method name getLinkage.
        attachAuthHeader();
        ShopDataApiService service = retrofit.create(ShopDataApiService.class);
        TypeToken<ResponseDataBean<ShopLinkageDataBean>> responseType = new TypeToken<ResponseDataBean<ShopLinkageDataBean>>() {
        };
        Call<ResponseDataBean> call = service.getLinkage(headers, shopId, useType);
        call.enqueue(buildTypedCallback(listener, responseType, "getShopLinkageInfo"));
    }

    /**
     * There is no attachAuthHeader call and no headers argument. Only shopId is sent, so this
     * request does not depend on the header state that the other methods prepare.
     */
    public void getShopCardList2(OnHttpResponseListener<List<ActiveCardItemBean>> listener, String shopId) {
        ShopDataApiService service = retrofit.create(ShopDataApiService.class);
        TypeToken<ResponseDataBean<List<ActiveCardItemBean>>> responseType = new TypeToken<ResponseDataBean<List<ActiveCardItemBean>>>() {
        };
        Call<ResponseDataBean> call = service.getShopCardList(shopId);
        call.enqueue(buildTypedCallback(listener, responseType, "getShopCardList"));
    }

}
