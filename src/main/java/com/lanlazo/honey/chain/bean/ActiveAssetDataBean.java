/*
 * Holds an asset's name, status code, status label and worth; getWorthStr is the only getter that
 * formats a value.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class ActiveAssetDataBean {
    private String assetName;
    private String status;
    private String statusDict;
    private BigDecimal worth;

    public String getAssetName() {
        return assetName;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDict() {
        return statusDict;
    }

    /**
     * worth is converted to double and formatted with two decimals and the false flag, with no
     * thousands separators added; a null worth throws.
     */
    public String getWorthStr() {
        return NumberFormatUtil.formatWithDecimals(worth.doubleValue(), 2, false);
    }
}
