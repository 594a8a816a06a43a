/*
 * Converts between millisecond timestamps and date text, using a new SimpleDateFormat on each call
 * and the default time zone. It also produces relative labels such as the time only for today,
 * "昨天" for yesterday and "本月" for this month. The parsing helpers return 0 or null on failure
 * instead of throwing, so callers that compare parsed values get 0 for bad input. The range
 * helpers decide how much of the start date to print by comparing the year, month and day of the
 * start and end.
 */
package com.lanlazo.honey.chain.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class DateUtil {

    public static long parseDateToMillis(String date, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        try {
            // Any exception, including a ParseException, is printed and the method returns 0. A
            // failed parse therefore looks the same as the epoch.
            return formatter.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0l;
    }

    public static String formatRelativeDay(long milliseconds) {
        // dateStr, in yyyy-MM-dd form, is returned for any day other than today or yesterday.
        String dateStr = formatDay(milliseconds);
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Date dataDate = new Date(milliseconds);
        // diff is the current day-of-month minus the day-of-month of the timestamp. For example,
        // 15 − 14 = 1 gives "昨天" followed by HH:mm. Months and years are not compared here.
        int diff = Integer.parseInt(formatter.format(curDate)) - Integer.parseInt(formatter.format(dataDate));
        if (diff == 0) {
            return formatTime(milliseconds);
        }
        if (diff == 1) {
            return "昨天" + formatTime(milliseconds);
        }
        return dateStr;

    }

    public static String formatDateRange(long startTime, long endTime, String endFormat, boolean isYearMonthDateDay) {
        String start = formatDateWithPattern(startTime, "yyyy");
        String end = formatDateWithPattern(endTime, "yyyy");
        String startTimeStr;
        // The two dates are in the same year, so the start is printed without a year.
        if (start.equals(end)) {
            String year = formatDateWithPattern(startTime, "yyyy-MM");
            String yearM = formatDateWithPattern(endTime, "yyyy-MM");
            // Unless isYearMonthDateDay is set and both dates fall in the same month, the start
            // shows month and day followed by endFormat.
            if (!isYearMonthDateDay || !year.equals(yearM)) {
                startTimeStr = formatDateWithPattern(startTime, "MM月dd日" + endFormat);
            } else {
                // Same month with an empty endFormat prints only the day, for example "06日".
                if (endFormat.equals("")) {
                    startTimeStr = formatDateWithPattern(startTime, "dd日");
                } else {
                    String ymd = formatDateWithPattern(startTime, "yyyy-MM-dd");
                    String ymd2 = formatDateWithPattern(endTime, "yyyy-MM-dd");
                    // On the same day only endFormat is printed, for example a time. On different
                    // days the day is printed followed by endFormat.
                    if (ymd.equals(ymd2)) {
                        startTimeStr = formatDateWithPattern(startTime, endFormat);
                    } else {
                        startTimeStr = formatDateWithPattern(startTime, "dd日" + endFormat);
                    }
                }
            }
        } else {
            // The years differ, so the result has a two-digit year, month, day and then endFormat.
            // With endFormat " HH:mm" this gives, for example, "23年05月06日 10:30".
            startTimeStr = formatDate(startTime, "yy年MM月dd日" + endFormat);
        }
        return startTimeStr;
    }


    public static String formatDate(long milliseconds, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date dataDate = new Date(milliseconds);
        return formatter.format(dataDate);
    }

    /**
     * 同一天：HH:mm
     * 昨天：昨天 [HH:mm]
     * 更早：yyyy.MM.dd [HH:mm]
     */
    public static String formatSmartDate(long milliseconds, boolean hasMinute) {

        // Both timestamps are cut to midnight by formatting them as yyyy-MM-dd and parsing them
        // back, so equal values mean the same calendar day.
        long time = parseDateToMillis(formatDate(milliseconds, "yyyy-MM-dd"), "yyyy-MM-dd");
        long curtime = System.currentTimeMillis();
        long currentTime = parseDateToMillis(formatDate(curtime, "yyyy-MM-dd"), "yyyy-MM-dd");

        String pattern = "";
        String minutePattern = hasMinute ? " HH:mm" : "";
        // 同一天内
        if (currentTime == time) {
            // Today shows only HH:mm, whether or not hasMinute is set.
            pattern = "HH:mm";
        }
        // 昨天内
        else if (currentTime - (24 * 60 * 60 * 1000) == time) {
            pattern = "昨天" + minutePattern;
        }
        // 同一年内
        else if (formatDate(milliseconds, "yyyy").equals(formatDate(curtime, "yyyy"))) {
            pattern = "yyyy.MM.dd" + minutePattern;
        }
        // 不同年份
        else {
            pattern = "yyyy.MM.dd" + minutePattern;
        }
        return formatDate(milliseconds, pattern);

    }

    public static String formatMonth(Long month) {
        String time;
        String target = formatDateWithPattern(month, "yyyy-MM");
        String current = formatDateWithPattern(System.currentTimeMillis(), "yyyy-MM");
        // yyyy-MM strings are compared, so any timestamp within the current month gives "本月".
        if (target.equals(current)) {
            time = "本月";
        } else {
            time = formatDateWithPattern(month, "yyyy年MM月");
        }
        return time;
    }

    /**
     * Follows the same decision tree as formatDateRange, but the start comes in as yyyy-MM-dd
     * HH:mm:ss text. Year, month and day are compared as milliseconds obtained by parsing with
     * shorter patterns. Each of those parses reads only the leading part of createDate.
     */
    public static String formatDateRangeFromString(String createDate, long lastDate, String endFormat, boolean isYearMonthDateDay) {
        long start = parseDateToMillis(createDate, "yyyy");
        long end = parseDateToMillis(formatDate(lastDate, "yyyy"), "yyyy");
        long createTime = parseDateToMillis(createDate, "yyyy-MM-dd HH:mm:ss");
        String startTimeStr;
        if (start == end) {
            long year = parseDateToMillis(createDate, "yyyy-MM");
            long yearM = parseDateToMillis(formatDate(lastDate, "yyyy-MM"), "yyyy-MM");
            if (!isYearMonthDateDay || year != yearM) {
                startTimeStr = formatDate(createTime, "MM月dd日" + endFormat);
            } else {
                if (endFormat.equals("")) {
                    startTimeStr = formatDate(createTime, "dd日");
                } else {
                    long ymd = parseDateToMillis(createDate, "yyyy-MM-dd");
                    long ymd2 = parseDateToMillis(formatDate(lastDate, "yyyy-MM-dd"), "yyyy-MM-dd");
                    if (ymd == ymd2) {
                        startTimeStr = formatDate(createTime, endFormat);
                    } else {
                        startTimeStr = formatDate(createTime, "dd日" + endFormat);
                    }
                }
            }
        } else {
            startTimeStr = formatDate(createTime, "yy年MM月dd日" + endFormat);
        }
        return startTimeStr;
    }

    public static String dateToTimestamp(String date, boolean isSec) {
        String re_time = null;
        // Only year and month are parsed, so the result is midnight on the first of that month.
        // isSec divides by 1000 to give seconds. A failed parse returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.SIMPLIFIED_CHINESE);
        Date d;
        try {
            d = sdf.parse(date);
            long l = d.getTime();
            re_time = !isSec ? String.valueOf(l) : String.valueOf(l / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }

    public static String formatTime(long milliseconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        Date dataDate = new Date(milliseconds);
        return formatter.format(dataDate);
    }

    public static String formatDateWithPattern(long milliseconds, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date dataDate = new Date(milliseconds);
        return formatter.format(dataDate);
    }

    public static String formatDateTime(long milliseconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dataDate = new Date(milliseconds);
        return formatter.format(dataDate);
    }

    public static String formatDay(long milliseconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date dataDate = new Date(milliseconds);
        return formatter.format(dataDate);
    }

    public static String getTomorrowDateTime(long time) {
        Calendar calendar = Calendar.getInstance();
        // A time of zero or less means now.
        if (time <= 0) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        } else {
            calendar.setTimeInMillis(time);
        }
        // Calendar.add rolls over the month and year, so for example 31 Jan becomes 1 Feb.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return formatDateTime(calendar.getTimeInMillis());
    }

    public static String padZero(long number) {
        // A single zero is added in front of values below 10, so 7 gives "07" and 123 stays "123".
        if (number < 10) {
            return "0" + number;
        } else {
            return number + "";
        }
    }

}
