/*
 * Holds the query parameters of the user's linkage application list: a page number and size plus
 * three optional text filters, gathered into a map by getQueryMap.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

// 查询我的联动申请列表
public class QueryMyLinkageList {
    // 页码
    public int pageNum = 1;
    /**
     * Ten rows per page unless the caller changes it.
     */
    public int pageSize = 10;
    public String applyStatus;
    public String applyType;
    public String qryWork;

    /**
     * pageNum and pageSize are always sent; the other parameters only when not empty.
     */
    public Map<String, Object> getQueryMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // TextUtils.isEmpty treats null and "" alike, so an unset filter is not sent.
        if (!TextUtils.isEmpty(applyStatus))
            map.put("applyStatus", applyStatus);
        if (!TextUtils.isEmpty(applyType))
            map.put("applyType", applyType);
        if (!TextUtils.isEmpty(qryWork))
            map.put("qryWork", qryWork);
        return map;
    }
}
