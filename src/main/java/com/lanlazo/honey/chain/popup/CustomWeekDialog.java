/*
 * Dialog for choosing any set of weekdays, shown as seven toggle labels from tv1 (Monday) to tv7
 * (Sunday). Each day keeps its own boolean. A tap flips that boolean and switches the label
 * between the highlighted stroke and text color and the grey ones. Submit dismisses the dialog and
 * passes the listener a label built from the selected days in Monday-to-Sunday order; cancel only
 * dismisses.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xuexiang.xui.utils.ResUtils;
import com.lanlazo.honey.chain.R;

/**
 * 自定义营业日弹框
 */
public class CustomWeekDialog extends Dialog implements View.OnClickListener {

    private OnWeekdaysSelectListener confirmListener;
    private TextView mondayView;
    private TextView tuesdayView;
    private TextView wednesdayView;
    private TextView thursdayView;
    private TextView fridayView;
    private TextView saturdayView;
    private TextView sundayView;

    /**
     * Every day starts unselected, and selection lives only in these flags, not in the views, so
     * each new dialog starts empty.
     */
    private boolean mondaySelected;
    private boolean tuesdaySelected;
    private boolean wednesdaySelected;
    private boolean thursdaySelected;
    private boolean fridaySelected;
    private boolean saturdaySelected;
    private boolean sundaySelected;

    private TextView cancelButton;
    private TextView submitButton;

