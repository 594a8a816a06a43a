/*
 * Per-period asset flow statistics: counts for flow in, recycle, flow out and surplus, with float
 * ratios for some of them.
 */
package com.lanlazo.honey.chain.bean;

/**
 * 蜜蜂资产流转统计
 */
public class BeeAssetCirculateStatisticsDTO {
    //时间
    private String endTime;
    //流转入
    private int circulate;
    //流转入比例
    private float circulateRatio;
    //回收数量
    private int recycle;
    //回收数量
    private int recycleCount;
    //回收比例
    private float recycleRatio;
    //流转出
    private int outflow;

    /**
     * surplus and surplusRatio have no source comments. getInstance sets surplusRatio, while
     * surplus stays at zero.
     */
    private int surplus;

    private float surplusRatio;

    public int getCirculate() {
        return circulate;
    }

    public float getCirculateRatio() {
        return circulateRatio;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * An instance method that builds and returns a separate object and leaves this one unchanged.
     * The result has ratios 0.2, 0.6 and 0.2, which add up to 1.0, every count at 0 and endTime
     * null.
     */
    public BeeAssetCirculateStatisticsDTO getInstance() {
        BeeAssetCirculateStatisticsDTO dto = new BeeAssetCirculateStatisticsDTO();
        dto.circulateRatio = 0.2f;
        dto.recycleRatio = 0.6f;
        dto.surplusRatio = 0.2f;
        return dto;
    }

    public int getOutflow() {
        return outflow;
    }

    public int getRecycle() {
        return recycle;
    }

    public int getRecycleCount() {
        return recycleCount;
    }

    public float getRecycleRatio() {
        return recycleRatio;
    }

    public int getSurplus() {
        return surplus;
    }

    public float getSurplusRatio() {
        return surplusRatio;
    }
}
