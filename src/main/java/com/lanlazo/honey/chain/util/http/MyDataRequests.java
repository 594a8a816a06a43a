/*
 * Wraps the app's score, ticket, union-asset, balance, verification and message endpoints as
 * request methods that report back through an OnHttpResponseListener. Every method follows one
 * path: call the inherited attachAuthHeader, create the matching Retrofit service interface from
 * the inherited retrofit instance, pass the inherited headers plus the caller's arguments to build
 * a Call, then enqueue it with a callback from the inherited buildTypedCallback or buildCallback,
 * tagged with a name string. Calls declared with the raw ResponseDataBean hand the full generic
 * result type to buildTypedCallback through a Gson TypeToken, while fully typed calls use
 * buildCallback. Because enqueue is asynchronous, each method returns before any response arrives.
 */
package com.lanlazo.honey.chain.util.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.AppMsgBean;
import com.lanlazo.honey.chain.bean.BalanceDataBean;
import com.lanlazo.honey.chain.bean.BalanceDetailBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.CollectionBillBean;
import com.lanlazo.honey.chain.bean.CollectionBillStatisticsBean;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.IntroduceAssetsBean;
import com.lanlazo.honey.chain.bean.IntroduceUnionAssetsBean;
import com.lanlazo.honey.chain.bean.MyCurScoreDataBean;
import com.lanlazo.honey.chain.bean.MyDataDetailsBean;
import com.lanlazo.honey.chain.bean.MyDataDetailsLinkageItemBean;
import com.lanlazo.honey.chain.bean.MyDataPageListBean;
import com.lanlazo.honey.chain.bean.MyDataScoreBean;
import com.lanlazo.honey.chain.bean.MyDataTicketBean;
import com.lanlazo.honey.chain.bean.MyDataUnionAssetDetailsBean;
import com.lanlazo.honey.chain.bean.PublishBean;
import com.lanlazo.honey.chain.bean.PublishSuccessDataBean;
import com.lanlazo.honey.chain.bean.PublishSuccessUnionDataBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UnReadCount;
import com.lanlazo.honey.chain.bean.UnionAssetItemBean;
import com.lanlazo.honey.chain.bean.UnionAssetsModifyRecordBean;
import com.lanlazo.honey.chain.bean.UnionAssetsWaitCirculateBean;
import com.lanlazo.honey.chain.bean.UnionMerchantBean;
import com.lanlazo.honey.chain.bean.WeixinPayBean;
import com.lanlazo.honey.chain.bean.WriteOffAssetBean;
import com.lanlazo.honey.chain.bean.WriteOffAssetResultBean;
import com.lanlazo.honey.chain.bean.WriteOffBean;
import com.lanlazo.honey.chain.bean.WriteOffMxBean;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.http.listener.MsgApiService;
import com.lanlazo.honey.chain.util.http.listener.MyDataApiService;
import com.lanlazo.honey.chain.util.http.listener.MyDataScoreApiService;
import com.lanlazo.honey.chain.util.http.listener.MyDataTicketApiService;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.UnionAssetApiService;
import com.lanlazo.honey.chain.util.http.requestBody.BodyModifyUnionAssetTicket;
import com.lanlazo.honey.chain.util.http.requestBody.BodyOptionalCardNumber;
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishScore;
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishTicket;
import com.lanlazo.honey.chain.util.http.requestBody.BodyPublishUnionAssetTicket;
import com.lanlazo.honey.chain.util.http.requestBody.BodyTicketLimitCount;
import com.lanlazo.honey.chain.util.http.requestBody.RequestBean;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Declares no fields of its own: retrofit and headers come from BaseHttpHelper, so all calls on
 * one instance share the same headers field. Every method calls attachAuthHeader before reading
 * it, and new methods should keep that order.
 */
