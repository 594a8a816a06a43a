/*
 * Carries a ticket asset's per-user purchase limit and turns it into a display sentence.
 * setLimitDict builds that sentence from userLimitType and the trimmed userLimitCount, so both
 * setters must run before it. getLimitDict returns null until setLimitDict has been called.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.io.Serializable;

public class BodyTicketLimitCount implements Serializable {

    private String assetId;
    private String userLimitType;
    // 用户限购额度
    private String userLimitCount;

    // 限购字典
    private String limitDict;

    public String getAssetId() {
        return assetId;
    }

    public String getLimitDict() {
        return limitDict;
    }

    /**
     * Trims the raw count through NumberFormatUtil on every call, and the stored string itself is
     * never changed.
     */
    public String getUserLimitCount() {
        return NumberFormatUtil.trimTrailingZeros(userLimitCount);
    }

    public String getUserLimitType() {
        return userLimitType;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * Type "1" takes the item_null string, and types "2" and "3" join a total or per-day prefix,
     * the count and the unit. Any other type leaves limitDict as it was, and a null type throws
     * NullPointerException from the switch.
     */
    public void setLimitDict() {
        switch (userLimitType) {
            case "1":
                limitDict = MyApp.getAppContext().getString(R.string.item_null);
                break;
            case "2":
                limitDict = MyApp.getAppContext().getString(R.string.ticket_everybody_receive_total) +
                        getUserLimitCount() + MyApp.getAppContext().getString(R.string.ticket_unit);
                break;
            case "3":
                limitDict = MyApp.getAppContext().getString(R.string.ticket_everybody_receive_day) +
                        getUserLimitCount() + MyApp.getAppContext().getString(R.string.ticket_unit);
                break;
        }
    }

    public void setUserLimitCount(String userLimitCount) {
        this.userLimitCount = userLimitCount;
    }

    public void setUserLimitType(String userLimitType) {
        this.userLimitType = userLimitType;
    }
}
