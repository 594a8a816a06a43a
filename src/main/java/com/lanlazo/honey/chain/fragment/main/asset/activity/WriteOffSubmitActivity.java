/*
 * Screen with a ticket picker and a submit button. Tapping the ticket text builds a popup on first
 * use and shows it over the window. Submit opens WriteOffSubmitSuccessActivity without sending
 * anything.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.popup.UsableTicketPopup;

public class WriteOffSubmitActivity extends BaseActivity{
    @BindView(R.id.textShopTicket)
    TextView textShopTicket;
    UsableTicketPopup shopTicketPopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_off_submit_ui;
    }

    @Override
    protected void initView() {

    }


    /**
     * The popup is created and given its ticket load only once, then reused. show2 is skipped
     * while the popup is already visible, so repeated taps do not stack it.
     */
    private synchronized void showShopTicketPopup() {
        if (shopTicketPopup == null) {
            shopTicketPopup = new UsableTicketPopup(this) {
            };
            shopTicketPopup.loadTickets(null, 1);
        }
        if (!shopTicketPopup.isShowing()) {
            shopTicketPopup.show2((ViewGroup) getWindow().getDecorView());
        }
    }

    @OnClick({R.id.textShopTicket, R.id.btnSubmit})
    public void onClick(View v) {
        if (v.getId() == R.id.textShopTicket) {
            showShopTicketPopup();
        } else if (v.getId() == R.id.btnSubmit) {
            openActivity(WriteOffSubmitSuccessActivity.class);
        }
    }
}
