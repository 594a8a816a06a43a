/*
 * Bottom-anchored date-time picker popup that wraps a DateTimeWheels set, dims its host with a
 * mask view and hands the chosen time to the subclass through onResult. The year-to-second fields
 * hold the committed or preset time. Setters parse strings into these fields and push them to the
 * wheels, and each show after the first re-applies them, so scrolling that ended in cancel is
 * dropped. Submit copies the wheel values back into the fields, then calls onResult and dismisses.
 * show must get the container that should receive the mask, because dismiss removes the mask from
 * that same container.
 */
package com.lanlazo.honey.chain.util.widget.wheel.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.manager.ActivityStack;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.widget.wheel.WheelView;
import com.lanlazo.honey.chain.util.widget.wheel.view.DateTimeWheels;
import com.lanlazo.honey.chain.view.StatusBarUtil;

import java.util.Calendar;

public abstract class DateTimePopup extends PopupWindow implements View.OnClickListener{

    private DateTimeWheels timeWheels;
    private int layoutId;
    private int second;
    private int hour;
    private int minute;
    /**
     * Cached selection. month is zero-based like Calendar.MONTH, so it is stored one lower than in
     * parsed strings.
     */
    private int year;
    private int month;
    private int day;

    /**
     * End of a time range, filled by setTimeRange or on submit, and passed to the wheels only by
     * setTimeRange.
     */
    private int endHour;
    private int endMinute;
    private TextView timerText;
    private boolean withSeconds = false;
    private boolean showTimerText = false;
    /**
     * Set by the first show's posted runnable. Before that the wheels already hold the values from
     * setup, so show skips re-applying them.
     */
    private boolean initialized = false;//初始化状态
    /**
     * True after a submit. setSubmitted(false) clears it and also rewinds the selection to now.
     */
    private boolean submitted = false;//是否提交
    protected Context context;
    /**
     * Host that receives the mask view, kept so dismiss can find and remove it.
     */
    private ViewGroup container;

    /**
     * Uses the default layout without the timer text line.
     */
    public DateTimePopup(Context context){
        this(context, R.layout.picker_timer_date_ui, false);
    }

    public DateTimePopup(Context context, int layoutId, boolean showTitle){
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        this.showTimerText = showTitle;
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Turning clipping off lets the window draw outside the screen bounds, such as over the
        // navigation bar area.
        this.setClippingEnabled(false);
        // Focusable, so the popup takes input focus, including the back key, instead of the window
        // underneath.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.animUp);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setupViews(view);
    }

    /**
     * Registered as the wheels' change listener and also called once after setup, so the text
     * follows scrolling. It always shows seconds, whatever withSeconds holds.
     */
    private void updateTimerText(){
        if (showTimerText) {
            timerText.setText(timeWheels.getFormattedTime(true));
        }
    }

    /**
     * Adds a full-size dim view to the container, tagged popBg so show can avoid adding a second
     * one and dismiss can find it.
     */
    private void addMaskView(View v){
        View vBg = new View(context);
        vBg.setTag(R.id.popBg);
        // ARGB value with alpha 0xb3, about 70 percent, over black.
        vBg.setBackgroundColor(0xb3000000);
        AnimUtil.createFadeIn(vBg,500,0);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        container.addView(vBg,lp);
    }

    private void setupViews(View v) {
        // Posted to run after inflation and layout. It sets the spacer's height to the navigation
        // bar height of the top activity.
        v.post(()->{
            View viewNavigation = v.findViewById(R.id.viewNavigation);
            if (viewNavigation != null){
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewNavigation.getLayoutParams();
                params.height = StatusBarUtil.getNavigationBarHeight(ActivityStack.getInstance().getTop());
                viewNavigation.setLayoutParams(params);
            }
        });
        timerText = v.findViewById(R.id.textTimer);
        timeWheels = new DateTimeWheels(v,Gravity.CENTER, Gravity.CENTER);
        timeWheels.setLoop(false);
        timeWheels.initWheels();
        timeWheels.setLabelVisible(false);
        timeWheels.setDividerColor(0xffdfe0e2);
        timeWheels.setDividerType(WheelView.DividerType.FILL);
        timeWheels.setLineSpacingMultiplier(2.8f);
        timeWheels.setTextColorOut(context.getResources().getColor(R.color.textDefault_3));
        timeWheels.setTextColorCenter(context.getResources().getColor(R.color.textDefault_10));
        timeWheels.setCenterLabel(false);
        timeWheels.setOnTimeChangedListener(this::updateTimerText);
        // Starts from the current moment, so a popup shown before any setter is called displays
        // now.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        timeWheels.setTime(year,month,day,hour,minute,second);
        updateTimerText();
        // Submit commits the wheel values into the cached fields, including the range end, so the
        // next show restores them before the subclass gets the string.
        v.findViewById(com.xuexiang.xui.R.id.btnSubmit).setOnClickListener(view -> {
            submitted = true;
            year = timeWheels.getYear();
            month = timeWheels.getMonth();
            day = timeWheels.getDay();
            hour = timeWheels.getHour();
            minute = timeWheels.getMinute();
            second = timeWheels.getSecond();
            endHour = timeWheels.getEndHour();
            endMinute = timeWheels.getEndMinute();
            onResult(timeWheels.getFormattedTime(withSeconds));
            dismiss();
        });
        // Cancel only dismisses. The cached fields keep their last committed values, which show
        // re-applies next time.
        v.findViewById(com.xuexiang.xui.R.id.btnCancel).setOnClickListener((View view)-> dismiss());
    }
    
