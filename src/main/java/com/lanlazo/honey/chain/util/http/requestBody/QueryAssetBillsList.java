/*
 * Holds the query parameters of an asset bill list request (a page number and size, plus four
 * optional text filters) and turns them into a map through getQueryMap.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

// 查询资产账单列表
public class QueryAssetBillsList {
    // 页码
    public int pageNum = 1;
    /**
     * Ten rows per page unless the caller changes it.
     */
    public int pageSize = 10;
    public String type;
    public String useType;
    public String queryType;
    public String queryDate;

    /**
     * pageNum and pageSize are always sent; the other parameters only when not empty.
     */
    public Map<String, Object> getQueryMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // TextUtils.isEmpty treats null and "" alike, so a filter cleared to "" is left out of the
        // request instead of being sent blank.
        if (!TextUtils.isEmpty(type))
            map.put("type", type);
        if (!TextUtils.isEmpty(useType))
            map.put("useType", useType);
        if (!TextUtils.isEmpty(queryType))
            map.put("queryType", queryType);
        if (!TextUtils.isEmpty(queryDate))
            map.put("queryDate", queryDate);
        return map;
    }
}
