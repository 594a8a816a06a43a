/*
 * Holds eleven boolean permission flags, covering cards, deposit accounts, finance, management,
 * members, permissions, shop and shop QR code. Each flag is read through an is-getter. The class
 * declares no setters or constructor, so every flag is false on a new instance.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

public class PermissionBean implements Serializable {
    private boolean cardAdd;
    private boolean cardList;
    private boolean cardVerification;
    private boolean depositAccount;
    private boolean editDepositAccount;
    private boolean finance;
    private boolean manage;
    private boolean member;
    /**
     * This is a flag like the others; isPermission returns only this field, not a combination of
     * the rest.
     */
    private boolean permission;
    private boolean shop;
    private boolean shopQrCode;

    public boolean isCardAdd() {
        return cardAdd;
    }

    public boolean isCardList() {
        return cardList;
    }

    public boolean isCardVerification() {
        return cardVerification;
    }

    public boolean isDepositAccount() {
        return depositAccount;
    }

    public boolean isEditDepositAccount() {
        return editDepositAccount;
    }

    public boolean isFinance() {
        return finance;
    }

    public boolean isManage() {
        return manage;
    }

    public boolean isMember() {
        return member;
    }

    public boolean isPermission() {
        return permission;
    }

    public boolean isShop() {
        return shop;
    }

    public boolean isShopQrCode() {
        return shopQrCode;
    }
}
