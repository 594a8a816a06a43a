/*
 * Holds a level-zero application: application picture, bank card details, the verification amount,
 * beneficiary account data, review remarks and an id. Setters cover the id, picture, card fields
 * and verification amount, so those can be filled in before sending. Beneficiary details and
 * remarks are read-only through getters.
 */
package com.lanlazo.honey.chain.bean;

public class MerchantLevelZeroBean {

    private String applyPicture;
    private String bankCardNumber;
    private String accountOpeningBranch;
    private String bankCardUserName;
    /**
     * Stored as a raw double; no rounding or formatting is done in this class.
     */
    private double verifyTheAmount;
    private boolean overdueStatus;//是否过期 true 过期 false 没过期
    private String platformRemarks;//审核失败原因
    private String id;
    /**
     * The beneficiary fields have getters only, unlike the bank card fields above them.
     */
    private String beneficiaryAccount;//收款账户
    private String beneficiaryBankAddress;//收款地址
    private String beneficiaryName;

    public String getAccountOpeningBranch() {
        return accountOpeningBranch;
    }

    public String getApplyPicture() {
        return applyPicture;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankCardUserName() {
        return bankCardUserName;
    }

    public String getBeneficiaryAccount() {
        return beneficiaryAccount;
    }

    public String getBeneficiaryBankAddress() {
        return beneficiaryBankAddress;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getId() {
        return id;
    }

    public String getPlatformRemarks() {
        return platformRemarks;
    }

    public double getVerifyTheAmount() {
        return verifyTheAmount;
    }

    public void setAccountOpeningBranch(String accountOpeningBranch) {
        this.accountOpeningBranch = accountOpeningBranch;
    }

    public void setApplyPicture(String applyPicture) {
        this.applyPicture = applyPicture;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public void setBankCardUserName(String bankCardUserName) {
        this.bankCardUserName = bankCardUserName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVerifyTheAmount(double verifyTheAmount) {
        this.verifyTheAmount = verifyTheAmount;
    }
}
