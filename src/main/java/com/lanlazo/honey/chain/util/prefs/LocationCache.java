/*
 * Singleton over the "default_info" preferences file that holds three values as JSON: recent
 * search terms, the last map coordinate and a list of sponsor merchants. Readers parse the stored
 * JSON with GsonHelper and fall back to an empty JSON array or an empty string when nothing is
 * saved. Writers remove the key when there is nothing to store. All the statics go through
 * getInstance, whose first call needs MyApp's context to be available.
 */
package com.lanlazo.honey.chain.util.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.SearchFoundBean;
import com.lanlazo.honey.chain.bean.UnionMerchantBean;
import com.lanlazo.honey.chain.util.json.GsonHelper;

import java.util.List;

/**
 * Field checked twice, with a lock taken only when it is still null; it is not volatile.
 */
public class LocationCache extends PreferenceEditor {
    private static LocationCache instance;

    private LocationCache(Context context) {
        this.preferences = context.getSharedPreferences("default_info",
                Context.MODE_PRIVATE);
    }

    public static LocationCache getInstance() {
        if (instance == null) {
            synchronized (LocationCache.class) {
                if (instance == null) {
                    instance = new LocationCache(MyApp.getAppContext());
                }
            }
        }
        return instance;
    }

    /**
     * remove() uses SearchFoundBean's equals, so an entry that equals the new bean (id -1) is
     * dropped before the new one is appended; the newest term ends up last and the whole list is
     * written back.
     */
    public static List<SearchFoundBean> addLocalSearch(String term) {
        List<SearchFoundBean> searchFoundBeans = getLocalSearch();
        SearchFoundBean searchFoundBean = new SearchFoundBean(-1, term);
        searchFoundBeans.remove(searchFoundBean);
        searchFoundBeans.add(searchFoundBean);
        saveLocalSearch(searchFoundBeans);
        return searchFoundBeans;
    }

    /**
     * With nothing saved the default "[]" parses to an empty list, which addLocalSearch then
     * appends to.
     */
    public static List<SearchFoundBean> getLocalSearch() {
        String data = (String) LocationCache.getInstance().getValue("local_data",
                "[]");
        return GsonHelper.getInstance().fromJson(data,
                new TypeToken<List<SearchFoundBean>>() {}.getType());
    }

    public static void saveLocalSearch(List<SearchFoundBean> searchFoundBeans) {
        // An empty list removes the key instead of writing "[]", so later reads fall back to the
        // default.
        if (searchFoundBeans == null || searchFoundBeans.size() == 0) {
            LocationCache.getInstance().remove("local_data");
        } else {
            LocationCache.getInstance().putValue("local_data", GsonHelper.getInstance().toJson(
                    searchFoundBeans));
        }
    }

    public static LatLng getLatLng() {
        String data = (String) LocationCache.getInstance().getValue("latLng_data",
                "");
        // An empty string means no coordinate was saved, and callers receive null.
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            return GsonHelper.getInstance().fromJson(data, LatLng.class);
        }
    }

    public static void saveLatLng(LatLng latLng) {
        if (latLng == null) {
            LocationCache.getInstance().remove("latLng_data");
        } else {
            LocationCache.getInstance().putValue("latLng_data", GsonHelper.getInstance().toJson(
                    latLng));
        }
    }

    public static List<UnionMerchantBean> getSponsorMerchants() {
        String data = (String) LocationCache.getInstance().getValue(
                "sponsor_merchant_data", "[]");
        return GsonHelper.getInstance().fromJson(data,
                new TypeToken<List<UnionMerchantBean>>() {}.getType());
    }

    /**
     * The bean is removed first so it appears only once; when isFirst is false it is only removed,
     * and the shortened list is still saved.
     */
    public static List<UnionMerchantBean> saveSponsorMerchant(UnionMerchantBean bean,
            boolean isFirst) {
        List<UnionMerchantBean> merchantBeans = getSponsorMerchants();
        merchantBeans.remove(bean);
        if (isFirst) {
            merchantBeans.add(0, bean);
        }
        limitSponsorMerchants(merchantBeans);
        return merchantBeans;
    }

    /**
     * Keeps at most ten entries by dropping index 10 until the size is 10: with ten saved entries,
     * inserting one at index 0 gives 11, and the oldest, now at index 10, is dropped.
     */
    private static void limitSponsorMerchants(List<UnionMerchantBean> list) {
        if (list == null || list.size() == 0) {
            LocationCache.getInstance().remove("sponsor_merchant_data");
        } else {
            if (list != null) {
                while (list.size() > 10) {
                    list.remove(10);
                }
            }
            LocationCache.getInstance().putValue("sponsor_merchant_data",
                    GsonHelper.getInstance().toJson(list));
        }
    }

}
