/*
 * Holds ticket issue, total and use counts with a ratio, plus an int flag read through
 * hasTicketList.
 */
package com.lanlazo.honey.chain.bean;

import java.math.BigDecimal;

public class ActiveMainStatisticsTicketDataBean {
    private long issueCount;
    private BigDecimal ratio;
    private long ticketCount;
    private long useCount;
    private int isTicketList;

    /**
     * Only the value 1 counts as true; 0 or any other integer gives false.
     */
    public boolean hasTicketList() {
        return isTicketList==1;
    }

    public long getIssueCount() {
        return issueCount;
    }

    public BigDecimal getRatio() {
        return ratio;
    }

    public long getTicketCount() {
        return ticketCount;
    }

    public long getUseCount() {
        return useCount;
    }
}
