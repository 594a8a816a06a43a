/*
 * Sends the login request that trades a code and a push id for a UserBean, through a Retrofit
 * interface declared inline. It reuses BaseHttpHelper's Retrofit setup and buildTypedCallback but
 * never calls attachAuthHeader. getInstance hands out one shared instance.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class WxHttpHelper extends BaseHttpHelper {

    public static WxHttpHelper instance;

    /**
     * Every path begins with a slash, so Retrofit resolves it against the host root and drops any
     * path in the base URL. The two GET methods return Call<Object>, which leaves their JSON
     * untyped.
     */
    public interface WxLoginApiService {
        @POST("/beeToken/merchant/app/v1/login/wxLogin")
        Call<ResponseDataBean> wxLogin(@Query("code") String code, @Query("pushId") String pushId);

        @GET("/sns/oauth2/access_token")
        Call<Object> getAccessToken(@Query("appid") String appid,
                                           @Query("secret") String secret,
                                           @Query("code") String code,
                                           @Query("grant_type") String grant_type);

        @GET("/sns/userinfo")
        Call<Object> getWxData(@Query("access_token") String token, @Query("openid") String openid);

    }

    public WxHttpHelper(String baseUrl) {
        super(baseUrl);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. baseUrl is used only
     * by that first call, and later calls return the existing helper whatever URL they pass.
     */
    public synchronized static WxHttpHelper getInstance(String baseUrl) {

        if (instance == null) {
            instance = new WxHttpHelper(baseUrl);
        }

        return instance;
    }

    //登录
    public void loginWithWx(final OnHttpResponseListener<UserBean> listener, String code, String pushId) {
        // No token is attached and wxLogin takes no headers argument, so the login sends only its
        // query parameters. The reply is re-parsed as UserBean, and the tag getWxData only labels
        // log lines.
        WxLoginApiService httpService = retrofit.create(WxLoginApiService.class);
        Call<ResponseDataBean> call = httpService.wxLogin(code, pushId);
        Callback<ResponseDataBean> callback = buildTypedCallback(listener, new TypeToken<ResponseDataBean<UserBean>>() {
        }, "getWxData");
        call.enqueue(callback);
    }



}
