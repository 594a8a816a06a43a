/*
 * Holds one groupon or order record as flat nullable fields. Every scalar, including prices,
 * counts and times, is kept as an unparsed String, so callers must null-check and convert them.
 */
package com.lanlazo.honey.chain.bean

import java.io.Serializable

/**
 * Data-class equality, hashCode and copy cover every constructor field. Only status and merchantId
 * are var, so changing them changes the hash. Java serialization also needs the runtime lists to
 * be serializable.
 */
data class DyTgBean(
        val activityEndTime: String?,
        val activityStartTime: String?,
        val createBy: String?,
        val createTime: String?,
        val enableStatus: String?,
        val grouponPrice: String?,
        val id: String?,
        val limitCount: String?,
        val limitType: String?,
        val name: String?,
        val originalPrice: String?,
        val productDetail: String?,
        val reasons: String?,
        val refund: String?,
        val shopName: String?,
        var status: String?,
        val statusDict: String?,
        val stock: String?,
        val updateBy: String?,
        val updateTime: String?,
        val usable: String?,
        val useEndTime: String?,
        val useRule: String?,
        val useStartTime: String?,
        val useType: String?,
        val used: String?,
        val grouponImgUrl: String?,
        val customerName: String?,
        val customerPhone: String?,
        val avatar: String?,
        val grouponName: String?,
        val grouponImg: String?,
        val orderNo: String?,
        val writeOff: String?,
        val updateStock: String?,
        var merchantId: String?,
        val projectList: List<String>?,
        val detailList: List<String>?) : Serializable
