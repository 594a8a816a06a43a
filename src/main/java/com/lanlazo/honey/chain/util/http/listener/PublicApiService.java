/*
 * Retrofit declarations for shared lookups and uploads. MCC categories are queried by merchant
 * type and category, and areas by level and parent code. Images are uploaded as multipart parts,
 * either one file, a list of files or a watermarked file. Dictionary fields can be fetched for
 * several types at once. uploadFile and watermarkUploadFile take no header map, so they carry no
 * per-call headers.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.ResponseDataBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * getAppDict repeats the dictType query key once for each array element, so two types become
 * dictType=a&dictType=b. A null String query value is left out of the URL entirely.
 */
public interface PublicApiService {

    /**
     * 获取商户类别（MCC）信息
     */
    @GET("/beeToken/merchant/app/v1/entry/hlb/mcc")
    Call<ResponseDataBean> getMcc(@HeaderMap Map<String, String> headers, @Query("merchantType") String merchantType, @Query("merchantCategory") String merchantCategory);

    /**
     * 获取地区信息
     */
    @GET("/beeToken/merchant/app/v1/entry/hlb/area")
    Call<ResponseDataBean> getArea(@HeaderMap Map<String, String> headers, @Query("level") String level, @Query("parentCode") String parentCode);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/beeToken/merchant/common/v1/uploadFile")
    Call<ResponseDataBean> uploadFile(@Part MultipartBody.Part file);

    /**
     * 批量上传图片
     */
    @Multipart
    @POST("/beeToken/merchant/common/v1/batchUploadFile")
    Call<ResponseDataBean> batchUploadFile(@HeaderMap Map<String, String> headers, @Part List<MultipartBody.Part> files);

    /**
     * 上传带水印的图片
     */
    @Multipart
    @POST("/beeToken/merchant/common/v1/watermarkUploadFile")
    Call<ResponseDataBean> watermarkUploadFile(@Part MultipartBody.Part file);

    /**
     * 获取商家编辑资料字段
     */
    @GET("/beeToken/merchant/common/v1/appDict")
    Call<ResponseDataBean> getAppDict(@HeaderMap Map<String, String> headers, @Query("dictType") String[] dictTypes);
}
