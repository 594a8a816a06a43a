/*
 * Carries an account's login flag, token and merchant and shop registration details as strings,
 * and is Serializable so the whole object can be passed or stored at once. Most getters return the
 * stored value unchanged, null included. A few reshape it: getHasLogin and getToken turn null into
 * "", getPhone(false) masks the number, and getTypeName and the two chain flags translate code
 * strings. getIsChain is the one member that reaches outside the object: when its flag is not "1"
 * it clears the chain-store id and name held by UserManager, so how often and when it is called
 * matters.
 */
package com.lanlazo.honey.chain.bean;

import android.text.TextUtils;

import com.xuexiang.xutil.common.ObjectUtils;
import com.lanlazo.honey.chain.util.prefs.UserManager;

import java.io.Serializable;

public class UserBean implements Serializable {

    /**
     * Login state is kept as text, not a boolean, so callers compare strings against what
     * getHasLogin returns.
     */
    private String hasLogin;
    private String user;
    private String type;
    private String token;
    /**
     * authorization, openId and name have getters but no setters in this class.
     */
    private String authorization;
    private String icon;
    private String openId;
    private String name;
    private String phone;
    private String unionId;
    /**
     * From legalPerson down to bankCardBack most fields are reachable only through getters; only
     * businessLicenseNumber, businessLicenseImg, merchantType, address, shopType, merchantName,
     * shopName, shopTypeName and shopTypeParent also have setters here.
     */
    private String legalPerson;
    private String businessLicenseNumber;
    private String businessLicenseImg;
    private String watermarkBusinessLicenseImg;
    private String legalPersonId;
    private String fundLegalPerson;
    private String frontOfIdCard;
    private String backOfIdCard;
    private String registeredFund;
    private String settleBankType;
    private String bankCard;
    private String settleName;
    private String merchantType;
    private String address;
    private String shopType;
    private String merchantName;
    private String bankMobile;
    private String shopName;
    private String introduce;
    private String permitForBankAccount;
    private String fundFrontOfIdCard;
    private String fundBackOfIdCard;
    private String shopTopImg;
    private String legalPersonPhone;
    private String shopTypeName;
    private String shopTypeParent;
    private String bankName;
    private String accountName;
    private String accountNo;
    private String businessLicenseStartDate;
    private String businessLicenseEndDate;
    private String legalPersonIdCardValidDate;
    private String fundLPersonIdCardValidDate;
    private String fundLegalPersonId;
    private String ticket;
    private String bankCardBack;
    private String isChain; //是否是连锁门店

    private String isChainShop;

    public String getHasLogin() {
        // TextUtils.isEmpty covers both null and "", so a null flag comes back as "" rather than
        // null.
        if (TextUtils.isEmpty(hasLogin)) {
            return "";
        } else {
            return hasLogin;
        }
    }

    public void setHasLogin(String hasLogin) {
        this.hasLogin = hasLogin;
    }

    /**
     * Returned as stored, so null stays null here, unlike getHasLogin and getToken.
     */
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Null becomes "", so callers can compare or concatenate the token without a null check; an
     * empty token is returned as "".
     */
    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    //不显示完整时隐藏中间四位
    public String getPhone(boolean complete) {
        // The empty check runs before complete is read, so null or "" gives "" in both modes,
        // while getPhone() below returns the raw value, null included.
        if(TextUtils.isEmpty(phone)){
            return "";
        }
        if (complete) {
            return phone;
        } else {
            // Masking keeps characters 0–2 and 7–10 and puts four stars between them; a shorter
            // value keeps only what it has of those. Anything after the eleventh is dropped. For example,
            // 12345678901 becomes 123****8901 and 12345678 becomes 123****8.
            int length = phone.length();
            return phone.substring(0, Math.min(3, length)) + "****" + phone.substring(Math.min(7, length), Math.min(11, length));
        }

    }

    public String getPhone() { //手机号，显示完整
        return phone;
    }

