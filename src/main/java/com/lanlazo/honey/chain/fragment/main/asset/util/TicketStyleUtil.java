/*
 * Chooses a ticket's background drawable by type code and a money font size by the length of the
 * money string. One method applies the size in sp; the other only returns it, from a smaller set
 * of sizes. Type "1" is the only code with length-based sizes, and codes other than "1" and "2"
 * get the exchange background.
 */
package com.lanlazo.honey.chain.fragment.main.asset.util;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;

/**
 * 券样式与字体大小分配工具类
 */
public class TicketStyleUtil {

    /**
     * 绑定券背景并设置金额字号，返回所用字号
     */
    public static float applyTicketStyleAndSize(View layoutRoot, TextView textMoney, String ticketType, String moneyStr) {
        float textMoneySize = 42f;
        if (ticketType.equals("1")) {
            layoutRoot.setBackgroundResource(R.drawable.icon_ticket_full_reduction);
            // Length counts every character, decimal point included: "12.5" gives 30sp, "8" gives
            // 38sp and "100.50" gives 20sp. ticketType must be non-null, and so must moneyStr for
            // type "1".
            if (moneyStr.length() >= 5) {
                textMoneySize = 20f;
            } else if (moneyStr.length() == 4) {
                textMoneySize = 30f;
            } else {
                textMoneySize = 38f;
            }
        } else if (ticketType.equals("2")) {
            layoutRoot.setBackgroundResource(R.drawable.icon_ticket_discount);
        } else {
            layoutRoot.setBackgroundResource(R.drawable.icon_ticket_exchange);
        }
        textMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, textMoneySize);
        return textMoneySize;
    }

    /**
     * 绑定券背景并返回金额字号（不设置字号）
     */
    public static float applyTicketBackground(View layoutRoot, TextView textMoney, String ticketType, String moneyStr) {
        // Type "1" strings under four characters keep this 34, since there is no else branch;
        // textMoney itself is never touched here.
        float textMoneySize = 34f;
        if (ticketType.equals("1")) {
            layoutRoot.setBackgroundResource(R.drawable.icon_ticket_full_reduction);
            if (moneyStr.length() >= 5) {
                textMoneySize = 18f;
            } else if (moneyStr.length() == 4) {
                textMoneySize = 28f;
            }
        } else if (ticketType.equals("2")) {
            layoutRoot.setBackgroundResource(R.drawable.icon_ticket_discount);
        } else {
            layoutRoot.setBackgroundResource(R.drawable.icon_ticket_exchange);
        }
        return textMoneySize;
    }
}
