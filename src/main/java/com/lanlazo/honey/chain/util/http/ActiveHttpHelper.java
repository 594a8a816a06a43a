/*
 * Issues the token-carrying requests behind the activated-merchant member, card, ticket,
 * commission, asset and write-off screens, all against ActiveApiService. Each public method runs
 * the same steps: attachAuthHeader writes the current token into the inherited headers map,
 * retrofit.create makes a service proxy, a callback from BaseHttpHelper wraps the listener, and
 * enqueue sends the call, so the method returns before any result exists. Results reach the
 * OnHttpResponseListener later, on the single callback thread BaseHttpHelper sets up. Service
 * methods declared with an untyped ResponseDataBean go through buildTypedCallback with a TypeToken
 * naming the data type, while typed ones go through buildCallback.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.ActiveAssetBonusStatisticsBean;
import com.lanlazo.honey.chain.bean.ActiveAssetCirculationStatisticsBean;
import com.lanlazo.honey.chain.bean.ActiveAssetDataBean;
import com.lanlazo.honey.chain.bean.ActiveAssetMoneyChartItemBean;
import com.lanlazo.honey.chain.bean.ActiveAssetMoneyStatisticsBean;
import com.lanlazo.honey.chain.bean.ActiveAssetRechargeSource;
import com.lanlazo.honey.chain.bean.ActiveAssetSaleStatisticsBean;
import com.lanlazo.honey.chain.bean.ActiveAssetVipStatisticsBean;
import com.lanlazo.honey.chain.bean.ActiveBonusItemBean;
import com.lanlazo.honey.chain.bean.ActiveCardItemBean;
import com.lanlazo.honey.chain.bean.ActiveCardItemUseBean;
import com.lanlazo.honey.chain.bean.ActiveMainStatisticsCardDataBean;
import com.lanlazo.honey.chain.bean.ActiveMainStatisticsTicketDataBean;
import com.lanlazo.honey.chain.bean.ActivePullItemBean;
import com.lanlazo.honey.chain.bean.ActiveStatisticsDetailsCardBean;
import com.lanlazo.honey.chain.bean.ActiveStatisticsTicketDetailsBean;
import com.lanlazo.honey.chain.bean.ActiveStatisticsVipChartBean;
import com.lanlazo.honey.chain.bean.ActiveTicketItemBean;
import com.lanlazo.honey.chain.bean.ActiveVipBean;
import com.lanlazo.honey.chain.bean.ActiveVipStatisticsCountBean;
import com.lanlazo.honey.chain.bean.AssetBillsStatisticsDataBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.VipHeadBean;
import com.lanlazo.honey.chain.bean.WriteOffAssetBean;
import com.lanlazo.honey.chain.util.http.listener.ActiveApiService;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds no fields of its own and uses the headers, user and retrofit fields inherited from
 * BaseHttpHelper. The implicit constructor calls the package-private default one, so each new
 * instance builds its own Retrofit, OkHttp client and callback thread.
 */
public class ActiveHttpHelper extends BaseHttpHelper {