    /**
     * Stored without checks; masking works by character position only, so "+8612345678901" would
     * read "+86****5678".
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String getLegalPerson() {
        return legalPerson;
    }

    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public String getBusinessLicenseImg() {
        return businessLicenseImg;
    }

    public String getWatermarkBusinessLicenseImg() {
        return watermarkBusinessLicenseImg;
    }

    public String getLegalPersonId() {
        return legalPersonId;
    }

    public String getFundLegalPerson() {
        return fundLegalPerson;
    }

    public String getFrontOfIdCard() {
        return frontOfIdCard;
    }

    public String getBackOfIdCard() {
        return backOfIdCard;
    }

    public String getRegisteredFund() {
        return registeredFund;
    }

    public String getSettleBankType() {
        return settleBankType;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getSettleName() {
        return settleName;
    }

    public String getMerchantType() {
        return merchantType;
    }

    public String getAddress() {
        return address;
    }

    public String getShopType() {
        return shopType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getBankMobile() {
        return bankMobile;
    }

    public String getShopName() {
        return shopName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getPermitForBankAccount() {
        return permitForBankAccount;
    }

    public String getFundFrontOfIdCard() {
        return fundFrontOfIdCard;
    }

    public String getFundBackOfIdCard() {
        return fundBackOfIdCard;
    }

    public String getShopTopImg() {
        return shopTopImg;
    }

    public String getLegalPersonPhone() {
        return legalPersonPhone;
    }

    public String getShopTypeName() {
        return shopTypeName;
    }

    public String getShopTypeParent() {
        return shopTypeParent;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBusinessLicenseStartDate() {
        return businessLicenseStartDate;
    }

    public String getBusinessLicenseEndDate() {
        return businessLicenseEndDate;
    }

    public String getLegalPersonIdCardValidDate() {
        return legalPersonIdCardValidDate;
    }

    public String getFundLPersonIdCardValidDate() {
        return fundLPersonIdCardValidDate;
    }

    public String getFundLegalPersonId() {
        return fundLegalPersonId;
    }

    public String getTicket() {
        return ticket;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getBankCardBack() {
        return bankCardBack;
    }

    public String getOpenId() {
        return openId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Gives a label only when the ObjectUtils.isNotEmpty check on merchantType passes and the value is exactly "1" or
     * "2". Every other case, including null, gives "".
     */
    public String getTypeName() {
        if (ObjectUtils.isNotEmpty(merchantType)) {
            if (merchantType.equals("1")) {
                return "企业法人";
            } else if (merchantType.equals("2")) {
                return "个体商户";
            }
        }
        return "";
    }

    //非连锁门店时清空已保存的连锁门店信息
    public boolean getIsChain() {
        // Only the exact text "1" counts as a chain store; "01", " 1" and null all take the false
        // branch. Every false result writes "" to both UserManager values on that call, so a read
        // done only for display also wipes the saved chain-store id and name.
        if (TextUtils.isEmpty(isChain) || !isChain.equals("1")) {
            UserManager.setChainStoresId("");
            UserManager.setChainStoresName("");
            return false;
        } else {
            return true;
        }

    }

    public boolean getIsChainShop() {
        // Same exact-"1" test as getIsChain, but nothing is written to UserManager, so it can be
        // called freely.
        if (TextUtils.isEmpty(isChainShop) || !isChainShop.equals("1")) {
            return false;
        } else {
            return true;
        }
    }

    public void setIsChainShop(String isChainShop) {
        this.isChainShop = isChainShop;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantType(String merchantType) {
        // Changes what getTypeName returns; the value is not checked against "1" or "2".
        this.merchantType = merchantType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }


    public void setShopTypeName(String shopTypeName) {
        this.shopTypeName = shopTypeName;
    }

    public void setShopTypeParent(String shopTypeParent) {
        this.shopTypeParent = shopTypeParent;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public void setBusinessLicenseImg(String businessLicenseImg) {
        this.businessLicenseImg = businessLicenseImg;
    }
}
