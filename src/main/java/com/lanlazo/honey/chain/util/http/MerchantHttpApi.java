/*
 * Wraps the merchant and account endpoints of two Retrofit service interfaces, UserApiService and
 * QualityLevelApiService, in asynchronous calls that report back through an
 * OnHttpResponseListener. Most methods follow one sequence: call attachAuthHeader to prepare the
 * inherited headers map, create the service proxy from the inherited retrofit instance, build the
 * request from the arguments or from a Gson-serialised bean, then enqueue the Call with a callback
 * from buildCallback or buildTypedCallback, tagged with the endpoint name. The headers field is
 * shared by every method, so attachAuthHeader has to run before any call that reads it.
 * loginBySms, loginByUser, requestPhoneCode, requestResetPasswordCode, checkResetPasswordCode and
 * resetPassword skip that step.
 */
package com.lanlazo.honey.chain.util.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.AccountBankInfo;
import com.lanlazo.honey.chain.bean.BankLimitBean;
import com.lanlazo.honey.chain.bean.BaseBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ChinaStoreBean;
import com.lanlazo.honey.chain.bean.CouponUseBean;
import com.lanlazo.honey.chain.bean.FeeDataBean;
import com.lanlazo.honey.chain.bean.FinancialBean;
import com.lanlazo.honey.chain.bean.GuideBean;
import com.lanlazo.honey.chain.bean.HomeShopBean;
import com.lanlazo.honey.chain.bean.InsuranceBean;
import com.lanlazo.honey.chain.bean.MerchantBean;
import com.lanlazo.honey.chain.bean.MerchantConsumeBean;
import com.lanlazo.honey.chain.bean.MerchantLevelBean;
import com.lanlazo.honey.chain.bean.MerchantLevelOneBean;
import com.lanlazo.honey.chain.bean.MerchantLevelZeroBean;
import com.lanlazo.honey.chain.bean.MerchantShopBean;
import com.lanlazo.honey.chain.bean.MerchantShopTypeBean;
import com.lanlazo.honey.chain.bean.MerchantValidationMoneyBean;
import com.lanlazo.honey.chain.bean.PaymentAccount2Bean;
import com.lanlazo.honey.chain.bean.PaymentAccount3Bean;
import com.lanlazo.honey.chain.bean.PaymentAccountBean;
import com.lanlazo.honey.chain.bean.PaymentAccountCredentialBean;
import com.lanlazo.honey.chain.bean.PaymentAccountDataBean;
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3;
import com.lanlazo.honey.chain.bean.PaymentAccountUpdateBean;
import com.lanlazo.honey.chain.bean.PaymentBean;
import com.lanlazo.honey.chain.bean.PermissionBean;
import com.lanlazo.honey.chain.bean.ProvinceBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.ShopCodeBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.QualityLevelApiService;
import com.lanlazo.honey.chain.util.http.listener.UserApiService;
import com.lanlazo.honey.chain.util.http.requestBody.BodyLevel_upgradeTwo;
import com.lanlazo.honey.chain.util.http.requestBody.BodyShopStoreModify;
import com.lanlazo.honey.chain.util.http.requestBody.QueryCollectionBillsList;
import com.lanlazo.honey.chain.util.http.requestBody.RequestBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Merchant and user account requests.
 */
public class MerchantHttpApi extends BaseHttpHelper {

