/*
 * Holds the result of a linkage application, with parallel asset name, type, worth and validity
 * fields for the sponsor merchant and the alliance merchant. getMyTimeDict and getOtherTimeDict
 * apply the same rules to the sponsor and alliance fields to build a localized validity text from
 * string resources through the application context. Both can return null, so callers must handle a
 * missing text.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;

import java.io.Serializable;

public class LinkageApplySuccessDataBean implements Serializable {

    private String sponsorMerchantWorth;
    private String id;
    private String allianceMerchantValidityStartTime;
    private String sponsorMerchantAssetName;
    private String allianceMerchantName;
    private String sponsorMerchantValidityEndTime;
    /**
     * Compared against "1" and "2" in getMyTimeDict, and must be non-null there. Any other value
     * falls through to the day count.
     */
    private String sponsorMerchantValidityType;
    private String sponsorMerchantValidityStartTime;
    private String allianceMerchantAssetType;
    private String allianceMerchantValidityType;
    /**
     * Read only when the validity type is neither "1" nor "2", and used only when it is above 0.
     */
    private int sponsorMerchantValidityDay;
    private String allianceMerchantWorth;
    private String allianceMerchantAssetName;
    private int allianceMerchantValidityDay;
    private String allianceMerchantValidityEndTime;
    private String sponsorMerchantAssetType;

    public String getAllianceMerchantAssetName() {
        return allianceMerchantAssetName;
    }

    public String getAllianceMerchantAssetType() {
        return allianceMerchantAssetType;
    }

    public String getAllianceMerchantName() {
        return allianceMerchantName;
    }

    public int getAllianceMerchantValidityDay() {
        return allianceMerchantValidityDay;
    }

    public String getAllianceMerchantValidityEndTime() {
        return allianceMerchantValidityEndTime;
    }

    public String getAllianceMerchantValidityStartTime() {
        return allianceMerchantValidityStartTime;
    }

    public String getAllianceMerchantValidityType() {
        return allianceMerchantValidityType;
    }

    public String getAllianceMerchantWorth() {
        return allianceMerchantWorth;
    }

    public String getId() {
        return id;
    }


    /**
     * Type "1" gives the long-term text. Type "2" formats the start and end times with every '-'
     * replaced by '.', so yyyy-MM-dd becomes yyyy.MM.dd, and both times must then be non-null. Any
     * other type uses the day count if it is positive; otherwise the method returns null.
     */
    public String getMyTimeDict() {
        if (sponsorMerchantValidityType.equals("1")) {
            return MyApp.getAppContext().getString(R.string.check_long_term);
        } else if (sponsorMerchantValidityType.equals("2")) {
            return MyApp.getAppContext().getString(R.string.validity_limit_time_2, sponsorMerchantValidityStartTime.replace("-", "."), sponsorMerchantValidityEndTime.replace("-", "."));
        } else if (sponsorMerchantValidityDay > 0) {
            return MyApp.getAppContext().getString(R.string.validity_day, sponsorMerchantValidityDay);
        } else {
            return null;
        }
    }

    /**
     * Uses the same rules as getMyTimeDict on the alliance fields. For example, type "3" with
     * allianceMerchantValidityDay 30 formats validity_day with 30, while the same type with a day
     * count of 0 returns null.
     */
    public String getOtherTimeDict() {
        if (allianceMerchantValidityType.equals("1")) {
            return MyApp.getAppContext().getString(R.string.check_long_term);
        } else if (allianceMerchantValidityType.equals("2")) {
            return MyApp.getAppContext().getString(R.string.validity_limit_time_2, allianceMerchantValidityStartTime.replace("-", "."), allianceMerchantValidityEndTime.replace("-", "."));
        } else if (allianceMerchantValidityDay > 0) {
            return MyApp.getAppContext().getString(R.string.validity_day, allianceMerchantValidityDay);
        } else {
            return null;
        }
    }

    public String getSponsorMerchantAssetName() {
        return sponsorMerchantAssetName;
    }

    public String getSponsorMerchantAssetType() {
        return sponsorMerchantAssetType;
    }

    public int getSponsorMerchantValidityDay() {
        return sponsorMerchantValidityDay;
    }

    public String getSponsorMerchantValidityEndTime() {
        return sponsorMerchantValidityEndTime;
    }

    public String getSponsorMerchantValidityStartTime() {
        return sponsorMerchantValidityStartTime;
    }

    public String getSponsorMerchantValidityType() {
        return sponsorMerchantValidityType;
    }

    public String getSponsorMerchantWorth() {
        return sponsorMerchantWorth;
    }
}
