/*
 * Declares Retrofit endpoints for merchant messages: a paged list filtered by type, the unread
 * count, deleting one message, and marking one or all as read. getAppMsgList takes type as a
 * nullable Integer, so passing null omits the filter. pageNum and pageSize are primitives and are
 * always sent.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.AppMsgBean;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MsgApiService {

    /**
     * 消息列表
     */
    @GET("/beeToken/merchant/app/v1/merchant/information/AppListForAndroid")
    Call<ResponseDataBean<BaseListData<AppMsgBean>>> getAppMsgList(@HeaderMap Map<String, String> headers,
                                                                      @Query("type")Integer type,
                                                                      @Query("pageNum")int pageNum,@Query("pageSize") int pageSize );

    /**
     * 查询未读消息数量
     */
    @GET("/beeToken/merchant/app/v1/merchant/information/unreadInformation")
    Call<ResponseDataBean> getUnreadCount(@HeaderMap Map<String, String> headers);

    /**
     * 删除消息
     */
    @DELETE("/beeToken/merchant/app/v1/merchant/information/{informationId}")
    Call<ResponseDataBean<Object>> deleteMsg(@HeaderMap Map<String,String> headers,
                                   @Path(value = "informationId", encoded = true) String informationId);

    /**
     * 根据id标为已读消息
     */
    @PUT("/beeToken/merchant/app/v1/merchant/information/read")
    @FormUrlEncoded
    Call<ResponseDataBean<Object>> setMsgRead(@HeaderMap Map<String,String> headers,
                                                    @Header("Content-Type") String contentType,
                                                    @Field("id") String id);

    /**
     * 标为全部已读消息
     */
    @PUT("/beeToken/merchant/app/v1/merchant/information/readAll")
    Call<ResponseDataBean<Object>> setMsgReadAll(@HeaderMap Map<String,String> headers,
                                              @Header("Content-Type") String contentType);
 
}
