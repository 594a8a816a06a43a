/*
 * Declares the Retrofit endpoints for the merchant app's account work: password and SMS login,
 * verification codes and password reset, onboarding entry forms, shop and chain-shop data,
 * fund-account management, deposits, qualification images and pay-code binding. Each method
 * returns an unexecuted Call that the caller runs with execute or enqueue. Most methods take a
 * header map for auth. The login, verification-code and password-reset calls, and the bank,
 * ID-card and licence lookups, take none. Many bodies are passed as a raw okhttp RequestBody, so
 * the caller picks the content type and serialises the payload. Most responses are untyped
 * ResponseDataBean that the caller must convert.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.BankLimitBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.http.requestBody.BodyShopStoreModify;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * In loginOfUser only the password goes into the form body, while userName and pushId are sent as
 * query parameters in the URL. For List query parameters such as imgList and competencyImgList,
 * Retrofit repeats the name for each entry, so ["a","b"] becomes imgList=a&imgList=b. The two
 * entryDetails overloads reach different paths: without orderNo it is /entry/view, with one it is
 * /entry/editDetail/{orderNo}. putChainShop and addChainShop share one path and differ only by PUT
 * versus POST. Path values marked encoded are inserted without percent-encoding.
 */
public interface UserApiService {
    /**
     * 登陆，获取口令
     * @param userName
     * @param password
     * @param pushId
     * @return
     */
    @POST("/beeToken/merchant/app/v1/login/AppLogin")
    @FormUrlEncoded
    Call<ResponseDataBean> loginOfUser(@Query("userName") String userName,
                                       @Field("password") String password,
                                       @Query("pushId") String pushId);

    /**
     * 绑定买单码
     * @param headers
     * @param qrCodeNo 二维码编号
     * @param merchantId
     * @return
     */
    @PUT("/beeToken/merchant/app/merchant/pay/code/bind")
    Call<ResponseDataBean<Object>> putPayCode(@HeaderMap Map<String, String> headers,
                                    @Query("qrCodeNo") String qrCodeNo,
                                    @Query("merchantId") String merchantId);

