/*
 * Holds circulation statistics for one ticket asset: issue, outflow, recycle and surplus counts,
 * three ratios, worth and status. The nested statistics object is kept in an untyped field and
 * turned into a BeeAssetCirculateStatisticsDTO on first read, by using GsonHelper to serialize it
 * and parse it again. isAllRatioZero and getAssetWorthStr derive display values from the
 * BigDecimal fields.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.json.GsonHelper;

import java.math.BigDecimal;

public class ActiveStatisticsTicketDetailsBean {
    private BigDecimal assetWorth;
    private long circulate;
    private long issueTotal;
    private long issuedCount;
    private String name;
    private long outflow;
    private long outflowCount;
    private long recycle;
    private long recycleCount;
    private String shopId;
    private String statisticsDate;
    private String status;
    private long surplus;
    private BigDecimal surplusRatio;
    private BigDecimal unusedRatio;
    private BigDecimal useRatio;
    private Object beeAssetCirculateStatisticsDTO;
    private String assetId;
    private String statusDict;

    /**
     * Each ratio's double value is compared with 0, so a value with scale, such as 0.00, still
     * counts as zero. All three ratios must be non-null, or a NullPointerException is thrown.
     */
    public boolean isAllRatioZero() {
        return useRatio.doubleValue()==0
                && unusedRatio.doubleValue()==0
                && surplusRatio.doubleValue()==0;
    }

    public String getAssetId() {
        return assetId;
    }

    /**
     * Returns two-decimal text with no thousands separators; a null assetWorth throws.
     */
    public String getAssetWorthStr() {
        return NumberFormatUtil.formatWithDecimals(assetWorth.doubleValue(), 2, false);
    }

    /**
     * A null field, or one equal to an empty string, yields a fresh empty DTO that is not stored,
     * so each such call returns a new object and changes made to it are lost.
     */
    public BeeAssetCirculateStatisticsDTO getBeeAssetCirculateStatisticsDTO() {

        if (beeAssetCirculateStatisticsDTO == null || beeAssetCirculateStatisticsDTO.equals("")) {
            return new BeeAssetCirculateStatisticsDTO();
        }
        // Parsed JSON arrives as a generic map; convert it into the DTO type.
        if (!(beeAssetCirculateStatisticsDTO instanceof BeeAssetCirculateStatisticsDTO)) {
            // The converted DTO is written back into the field, so on later calls the instanceof
            // check passes and the same instance is returned without converting again.
            beeAssetCirculateStatisticsDTO =  GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson(beeAssetCirculateStatisticsDTO), BeeAssetCirculateStatisticsDTO.class);
        }
        return (BeeAssetCirculateStatisticsDTO) beeAssetCirculateStatisticsDTO;
    }

    public long getCirculate() {
        return circulate;
    }

    public long getIssueTotal() {
        return issueTotal;
    }

    public long getIssuedCount() {
        return issuedCount;
    }

    public String getName() {
        return name;
    }

    public long getOutflow() {
        return outflow;
    }

    public long getOutflowCount() {
        return outflowCount;
    }

    public long getRecycle() {
        return recycle;
    }

    public long getRecycleCount() {
        return recycleCount;
    }

    public String getShopId() {
        return shopId;
    }

    public String getStatisticsDate() {
        return statisticsDate;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDict() {
        return statusDict;
    }

    public long getSurplus() {
        return surplus;
    }

    public BigDecimal getSurplusRatio() {
        return surplusRatio;
    }

    public BigDecimal getUnusedRatio() {
        return unusedRatio;
    }

    public BigDecimal getUseRatio() {
        return useRatio;
    }
}
