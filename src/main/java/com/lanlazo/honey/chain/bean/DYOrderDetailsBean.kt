/*
 * Carries one groupon's name, product text, usage windows, rules and detail lines; times stay as
 * strings.
 */
package com.lanlazo.honey.chain.bean

/**
 * Every field, the list included, defaults to null.
 */
data class DYOrderDetailsBean(
    val grouponHistoryId: String? = null,
    val grouponName: String? = null,
    val productDetail: String? = null,
    val useStartTime: String? = null,
    val weekTime: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val useType: String? = null,
    val useRule: String? = null,
    val useEndTime: String? = null,
    val detailList: List<String>? = null
)