    /**
     * 是否有资产管理
     * @param headers
     * @param merchantId
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/fund/account/manage")
    Call<ResponseDataBean> getAccountManage(@HeaderMap Map<String, String> headers,
                                      @Query("merchantId") String merchantId);


    /**
     * 资产管理申请资料填写
     * @param headers
     * @param body 请求数据
     * @return
     */
    @POST("/beeToken/merchant/app/v1/merchant/fund/account/manage")
    Call<ResponseDataBean<Object>> postAccountManage(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 资产管理申请资料修改
     * @param headers
     * @param body
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/merchant/fund/account/manage")
    Call<ResponseDataBean> putAccountManage(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 资产管理重新申请
     * @param headers
     * @param body
     * @return
     */
    @POST("/beeToken/merchant/app/v1/merchant/fund/account/manage/reApply")
    Call<ResponseDataBean<Object>> postReAccountManage(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 保证金信息
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/fund/account/manage/deposit/info")
    Call<ResponseDataBean> depositInfo(@HeaderMap Map<String, String> headers);

    /**
     * 编辑保证金信息
     * @param headers
     * @param body
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/merchant/fund/account/manage/deposit/info")
    Call<ResponseDataBean<Object>> putDepositInfo(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 获取员工权限
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/merchant/staff/v1/permission")
    Call<ResponseDataBean> getUserPermission(@HeaderMap Map<String, String> headers);

    /**
     * 根据员工编号获取二维码
     * @param headers
     * @param staffId 员工id
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/downloadCode")
    Call<ResponseDataBean> downloadCode(@HeaderMap Map<String, String> headers,
                                      @Query("staffId") String staffId);

    /**
     * 财务信息
     * @param headers
     * @param merchantId
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/bill/financeInfo")
    Call<ResponseDataBean> financeInfo(@HeaderMap Map<String, String> headers,
                                      @Query("merchantId") String merchantId);

    /**
     * 获取可提现金额
     * @param headers
     * @param merchantId
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/withDrawMoney")
    Call<ResponseDataBean> getWithDrawMoney(@HeaderMap Map<String, String> headers,
                                      @Query("merchantId") String merchantId);

    /**
     * 获取账户信息
     * @param headers
     * @param merchantId
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/account/details")
    Call<ResponseDataBean> getUserData(@HeaderMap Map<String, String> headers,
                                      @Query("merchantId") String merchantId);

    /**
     * 获取店铺类型树
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/shopTypeTree")
    Call<ResponseDataBean> getShopTypeTree(@HeaderMap Map<String, String> headers);

    /**
     * 获取店铺信息
     * @param headers
     * @param merchantId
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/info")
    Call<ResponseDataBean> getShopData(@HeaderMap Map<String, String> headers,
                                       @Query("merchantId") String merchantId);

    /**
     * 账户授信
     * @param headers
     * @param merchantId
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/account/credit")
    Call<ResponseDataBean> accountCredit(@HeaderMap Map<String, String> headers,
                                          @Query("merchantId") String merchantId);

    /**
     * 账户保险
     * @param headers
     * @param merchantId
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/account/insurance")
    Call<ResponseDataBean> accountInsurance(@HeaderMap Map<String, String> headers,
                                         @Query("merchantId") String merchantId);

    /**
     * 获取店铺列表数据
     * @param headers
     * @param queryMap
     * @return
     */
    @GET("/beeToken/merchant/app/chain/shop/apply/v1/list")
    Call<ResponseDataBean> getChainShopList(@HeaderMap Map<String, String> headers, @QueryMap Map<String,Object> queryMap);

    /**
     * 修改连锁店铺信息
     * @param headers
     * @param body
     * @return
     */
    @PUT("/beeToken/merchant/app/chain/shop/apply/v1/")
    Call<ResponseDataBean<Object>> putChainShop(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 添加连锁店铺信息
     * @param headers
     * @param body
     * @return
     */
    @POST("/beeToken/merchant/app/chain/shop/apply/v1/")
    Call<ResponseDataBean<Object>> addChainShop(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 连锁店铺详情
     */
    @GET("/beeToken/merchant/app/chain/shop/apply/v1/{id}")
    Call<ResponseDataBean> getChainShop(@HeaderMap Map<String, String> headers, @Path("id") String id);

    /**
     * 开户行支行
     * @param provinceId
     * @param cityId
     * @param bankName
     * @return
     */
    @GET("/beeToken/merchant/common/v1/bankBranch")
    Call<ResponseDataBean> bankBranch(@Query("provinceId") String provinceId,
                                      @Query("cityId") String cityId,
                                      @Query("bankName") String bankName);

    /**
     * 获取连锁商家列表数据
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/common/v1/chain/merchant/select")
    Call<ResponseDataBean> getMerchantList(@HeaderMap Map<String, String> headers);

    /**
     * 获取银行所在城市
     * @return
     */
    @GET("/beeToken/merchant/common/v1/bankCity")
    Call<ResponseDataBean> bankCity();

    /**
     * 店铺信息修改
     * @param headers
     * @param modifyBean
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/merchant/shop/changeStoresInfo")
    Call<ResponseDataBean<Object>> changeStoresInfo(@HeaderMap Map<String, String> headers,@Body BodyShopStoreModify modifyBean);

    /**
     * 获取冻结金额
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/money/wallet/freezeBalance")
    Call<ResponseDataBean> getFreezeBalance(@HeaderMap Map<String, String> headers);

    /**
     * 发行资产
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/asset/issueAsset")
    Call<ResponseDataBean> issueAsset(@HeaderMap Map<String, String> headers);

    /**
     * 商家监管
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/supervise/merchantSupervise")
    Call<ResponseDataBean<BankLimitBean>> merchantSupervise(@HeaderMap Map<String, String> headers);

    /**
     * 获取门店店铺图片
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/shopImg")
    Call<ResponseDataBean> getShopImg(@HeaderMap Map<String, String> headers,
                                      @Query("shopId") String shopId);

    /**
     * 修改门店店铺图片
     * @param headers
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/merchant/shop/updateShopImg")
    Call<ResponseDataBean<Object>> updateShopImg(@HeaderMap Map<String, String> headers,
                                                 @Query("shopId") String shopId,
                                                 @Query("imgList") List<String> imgList);

    /**
     * 资质图片
     * @param headers
     * @param merchantId
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/merchantCompetencyImg")
    Call<ResponseDataBean> getMerchantCompetencyImg(@HeaderMap Map<String, String> headers,
                                      @Query("merchantId") String merchantId);

    /**
     * 资质图片修改
     * @param headers
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/merchant/shop/updateMerchantCompetencyImg")
    Call<ResponseDataBean<Object>> updateMerchantCompetencyImg(@HeaderMap Map<String, String> headers,
                                                 @Query("merchantId") String merchantId,
                                                 @Query("competencyImgList") List<String> competencyImgList);

    /**
     * 入驻首页
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/guide")
    Call<ResponseDataBean> guide(@HeaderMap Map<String, String> headers);

    /**
     * 获取缓存的掌柜信息
     * @param headers
     * @param phone
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/cacheMerchantRegistered")
    Call<ResponseDataBean> getCacheMerchantRegistered(@HeaderMap Map<String, String> headers,
                                      @Query("phone") String phone);

    /**
     * 缓存掌柜信息
     * @param headers
     * @param body
     * @return
     */
    @POST("/beeToken/merchant/app/v1/merchant/cacheMerchantRegistered")
    Call<ResponseDataBean<Object>> postCacheMerchantRegistered(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * 基本信息(掌柜)
     * @param headers
     * @return
     */
    @POST("/beeToken/merchant/app/v1/merchant/merchantRegistered")
    Call<ResponseDataBean<Object>> merchantRegistered(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 编辑基本信息(掌柜)
     * @param headers
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/merchant/editMerchantRegistered")
    Call<ResponseDataBean<Object>> editMerchantRegistered(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 基本信息(管家)
     * @param headers
     * @return
     */
    @POST("/beeToken/merchant/app/v1/merchant/appMerchantRegistered")
    Call<ResponseDataBean<Object>> appMerchantRegistered(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 编辑基本信息(管家)
     * @param headers
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/merchant/edit")
    Call<ResponseDataBean<Object>> merchantMerchantRegistered(@HeaderMap Map<String, String> headers,@Body RequestBody body);


    /**
     * 获取资金账户
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/entry/getFundAccount")
    Call<ResponseDataBean> getFundAccount(@HeaderMap Map<String, String> headers);

    /**
     * 获取银行卡编码
     * @param url
     * @return
     */
    @GET("/beeToken/merchant/common/v1/bank")
    Call<ResponseDataBean> codeBank(@Query("url") String url);

    /**
     *  完成登录
     * @param headers
     * @return
     */
    @POST("/beeToken/merchant/app/v1/login/sms/AppLogin")
    Call<ResponseDataBean> loginOfSMS(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 获取身份证编码
     * @param url
     * @return
     */
    @GET("/beeToken/merchant/common/v1/idCard")
    Call<ResponseDataBean> codeIdCard(@Query("url") String url);

    /**
     * 识别营业执照
     */
    @GET("/beeToken/merchant/common/v1/licenseInfo")
    Call<ResponseDataBean> licenseInfo(@Query("url") String url);

    /**
     * 提交入驻信息
     * @param headers
     * @return
     */
    @POST("/beeToken/merchant/app/v1/entry")
    Call<ResponseDataBean<Object>> paymentEntry(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 入驻详情
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/entry/detail/{merchantNo}")
    Call<ResponseDataBean> feeDetails(@HeaderMap Map<String, String> headers,@Path(value = "merchantNo",encoded = true) String merchantNo);

    /**
     * 入驻详情
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/entry/view")
    Call<ResponseDataBean> entryDetails(@HeaderMap Map<String, String> headers);

    /**
     * 入驻编辑详情
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/entry/editDetail/{orderNo}")
    Call<ResponseDataBean> entryDetails(@HeaderMap Map<String, String> headers,@Path(value = "orderNo",encoded = true) String orderNo);

    /**
     * 入驻编辑详情图片
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/entry/{orderNo}")
    Call<ResponseDataBean> entryImgDetails(@HeaderMap Map<String, String> headers,@Path(value = "orderNo",encoded = true) String orderNo);

    /**
     * 检验邮箱
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/entry/validEmail")
    Call<ResponseDataBean<Object>> validEmail(@HeaderMap Map<String, String> headers,@Query("email") String email,@Query("orderNo") String orderNo);

    /**
     * 编辑证件信息
     * @param headers
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/entry/editCredential")
    Call<ResponseDataBean<Object>> editCredential(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 编辑入驻信息
     * @param headers
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/entry/editEntry")
    Call<ResponseDataBean<Object>> editEntry(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 查询入驻状态
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/entry/queryEntryStatus")
    Call<ResponseDataBean> queryEntryStatus(@HeaderMap Map<String, String> headers);

    /**
     *  获取下载二维码
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/shopCode")
    Call<ResponseDataBean> shopCode(@HeaderMap Map<String, String> headers,
                                 @Query("merchantId") String merchantId);

    /**
     * 商家是否为连锁门店
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/isMerchantShop")
    Call<ResponseDataBean> isSettingMerchant(@HeaderMap Map<String, String> headers,
                                             @Query("merchantId") String merchantId);

    /**
     * 查询买单码是否已绑定
     * @param headers
     * @param qrCodeNo
     * @return
     */
    @GET("/beeToken/merchant/app/merchant/pay/code/isBind")
    Call<ResponseDataBean> getPayCodeIsBind(@HeaderMap Map<String, String> headers,
                                            @Query("qrCodeNo") String qrCodeNo,
                                            @Query("merchantId")String merchantId);


    /**
     * 获取门店信息
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/index")
    Call<ResponseDataBean> getHomeInfo(@HeaderMap Map<String, String> headers);

    /**
     * 设置账户隐藏状态
     * @param headers
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/merchant/account/hidden")
    @FormUrlEncoded
    Call<ResponseDataBean<String>> hiddenUserStatus(@HeaderMap Map<String, String> headers,
                                              @Header("Content-Type") String row_data,
                                              @Field("status") int status);

    /**
     * 获取bank信息
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/shop/bankInfo")
    Call<ResponseDataBean> getBankInfo(@HeaderMap Map<String, String> headers);

    /**
     * 获取登录验证码
     * @param phone
     * @return
     */
    @GET("/beeToken/merchant/app/v1/login/code")
    Call<ResponseDataBean<Object>> getPhoneCode(@Query("phone")String phone);

    /**
     * 校验重置密码验证码
     * @param phone
     * @param code
     * @return
     */
    @GET("/beeToken/merchant/app/v1/login/resetPassword/checkCode")
    Call<ResponseDataBean<Object>> resetPasswordCheckCode(@Query("phone")String phone,@Query("code")String code);

    /**
     * 获取重置密码验证码
     * @param phone
     * @return
     */
    @GET("/beeToken/merchant/app/v1/login/resetPassword/code")
    Call<ResponseDataBean<Object>> resetPasswordCode(@Query("phone")String phone);

    /**
     * 修改登录密码
     * @param headers
     * @param body
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/merchant/account/changePassword")
    Call<ResponseDataBean<Object>> changePassword(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 重置密码
     * @param body
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/login/resetPassword")
    Call<ResponseDataBean<Object>> resetPassword(@Body RequestBody body);

    /**
     * 验证登录密码
     * @param headers
     * @param password
     * @return
     */
    @GET("/beeToken/merchant/merchant/account/v1/checkPassword")
    Call<ResponseDataBean<Object>> checkPassword(@HeaderMap Map<String, String> headers,@Query("oldPassword") String password);

    /**
     * 校验密码
     * @param headers
     * @param body
     * @return
     */
    @POST("/beeToken/merchant/app/v1/merchant/checkPassword")
    Call<ResponseDataBean<Object>> checkPassword2(@HeaderMap Map<String, String> headers,@Body RequestBody body);

    /**
     * 获取优惠券
     * @param headers
     * @param params
     * @param merchantId
     * @return
     */
    @GET("/beeToken/merchant/app/customer/platform/coupon/useList")
    Call<ResponseDataBean> couponUseList(@HeaderMap Map<String, String> headers,@QueryMap Map<String, Object> params,@Query("merchantId") String merchantId);

    /**
     * 获取资产卡数量
     * @param headers
     * @return
     */
    @GET("/beeToken/merchant/asset/card/v1/count")
    Call<ResponseDataBean> count(@HeaderMap Map<String, String> headers);

    /**
     * 更改手机号发送验证码
     * @param headers
     * @param phone
     * @return
     */
    @GET("/beeToken/merchant/app/v1/merchant/updatePhoneCode")
    Call<ResponseDataBean<Object>> updatePhoneCode(@HeaderMap Map<String, String> headers,@Query("phone") String phone);


    /**
     * 更改手机号
     * @param headers
     * @param phone
     * @param code
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/merchant/updatePhone")
    Call<ResponseDataBean<Object>> updatePhone(@HeaderMap Map<String, String> headers,@Query("phone") String phone,@Query("code") String code);

    /**
     * 修改店铺头像
     * @param headers
     * @return
     */
    @PUT("/beeToken/merchant/app/v1/merchant/account/shopIcon")
    @FormUrlEncoded
    Call<ResponseDataBean<Object>> updateShopIcon(@HeaderMap Map<String, String> headers,
                                                  @Header("Content-Type") String row_data,
                                                  @Field("shopIcon") String shopIcon);
}
