/*
 * Holds the day revenue, issue total and ratio as strings for a request body, with setters only
 * and no getters.
 */
package com.lanlazo.honey.chain.util.http.requestBody;

public class BodyBonusRebateList {

    private String dayRevenue;
    private String issueTotal;
    private String ratio;

    public void setDayRevenue(String dayRevenue) {
        this.dayRevenue = dayRevenue;
    }

    public void setIssueTotal(String issueTotal) {
        this.issueTotal = issueTotal;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

}
