/*
 * Holds balance, revenue and settlement amounts as nullable strings; every field defaults to null
 * when absent.
 */
package com.lanlazo.honey.chain.bean

data class DYMoneyBean(
    val balance: String? = null,
    val settleBalance: String? = null,
    val todayReturnMoney: String? = null,
    val todayRevenueMoney: String? = null,
    val totalBalance: String? = null,
    val canSettleBalance: String? = null,
    val waitSettleBalance: String? = null
)
