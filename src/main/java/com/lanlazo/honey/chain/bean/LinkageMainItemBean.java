/*
 * Describes one linkage row in a list: titles of the two assets, the linked shop, the validity
 * window and a status code string. Its methods turn that code plus the isStopMerchant flag into
 * booleans, a colour value and a string resource id, reading resources through the application
 * context from MyApp, which must be available before they are called. Every status check calls
 * equals on linkageStatus, which therefore must not be null.
 */
package com.lanlazo.honey.chain.bean;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;

public class LinkageMainItemBean {

    private String id;
    private String assetName;//我的资产 标题
    private String linkageAssetName;//联动的资产 标题
    private String linkageShopIcon;//联动的资产-商家头像
    private String linkageShopName;//联动的资产-商家名称
    private String linkageShopAdderss;//联动的资产-商家地址

    private String exchangeRatio;//兑换比例
    private String startTime;//有效期
    private String endTime;

    private String linkageStatus;//联动状态
    private String linkageStatusDict;
    /**
     * Only the value 1 counts as stopped; any other number, including the default 0, is treated as
     * not stopped.
     */
    private int isStopMerchant;//1-商家已结束

    public boolean isRunning() {
        return linkageStatus.equals("1");//进行中
    }

    /**
     * True only for status "5" when the merchant has not stopped; status "5" with isStopMerchant 1
     * is the case getStatus_StrId labels separately.
     */
    public boolean isEnded() {
        if (linkageStatus.equals("5") && !isMerchantStopped()) {
            return true;
        }
        return false;
    }

    public boolean isMerchantStopped() {
        return isStopMerchant == 1;
    }


    public String getAssetName() {
        return assetName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExchangeRatio() {
        return exchangeRatio;
    }

    public String getId() {
        return id;
    }

    public int getIsStopMerchant() {
        return isStopMerchant;
    }

    public String getLinkageAssetName() {
        return linkageAssetName;
    }

    public String getLinkageShopAdderss() {
        return linkageShopAdderss;
    }

    public String getLinkageShopIcon() {
        return linkageShopIcon;
    }

    public String getLinkageShopName() {
        return linkageShopName;
    }

    public String getLinkageStatus() {
        return linkageStatus;
    }

    public String getLinkageStatusDict() {
        return linkageStatusDict;
    }

    public String getStartTime() {
        return startTime;
    }


    /**
     * Starts from the wait colour and overrides it for codes 1, 2, 3 and 5; code "4" and any
     * unknown code keep the wait colour. The chosen id is resolved through the app context, so the
     * result is an actual colour int, not a resource id.
     */
    public int getStatusColor() {
        int color_status = R.color.colorLinkage_status_wait;//等待生效
        if (linkageStatus.equals("1")) {
            color_status = R.color.colorLinkage_status_run;//运行中
        } else if (linkageStatus.equals("2")) {
            color_status = R.color.colorLinkage_status_invalid;//联动已失效
        } else if (linkageStatus.equals("3")) {
            color_status = R.color.colorLinkage_status_exception;//异常中止
        } else if (linkageStatus.equals("4")) {
        } else if (linkageStatus.equals("5")) {
            color_status = R.color.colorLinkage_status_end;//已结束
        }

        return MyApp.getAppContext().getResources().getColor(color_status);
    }

    /**
     * Returns a string resource id only for code "4", or for code "5" with a stopped merchant;
     * every other case returns 0, so callers must check for 0 before looking the id up.
     */
    public int getStatus_StrId() {

        int str_id = 0;
        if (linkageStatus.equals("4")) {
            str_id = R.string.linkage_status_wait;//等待生效
        } else if (linkageStatus.equals("5") && isMerchantStopped()) {
            str_id = R.string.linkage_status_end_my;//已终止
        }

        return str_id;
    }

    /**
     * Fills the validity_limit_time_2 format string with startTime and then endTime.
     */
    public String getTimeDict() {
        return MyApp.getAppContext().getString(R.string.validity_limit_time_2, startTime, endTime);
    }
}
