/*
 * Binds to whichever of the seven wheel views the layout contains, and keeps a stored copy of the
 * date and time for parts that have no wheel. updateDateWheels clamps a date into the range and
 * rebuilds the year, month and day adapters for the chosen year and month. The getters read a
 * wheel's item value, not its index. initWheels must run after construction so the time wheels get
 * items and year or month changes reshape the months and days; every settled change then reaches
 * the OnTimeChangedListener. The style setters apply to each wheel present.
 */
package com.lanlazo.honey.chain.util.widget.wheel.view;

import android.view.View;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.wheel.WheelView;
import com.lanlazo.honey.chain.util.widget.wheel.adapter.RangeAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The date/time wheels of a picker layout. The layout holds any of the wheels wheelYear, wheelMonth,
 * wheelDay, wheelHour, wheelMinute, wheelEndHour and wheelEndMinute; the picked time is read from the
 * wheels present ("yyyy-MM-dd HH:mm" cut to them, with "-HH:mm" for the end time; seconds, when asked
 * for, are those last set).
 * Dates stay inside the date range: the month wheel offers only the months of the chosen year inside
 * the range, the day wheel only the days of the chosen month inside it. Months are 0-based, as in
 * Calendar.
 */
public class DateTimeWheels {

    public interface OnTimeChangedListener {
        void onTimeChanged();
    }

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;
    private final WheelView endHourWheel;
    private final WheelView endMinuteWheel;
    /**
     * Only the wheels found in the layout, used by the style setters.
     */
    private final List<WheelView> wheels = new ArrayList<>();

    private int startYear = DEFAULT_START_YEAR;
    private int startMonth = 0;
    private int startDay = 1;
    private int endYear = DEFAULT_END_YEAR;
    private int endMonth = 11;
    private int endDay = 31;

    /** The time last set, read for the parts the layout has no wheel for. */
    private int year;
    private int month;
    private int day = 1;
    private int hour;
    private int minute;
    private int second;
    private int endHour;
    private int endMinute;

    private OnTimeChangedListener onTimeChangedListener;

