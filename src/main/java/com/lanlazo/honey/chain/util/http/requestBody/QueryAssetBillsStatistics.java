/*
 * Holds the two optional text parameters of an asset bill statistics query and turns them into a
 * map.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

// 查询资产账单统计
public class QueryAssetBillsStatistics {
    public String dataType;
    public String dateType;

    /**
     * Each parameter is sent only when not empty.
     */
    public Map<String, Object> getQueryMap() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(dataType))
            map.put("dataType", dataType);
        if (!TextUtils.isEmpty(dateType))
            map.put("dateType", dateType);
        // With both fields empty the map is empty and the request carries no parameters.
        return map;
    }
}