public class MyDataRequests extends BaseHttpHelper {
    /**
     * Posts the score body unchanged to MyDataScoreApiService.publish. The anonymous TypeToken
     * subclass keeps ResponseDataBean<PublishBean> available at runtime, which the raw Call type
     * cannot carry because of generic erasure.
     */
    public void publishScore( final OnHttpResponseListener<PublishBean> listener, BodyPublishScore bodyPublishScore) {
        attachAuthHeader();
        MyDataScoreApiService service = retrofit.create(MyDataScoreApiService.class);
        Call<ResponseDataBean> call = service.publish(headers, bodyPublishScore);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<PublishBean>>() {}, "publishScore"));
    }
    /**
     * Same flow as publishScore but against the ticket service, with the same PublishBean result
     * type, so one listener type fits both publish requests.
     */
    public void publishTicket( final OnHttpResponseListener<PublishBean> listener, BodyPublishTicket bodyPublishTicket) {
        attachAuthHeader();
        MyDataTicketApiService service = retrofit.create(MyDataTicketApiService.class);
        Call<ResponseDataBean> call = service.publish(headers, bodyPublishTicket);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<PublishBean>>() {}, "publishTicket"));
    }
    /**
     * The union service declares a typed Call<ResponseDataBean<String>>, so no TypeToken is built
     * and buildCallback is used with the listener's matching String type.
     */
    public void publishUnionAsset(final OnHttpResponseListener<String> listener, BodyPublishUnionAssetTicket bodyPublishUnionAssetTicket) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean<String>> call = service.publish(headers, bodyPublishUnionAssetTicket);
        call.enqueue(buildCallback(listener, "publishUnionAsset"));
    }
    /**
     * Fetches the introduce data for one score asset by id. No check on the id is done here; it
     * goes straight to the service.
     */
    public void getScoreIntroduce( OnHttpResponseListener<IntroduceAssetsBean> listener,String id) {
        attachAuthHeader();
        MyDataScoreApiService service = retrofit.create(MyDataScoreApiService.class);
        Call<ResponseDataBean> call = service.getIntroduce(headers, id);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<IntroduceAssetsBean>>() {}, "getScoreIntroduce"));
    }
    /**
     * Sends the asset id, the introduce text and the photo URL list, in that order, together with
     * the form content type string. The listener is typed Object, so no particular payload shape
     * is relied on.
     */
    public void modifyScoreIntroduce(final OnHttpResponseListener<Object> listener, String assetsId, String introduce, List<String> photoUrls ) {
        attachAuthHeader();
        MyDataScoreApiService service = retrofit.create(MyDataScoreApiService.class);
        Call<ResponseDataBean<Object>> call = service.modifyIntroduce(headers, "application/x-www-form-urlencoded", assetsId, introduce, photoUrls);
        call.enqueue(buildCallback(listener, "modifyScoreIntroduce"));
    }
    /**
     * Ticket counterpart of getScoreIntroduce, returning the same IntroduceAssetsBean.
     */
    public void getTicketIntroduce( OnHttpResponseListener<IntroduceAssetsBean> listener,String id) {
        attachAuthHeader();
        MyDataTicketApiService service = retrofit.create(MyDataTicketApiService.class);
        Call<ResponseDataBean> call = service.getIntroduce(headers, id);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<IntroduceAssetsBean>>() {}, "getTicketIntroduce"));
    }
    /**
     * Unlike the score and ticket versions, the union introduce result is parsed as
     * IntroduceUnionAssetsBean, so a listener for IntroduceAssetsBean does not fit here.
     */
    public void getUnionIntroduce( OnHttpResponseListener<IntroduceUnionAssetsBean> listener,String id) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean> call = service.getIntroduce(headers, id);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<IntroduceUnionAssetsBean>>() {}, "getUnionIntroduce"));
    }
    /**
     * Same argument order as modifyScoreIntroduce (assetsId, introduce, photoUrls) but routed to
     * the union service.
     */
    public void modifyUnionIntroduce(final OnHttpResponseListener<Object> listener, String assetsId, String introduce, List<String> photoUrls) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean<Object>> call = service.modifyIntroduce(headers, "application/x-www-form-urlencoded", assetsId, introduce, photoUrls);
        call.enqueue(buildCallback(listener, "modifyUnionIntroduce"));
    }
    /**
     * Ticket counterpart of modifyScoreIntroduce with the same arguments and Object result.
     */
    public void modifyTicketIntroduce(final OnHttpResponseListener<Object> listener, String assetsId, String introduce, List<String> photoUrls) {
        attachAuthHeader();
        MyDataTicketApiService service = retrofit.create(MyDataTicketApiService.class);
        Call<ResponseDataBean<Object>> call = service.modifyIntroduce(headers, "application/x-www-form-urlencoded", assetsId, introduce, photoUrls);
        call.enqueue(buildCallback(listener, "modifyTicketIntroduce"));
    }

    /**
     * Submits an edited union asset. Its body type is the same BodyModifyUnionAssetTicket that
     * getEditUnionAssetsData2 returns, so loaded edit data can be changed and sent back through
     * this method.
     */
    public void modifyUnionAsset(final OnHttpResponseListener<String> listener, BodyModifyUnionAssetTicket bodyModifyUnionAssetTicket) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean<String>> call = service.modify(headers, bodyModifyUnionAssetTicket);
        call.enqueue(buildCallback(listener, "modifyUnionAsset"));
    }
    /**
     * Ticket and score details share MyDataDetailsBean as their result type; only the service
     * interface differs.
     */
    public void getTicketDetails( OnHttpResponseListener<MyDataDetailsBean> listener,String id) {
        attachAuthHeader();
        MyDataTicketApiService service = retrofit.create(MyDataTicketApiService.class);
        Call<ResponseDataBean> call = service.getDetails(headers, id);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<MyDataDetailsBean>>() {}, "getTicketDetails"));
    }
    /**
     * Score counterpart of getTicketDetails.
     */
    public void getScoreDetails( OnHttpResponseListener<MyDataDetailsBean> listener,String id) {
        attachAuthHeader();
        MyDataScoreApiService service = retrofit.create(MyDataScoreApiService.class);
        Call<ResponseDataBean> call = service.getDetails(headers, id);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<MyDataDetailsBean>>() {}, "getScoreDetails"));
    }
    /**
     * The four circulate methods each take only the asset id plus the form content type. Whether
     * circulation starts or stops depends only on which service method is called, never on a flag.
     */
    public void startScoreCirculate( final OnHttpResponseListener<String> listener,String id ) {
        attachAuthHeader();
        MyDataScoreApiService service = retrofit.create(MyDataScoreApiService.class);
        Call<ResponseDataBean<String>> call = service.startCirculate(headers, "application/x-www-form-urlencoded", id);
        call.enqueue(buildCallback(listener, "startScoreCirculate"));
    }
    /**
     * Stops score circulation; same arguments as startScoreCirculate.
     */
    public void stopScoreCirculate( final OnHttpResponseListener<String> listener,String id ) {
        attachAuthHeader();
        MyDataScoreApiService service = retrofit.create(MyDataScoreApiService.class);
        Call<ResponseDataBean<String>> call = service.stopCirculate(headers, "application/x-www-form-urlencoded", id);
        call.enqueue(buildCallback(listener, "stopScoreCirculate"));
    }
    /**
     * Ticket counterpart of startScoreCirculate.
     */
    public void startTicketCirculate( final OnHttpResponseListener<String> listener,String id ) {
        attachAuthHeader();
        MyDataTicketApiService service = retrofit.create(MyDataTicketApiService.class);
        Call<ResponseDataBean<String>> call = service.startCirculate(headers, "application/x-www-form-urlencoded", id);
        call.enqueue(buildCallback(listener, "startTicketCirculate"));
    }
    /**
     * Ticket counterpart of stopScoreCirculate.
     */
    public void stopTicketCirculate( final OnHttpResponseListener<String> listener,String id ) {
        attachAuthHeader();
        MyDataTicketApiService service = retrofit.create(MyDataTicketApiService.class);
        Call<ResponseDataBean<String>> call = service.stopCirculate(headers, "application/x-www-form-urlencoded", id);
        call.enqueue(buildCallback(listener, "stopTicketCirculate"));
    }
    /**
     * The status string is passed through without validation, after the id, as a form call.
     */
    public void updateScoreStatus( final OnHttpResponseListener<String> listener,String id,String status ) {
        attachAuthHeader();
        MyDataScoreApiService service = retrofit.create(MyDataScoreApiService.class);
        Call<ResponseDataBean<String>> call = service.updateStatus(headers, "application/x-www-form-urlencoded", id, status);
        call.enqueue(buildCallback(listener, "updateScoreStatus"));
    }
    /**
     * Ticket counterpart of updateScoreStatus with the same id-then-status order.
     */
    public void updateTicketStatus( final OnHttpResponseListener<String> listener,String id,String status ) {
        attachAuthHeader();
        MyDataTicketApiService service = retrofit.create(MyDataTicketApiService.class);
        Call<ResponseDataBean<String>> call = service.updateStatus(headers, "application/x-www-form-urlencoded", id, status);
        call.enqueue(buildCallback(listener, "updateTicketStatus"));
    }
    /**
     * The tag string drops the trailing 2 of the method name, a pattern every method here ending
     * in 2 shares, so trace these requests by the shorter name.
     */
    public  void modifyTicketLimitCount2( final OnHttpResponseListener<String> listener,BodyTicketLimitCount body) {
        attachAuthHeader();
        MyDataTicketApiService service = retrofit.create(MyDataTicketApiService.class);
        Call<ResponseDataBean<String>> call = service.modifyTicketLimitCount(headers , body);
        call.enqueue(buildCallback(listener, "modifyTicketLimitCount"));
    }
    /**
     * Needs no argument but the listener; the balance request carries only the headers.
     */
    public void getBalance2( final OnHttpResponseListener<BalanceDataBean> listener) {
        attachAuthHeader();
        MyDataApiService service = retrofit.create(MyDataApiService.class);
        Call<ResponseDataBean> call = service.getBalance(headers);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<BalanceDataBean>>() {}, "getBalance"));
    }
    /**
     * Fetches one balance detail by id, parsed as BalanceDetailBean.
     */
    public void getBalanceDetails2(final OnHttpResponseListener<BalanceDetailBean> listener, String id) {
        attachAuthHeader();
        MyDataApiService service = retrofit.create(MyDataApiService.class);
        Call<ResponseDataBean> call = service.getBalanceDetails(headers, id);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<BalanceDetailBean>>() {}, "getBalanceDetails"));
    }

    /**
     * The listener is typed Object, and the amount string gets no parsing or range check here, so
     * any validation has to happen before the call.
     */
    public void withdrawMoney2( final OnHttpResponseListener<Object> listener, String money) {
        attachAuthHeader();
        MyDataApiService service = retrofit.create(MyDataApiService.class);
        // money is the typed amount as plain decimal text, so no digit is lost to float rounding.
        Call<ResponseDataBean<Object>> call = service.withdrawMoney(headers, "application/x-www-form-urlencoded", money);
        call.enqueue(buildCallback(listener, "withdrawMoney"));
    }
    /**
     * Sends qrCode and useId in that order and parses the result as WriteOffAssetBean, the same
     * type getVerificationAssetInfo2 returns from the qrCode alone.
     */
    public void parseQrCode2( final OnHttpResponseListener<WriteOffAssetBean> listener, String qrCode ,String useId ) {
        attachAuthHeader();
        MyDataApiService service = retrofit.create(MyDataApiService.class);
        Call<ResponseDataBean> call = service.parseQrCode(headers, qrCode,useId);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<WriteOffAssetBean>>() {}, "parseQrCode"));
    }
    /**
     * Builds the JSON body by hand instead of handing an object to the service, so the JSON field
     * names come from RequestBean through Gson.
     */
    public void postVerificationAsset( final OnHttpResponseListener<WriteOffAssetResultBean> listener,String useId ,String assetType ,String verificationNumber  ,List<BodyOptionalCardNumber> appCustomerCardNumberVerificationDTOList  ) {
        attachAuthHeader();
        MyDataApiService service = retrofit.create(MyDataApiService.class);
        // Only useId, assetType, the verification number and the card number list are set here;
        // amount, chargeId, chainId and merchantId stay at whatever RequestBean holds by default.
        RequestBean requestBean = new RequestBean();
        requestBean.setUseId(  useId );
        requestBean.setAssetType(assetType);
        requestBean.setVerificationNum(verificationNumber);
        requestBean.setAppCustomerCardNumberVerificationDTOList(appCustomerCardNumberVerificationDTOList);
        // A new Gson with default settings is built per call, and those defaults leave null fields
        // out of the JSON.
        String json = new Gson().toJson(requestBean);
        // RequestBody.create encodes the string with the charset named in the media type, UTF-8,
        // so non-ASCII text in any field keeps its bytes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Call<ResponseDataBean> call = service.postVerificationAsset(headers, body);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<WriteOffAssetResultBean>>() {}, "postVerificationAsset"));
    }    public void postVerificationCardAsset( final OnHttpResponseListener<WriteOffAssetResultBean> listener,String useId ,String assetType ,String verificationNumber ,String amount ,String chargeId ,String  chainId,List<BodyOptionalCardNumber> appCustomerCardNumberVerificationDTOList ,String merchantId ) {
        attachAuthHeader();
        MyDataApiService service = retrofit.create(MyDataApiService.class);
        RequestBean requestBean = new RequestBean();
        requestBean.setUseId(useId);
        requestBean.setAssetType(assetType);
        requestBean.setVerificationNum(verificationNumber);
        requestBean.setAmount(amount);
        requestBean.setAppCustomerCardNumberVerificationDTOList(appCustomerCardNumberVerificationDTOList);
        requestBean.setChargeId(chargeId);
        requestBean.setChainId(chainId);
        // The chain check reads the current user from UserManager at call time, so it needs a
        // logged-in user. For a non-chain user, setMerchantId is never called and the merchantId
        // argument is ignored.
        if(UserManager.getUser().getIsChain()){
                //如果是连锁总账号，需要把商家Id也传给服务器
                requestBean.setMerchantId(merchantId);
        }
        // Serializing after the conditional means a merchantId left null is dropped from the JSON
        // by Gson's default settings.
        String json = new Gson().toJson(requestBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Call<ResponseDataBean> call = service.postVerificationCardAsset(headers, body);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<WriteOffAssetResultBean>>() {}, "postVerificationCardAsset"));
    }

    /**
     * Maps the boolean to the integer passed to the service: true sends 2 and false sends 5. The
     * integers go through unchanged, so editing them changes the request.
     */
    public void agreeUnionAssets(final OnHttpResponseListener<Object> listener, String assetsId ,boolean isAgree) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean<Object>> call = service.agree(headers, assetsId,isAgree?2:5);
        call.enqueue(buildCallback(listener, "agreeUnionAssets"));
    }
    /**
     * Deletes by asset id only, with no content type argument, and reports an Object result.
     */
    public void deleteUnionAssets(final OnHttpResponseListener<Object> listener, String assetsId ) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean<Object>> call = service.delete(headers, assetsId);
        call.enqueue(buildCallback(listener, "deleteUnionAssets"));
    }




    /**
     * The TypeToken captures the whole List<String> type, so each photo URL arrives as a plain
     * string.
     */
    public void getScorePhotos(final OnHttpResponseListener<List<String>> listener) {
        attachAuthHeader();
        MyDataScoreApiService service = retrofit.create(MyDataScoreApiService.class);
        Call<ResponseDataBean> call = service.getPhotos(headers);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<List<String>>>() {}, "getScorePhotos"));
    }





    /**
     * Takes no id; the current score details are requested with the headers alone.
     */
    public void getCurDetails2(final OnHttpResponseListener<MyCurScoreDataBean> listener) {
        attachAuthHeader();
        MyDataScoreApiService service = retrofit.create(MyDataScoreApiService.class);
        Call<ResponseDataBean> call = service.getCurDetails(headers);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<MyCurScoreDataBean>>() {}, "getCurDetails"));
    }

    //获取我的评分
    public  void getScoreList(final OnHttpResponseListener<MyDataPageListBean<MyDataScoreBean>> listener,int pageNo,int pageNum,String query) {
        attachAuthHeader();
        MyDataScoreApiService service = retrofit.create(MyDataScoreApiService.class);
        // Page number, page size and query go to getList in that order. The ticket list uses the
        // same shape, while getUnionAssetsList puts assetsType and query before the page values.
        Call<ResponseDataBean<MyDataPageListBean<MyDataScoreBean>>> call = service.getList(headers, pageNo ,pageNum, query);
        call.enqueue(buildCallback(listener, "getScoreList"));
    }
    //获取我的礼券
    public  void getTicketList(final OnHttpResponseListener<MyDataPageListBean<MyDataTicketBean>> listener,int pageNo,int pageNum,String query) {
        attachAuthHeader();
        MyDataTicketApiService service = retrofit.create(MyDataTicketApiService.class);
        // Same paging order as getScoreList but typed with MyDataTicketBean items.
        Call<ResponseDataBean<MyDataPageListBean<MyDataTicketBean>>> call = service.getList(headers, pageNo ,pageNum, query);
        call.enqueue(buildCallback(listener, "getTicketList"));
    }

    /**
     * Parameter order is assetsType, query, pageNo, pageNum, which differs from the score and
     * ticket lists; callers switching between them must reorder.
     */
    public  void getUnionAssetsList(final OnHttpResponseListener<MyDataPageListBean<UnionAssetItemBean>> listener, String assetsType,String  query,int pageNo,int pageNum) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean<MyDataPageListBean<UnionAssetItemBean>>> call = service.getList(headers, assetsType ,query,pageNo,pageNum);
        call.enqueue(buildCallback(listener, "getUnionAssetsList"));
    }

    /**
     * Loads the union asset data in the same body type modifyUnionAsset sends, parsed through a
     * TypeToken.
     */
    public  void getEditUnionAssetsData2(final OnHttpResponseListener<BodyModifyUnionAssetTicket> listener,String assetId) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean> call = service.getEditUnionAssetsData(headers, assetId);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<BodyModifyUnionAssetTicket>>() {}, "getEditUnionAssetsData"));
    }
    /**
     * Circulate details for one union asset, parsed as MyDataUnionAssetDetailsBean.
     */
    public  void getUnionAssetsCirculateDetails(final OnHttpResponseListener<MyDataUnionAssetDetailsBean> listener,String assetId) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean> call = service.getCirculateDetails(headers, assetId);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<MyDataUnionAssetDetailsBean>>() {}, "getUnionAssetsCirculateDetails"));
    }
    /**
     * Returns a single UnionMerchantBean, the same type used for each item in
     * getUnionMerchantList.
     */
    public  void getUnionSponsorMerchant2(final OnHttpResponseListener<UnionMerchantBean> listener) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean> call = service.getUnionSponsorMerchant(headers);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<UnionMerchantBean>>() {}, "getUnionSponsorMerchant"));
    }
    /**
     * Builds a query map instead of separate parameters, so only the keys actually put are sent.
     */
    public void getUnionMerchantList(final OnHttpResponseListener<BaseListData<UnionMerchantBean>> listener,  String  query,int pageNo,int pageNum) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Map<String, Object> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so either leaves the query key out of
        // the map.
        if (!TextUtils.isEmpty(query)) {
            params.put("query", query);
        }
        // The caller's pageNo is stored under the key pageNum and its pageNum under pageSize. For
        // example pageNo 1 and pageNum 20 give {pageNum=1, pageSize=20}.
        params.put("pageNum", pageNo);
        params.put("pageSize", pageNum);
        Call<ResponseDataBean<BaseListData<UnionMerchantBean>>> call = service.getUnionMerchantList(headers, params);
        call.enqueue(buildCallback(listener, "getUnionMerchantList"));
    }
    /**
     * Modify records come back as a List of UnionAssetsModifyRecordBean, with the list type held
     * in the TypeToken.
     */
    public  void getUnionAssetsModifyRecordList(final OnHttpResponseListener<List<UnionAssetsModifyRecordBean>> listener,String assetId) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean> call = service.getModifyRecordList(headers, assetId);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<List<UnionAssetsModifyRecordBean>>>() {}, "getUnionAssetsModifyRecordList"));
    }

    /**
     * Wait-circulate details for one union asset, parsed as UnionAssetsWaitCirculateBean.
     */
    public  void getUnionAssetsWaitCirculateDetails(final OnHttpResponseListener<UnionAssetsWaitCirculateBean> listener,String assetId) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean> call = service.getWaitCirculateDetails(headers, assetId);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<UnionAssetsWaitCirculateBean>>() {}, "getUnionAssetsWaitCirculateDetails"));
    }
    /**
     * isJoin true sends 1 and false sends 2, and the result is parsed as WeixinPayBean.
     */
    public void isPayUnionAsset(OnHttpResponseListener<WeixinPayBean> listener,  String assetId, boolean isJoin) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean> call = service.isPay(headers, assetId, isJoin?1:2,"");
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<WeixinPayBean>>(){},"isPayUnionAsset") );
    }
    //获取商家兑换列表
    public void getMerchantExchangeList2(final OnHttpResponseListener<List<DictInfoBean>> listener) {
        attachAuthHeader();
        MyDataTicketApiService service = retrofit.create(MyDataTicketApiService.class);
        // Returns DictInfoBean entries, the same type getWriteOffList accepts as filters, reading
        // only getId from each.
        Call<ResponseDataBean> call = service.getMerchantExchangeList(headers);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<List<DictInfoBean>>>(){}, "getMerchantExchangeList") );
    }

    //获取交易流水
    public void getCollectionBill2(final OnHttpResponseListener<List<CollectionBillBean>> listener,String startDate,String endDate) {
        attachAuthHeader();
        MyDataApiService service = retrofit.create(MyDataApiService.class);
        // startDate and endDate are passed as given, with no empty check, unlike the time filters
        // in getWriteOffList.
        Call<ResponseDataBean> call = service.getCollectionBill(headers, startDate,endDate);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<List<CollectionBillBean>>>(){}, "getCollectionBill") );
    }

    public void getLinkageInfo2(final OnHttpResponseListener<List<MyDataDetailsLinkageItemBean>> listener,String chainAssetsId) {
        attachAuthHeader();
        MyDataApiService service = retrofit.create(MyDataApiService.class);
        // The linkage service declares a typed Call, so buildCallback is used and no TypeToken is
        // built.
        Call<ResponseDataBean<List<MyDataDetailsLinkageItemBean>>> call = service.getLinkageInfo(headers, chainAssetsId);
        call.enqueue(buildCallback(listener, "getLinkageInfo") );
    }
    //获取流水的统计数据
    public void getBillStatistics2(final OnHttpResponseListener<CollectionBillStatisticsBean> listener,String publishTime) {
        attachAuthHeader();
        MyDataApiService service = retrofit.create(MyDataApiService.class);
        // The publishTime string is the only argument after the headers; the result is one
        // statistics bean.
        Call<ResponseDataBean> call = service.getBillStatistics(headers, publishTime);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<CollectionBillStatisticsBean>>() {}, "getBillStatistics") );
    }
    /**
     * Marks one message as read by id, sent as a form call with the content type string.
     */
    public  void setMsgRead2(final OnHttpResponseListener<Object> listener,String msgId) {
        attachAuthHeader();
        MsgApiService service = retrofit.create(MsgApiService.class);
        Call<ResponseDataBean<Object>> call = service.setMsgRead(headers, "application/x-www-form-urlencoded", msgId);
        call.enqueue(buildCallback(listener,"setMsgRead"));
    }
    /**
     * Marks every message read; it sends only the headers and the content type.
     */
    public  void setMsgReadAll2(final OnHttpResponseListener<Object> listener) {
        attachAuthHeader();
        MsgApiService service = retrofit.create(MsgApiService.class);
        Call<ResponseDataBean<Object>> call = service.setMsgReadAll(headers, "application/x-www-form-urlencoded");
        call.enqueue(buildCallback(listener,"setMsgReadAll"));
    }
    /**
     * The unread count is parsed into UnReadCount through a TypeToken.
     */
    public  void getUnreadCount2(final OnHttpResponseListener<UnReadCount> listener) {
        attachAuthHeader();
        MsgApiService service = retrofit.create(MsgApiService.class);
        Call<ResponseDataBean> call = service.getUnreadCount(headers);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<UnReadCount>>() {}, "getUnreadCount") );
    }

    /**
     * msgType is a boxed Integer, so a caller may pass null; it is forwarded unchanged along with
     * the two page values.
     */
    public  void getAppMsgList2(final OnHttpResponseListener<BaseListData<AppMsgBean>> listener, Integer msgType, int pageNo, int pageNum) {
        attachAuthHeader();
        MsgApiService service = retrofit.create(MsgApiService.class);
        Call<ResponseDataBean<BaseListData<AppMsgBean>>> call = service.getAppMsgList(headers, msgType, pageNo, pageNum);
        call.enqueue(buildCallback(listener,"getAppMsgList"));
    }
    /**
     * Unlike setMsgRead2, deletion sends no content type string, only the headers and the message
     * id.
     */
    public  void deleteMsg2(final OnHttpResponseListener<Object> listener, String msgId) {
        attachAuthHeader();
        MsgApiService service = retrofit.create(MsgApiService.class);
        Call<ResponseDataBean<Object>> call = service.deleteMsg(headers, msgId);
        call.enqueue(buildCallback(listener,"deleteMsg"));
    }
    /**
     * Takes the publishSuccessTag and parses PublishSuccessDataBean from the general data service.
     */
    public void getPublishAssetData2(final OnHttpResponseListener<PublishSuccessDataBean> listener, String publishSuccessTag) {
        attachAuthHeader();
        MyDataApiService service = retrofit.create(MyDataApiService.class);
        Call<ResponseDataBean> call = service.getPublishAssetData(headers, publishSuccessTag);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<PublishSuccessDataBean> >() { }, "getPublishAssetData") );
    }
    /**
     * Same tag argument as getPublishAssetData2 but routed to the union service and parsed as
     * PublishSuccessUnionDataBean.
     */
    public void getPublishUnionAssetData(final OnHttpResponseListener<PublishSuccessUnionDataBean> listener, String publishSuccessTag) {
        attachAuthHeader();
        UnionAssetApiService service = retrofit.create(UnionAssetApiService.class);
        Call<ResponseDataBean> call = service.getPublishAssetData(headers, publishSuccessTag);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<PublishSuccessUnionDataBean> >() { }, "getPublishUnionAssetData") );
    }
    /**
     * Looks up verification asset info from the qrCode alone, with the same result type as
     * parseQrCode2.
     */
    public void getVerificationAssetInfo2(OnHttpResponseListener<WriteOffAssetBean> listener,String qrCode){
        attachAuthHeader();
        MyDataApiService service=retrofit.create(MyDataApiService.class);
        Call<ResponseDataBean> call=service.getVerificationAssetInfo(headers,qrCode);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<WriteOffAssetBean>>(){},"getVerificationAssetInfo"));
    }
    /**
     * Every filter is optional; only those holding a value become keys in the map sent to the
     * service.
     */
    public void getWriteOffList(OnHttpResponseListener<List<WriteOffBean>> listener, DictInfoBean assetType, DictInfoBean type, DictInfoBean condition, String startTime, String endTime){
        attachAuthHeader();
        MyDataApiService service=retrofit.create(MyDataApiService.class);
        Map<String,Object> parameter=new HashMap<>();
        // A DictInfoBean filter counts only when it is non-null and has a non-empty id. Note that
        // condition is sent under the key useType.
        if(assetType!=null&&!TextUtils.isEmpty(assetType.getId())){
            parameter.put("assetType",assetType.getId());
        }
        if(type!=null&&!TextUtils.isEmpty(type.getId())){
            parameter.put("type",type.getId());
        }
        if(condition!=null&&!TextUtils.isEmpty(condition.getId())){
            parameter.put("useType",condition.getId());
        }
        if(!TextUtils.isEmpty(startTime)){
            parameter.put("startTime",startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            parameter.put("endTime",endTime);
        }
        // Logs the final map before the call. For example, with all three beans null, an empty
        // endTime and only startTime given, the map holds just the startTime key.
        Logger.logInfo("http.map>>>"+parameter.toString());
        Call<ResponseDataBean> call=service.getWriteOffList(headers,parameter);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<List<WriteOffBean>>>(){},"getWriteOffList"));
    }
    /**
     * Fetches one verification record by id, parsed as WriteOffMxBean.
     */
    public void verificationDetail2(OnHttpResponseListener<WriteOffMxBean> listener, String verificationId){
        attachAuthHeader();
        MyDataApiService service=retrofit.create(MyDataApiService.class);
        Call<ResponseDataBean> call=service.verificationDetail(headers,verificationId);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<WriteOffMxBean>>(){},"verificationDetail"));
    }

}
