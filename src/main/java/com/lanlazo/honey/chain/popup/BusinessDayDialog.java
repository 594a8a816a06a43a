/*
 * Dialog offering two business-day choices, a week option and a workday option, each able to show
 * a check mark. A click on the close icon, the content area or either option dismisses the dialog.
 * Only the two options then call the listener, with "1" for the week option and "2" for workday.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlazo.honey.chain.R;

/**
 * 营业日
 */
public class BusinessDayDialog extends Dialog implements View.OnClickListener {
    private OnWeekSelectListener selectListener;
    private TextView workdayTextView;
    private TextView weekTextView;

    public BusinessDayDialog(Context context) {
        super(context, R.style.CustomDialog);
        init(context);
    }

    @SuppressLint("InflateParams")
    private void init(Context context) {
        // The layout is inflated with no parent, which is why the lint warning is suppressed, and
        // the dialog then uses the view as its whole content.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_business_day, null);
        initViews(view);
        super.setContentView(view);
    }

    /**
     * Only 1 puts the check on the week option; any other value, 0 included, checks workday and
     * clears the week mark.
     */
    public void updateCheckState(int checkState) {
        if (checkState == 1) {
            weekTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gouxuan, 0);
            workdayTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            workdayTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_gouxuan, 0);
            weekTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void initViews(View contentView) {
        contentView.findViewById(R.id.ivClose).setOnClickListener(this);
        contentView.findViewById(R.id.llContent).setOnClickListener(this);

        weekTextView = (TextView)contentView.findViewById(R.id.tvWeek);
        workdayTextView = (TextView)contentView.findViewById(R.id.tvWorkday);

        weekTextView.setOnClickListener(this);
        workdayTextView.setOnClickListener(this);
    }

    public void setOnSelectListener(OnWeekSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tvWeek:
                // selectListener must be set before an option is tapped, since it is called
                // without a null check.
                selectListener.onWeekSelected("1");
                break;
            case R.id.tvWorkday:
                selectListener.onWeekSelected("2");
                break;
        }
    }

    public interface OnWeekSelectListener {
        void onWeekSelected(String week);
    }
}
