/*
 * Pairs a product name with its quantity, kept as text, with equality and hashing based on both
 * values.
 */
package com.lanlazo.honey.chain.bean

class ProductDetailBean(val productName: String, val productNum: String) {
    override fun toString(): String {
        return "ProductDetailBean(productName=$productName, productNum=$productNum)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null javaClass, so it returns false here. Subclasses never equal
        // this class.
        if (javaClass != other?.javaClass) return false

        other as ProductDetailBean

        if (productName != other.productName) return false
        if (productNum != other.productNum) return false

        return true
    }

    /**
     * Both fields are val, so the hash stays stable for hash-based collections.
     */
    override fun hashCode(): Int {
        var result = productName.hashCode()
        result = 31 * result + productNum.hashCode()
        return result
    }
}