    /**
     * Reads the wheels' live position, which can differ from the committed fields while the user
     * is scrolling.
     */
    public String getFormattedTime(boolean withSeconds){
        return timeWheels.getFormattedTime(withSeconds);
    }

    /**
     * Expects dash-separated year, month and an optional day, optionally followed by a space and
     * colon-separated hour, minute and second. Missing time parts keep their cached values. For
     * example, a month field of 3 becomes 2, and a time of 14:30 sets hour 14 and minute 30 while
     * second is unchanged. Year and month are required, and non-numeric parts make parseInt throw.
     * A null or empty string changes nothing.
     */
    public void setSelectedDateTime(String dateTime){
        if (TextUtils.isEmpty(dateTime)){
            return;
        }
        String[] arr = dateTime.split(" ");
        String date = arr[0];
        String[] dateArr = date.split("-");
        year = Integer.parseInt(dateArr[0]);
        month = Integer.parseInt(dateArr[1]) - 1;
        if (dateArr.length > 2){
            day = Integer.parseInt(dateArr[2]);
        }
        if (arr.length >= 2){
            String time = arr[1];
            String[] timeArr = time.split(":");
            if (timeArr.length >= 1){
                hour = Integer.parseInt(timeArr[0]);
            }
            if (timeArr.length >= 2){
                minute = Integer.parseInt(timeArr[1]);
            }
            if (timeArr.length >= 3){
                second = Integer.parseInt(timeArr[2]);
            }
        }
        timeWheels.setTime(year,month,day,hour,minute,second);
    }

    /**
     * Re-applies the cached time so the wheels are repositioned to the stored selection after the
     * range changes.
     */
    public void setDateRange(Calendar startCalendar, Calendar endCalendar){
        timeWheels.setDateRange(startCalendar, endCalendar);
        timeWheels.setTime(year,month,day,hour,minute,second);
    }

    public boolean isSubmitted(){
        return submitted;
    }

    /**
     * Hides the keyboard, restores the committed time on every show after the first, adds the mask
     * only if the container has none, and anchors the popup to the container's bottom.
     */
    public void show(ViewGroup container){
        KeyboardUtils.hideKeyboard(context,container);
        if (initialized && timeWheels != null) {
            timeWheels.setTime(year, month, day, hour, minute, second);
        }
        this.container = container;
        if (this.container.findViewWithTag(R.id.popBg) == null) {
            // On the first show, the mask and the initialized flag are deferred to the content
            // view's message queue, so both happen after this call returns. Later shows add the
            // mask at once.
            if (!initialized) {
                getContentView().post(() -> {
                    initialized = true;
                    addMaskView(container);
                });
            } else {
                addMaskView(container);
            }
        }
        super.showAtLocation(container, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Parses start-end, so 08:30-17:45 gives hour 8, minute 30, endHour 17 and endMinute 45. A
     * dash is required, because otherwise arr[1] throws ArrayIndexOutOfBoundsException. Seconds in
     * the string are ignored, and the date fields stay as they are.
     */
    public void setTimeRange(String timeRange){
        if (TextUtils.isEmpty(timeRange)){
            return;
        }
        String[] arr = timeRange.split("-");
        String startTime = arr[0];
        String[] startTimeArr = startTime.split(":");
        if (startTimeArr.length >= 1){
            hour = Integer.parseInt(startTimeArr[0]);
        }
        if (startTimeArr.length >= 2){
            minute = Integer.parseInt(startTimeArr[1]);
        }
        String endTime = arr[1];
        String[] endTimeArr = endTime.split(":");
        if (endTimeArr.length >= 1){
            endHour = Integer.parseInt(endTimeArr[0]);
        }
        if (endTimeArr.length >= 2){
            endMinute = Integer.parseInt(endTimeArr[1]);
        }
        timeWheels.setTime(year,month,day,hour,minute,second);
        timeWheels.setEndTime(endHour, endMinute);
    }

    /**
     * Passing true only records the flag. Passing false also rewinds the cached fields and the
     * wheels to the current moment, the same start point that setup uses.
     */
    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
        if (!this.submitted){//未提交，set默认
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
            timeWheels.setTime(year,month,day,hour,minute,second);
        }
    }

    /**
     * Gets the formatted time on submit, after the cached fields are updated and before the popup
     * closes.
     */
    protected abstract void onResult(String dateTime);

    /**
     * Closes the window, then removes the mask from the container of the last show. Before any
     * show, container is null and only the window closes.
     */
    @Override
    public void dismiss(){
        super.dismiss();
        if (container != null){
            if (container.findViewWithTag(R.id.popBg) != null){
                container.removeView(container.findViewWithTag(R.id.popBg));
            }
        }
    }

    /**
     * When used as a click listener, it only dismisses, which also removes the mask.
     */
    @Override
    public void onClick(View v){
        dismiss();
    }

}
