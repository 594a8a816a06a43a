/*
 * Bottom popup for choosing one date between 1 January 2000 and today, delivered to onDateSelected
 * as a yyyy-MM-dd string. initView wires the arrows and calendar listeners, and the header follows
 * each month change. show2 stores the parent and adds a dim backdrop tagged popBg that dismiss
 * removes, so show2 must come before dismiss.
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

/**
 * description: 日期选择Popup(单选)
 */
public abstract class CalendarSinglePopup extends BasePopup {

    private TextView dateText;
    private CalendarView calendarView;

    protected CalendarSinglePopup(Context context) {
        super(context, R.layout.pop_calendar_single_ui);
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
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {

            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Only a user click reports and closes; selections where isClick is false are
                // ignored.
                if (isClick) {
                    onDateSelected(DateUtil.formatDateWithPattern(calendar.getTimeInMillis(),"yyyy-MM-dd"));
                    dismiss();
                }
            }
        });

        // Month numbers below 10 get a leading zero: month 7 gives "07", month 10 gives "10".
        calendarView.setOnMonthChangeListener((year, month) -> dateText.setText(MyApp.getAppContext().getString(R.string.date_calendar, year, month > 9 ? month+"" : "0"+month)));

        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                // No date is intercepted, so the intercept toast below does not appear for dates
                // the calendar offers.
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

        // Dates outside 2000-01-01 to today fall to onCalendarOutOfRange, which does nothing.
        calendarView.setRange(2000, 1, 1, calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());

        // Posted so the calendar scrolls to today only after layout.
        calendarView.post(() -> calendarView.scrollToCurrent());
    }

    protected abstract void onDateSelected(String date);

    @Override
    public void show2(ViewGroup parent) {
        parentGroup = parent;
        // A backdrop is added only when the parent has none yet, so showing twice leaves one.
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
        // Removes the tagged backdrop after the popup closes; this also runs when a click selects
        // a date.
        super.dismiss();
        if (parentGroup.findViewWithTag(R.id.popBg) != null) {
            parentGroup.removeView(parentGroup.findViewWithTag(R.id.popBg));
        }
    }

}
