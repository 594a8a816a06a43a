/*
 * Serializable record of a card promotion: recharge and bonus amounts, a ticket flag, a gift count
 * and the linked asset, all as strings. It can nest further records of the same type in
 * ticketPackages, so Java serialization writes the whole tree. The project fields at the bottom
 * have getters but no setters and are left out of toString.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 项目活动
 */
public class CardActiveBean implements Serializable {

    private String rechargeMoney;
    private String giveMoney;
    private String isGiveTicket;
    private String assetId;
    private String giveCount;
    private String assetName;
    /**
     * Same type as the outer record, so each package can hold packages of its own.
     */
    private List<CardActiveBean> ticketPackages;

    public String getAssetId() {
        return assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public String getGiveCount() {
        return giveCount;
    }

    public String getGiveMoney() {
        return giveMoney;
    }

    public String getIsGiveTicket() {
        return isGiveTicket;
    }

    /**
     * Has no setter in this class, so it returns null unless something else fills the field.
     */
    public String getProjectName() {
        return projectName;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    public String getProjectWorth() {
        return projectWorth;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public List<CardActiveBean> getTicketPackages() {
        return ticketPackages;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public void setGiveCount(String giveCount) {
        this.giveCount = giveCount;
    }

    public void setGiveMoney(String giveMoney) {
        this.giveMoney = giveMoney;
    }

    public void setIsGiveTicket(String isGiveTicket) {
        this.isGiveTicket = isGiveTicket;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public void setTicketPackages(List<CardActiveBean> ticketPackages) {
        this.ticketPackages = ticketPackages;
    }

    /**
     * Prints ticketPackages through the list's toString, which calls toString on each nested
     * record in turn.
     */
    @Override
    public String toString() {
        return "CardActiveBean{" +
                "rechargeMoney='" + rechargeMoney + '\'' +
                ", giveMoney='" + giveMoney + '\'' +
                ", isGiveTicket='" + isGiveTicket + '\'' +
                ", assetId='" + assetId + '\'' +
                ", giveCount='" + giveCount + '\'' +
                ", assetName='" + assetName + '\'' +
                ", ticketPackages=" + ticketPackages +
                '}';
    }

    private String projectName;
    private String projectNumber;
    private String projectWorth;
}