    public CustomWeekDialog(Context context) {
        super(context, R.style.CustomDialog);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_business_day_zdy, null);
        initViews(view);
        super.setContentView(view);
    }

    public void initViews(View contentView) {
        // Cancel and submit use ids from the XUI library's resources, so the layout must declare
        // them with those ids, and onClick matches against the same ids.
        cancelButton = contentView.findViewById(com.xuexiang.xui.R.id.btnCancel);
        submitButton = contentView.findViewById(com.xuexiang.xui.R.id.btnSubmit);

        mondayView = contentView.findViewById(R.id.tv1);
        tuesdayView = contentView.findViewById(R.id.tv2);
        wednesdayView = contentView.findViewById(R.id.tv3);
        thursdayView = contentView.findViewById(R.id.tv4);
        fridayView = contentView.findViewById(R.id.tv5);
        saturdayView = contentView.findViewById(R.id.tv6);
        sundayView = contentView.findViewById(R.id.tv7);

        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        mondayView.setOnClickListener(this);
        tuesdayView.setOnClickListener(this);
        wednesdayView.setOnClickListener(this);
        thursdayView.setOnClickListener(this);
        fridayView.setOnClickListener(this);
        saturdayView.setOnClickListener(this);
        sundayView.setOnClickListener(this);
    }


    public void setOnConfirmListener(OnWeekdaysSelectListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.xuexiang.xui.R.id.btnCancel) {
            dismiss();
        } else if (id == com.xuexiang.xui.R.id.btnSubmit) {
            // Days are appended in fixed order whatever order they were tapped in, each followed
            // by the separator. For example, Monday and Wednesday give 周一、三、, which becomes 周一、三
            // after trimming.
            StringBuilder weekDays = new StringBuilder();
            weekDays.append("周");
            if (mondaySelected) weekDays.append("一、");
            if (tuesdaySelected) weekDays.append("二、");
            if (wednesdaySelected) weekDays.append("三、");
            if (thursdaySelected) weekDays.append("四、");
            if (fridaySelected) weekDays.append("五、");
            if (saturdaySelected) weekDays.append("六、");
            if (sundaySelected) weekDays.append("日、");

            dismiss();
            // strip the trailing separator, if any day was selected
            int end = weekDays.toString().lastIndexOf("、");
            // With nothing selected, lastIndexOf returns -1 and the listener receives only the 周
            // prefix. confirmListener must be set beforehand, since it is called without a null
            // check.
            confirmListener.onWeekdaysSelected(end < 0 ? weekDays.toString() : weekDays.toString().substring(0, end));
        } else {
            switch (id) {
                case R.id.tv1:
                    // The highlight is applied when the day was unselected and the grey style when
                    // it was selected, and only then is the flag flipped. The other six cases
                    // repeat this with their own view and flag.
                    if (!mondaySelected) {
                        mondayView.setBackgroundResource(R.drawable.sp_r80_ff5800_stroke);
                        mondayView.setTextColor(ResUtils.getColor(R.color.colorMain4));
                    } else {
                        mondayView.setBackgroundResource(R.drawable.sp_r80_999999_stroke);
                        mondayView.setTextColor(ResUtils.getColor(R.color.textDefault999));
                    }
                    mondaySelected = !mondaySelected;
                    break;
                case R.id.tv2:
                    if (!tuesdaySelected) {
                        tuesdayView.setBackgroundResource(R.drawable.sp_r80_ff5800_stroke);
                        tuesdayView.setTextColor(ResUtils.getColor(R.color.colorMain4));
                    } else {
                        tuesdayView.setBackgroundResource(R.drawable.sp_r80_999999_stroke);
                        tuesdayView.setTextColor(ResUtils.getColor(R.color.textDefault999));
                    }
                    tuesdaySelected = !tuesdaySelected;
                    break;
                case R.id.tv3:
                    if (!wednesdaySelected) {
                        wednesdayView.setBackgroundResource(R.drawable.sp_r80_ff5800_stroke);
                        wednesdayView.setTextColor(ResUtils.getColor(R.color.colorMain4));
                    } else {
                        wednesdayView.setBackgroundResource(R.drawable.sp_r80_999999_stroke);
                        wednesdayView.setTextColor(ResUtils.getColor(R.color.textDefault999));
                    }
                    wednesdaySelected = !wednesdaySelected;
                    break;
                case R.id.tv4:
                    if (!thursdaySelected) {
                        thursdayView.setBackgroundResource(R.drawable.sp_r80_ff5800_stroke);
                        thursdayView.setTextColor(ResUtils.getColor(R.color.colorMain4));
                    } else {
                        thursdayView.setBackgroundResource(R.drawable.sp_r80_999999_stroke);
                        thursdayView.setTextColor(ResUtils.getColor(R.color.textDefault999));
                    }
                    thursdaySelected = !thursdaySelected;
                    break;
                case R.id.tv5:
                    if (!fridaySelected) {
                        fridayView.setBackgroundResource(R.drawable.sp_r80_ff5800_stroke);
                        fridayView.setTextColor(ResUtils.getColor(R.color.colorMain4));
                    } else {
                        fridayView.setBackgroundResource(R.drawable.sp_r80_999999_stroke);
                        fridayView.setTextColor(ResUtils.getColor(R.color.textDefault999));
                    }
                    fridaySelected = !fridaySelected;
                    break;
                case R.id.tv6:
                    if (!saturdaySelected) {
                        saturdayView.setBackgroundResource(R.drawable.sp_r80_ff5800_stroke);
                        saturdayView.setTextColor(ResUtils.getColor(R.color.colorMain4));
                    } else {
                        saturdayView.setBackgroundResource(R.drawable.sp_r80_999999_stroke);
                        saturdayView.setTextColor(ResUtils.getColor(R.color.textDefault999));
                    }
                    saturdaySelected = ! saturdaySelected;
                    break;
                case R.id.tv7:
                    if (!sundaySelected) {
                        sundayView.setBackgroundResource(R.drawable.sp_r80_ff5800_stroke);
                        sundayView.setTextColor(ResUtils.getColor(R.color.colorMain4));
                    } else {
                        sundayView.setBackgroundResource(R.drawable.sp_r80_999999_stroke);
                        sundayView.setTextColor(ResUtils.getColor(R.color.textDefault999));
                    }
                    sundaySelected = !sundaySelected;
                    break;
            }
        }
    }


    public interface OnWeekdaysSelectListener {
        void onWeekdaysSelected(String weekdays);
    }
}
