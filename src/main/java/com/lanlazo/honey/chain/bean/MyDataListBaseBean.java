/*
 * Common base for data-asset list items, extended by the ticket and score item classes, holding
 * ids, totals, worth, status codes and validity fields. Status logic lives here: updateStatus
 * writes the code and label and sets the shop offline on pause, while isPaused, isPausedOrEnded,
 * isShopOffline and getStatusColor read the codes. The four validity fields are package-private,
 * so the subclasses read them directly in their getTimeDict methods.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class MyDataListBaseBean {

    private String id;
    private long issueTotal;
    private long usable;
    private BigDecimal worth;
    private float receiveRatio;
    private String assetId;
    private String status;
    private String statusDict;
    private String shopStatus;
    private String shopStatusDict;
    private String issueTime;
    String validityStartTime;
    String validityEndTime;
    String validityType;
    String validityTypeDict;
    private String walletId;

    // Shop status to switch to: "2" becomes "1", anything else becomes "2"
    public String getOppositeShopStatus() {
        return shopStatus.equals("2") ? "1" : "2";
    }

    /**
     * Code and label are written together; a code of "4" also sets shopStatus to "2", so
     * isShopOffline turns true, while any other code leaves shopStatus unchanged.
     */
    public void updateStatus(String status, String statusDict) {
        this.status = status;
        this.statusDict = statusDict;
        if (isPaused()) {
            shopStatus = "2";
        }
    }

    public boolean isShopOffline() {
        return shopStatus.equals("2");
    }

    public boolean isPaused() {
        return status.equals("4");
    }

    public boolean isPausedOrEnded() {
        // True only for "4" and "5"; status must be non-null.
        return status.equals("4") || status.equals("5");
    }

    public String getAssetId() {
        return assetId;
    }

    public String getId() {
        return id;
    }

    public String getIssueTime() {
        return issueTime;
    }

    public long getIssueTotal() {
        return issueTotal;
    }

    public float getReceiveRatio() {
        return receiveRatio;
    }

    public String getShopStatus() {
        return shopStatus;
    }

    public String getShopStatusDict() {
        return shopStatusDict;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDict() {
        return statusDict;
    }

    public long getUsable() {
        return usable;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    public String getValidityType() {
        return validityType;
    }

    public String getValidityTypeDict() {
        return validityTypeDict;
    }

    public String getWalletId() {
        return walletId;
    }

    public BigDecimal getWorth() {
        return worth;
    }

    public String getWorthStr() {
        // Formats worth to 2 decimals through its double value, so worth must be non-null.
        return NumberFormatUtil.formatWithDecimals(worth.doubleValue(), 2, true);
    }

    public void setShopStatus(String shopStatus) {
        this.shopStatus = shopStatus;
    }

    public int getStatusColor() {
        // "1", "2" and "4" pick their own color; any other code gets the end color.
        return status.equals("1") ? MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_waitCirculation) : (
                status.equals("2") ? MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_circulation) :
                        (status.equals("4") ? MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_pauseCirculation) :
                                MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_end)));
    }
}
