/*
 * Bottom popup for choosing a date range between 1 January 2000 and today, delivered to
 * onDateRangeSelected as two yyyy-MM-dd strings. initView wires the previous and next arrows and
 * the calendar listeners; the header text follows each month change. show2 stores the parent and
 * adds a full-size dim backdrop tagged popBg, and dismiss removes it again, so show2 must run
 * before dismiss because dismiss reads parentGroup. Choosing the end of a range reports both ends
 * and closes the popup.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.DateUtil;

import java.util.List;

/**
 * description: 日期选择Popup(多选)
 */
public abstract class CalendarRangePopup extends BasePopup {

    private TextView dateText;
    private CalendarView calendarView;

    protected CalendarRangePopup(Context context) {
        super(context, R.layout.pop_calendar_range_ui);
    }

    @Override
    public void initView(View contentView) {
        dateText = (TextView) contentView.findViewById(R.id.tvDate);
        calendarView = (CalendarView) contentView.findViewById(R.id.calendarView);

        contentView.findViewById(R.id.viewPre).setOnClickListener(v -> calendarView.scrollToPre());

        contentView.findViewById(R.id.viewNext).setOnClickListener(v -> calendarView.scrollToNext());

        bindCalendarListeners();
    }

    private void bindCalendarListeners() {
        calendarView.setOnCalendarRangeSelectListener(new CalendarView.OnCalendarRangeSelectListener() {
            @Override
            public void onCalendarSelectOutOfRange(Calendar calendar) {

            }

            @Override
            public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {
                Toast.makeText(
                        MyApp.getAppContext(),
                        calendar.toString() + (isOutOfMinRange ? "小于最小选择范围" : "超过最大选择范围"),
                        Toast.LENGTH_SHORT
                )
                        .show();
            }

            @Override
            public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
                // The range is read back from the calendar: its first element is the start, and
                // its last is the end only when it holds at least two dates.
                List<Calendar> selectedDates = calendarView.getSelectCalendarRange();
                Calendar start = null, end = null;
                if (selectedDates.size() >= 2) end = selectedDates.get(selectedDates.size() - 1);
                if (selectedDates.size() >= 1) start = selectedDates.get(0);
                // Only the end tap reports; the first tap just marks the start, so the popup stays
                // open between the two taps.
                if (isEnd) {
                    onDateRangeSelected(DateUtil.formatDateWithPattern(start.getTimeInMillis(),"yyyy-MM-dd")
                            , DateUtil.formatDateWithPattern(end.getTimeInMillis(), "yyyy-MM-dd"));
                    dismiss();
                }
            }
        });

        // The month is padded to two digits before formatting: month 3 gives "03", month 11 gives
        // "11".
        calendarView.setOnMonthChangeListener((year, month) -> dateText.setText(MyApp.getAppContext().getString(R.string.date_calendar, year, month > 9 ? month+"" : "0"+month)));

        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                // Returning false marks no date as intercepted, so every date inside the range can
                // be tapped.
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
                Toast.makeText(
                        MyApp.getAppContext(),
                        calendar.toString() + (isClick ? "拦截不可点击" : "拦截设定为无效日期"),
                        Toast.LENGTH_SHORT
                )
                        .show();
            }
        });

        // Dates before 2000-01-01 or after today trigger onSelectOutOfRange and its toast instead
        // of a selection.
        calendarView.setRange(2000, 1, 1, calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());

        // Posted so the jump to today happens after the calendar has been laid out.
        calendarView.post(() -> calendarView.scrollToCurrent());
    }

    protected abstract void onDateRangeSelected(String startDate, String endDate);

    @Override
    public void show2(ViewGroup parent) {
        parentGroup = parent;
        // The tag check keeps repeated show2 calls from stacking a second backdrop on the same
        // parent.
        if (parentGroup.findViewWithTag(R.id.popBg) == null) {
            View popBgView = new View(context);
            popBgView.setTag(R.id.popBg);
            // 0xcc000000 is black with alpha 0xcc.
            popBgView.setBackgroundColor(0xcc000000);
            AnimUtil.createFadeIn(popBgView, 300, 0);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parentGroup.addView(popBgView, layoutParams);
        }
        super.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // The backdrop is looked up by its tag and removed only if present, so it goes away
        // however the popup closes, including after a range is chosen.
        super.dismiss();
        if (parentGroup.findViewWithTag(R.id.popBg) != null) {
            parentGroup.removeView(parentGroup.findViewWithTag(R.id.popBg));
        }
    }
}
