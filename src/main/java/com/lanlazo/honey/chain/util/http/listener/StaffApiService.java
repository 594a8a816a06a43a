/*
 * Retrofit declarations for managing merchant staff. The staff list is paged and, like the role
 * lookup, scoped by merchantId. Staff can be added, updated and deleted, and a member can leave
 * the merchant. addStaff and putStaff send every field as a query parameter on POST or PUT with no
 * request body, so a null String field is omitted from the URL. deleteStaff and exitMerchant both
 * use DELETE under the same prefix. An id equal to exitMerchant therefore produces exactly
 * exitMerchant's URL.
 */
package com.lanlazo.honey.chain.util.http.listener;

import com.lanlazo.honey.chain.bean.ResponseDataBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * These paths put the version after the staff segment, under /app/merchant/staff/v1, rather than
 * under /app/v1 as the other services here do. The list and role reads return a raw
 * ResponseDataBean, and the writes return ResponseDataBean<Object>.
 */
public interface StaffApiService {

    /**
     * 获取员工列表
     *
     * @return 员工列表
     */
    @GET("/beeToken/merchant/app/merchant/staff/v1/list")
    Call<ResponseDataBean> getStaffList(@HeaderMap Map<String, String> headers,
                                        @Query("pageNum") int pageNum,
                                        @Query("pageSize") int pageSize,
                                        @Query("merchantId") String merchantId);

    /**
     * 获取员工角色
     *
     * @return 角色列表
     */
    @GET("/beeToken/merchant/app/merchant/staff/v1/role")
    Call<ResponseDataBean> getStaffRole(@HeaderMap Map<String, String> headers,
                                        @Query("merchantId") String merchantId);

    /**
     * 添加员工
     *
     * @return 操作状态
     */
    @POST("/beeToken/merchant/app/merchant/staff/v1")
    Call<ResponseDataBean<Object>> addStaff(@HeaderMap Map<String, String> headers,
                                            @Query("userName") String userName,
                                            @Query("nickName") String nickName,
                                            @Query("roleId") String roleId,
                                            @Query("merchantId") String merchantId);

    /**
     * 修改员工
     *
     * @return 操作状态
     */
    @PUT("/beeToken/merchant/app/merchant/staff/v1")
    Call<ResponseDataBean<Object>> putStaff(@HeaderMap Map<String, String> headers,
                                            @Query("id") String id,
                                            @Query("userName") String userName,
                                            @Query("nickName") String nickName,
                                            @Query("roleId") String roleId,
                                            @Query("merchantId") String merchantId);

    /**
     * 删除员工
     *
     * @return 操作状态
     */
    @DELETE("/beeToken/merchant/app/merchant/staff/v1/{id}")
    Call<ResponseDataBean<Object>> deleteStaff(@HeaderMap Map<String, String> headers,
                                               @Path(value = "id") String id);

    /**
     * 退出商家
     *
     * @return 操作状态
     */
    @DELETE("/beeToken/merchant/app/merchant/staff/v1/exitMerchant")
    Call<ResponseDataBean<Object>> exitMerchant(@HeaderMap Map<String, String> headers);
}
