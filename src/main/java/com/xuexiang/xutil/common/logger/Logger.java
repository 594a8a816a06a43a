package com.xuexiang.xutil.common.logger;

import android.util.Log;

/**
 * 日志工具
 */
public final class Logger {

    private static ILogger sLogger = new LogcatLogger();
    private static String sTag = "[Logger]";
    private static boolean sLogEnabled = false;
    private static int sLogPriority = 10;

    /**
     * 打印VERBOSE级别日志
     *
     * @param message 日志信息
     */
    public static void v(String message) {
        if (enableLog(Log.VERBOSE)) {
            sLogger.log(Log.VERBOSE, sTag, message, null);
        }
    }

    /**
     * 是否可以打印日志
     *
     * @param level 日志等级
     * @return 是否可以打印日志
     */
    private static boolean enableLog(int level) {
        // With the initial values shown (sLogEnabled false, sLogPriority 10) nothing passes. Log.VERBOSE
        // (2) is also below 10.
        return sLogger != null && sLogEnabled && level >= sLogPriority;
    }
}
