/*
 * Static helpers for shared lookup data (areas, app dictionaries and industry categories) that
 * borrow a caller-supplied BaseHttpHelper instead of extending it. Each method calls the helper's
 * attachAuthHeader, builds PublicApiService from helper.retrofit, and passes helper.headers to the
 * call. Results are delivered through helper.buildTypedCallback, so the helper's header state is
 * shared with any other request it makes. All three results are lists, and their types are carried
 * by a TypeToken because the Call itself is raw.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.bean.AreaBean;
import com.lanlazo.honey.chain.bean.DictTypeBean;
import com.lanlazo.honey.chain.bean.IndustryTypeBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.PublicApiService;

import java.util.List;

import retrofit2.Call;

/**
 * <p>类描述：基础网络接口</p>
 */
public class PublicDataApi {
    /**
     * 获取地区信息
     */
    public static void queryArea(BaseHttpHelper helper, OnHttpResponseListener<List<AreaBean>> listener, String value,
                                 String type) {
        // This runs before helper.headers is read at the service call, so the headers sent reflect
        // this step. helper must not be null, since its members are read directly.
        helper.attachAuthHeader();
        // 请求服务
        PublicApiService service = helper.retrofit.create(PublicApiService.class);
        // 请求类型
        TypeToken<ResponseDataBean<List<AreaBean>>> responseType = new TypeToken<ResponseDataBean<List<AreaBean>>>() {
        };
        // value and type are forwarded in that order, with no checks here.
        Call<ResponseDataBean> call = service.getArea(helper.headers, value, type);
        // 异步请求接口
        call.enqueue(helper.buildTypedCallback(listener, responseType, "getArea"));
    }

    /**
     * 获取应用字典
     */
    public static void queryAppDict(BaseHttpHelper helper, OnHttpResponseListener<List<DictTypeBean>> listener, String... value) {
        helper.attachAuthHeader();
        // 请求服务
        PublicApiService service = helper.retrofit.create(PublicApiService.class);
        // 请求类型
        TypeToken<ResponseDataBean<List<DictTypeBean>>> responseType = new TypeToken<ResponseDataBean<List<DictTypeBean>>>() {
        };
        // The varargs reach getAppDict as one String array. Calling with no values passes an empty
        // array, not null.
        Call<ResponseDataBean> call = service.getAppDict(helper.headers, value);
        // 异步请求接口
        call.enqueue(helper.buildTypedCallback(listener, responseType, "getAppDict"));
    }

    /**
     * 获取行业分类
     */
    public static void queryMcc(BaseHttpHelper helper, OnHttpResponseListener<List<IndustryTypeBean>> listener, String value,
                                String value2) {
        helper.attachAuthHeader();
        // 请求服务
        PublicApiService service = helper.retrofit.create(PublicApiService.class);
        // 请求类型
        TypeToken<ResponseDataBean<List<IndustryTypeBean>>> responseType = new TypeToken<ResponseDataBean<List<IndustryTypeBean>>>() {
        };
        // value and value2 are forwarded unchanged in that order.
        Call<ResponseDataBean> call = service.getMcc(helper.headers, value, value2);
        // 异步请求接口
        call.enqueue(helper.buildTypedCallback(listener, responseType, "getMcc"));
    }

}
