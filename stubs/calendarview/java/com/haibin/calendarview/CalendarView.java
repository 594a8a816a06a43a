// Stands in for CalendarView's CalendarView (com.haibin.calendarview, not served): a plain month grid
// that pages by month, keeps a selectable date range and reports taps to its listeners. Single-date
// mode, or range mode once a range listener is set.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the shown month itself as one View, a grid of six rows by seven columns, and maps a tap to
 * a day by its cell. The library's CalendarView is a FrameLayout that pages month views in a
 * ViewPager and draws days through its own month view classes.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final Calendar today;
    private Calendar min = new Calendar(1971, 1, 1);
    private Calendar max = new Calendar(2055, 12, 31);
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private OnCalendarSelectListener selectListener;
    private OnCalendarRangeSelectListener rangeListener;
    private OnMonthChangeListener monthChangeListener;
    private OnCalendarInterceptListener interceptListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public int getCurYear() { return today.getYear(); }

    public int getCurMonth() { return today.getMonth(); }

    public int getCurDay() { return today.getDay(); }

    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = new Calendar(minYear, minMonth, minDay);
        max = new Calendar(maxYear, maxMonth, maxDay);
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) { selectListener = listener; }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) { rangeListener = listener; }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) { monthChangeListener = listener; }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) { interceptListener = listener; }

    /** Every day from the range's first to its last day; empty until a start is chosen. */
    public List<Calendar> getSelectCalendarRange() {
        List<Calendar> days = new ArrayList<>();
        if (rangeStart == null) return days;
        Calendar end = rangeEnd == null ? rangeStart : rangeEnd;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(rangeStart.getYear(), rangeStart.getMonth() - 1, rangeStart.getDay());
        Calendar day = rangeStart;
        while (day.compareTo(end) <= 0) {
            days.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            day = new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
        }
        return days;
    }

    public void scrollToPre() { showMonth(shownYear, shownMonth - 1); }

    public void scrollToNext() { showMonth(shownYear, shownMonth + 1); }

    public void scrollToCurrent() { showMonth(today.getYear(), today.getMonth()); }

    private void showMonth(int year, int month) {
        if (month < 1) { year--; month = 12; }
        if (month > 12) { year++; month = 1; }
        // Months wholly outside the range are not shown.
        if (year * 100 + month < min.getYear() * 100 + min.getMonth()
                || year * 100 + month > max.getYear() * 100 + max.getMonth()) return;
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
    }

    private java.util.Calendar firstOfMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) return false;
        java.util.Calendar first = firstOfMonth();
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int col = (int) (event.getX() * 7 / getWidth());
        int row = (int) (event.getY() * 6 / getHeight());
        int day = row * 7 + col - offset + 1;
        if (day < 1 || day > first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) return true;
        onDayTapped(new Calendar(shownYear, shownMonth, day));
        return true;
    }

    private void onDayTapped(Calendar day) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        boolean belowMin = day.compareTo(min) < 0;
        if (belowMin || day.compareTo(max) > 0) {
            if (rangeListener != null) {
                rangeListener.onCalendarSelectOutOfRange(day);
                rangeListener.onSelectOutOfRange(day, belowMin);
            } else if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        // Range mode here depends only on whether a range listener is set. The library takes its
        // select mode from the select_mode attribute or from setSelectRangeMode instead.
        if (rangeListener != null) {
            // A second tap on or after the start ends the range; otherwise the tap starts a new one.
            if (rangeStart != null && rangeEnd == null && day.compareTo(rangeStart) >= 0) {
                rangeEnd = day;
                invalidate();
                rangeListener.onCalendarRangeSelect(day, true);
            } else {
                rangeStart = day;
                rangeEnd = null;
                invalidate();
                rangeListener.onCalendarRangeSelect(day, false);
            }
        } else {
            selected = day;
            invalidate();
            if (selectListener != null) selectListener.onCalendarSelect(day, true);
        }
    }

    private boolean isMarked(Calendar day) {
        if (rangeListener == null) return selected != null && selected.compareTo(day) == 0;
        if (rangeStart == null) return false;
        Calendar end = rangeEnd == null ? rangeStart : rangeEnd;
        return day.compareTo(rangeStart) >= 0 && day.compareTo(end) <= 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        java.util.Calendar first = firstOfMonth();
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / 6f;
        paint.setTextSize(cellH * 0.4f);
        for (int d = 1; d <= days; d++) {
            int cell = offset + d - 1;
            float cx = (cell % 7 + 0.5f) * cellW;
            float cy = (cell / 7 + 0.5f) * cellH;
            Calendar day = new Calendar(shownYear, shownMonth, d);
            if (isMarked(day)) {
                paint.setColor(Color.rgb(0xFF, 0x98, 0x00));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, paint);
            }
            boolean inRange = day.compareTo(min) >= 0 && day.compareTo(max) <= 0;
            paint.setColor(inRange ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawText(String.valueOf(d), cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
