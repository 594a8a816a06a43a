/*
 * Shows the result page after a score or ticket asset is published: the intent supplies the
 * published item and its type, the layout rows for that type are shown or hidden, and the server's
 * summary is fetched by the item's id and written into them. initView reads the extras and
 * finishes at once if the published item is missing. Otherwise it starts the request, sets row
 * visibility, and posts a status event. When the request succeeds, the response is stored in
 * successData, and on the UI thread the loading dialog is closed and the text is filled in. The
 * confirm button closes the page; the preview link opens a details page first and then closes it.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.PublishBean;
import com.lanlazo.honey.chain.bean.PublishSuccessDataBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.event.EventStatusInfo;
import com.lanlazo.honey.chain.fragment.main.shop.ShopScoreDetailsActivity;
import com.lanlazo.honey.chain.fragment.main.shop.ShopTicketDetailsActivity;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Every view field below is filled by the matching _ViewBinding class, so a field must keep its
 * name and view id in both places.
 */
public class PublishSuccessScoreOrTicketActivity extends BaseActivity {

    @BindView(R.id.textNameTitle)
    TextView textNameTitle;
    @BindView(R.id.textName)
    TextView textName;

    @BindView(R.id.viewGetRule)
    View viewGetRule;
    @BindView(R.id.textGetRule)
    TextView textGetRule;

    @BindView(R.id.viewWorth)
    View viewWorth;
    @BindView(R.id.textWorth)
    TextView textWorth;

    @BindView(R.id.viewGiveOutRule)
    View viewGiveOutRule;
    @BindView(R.id.textGiveOutRule)
    TextView textGiveOutRule;

    @BindView(R.id.viewRuleUse)
    View viewRuleUse;
    @BindView(R.id.textRuleUse)
    TextView textRuleUse;

    @BindView(R.id.viewExchange)
    View viewExchange;
    @BindView(R.id.textExchange)
    TextView textExchange;

    @BindView(R.id.viewIssueCount)
    View viewIssueCount;
    @BindView(R.id.textIssueCount)
    TextView textIssueCount;

    @BindView(R.id.textTime)
    TextView textTime;


    /**
     * One request object is used for this page's only request, the success summary for
     * publishBean's id.
     */
    private MyDataRequests request = new MyDataRequests();
    //data
    private PublishBean publishBean;
    /**
     * Stays null until the success request returns; startDetailsActivity checks this to choose
     * between the plain details page and the shop details page.
     */
    private PublishSuccessDataBean successData;
    /**
     * Read from the "publish_type" extra; initViews and showSuccessData both switch on it, with
     * score and ticket as the handled cases.
     */
    private HoneyConstant.PublishType publishType;

    /**
     * Set only when the intent has "publish_ticket_type"; it is read only on the ticket branch, to
     * choose the title and the use-rule or exchange row.
     */
    private HoneyConstant.TicketType ticketType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_success_score_or_ticket_ui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        initViews();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Confirm and preview both fall through to finish(), so preview opens the details page and
     * closes this one; any other id returns without closing.
     */
    @OnClick({R.id.btn_confirm, R.id.textPreview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                break;
            case R.id.textPreview:
                openPreview();
                break;
            default:
                return;
        }
        finish();
    }

