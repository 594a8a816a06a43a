package com.lanlazo.honey.chain.bean;

/**
 * A label of a shop, carried in MerchantShopBean's label list; no field of it is read.
 */
public class MerchantShopLabelBean {
}
