package com.xuexiang.xutil.c.c;

/**
 * 日志工具
 */
public final class c_2 {

    private static a a = new b_2();
    private static String b = "[Logger]";
    private static boolean c = false;
    private static int d = 10;

    /**
     * 打印VERBOSE级别日志
     *
     * @param message 日志信息
     */
    public static void a(String message) {
        if (a(2)) {
            a.a(2, b, message, null);
        }
    }

    /**
     * 是否可以打印日志
     *
     * @param level 日志等级
     * @return 是否可以打印日志
     */
    private static boolean a(int level) {
        // With the initial values shown (c false, d 10) nothing passes. Level 2 is also below 10.
        return a != null && c && level >= d;
    }
}
