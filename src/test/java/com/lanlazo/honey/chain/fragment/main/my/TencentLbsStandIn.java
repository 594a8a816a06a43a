/*
 * Robolectric shadows that answer TencentSearch and TencentLocationManager locally, using static
 * data that tests fill before opening a screen. Each answer is posted to a Handler, so listeners
 * run on a later looper turn, never inside the call itself; tests have to idle the looper to see
 * results. The lists are static and shared by every test in the JVM, so reset() has to run between
 * tests. HERE is fixed.
 */
package com.lanlazo.honey.chain.fragment.main.my;

import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.map.tools.net.http.HttpResponseListener;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Tencent's location and place search (both call Tencent's servers): a single fix
 * answers with {@link #HERE}, the nearby search with {@link #nearby}, the keyword suggestions with
 * {@link #suggestions}. Use with
 * {@code @Config(shadows = {TencentLbsStandIn.Search.class, TencentLbsStandIn.Locator.class},
 * instrumentedPackages = {"com.tencent.lbssearch", "com.tencent.map.geolocation"})}.
 */
public final class TencentLbsStandIn {

    /**
     * Every single location fix reports this latitude and longitude.
     */
    public static final LatLng HERE = new LatLng(30.27, 120.15);
    /**
     * Filled by tests before a search runs. Each search copies the list at call time.
     */
    public static final List<Poi> nearby = new ArrayList<>();
    public static final List<SuggestionResultObject.SuggestionData> suggestions = new ArrayList<>();

    private TencentLbsStandIn() {
    }

    public static void reset() {
        nearby.clear();
        suggestions.clear();
    }

    public static Poi poi(String title, String address, double lat, double lng) {
        Poi poi = new Poi();
        poi.title = title;
        poi.address = address;
        poi.latLng = new LatLng(lat, lng);
        return poi;
    }

    /**
     * Builds one keyword-search entry with a title, an address and a position.
     */
    public static SuggestionResultObject.SuggestionData suggestion(String title, String address, double lat, double lng) {
        SuggestionResultObject.SuggestionData data = new SuggestionResultObject.SuggestionData();
        data.title = title;
        data.address = address;
        data.latLng = new LatLng(lat, lng);
        return data;
    }

    @Implements(TencentSearch.class)
    public static class Search {

        @Implementation
        @SuppressWarnings({"rawtypes", "unchecked"})
        protected void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
            Geo2AddressResultObject answer = new Geo2AddressResultObject();
            answer.result = new Geo2AddressResultObject.ReverseAddressResult();
            answer.result.pois = new ArrayList<>(nearby);
            answer.result.ad_info = new AdInfo();
            answer.result.ad_info.city = "杭州市";
            // Posting to the main looper delivers status 0 after the call has returned.
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(0, answer));
        }

        @Implementation
        @SuppressWarnings({"rawtypes", "unchecked"})
        protected void suggestion(SuggestionParam param, HttpResponseListener listener) {
            SuggestionResultObject answer = new SuggestionResultObject();
            // The keyword is ignored, so every query gets the same suggestion list.
            answer.data = new ArrayList<>(suggestions);
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(0, answer));
        }
    }

    @Implements(TencentLocationManager.class)
    public static class Locator {

        @Implementation
        protected int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
            // A dynamic proxy implements the TencentLocation interface. Only latitude and
            // longitude carry data; every other method gets zero() for its return type.
            TencentLocation fix = (TencentLocation) Proxy.newProxyInstance(TencentLocation.class.getClassLoader(),
                    new Class<?>[]{TencentLocation.class}, (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "getLatitude":
                                return HERE.latitude;
                            case "getLongitude":
                                return HERE.longitude;
                            default:
                                return zero(method.getReturnType());
                        }
                    });
            // The fix is delivered with ERROR_OK on the looper the caller passed in. The method
            // itself returns 0.
            new Handler(looper).post(() -> listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "ok"));
            return 0;
        }
    }

    /**
     * A proxy handler that returns null for a primitive return type makes the proxy throw
     * NullPointerException. This method therefore returns a boxed zero for each primitive type,
     * and null only for object types and void.
     */
    private static Object zero(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == double.class) return 0d;
        if (type == float.class) return 0f;
        if (type == long.class) return 0L;
        if (type == int.class) return 0;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        if (type == char.class) return (char) 0;
        return null;
    }
}
