/*
 * Declares, for Retrofit, the merchant endpoints behind card, member, pull-new, ticket and
 * dividend statistics, card verification and the per-card detail breakdowns. An implementation
 * comes from retrofit.create, and each method takes the auth header map through @HeaderMap. Each
 * returns a Call that runs only once it is executed or enqueued. Every path starts with a slash,
 * so Retrofit resolves it from the host root of the base URL and ignores any path the base URL
 * carries. Methods typed with a raw ResponseDataBean leave the data field with no declared type,
 * so its shape is settled by the converter and the caller.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.ActiveBonusItemBean;
import com.lanlazo.honey.chain.bean.ActiveCardItemBean;
import com.lanlazo.honey.chain.bean.ActiveCardItemUseBean;
import com.lanlazo.honey.chain.bean.ActivePullItemBean;
import com.lanlazo.honey.chain.bean.ActiveTicketItemBean;
import com.lanlazo.honey.chain.bean.ActiveVipBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.WriteOffAssetBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ActiveApiService {
    /**
     * Returns one page of card info, where pageNum and pageSize select the slice.
     */
    @GET("/beeToken/merchant/card/statistics/v1/cardInfoList")
    Call<ResponseDataBean<BaseListData<ActiveCardItemBean>>> getCardList(@HeaderMap Map<String, String> headers,@Query("pageNum") int pageNum,@Query("pageSize") int pageSize);

    /**
     * Returns the rights detail for one bought card as a flat List, with cardType sent alongside
     * customerCardId.
     */
    @GET("/beeToken/merchant/card/member/v1/cardRightsDetail")
    Call<ResponseDataBean<List<ActiveCardItemUseBean>>> getCardNumberDetail(@HeaderMap Map<String, String> headers,@Query("customerCardId") String customerCardId,@Query("cardType") String cardType);

    /**
     * Lists the use records of one card for one customer, unpaged.
     */
    @GET("/beeToken/merchant/card/member/v1/cardUseList")
    Call<ResponseDataBean<List<ActiveCardItemBean>>> getCardUseList(@HeaderMap Map<String, String> headers,@Query("customerId") String customerId,@Query("customerCardId") String customerCardId);

    /**
     * The Java parameter key is sent under the query name likeKey. Both sort and likeKey can be
     * null to leave them out of the request.
     */
    @GET("/beeToken/merchant/card/member/v1/members")
    Call<ResponseDataBean<BaseListData<ActiveVipBean>>> getVipList(@HeaderMap Map<String, String> headers,@Query("sort") String sort, @Query("likeKey") String key,@Query("pageNum") int pageNum,@Query("pageSize") int pageSize, @Query("merchantId") String merchantId);

    /**
     * Returns pull-new records for the whole merchant; getVipPullList below returns the same bean
     * type filtered by customerId.
     */
    @GET("/beeToken/merchant/pull/new/v1")
    Call<ResponseDataBean<BaseListData<ActivePullItemBean>>> getPullList(@HeaderMap Map<String, String> headers,@Query("pageNum") int pageNum,@Query("pageSize") int pageSize);

    @GET("/beeToken/merchant/card/member/v1/memberPullNews")
    Call<ResponseDataBean<BaseListData<ActivePullItemBean>>> getVipPullList(@HeaderMap Map<String, String> headers,@Query("customerId") String customerId,@Query("pageNum") int pageNum,@Query("pageSize") int pageSize, @Query("merchantId") String merchantId);

    /**
     * Returns a paged ticket statistics list using the same pageNum and pageSize pair.
     */
    @GET("/beeToken/merchant/app/v1/asset/ticketStatisticsList")
    Call<ResponseDataBean<BaseListData<ActiveTicketItemBean>>> getTicketList(@HeaderMap Map<String, String> headers,@Query("pageNum") int pageNum,@Query("pageSize") int pageSize);

    /**
     * type is sent as an int query value, and the chart data comes back untyped.
     */
    @GET("/beeToken/merchant/pull/new/statistics/v1/trend")
    Call<ResponseDataBean> getStatisticsVipChart(@HeaderMap Map<String, String> headers,@Query("type") int type);

    /**
     * Takes only the headers, and the counts come back untyped.
     */
    @GET("/beeToken/merchant/card/member/v1/count")
    Call<ResponseDataBean> getVipStatisticsCount(@HeaderMap Map<String, String> headers);

    @GET("/beeToken/merchant/card/statistics/v1/more/cardTotalInfo")
    Call<ResponseDataBean> getStatisticsCardTotalInfo(@HeaderMap Map<String, String> headers);

    @GET("/beeToken/merchant/app/v1/asset/ticketStatistics")
    Call<ResponseDataBean> getTicketStatisticsInfo(@HeaderMap Map<String, String> headers);

    /**
     * With encoded = true, assetId is put into the path exactly as given, so a slash or question
     * mark in it changes the URL instead of being escaped.
     */
    @GET("/beeToken/merchant/app/v1/asset/ticketStatisticsDetail/{assetId}")
    Call<ResponseDataBean> getStatisticsTicketTotalInfo(@HeaderMap Map<String, String> headers, @Path(value = "assetId",encoded = true) String assetId);

    @GET("/beeToken/merchant/card/statistics/v1/cardTotalInfo")
    Call<ResponseDataBean> getCardTotalInfo(@HeaderMap Map<String, String> headers);

    /**
     * The trailing slash in this path is sent as written.
     */
    @GET("/beeToken/merchant/asset/card/dividend/statistics/v1/")
    Call<ResponseDataBean<BaseListData<ActiveBonusItemBean>>> getBonusList(@HeaderMap Map<String, String> headers,@Query("pageNum") int pageNum,@Query("pageSize") int pageSize);

    @GET("/beeToken/merchant/card/member/v1/memberDividends")
    Call<ResponseDataBean<BaseListData<ActiveBonusItemBean>>> getVipBonusList(@HeaderMap Map<String, String> headers,@Query("customerId") String customerId,@Query("customerCardId") String customerCardId,@Query("pageNum") int pageNum,@Query("pageSize") int pageSize);

    /**
     * Verification lookup for one customer card, decoded into WriteOffAssetBean like the groupon
     * QR parse.
     */
    @GET("/beeToken/merchant/card/member/v1/customerCardInfo/verification")
    Call<ResponseDataBean<WriteOffAssetBean>> getVerification(@HeaderMap Map<String, String> headers,@Query("customerCardId") String customerCardId, @Query("merchantId") String merchantId);

    /**
     * Looks up one verification record by id and returns it as an ActiveCardItemBean.
     */
    @GET("/beeToken/merchant/card/member/v1/verificationDetail")
    Call<ResponseDataBean<ActiveCardItemBean>> getVerificationDetail(@HeaderMap Map<String, String> headers, @Query("id") String id);

    /**
     * Looks up one bought card's info by customerCardId alone.
     */
    @GET("/beeToken/merchant/card/member/v1/customerBuyCardInfo")
    Call<ResponseDataBean<ActiveCardItemBean>> getVipCardInfo(@HeaderMap Map<String, String> headers, @Query("customerCardId") String customerCardId);

    /**
     * Takes the same customerId and customerCardId pair as getVipBaseInfo, plus merchantId.
     */
    @GET("/beeToken/merchant/card/member/v1/memberCustomerInfo")
    Call<ResponseDataBean> getVipBaseInfoV2(@HeaderMap Map<String, String> headers, @Query("customerId") String customerId, @Query("customerCardId") String customerCardId, @Query("merchantId") String merchantId);

    /**
     * status is a String here, so it is left out of the URL when null.
     */
    @GET("/beeToken/merchant/card/member/v1/memberCardList")
    Call<ResponseDataBean> getVipCardList(@HeaderMap Map<String, String> headers, @Query("customerId") String customerId, @Query("status") String status, @Query("merchantId") String merchantId);

    @GET("/beeToken/merchant/card/member/v1/memberCardBaseInfo")
    Call<ResponseDataBean> getVipBaseInfo(@HeaderMap Map<String, String> headers, @Query("customerId") String customerId,@Query("customerCardId") String customerCardId);

    @GET("/beeToken/merchant/app/v1/asset/billCountStatistic")
    Call<ResponseDataBean> getAssetStatistics(@HeaderMap Map<String, String> headers);

    /**
     * A PUT with no body, so customerId, id and the remark text all travel in the query string,
     * where the remark is URL-encoded.
     */
    @PUT("/beeToken/merchant/card/member/v1/remark")
    Call<ResponseDataBean> remark(@HeaderMap Map<String, String> headers, @Query("customerId") String customerId, @Query("id") String id, @Query("remark") String remark);

    /**
     * Returns the member list for one asset, untyped.
     */
    @GET("/beeToken/merchant/card/member/v1/memberList")
    Call<ResponseDataBean> memberList(@HeaderMap Map<String, String> headers, @Query("assetId") String assetId);

    /**
     * 生成卡券退款二维码
     */
    @GET("/beeToken/merchant/app/v1/merchant/card/refund/createCardRefundQrCode")
    Call<ResponseDataBean> createCardRefundQrCode(@HeaderMap Map<String, String> headers, @Query("customerCardId") String customerCardId, @Query("refundMoney") String refundMoney);

    // ---------------------- 卡券详情 ----------------------

    /**
     * 卡券 -- 基本信息
     */
    @GET("/beeToken/merchant/asset/card/v1/simple/detail")
    Call<ResponseDataBean> getAssetCardDetails_baseData(@HeaderMap Map<String, String> headers,@Query("assetId") String assetId);
    /**
     * 卡券 -- 金额统计
     */
    @GET("/beeToken/merchant/card/statistics/v1/cardMoneryInfo")
    Call<ResponseDataBean> getAssetCardDetails_MoneyStatistics(@HeaderMap Map<String, String> headers,@Query("assetId") String assetId);

    /**
     * 卡券 -- 会员数统计
     */
    @GET("/beeToken/merchant/card/member/v1/cardCount")
    Call<ResponseDataBean> getAssetCardDetails_VipStatistics(@HeaderMap Map<String, String> headers,@Query("assetId") String assetId);

    /**
     * 卡券 -- 销售情况
     */
    @GET("/beeToken/merchant/asset/card/v1/saleStatisticsV2")
    Call<ResponseDataBean> getAssetCardDetails_SaleStatistics(@HeaderMap Map<String, String> headers,@Query("assetId") String assetId);

    /**
     * 卡券 -- 近一周金额走势
     */
    @GET("/beeToken/merchant/asset/card/money/statistics/v1/lastWeek")
    Call<ResponseDataBean> getAssetCardDetails_MoneyChart(@HeaderMap Map<String, String> headers, @Query("assetId") String assetId);

    /**
     * 卡券 -- 充值来源统计
     */
    @GET("/beeToken/merchant/card/statistics/v1/recharge/statistics")
    Call<ResponseDataBean> getAssetCardDetails_RechargeSource(@HeaderMap Map<String, String> headers,@Query("assetId") String assetId);

    /**
     * 卡券 -- 分红统计
     */
    @GET("/beeToken/merchant/asset/card/dividend/statistics/v1/cardInfo")
    Call<ResponseDataBean> getAssetCardDetails_BonusStatistics(@HeaderMap Map<String, String> headers, @Query("assetId") String assetId);

    /**
     * 卡券 -- 流通情况
     */
    @GET("/beeToken/merchant/asset/card/v1/circulation")
    Call<ResponseDataBean> getAssetCardDetails_Circulation(@HeaderMap Map<String, String> headers,@Query("assetId") String assetId);
}
