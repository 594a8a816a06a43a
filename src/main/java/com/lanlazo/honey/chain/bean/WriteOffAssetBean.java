/*
 * Carries one customer asset offered for write-off: merchant, shop and customer details, validity
 * dates and type, amounts, and four lists of card entries. Besides plain getters, it turns
 * cardType into a drawable resource id and a label, and builds validity text from string resources
 * fetched through MyApp.getAppContext(). No method here sets a field, so every value comes from
 * outside the class's methods.
 */
package com.lanlazo.honey.chain.bean;

import com.xuexiang.xutil.common.ObjectUtils;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.http.requestBody.BodyOptionalCardNumber;

import java.util.List;

public class WriteOffAssetBean {

    private String merchantName;
    private String qrCodeNo;
    private String customerId;
    private String customerName;
    private String merchantId;

    private String buyCardName;
    private String grouponContent;
    private String grouponImgUrl;
    private String individuationCardCover;
    /**
     * The primitive amounts and counts read 0 until assigned, so a missing value and a real zero
     * look alike to callers.
     */
    private double grouponPrice;
    private int grouponNum;
    private String shopName;
    private String shopIcon;
    private String address;
    private String merchantPhone;
    private String nickName;
    private double accountAsset;
    private String avatar;
    private double balanceMoney;


    private String jumpType;
    private String validityEndTime;
    private String validityType;
    private String validityTypeDict;
    private String validityStartTime;

    private String assetName;
    private String useId;
    private String cardType;
    private String assetType;
    private double discount;

    /**
     * total is text while usable and worth are doubles, so total is passed through with no numeric
     * formatting.
     */
    private String total;
    private double usable;
    private double worth;
    private String orderId;

    /**
     * All four lists hold BodyOptionalCardNumber entries and are returned as stored, null
     * included.
     */
    private List<BodyOptionalCardNumber> appCustomerCardChainDetailDTOList;
    private List<BodyOptionalCardNumber> appCustomerCardChargeDetailDTOList;
    private List<BodyOptionalCardNumber> appCustomerCardExperienceDetailDTOList;
    private List<BodyOptionalCardNumber> appCustomerCardNumberDetailDTOList;

    private boolean isBind;

    public String getMerchantName() {
        return merchantName;
    }

    public String getQrCodeNo() {
        return qrCodeNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public List<BodyOptionalCardNumber> getAppCustomerCardChainDetailDTOList() {
        return appCustomerCardChainDetailDTOList;
    }

    public List<BodyOptionalCardNumber> getAppCustomerCardChargeDetailDTOList() {
        return appCustomerCardChargeDetailDTOList;
    }

    public List<BodyOptionalCardNumber> getAppCustomerCardExperienceDetailDTOList() {
        return appCustomerCardExperienceDetailDTOList;
    }

    public List<BodyOptionalCardNumber> getAppCustomerCardNumberDetailDTOList() {
        return appCustomerCardNumberDetailDTOList;
    }

    public double getAccountAsset() {
        return accountAsset;
    }

    public double getBalanceMoney() {
        return balanceMoney;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGrouponContent() {
        return grouponContent;
    }

    public String getGrouponImgUrl() {
        return grouponImgUrl;
    }

    public double getGrouponPrice() {
        return grouponPrice;
    }

    public int getGrouponNum() {
        return grouponNum;
    }

    public int getCardTypeImg() {
        // equals is called on cardType itself, so a null cardType throws NullPointerException. Any
        // unmatched value, "1" included, falls through to sp_gudongka, so "1" and "8" share that
        // image even though getCardTypeStr gives a label for "1" and "" for "8".
        if (cardType.equals("2")) {
            return R.drawable.sp_jicika;
        } else if (cardType.equals("3")) {
            return R.drawable.sp_jifeika;
        } else if (cardType.equals("4")) {
            return R.drawable.sp_keshika;
        } else if (cardType.equals("5")) {
            return R.drawable.sp_tiyanka;
        } else if (cardType.equals("6")) {
            return R.drawable.sp_tongyongka;
        } else if (cardType.equals("7")) {
            return R.drawable.sp_fulika;
        } else {
            return R.drawable.sp_gudongka;
        }
    }

    public String getCardTypeStr() {
        // Mirrors getCardTypeImg's codes but adds "1"; unknown codes give "", and a null cardType
        // throws NullPointerException.
        if (cardType.equals("1")) {
            return "股东卡";
        } else if (cardType.equals("2")) {
            return "计次卡";
        } else if (cardType.equals("3")) {
            return "计费卡";
        } else if (cardType.equals("4")) {
            return "课时卡";
        } else if (cardType.equals("5")) {
            return "体验卡";
        } else if (cardType.equals("6")) {
            return "通用卡";
        } else if (cardType.equals("7")) {
            return "福利卡";
        } else {
            return "";
        }
    }

    public String getCardType() {
        return cardType;
    }


    public String getAssetName() {
        return assetName;
    }

    public String getUseId() {
        return useId;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getValidityType() {
        return validityType;
    }

    public String getValidityTypeDict() {
        return validityTypeDict;
    }

    //有效期类型为 1 时显示长期有效
    public String getTimeDict() {
        // A null validityType throws NullPointerException. For any type but "1", both times go
        // into writeOff_time_limit as format arguments, and a null time shows there as the text
        // "null".
        if (validityType.equals("1")) {
            // writeOff_time_long takes no arguments, so the start and end times are not shown for
            // type "1".
            return MyApp.getAppContext().getString(R.string.writeOff_time_long);
        } else {
            return MyApp.getAppContext().getString(R.string.writeOff_time_limit, validityStartTime, validityEndTime);
        }
    }



    public String getAddress() {
        return address;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    /**
     * The ObjectUtils.isEmpty check on validityEndTime runs before validityType is read. When it holds, the result
     * is "未开卡" even for type "1", and a null validityType is never touched.
     */
    public String getTimeDict2() {
        if (ObjectUtils.isEmpty(validityEndTime)) {
            return "未开卡";
        } else {
            if (validityType.equals("1")) {
                return MyApp.getAppContext().getString(R.string.writeOff_time_long);
            } else {
                // Unlike getTimeDict, only the end time is formatted here, using writeOff_time.
                return MyApp.getAppContext().getString(R.string.writeOff_time, validityEndTime);

            }
        }
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    public double getDiscount() {
        return discount;
    }

    public String getTotal() {
        return total;
    }

    public double getUsable() {
        return usable;
    }

    public double getWorth() {
        return worth;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getMerchantPhone() {
        return merchantPhone;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Wraps the name in parentheses for display, so "Gold" becomes "(Gold)". When the ObjectUtils.isEmpty check
     * holds, the result is "" with no parentheses.
     */
    public String getBuyCardName() {
        if (ObjectUtils.isEmpty(buyCardName)) {
            return "";
        }
        return "(" + buyCardName + ")";
    }

    public String getIndividuationCardCover() {
        return individuationCardCover;
    }

}
