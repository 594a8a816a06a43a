/*
 * Shows a live countdown to a deadline given in epoch milliseconds; every button in it only closes
 * the popup. show hides the keyboard, displays the popup and starts a CountDownTimer that ticks
 * every second over the time remaining. Each tick rebuilds the text as a day count plus an hours,
 * minutes and seconds string, and colours both parts. dismiss cancels the timer, and a deadline
 * changed with setDeadline takes effect only on the next show.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.util.DateUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;

public class CountDownPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Absolute end time in milliseconds, compared against System.currentTimeMillis when the
     * countdown starts.
     */
    private long deadline;
    private CountDownTimer timer;

    private TextView timeView;

    public CountDownPopup(Context context, long deadline) {
        super(context);
        this.deadline = deadline;
        initPopup(context);
    }

    @SuppressLint("InflateParams")
    private void initPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_linkage_refuse_ui, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setFocusable(true);
        setAnimationStyle(R.style.animAlpha);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView(contentView);
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void initView(View view) {
        timeView = view.findViewById(R.id.textTime);
        view.findViewById(R.id.ivClose).setOnClickListener(this);
        view.findViewById(R.id.viewRoot).setOnClickListener(this);
        view.findViewById(com.xuexiang.xui.R.id.btnSubmit).setOnClickListener(this);
    }

    public void show(View parentView, int gravity) {
        KeyboardUtils.hideKeyboard(parentView.getContext(), parentView);
        super.showAtLocation(parentView, gravity, 0, 0);
        startCountDown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
            case R.id.viewRoot:
            case com.xuexiang.xui.R.id.btnSubmit:
                dismiss();
                break;
        }
    }

    /**
     * Any previous timer is cancelled first, so repeated show calls never leave two timers writing
     * to the same view.
     */
    private void startCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // When the deadline has already passed, zero is shown at once instead of starting a timer
        // with a duration that is not positive.
        long duration = deadline - System.currentTimeMillis();
        if (duration <= 0) {
            updateTime(0);
            return;
        }

        timer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateTime(0);
            }
        };
        timer.start();
    }

    private void updateTime(long millisUntilFinished) {
        if (timeView == null) {
            return;
        }

        // Splits the remaining time into units. For 90061000 ms this gives day 1, and the
        // remainders modulo one day, one hour and one minute give hour 1, minute 1 and second 1.
        long day = millisUntilFinished / 1000 / 60 / 60 / 24;
        long hour = millisUntilFinished % (1000 * 60 * 60 * 24) / 1000 / 60 / 60;
        long minute = millisUntilFinished % (1000 * 60 * 60) / 1000 / 60;
        long second = millisUntilFinished % (1000 * 60) / 1000;

        String dayStr = "" + day;
        // The separator is a full-width colon character, and the span search below must look for
        // this exact string.
        String timeStr = DateUtil.padZero(hour) + "：" + DateUtil.padZero(minute) + "：" + DateUtil.padZero(second);
        int color = MyApp.getAppContext().getResources().getColor(R.color.colorMain4);
        // The format string receives the day count as a number and the time as text. The spans
        // below then find both parts by searching the formatted content.
        String content = MyApp.getAppContext().getString(R.string.pop_linkage_refuse_time, day, timeStr);

        SpannableString spannableString = new SpannableString(content);
        // indexOf takes the first occurrence of the day digits. The time string is located by its
        // own search, and both ranges are coloured with colorMain4.
        int dayStart = content.indexOf(dayStr);
        int dayEnd = dayStart + dayStr.length();
        spannableString.setSpan(new ForegroundColorSpan(color), dayStart, dayEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int hourStart = content.indexOf(timeStr);
        int hourEnd = hourStart + timeStr.length();
        spannableString.setSpan(new ForegroundColorSpan(color), hourStart, hourEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        timeView.setText(spannableString);
    }

    /**
     * Cancels the running timer but keeps the reference; startCountDown replaces it on the next
     * show.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }
}
