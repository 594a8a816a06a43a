package com.lanlazo.honey.chain;

/**
 * @description 项目参数配置
 */
public final class AppConfig {

    //是否为Debug模式
    public static final Boolean DEBUG = false;

}