    /**
     * @param dateGravity text gravity of the date wheels
     * @param timeGravity text gravity of the time wheels
     */
    public DateTimeWheels(View view, int dateGravity, int timeGravity) {
        yearWheel = view.findViewById(R.id.wheelYear);
        monthWheel = view.findViewById(R.id.wheelMonth);
        dayWheel = view.findViewById(R.id.wheelDay);
        hourWheel = view.findViewById(R.id.wheelHour);
        minuteWheel = view.findViewById(R.id.wheelMinute);
        endHourWheel = view.findViewById(R.id.wheelEndHour);
        endMinuteWheel = view.findViewById(R.id.wheelEndMinute);
        WheelView[] all = {yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel, endHourWheel, endMinuteWheel};
        for (int i = 0; i < all.length; i++) {
            if (all[i] != null) {
                // The first three slots are the date wheels.
                all[i].setGravity(i < 3 ? dateGravity : timeGravity);
                wheels.add(all[i]);
            }
        }
        // Starts on today's date, while hour and minute stay 0 until set.
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        day = now.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Gives the wheels their items and links them: a new year or month changes the months and days
     * on offer.
     */
    public void initWheels() {
        // The time is read before adapters are set; a wheel without an adapter yields the stored
        // value through valueOf.
        int h = getHour();
        int mi = getMinute();
        int eh = getEndHour();
        int em = getEndMinute();
        setRange(hourWheel, 0, 23);
        setRange(minuteWheel, 0, 59);
        setRange(endHourWheel, 0, 23);
        setRange(endMinuteWheel, 0, 59);
        // setTime also runs updateDateWheels, which gives the date wheels their adapters.
        setTime(year, month, day, h, mi, second);
        setEndTime(eh, em);
        if (yearWheel != null) {
            yearWheel.setOnItemSelectedListener(index -> {
                // Re-reading all three wheels lets a new year narrow the months and a new month
                // narrow the days. For example, moving from day 31 to a 30-day month picks day 30.
                updateDateWheels(getYear(), getMonth(), getDay());
                timeChanged();
            });
        }
        if (monthWheel != null) {
            monthWheel.setOnItemSelectedListener(index -> {
                updateDateWheels(getYear(), getMonth(), getDay());
                timeChanged();
            });
        }
        for (WheelView wheel : new WheelView[]{dayWheel, hourWheel, minuteWheel, endHourWheel, endMinuteWheel}) {
            if (wheel != null) {
                wheel.setOnItemSelectedListener(index -> timeChanged());
            }
        }
    }

    private void timeChanged() {
        if (onTimeChangedListener != null) {
            onTimeChangedListener.onTimeChanged();
        }
    }

    private static void setRange(WheelView wheel, int min, int max) {
        if (wheel != null) {
            // The index is kept across the new adapter. For ranges starting at 0, the index equals
            // the value.
            int current = wheel.getCurrentItem();
            wheel.setAdapter(new RangeAdapter(min, max));
            wheel.setCurrentItem(current);
        }
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields so only the given year and month count. For
        // example, February of a leap year gives 29.
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Puts the date inside the range and shows it on the year, month and day wheels.
     */
    private void updateDateWheels(int y, int m, int d) {
        // Dates compare as y*10000 + m*100 + d, which keeps calendar order because month and day
        // are both below 100. For example, month 11 day 31 ends in 1131.
        long value = y * 10000L + m * 100L + d;
        if (value < startYear * 10000L + startMonth * 100L + startDay) {
            y = startYear;
            m = startMonth;
            d = startDay;
        } else if (value > endYear * 10000L + endMonth * 100L + endDay) {
            y = endYear;
            m = endMonth;
            d = endDay;
        }
        // Only the edge years narrow the months, and only the edge months narrow the days.
        int minMonth = y == startYear ? startMonth : 0;
        int maxMonth = y == endYear ? endMonth : 11;
        m = Math.max(minMonth, Math.min(maxMonth, m));
        int minDay = y == startYear && m == startMonth ? startDay : 1;
        // The limit of 31 lets daysIn cut short months; an end date of the 31st in a 30-day month
        // gives maxDay 30.
        int maxDay = Math.min(daysIn(y, m), y == endYear && m == endMonth ? endDay : 31);
        d = Math.max(minDay, Math.min(maxDay, d));
        year = y;
        month = m;
        day = d;
        if (yearWheel != null) {
            yearWheel.setAdapter(new RangeAdapter(startYear, endYear));
            yearWheel.setCurrentItem(y - startYear);
        }
        if (monthWheel != null) {
            // Months are shown 1-based, so the item at index 0 is minMonth + 1, and getMonth
            // subtracts 1.
            monthWheel.setAdapter(new RangeAdapter(minMonth + 1, maxMonth + 1));
            monthWheel.setCurrentItem(m - minMonth);
        }
        if (dayWheel != null) {
            dayWheel.setAdapter(new RangeAdapter(minDay, maxDay));
            dayWheel.setCurrentItem(d - minDay);
        }
    }

    /**
     * Dates before start or after end cannot be picked; null leaves that side open (1900 / 2100).
     */
    public void setDateRange(Calendar start, Calendar end) {
        // Only year, month and day are read from the calendars.
        startYear = start == null ? DEFAULT_START_YEAR : start.get(Calendar.YEAR);
        startMonth = start == null ? 0 : start.get(Calendar.MONTH);
        startDay = start == null ? 1 : start.get(Calendar.DAY_OF_MONTH);
        endYear = end == null ? DEFAULT_END_YEAR : end.get(Calendar.YEAR);
        endMonth = end == null ? 11 : end.get(Calendar.MONTH);
        endDay = end == null ? 31 : end.get(Calendar.DAY_OF_MONTH);
        // The stored date is pulled inside the new range and the wheels are rebuilt.
        updateDateWheels(year, month, day);
    }

    public void setTime(int year, int month, int day, int hour, int minute, int second) {
        updateDateWheels(year, month, day);
        // The fields keep the values as given. The wheel index equals the value because the hour
        // and minute ranges start at 0, and the wheel clamps or wraps an index outside them.
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        if (hourWheel != null) {
            hourWheel.setCurrentItem(hour);
        }
        if (minuteWheel != null) {
            minuteWheel.setCurrentItem(minute);
        }
    }

    public void setEndTime(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
        if (endHourWheel != null) {
            endHourWheel.setCurrentItem(hour);
        }
        if (endMinuteWheel != null) {
            endMinuteWheel.setCurrentItem(minute);
        }
    }

    private static int valueOf(WheelView wheel, int fallback) {
        // The stored value covers a missing wheel or one without items; otherwise the adapter's
        // current item is read as an Integer.
        return wheel == null || wheel.getAdapter() == null ? fallback
                : (Integer) wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    public int getYear() {
        return valueOf(yearWheel, year);
    }

    public int getMonth() {
        // The month wheel's value is 1-based and reduced by one. The stored month is raised first
        // so that a wheel without items still returns it unchanged.
        return monthWheel == null ? month : valueOf(monthWheel, month + 1) - 1;
    }

    public int getDay() {
        return valueOf(dayWheel, day);
    }

    public int getHour() {
        return valueOf(hourWheel, hour);
    }

    public int getMinute() {
        return valueOf(minuteWheel, minute);
    }

    public int getSecond() {
        // No wheel holds seconds, so this is always the value last passed to setTime.
        return second;
    }

    public int getEndHour() {
        return valueOf(endHourWheel, endHour);
    }

    public int getEndMinute() {
        return valueOf(endMinuteWheel, endMinute);
    }

    private static String twoDigits(int value) {
        // Pads values below 10 with one zero, e.g. 7 becomes "07".
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * The picked time as far as the layout has wheels for, e.g. "2024-05-01", "2024-05",
     * "2024-05-01 09:30" or "09:00-22:00".
     */
    public String getFormattedTime(boolean withSeconds) {
        StringBuilder sb = new StringBuilder();
        // A part is written only when the wheels before it exist, so a layout with a month wheel
        // but no year wheel writes no date.
        if (yearWheel != null) {
            sb.append(getYear());
            if (monthWheel != null) {
                sb.append('-').append(twoDigits(getMonth() + 1));
                if (dayWheel != null) {
                    sb.append('-').append(twoDigits(getDay()));
                }
            }
        }
        if (hourWheel != null) {
            // The space is added only when a date precedes the time.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(twoDigits(getHour()));
            if (minuteWheel != null) {
                sb.append(':').append(twoDigits(getMinute()));
                // Seconds are written only together with a minute wheel.
                if (withSeconds) {
                    sb.append(':').append(twoDigits(getSecond()));
                }
            }
        }
        if (endHourWheel != null) {
            // The end time follows the start with a dash, e.g. "09:00-22:00".
            sb.append('-').append(twoDigits(getEndHour()));
            if (endMinuteWheel != null) {
                sb.append(':').append(twoDigits(getEndMinute()));
            }
        }
        return sb.toString();
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        onTimeChangedListener = listener;
    }

    public void setLoop(boolean loop) {
        for (WheelView wheel : wheels) {
            // Each wheel re-applies its current index under the new rule.
            wheel.setLoop(loop);
        }
    }

    /**
     * Shows the unit after the values (年 月 日 时 分) or none.
     */
    public void setLabelVisible(boolean visible) {
        // The labels follow the wheel order of the constructor, and the end wheels reuse the hour
        // and minute units.
        String[] labels = {"年", "月", "日", "时", "分", "时", "分"};
        WheelView[] all = {yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel, endHourWheel, endMinuteWheel};
        for (int i = 0; i < all.length; i++) {
            if (all[i] != null) {
                all[i].setLabel(visible ? labels[i] : null);
            }
        }
    }

    public void setDividerColor(int color) {
        for (WheelView wheel : wheels) {
            wheel.setDividerColor(color);
        }
    }

    public void setDividerType(WheelView.DividerType type) {
        for (WheelView wheel : wheels) {
            wheel.setDividerType(type);
        }
    }

    public void setLineSpacingMultiplier(float multiplier) {
        for (WheelView wheel : wheels) {
            wheel.setLineSpacingMultiplier(multiplier);
        }
    }

    public void setTextColorOut(int color) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorOut(color);
        }
    }

    public void setTextColorCenter(int color) {
        for (WheelView wheel : wheels) {
            wheel.setTextColorCenter(color);
        }
    }

    public void setCenterLabel(boolean centerLabel) {
        for (WheelView wheel : wheels) {
            wheel.setCenterLabel(centerLabel);
        }
    }
}
