/*
 * Checks DateTimeWheels against inflated picker layouts. A time set outside a date range is pulled
 * to the nearest end of that range. The month and day wheels offer only dates inside the range.
 * The formatted result holds just the parts whose wheels the layout has. Calendar months are
 * zero-based, so MARCH is 2.
 */
package com.lanlazo.honey.chain.util.widget.wheel.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.widget.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

// MyApp is not in the build yet; these classes need no app state.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateTimeWheelsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Inflates the layout, turns looping off and initialises the wheels before returning them; the
     * range test does the same steps except setLoop.
     */
    private DateTimeWheels wheels(int layout) {
        View view = LayoutInflater.from(activity).inflate(layout, null);
        DateTimeWheels wheels = new DateTimeWheels(view, Gravity.CENTER, Gravity.CENTER);
        wheels.setLoop(false);
        wheels.initWheels();
        return wheels;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time of day, so the calendar holds only the given date at
        // midnight.
        c.clear();
        c.set(year, month, day);
        return c;
    }

    @Test
    public void datesAreHeldInsideTheRange() {
        View view = LayoutInflater.from(activity).inflate(R.layout.picker_timer_date_ui, null);
        DateTimeWheels wheels = new DateTimeWheels(view, Gravity.CENTER, Gravity.CENTER);
        wheels.initWheels();
        wheels.setDateRange(day(2024, Calendar.MARCH, 15), day(2024, Calendar.MAY, 10));

        wheels.setTime(2024, Calendar.JANUARY, 1, 0, 0, 0);
        assertEquals("2024-03-15", wheels.getFormattedTime(false));
        // Only March to May are offered, and in March only the 15th onwards.
        assertEquals(3, ((WheelView) view.findViewById(R.id.wheelMonth)).getAdapter().getItemCount());
        // 17 days means March 15 to 31 inclusive, because the date was pulled to the range start
        // and so March is shown.
        assertEquals(17, ((WheelView) view.findViewById(R.id.wheelDay)).getAdapter().getItemCount());

        wheels.setTime(2024, Calendar.MAY, 31, 0, 0, 0);
        assertEquals("2024-05-10", wheels.getFormattedTime(false));
        // May 31 lies past the range end, so the date is held at May 10 and the month stays May.
        assertEquals(Calendar.MAY, wheels.getMonth());
    }

    @Test
    public void theResultHasThePartsTheLayoutHasWheelsFor() {
        DateTimeWheels month = wheels(R.layout.picker_timer_date_year_month_ui);
        month.setTime(2023, Calendar.FEBRUARY, 28, 0, 0, 0);
        assertEquals("2023-02", month.getFormattedTime(false));

        DateTimeWheels hours = wheels(R.layout.picker_hh_mm_hh_mm_ui);
        // This layout has only hour and minute wheels, so the date given here does not appear in
        // the result.
        hours.setTime(2023, 0, 1, 9, 5, 0);
        hours.setEndTime(22, 0);
        assertEquals("09:05-22:00", hours.getFormattedTime(false));
        assertEquals(22, hours.getEndHour());
    }
}
