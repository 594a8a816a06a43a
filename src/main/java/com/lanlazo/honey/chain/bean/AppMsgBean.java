/*
 * Models one in-app message and turns its jump fields into navigation. openDetails checks
 * needsJump, picks a detail screen from jumpType (and, for type "3", from assetType), and
 * startActivityWithId launches it with jumpId as the "details_id" extra. The read state lives in
 * status, where "1" means unread and setRead writes "1" or "2".
 */
package com.lanlazo.honey.chain.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanlazo.honey.chain.fragment.main.asset.activity.ScoreDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.TicketDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.UnionAssetsCirculateDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.UnionAssetsWaitCirculateDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.PresentAssetsSetOtherDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.collection.activity.UndertakesDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.linkage.LinkageDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.LevelQualityActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.v6.MXDetailsActivity;
import com.lanlazo.honey.chain.util.Logger;

public class AppMsgBean {
    private String assetType;
    private String createTime;
    private String id;
    private String informationDetail;
    private String jumpId;
    /**
     * "1" means the message does not open any page.
     */
    private String jumpType;
    private String status;
    private String statusDict;
    private String type;
    private String typeDict;

    public AppMsgBean() {
    }

    /**
     * Builds a message carrying only the three fields openDetails uses, while status stays null,
     * so isUnread would throw on an object made this way.
     */
    public AppMsgBean(String jumpId, String jumpType, String assetType) {
        this.jumpId = jumpId;
        this.jumpType = jumpType;
        this.assetType = assetType;
    }

    /**
     * Maps each jumpType to a screen. Type "6" opens its screen with no id, and codes missing from
     * the switch, such as "4", do nothing. Under type "3", asset "1" opens score details, asset
     * "2" opens ticket details, and any other asset type opens nothing.
     */
    public void openDetails(Context context) {
        if (needsJump()) {
            switch (jumpType) {
                case "2":
                    Logger.logInfo("union-通兑详情页面>>open>>>" + jumpId);
                    startActivityWithId(context, LinkageDetailsActivity.class);
                    break;
                case "3":
                    switch (assetType){
                        case "1":
                            Logger.logInfo("score>>open>>>" + jumpId);
                            startActivityWithId(context, ScoreDetailsActivity.class);
                            break;
                        case "2":
                            startActivityWithId(context, TicketDetailsActivity.class);
                            Logger.logInfo("ticket>>open>>>" + jumpId);
                            break;
                    }
                    break;
                case "5":
                    Logger.logInfo("union-待流通>>open>>>"+jumpId);
                    startActivityWithId(context, UnionAssetsWaitCirculateDetailsActivity.class);
                    break;
                case "6":
                    Logger.logInfo("资质等级>>open");
                    // FLAG_ACTIVITY_NEW_TASK is added here as it is in startActivityWithId, so the
                    // call also works when the context is not an Activity.
                    context.startActivity(new Intent(context, LevelQualityActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "7":
                    Logger.logInfo("union-流通>>open>>>"+jumpId);
                    startActivityWithId(context, UnionAssetsCirculateDetailsActivity.class);
                    break;
                case "8":
                    Logger.logInfo("核销明细>>open>>>" + jumpId);
                    startActivityWithId(context, WriteOffDetailsActivity.class);
                    break;
                case "9":
                    Logger.logInfo("资产明细>>open>>>" + jumpId);
                    startActivityWithId(context, MXDetailsActivity.class);
                    break;
                case "10":
                    Logger.logInfo("代发详情页面已同意>>open>>>" + jumpId);
                    startActivityWithId(context, UndertakesDetailsActivity.class);
                    break;
                case "11":
                    Logger.logInfo("代发详情页面待处理>>open>>>" + jumpId);
                    startActivityWithId(context, PresentAssetsSetOtherDetailsActivity.class);
                    break;
            }
        }
    }

    /**
     * Every id-based branch comes through here, so all of those screens receive the id under the
     * same "details_id" key. The new-task flag lets the application context start an activity.
     */
    public void startActivityWithId(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("details_id", jumpId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * jumpType must be non-null. Any value other than "1", including an unknown one, counts as
     * needing a jump, and openDetails then ignores codes it does not list.
     */
    public boolean needsJump() {
        return !jumpType.equals("1");
    }

    /**
     * Status "1" means unread. Any other value counts as read, and a null status throws.
     */
    public boolean isUnread() {
        return status.equals("1");
    }

    public String getAssetType() {
        return assetType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getInformationDetail() {
        return informationDetail;
    }

    public String getJumpId() {
        return jumpId;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDict() {
        return statusDict;
    }

    public String getType() {
        return type;
    }

    public String getTypeDict() {
        return typeDict;
    }

    /**
     * Writes the codes that isUnread reads: true stores "2" and false stores "1".
     */
    public void setRead(boolean read) {
        status = read ? "2" : "1";
    }
}
