/*
 * Holds a merchant's profile, level and balance strings, plus a show-or-hide flag for money
 * amounts that can be toggled. changeDisplayMoney and isShowMoney share hiddenMoney. getLevelValue
 * turns the stored levelId into a level number by subtracting HoneyConstant.dataVersion, the same
 * way MerchantLevelBean does.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.util.HoneyConstant;

import java.io.Serializable;

public class MerchantBean implements Serializable {

    private String id;
    private String sum;
    private String userName;
    private String avatar;
    private String shopIcon;
    private String merchantName;
    private String roleName;
    private String level;
    private int levelId;
    private String isChainShop;
    private String type;
    private String activityBalance;//活动余额
    private String withdrawBalance;//可提现余额
    private String freezeBalance;//冻结金额
    private String label;

    private boolean notCustomer;
    private int hiddenMoney;//1-显示   2-隐藏

    /**
     * Flips 1 to 2 and every other value to 1, so a flag left at 0 becomes 1 (shown) on the first
     * call, then alternates.
     */
    public void changeDisplayMoney() {
        hiddenMoney = hiddenMoney == 1 ? 2 : 1;
    }

    public String getActivityBalance() {
        return activityBalance;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getFreezeBalance() {
        return freezeBalance;
    }

    public int getHiddenMoney() {
        return hiddenMoney;
    }

    public String getId() {
        return id;
    }

    public String getIsChainShop() {
        return isChainShop;
    }

    public String getLabel() {
        return label;
    }

    public String getLevel() {
        return level;
    }

    /**
     * The result is negative when levelId is below HoneyConstant.dataVersion; no bound is checked
     * here.
     */
    public int getLevelValue() {
        return levelId - HoneyConstant.dataVersion;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getSum() {
        return sum;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getWithdrawBalance() {
        return withdrawBalance;
    }

    public boolean isNotCustomer() {
        return notCustomer;
    }

    //显示金额
    public boolean isShowMoney() {
        // Only 1 shows money; 2 and the default 0 both hide it.
        return hiddenMoney == 1;
    }

    /**
     * shopIcon is the only field with a setter, so it alone can be replaced after the bean is
     * filled.
     */
    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }
}
