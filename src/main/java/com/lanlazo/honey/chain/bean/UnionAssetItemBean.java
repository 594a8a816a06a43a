/*
 * Holds one union asset list entry and applies a status-dependent fill to a drawable supplied by
 * the caller.
 */
package com.lanlazo.honey.chain.bean;

import android.graphics.drawable.GradientDrawable;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;

import java.util.List;

public class UnionAssetItemBean {
    private String id;
    private List<String> imgList;
    private long issueTotal;
    private String name;
    private String payMoney;
    private float receiveRatio;
    private String sendType;
    private String status;
    private String statusDict;
    private String unionMerchantStatus;
    private String unionMerchantStatusDict;

    /**
     * Status "3" sets a two-colour gradient and returns its first colour; "1" sets the circulation
     * colour, and every other status sets the ended colour. The drawable is changed in place, and
     * the returned colour lets the caller reuse the applied tint. status must be non-null.
     */
    public int applyStatusBackground(GradientDrawable drawable) {
        if (status.equals("3")) {
            int[] colors = new int[]{MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_union_waitCirculation1),
                    MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_union_waitCirculation2)};
            drawable.setColors(colors);
            return colors[0];
        }
        int color;
        if (status.equals("1")) {
            color = MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_circulation);
        } else {
            color = MyApp.getAppContext().getResources().getColor(R.color.colorGoods_status_end);
        }
        drawable.setColor(color);
        return color;
    }

    /**
     * sendType must be non-null, since equals is called on it.
     */
    public boolean isSendTypeOne() {
        return sendType.equals("1");
    }

    /**
     * Matches the same "3" case that receives the gradient in applyStatusBackground.
     */
    public boolean isWaitCirculation() {
        return status.equals("3");
    }

    public String getId() {
        return id;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public long getIssueTotal() {
        return issueTotal;
    }

    public String getName() {
        return name;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public float getReceiveRatio() {
        return receiveRatio;
    }

    public String getSendType() {
        return sendType;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDict() {
        return statusDict;
    }

    public String getUnionMerchantStatus() {
        return unionMerchantStatus;
    }

    public String getUnionMerchantStatusDict() {
        return unionMerchantStatusDict;
    }
}