    /**
     * Formats a two-argument string resource and colours both keys. The first key is found with
     * indexOf and the second with lastIndexOf, so a second key that also appears inside the first
     * is still matched at its own later place. For example, in "spend 10 earn 1" with keys "10"
     * and "1", the spans are 6–8 and 14–15. Both keys must appear in the formatted text; otherwise
     * the index is -1 and the span range is invalid.
     */
    private void setHighlightedText(TextView textView, String aKey, String bKey, int stringId) {
        String text = getString(stringId, aKey, bKey);
        SpannableString spannableString = new SpannableString(text);
        int key1StartIndex = text.indexOf(aKey);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textDefault_10)),
                key1StartIndex, key1StartIndex + aKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int key2StartIndex = text.lastIndexOf(bKey);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textDefault_10)),
                key2StartIndex,
                key2StartIndex + bKey.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString); // 设置文本内容
    }

    /**
     * Both targets get the item id as "details_id". The shop variant, which also gets "shop_id",
     * is chosen only when the summary has already arrived and the published item is online.
     */
    private void startDetailsActivity(Class detailsClass,
                                      Class shopDetailsClass) {
        Bundle bundle = new Bundle();
        bundle.putString("details_id", publishBean.getId());
        if (successData != null && publishBean.isOnline()) {
            bundle.putString("shop_id", publishBean.getShopId());
            openActivity(shopDetailsClass, bundle);
        } else {
            openActivity(detailsClass, bundle);
        }
    }

    /**
     * The loading dialog opens here and is closed on both the success and failure paths. Callbacks
     * may arrive off the main thread, so all view and dialog work is posted with runOnUiThread.
     */
    private void requestSuccessData() {
        getLoadingDialog().show();
        request.getPublishAssetData2(new OnHttpResponseListener<PublishSuccessDataBean>() {
            @Override
            public void onFailure(ResponseDataBean response) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast());
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<PublishSuccessDataBean> response) {
                // Stored before posting to the UI thread, so showSuccessData and
                // startDetailsActivity read the fresh value.
                successData = response.getData();
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    showSuccessData();
                });
            }
        }, publishBean.getId());
    }

    /**
     * The "publish_data" extra is required; without it the page finishes and the type extras are
     * never read. The type extras are read without a presence check.
     */
    private void readIntentExtras() {
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        if (bundle == null || !bundle.containsKey("publish_data")) {
            finish();
            return;
        }
        publishBean = (PublishBean) bundle.getSerializable("publish_data");
        publishType = (HoneyConstant.PublishType) bundle.getSerializable("publish_type");
        if (bundle.containsKey("publish_ticket_type")) {
            ticketType = (HoneyConstant.TicketType) bundle.getSerializable("publish_ticket_type");
        }
    }

    private void initViews() {
        readIntentExtras();
        // readIntentExtras may already have called finish(); returning here stops the request and
        // the view setup from running on a page that is closing.
        if (isFinishing()) {
            return;
        }
        // The request is sent before the rows are configured; the text is filled in later, only
        // when the response arrives.
        requestSuccessData();
        // Ticket shows the issue-count and give-out rows and hides get-rule and worth. Score does
        // the opposite and also hides the use-rule row.
        switch (publishType) {
            case ticket:
                viewGetRule.setVisibility(View.GONE);
                viewWorth.setVisibility(View.GONE);
                viewIssueCount.setVisibility(View.VISIBLE);
                switch (ticketType) {
                    case discount:
                        textNameTitle.setText(R.string.publish_ticket_discount);
                        viewRuleUse.setVisibility(View.VISIBLE);
                        viewExchange.setVisibility(View.GONE);
                        break;
                    case exchange:
                        textNameTitle.setText(R.string.publish_ticket_exchange);
                        viewRuleUse.setVisibility(View.GONE);
                        viewExchange.setVisibility(View.VISIBLE);
                        break;
                    case full_reduce:
                        textNameTitle.setText(R.string.publish_ticket_full_reduce);
                        viewRuleUse.setVisibility(View.VISIBLE);
                        viewExchange.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                viewGiveOutRule.setVisibility(View.VISIBLE);
                break;
            case score:
                viewGetRule.setVisibility(View.VISIBLE);
                viewWorth.setVisibility(View.VISIBLE);
                viewIssueCount.setVisibility(View.GONE);
                viewGiveOutRule.setVisibility(View.GONE);
                viewRuleUse.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // An EventStatusInfo is posted on the default bus every time the views are set up, even
        // before the request result is known.
        EventBus.getDefault().post(new EventStatusInfo(null, null, null, "4"));
    }

    private void openPreview() {
        Bundle bundle = new Bundle();
        bundle.putString("details_id", publishBean.getId());
        // Only score and ticket lead to a details page; any other type does nothing. The shop or
        // plain target is then chosen inside startDetailsActivity.
        switch (publishType) {
            case score:
                startDetailsActivity(ScoreDetailsActivity.class, ShopScoreDetailsActivity.class);
                break;
            case ticket:
                startDetailsActivity(TicketDetailsActivity.class, ShopTicketDetailsActivity.class);
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void showSuccessData() {
        switch (publishType) {
            case score:
                // The expense-ratio amount and the literal "1" are both coloured. The worth is
                // formatted to two decimals, so 12.5 is shown as 12.50 in the money string.
                setHighlightedText(textGetRule, successData.getExpenseRatioMoney(), "1", R.string.publish_success_score_rule);
                textWorth.setText(getString(R.string.publish_success_money,
                        NumberFormatUtil.formatWithDecimals(successData.getWorth().doubleValue(), 2L, false)));
                break;
            case ticket:
                // The give-out text is replaced only when the value is positive; otherwise the
                // layout's default text stays.
                if (successData.getSendTypeDict() > 0) {
                    textGiveOutRule.setText(successData.getSendTypeDict());
                }
                switch (ticketType) {
                    case discount:
                        setHighlightedText(textRuleUse, successData.getExpenseLimitMoney(), successData.getDeductionRatio(), R.string.publish_success_discount);
                        break;
                    case exchange:
                        // Only the first entry of the exchange list is shown, cast to a
                        // CharSequence.
                        List details = successData.getExchangeDetailList();
                        textExchange.setText((CharSequence) details.get(0));
                        break;
                    case full_reduce:
                        setHighlightedText(textRuleUse, successData.getExpenseLimitMoney(), successData.getDeductionMoney(), R.string.publish_success_full_reduce);
                        break;
                }
                break;
            default:
                break;
        }
        // Name, issue total and time are set for every type. The issue total is turned into a
        // String by concatenation, so it is displayed as text rather than taken as a resource id.
        textName.setText(successData.getName());
        textIssueCount.setText(successData.getIssueTotal() + "");
        textTime.setText(successData.getTime());
    }
}
