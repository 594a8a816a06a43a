/*
 * Wraps one asset list entry whose extra details arrive as a JSON string from DictInfoBean's
 * getAdditionalValue. That string is parsed lazily into AssetInfo. AssetInfo then builds display
 * text for the entry: validity labels, formatted worth and a coloured summary line, all using the
 * MyApp application context.
 */
package com.lanlazo.honey.chain.bean;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.json.GsonHelper;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;

public class ShopAssetListBean extends DictInfoBean {

    /**
     * Cached parse result; it stays null until getAssetInfo first runs.
     */
    private AssetInfo assetInfo;

    public AssetInfo getAssetInfo() {
        // Parses on the first call and reuses the cached object afterwards; a null parse result is
        // retried on the next call.
        if (assetInfo == null) {
            assetInfo = GsonHelper.getInstance().fromJson(getAdditionalValue(), AssetInfo.class);
        }
        return assetInfo;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its outer bean.
     */
    public class AssetInfo {

        private int validityDay, isLinkage;
        private BigDecimal assetWorth;
        private String assetType, validityType, validityEndTime, validityStartTime;

        /**
         * Keeps the first 10 characters, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". Null or
         * shorter strings come back unchanged.
         */
        public final String truncateDate(String time) {
            if (time != null && (time.length() > 10)) {
                return time.substring(0, 10);
            }
            return time;
        }

        public boolean isLinkage() {
            // The flag is an int, and only 1 counts as true.
            return isLinkage == 1;
        }

        public boolean isScoreAsset() {
            // assetType must be non-null. "1" means score, and getAssetContent treats every other
            // value as ticket.
            return assetType.equals("1");
        }

        public CharSequence getAssetContent() {
            String title = MyApp.getAppContext().getString(isScoreAsset() ? R.string.main_data_label_score : R.string.main_data_label_ticket);
            String worth = getAssetWorthStr();
            String time = getTimeDict();
            // Uses linkage_asset_content with title, worth and time, or linkage_asset_content_2
            // without the worth when the worth is empty. Each part is then coloured at its first
            // occurrence in the result. getTimeDict must give a non-null value here, because
            // time.length() sets the span end.
            String str = MyApp.getAppContext().getString(R.string.linkage_asset_content, title, worth, time);
            if (worth.isEmpty()) {
                str = MyApp.getAppContext().getString(R.string.linkage_asset_content_2, title, time);
            }
            int dColor = MyApp.getAppContext().getResources().getColor(R.color.textDefault444);
            SpannableString spannableString = new SpannableString(str);
            int index = str.indexOf(title);
            spannableString.setSpan(new ForegroundColorSpan(dColor), index, index + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!worth.isEmpty()) {
                index = str.indexOf(worth);
                // start one character early to include the symbol before the worth
                spannableString.setSpan(new ForegroundColorSpan(dColor), index - 1, index + worth.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            index = str.indexOf(time);
            spannableString.setSpan(new ForegroundColorSpan(dColor), index, index + time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        public String getAssetType() {
            return assetType;
        }

        /**
         * Returns zero instead of null. getAssetWorthStr instead returns "" for a missing worth,
         * which getAssetContent uses to pick the shorter template.
         */
        public BigDecimal getAssetWorth() {
            if (assetWorth == null) {
                return new BigDecimal(0);
            } else {
                return assetWorth;
            }
        }

        public String getAssetWorthStr() {
            if (assetWorth == null) {
                return "";
            } else {
                return NumberFormatUtil.formatWithDecimals(assetWorth.doubleValue(), 2L, true);
            }
        }

        /**
         * Type "1" gives the long-term label and "2" the end time cut to its date part. Other
         * types give the validity_day text when validityDay is positive (7 gives that text with 7)
         * and null otherwise. validityType must be non-null.
         */
        public String getTimeDict() {
            if (validityType.equals("1")) {
                return MyApp.getAppContext().getString(R.string.check_long_term);
            } else if (validityType.equals("2")) {
                return truncateDate(validityEndTime);
            } else {
                if (validityDay > 0) {
                    return MyApp.getAppContext().getString(R.string.validity_day, validityDay);
                }
                return null;
            }
        }

        public String getValidityStartTime() {
            return validityStartTime;
        }

        public String getValidityType() {
            return validityType;
        }
    }
    
}
