/*
 * Holds a union asset detail response: totals and an update time arrive as plain fields, while
 * four sections arrive as untyped objects and become typed views the first time they are read.
 * Each synchronized getter turns its raw section back into JSON through GsonHelper and parses that
 * into CirculateInfo, TicketBaseInfo or a list of TicketItemInfo. It then caches the result in a
 * typed field, so later calls return the same object. The nested classes add display helpers that
 * fill string resources from MyApp.getAppContext() and format amounts with NumberFormatUtil, so
 * those helpers need the application context to be available.
 */
package com.lanlazo.honey.chain.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.json.GsonHelper;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.List;

public class MyDataUnionAssetDetailsBean {
    /**
     * The four Object fields keep each section in whatever shape the parser stored it; only the
     * lazy getters below give them a type.
     */
    private Object appBeeUnionAssetUnionInfoDTO;
    private Object appBeeUnionAssetCirculateInfoDTO;
    private Object unionStatisticTicketInfoDTOList;
    private Object appBeeUnionTicketTodayInfoDTO;

    private long totalVerificationNum;//	历史累计核销总金额
    private long totalOutflowNum;//	历史累计流出蜂券总面额
    private String updateTime;

    /**
     * These are the typed caches for the raw sections, and null means not yet converted. If the
     * incoming data already fills one of these keys directly, its getter returns that value and
     * never reads the matching raw field.
     */
    private CirculateInfo circulateInfo;
    /**
     * Filled from appBeeUnionTicketTodayInfoDTO, which is parsed as a JSON array of
     * TicketItemInfo.
     */
    private List<TicketItemInfo> circulateTodayInfo;
    private TicketBaseInfo ticketInfo;
    /**
     * Filled from unionStatisticTicketInfoDTOList using TicketItemInfo rather than EndItemInfo, so
     * these items carry the two today counters as well.
     */
    private List<TicketItemInfo> ticketStatisticEndInfo;

    /**
     * Read-only view of the circulation section, built by getCirculateInfo. Each count has a
     * BigDecimal ratio beside it, and nothing here checks that counts and ratios agree.
     */
    public class CirculateInfo {
        private long totalCirculate;
        private BigDecimal totalCirculateRatio;
        private long totalRecycle;
        private BigDecimal totalRecycleRatio;
        private long totalSurplus;
        private BigDecimal totalSurplusRatio;

        public long getTotalCirculate() {
            return totalCirculate;
        }

        public BigDecimal getTotalCirculateRatio() {
            return totalCirculateRatio;
        }

        public long getTotalRecycle() {
            return totalRecycle;
        }

        public BigDecimal getTotalRecycleRatio() {
            return totalRecycleRatio;
        }

        public long getTotalSurplus() {
            return totalSurplus;
        }

        public BigDecimal getTotalSurplusRatio() {
            return totalSurplusRatio;
        }
    }

    /**
     * One row of either the today list or the end statistics list. It has no setters, so its
     * values come only from parsing.
     */
    public class TicketItemInfo {
        private String merchantName;
        private BigDecimal money;
        private int moneyType;//1：正 其他：负
        private long outflowMerchantNum;//流出商家数
        private BigDecimal outflowRatio;//流出商家占比
        private String ratio;//百分比
        private String shopIcon;//商家图标
        private String shopId;
        private String shopName; //商家名称
        private long todayOutflow;//当日流出蜂券面额
        private long todayVerificationCount;//当日核销
        private long verificationMerchantNum;//核销商家数
        private BigDecimal verificationRatio;//核销商家数占比

        public String getMerchantName() {
            return merchantName;
        }

        public BigDecimal getMoney() {
            return money;
        }

        /**
         * Builds a signed amount. A moneyType of 1 gives a leading "+", and any other value,
         * including the int default 0, gives "-". The amount is formatted from money with two
         * decimals and the false flag, so money must be non-null or doubleValue throws. For
         * example, moneyType 2 with money 8 yields "-" followed by the main_data_ticket_money text
         * filled with the formatted 8.
         */
        public String getMoneyStr() {

            String moneyTypeStr = moneyType == 1 ? "+" : "-";
            String moneyStr = NumberFormatUtil.formatWithDecimals(money.doubleValue(), 2L, false);
            return moneyTypeStr +
                    MyApp.getAppContext().getString(R.string.main_data_ticket_money, moneyStr);
        }

        public int getMoneyType() {
            return moneyType;
        }

        public long getOutflowMerchantNum() {
            return outflowMerchantNum;
        }

        public BigDecimal getOutflowRatio() {
            return outflowRatio;
        }

        public String getRatio() {
            return ratio;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public long getTodayOutflow() {
            return todayOutflow;
        }

        public long getTodayVerificationCount() {
            return todayVerificationCount;
        }

        public long getVerificationMerchantNum() {
            return verificationMerchantNum;
        }

        public BigDecimal getVerificationRatio() {
            return verificationRatio;
        }
    }