    /**
     * Queries account credit for the store id that UserManager returns. The Call is declared with
     * the raw ResponseDataBean type, so the element type cannot be recovered from it. The
     * anonymous TypeToken subclass keeps the full ResponseDataBean<BaseBean> type at runtime,
     * which lets buildTypedCallback match the listener's BaseBean.
     */
    public void loadAccountCredit(OnHttpResponseListener<BaseBean> listener) {
        // Must come before the service call below, because that call reads the shared headers map
        // which this step prepares.
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call = service.accountCredit(headers, UserManager.getChainStoresId());
        // The string argument is the endpoint tag given to the callback. It matches the service
        // method name, as it does in every method here.
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<BaseBean>>() {
        }, "accountCredit"));
    }

    /**
     * The merchant id is an int passed straight to the service, unlike the String ids used by the
     * other merchant lookups in this class.
     */
    public void loadMerchantConsumeTotal(OnHttpResponseListener<MerchantConsumeBean> listener,int merchantId) {
        attachAuthHeader();
        QualityLevelApiService service = retrofit.create(QualityLevelApiService.class);
        Call<ResponseDataBean> call = service.getMerchantConsumeTotal(headers,merchantId);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<MerchantConsumeBean>>() {
        }, "getMerchantConsumeTotal"));
    }

    /**
     * Serialises the whole credential bean with a new default Gson instance and sends it as the
     * body. Default Gson leaves out fields whose value is null, so unset bean properties do not
     * appear in the JSON.
     */
    public void saveCredential(OnHttpResponseListener<Object> listener, PaymentAccountCredentialBean bean) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        // MediaType.parse declares the body as JSON with a UTF-8 charset. The OkHttp 3
        // RequestBody.create(MediaType, String) overload encodes the string with that charset.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.editCredential(headers, requestBody)
                .enqueue(buildCallback(listener, "editCredential"));
    }

    /**
     * Sends the entry bean unchanged as JSON. Unlike the PaymentAccountDataBeanV3 writers below,
     * it clears no fields first.
     */
    public void submitPaymentEntry(OnHttpResponseListener<Object> listener, PaymentAccountDataBean bean) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.paymentEntry(headers, requestBody)
                .enqueue(buildCallback(listener, "paymentEntry"));
    }

    /**
     * Before serialising, the id, fee and reviewStatus fields are set to null. Because default
     * Gson skips null fields, those three keys are absent from the JSON whatever the caller had
     * set. The setters run on the caller's own bean, so the caller sees those fields as null after
     * this method returns.
     */
    public void addChainShop(OnHttpResponseListener<Object> listener, PaymentAccountDataBeanV3 bean) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        bean.setId(null); // 屏蔽商户ID入参
        bean.setFee(null); // 屏蔽费率
        bean.setReviewStatus(null); // 屏蔽审核状态
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.addChainShop(headers, requestBody)
                .enqueue(buildCallback(listener, "addChainShop"));
    }

    /**
     * Sends a PaymentAccountUpdateBean as JSON with no fields cleared, which is a different bean
     * type from the V3 beans that the add and submit methods strip.
     */
    public void editPaymentEntry(OnHttpResponseListener<Object> listener, PaymentAccountUpdateBean bean) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.editEntry(headers, requestBody)
                .enqueue(buildCallback(listener, "editEntry"));
    }

    /**
     * Passes the body object itself to the service rather than a RequestBody built with Gson. The
     * Call is already typed as ResponseDataBean<Object>, so buildCallback is used and no TypeToken
     * is needed.
     */
    public void submitLevelTwoInfo(OnHttpResponseListener<Object> listener, BodyLevel_upgradeTwo param) {
        attachAuthHeader();
        QualityLevelApiService service = retrofit.create(QualityLevelApiService.class);

        Call<ResponseDataBean<Object>> call = service.postSubmitLevel_Tow_Info(headers, param);
        call.enqueue(buildCallback(listener, "postSubmitLevel_Tow_Info"));
    }

    /**
     * For a chain user the merchantId argument is written into bodyParam before sending. For any
     * other user the body goes out as the caller built it, and merchantId is ignored.
     */
    public void changeStoresInfo2(OnHttpResponseListener<Object> listener, BodyShopStoreModify bodyParam, String merchantId) {
        attachAuthHeader();
        if (UserManager.getUser().getIsChain()) {
            bodyParam.setMerchantId(merchantId);
        }
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean<Object>> call = service.changeStoresInfo(headers, bodyParam);
        call.enqueue(buildCallback(listener, "changeStoresInfo"));
    }


    /**
     * Combines the query map built by param with the store id from UserManager. The result is
     * unpacked as a paged BaseListData of CouponUseBean.
     */
    public void loadCouponUseList(OnHttpResponseListener<BaseListData<CouponUseBean>> listener, QueryCollectionBillsList param) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.couponUseList(headers, param.getQueryMap(), UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<BaseListData<CouponUseBean>>>() {
        }, "couponUseList"));
    }

    /**
     * The bind status comes back as an Integer. The same code and payCode pair is what putPayCode2
     * sends to bind.
     */
    public void checkPayCodeBind(OnHttpResponseListener<Integer> listener, String code, String payCode) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.getPayCodeIsBind(headers, code, payCode);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<Integer>>() {
        }, "getPayCodeIsBind"));
    }


    /**
     * The header is prepared here, but bankBranch takes no headers argument. Only the bank,
     * province and city names reach the request, passed as given.
     */
    public void loadBankBranches(OnHttpResponseListener<List<String>> listener, String bankName, String provinceName, String cityName) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.bankBranch(bankName, provinceName, cityName);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<List<String>>>() {
        }, "bankBranch"));
    }


    /**
     * Builds the parameters as a HashMap. bankCardUserName, bankCardNumber and
     * accountOpeningBranch are put in even when null, because HashMap accepts null values.
     */
    public void requestValidationMoney(OnHttpResponseListener<MerchantValidationMoneyBean> listener,String bankCardUserName,String bankCardNumber,String accountOpeningBranch,String applyId) {
        attachAuthHeader();
        QualityLevelApiService service = retrofit.create(QualityLevelApiService.class);

        Map<String, Object> params = new HashMap<>();
        params.put("bankCardUserName",bankCardUserName);
        params.put("bankCardNumber",bankCardNumber);
        params.put("accountOpeningBranch",accountOpeningBranch);
        // TextUtils.isEmpty is true for both null and "", so applyId is added only when it has at
        // least one character. For example, applyId "" leaves the map with three keys, while "A1"
        // gives four.
        if (!TextUtils.isEmpty(applyId )) {
            params.put("applyId",applyId);
        }
        Call<ResponseDataBean> call = service.getValidationMoney(headers,params);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<MerchantValidationMoneyBean>>() {
        }, "getValidationMoney"));
    }


    /**
     * Logs in by SMS without calling attachAuthHeader, so headers is passed as it currently
     * stands. The pwd argument is stored in the bean's code field, not a password field, next to
     * the phone and the push and social ids.
     */
    public void loginBySms(OnHttpResponseListener<UserBean> listener, String name, String pwd, String pushId, String unionId, String openId) {
        UserApiService service = retrofit.create(UserApiService.class);
        RequestBean bean = new RequestBean();
        bean.setPhone(name);
        bean.setCode(pwd);
        bean.setPushId(pushId);
        bean.setUnionId(unionId);
        bean.setOpenId(openId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.loginOfSMS(headers, requestBody)
                .enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<UserBean>>() {
                }, "loginOfSMS"));
    }


    /**
     * The merchant id and the image list are passed through to the service unchanged.
     */
    public void updateMerchantCompetencyImg2(OnHttpResponseListener<Object> listener, String merchantId, List<String> images) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean<Object>> call = service.updateMerchantCompetencyImg(headers, merchantId, images);
        call.enqueue(buildCallback(listener, "updateMerchantCompetencyImg"));
    }
    /**
     * Looks up insurance for the store id from UserManager and unpacks the data as an
     * InsuranceBean.
     */
    public void loadAccountInsurance(OnHttpResponseListener<InsuranceBean> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.accountInsurance(headers, UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<InsuranceBean>>() {
        }, "accountInsurance"));
    }

    /**
     * Sends the target level as an int. The response is untyped and goes through buildCallback.
     */
    public void upgradeLevel2(OnHttpResponseListener<Object> listener, int level) {
        attachAuthHeader();
        QualityLevelApiService service = retrofit.create(QualityLevelApiService.class);

        Call<ResponseDataBean<Object>> call = service.upgradeLevel(headers, level);
        call.enqueue(buildCallback(listener, "upgradeLevel"));
    }

    /**
     * Clears only fee and reviewStatus. The bean's id is kept, unlike in addChainShop,
     * submitMerchantRegistered, postAccountManage and putChainShop, so an existing id reaches the
     * edit endpoint.
     */
    public void editMerchantRegistered(OnHttpResponseListener<Object> listener, PaymentAccountDataBeanV3 bean) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        bean.setFee(null); // 屏蔽费率
        bean.setReviewStatus(null); // 屏蔽审核状态
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.editMerchantRegistered(headers, requestBody)
                .enqueue(buildCallback(listener, "editMerchantRegistered"));
    }
    /**
     * Uses only the query map from queryParam. Unlike loadCouponUseList, it adds no store id from
     * UserManager.
     */
    public void loadChainShopList(OnHttpResponseListener<BaseListData<ChinaStoreBean>> listener, QueryCollectionBillsList queryParam) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.getChainShopList(headers, queryParam.getQueryMap());
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<BaseListData<ChinaStoreBean>>>() {
        }, "getChainShopList"));
    }
    /**
     * Sends the password as a plain service argument to checkPassword. checkPasswordSecondary
     * instead wraps it in a JSON body for checkPassword2.
     */
    public void checkPassword2(OnHttpResponseListener<Object> listener, String pwd) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean<Object>> call = service.checkPassword(headers, pwd);
        call.enqueue(buildCallback(listener, "checkPassword"));
    }

    /**
     * The type argument is stored in the bean's phone field. setData is called only when json is
     * non-empty, so a null or "" json leaves the data field as RequestBean initialises it.
     */
    public void cacheMerchantRegistered(OnHttpResponseListener<Object> listener, String type, String json) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        RequestBean bean = new RequestBean();
        bean.setPhone(type);
        if (!TextUtils.isEmpty(json)) {
            bean.setData(json);
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.postCacheMerchantRegistered(headers, requestBody)
                .enqueue(buildCallback(listener, "postCacheMerchantRegistered"));
    }

    /**
     * Puts the ticket, old password and new password into one JSON body for the authenticated
     * changePassword endpoint.
     */
    public void changePassword(OnHttpResponseListener<Object> listener, String oldPwd, String newPwd, String ticket) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        RequestBean bean = new RequestBean();
        bean.setTicket(ticket);
        bean.setOldPassword(oldPwd);
        bean.setNewPassword(newPwd);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.changePassword(headers, requestBody)
                .enqueue(buildCallback(listener, "changePassword"));
    }
    /**
     * The store string and the image list go straight to updateShopImg with the headers.
     */
    public void updateShopImg2(OnHttpResponseListener<Object> listener, String store,  List<String> images) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean<Object>> call = service.updateShopImg(headers, store, images);
        call.enqueue(buildCallback(listener, "updateShopImg"));
    }


    /**
     * The header is prepared, but bankCity takes no arguments at all. The province list is
     * unpacked through the TypeToken.
     */
    public void loadBankCities(OnHttpResponseListener<List<ProvinceBean>> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.bankCity();
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<List<ProvinceBean>>>() {}, "bankCity"));
    }
    /**
     * Clears id, fee and reviewStatus the same way as addChainShop, then posts the bean to
     * merchantRegistered.
     */
    public void submitMerchantRegistered(OnHttpResponseListener<Object> listener, PaymentAccountDataBeanV3 bean) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        bean.setId(null); // 屏蔽商户ID入参
        bean.setFee(null); // 屏蔽费率
        bean.setReviewStatus(null); // 屏蔽审核状态
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.merchantRegistered(headers, requestBody)
                .enqueue(buildCallback(listener, "merchantRegistered"));
    }
    /**
     * Wraps the password in a RequestBean and sends it as JSON. Other RequestBean fields left
     * unset are null and are left out by default Gson.
     */
    public void checkPasswordSecondary(OnHttpResponseListener<Object> listener, String pwd) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        RequestBean bean = new RequestBean();
        bean.setPassword(pwd);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.checkPassword2(headers, requestBody)
                .enqueue(buildCallback(listener, "checkPassword2"));
    }

    /**
     * Sends the same code and payCode pair that checkPayCodeBind queries. The result is not typed.
     */
    public void putPayCode2(OnHttpResponseListener<Object> listener, String code, String payCode) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean<Object>> call = service.putPayCode(headers, code, payCode);
        call.enqueue(buildCallback(listener, "putPayCode"));
    }


    /**
     * The only method here that passes no headers argument and sends the credentials as separate
     * service arguments. The response is unpacked as a UserBean.
     */
    public void loginByUser(OnHttpResponseListener<UserBean> listener, String name, String pwd, String pushId) {
        UserApiService service = retrofit.create(UserApiService.class);
        service.loginOfUser(name, pwd, pushId)
                .enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<UserBean>>(){}, "loginOfUser"));
    }
    /**
     * Requests a count with only the headers and unpacks it as an Integer.
     */
    public void loadFinanceCount(OnHttpResponseListener<Integer> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call =service.count(headers);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<Integer>>(){}, "count"));
    }


    /**
     * Strips id, fee and reviewStatus before posting, whereas postReAccountManage keeps the id.
     */
    public void postAccountManage(OnHttpResponseListener<Object> listener, PaymentAccountDataBeanV3 bean) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        bean.setId(null); // 屏蔽商户ID入参
        bean.setFee(null); // 屏蔽费率
        bean.setReviewStatus(null); // 屏蔽审核状态
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.postAccountManage(headers, requestBody)
                .enqueue(buildCallback(listener, "postAccountManage"));
    }
    /**
     * Looks up by code without headers being passed to codeBank. The result type is PaymentBean,
     * the same as loadIdCardCode.
     */
    public void loadBankCode(OnHttpResponseListener<PaymentBean> listener, String code) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call =service.codeBank(code);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<PaymentBean>>(){}, "codeBank"));
    }
    /**
     * 验证重置密码的短信验证码
     */
    public void checkResetPasswordCode(OnHttpResponseListener<Object> listener,String phone, String code){

        // Sends the phone and SMS code without headers, because no attachAuthHeader call is made
        // here.
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean<Object>> call =service.resetPasswordCheckCode(phone,  code);
        call.enqueue(buildCallback(listener, "resetPasswordCheckCode"));

    }


    /**
     * Builds a JSON body from the phone, new password and ticket. resetPassword takes only that
     * body, with no headers argument.
     */
    public void resetPassword(OnHttpResponseListener<Object> listener, String phone,String newPwd,String ticket) {
        UserApiService service = retrofit.create(UserApiService.class);
        RequestBean bean = new RequestBean();
        bean.setPhone(phone);
        bean.setPassword(newPwd);
        bean.setTicket(ticket);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.resetPassword(requestBody)
                .enqueue(buildCallback(listener, "resetPassword"));
    }

    /**
     * Fetches deposit data into the same PaymentAccountDataBeanV3 type that putDepositInfo sends
     * back.
     */
    public void loadDepositInfo(OnHttpResponseListener<PaymentAccountDataBeanV3> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call =service.depositInfo(headers);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<PaymentAccountDataBeanV3>>(){}, "depositInfo"));
    }
    /**
     * Clears fee and reviewStatus but keeps the bean's id, in contrast to postAccountManage, which
     * nulls all three.
     */
    public void postReAccountManage(OnHttpResponseListener<Object> listener, PaymentAccountDataBeanV3 bean) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        bean.setFee(null);
        bean.setReviewStatus(null);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.postReAccountManage(headers, requestBody)
                .enqueue(buildCallback(listener, "postReAccountManage"));

    }
    /**
     * Passes only the code to codeIdCard, with no headers argument. The data is unpacked as a
     * PaymentBean.
     */
    public void loadIdCardCode(OnHttpResponseListener<PaymentBean> listener, String code) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call =service.codeIdCard(code );
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<PaymentBean>>(){}, "codeIdCard"));
    }

    /**
     * Sends the new phone and its verification code. The code is the one requested through
     * requestUpdatePhoneCode.
     */
    public void updatePhone2(OnHttpResponseListener<Object> listener, String phone,  String verifyCode) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean<Object>> call =service.updatePhone(headers, phone,verifyCode);
        call.enqueue(buildCallback(listener, "updatePhone"));
    }
    /**
     * Calls the entryDetails overload that takes only headers and unpacks the data as a
     * PaymentAccountBean. loadEntryDetailsById uses the same tag for a different result type.
     */
    public void loadEntryDetails(OnHttpResponseListener<PaymentAccountBean> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call = service.entryDetails(headers);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<PaymentAccountBean>>() {
        }, "entryDetails"));
    }
    /**
     * Nulls id, fee and reviewStatus before the put, so none of those keys is present in the JSON
     * body.
     */
    public void putChainShop(OnHttpResponseListener<Object> listener, PaymentAccountDataBeanV3 bean) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        bean.setId(null);
        bean.setFee(null);
        bean.setReviewStatus(null);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.putChainShop(headers, requestBody)
                .enqueue(buildCallback(listener, "putChainShop"));
    }
    /**
     * Passes userCode with the headers. The data is unpacked as a single String.
     */
    public void downloadCode2(OnHttpResponseListener<String> listener, String userCode) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.downloadCode(headers, userCode);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<String>>() {
        }, "downloadCode"));
    }
    /**
     * Sends the email and verification code as separate service arguments. The response is
     * untyped.
     */
    public void validateEmail(OnHttpResponseListener<Object> listener, String email, String verifyCode) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean<Object>> call = service.validEmail(headers, email, verifyCode);
        call.enqueue(buildCallback(listener, "validEmail"));
    }
    /**
     * Requests financial data scoped to the store id from UserManager.
     */
    public void loadFinancialInfo(OnHttpResponseListener<FinancialBean> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call =service.financeInfo(headers, UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<FinancialBean>>(){}, "financeInfo"));
    }
    /**
     * Serialises the bean as it is, with no fields cleared, unlike the other V3 writers in this
     * class.
     */
    public void putDepositInfo(OnHttpResponseListener<Object> listener, PaymentAccountDataBeanV3 bean) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        service.putDepositInfo(headers, requestBody)
                .enqueue(buildCallback(listener, "putDepositInfo"));
    }
    /**
     * Uses the entryDetails overload that also takes an id and unpacks the result as
     * PaymentAccount3Bean. Because both overloads share the "entryDetails" tag, the tag alone does
     * not tell the two requests apart.
     */
    public void loadEntryDetailsById(OnHttpResponseListener<PaymentAccount3Bean> listener, String id) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.entryDetails(headers, id);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<PaymentAccount3Bean>>() {
        }, "entryDetails"));
    }


    /**
     * Reads bank details with only the headers and unpacks them as AccountBankInfo.
     */
    public void loadBankInfo(OnHttpResponseListener<AccountBankInfo> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call = service.getBankInfo(headers);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<AccountBankInfo>>() {
        }, "getBankInfo"));
    }
    /**
     * Passes the id with the headers. The image details come back as a PaymentAccount2Bean.
     */
    public void loadEntryImgDetails(OnHttpResponseListener<PaymentAccount2Bean> listener,String id) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.entryImgDetails(headers,id);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<PaymentAccount2Bean>>() {
        }, "entryImgDetails"));
    }

    /**
     * Unpacks the frozen balance as a Double. This request sends no store id, unlike
     * loadWithdrawMoney.
     */
    public void loadFreezeBalance(OnHttpResponseListener<Double> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call = service.getFreezeBalance(headers);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<Double>>() {
        }, "getFreezeBalance"));
    }
    /**
     * Passes the bank name with the headers. The fee data comes back as a FeeDataBean.
     */
    public void loadFeeDetails(OnHttpResponseListener<FeeDataBean> listener,String bankName) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call =service.feeDetails(headers,bankName);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<FeeDataBean>>(){}, "feeDetails"));
    }
    /**
     * Fetches home data with only the headers.
     */
    public void loadHomeInfo(OnHttpResponseListener<HomeShopBean> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call =service.getHomeInfo(headers);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<HomeShopBean>>(){}, "getHomeInfo"));


    }public void loadAccountManage(OnHttpResponseListener<PaymentAccountDataBeanV3> listener, String merchantId) {
        // loadAccountManage passes the caller's merchantId unchanged. No chain-user override is
        // applied here, unlike loadMerchantCompetencyImg.
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call =service.getAccountManage(headers,merchantId );
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<PaymentAccountDataBeanV3>>(){}, "getAccountManage"));
    }
    /**
     * Uses the QualityLevelApiService proxy. The level-one application data is unpacked as
     * MerchantLevelOneBean.
     */
    public void loadLevelOneApplyInfo(OnHttpResponseListener<MerchantLevelOneBean> listener) {
        attachAuthHeader();
        QualityLevelApiService service = retrofit.create(QualityLevelApiService.class);

        Call<ResponseDataBean> call = service.getLevelOne_ApplyInfo(headers);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<MerchantLevelOneBean>>() {
        }, "getLevelOne_ApplyInfo"));
    }

    /**
     * Here the type goes to the service as its own argument, whereas cacheMerchantRegistered
     * carries it in the body's phone field. The data is unpacked as BaseBean.
     */
    public void loadCachedMerchantRegistered(OnHttpResponseListener<BaseBean> listener, String type){
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call =service.getCacheMerchantRegistered(headers, type);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<BaseBean>>() {
        }, "getCacheMerchantRegistered"));

    }

    /**
     * Level-zero counterpart of loadLevelOneApplyInfo. It goes through the same service with only
     * the headers.
     */
    public void loadLevelZeroApplyInfo(OnHttpResponseListener<MerchantLevelZeroBean> listener) {
        attachAuthHeader();
        QualityLevelApiService service = retrofit.create(QualityLevelApiService.class);
        Call<ResponseDataBean> call =service.getLevel0_ApplyInfo(headers);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<MerchantLevelZeroBean>>(){}, "getLevel0_ApplyInfo"));
    }
    /**
     * Fetches one chain shop by id into the PaymentAccountDataBeanV3 type that addChainShop and
     * putChainShop send.
     */
    public void loadChainShop(OnHttpResponseListener<PaymentAccountDataBeanV3> listener, String id) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.getChainShop(headers, id);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<PaymentAccountDataBeanV3>>() {
        }, "getChainShop"));
    }
    /**
     * Reads the merchant's level data from QualityLevelApiService and unpacks it as
     * MerchantLevelBean.
     */
    public void loadMerchantLevelInfo(OnHttpResponseListener<MerchantLevelBean> listener) {
        attachAuthHeader();
        QualityLevelApiService service = retrofit.create(QualityLevelApiService.class);
        Call<ResponseDataBean> call = service.getMerchantLevelInfo(headers);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<MerchantLevelBean>>() {
        }, "getMerchantLevelInfo"));
    }
    /**
     * For a chain user the merchantId argument is replaced by the store id from UserManager. For
     * example, a chain user passing "7" queries with the store id instead, while any other user
     * queries with "7".
     */
    public void loadMerchantCompetencyImg(OnHttpResponseListener<List<String>> listener, String merchantId) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        String queryId = merchantId;
        if (UserManager.getUser().getIsChain()) {
            queryId = UserManager.getChainStoresId();
        }
        Call<ResponseDataBean> call = service.getMerchantCompetencyImg(headers, queryId);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<List<String>>>() {
        }, "getMerchantCompetencyImg"));
    }
    /**
     * Unpacks the merchant list as List<MerchantBean> through the TypeToken.
     */
    public void loadMerchantList(OnHttpResponseListener<List<MerchantBean>> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.getMerchantList(headers);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<List<MerchantBean>>>() {
        }, "getMerchantList"));    }
    /**
     * Requests an SMS code without calling attachAuthHeader. getPhoneCode takes only the phone.
     */
    public void requestPhoneCode(OnHttpResponseListener<Object> listener, String phone) {

        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean<Object>> call = service.getPhoneCode(phone);
        call.enqueue(buildCallback(listener, "getPhoneCode"));
    }
    /**
     * Reads the shop type tree as a flat List of MerchantShopTypeBean at the top level.
     */
    public void loadShopTypeTree(OnHttpResponseListener<List<MerchantShopTypeBean>> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.getShopTypeTree(headers);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<List<MerchantShopTypeBean>>>() {
        }, "getShopTypeTree"));
    }
    /**
     * Passes the shop category with the headers and unpacks the data as MerchantShopBean.
     */
    public void loadShopData(OnHttpResponseListener<MerchantShopBean> listener, String shopCategory) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.getShopData(headers, shopCategory);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<MerchantShopBean>>() {
        }, "getShopData"));
    }
    /**
     * Scopes the user data request to the store id from UserManager.
     */
    public void loadUserData(OnHttpResponseListener<MerchantBean> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call =service.getUserData(headers,UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<MerchantBean>>(){}, "getUserData"));
    }
    /**
     * Sends startDate to getShopImg. The images come back as a list of strings.
     */
    public void loadShopImages(OnHttpResponseListener<List<String>> listener, String startDate) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.getShopImg(headers, startDate);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<List<String>>>() {
        }, "getShopImg"));
    }

    /**
     * Reads the permission data with only the headers.
     */
    public void loadUserPermission(OnHttpResponseListener<PermissionBean> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call =service.getUserPermission(headers);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<PermissionBean>>(){}, "getUserPermission"));
    }
    /**
     * The answer is unpacked as a Boolean for the given merchant id.
     */
    public void checkSettingMerchant(OnHttpResponseListener<Boolean> listener,String merchantId) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.isSettingMerchant(headers, merchantId);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<Boolean>>() {
        }, "isSettingMerchant"));
    }

    /**
     * Requests the withdrawable amount for the store id from UserManager and unpacks it as a
     * Double.
     */
    public void loadWithdrawMoney(OnHttpResponseListener<Double> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call =service.getWithDrawMoney(headers,UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<Double>>(){}, "getWithDrawMoney"));
    }
    /**
     * The header is prepared, but licenseInfo receives only the license id.
     */
    public void loadLicenseInfo(OnHttpResponseListener<PaymentAccountDataBeanV3> listener,String licenseId) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.licenseInfo(licenseId);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<PaymentAccountDataBeanV3>>() {
        }, "licenseInfo"));
    }
    /**
     * Reads guide data with only the headers and unpacks it as GuideBean.
     */
    public void loadGuide(OnHttpResponseListener<GuideBean> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean> call = service.guide(headers);
        call.enqueue(buildTypedCallback(listener, new TypeToken<ResponseDataBean<GuideBean>>() {
        }, "guide"));
    }
    /**
     * Requests a password-reset code without headers, like checkResetPasswordCode and
     * resetPassword.
     */
    public void requestResetPasswordCode(OnHttpResponseListener<Object> listener,String phone) {
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean<Object>> call = service.resetPasswordCode(phone);
        call.enqueue(buildCallback(listener, "resetPasswordCode"));
    }
    /**
     * The Call is already typed as ResponseDataBean<BankLimitBean>, so buildCallback is used with
     * no TypeToken. This is the only such call whose data type is not Object.
     */
    public void loadMerchantSupervise(OnHttpResponseListener<BankLimitBean> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean<BankLimitBean>> call =service.merchantSupervise(headers);
        call.enqueue(buildCallback(listener,"merchantSupervise"));
    }

    /**
     * Unlike requestPhoneCode, this code request runs attachAuthHeader and passes the headers.
     */
    public void requestUpdatePhoneCode(OnHttpResponseListener<Object> listener, String phone) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);

        Call<ResponseDataBean<Object>> call = service.updatePhoneCode(headers, phone);
        call.enqueue(buildCallback(listener, "updatePhoneCode"));
    }

    /**
     * Reads the entry status as a BaseBean with only the headers.
     */
    public void queryEntryStatus2(OnHttpResponseListener<BaseBean> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call =service.queryEntryStatus(headers);
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<BaseBean>>(){}, "queryEntryStatus"));
    }
    /**
     * Passes a form-urlencoded content type string to the service as an argument, together with
     * the image path.
     */
    public void updateShopIcon2(OnHttpResponseListener<Object> listener, String imgPath) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean<Object>> call =service.updateShopIcon(headers,"application/x-www-form-urlencoded",imgPath);
        call.enqueue(buildCallback(listener,"updateShopIcon"));
    }

    /**
     * Requests the shop code for the store id from UserManager.
     */
    public void loadShopCode(OnHttpResponseListener<ShopCodeBean> listener) {
        attachAuthHeader();
        UserApiService service = retrofit.create(UserApiService.class);
        Call<ResponseDataBean> call =service.shopCode(headers,UserManager.getChainStoresId());
        call.enqueue(buildTypedCallback(listener,new TypeToken<ResponseDataBean<ShopCodeBean>>(){}, "shopCode"));
    }
    /**
     * Sends the image string through QualityLevelApiService. The response is untyped.
     */
    public void uploadTransferPicture2(OnHttpResponseListener<Object> listener, String image) {
        attachAuthHeader();
        QualityLevelApiService service = retrofit.create(QualityLevelApiService.class);

        Call<ResponseDataBean<Object>> call = service.uploadTransferPicture(headers, image);
        call.enqueue(buildCallback(listener, "uploadTransferPicture"));
    }

}
