package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.http.requestBody.BodyLevel_upgradeTwo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 质量等级提升相关
 */
public interface QualityLevelApiService {
    /**
     * 获取商户等级信息
     */
    @GET("/beeToken/merchant/app/v1/merchant/apply/appGetMerchantLevel")
    Call<ResponseDataBean> getMerchantLevelInfo(@HeaderMap Map<String, String> headers);

    /**
     * 获取0级申请信息
     */
    @GET("/beeToken/merchant/app/v1/merchant/apply/appGetLvZero")
    Call<ResponseDataBean> getLevel0_ApplyInfo(@HeaderMap Map<String, String> headers);

    /**
     * 获取一级申请信息
     */
    @GET("/beeToken/merchant/app/v1/merchant/apply/appGetLvOne")
    Call<ResponseDataBean> getLevelOne_ApplyInfo(@HeaderMap Map<String, String> headers);

    /**
     * 商户升级等级
     */
    @GET("/beeToken/merchant/app/v1/merchant/apply/appApplyLevel")
    Call<ResponseDataBean<Object>> upgradeLevel(@HeaderMap Map<String, String> headers, @Query("applyLevelId") int applyLevelId);

    /**
     * 判断商户是否已升级
     */
    @GET("/beeToken/merchant/app/v1/merchant/apply/appJudgeUpgraded")
    Call<ResponseDataBean> isLevelUpgrade(@HeaderMap Map<String, String> headers, @Query("applyLevelId") int applyLevelId);

    /**
     * 查询商家等级消费总额
     */
    @GET("/beeToken/merchant/app/v1/merchant/apply/appGetLevelStatus")
    Call<ResponseDataBean> getMerchantConsumeTotal(@HeaderMap Map<String, String> headers, @Query("applyLevelId") int applyLevelId);

    /**
     * 获取验证金额
     */
    @GET("/beeToken/merchant/app/v1/merchant/apply/appGetValidationMoney")
    Call<ResponseDataBean> getValidationMoney(@HeaderMap Map<String, String> headers, @QueryMap Map<String, Object> body);

    /**
     * 上传转帐图片
     */
    @POST("/beeToken/merchant/app/v1/merchant/apply/appUploadPicture")
    Call<ResponseDataBean<Object>> uploadTransferPicture(@HeaderMap Map<String, String> headers, @Query("uploadAddress") String imagePath);

    /**
     * 提交资质信息（企业信息）
     */
    @POST("/beeToken/merchant/app/v1/merchant/apply/appIndustryCertification")
    Call<ResponseDataBean<Object>> postSubmitLevel_Tow_Info(@HeaderMap Map<String, String> headers,
                                                            @Body BodyLevel_upgradeTwo body);
}
