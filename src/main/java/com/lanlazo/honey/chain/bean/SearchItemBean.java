/*
 * Represents one search hit and opens the matching detail screen for it. openByAssetType chooses a
 * screen class from the category argument and, for assets, from the bean's own type and assetType.
 * openDetailsActivity then starts that screen, passing the hit's id under the key the screen
 * reads.
 */
package com.lanlazo.honey.chain.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlazo.honey.chain.fragment.main.shop.ShopDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.shop.ShopScoreDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.shop.ShopTicketDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.shop.ShopUnionAssetsCirculateDetailsActivity;
import com.lanlazo.honey.chain.util.Logger;

public class SearchItemBean {

    private String id;
    private String name;

    private String assetType;
    private String type;
    private String status;

    /**
     * Does nothing when no class is given. Otherwise it puts the given bean's id, not this
     * object's, into the extras under keyName and starts the screen from context.
     */
    public void openDetailsActivity(final Context context, Class clzz, final SearchItemBean bean, String keyName) {
        if (clzz == null) {
            return;
        }
        Intent intent = new Intent(context, clzz);
        Bundle bundle = new Bundle();
        bundle.putString(keyName, bean.getId());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The argument picks the category: "1" is an asset, while "2" and "3" both open the shop
     * screen with key shop_id, and any other value opens nothing. For an asset, type "1" with
     * this.assetType "1" or "2" opens the score or ticket screen, and type "2" opens the union
     * circulation screen, each with key details_id.
     */
    public void openByAssetType(final Context context, String assetType, final SearchItemBean bean) {
        switch (assetType) {
            case "1":
                Logger.logInfo("打开资产详情");
                if (type.equals("1")) {
                    if (this.assetType.equals("1")) {
                        openDetailsActivity(context, ShopScoreDetailsActivity.class, bean, "details_id");
                    }
                    if (this.assetType.equals("2")) {
                        openDetailsActivity(context, ShopTicketDetailsActivity.class, bean, "details_id");
                    }
                } else if (type.equals("2")) {
                    openDetailsActivity(context, ShopUnionAssetsCirculateDetailsActivity.class, bean, "details_id");
                }
                break;
            case "2":
                Logger.logInfo("打开店铺详情");
                openDetailsActivity(context, ShopDetailsActivity.class, bean, "shop_id");
                break;
            case "3":
                Logger.logInfo("打开公司详情");
                openDetailsActivity(context, ShopDetailsActivity.class, bean, "shop_id");
                break;
        }
    }

    public String getAssetType() {
        return assetType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
}
