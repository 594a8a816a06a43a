/*
 * Describes one groupon order: content, prices, image, customer, avatar and use window.
 */
package com.lanlazo.honey.chain.bean

import java.io.Serializable

/**
 * Every field is required and non-null, and prices are Doubles; Serializable allows Java
 * serialization of whole instances.
 */
data class DyOrderHxBean(
    val grouponContent: String,
    val grouponPrice: Double,
    val originalPrice: Double,
    val grouponImgUrl: String,
    val customerId: String,
    val useStartTime: String,
    val avatar: String,
    val orderId: String,
    val useEndTime: String
) : Serializable
