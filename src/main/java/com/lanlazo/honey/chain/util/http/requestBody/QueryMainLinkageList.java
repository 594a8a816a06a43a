package com.lanlazo.honey.chain.util.http.requestBody;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

// 查询联动列表
public class QueryMainLinkageList {
    // 页码
    public int pageNum = 1;
    public int pageSize = 10;
    public String status;
    public String qryWork;

    /**
     * pageNum and pageSize are always sent; the other parameters only when not empty.
     */
    public Map<String, Object> getQueryMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(status))
            map.put("status", status);
        if (!TextUtils.isEmpty(qryWork))
            map.put("qryWork", qryWork);
        return map;
    }
}
