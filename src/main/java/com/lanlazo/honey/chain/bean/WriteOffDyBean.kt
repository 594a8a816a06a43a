package com.lanlazo.honey.chain.bean

import java.io.Serializable

/**
 * 功能: 用户信息
 */
data class WriteOffDyBean(
    val merchantId: String,
    val customerId: String,
    val grouponOrderNum: Int,
    val customerCardNum: Int,
    val shopCouponNum: Int,
    val nickName: String,
    val avatar: String,
    val phone: String
) :
    Serializable
