/*
 * Describes one undertaking application: an id, the merchant shop's name and icon, an asset name,
 * a start time and two status pairs, each a code with its description. Two helpers test the apply
 * status code.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class UndertakesDataBean implements Serializable {
    private String applyStatus;
    private String applyStatusDict;
    private String assistAssetName;
    private String id;
    private String merchantShopIcon;
    private String merchantShopName;
    private String startTime;
    private String status;
    private String statusDict;

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getApplyStatusDict() {
        return applyStatusDict;
    }

    public String getAssistAssetName() {
        return assistAssetName;
    }

    public String getId() {
        return id;
    }

    public String getMerchantShopIcon() {
        return merchantShopIcon;
    }

    public String getMerchantShopName() {
        return merchantShopName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDict() {
        return statusDict;
    }public boolean isApplyCancel(){
        // True only for the code "4"; applyStatus must be non-null.
        if (applyStatus.equals("4")) {
            return true;
        }
        return false;
    }
    public boolean isApplyRefuseOrWait(){
        // True for the codes "1" and "3"; any other code, including "4", gives false.
        if (applyStatus.equals("1")||applyStatus.equals("3")) {
            return true;
        }
        return false;
    }


}
