/*
 * Read-only payload carrying an asset id together with a value status and its dictionary text. All
 * three are set in the constructor and exposed only through getters, with no setters.
 */
package com.lanlazo.honey.chain.bean.event;

public class MainDetailsDealInfo {
    private String assetsId;
    private String valueStatus;
    private String valueStatusDict;

    public MainDetailsDealInfo(String assetsId, String valueStatus, String valueStatusDict) {
        this.assetsId = assetsId;
        this.valueStatus = valueStatus;
        this.valueStatusDict = valueStatusDict;
    }

    public String getAssetsId() {
        return assetsId;
    }

    public String getValueStatus() {
        return valueStatus;
    }

    public String getValueStatusDict() {
        return valueStatusDict;
    }
}
