/*
 * Holds the integral and ticket asset lists on top of DictInfoBean's fields; a list absent from
 * the parsed data stays null.
 */
package com.lanlazo.honey.chain.bean;

import java.util.List;

public class ShopAssetListAllBean extends DictInfoBean {

    private List<ShopAssetListBean> integralAssetList;
    private List<ShopAssetListBean> ticketAssetList;

    public List<ShopAssetListBean> getIntegralAssetList() {
        return integralAssetList;
    }


    public List<ShopAssetListBean> getTicketAssetList() {
        return ticketAssetList;
    }

}
