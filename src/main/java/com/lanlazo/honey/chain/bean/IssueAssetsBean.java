/*
 * Carries two flags for whether cards and tickets are issued. The getters use the is-prefix and
 * the setters drop it, so JavaBeans-style tools see the properties issueCard and issueTicket.
 */
package com.lanlazo.honey.chain.bean;

import java.io.Serializable;

/*是否发行资产的数据bean类*/
public class IssueAssetsBean implements Serializable {
    private boolean isIssueCard;
    private boolean isIssueTicket;

    public boolean isIssueCard() {
        return isIssueCard;
    }

    public boolean isIssueTicket() {
        return isIssueTicket;
    }

    public void setIssueCard(boolean issueCard) {
        isIssueCard = issueCard;
    }

    public void setIssueTicket(boolean issueTicket) {
        isIssueTicket = issueTicket;
    }
}
