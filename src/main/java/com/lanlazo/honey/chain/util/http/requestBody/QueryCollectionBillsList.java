/*
 * Holds the query parameters of a collection bill list request, which are a page number and size
 * plus seven optional text filters. getQueryMap turns them into the map the request sends.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

// 查询收款账单列表
public class QueryCollectionBillsList {
    // 页码
    public int pageNum = 1;
    /**
     * Ten rows per page unless the caller changes it.
     */
    public int pageSize = 10;
    public String type;
    public String payType;
    public String queryDate;
    public String monthQuery;
    public String dayQuery;
    public String dateType;
    public String query;

    /**
     * pageNum and pageSize are always sent; the other parameters only when not empty.
     */
    public Map<String, Object> getQueryMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // TextUtils.isEmpty treats null and "" alike, so an unset or cleared filter is simply left
        // out of the map.
        if (!TextUtils.isEmpty(type))
            map.put("type", type);
        if (!TextUtils.isEmpty(payType))
            map.put("payType", payType);
        if (!TextUtils.isEmpty(queryDate))
            map.put("queryDate", queryDate);
        if (!TextUtils.isEmpty(monthQuery))
            map.put("monthQuery", monthQuery);
        if (!TextUtils.isEmpty(dayQuery))
            map.put("dayQuery", dayQuery);
        if (!TextUtils.isEmpty(dateType))
            map.put("dateType", dateType);
        if (!TextUtils.isEmpty(query))
            map.put("query", query);
        // The map is new on each call, so changing fields afterwards does not alter a map already
        // handed out.
        return map;
    }
}