    /**
     * 已激活-资产-数据统计
     *
     * @param listener HTTP 请求监听器
     */
    public void getAssetStatistics2(final OnHttpResponseListener<AssetBillsStatisticsDataBean> listener) {
        // Must come before the service call, because the headers map handed to the service must
        // already hold the current X-Access-Token when the call is built.
        attachAuthHeader();
        // A fresh proxy is made on every request. The headers map is the first argument in every
        // ActiveApiService call here, and that argument is how the token reaches the request.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getAssetStatistics(headers);
        // The service returns a raw ResponseDataBean. The anonymous TypeToken subclass keeps the
        // full generic type so that buildTypedCallback can re-parse the data field into
        // AssetBillsStatisticsDataBean. The tag string only prefixes log lines.
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<AssetBillsStatisticsDataBean>>() {
        }, "getAssetStatistics");
        // enqueue returns at once, and this method reports nothing itself. Success, server failure
        // and transport failure all arrive later through the listener.
        call.enqueue(callback);
    }

    /**
     * 已激活-会员-数据统计-会员图表
     *
     * @param listener HTTP 请求监听器
     */
    public void getStatisticsVipChart2(final OnHttpResponseListener<ActiveStatisticsVipChartBean> listener, int queryType) {
        attachAuthHeader();
        // queryType is an int here, while the member-list methods take a String queryType. In both
        // cases it is forwarded unchanged.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getStatisticsVipChart(headers, queryType);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveStatisticsVipChartBean>>() {
        }, "getStatisticsVipChart");
        call.enqueue(callback);
    }

    /**
     * 已激活-提成-列表
     *
     * @param listener HTTP 请求监听器
     */
    public void getBonusList2(final OnHttpResponseListener<BaseListData<ActiveBonusItemBean>> listener, int page, int rows) {
        attachAuthHeader();
        // This service method declares the full
        // ResponseDataBean<BaseListData<ActiveBonusItemBean>> type, so the Gson converter already
        // builds the typed page and buildCallback needs no TypeToken. page and rows are passed on
        // without any check, so the caller owns the paging values.
        Call<ResponseDataBean<BaseListData<ActiveBonusItemBean>>> call = retrofit.create(ActiveApiService.class).getBonusList(headers, page, rows);
        Callback<ResponseDataBean<BaseListData<ActiveBonusItemBean>>> callback = buildCallback(listener, "getBonusList");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员-会员流水
     *
     * @param listener HTTP 请求监听器
     */
    public void getVipPullList2(final OnHttpResponseListener<BaseListData<ActivePullItemBean>> listener, String vipId, int page, int rows, String queryTime) {
        attachAuthHeader();

        // The service receives vipId, page, rows and queryTime in that order, matching this
        // method's signature. getVipBonusList2 takes queryTime before page and rows, so callers
        // must watch the parameter order between these two similar methods.
        Call<ResponseDataBean<BaseListData<ActivePullItemBean>>> call = retrofit.create(ActiveApiService.class).getVipPullList(headers, vipId, page, rows, queryTime);
        Callback<ResponseDataBean<BaseListData<ActivePullItemBean>>> callback = buildCallback(listener, "getVipPullList");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员-退回充值
     *
     * @param listener HTTP 请求监听器
     */
    public void createCardRefundQrCode2(final OnHttpResponseListener<ActiveCardItemBean> listener, String rechargeId, String sourceType) {
        attachAuthHeader();
        // rechargeId and sourceType are forwarded as given. The reply is re-parsed as an
        // ActiveCardItemBean, so an empty-string imgList, assetImg or unionShopList in it becomes
        // an empty array before parsing.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).createCardRefundQrCode(headers, rechargeId, sourceType);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveCardItemBean>>() {
        }, "createCardRefundQrCode");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员-会员-提成
     *
     * @param listener HTTP 请求监听器
     */
    public void getVipBonusList2(final OnHttpResponseListener<BaseListData<ActiveBonusItemBean>> listener, String vipId, String queryTime, int page, int rows) {
        attachAuthHeader();

        // Here the order is vipId, queryTime, page, rows, which differs from getVipPullList2.
        // Swapping the Strings would compile but send the wrong query values.
        Call<ResponseDataBean<BaseListData<ActiveBonusItemBean>>> call = retrofit.create(ActiveApiService.class).getVipBonusList(headers, vipId, queryTime, page, rows);
        Callback<ResponseDataBean<BaseListData<ActiveBonusItemBean>>> callback = buildCallback(listener, "getVipBonusList");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员-会员
     *
     * @param listener HTTP 请求监听器
     */
    public void getVipList2(final OnHttpResponseListener<BaseListData<ActiveVipBean>> listener,
                            String queryType,
                            String batchType,
                            int page,
                            int rows,
                            String createDate) {
        attachAuthHeader();

        // Five query values go out in the order queryType, batchType, page, rows, createDate.
        // createDate is a String and is not formatted or checked here.
        Call<ResponseDataBean<BaseListData<ActiveVipBean>>> call = retrofit.create(ActiveApiService.class).getVipList(headers, queryType, batchType, page, rows, createDate);
        Callback<ResponseDataBean<BaseListData<ActiveVipBean>>> callback = buildCallback(listener, "getVipList");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员-会员-基础信息
     *
     * @param listener HTTP 请求监听器
     */
    public void getVipBaseInfo(final OnHttpResponseListener<ActiveVipBean> listener, String queryType, String queryTime, String vipId) {
        attachAuthHeader();
        // Calls the service method getVipBaseInfoV2 while this method's name has no V2. The log
        // tag follows the service name, which helps when searching logs.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getVipBaseInfoV2(headers, queryType, queryTime, vipId);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveVipBean>>() {
        }, "getVipBaseInfoV2");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员卡-数据统计
     *
     * @param listener HTTP 请求监听器
     */
    public void getCardTotalInfo2(final OnHttpResponseListener<ActiveMainStatisticsCardDataBean> listener) {
        attachAuthHeader();
        // Takes no parameters besides the token header. The result type
        // ActiveMainStatisticsCardDataBean is fixed by the TypeToken on the next line.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getCardTotalInfo(headers);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveMainStatisticsCardDataBean>>() {
        }, "getCardTotalInfo");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员卡-会员卡
     *
     * @param listener HTTP 请求监听器
     */
    public void getCardList2(final OnHttpResponseListener<BaseListData<ActiveCardItemBean>> listener, int page, int rows) {
        attachAuthHeader();
        Call<ResponseDataBean<BaseListData<ActiveCardItemBean>>> call = retrofit.create(ActiveApiService.class).getCardList(headers, page, rows);
        // The log tag getActive_CardList differs from the service name getCardList. It affects
        // only log output, not the request.
        Callback<ResponseDataBean<BaseListData<ActiveCardItemBean>>> callback = buildCallback(listener, "getActive_CardList");
        call.enqueue(callback);
    }

    /**
     * 已激活-资产-会员卡 获取发卡提成
     *
     * @param listener HTTP 请求监听器
     */
    public void getAssetCardBonusStatistics(final OnHttpResponseListener<ActiveAssetBonusStatisticsBean> listener, String cardId) {
        attachAuthHeader();
        // Uses the first of the getAssetCardDetails_ service methods that take only cardId. Each
        // builds its own call and callback, so a screen can issue several of them one after
        // another.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getAssetCardDetails_BonusStatistics(headers, cardId);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveAssetBonusStatisticsBean>>() {
        }, "getAssetCardDetails_BonusStatistics");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员卡-会员卡-卡编号
     *
     * @param listener HTTP 请求监听器
     */
    public void getCardNumberDetail2(final OnHttpResponseListener<List<ActiveCardItemUseBean>> listener, String vipId, String sourceCardId) {
        attachAuthHeader();
        // Typed as a List, so on success the listener gets the envelope exactly as the converter
        // built it. An empty list or null data passes through untouched, because buildCallback
        // does no post-processing.
        Call<ResponseDataBean<List<ActiveCardItemUseBean>>> call = retrofit.create(ActiveApiService.class).getCardNumberDetail(headers, vipId, sourceCardId);
        Callback<ResponseDataBean<List<ActiveCardItemUseBean>>> callback = buildCallback(listener, "getCardNumberDetail");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员-会员卡列表
     *
     * @param listener HTTP 请求监听器
     */
    public void getVipCardList2(final OnHttpResponseListener<List<ActiveCardItemBean>> listener, String vipId, String queryType, String batchType) {
        attachAuthHeader();
        // Returns the same List shape as getCardNumberDetail2 but through an untyped service
        // method, so buildTypedCallback re-parses it as List<ActiveCardItemBean>. An empty-string
        // data field is cleared instead of parsed.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getVipCardList(headers, vipId, queryType, batchType);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<List<ActiveCardItemBean>>>() {
        }, "getVipCardList");
        call.enqueue(callback);
    }

    /**
     * 已激活--会员卡详情
     *
     * @param listener HTTP listener
     */
    public void getStatisticsCardTotalInfo2(final OnHttpResponseListener<ActiveStatisticsDetailsCardBean> listener) {
        attachAuthHeader();
        // Takes no arguments besides the headers. The result is re-parsed into
        // ActiveStatisticsDetailsCardBean.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getStatisticsCardTotalInfo(headers);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveStatisticsDetailsCardBean>>() {
        }, "getStatisticsCardTotalInfo");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员卡-会员流水
     *
     * @param listener HTTP 请求监听器
     */
    public void getPullList2(final OnHttpResponseListener<BaseListData<ActivePullItemBean>> listener, int page, int rows) {
        attachAuthHeader();

        // A typed paged list like getBonusList2, with page and rows forwarded as given.
        Call<ResponseDataBean<BaseListData<ActivePullItemBean>>> call = retrofit.create(ActiveApiService.class).getPullList(headers, page, rows);
        Callback<ResponseDataBean<BaseListData<ActivePullItemBean>>> callback = buildCallback(listener, "getPullList");
        call.enqueue(callback);
    }

    /**
     * 已激活-资产-会员卡-发卡流通
     *
     * @param listener HTTP 请求监听器
     */
    public void getAssetCardCirculationStatistics(final OnHttpResponseListener<ActiveAssetCirculationStatisticsBean> listener, String cardId) {
        attachAuthHeader();
        // Only cardId identifies the card. The circulation figures come back re-parsed into
        // ActiveAssetCirculationStatisticsBean.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getAssetCardDetails_Circulation(headers, cardId);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveAssetCirculationStatisticsBean>>() {
        }, "getAssetCardDetails_Circulation");
        call.enqueue(callback);
    }

    /**
     * 已激活-资产-核销记录
     *
     * @param listener HTTP 请求监听器
     */
    public void getVerification2(final OnHttpResponseListener<WriteOffAssetBean> listener, String queryTime, String businessType) {
        attachAuthHeader();

        // Typed service result, so no empty-string rewrites are applied to WriteOffAssetBean.
        // queryTime and businessType are forwarded unchanged.
        Call<ResponseDataBean<WriteOffAssetBean>> call = retrofit.create(ActiveApiService.class).getVerification(headers, queryTime, businessType);
        Callback<ResponseDataBean<WriteOffAssetBean>> callback = buildCallback(listener, "getVerification");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员-基础信息-修改备注
     *
     * @param listener HTTP 请求监听器
     */
    public void remark2(final OnHttpResponseListener<Object> listener, String id, String remark, String remarkType) {
        attachAuthHeader();
        // id, remark and remarkType are sent in that order. With Object as the data type, Gson
        // yields generic maps, lists or primitives, so the listener gets no typed payload beyond
        // success or failure.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).remark(headers, id, remark, remarkType);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<Object>>() {
        }, "remark");
        call.enqueue(callback);
    }

    /**
     * 已激活-电子票-数据统计
     *
     * @param listener HTTP listner
     */
    public void getTicketStatisticsInfo2(final OnHttpResponseListener<ActiveMainStatisticsTicketDataBean> listener) {
        attachAuthHeader();
        // Takes no arguments. The result is re-parsed into ActiveMainStatisticsTicketDataBean.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getTicketStatisticsInfo(headers);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveMainStatisticsTicketDataBean>>() {
        }, "getTicketStatisticsInfo");
        call.enqueue(callback);
    }

    /**
     * 已激活-电子票-电子票
     *
     * @param listener HTTP 请求监听器
     */
    public void getTicketList2(final OnHttpResponseListener<BaseListData<ActiveTicketItemBean>> listener, int page, int rows) {
        attachAuthHeader();
        Call<ResponseDataBean<BaseListData<ActiveTicketItemBean>>> call = retrofit.create(ActiveApiService.class).getTicketList(headers, page, rows);
        // The log tag getActive_ticketList differs from the service name getTicketList. Paging
        // values are forwarded as given.
        Callback<ResponseDataBean<BaseListData<ActiveTicketItemBean>>> callback = buildCallback(listener, "getActive_ticketList");
        call.enqueue(callback);
    }

    /**
     * 已激活-资产-会员卡-金额图表
     *
     * @param listener HTTP 请求监听器
     */
    public void getAssetCardMoneyChart(final OnHttpResponseListener<List<ActiveAssetMoneyChartItemBean>> listener, String cardId) {
        attachAuthHeader();
        // The chart data is a list, so the TypeToken names List<ActiveAssetMoneyChartItemBean>. An
        // empty-string data field is cleared rather than parsed into a list.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getAssetCardDetails_MoneyChart(headers, cardId);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<List<ActiveAssetMoneyChartItemBean>>>() {
        }, "getAssetCardDetails_MoneyChart");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员-会员卡使用列表
     *
     * @param listener HTTP listener
     */
    public void getVipCardUseList(final OnHttpResponseListener<List<ActiveCardItemBean>> listener, String vipId, String cardId) {
        attachAuthHeader();
        // The service method is getCardUseList, while this method and its log tag say
        // getVipCardUseList.
        Call<ResponseDataBean<List<ActiveCardItemBean>>> call = retrofit.create(ActiveApiService.class).getCardUseList(headers, vipId, cardId);
        Callback<ResponseDataBean<List<ActiveCardItemBean>>> callback = buildCallback(listener, "getVipCardUseList");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员-数据统计
     *
     * @param listener HTTP listner
     */
    public void getVipStatisticsCount2(final OnHttpResponseListener<ActiveVipStatisticsCountBean> listener) {
        attachAuthHeader();
        // Takes no arguments. The result is re-parsed into ActiveVipStatisticsCountBean.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getVipStatisticsCount(headers);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveVipStatisticsCountBean>>() {
        }, "getVipStatisticsCount");
        call.enqueue(callback);
    }

    /**
     * 已激活-资产-会员卡-流通金额
     *
     * @param listener HTTP 请求监听器
     */
    public void getAssetCardMoneyStatistics(final OnHttpResponseListener<ActiveAssetMoneyStatisticsBean> listener, String cardId) {
        attachAuthHeader();
        // Takes only cardId, like the other getAssetCardDetails_ requests, and its result is
        // re-parsed into ActiveAssetMoneyStatisticsBean.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getAssetCardDetails_MoneyStatistics(headers, cardId);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveAssetMoneyStatisticsBean>>() {
        }, "getAssetCardDetails_MoneyStatistics");
        call.enqueue(callback);
    }

    /**
     * 已激活-资产-会员卡-充值来源
     *
     * @param listener HTTP 请求监听器
     */
    public void getAssetCardRechargeSource(final OnHttpResponseListener<ActiveAssetRechargeSource> listener, String cardId) {
        attachAuthHeader();
        // The recharge-source result is re-parsed into ActiveAssetRechargeSource.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getAssetCardDetails_RechargeSource(headers, cardId);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveAssetRechargeSource>>() {
        }, "getAssetCardDetails_RechargeSource");
        call.enqueue(callback);
    }

    /**
     * 已激活-资产-会员卡 获取销售统计
     *
     * @param listener HTTP 请求监听器
     */
    public void getAssetCardSaleStatistics(final OnHttpResponseListener<ActiveAssetSaleStatisticsBean> listener, String cardId) {
        attachAuthHeader();
        // The sale figures are re-parsed into ActiveAssetSaleStatisticsBean.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getAssetCardDetails_SaleStatistics(headers, cardId);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveAssetSaleStatisticsBean>>() {
        }, "getAssetCardDetails_SaleStatistics");
        call.enqueue(callback);
    }


    /**
     * 已激活-资产-会员卡-会员统计
     *
     * @param listener HTTP 请求监听器
     */
    public void getAssetCardVipStatistics(final OnHttpResponseListener<ActiveAssetVipStatisticsBean> listener, String cardId) {
        attachAuthHeader();
        // The member figures are re-parsed into ActiveAssetVipStatisticsBean.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getAssetCardDetails_VipStatistics(headers, cardId);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveAssetVipStatisticsBean>>() {
        }, "getAssetCardDetails_VipStatistics");
        call.enqueue(callback);
    }

    /**
     * 已激活-资产-会员卡-基础信息
     *
     * @param listener HTTP 请求监听器
     */
    public void getAssetCardBaseData(final OnHttpResponseListener<ActiveAssetDataBean> listener, String cardId) {
        attachAuthHeader();
        // The base data is re-parsed into ActiveAssetDataBean. This path applies the imgList,
        // assetImg and unionShopList empty-string rewrites before parsing.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getAssetCardDetails_baseData(headers, cardId);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveAssetDataBean>>() {
        }, "getAssetCardDetails_baseData");
        call.enqueue(callback);
    }

    /**
     * 已激活-电子票-详情-数据统计
     *
     * @param listener HTTP listner
     */
    public void getStatisticsTicketTotalInfo2(final OnHttpResponseListener<ActiveStatisticsTicketDetailsBean> listener, String ticketId) {
        attachAuthHeader();
        // ticketId is forwarded unchanged, and the reply is re-parsed into
        // ActiveStatisticsTicketDetailsBean.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).getStatisticsTicketTotalInfo(headers, ticketId);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<ActiveStatisticsTicketDetailsBean>>() {
        }, "getStatisticsTicketTotalInfo");
        call.enqueue(callback);
    }

    /**
     * 已激活-核销记录-详情
     *
     * @param listener HTTP 请求监听器
     */
    public void getVerificationDetail2(final OnHttpResponseListener<ActiveCardItemBean> listener, String id) {
        attachAuthHeader();
        // A typed result, so the converter builds ActiveCardItemBean directly with no rewrites. id
        // is passed through unchecked.
        Call<ResponseDataBean<ActiveCardItemBean>> call = retrofit.create(ActiveApiService.class).getVerificationDetail(headers, id);
        Callback<ResponseDataBean<ActiveCardItemBean>> callback = buildCallback(listener, "getVerificationDetail");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员-会员卡详情
     *
     * @param listener HTTP 请求监听器
     */
    public void getVipCardInfo2(final OnHttpResponseListener<ActiveCardItemBean> listener, String cardId) {
        attachAuthHeader();

        // Also typed as ActiveCardItemBean, while createCardRefundQrCode2 reaches the same type
        // through the re-parse path.
        Call<ResponseDataBean<ActiveCardItemBean>> call = retrofit.create(ActiveApiService.class).getVipCardInfo(headers, cardId);
        Callback<ResponseDataBean<ActiveCardItemBean>> callback = buildCallback(listener, "getVipCardInfo");
        call.enqueue(callback);
    }

    /**
     * 已激活-会员列表
     *
     * @param listener HTTP 请求监听器
     */
    public void getMemberList(final OnHttpResponseListener<List<VipHeadBean>> listener, String childMerchantId) {
        attachAuthHeader();

        // The service method is memberList and takes childMerchantId as given. The result is
        // re-parsed as List<VipHeadBean>.
        Call<ResponseDataBean> call = retrofit.create(ActiveApiService.class).memberList(headers, childMerchantId);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<List<VipHeadBean>>>() {
        }, "memberList");
        call.enqueue(callback);
    }
}
