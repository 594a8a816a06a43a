/*
 * Runs the two search requests of SearchApiService and delivers typed lists to the listener.
 * searchCommon builds its query as a map so that location fields can be added for one search type
 * only. searchFound sends just the type.
 */
package com.lanlazo.honey.chain.util.http;

import com.google.gson.reflect.TypeToken;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.SearchFoundBean;
import com.lanlazo.honey.chain.bean.SearchItemBean;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.listener.SearchApiService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * <p>类描述：搜索模块接口</p>
 */
public class SearchApi extends BaseHttpHelper {

    public void searchCommon(OnHttpResponseListener<List<SearchItemBean>> listener,
                             String type, String keyword, LatLng latLng) {
        attachAuthHeader();
        SearchApiService service = retrofit.create(SearchApiService.class);
        TypeToken<ResponseDataBean<List<SearchItemBean>>> responseType = new TypeToken<ResponseDataBean<List<SearchItemBean>>>() {
        };
        // Query parameters are collected in a map. "keyWork" is the key name the request carries.
        Map<String, Object> map = new HashMap<>();
        // type must not be null. It is read again by equals below, which would throw on null.
        map.put("type", type);
        map.put("keyWork", keyword);
        // 类型 "2" 时附带当前位置
        if (type.equals("2")) {
            // latLng is read only on this branch, so it may be null for other types but must be
            // set when type is "2". Latitude and longitude go into the map as boxed Doubles.
            map.put("lat", latLng.latitude);
            map.put("lng", latLng.longitude);
        }
        Call<ResponseDataBean> call = service.getSearchCommon(headers, map);
        call.enqueue(buildTypedCallback(listener, responseType, "getSearchCommon"));

    }

    /**
     * Only the type is sent; there is no keyword or location here.
     */
    public void searchFound(OnHttpResponseListener<List<SearchFoundBean>> listener, String type) {
        attachAuthHeader();
        SearchApiService service = retrofit.create(SearchApiService.class);
        TypeToken<ResponseDataBean<List<SearchFoundBean>>> responseType = new TypeToken<ResponseDataBean<List<SearchFoundBean>>>() {
        };
        Call<ResponseDataBean> call = service.getSearchFound(headers, type);
        call.enqueue(buildTypedCallback(listener, responseType, "getSearchFound"));
    }

}
