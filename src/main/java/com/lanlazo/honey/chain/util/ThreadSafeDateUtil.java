/*
 * Parses date strings with one SimpleDateFormat per thread, which a ThreadLocal provides, so
 * threads never share a formatter instance.
 */
package com.lanlazo.honey.chain.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ThreadSafeDateUtil {
    private static ThreadLocal<SimpleDateFormat> dateFormatHolder = new ThreadLocal<>();

    public static long parseWithPattern(String date, String pattern) {
        // The pattern is applied to this thread's reused formatter before each parse. A failed
        // parse is printed and the method returns 0.
        getFormat().applyPattern(pattern);
        long time = 0;
        try {
            time = getFormat().parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    private static SimpleDateFormat getFormat() {
        SimpleDateFormat format = dateFormatHolder.get();
        // The formatter is created on first use in each thread and keeps the default pattern until
        // applyPattern is called.
        if (format == null) {
            format = new SimpleDateFormat();
            dateFormatHolder.set(format);
        }
        return format;
    }
}
