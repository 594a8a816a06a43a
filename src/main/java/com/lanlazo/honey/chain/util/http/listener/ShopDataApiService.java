/*
 * Retrofit declarations for browsing shops: banners, paged shop and related-shop lists, licence
 * images, shop details, a shop's assets with their details and introductions, linked market
 * listings and a merchant's card list. Only getShopList and getShopMyList declare a typed payload,
 * so the converter maps their items to ShopDataItemBean and ShopMyDataItemBean. The other methods
 * return a raw ResponseDataBean and leave parsing to the caller. shopId path values are marked
 * encoded=true and go into the URL unescaped, so a slash in an id would change the path.
 * getShopDetails sends longitude under the query name "lnt". getShopCardList takes no header map.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.ShopDataItemBean;
import com.lanlazo.honey.chain.bean.ShopMyDataItemBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Primitive int and double parameters always appear in the URL, so getShopDetails sends lat=0.0
 * rather than omitting an unknown location. Null String query values are dropped instead. The
 * documented paging starts at pageNum 1, with pageSize 20. assetType is a numeric string in
 * getShopAssetList (1 merchant coupon, 2 UnionPay coupon, 3 points) but a word in getLinkage
 * (ticket or integral). queryType is 1 for shop and 2 for transaction. getShopAssetDetails takes
 * shopId before assetId, which is not the order its javadoc lists them in.
 */
public interface ShopDataApiService {

    /**
     * 获取店铺轮播图
     *
     * @return 轮播图数据
     */
    @GET("/beeToken/merchant/app/v1/banner/merchantBanners")
    Call<ResponseDataBean> getBanners(@HeaderMap Map<String, String> headers);

    /**
     * 获取店铺列表
     *
     * @return 店铺列表数据
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/list")
    Call<ResponseDataBean<BaseListData<ShopDataItemBean>>> getShopList(@HeaderMap Map<String, String> headers,
                                                                       @QueryMap Map<String, Object> params);

    /**
     * 获取关联店铺列表
     *
     * @return 店铺列表数据
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/relationList")
    Call<ResponseDataBean<BaseListData<ShopMyDataItemBean>>> getShopMyList(@HeaderMap Map<String, String> headers,
                                                                           @QueryMap Map<String, Object> params);

    /**
     * 获取门店权限、牌照图片
     *
     * @param headers HTTP头部添加参数
     * @param shopId   门店ID
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/competencyImages/{shopId}")
    Call<ResponseDataBean> getCertificatePhotoList(@HeaderMap Map<String, String> headers,
                                                   @Path(value = "shopId", encoded = true) String shopId);

    /**
     * 获取门店详情
     *
     * @param headers HTTP头部添加参数
     * @param shopId   门店ID
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/{shopId}")
    Call<ResponseDataBean> getShopDetails(@HeaderMap Map<String, String> headers,
                                          @Path(value = "shopId", encoded = true) String shopId,
                                          @Query("lnt") double lon, @Query("lat") double lat);

    /**
     * 获取门店资产列表
     *
     * @param headers   HTTP头部添加参数
     * @param assetType 1=商家券，2=银联卷，3=积分
     * @param shopId    门店ID
     * @param pageNum   当前页 / 1
     * @param pageSize  每页数量 / 20
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/asset/list")
    Call<ResponseDataBean> getShopAssetList(@HeaderMap Map<String, String> headers,
                                            @Query("assetType") String assetType,
                                            @Query("shopId") String shopId,
                                            @Query("pageNum") int pageNum,
                                            @Query("pageSize") int pageSize);

    /**
     * 获取门店资产详情
     *
     * @param headers   HTTP头部添加参数
     * @param assetId   资产ID
     * @param queryType 查询类型/SHOP == 1、/ TRANSACTION = 2
     * @param shopId    门店ID
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/asset")
    Call<ResponseDataBean> getShopAssetDetails(@HeaderMap Map<String, String> headers,
                                               @Query("shopId") String shopId,
                                               @Query("assetId") String assetId,
                                               @Query("queryType") String queryType);

    /**
     * 获取门店资产介绍
     *
     * @param headers   HTTP头部添加参数
     * @param assetId   资产ID
     * @param queryType 查询类型/SHOP == 1、/ TRANSACTION = 2
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/assetIntroduced")
    Call<ResponseDataBean> getIntroduce(@HeaderMap Map<String, String> headers,
                                        @Query("assetId") String assetId,
                                        @Query("queryType") String queryType);

    /**
     * 获取店铺资产关联资产列表
     *
     * @param headers   HTTP头部添加参数
     * @param assetId   资产ID
     * @param assetType 资产类型 ticket、integral
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/asset/bazaar")
    Call<ResponseDataBean> getLinkage(@HeaderMap Map<String, String> headers,
                                      @Query("assetId") String assetId,
                                      @Query("assetType") String assetType);

    /**
     * 获取商家持有资产列表
     */
    @GET("/beeToken/merchant/app/v1/asset/cardListByMerchantId")
    Call<ResponseDataBean> getShopCardList(@Query("merchantId") String merchantId);
}
