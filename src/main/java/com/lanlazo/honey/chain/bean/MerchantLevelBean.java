/*
 * Holds a merchant's current level and the status of its upgrade application, and picks which
 * screen to open next. buildLevelIntent converts levelId to a level value by subtracting
 * HoneyConstant.dataVersion. It then combines that value with levelStatus to choose the level-one
 * application screen, the level-two screen, the later-level screen with a money target, or
 * LevelPostSuccessActivity.
 */
package com.lanlazo.honey.chain.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanlazo.honey.chain.fragment.main.my.activity.LevelPostSuccessActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.LevelQualityUpgradeLevelOnThreeActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.LevelQualityUpgradeLevelOneActivity;
import com.lanlazo.honey.chain.fragment.main.my.activity.LevelQualityUpgradeLevelTwoActivity;
import com.lanlazo.honey.chain.util.HoneyConstant;

public class MerchantLevelBean {

    private int levelId;
    private String merchantName;//商家名称
    private String level;//等级
    private String shopIcon;//商家头像
    private String levelStatus;

    public Intent buildLevelIntent(Context context) {
        // Same offset as getLevelValue; every branch below tests this value, while the raw levelId
        // is only passed on as an extra.
        int levelIdV = levelId - HoneyConstant.dataVersion;
        if (levelIdV == 0) {
            // An empty or null status, or code 2, 3 or 5, restarts the level-zero application at
            // step 1; code 4 resumes at step 2; any other code falls through to the post-success
            // screen.
            if (TextUtils.isEmpty(levelStatus) || levelStatus.equals("2") ||
                    levelStatus.equals("3") ||
                    levelStatus.equals("5")) {
                Bundle bundle = new Bundle();
                bundle.putInt("step", 1);
                return new Intent(context, LevelQualityUpgradeLevelOneActivity.class)
                        .putExtras(bundle);

            } else if (levelStatus.equals("4")) {
                Bundle bundle = new Bundle();
                bundle.putInt("step", 2);
                return new Intent(context, LevelQualityUpgradeLevelOneActivity.class)
                        .putExtras(bundle);
            }
            return new Intent(context, LevelPostSuccessActivity.class);

        } else {
            // Above level zero only empty, 2 and 3 allow a new application; code 5 is absent here,
            // unlike the level-zero case, so it leads to LevelPostSuccessActivity.
            if (TextUtils.isEmpty(levelStatus) || levelStatus.equals("2") ||
                    levelStatus.equals("3")) {
                // upgrade can be (re)applied for
                Intent intent;
                // Stays -1 on the level-one path, where it is unused because the level-two screen
                // is started without a bundle.
                double need_money = -1;
                if (levelIdV == 1) {
                    intent = new Intent(context, LevelQualityUpgradeLevelTwoActivity.class);
                } else {
                    // Level 2 needs 300000; every other value, including 3 and above or a negative
                    // one, gets 500000. Example: levelIdV 2 with status "3" yields
                    // LevelQualityUpgradeLevelOnThreeActivity with level_cur 2 and need_money
                    // 300000.
                    if (levelIdV == 2) {
                        need_money = 300000;
                    } else {
                        need_money = 500000;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("levelId", levelId);
                    bundle.putInt("level_cur", levelIdV);
                    bundle.putDouble("need_money", need_money);
                    intent = new Intent(context, LevelQualityUpgradeLevelOnThreeActivity.class)
                            .putExtras(bundle);
                }
                return intent;
            }
            return new Intent(context, LevelPostSuccessActivity.class);
        }

    }

    public String getLevel() {
        return level;
    }

    public int getLevelId() {
        return levelId;
    }

    public String getLevelStatus() {
        return levelStatus;
    }

    /**
     * Uses the HoneyConstant.dataVersion offset (3). For example, levelId 5 gives 2.
     */
    public int getLevelValue() {
        return levelId - HoneyConstant.dataVersion;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getShopIcon() {
        return shopIcon;
    }
}
