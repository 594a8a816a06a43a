/*
 * Writes log entries to Logcat. The four-argument log merges the message with the throwable's
 * stack trace and drops the entry when both are missing. It then calls the three-argument log,
 * which splits the text into 4000-character chunks. Each chunk goes to logSub, which picks the Log
 * method for the level.
 */
package com.xuexiang.xutil.common.logger;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志打印输出
 */
public class LogcatLogger implements ILogger {

    /**
     * 获取完整的异常信息
     *
     * @param t 异常信息
     * @return 完整的异常信息
     */
    private String getStackTraceString(Throwable t) {
        // Collects the trace printed by the throwable into a string. The writer's initial capacity
        // of 256 grows as needed.
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * 打印日志
     *
     * @param level   等级
     * @param tag     标签
     * @param message 日志信息
     */
    private void logSub(int level, @NonNull String tag, @NonNull String message) {
        // A level outside the six Log constants is written as verbose.
        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            case Log.ASSERT:
                // ASSERT is written with Log.wtf.
                Log.wtf(tag, message);
                break;
            default:
                Log.v(tag, message);
                break;
        }
    }

    /**
     * 分段打印日志
     * <p>
     * 日志内容按每段4000个字符分段打印
     *
     * @param level   日志等级
     * @param tag     日志标志
     * @param message 日志内容
     */
    public void log(int level, String tag, String message) {
        // The message must not be null here. With 9500 characters, pageNum is 2, so chunks 0-4000
        // and 4000-8000 are written, then the remaining 1500. A length of exactly 8000 leaves an
        // empty remainder, which is still passed to logSub.
        int length = message.length();
        int MAX_LOG_LENGTH = 4000;
        int pageNum = length / MAX_LOG_LENGTH;
        if (pageNum > 0) {
            int start = 0;
            for (int i = 0; i < pageNum; i++) {
                int end = start + MAX_LOG_LENGTH;
                logSub(level, tag, message.substring(start, end));
                start = end;
            }
            message = message.substring(start, message.length());
        }
        logSub(level, tag, message);
    }

    /**
     * 打印输出日志
     *
     * @param level   等级
     * @param tag     标签
     * @param message 日志信息
     * @param tr      异常信息
     */
    @Override
    public void log(int level, String tag, String message, Throwable tr) {
        // An empty message is treated like null, so a throwable alone logs only its trace, and an
        // empty message with no throwable logs nothing.
        if (message != null && message.length() == 0) {
            message = null;
        }

        if (message == null) {
            if (tr == null) {
                return;
            }
            message = getStackTraceString(tr);
        } else {
            if (tr != null) {
                // The trace follows the message on a new line.
                message += "\n" + getStackTraceString(tr);
            }
        }

        // The combined text can exceed 4000 characters, so it always goes through the splitting
        // overload.
        log(level, tag, message);

    }
}
