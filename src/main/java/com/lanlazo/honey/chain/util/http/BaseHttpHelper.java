/*
 * Builds the Retrofit and OkHttp setup the HTTP helpers share, and turns server replies into
 * listener calls. Construction settles the base URL, stores a JSON Content-Type entry in the
 * headers map, and builds one Retrofit whose callbacks run on a dedicated single thread.
 * Subclasses call attachAuthHeader before each request, then wrap the listener with buildCallback
 * for typed calls or buildTypedCallback for untyped ones, which re-parses the data through a
 * TypeToken. Both report transport errors and missing bodies as onFailure(null), and in some
 * branches post refresh_login_out on EventBus when the response code is -9998.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.AppConfig;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UserBean;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.json.GsonHelper;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseHttpHelper {

    /**
     * Settled once in initRetrofit. Changing it later has no effect, because the Retrofit instance
     * is already built.
     */
    private String baseUrl;
    private Retrofit.Builder retrofitBuilder;

    /**
     * 保存 http 请求所需的公共请求头
     */
    Map<String, String> headers = new HashMap<>();

    /**
     * Reloaded from UserManager by every attachAuthHeader call, so it holds the user whose token
     * was attached last.
     */
    UserBean user;

    /**
     * Built once per helper instance. Subclasses call create on it for every request, so all
     * requests of one helper share its client, converter and callback thread.
     */
    Retrofit retrofit;

    /**
     * Package-private, so only code in this package can use it. It delegates to the URL
     * constructor with the default address.
     */
    BaseHttpHelper() {
        this("https://api.merchant.example");
    }

    BaseHttpHelper(String baseUrl) {
        this.baseUrl = baseUrl;
        // The Content-Type entry is added before initRetrofit and stays for the helper's lifetime.
        // attachAuthHeader only adds or overwrites X-Access-Token beside it.
        headers.put("Content-Type", "application/json");
        initRetrofit();
    }

    private void initRetrofit() {

        // Order matters here: the debug address replaces the constructor argument, and the system
        // property read next overrides both, so a set property wins even in debug builds.
        if (AppConfig.DEBUG) {
            //调试模式下替换为用户设置的地址
            baseUrl = UserManager.getUserIpHttp();
        }
        // Runs on this machine (tests, the start command) point every helper, WxHttpHelper
        // included, at the backend stand-in with this setting; unset, the address above stays.
        baseUrl = System.getProperty("honey.api.base", baseUrl);

        // Retrofit rejects a malformed base URL at this point. The converter uses GsonHelper's
        // Gson, the same one buildTypedCallback re-parses with. The single-thread executor
        // delivers listener calls one at a time on a background thread.
        retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createHttpClient(headers))
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getInstance().getGson()))
                .callbackExecutor(Executors.newSingleThreadExecutor());
        retrofit = retrofitBuilder.build();
    }


    public OkHttpClient createHttpClient(Map<String, String> headers) {
        OkHttpClient.Builder builder;

        // Release builds get a default client. Debug builds add a logging interceptor at BODY
        // level, which writes full request and response headers and bodies through HttpLogger.
        if (!AppConfig.DEBUG) {
            // 定制OkHttp
            builder = new OkHttpClient.Builder();
            return builder.build();
        } else {
            // 定制OkHttp，调试模式下打印请求日志
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder = new OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor);

            return builder.build();
        }
    }


    /**
     * 添加 token 请求头
     */
    void attachAuthHeader() {
        // Reads the stored user on every call, so a token that changed after login is picked up.
        // It overwrites the previous X-Access-Token in the shared map.
        user = UserManager.getUser();
        headers.put("X-Access-Token", user.getToken());
    }


    /**
     * 通用 callback builder
     *
     * @return callback
     */
    <T> Callback<ResponseDataBean> buildTypedCallback(
            final OnHttpResponseListener<T> listener, TypeToken typeToken, String TAG) {
        // typeToken is a raw TypeToken, so nothing ties it to the listener's T. It must describe
        // ResponseDataBean<T>, or the listener receives data of another type.
        return new Callback<ResponseDataBean>() {
            @Override
            public void onResponse(Call<ResponseDataBean> call, Response<ResponseDataBean> response) {
                if (listener != null) {
                    ResponseDataBean responseDataBean = response.body();
                    // Retrofit leaves the body null for non-2xx replies, so HTTP errors and empty
                    // bodies both reach the listener as onFailure(null).
                    if (responseDataBean == null) {
                        listener.onFailure(null);
                        return;
                    }
                    if (responseDataBean.isSuccess()) {
                        Logger.logError(TAG + ".no<T>.result.onSuccess=" + responseDataBean.toString());
                        // An empty-string data field cannot be parsed into the target type, so it
                        // is cleared and the untyped envelope is passed on. Only in this success
                        // case is code -9998 checked.
                        if ("".equals(responseDataBean.getData())) {
                            if (response.body().getCode() == -9998) {
                                EventBus.getDefault().post("refresh_login_out");
                            }
                            responseDataBean.clearData();
                        } else {
                            // 将空字符串字段替换为空数组/null 后再按目标类型解析
                            String objectData = GsonHelper.getInstance().toJson(responseDataBean);
                            // The rewrite is plain text matching on the compact JSON Gson writes,
                            // at any nesting depth. For example, "imgList":"" becomes "imgList":[]
                            // and can fill a list field, and "info4AndroidDTO":"" becomes null.
                            objectData = objectData.replace("\"imgList\":\"\"", "\"imgList\":[]");
                            objectData = objectData.replace("\"assetImg\":\"\"", "\"assetImg\":[]");
                            objectData = objectData.replace("\"unionShopList\":\"\"", "\"unionShopList\":[]");
                            objectData = objectData.replace("\"info4AndroidDTO\":\"\"", "\"info4AndroidDTO\":null");
                            // The whole envelope is serialized and parsed again, so the listener
                            // gets a ResponseDataBean whose data is a T instead of Gson's generic
                            // maps.
                            responseDataBean = (ResponseDataBean) GsonHelper.getInstance().fromJson(objectData, typeToken.getType());
                        }
                        listener.onSuccess(responseDataBean);
                    } else {
                        // On failure the -9998 check always runs. The data is re-parsed only when
                        // it is present and non-empty, with the same rewrites except
                        // info4AndroidDTO.
                        if (response.body().getCode() == -9998) {
                            EventBus.getDefault().post("refresh_login_out");
                        }
                        Logger.logError(TAG + ".no<T>.result.onFailure=" + responseDataBean.toString());
                        if (responseDataBean.getData() != null && !responseDataBean.getData().equals("")) {
                            String objectData = GsonHelper.getInstance().toJson(responseDataBean);
                            objectData = objectData.replace("\"imgList\":\"\"", "\"imgList\":[]");
                            objectData = objectData.replace("\"assetImg\":\"\"", "\"assetImg\":[]");
                            objectData = objectData.replace("\"unionShopList\":\"\"", "\"unionShopList\":[]");
                            responseDataBean = (ResponseDataBean) GsonHelper.getInstance().fromJson(objectData, typeToken.getType());
                        }
                        listener.onFailure(responseDataBean);
                    }
                } else {
                    // With no listener the reply is only logged, and String.valueOf keeps a null
                    // body from throwing.
                    Logger.logError(TAG + ".http.=" + String.valueOf(response.body()));
                }
            }

            @Override
            public void onFailure(Call<ResponseDataBean> call, Throwable t) {
                // Transport errors, timeouts and cancellations arrive here. The listener cannot
                // tell them from a missing body, since both give onFailure(null).
                Logger.logError(TAG + ".http.Throwable=" + t.getMessage());
                if (listener != null) {
                    listener.onFailure(null);
                }
            }
        };
    }

    /**
     * 通用 callback builder
     *
     * @return callback
     */
    <T> Callback<ResponseDataBean<T>> buildCallback(
            final OnHttpResponseListener<T> listener, String TAG) {
        // Used where the service already declares ResponseDataBean<T>, so the converter has typed
        // the data and the body is passed on with no empty-string rewrites.
        return new Callback<ResponseDataBean<T>>() {
            @Override
            public void onResponse(Call<ResponseDataBean<T>> call, Response<ResponseDataBean<T>> response) {
                if (listener != null) {
                    ResponseDataBean responseDataBean = response.body();
                    if (responseDataBean == null) {
                        listener.onFailure(null);
                        return;
                    }
                    if (responseDataBean.isSuccess()) {
                        Logger.logError(TAG + ".result.onSuccess=" + responseDataBean.toString());
                        listener.onSuccess(responseDataBean);
                    } else {
                        Logger.logError(TAG + ".result.onFailure=" + responseDataBean.toString());
                        // Unlike buildTypedCallback, this one checks for -9998 only on the failure
                        // path, after logging.
                        if (response.body().getCode() == -9998) {
                            EventBus.getDefault().post("refresh_login_out");
                        }
                        listener.onFailure(responseDataBean);
                    }
                } else {
                    Logger.logError(TAG + ".http.=" + String.valueOf(response.body()));
                }
            }

            @Override
            public void onFailure(Call<ResponseDataBean<T>> call, Throwable t) {
                Logger.logError(TAG + ".http.Throwable=" + t.getMessage());
                if (listener != null) {
                    listener.onFailure(null);
                }
            }
        };
    }

}
