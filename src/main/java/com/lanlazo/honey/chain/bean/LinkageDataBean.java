/*
 * Describes an alliance merchant's asset offer (id, name, type, worth and validity) together with
 * the sponsor merchant's assets. getAssetContent builds a coloured sentence from the asset kind,
 * the worth and the text from getTimeDict. isScoreAsset and getTimeDict call equals on the type
 * fields, so those fields must be non-null before either runs.
 */
package com.lanlazo.honey.chain.bean;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;

import java.util.List;

//联盟商户信息
public class LinkageDataBean {

    private String allianceMerchantAssetId;
    private String allianceMerchantId;
    private String allianceMerchantValidityType;
    private String allianceMerchantWorth;
    private String allianceMerchantName;
    private int allianceMerchantValidityDay;
    private String allianceMerchantValidityStartTime;
    private String allianceMerchantValidityEndTime;
    private String allianceMerchantAssetName;
    private String allianceMerchantAssetType;
    private List<ShopAssetListBean> sponsorMerchantAssetList;

    /**
     * Only type "1" counts as a score asset. Every other value, including unknown ones, takes the
     * ticket label in getAssetContent.
     */
    public boolean isScoreAsset() {
        return allianceMerchantAssetType.equals("1");
    }

    public String getAllianceMerchantAssetId() {
        return allianceMerchantAssetId;
    }

    public String getAllianceMerchantAssetName() {
        return allianceMerchantAssetName;
    }

    public String getAllianceMerchantAssetType() {
        return allianceMerchantAssetType;
    }

    public String getAllianceMerchantId() {
        return allianceMerchantId;
    }

    public String getAllianceMerchantName() {
        return allianceMerchantName;
    }

    public int getAllianceMerchantValidityDay() {
        return allianceMerchantValidityDay;
    }

    public String getAllianceMerchantValidityEndTime() {
        return allianceMerchantValidityEndTime;
    }

    public String getAllianceMerchantValidityStartTime() {
        return allianceMerchantValidityStartTime;
    }

    public String getAllianceMerchantValidityType() {
        return allianceMerchantValidityType;
    }

    /**
     * An empty worth is reported as "0". The worth must be non-null, since isEmpty is called on
     * it.
     */
    public String getAllianceMerchantWorth() {
        if (allianceMerchantWorth.isEmpty()) {
            return "0";
        } else {
            return allianceMerchantWorth;
        }
    }

    /**
     * Reads the raw worth rather than getAllianceMerchantWorth, so an empty worth picks the
     * shorter linkage_asset_content_2 text instead of showing "0".
     */
    public CharSequence getAssetContent() {

        String title = MyApp.getAppContext().getString(isScoreAsset() ? R.string.main_data_label_score : R.string.main_data_label_ticket);
        String worth = allianceMerchantWorth;
        String timeName = getTimeDict();
        String content = MyApp.getAppContext().getString(R.string.linkage_asset_content, title, worth, timeName);
        // The first text is always built, then replaced here when there is no worth to show.
        if (worth.isEmpty()) {
            content = MyApp.getAppContext().getString(R.string.linkage_asset_content_2, title, timeName);
        }

        // A single colour value is reused for all three spans.
        int color = MyApp.getAppContext().getResources().getColor(R.color.textDefault444);

        SpannableString spannableString = new SpannableString(content);
        // indexOf finds the first place title appears in content, and that is the stretch that
        // gets coloured.
        int start = content.indexOf(title);
        int end = start + title.length();
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!worth.isEmpty()) {
            start = content.indexOf(worth);
            end = start + worth.length();
            // The span starts one character before worth, so the character just ahead of it is
            // coloured too. For example, worth "50" found at index 10 gives start 9 and end 12,
            // colouring indices 9 through 11.
            spannableString.setSpan(new ForegroundColorSpan(color), start - 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // getTimeDict may return null, and in that case no time span is added.
        if (timeName != null) {
            start = content.indexOf(timeName);
            end = start + timeName.length();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public List<ShopAssetListBean> getSponsorMerchantAssetList() {
        return sponsorMerchantAssetList;
    }

    /**
     * Type "1" gives the long-term text. Type "2" returns only the end time with '-' replaced by
     * '.', not a range. Other types use the day count if it is positive, and otherwise return
     * null.
     */
    public String getTimeDict() {
        if (allianceMerchantValidityType.equals("1")) {
            return MyApp.getAppContext().getString(R.string.check_long_term);
        } else if (allianceMerchantValidityType.equals("2")) {
            return allianceMerchantValidityEndTime.replace("-", ".");
        } else if (allianceMerchantValidityDay > 0) {
            return MyApp.getAppContext().getString(R.string.validity_day, allianceMerchantValidityDay);
        } else {
            return null;
        }
    }

}
