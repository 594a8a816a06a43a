/*
 * Gathers the parameters of many different requests in one class whose fields are all typed Object
 * and set through setters, with no getters defined. A caller fills just the fields its request
 * needs and the rest stay null. Reusing one instance therefore carries earlier values into the
 * next request. The class implements Serializable, so Java serialization succeeds only if every
 * non-null value stored is itself serializable.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

import java.io.Serializable;

public class RequestBean implements Serializable {

    /**
     * Every field is declared Object, so the compiler accepts a string, number, list or map in any
     * of them, and no value type is checked here.
     */
    private Object code;
    private Object data;
    private Object settings;
    private Object chargeId;
    private Object useId;
    private Object shopId;

    private Object pushId;
    private Object qrCodeNo;

    private Object openId;
    private Object merchantId;

    /**
     * Password values are stored exactly as passed, with no hashing or masking in this class.
     */
    private Object password;

    private Object startTime;
    private Object endTime;

    private Object remark;
    private Object address;

    /**
     * id, amount, rechargeMoney and giveMoney take whatever numeric or text form the caller
     * chooses, since nothing is converted on set.
     */
    private Object id;
    private Object amount;
    private Object rechargeMoney;
    private Object giveMoney;


    private Object type;
    private Object isGiveTicket;
    private Object phone;

    private Object name;
    private Object oldPassword;
    private Object newPassword;

    private Object ticket;
    private Object userName;
    private Object signName;

    private Object verificationNum;
    private Object unionId;

    /**
     * Collections such as ticketPackages are kept by reference, so changing the caller's list
     * later also changes what this object holds.
     */
    private Object ticketPackages;

    private Object businessLicenseImg; // 营业执照图片
    private Object businessLicenseNumber;

    private Object limitMoney;

    private Object merchantType; // 商家类别

    private Object chainId;// 连锁id
    private Object refundRule; //退款规则
    private Object addCount;
    private Object giveCount;

    private Object assetId;
    private Object assetIntroduce;

    private Object assetType;
    private Object merchantName;

    private Object shopName;
    private Object shopType;

    private Object shopTypeName;
    private Object shopTypeParent;

    /**
     * Despite its list-like name, this field accepts any object, not only a list.
     */
    private Object appCustomerCardNumberVerificationDTOList;

    /**
     * Setters return void, so calls cannot be chained and each field is set in its own statement.
     */
    public void setAddCount(Object addCount) {
        this.addCount = addCount;
    }

    public void setAddress(Object address) {
        this.address = address;
    }

    public void setAmount(Object amount) {
        this.amount = amount;
    }

    public void setAppCustomerCardNumberVerificationDTOList(Object appCustomerCardNumberVerificationDTOList) {
        this.appCustomerCardNumberVerificationDTOList = appCustomerCardNumberVerificationDTOList;
    }

    public void setAssetId(Object assetId) {
        this.assetId = assetId;
    }

    public void setAssetIntroduce(Object assetIntroduce) {
        this.assetIntroduce = assetIntroduce;
    }

    public void setAssetType(Object assetType) {
        this.assetType = assetType;
    }

    public void setBusinessLicenseImg(Object businessLicenseImg) {
        this.businessLicenseImg = businessLicenseImg;
    }

    public void setBusinessLicenseNumber(Object businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public void setChainId(Object chainId) {
        this.chainId = chainId;
    }

    public void setChargeId(Object chargeId) {
        this.chargeId = chargeId;
    }

    /**
     * A null argument is stored as null, which clears a value set earlier.
     */
    public void setCode(Object code) {
        this.code = code;
    }

    /**
     * data holds whatever nested object the caller builds, and it is not copied.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public void setEndTime(Object endTime) {
        this.endTime = endTime;
    }

    public void setGiveCount(Object giveCount) {
        this.giveCount = giveCount;
    }

    public void setGiveMoney(Object giveMoney) {
        this.giveMoney = giveMoney;
    }

    public void setId(Object id) {
        this.id = id;
    }

    /**
     * isGiveTicket may hold a Boolean, number or string, because the Object type does not restrict
     * it to a flag.
     */
    public void setIsGiveTicket(Object isGiveTicket) {
        this.isGiveTicket = isGiveTicket;
    }

    public void setLimitMoney(Object limitMoney) {
        this.limitMoney = limitMoney;
    }

    public void setMerchantId(Object merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(Object merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantType(Object merchantType) {
        this.merchantType = merchantType;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public void setNewPassword(Object newPassword) {
        this.newPassword = newPassword;
    }

    public void setOldPassword(Object oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setOpenId(Object openId) {
        this.openId = openId;
    }

    /**
     * setPassword overwrites only password, and oldPassword and newPassword stay null unless their
     * own setters run.
     */
    public void setPassword(Object password) {
        this.password = password;
    }

    public void setPhone(Object phone) {
        this.phone = phone;
    }

    public void setPushId(Object pushId) {
        this.pushId = pushId;
    }

    public void setQrCodeNo(Object qrCodeNo) {
        this.qrCodeNo = qrCodeNo;
    }

    public void setRechargeMoney(Object rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public void setRefundRule(Object refundRule) {
        this.refundRule = refundRule;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setSettings(Object settings) {
        this.settings = settings;
    }

    public void setShopId(Object shopId) {
        this.shopId = shopId;
    }

    public void setShopName(Object shopName) {
        this.shopName = shopName;
    }

    public void setShopType(Object shopType) {
        this.shopType = shopType;
    }

    public void setShopTypeName(Object shopTypeName) {
        this.shopTypeName = shopTypeName;
    }

    public void setShopTypeParent(Object shopTypeParent) {
        this.shopTypeParent = shopTypeParent;
    }

    public void setSignName(Object signName) {
        this.signName = signName;
    }

    /**
     * startTime and endTime are set separately, and nothing here checks that the start comes
     * before the end.
     */
    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public void setTicket(Object ticket) {
        this.ticket = ticket;
    }

    public void setTicketPackages(Object ticketPackages) {
        this.ticketPackages = ticketPackages;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public void setUnionId(Object unionId) {
        this.unionId = unionId;
    }

    public void setUseId(Object useId) {
        this.useId = useId;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public void setVerificationNum(Object verificationNum) {
        this.verificationNum = verificationNum;
    }
}
