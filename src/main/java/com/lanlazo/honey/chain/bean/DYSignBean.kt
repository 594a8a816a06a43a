/*
 * Holds bank and card details plus three ratios, each a nullable string defaulting to null.
 */
package com.lanlazo.honey.chain.bean

data class DYSignBean(
    val bank: String? = null,
    val cardNo: String? = null,
    val douyinRatio: String? = null,
    val commissionRatio: String? = null,
    val platformRatio: String? = null
)
