package com.lanlazo.honey.chain.bean;

/**
 * Answer type of the WeChat payment request; its content is not read.
 */
public class WeixinPayBean {
}
