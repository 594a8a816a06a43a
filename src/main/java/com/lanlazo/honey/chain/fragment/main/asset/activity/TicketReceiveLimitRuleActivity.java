/*
 * Edits the claim limit for a ticket: no limit, a total count per person, or a count per person
 * per day. The limit object arrives as the Serializable "data" extra, and restoreLimitState
 * selects the matching option row and fills its count. clickLimit keeps one row selected in
 * selectedOption and empties both count fields whenever the selection changes; focusing a count
 * field also selects its row. saveLimit writes the chosen type and count into the same object,
 * sends it, and on success returns it as the "data" result.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.util.DelayedTaskRunner;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.BodyTicketLimitCount;
import com.lanlazo.honey.chain.util.widget.ActionBar;
import com.lanlazo.honey.chain.util.widget.ClearEditText;

public class TicketReceiveLimitRuleActivity extends BaseActivity {

    @BindView(R.id.editEverybodyReceiveTotal)
    ClearEditText editEverybodyReceiveTotal;
    @BindView(R.id.editEverybodyReceiveDay)
    ClearEditText editEverybodyReceiveDay;
    @BindView(R.id.actionBar)
    ActionBar actionBar;
    /**
     * Built once when the activity is created, using the application context and the success
     * layout; only the onSuccess path of saveLimit shows it.
     */
    Toast successToast = ToastUtil.makeToastWithLayout(MyApp.getAppContext(), -1, "", Toast.LENGTH_SHORT, R.layout.toast_success_ui_2);

    /**
     * The option row now selected, or null before the first clickLimit. saveLimit and
     * validateInput switch on its id to decide which count field, if any, supplies the count.
     */
    ViewGroup selectedOption;

    protected MyDataRequests httpClient = new MyDataRequests();
    /**
     * The object received in the intent and later returned. saveLimit changes it in place before
     * the request, so after a failed request it already holds the values that were not saved.
     */
    private BodyTicketLimitCount ticketLimit;

    /**
     * Finishes the activity when there are no extras or no "data" key. Type "1" selects the
     * unlimited row, "2" the total row and "3" the per-day row. Any other value selects nothing,
     * so selectedOption stays null and saving shows the must-not-be-empty toast.
     */
    private void restoreLimitState() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        Bundle iBundle = getIntent().getExtras();
        if (!iBundle.containsKey("data")) {
            finish();
            return;
        }
        ticketLimit = (BodyTicketLimitCount) iBundle.getSerializable("data");
        switch (ticketLimit.getUserLimitType()) {
            case "1":   // 不限
                clickLimit(findViewById(R.id.limitNull));
                break;
            case "2":   // 每人总共
                clickLimit(findViewById(R.id.limitEverybodyTotal));
                // Must run after clickLimit, because clickLimit empties both count fields. In the
                // other order a stored count of "5" would be wiped and the field would show blank.
                editEverybodyReceiveTotal.setText(ticketLimit.getUserLimitCount());
                break;
            case "3":   // 每人每天
                clickLimit(findViewById(R.id.limitEverybodyDay));
                editEverybodyReceiveDay.setText(ticketLimit.getUserLimitCount());
                break;
        }
    }

    //焦点变化时选中输入框所在的选项
    View.OnFocusChangeListener focusListener = (v, hasFocus) -> {
        clickLimit((View) v.getParent());
    };

    private void bindFocusListeners() {
        editEverybodyReceiveTotal.setOutOnFocusChangeListener(focusListener);
        editEverybodyReceiveDay.setOutOnFocusChangeListener(focusListener);
    }

    /**
     * 限领输入框监听
     */
    private ClearEditText.OnTextChangedListener textChangedListener = text -> {
        validateInput();
    };

    private void validateInput() {
        // Nothing to check until a row is selected.
        if (selectedOption == null) return;
        switch (selectedOption.getId()) {
            case R.id.limitEverybodyDay:
                if (TextUtils.isEmpty(editEverybodyReceiveDay.getText().toString())) {

                }
                break;
            case R.id.limitEverybodyTotal:
                if (TextUtils.isEmpty(editEverybodyReceiveTotal.getText().toString())) {
                    return;
                }
                break;
        }
    }

    /**
     * Refuses to send with no row selected, and with an empty count on a counted row; each case
     * shows a toast and returns. Example: per-day row with "5" typed gives type "3" and count "5".
     * The unlimited row gives type "1" and count "0". The count is sent as the raw field text.
     */
    private void saveLimit() {
        if (selectedOption == null) {
            ToastUtil.showToastResource(toast, R.layout.toast_ui_2,
                    MyApp.getAppContext(),
                    -1,
                    getString(R.string.validity_not_null, getString(R.string.ticket_limit)),
                    new boolean[]{true});
            return;
        }
        switch (selectedOption.getId()) {
            case R.id.limitEverybodyDay:
                if (TextUtils.isEmpty(editEverybodyReceiveDay.getText().toString())) {
                    ToastUtil.showToastResource(toast, R.layout.toast_ui_2,
                            MyApp.getAppContext(),
                            R.string.toast_ticket_limit_count,
                            null,
                            new boolean[]{true});
                    return;
                } else {
                    ticketLimit.setUserLimitType("3");
                    ticketLimit.setUserLimitCount(editEverybodyReceiveDay.getText().toString());
                }
                break;
            case R.id.limitEverybodyTotal:
                if (TextUtils.isEmpty(editEverybodyReceiveTotal.getText().toString())) {
                    ToastUtil.showToastResource(toast, R.layout.toast_ui_2,
                            MyApp.getAppContext(),
                            R.string.toast_ticket_limit_count,
                            null,
                            new boolean[]{true});
                    return;
                } else {
                    ticketLimit.setUserLimitType("2");
                    ticketLimit.setUserLimitCount(editEverybodyReceiveTotal.getText().toString());
                }
                break;
            case R.id.limitNull:
                ticketLimit.setUserLimitType("1");
                ticketLimit.setUserLimitCount("0");
                break;
        }
        // The loading dialog opens before the request, and each callback dismisses it.
        getLoadingDialog().show(getString(R.string.modify_post_api));
        httpClient.modifyTicketLimitCount2(new OnHttpResponseListener<String>() {
            @Override
            public void onFailure(ResponseDataBean<String> response) {
                // Both callbacks post to the main thread with runOnUiThread before touching
                // dialogs or toasts. On failure the selection and typed count stay, so the user
                // can save again.
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss(new int[0]);
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<String> response) {
                runOnUiThread(() -> {
                    ToastUtil.showToastResource(successToast, R.layout.toast_success_ui_2,
                            MyApp.getAppContext(), R.string.save_success, null, new boolean[]{true});
                    ticketLimit.setLimitDict();
                    // The dialog stays up for 1500 ms while the success toast shows. Then the
                    // updated object goes back under "data" with RESULT_OK and the activity
                    // finishes.
                    DelayedTaskRunner.getInstance().postDelayed(
                            1500L, () -> {
                                getLoadingDialog().dismiss(new int[0]);
                                Intent intent = new Intent();
                                intent.putExtra("data", ticketLimit);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                    );
                });
            }
        }, ticketLimit);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_limit_rule_ui;
    }

    /**
     * Returns at once when the tapped row is already selected, so tapping it again or moving focus
     * inside it keeps the typed count. Both focus listeners are detached first, so the setText,
     * clearFocus and requestFocus calls below cannot call back in through focusListener.
     * bindFocusListeners attaches them again at the end.
     */
    @OnClick({R.id.limitNull, R.id.limitEverybodyTotal, R.id.limitEverybodyDay})
    public void clickLimit(View view) {
        if (selectedOption != null && selectedOption.getId() == view.getId()) {
            return;
        }
        editEverybodyReceiveTotal.setOutOnFocusChangeListener(null);
        editEverybodyReceiveDay.setOutOnFocusChangeListener(null);
        editEverybodyReceiveTotal.setText(null);
        editEverybodyReceiveDay.setText(null);
        if (selectedOption != null) {
            selectedOption.setSelected(false);
            // Only a row with more than two children is treated as holding a count field at child
            // index 1, and that field's focus is cleared.
            if (selectedOption.getChildCount() > 2) {
                ((ClearEditText)selectedOption.getChildAt(1)).clearFocus();
            }
        }
        view.setSelected(true);
        selectedOption = (ViewGroup) view;
        selectedOption.requestFocus();
        // The unlimited row has no count to type, so the keyboard is hidden.
        if (selectedOption.getId() == R.id.limitNull) {
            KeyboardUtils.hideKeyboard(this, view);
        }
        validateInput();
        bindFocusListeners();
    }

    @Override
    protected void initView() {
        // The text listener is attached after the stored count is restored, so restoring it does
        // not trigger validateInput.
        restoreLimitState();
        editEverybodyReceiveTotal.setOnTextChangedListener(textChangedListener);
        editEverybodyReceiveDay.setOnTextChangedListener(textChangedListener);
        bindFocusListeners();
        actionBar.setOnTvBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLimit();
            }
        });
    }

    /**
     * Maps the action bar button id to saveLimit, the same action as the listener set in initView.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionBarTvBtn:
                saveLimit();
                break;
        }
    }
}
