/*
 * Serializable value holder for a merchant's withdrawal account and settleable balance, all
 * strings.
 */
package com.lanlazo.honey.chain.bean

import java.io.Serializable

data class WithdrawInfoBean(
    val merchantId: String,
    val accountName: String,
    val accountNo: String,
    val settleName: String,
    val canSettleBalance: String
) :
    Serializable
