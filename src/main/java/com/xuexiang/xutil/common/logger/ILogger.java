package com.xuexiang.xutil.common.logger;

/**
 * 日志打印
 */
public interface ILogger {

    /**
     * 打印
     *
     * @param level   等级
     * @param tag     标签
     * @param message 日志信息
     * @param tr      异常信息
     */
    void log(int level, String tag, String message, Throwable tr);
}
