/*
 * Holds the details of one asset bill entry and supports opening the matching shop screen. The
 * asset kind is decided by isShopScore and isShopTicket from assetManageType and assetType. That
 * choice picks the activity, the type label and the long-validity wording. Money and ratio values
 * are formatted to two decimals through NumberFormatUtil.
 */
package com.lanlazo.honey.chain.bean;

import android.content.Context;
import android.content.Intent;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.fragment.main.shop.ShopScoreDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.shop.ShopTicketDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.shop.ShopUnionAssetsCirculateDetailsActivity;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class AssetBillsListItemDetailsBean {
    private String assetId;
    private String assetManageType;
    private String assetName;
    private String assetType;
    private String assetTypeDict;
    private String assistShopName;
    private int changeCount;
    private String createTime;
    private String deductionMoney;
    private BigDecimal deductionRatio;
    private String discountsMoney;
    private BigDecimal expenseLimitMoney;
    private String integralAvatar;
    private String integralValidityTypeDict;
    private String orderId;
    private String rule;
    private String sendType;
    private String sendTypeDict;
    private String shopId;
    private String shopName;
    private String status;
    private String ticketType;
    private String ticketTypeDict;
    private String ticketValidityTypeDict;
    private String type;
    private int validityDay;
    private String validityEndTime;
    private String validityStartTime;
    private String validityType;
    private String verificationType;
    private BigDecimal worth;

    /**
     * A score goes to score details, a ticket to ticket details, and every other kind to union
     * circulate details. No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in should be an
     * Activity.
     */
    public void openShopDetails(Context context){
        Class<?> cls = isShopScore() ? ShopScoreDetailsActivity.class :
                isShopTicket() ? ShopTicketDetailsActivity.class :
                ShopUnionAssetsCirculateDetailsActivity.class;
        Intent intent = new Intent(context, cls);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("details_id", assetId);
        context.startActivity(intent);
    }

    public boolean isShopScore() {
        // Both codes must be non-null since equals is called on them. Manage type "1" with asset
        // "1" marks a shop score.
        return assetManageType.equals("1") && assetType.equals("1");
    }

    public boolean isShopTicket() {
        // Manage type "1" with asset "2" marks a shop ticket.
        return assetManageType.equals("1") && assetType.equals("2");
    }

    public String getAssetName() {
        return assetName;
    }

    /**
     * Only a shop score uses assetTypeDict. Tickets and all other kinds share ticketTypeDict.
     */
    public String getAssetTypeDict() {
        if (isShopScore()) {
            return assetTypeDict;
        } else {
            return ticketTypeDict;
        }
    }

    public String getAssistShopName() {
        return assistShopName;
    }

    public int getChangeCount() {
        return changeCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeductionMoney() {
        return deductionMoney;
    }

    public String getDeductionRatioStr() {
        // The ratio is formatted as stored, with no scaling by ten.
        return NumberFormatUtil.formatWithDecimals(deductionRatio.doubleValue(), 2L, true);
    }

    public String getDiscountsMoney() {
        return discountsMoney;
    }

    public String getExpenseLimitMoneyStr() {
        return NumberFormatUtil.formatWithDecimals(expenseLimitMoney.doubleValue(), 2L, true);
    }

    public String getIntegralAvatar() {
        return integralAvatar;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRule() {
        return rule;
    }

    public String getSendTypeDict() {
        return sendTypeDict;
    }

    public String getShopName() {
        return shopName;
    }

    public String getStatus() {
        return status;
    }

    public String getTicketType() {
        return ticketType;
    }

    /**
     * Types "1" and "4" wrap a validity label, chosen by asset kind, in the long-time template,
     * and "2" shows the end time. Any other type with validityDay 30 nests the "30 days" text
     * inside the long-time template. With validityDay 0 or less the result is null, so callers
     * must handle null.
     */
    public String getTimeDict() {
        if (validityType.equals("1") || validityType.equals("4")) {
            return MyApp.getAppContext().getString(R.string.validity_long_time,
                    isShopScore() ? integralValidityTypeDict : ticketValidityTypeDict);
        } else if (validityType.equals("2")) {
            return MyApp.getAppContext().getString(R.string.validity_time_end, validityEndTime);
        } else {
            if (validityDay > 0) {
                return MyApp.getAppContext().getString(R.string.validity_long_time,
                        MyApp.getAppContext()
                                .getString(R.string.validity_day, validityDay));
            }
        }
        return null;
    }

    public String getType() {
        return type;
    }

    public int getValidityDay() {
        return validityDay;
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

    public String getVerificationType() {
        return verificationType;
    }

    /**
     * Passes false as the third formatting argument, where the other formatters here pass true;
     * worth must be non-null.
     */
    public String getWorthStr() {
        return NumberFormatUtil.formatWithDecimals(worth.doubleValue(), 2L, false);
    }
}