    /**
     * Holds the same fields as TicketItemInfo minus todayOutflow and todayVerificationCount, and
     * it has no getMoneyStr helper.
     */
    public class EndItemInfo {
        private String merchantName;
        private BigDecimal money;
        private int moneyType;//1：正 其他：负
        private long outflowMerchantNum;//流出商家数
        private BigDecimal outflowRatio;//流出商家占比
        private String ratio;//百分比
        private String shopIcon;//商家图标
        private String shopId;
        private String shopName; //商家名称
        private long verificationMerchantNum;//核销商家数
        private BigDecimal verificationRatio;//核销商家数占比

        public String getMerchantName() {
            return merchantName;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public int getMoneyType() {
            return moneyType;
        }

        public long getOutflowMerchantNum() {
            return outflowMerchantNum;
        }

        public BigDecimal getOutflowRatio() {
            return outflowRatio;
        }

        public String getRatio() {
            return ratio;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public long getVerificationMerchantNum() {
            return verificationMerchantNum;
        }

        public BigDecimal getVerificationRatio() {
            return verificationRatio;
        }
    }

    /**
     * Detail of the ticket itself, built by getTicketInfo. Several helpers call equals or replace
     * on String fields, so those fields must be non-null before such a helper runs.
     */
    public class TicketBaseInfo {
        private String clearingRuleType;
        private String clearingRuleTypeDict;
        private String clearingTimeType;
        private String clearingTimeTypeDict;
        private String createTime;//	发行日期
        private String endTime;//	蜂券到期时间
        private String guaranteeNum;
        private String guaranteeType;
        private String guaranteeTypeDict;
        private String id;
        private long issueTotal;//	发行总面额
        private String name;//	蜂券名称
        private String obtainRules;
        private BigDecimal payMoney;
        private String remark;
        private String rule;
        private String sendType;//	蜂券获取规则	1：免费领取   2：付费对换
        private String sendTypeDict;
        private List<String> shopImgList;
        private String startTime;//生效日期
        private String status;//蜂券状态
        private String statusDict;
        private String stopTime;
        private String updateTime;//	更新日期
        private int usable;
        private long useCount;
        private String useType;
        private String useTypeDict;
        private long userLimitCount;
        private String validityEndTime;//有效结束时间
        private String validityStartTime;//有效开始时间
        private BigDecimal worth;

        public String getClearingRuleType() {//清算规则
            return clearingRuleType;
        }

        public String getClearingRuleTypeDict() {
            return clearingRuleTypeDict;
        }

        /**
         * Picks the type_1 resource only when clearingRuleType equals "1". Every other value,
         * including an empty string, falls to type_2, and both resources wrap
         * clearingRuleTypeDict. A null clearingRuleType throws because equals is called on it.
         */
        public String getClearingRuleTypeDictStr() {
            String str;
            if (clearingRuleType.equals("1")) {
                str = MyApp.getAppContext().getString(R.string.main_data_ticket_settle_accounts_type_1,
                        clearingRuleTypeDict);
            } else {
                str = MyApp.getAppContext().getString(R.string.main_data_ticket_settle_accounts_type_2,
                        clearingRuleTypeDict);
            }
            return str;
        }

        public String getClearingTimeType() {
            return clearingTimeType;
        }

        public String getClearingTimeTypeDict() {
            return clearingTimeTypeDict;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGuaranteeNum() {
            return guaranteeNum;
        }

        public String getGuaranteeType() {
            return guaranteeType;
        }

        public String getGuaranteeTypeDict() {
            return guaranteeTypeDict;
        }

        public String getId() {
            return id;
        }

        public long getIssueTotal() {
            return issueTotal;
        }

        public String getName() {
            return name;
        }

        public String getObtainRules() {
            return obtainRules;
        }

        public BigDecimal getPayMoney() {
            return payMoney;
        }

        public String getRemark() {
            return remark;
        }

        public String getRule() {
            return rule;
        }

        public String getSendType() {
            return sendType;
        }

        public String getSendTypeDict() {
            return sendTypeDict;
        }

        public List<String> getShopImgList() {
            return shopImgList;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusDict() {
            return statusDict;
        }

        public String getStopTime() {
            return stopTime;
        }

        /**
         * Maps sendType to text. "1" fills the free resource with userLimitCount, and "2" fills
         * the paid resource with payMoney at two decimals (flag true) plus userLimitCount.
         * Anything else returns null. payMoney is read only on the "2" path, so it may be null for
         * free tickets.
         */
        public String getTicketUseRule() {
            if (sendType.equals("1")) {
                return MyApp.getAppContext().getString(R.string.main_data_union_asset_get_channel_free,
                        userLimitCount);
            } else if (sendType.equals("2")) {
                return MyApp.getAppContext().getString(R.string.main_data_union_asset_get_channel_money,
                        NumberFormatUtil.formatWithDecimals(payMoney.doubleValue(), 2L, true), userLimitCount);
            }
            return null;
        }

        /**
         * Turns a null or empty result from getTicketUseRule into an empty string, so callers
         * never get null. Otherwise it wraps the rule in the issue_policy resource.
         */
        public String getTicketUseRuleStr() {
            String ticketUseRule = getTicketUseRule();
            if (TextUtils.isEmpty(ticketUseRule))
                return "";
            return MyApp.getAppContext().getString(R.string.issue_policy, ticketUseRule);
        }

        /**
         * Every "-" in both validity times becomes ".", so a value shaped yyyy-MM-dd is shown as
         * yyyy.MM.dd while other characters stay. Both times must be non-null.
         */
        public String getTimeDict() {
            return MyApp.getAppContext().getString(R.string.validity_limit_time,
                    validityStartTime.replace("-", "."),
                    validityEndTime.replace("-", "."));
        }

        /**
         * Falls back to createTime when updateTime is null or empty, so the result is null only if
         * createTime is null as well.
         */
        public String getUpdateTime() {
            if (TextUtils.isEmpty(updateTime)) {
                return createTime;
            }
            return updateTime;
        }

        public int getUsable() {
            return usable;
        }

        public long getUseCount() {
            return useCount;
        }

        public String getUseType() {
            return useType;
        }

        public String getUseTypeDict() {
            return useTypeDict;
        }

        public long getUserLimitCount() {
            return userLimitCount;
        }

        public String getValidityEndTime() {
            return validityEndTime;
        }

        public String getValidityStartTime() {
            return validityStartTime;
        }

        public BigDecimal getWorth() {
            return worth;
        }

        /**
         * Uses the same two-decimal formatting as the paid path of getTicketUseRule; worth must be
         * non-null.
         */
        public String getWorthStr() {
            return NumberFormatUtil.formatWithDecimals(worth.doubleValue(), 2L, true);
        }

        /**
         * Exact complement of the test in getClearingRuleTypeDictStr: it is true whenever that
         * method would pick the type_2 resource.
         */
        public boolean isClearingRuleNotType1() {
            return !clearingRuleType.equals("1");
        }

        /**
         * True only for the exact string "2"; a null status throws.
         */
        public boolean isStatusActive() {
            return status.equals("2");
        }

        /**
         * 蜂券详情兑换规则中的文本
         */
        public String getWriteOffRuleExplain() {
            // Fills useTypeDict and useCount into the resource as they are, with no formatting of
            // the count.
            return MyApp.getAppContext().getString(R.string.main_data_ticket_writeOff_rule_explain,
                    useTypeDict, useCount);
        }
    }

    /**
     * Synchronized on this bean so that concurrent first calls convert only once and all receive
     * the same cached object. The section needs a JSON round trip because it was stored untyped.
     * If the conversion yields null, the cache stays null and the next call tries again.
     */
    public synchronized CirculateInfo getCirculateInfo() {
        if (circulateInfo == null) {
            circulateInfo = GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson(appBeeUnionAssetCirculateInfoDTO), CirculateInfo.class);
        }
        return circulateInfo;
    }

    /**
     * Same lazy pattern. The anonymous TypeToken subclass carries the generic List<TicketItemInfo>
     * type, which a plain class literal cannot express.
     */
    public synchronized List<TicketItemInfo> getCirculateTodayInfo() {
        if (circulateTodayInfo == null) {
            circulateTodayInfo = GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson(appBeeUnionTicketTodayInfoDTO), new TypeToken<List<TicketItemInfo>>() {
            }.getType());
        }
        return circulateTodayInfo;
    }

    /**
     * Same lazy pattern, applied to the ticket detail section.
     */
    public synchronized TicketBaseInfo getTicketInfo() {
        if (ticketInfo == null) {
            ticketInfo = GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson(appBeeUnionAssetUnionInfoDTO), TicketBaseInfo.class);
        }
        return ticketInfo;
    }

    /**
     * Same pattern as getCirculateTodayInfo, applied to the end statistics section.
     */
    public synchronized List<TicketItemInfo> getTicketStatisticsEndInfo() {
        if (ticketStatisticEndInfo == null) {
            ticketStatisticEndInfo = GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson(unionStatisticTicketInfoDTOList), new TypeToken<List<TicketItemInfo>>() {
            }.getType());
        }
        return ticketStatisticEndInfo;
    }

    public long getTotalOutflowNum() {
        return totalOutflowNum;
    }

    public long getTotalVerificationNum() {
        return totalVerificationNum;
    }

    /**
     * Returns the outer updateTime as received; unlike TicketBaseInfo.getUpdateTime it has no
     * fallback to another field.
     */
    public String getUpdateTime() {
        return updateTime;
    }

}
