/*
 * Shows the detail screen for one ticket asset, keyed by the "details_id" intent extra. Three
 * requests (ticket details, introduction, linkage list) start together, and each callback
 * decrements a shared counter so the content container appears only once all three have answered.
 * The details response fills the header, statistics, pie chart, type-specific subtitle, company
 * card and bottom buttons, and later handlers update that same ticketDetails object in place.
 * Clicks, each gated by a permission check, open editors whose results return through
 * onActivityResult or send shop-status and circulation changes, which then post EventBus refresh
 * events.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.appbar.AppBarLayout;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.CompanyInfoBean;
import com.lanlazo.honey.chain.bean.IntroduceAssetsBean;
import com.lanlazo.honey.chain.bean.MyDataDetailsBean;
import com.lanlazo.honey.chain.bean.MyDataDetailsLinkageItemBean;
import com.lanlazo.honey.chain.bean.PieChartInfo;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.event.EventBusDealInfo;
import com.lanlazo.honey.chain.bean.event.MainDetailsDealInfo;
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration;
import com.lanlazo.honey.chain.popup.StopCirculatePopup;
import com.lanlazo.honey.chain.popup.ConfirmPopup2;
import com.lanlazo.honey.chain.fragment.helper.LabelViews;
import com.lanlazo.honey.chain.fragment.main.asset.adapter.LinkageAdapter;
import com.lanlazo.honey.chain.fragment.main.shop.ShopDetailsActivity;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.prefs.UserManager;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.requestBody.BodyTicketLimitCount;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.TitleBar;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;
import com.lanlazo.honey.chain.util.widget.gesture.preview.SingleImagePopup;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * Data loading starts from initView's posted block, so every bind method assumes its views are
 * laid out and linkageAdapter exists; ticketDetails is null until the details request succeeds.
 */
public class TicketDetailsActivity extends BaseActivity {
    @BindView(R.id.btnShopStatus)
    TextView btnShopStatus;
    @BindView(R.id.collapsingToolbarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.nestedScroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.viewStatusBar)
    View viewStatusBar;

    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textIssueCount)
    TextView textIssueCount;
    @BindView(R.id.textStatus)
    TextView textStatus;
    @BindView(R.id.textGetType)
    TextView textGetType;
    @BindView(R.id.textWorth)
    TextView textWorth;
    @BindView(R.id.textLastTime)
    TextView textLastTime;
    @BindView(R.id.viewBottomDeal)
    View viewBottomDeal;
    @BindView(R.id.textTodayGiveOut)
    TextView textTodayGiveOut;
    @BindView(R.id.textTodayUsed)
    TextView textTodayUsed;
    @BindView(R.id.textIssuedCount)
    TextView textIssuedCount;
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.textRefreshTime)
    TextView textRefreshTime;
    @BindView(R.id.textUsedValue)
    TextView textUsedValue;
    @BindView(R.id.textSurplusValue)
    TextView textSurplusValue;
    @BindView(R.id.textNotUsedValue)
    TextView textNotUsedValue;
    @BindView(R.id.textTicketTypeIntroduce)
    TextView textTicketTypeIntroduce;
    @BindView(R.id.textIssueManagerContent)
    TextView textIssueManagerContent;
    @BindView(R.id.textIntroduceContent)
    TextView textIntroduceContent;
    @BindView(R.id.imgCompany)
    CornersImageView imgCompany;
    @BindView(R.id.textCompanyName)
    TextView textCompanyName;
    @BindView(R.id.recyclerViewLinkage)
    RecyclerView recyclerViewLinkage;

    @BindView(R.id.viewBottomEnd)
    View viewBottomEnd;
    @BindView(R.id.viewBottomPause)
    View viewBottomPause;
    @BindView(R.id.viewBottomResume)
    View viewBottomResume;

    /**内容容器**/
    @BindView(R.id.viewContent)
    ViewGroup viewContent;

    @BindView(R.id.viewIntroduceRelevantContent)
    View viewIntroduceRelevantContent;
    @BindView(R.id.emptyView_IntroduceRelevant)
    View emptyView_IntroduceRelevant;
    @BindView(R.id.textRuleIntroduce)
    TextView textRuleIntroduce;
    @BindView(R.id.viewIntroducePhotos)
    LinearLayout viewIntroducePhotos;

    @BindView(R.id.viewHeader)
    View viewHeader;
    @BindView(R.id.viewLabels)
    LinearLayout viewLabels;
    @BindView(R.id.viewIntroduce)
    View viewIntroduce;
    @BindView(R.id.viewContentTop)
    View viewContentTop;

    /**
     * Handler on the creating (main) thread; onDestroy removes scrollListenerRestorer from it so a
     * pending post cannot touch the scroll view after destruction.
     */
    protected Handler handler = new Handler();
    /**
     * One request helper serves every call on this screen; each call passes detailsId and a
     * listener whose UI work is wrapped in runOnUiThread.
     */
    MyDataRequests ticketApi = new MyDataRequests();
    //展示接口数据所需信息
    String detailsId;
    /**
     * Set from the details response and then changed in place by the shop-status, circulation and
     * limit-rule handlers, so the views always re-read it rather than a copy.
     */
    MyDataDetailsBean ticketDetails;
    /**
     * Created inside initView's post block, so it exists only after the first layout pass;
     * loadLinkage runs after that point.
     */
    LinkageAdapter linkageAdapter;
    /**
     * Built lazily on the first offline request and reused, so its listener is attached only once.
     */
    ConfirmPopup2 offlinePopup;
    /**
     * Null until the introduction request succeeds; the modify click checks this and reloads
     * instead of opening the editor.
     */
    IntroduceAssetsBean introduceAssets;
    //网络请求计数器
    int pendingRequests;

    /**
     * Built once from the application context with a custom success layout and reused by
     * changeShopStatus for the offline notice.
     */
    Toast successToast = ToastUtil.makeToastWithLayout(MyApp.getAppContext(),-1,"",0,R.layout.toast_success_ui_2);//提示

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_data_ticket_details_ui;
    }

    @Override
    protected void initView() {
        // Posted so it runs after the first layout pass, when titleBar has a real height; the
        // adapter, chart setup and the first requests all wait for it.
        viewHeader.post(() -> {
            // The content top is pushed below the status bar plus the title bar, e.g. a 24px
            // status bar and 48px title bar add 72px to the existing margin.
            int offset =0, px = StatusBarUtil.getStatusBarHeight(this);
            offset += titleBar.getHeight() + px;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewContentTop.getLayoutParams();
            layoutParams.topMargin += offset;
            // The block stays hidden until the margin is adjusted, so it never appears underneath
            // the title bar.
            viewContentTop.setVisibility(View.VISIBLE);

            // The placeholder view is resized to exactly the status bar height so the layout below
            // starts under the system bar.
            layoutParams = (ViewGroup.MarginLayoutParams) viewStatusBar.getLayoutParams();
            layoutParams.height = px;
            viewStatusBar.setLayoutParams(layoutParams);

            // The same layout manager is given to the adapter and the RecyclerView, and the
            // adapter's scroll listener is attached so both stay in step.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            linkageAdapter = new LinkageAdapter(this,layoutManager);
            recyclerViewLinkage.addItemDecoration(new SpaceItemDecoration(0f,0f,0f,10f));
            recyclerViewLinkage.addOnScrollListener(linkageAdapter.getScrollListener());
            recyclerViewLinkage.setLayoutManager(layoutManager);
            recyclerViewLinkage.setAdapter(linkageAdapter);

            initPieChart();
            // Runs last so that every view and the adapter used by the response handlers already
            // exist.
            initData();
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero when expanded and grows negative while collapsing, so the
                // sign is flipped to get the collapsed distance.
                int offset = -verticalOffset;
                // A 10px dead zone keeps the title hidden for tiny scrolls; beyond it the alpha
                // follows how much of viewContentTop has scrolled away.
                if(offset <= 10){
                    titleBar.setTitleVisibility(View.GONE);
                    titleBar.setTitleAlpha(0f);
                }else if(offset < viewContentTop.getHeight()) {
                    titleBar.setTitleVisibility(View.VISIBLE);
                    // Example: with viewContentTop 200px high and offset 50px, alpha is 0.25; at
                    // 200px or more the title is fully opaque.
                    float ratio = offset / (float) viewContentTop.getHeight();
                    titleBar.setTitleAlpha(ratio);
                }else{
                    titleBar.setTitleVisibility(View.VISIBLE);
                    titleBar.setTitleAlpha(1f);
                }
            }
        });

        // The listener itself does nothing; scrollListenerRestorer reattaches the same instance.
        nestedScroll.setOnScrollChangeListener(scrollListener);
    }

    /**
     * Only static styling happens here; slices are added later by updatePieChart once the details
     * response arrives.
     */
    protected void initPieChart(){
        configurePieChart();
        pieChart.getLegend().setEnabled(false);
        // animateY runs the 200ms reveal animation on whatever data the chart holds at the time.
        pieChart.animateY(200, Easing.EaseInOutQuad);
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    protected void configurePieChart(){
        // With percent values on, each slice is drawn as its share of the sum of all entries, so
        // the three ratios need not add up exactly to 1.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawCenterText(false);

        pieChart.setDrawHoleEnabled(true);
        // The hole covers 52.5% of the radius, turning the pie into a ring.
        pieChart.setHoleRadius(52.5f);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // A 1% translucent circle is effectively invisible, leaving only the white hole.
        pieChart.setTransparentCircleRadius(1f);

        // Rotating by -90 degrees starts the first slice (the used share) at the top instead of
        // the right-hand side.
        pieChart.setRotationAngle(-90);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.setDrawRoundedSlices(false);
    }

    @SuppressLint("SetTextI18n")
    protected void updatePieChart(){
        PieChartInfo pieChartInfo = new PieChartInfo();
        // Each ratio is a fraction and is scaled by 100 before formatting, e.g. 0.125 becomes 12.5
        // and the label gets a trailing "%".
        textUsedValue.setText(NumberFormatUtil.formatWithDecimals(ticketDetails.getUseRatio().doubleValue() * 100d,2L,true) + "%");
        textSurplusValue.setText(NumberFormatUtil.formatWithDecimals(ticketDetails.getSurplusRatio().doubleValue() * 100d,2L,true) + "%");
        textNotUsedValue.setText(NumberFormatUtil.formatWithDecimals(ticketDetails.getUnusedRatio().doubleValue() * 100d,2L,true) + "%");

        float lastSlice;
        int color;
        // When nothing is left, only one full slice in the default background colour is drawn,
        // giving a plain grey ring instead of three segments.
        if(ticketDetails.isNothingLeft()){
            lastSlice = 1f;
            color = R.color.bgDefault_3;
        }else {
            // Order matters: used, surplus, then unused, starting at the top because of the -90
            // degree rotation set earlier.
            pieChartInfo.addEntry(ticketDetails.getUseRatio().floatValue(), R.color.pieColorUsed);
            pieChartInfo.addEntry(ticketDetails.getSurplusRatio().floatValue(), R.color.pieColorSurplus);
            lastSlice = ticketDetails.getUnusedRatio().floatValue();
            color = R.color.pieColorNotUsed;
        }
        // The last entry is added in both branches: a full 1f slice in the empty case, the unused
        // ratio otherwise.
        pieChartInfo.addEntry(lastSlice,color);

        // The label is null because the legend is disabled in initPieChart and values are not
        // drawn.
        PieDataSet dataSet = new PieDataSet(pieChartInfo.getPieEntries(), null);
        dataSet.setColors(pieChartInfo.getColors());

        dataSet.setDrawIcons(false);

        // Slice values are not drawn on the ring; the percentages appear in the three text views
        // above instead.
        dataSet.setDrawValues(false);

        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        // No selection shift, so a tapped slice does not grow outward even though
        // highlight-per-tap is on.
        dataSet.setSelectionShift(0f);

        PieData data = new PieData(dataSet);
        // The formatter and text settings apply only if value drawing is turned back on, since
        // drawValues is false.
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        pieChart.invalidate();
    }

    private void initData(){
        loadFromIntent();
    }

    /**
     * Without a "details_id" extra the activity finishes at once, and the return stops the three
     * requests from being sent with a null id.
     */
    private void loadFromIntent(){
        Bundle bundle;
        if(getIntent() != null){
            bundle = getIntent().getExtras();
        }else{
            bundle = null;
        }
        if(bundle == null || !bundle.containsKey("details_id")){
            finish();
            return;
        }
        detailsId = bundle.getString("details_id");
        //初始化请求计数器
        pendingRequests = 3;
        //请求接口
        loadTicketDetails();
        // true marks this as the initial load, so the introduction callback reports through the
        // shared counter instead of managing its own dialog.
        loadIntroduce(true);
        loadLinkage();
    }

    @SuppressLint("SetTextI18n")
    private void bindTicketDetails(){
        // The status badge gets a 1dp rounded background whose colour comes from the ticket's
        // status.
        int radius = DisplayUtil.dpToPx(1f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ticketDetails.getStatusColor());
        drawable.setCornerRadius(radius);
        textStatus.setBackground(drawable);
        textStatus.setText(ticketDetails.getStatusDict());

        textName.setText(ticketDetails.getName());
        // The issue total is first put into the unit string and the result then into the label
        // string.
        textIssueCount.setText(getString(R.string.issue_count_value,
                getString(R.string.ticket_issueCountUnit,ticketDetails.getIssueTotal())));
        textGetType.setText(ticketDetails.getSendTypeDict());
        textWorth.setText(getString(R.string.detailsWorth_2, ticketDetails.getWorth()));
        textLastTime.setText(ticketDetails.getUpdateTime());

        textRefreshTime.setText(getString(R.string.main_data_refreshTime,ticketDetails.getStatisticsDate()));
        textTodayGiveOut.setText(String.valueOf(ticketDetails.getOutflow()));
        textTodayUsed.setText(String.valueOf(ticketDetails.getRecycle()));
        textIssuedCount.setText(String.valueOf(ticketDetails.getIssuedCount()));
        // The chart is rebuilt from the same ticketDetails, so the three percentage labels and the
        // slices always match.
        updatePieChart();

        String subtitle;
        // Type "1" builds a full-reduction subtitle, "2" a discount subtitle, and any other value
        // is treated as an exchange ticket.
        switch (ticketDetails.getTicketType()){
            case "1":
                textTicketTypeIntroduce.setText(getString(R.string.main_data_ticket_type_introduce,
                        getString(R.string.publish_ticket_full_reduce)));
                // A zero spending threshold picks the no-threshold wording with only the deduction
                // amount; otherwise both threshold and deduction are shown.
                subtitle = ticketDetails.getExpenseLimitMoney().doubleValue() == 0d ?
                        getString(R.string.ticket_full_zero_reduce,ticketDetails.getDeductionMoneyStr()): getString(R.string.ticket_full_reduce_2,
                        ticketDetails.getExpenseLimitMoneyStr(),ticketDetails.getDeductionMoneyStr());
                break;
            case "2":
                textTicketTypeIntroduce.setText(getString(R.string.main_data_ticket_type_introduce,
                        getString(R.string.publish_ticket_discount)));
                // Same threshold rule as the full-reduction case, using the deduction ratio
                // instead of an amount.
                subtitle = ticketDetails.getExpenseLimitMoney().doubleValue() == 0d ?
                        getString(R.string.ticket_full_zero_discount,ticketDetails.getDeductionRatioStr()):  getString(R.string.ticket_full_discount_2,
                        ticketDetails.getExpenseLimitMoneyStr(),ticketDetails.getDeductionRatioStr());
                break;
            default:
                textTicketTypeIntroduce.setText(getString(R.string.main_data_ticket_type_introduce,
                        getString(R.string.publish_ticket_exchange)));
                // Only the first exchange entry is shown, so this branch needs a non-empty
                // exchange list.
                subtitle = getString(R.string.main_data_ticket_exchange,ticketDetails.getExchangeList().get(0));
                break;
        }

        setTitleWithSubtitle(subtitle);
        textIssueManagerContent.setText(getString(R.string.main_data_details_ticket_issue_manager_content,
                ticketDetails.getIssueRuleText(R.string.item_null),
                ticketDetails.getReceiveLimitRuleText(R.string.item_null)));
        // The format string takes eight arguments; the third and eighth are passed as empty
        // strings.
        textIntroduceContent.setText(getString(R.string.main_data_details_ticket_market_content,
                ticketDetails.getStartTime(), ticketDetails.getEndTime(),
                "",ticketDetails.getRule(),
                ticketDetails.getIssueTime(),ticketDetails.getTimeDict(),
                ticketDetails.getSurplus(),""));

        bindCompanyInfo(ticketDetails.getCompanyInfo());
        // false renders the buttons without posting refresh events, since nothing has changed yet
        // on first bind.
        updateBottomButtons(false);
        updateShopStatusButton();
    }

    private void bindCompanyInfo(CompanyInfoBean companyInfoBean){
        // With no icon path the default avatar is shown and the shimmer is stopped at once,
        // because no load callback will do it.
        if(TextUtils.isEmpty(companyInfoBean.getShopIcon())){
            imgCompany.setImageResource(R.drawable.icon_user_default);
            imgCompany.stopStarAnim();
        }else{
            // The stored icon value is a relative path appended to a fixed host; both load
            // callbacks stop the shimmer so it ends whether or not the image arrives.
            MediaLoaderHolder.getInstance().displayImage(this,
                    "https://www.media-host.example/" + companyInfoBean.getShopIcon(), imgCompany, new GenericSimpleTarget() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            imgCompany.stopStarAnim();
                        }

                        @Override
                        public void onResourceReady(Object resource, Object transition) {
                            imgCompany.stopStarAnim();
                        }
                    });
        }
        textCompanyName.setText(companyInfoBean.getMerchantName());

        // Labels are cleared first so a repeat bind does not stack duplicates; order is integral
        // label, ticket label, then shop labels in list order.
        viewLabels.removeAllViews();
        if(companyInfoBean.isHasIntegral()){
            LabelViews.addDefaultLabel(viewLabels);
        }
        if(companyInfoBean.isHasTicket()){
            LabelViews.addTicketLabel(viewLabels);
        }
        for(int i = 0; i < companyInfoBean.getShopLabels().size(); i++){
            LabelViews.addTextLabel(viewLabels,companyInfoBean.getShopLabels().get(i));
        }

        // The shop id is captured from this companyInfoBean, so a later bind replaces the listener
        // with one holding the new id.
        findViewById(R.id.viewCompany).setOnClickListener(v -> {
            Bundle bundle= new Bundle();
            bundle.putString("shop_id",companyInfoBean.getId());
            openActivity(ShopDetailsActivity.class,bundle);
        });
    }

    /**
     * 加载介绍信息，isFirstLoad 为 true 时属于首次加载，结束时按请求计数处理
     **/
    private void loadIntroduce(boolean isFirstLoad){
        // Only a reload shows the dialog here; on the first load loadTicketDetails has already
        // shown it.
        if(!isFirstLoad){
            getLoadingDialog().show();
        }

        ticketApi.getTicketIntroduce(new OnHttpResponseListener<IntroduceAssetsBean>() {
            @Override
            public void onFailure(ResponseDataBean responseData) {
                // Decrements outside the UI thread, then hideLoadingIfDone posts its UI work when
                // the counter reaches zero.
                pendingRequests--;
                showRequestError(responseData);

                hideLoadingIfDone();
            }

            @Override
            public void onSuccess(ResponseDataBean<IntroduceAssetsBean> responseData) {
                pendingRequests--;
                //保存信息
                introduceAssets = responseData.getData();
                // Binding must happen on the UI thread since the response listener may run
                // elsewhere.
                runOnUiThread(() ->{
                    bindIntroduceRelevant();

                    // A reload dismisses the dialog directly; the first load leaves it to the
                    // shared counter.
                    if(!isFirstLoad){
                        //停止加载动画
                        getLoadingDialog().dismiss();
                    }else{
                        hideLoadingIfDone();
                    }
                });
            }
        },detailsId);
    }

    private void bindIntroduceRelevant(){
        // The empty placeholder appears only when both the introduction text is empty and there is
        // no image list or it is empty; either one alone shows the content section.
        if(TextUtils.isEmpty(introduceAssets.getAssetIntroduce()) && (introduceAssets.getAssetImg() == null
                || introduceAssets.getAssetImg().size() == 0)){
            emptyView_IntroduceRelevant.setVisibility(View.VISIBLE);
            TextView textView = emptyView_IntroduceRelevant.findViewById(R.id.textEmpty);
            textView.setText(R.string.main_data_introduce_relevant_empty);
            viewIntroduceRelevantContent.setVisibility(View.GONE);
        }else{
            emptyView_IntroduceRelevant.setVisibility(View.GONE);
            viewIntroduceRelevantContent.setVisibility(View.VISIBLE);
            textRuleIntroduce.setText(introduceAssets.getAssetIntroduce());
            bindIntroducePhotos();
        }
    }

    private void bindIntroducePhotos(){
        // Old thumbnails are removed so a reload after editing replaces rather than appends
        // images.
        viewIntroducePhotos.removeAllViews();
        float radius = DisplayUtil.dpToPx(4f);
        int margin = DisplayUtil.dpToPx(6f);
        // Each thumbnail is a fixed square of the details_imgSize dimension.
        int imgSize = (int)getResources().getDimension(R.dimen.details_imgSize);

        // Full image URLs come from getAssetImgHttp; the same list is passed to the editor from
        // the modify click.
        ArrayList<String> imgUrls = introduceAssets.getAssetImgHttp();
        for(int i = 0; i < imgUrls.size(); i++){
            String imgUrl = imgUrls.get(i);
            CornersImageView imageView = new CornersImageView(this);
            // The URL is stored as the view tag, and each thumbnail starts with a placeholder and
            // shimmer until its load finishes.
            imageView.setTag(imgUrl);
            imageView.setRadius(radius);
            imageView.setImageResource(R.drawable.icon_img_default);
            imageView.setColorArray(R.array.imgGranColors);
            imageView.startStarAnim();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgSize,imgSize);
            // Only thumbnails after the first get the 6dp left margin, so the row starts flush
            // with its container.
            if(i != 0){
                layoutParams.leftMargin = margin;
            }
            // Both success and failure stop the shimmer, so no thumbnail is left animating.
            MediaLoaderHolder.getInstance().displayImage(this, imgUrl,
                    imageView, new GenericSimpleTarget() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            imageView.stopStarAnim();
                        }

                        @Override
                        public void onResourceReady(Object resource, Object transition) {
                            imageView.stopStarAnim();
                        }
                    });
            // Tapping a thumbnail opens a centred single-image preview of the same URL with a
            // default fallback image.
            imageView.setOnClickListener(v -> {
                SingleImagePopup imgPop = new SingleImagePopup(this);
                imgPop.loadImage(imgUrl, R.mipmap.ic_default_img);
                imgPop.showAtLocation(v, Gravity.CENTER, 0, 0);
            });
            viewIntroducePhotos.addView(imageView,layoutParams);
        }
    }

    private void loadLinkage(){
        // The linkage list is handed straight to the adapter; failure only shows the error and
        // counts the request as finished.
        ticketApi.getLinkageInfo2(new OnHttpResponseListener<List<MyDataDetailsLinkageItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean responseData) {
                pendingRequests--;
                showRequestError(responseData);

                hideLoadingIfDone();
            }

            @Override
            public void onSuccess(ResponseDataBean<List<MyDataDetailsLinkageItemBean>> responseData) {
                // The counter drops before the UI post, so hideLoadingIfDone inside the post sees
                // the value after this request.
                pendingRequests--;
                runOnUiThread(() ->{
                    linkageAdapter.setData(responseData.getData());
                    hideLoadingIfDone();
                });
            }
        },detailsId);
    }

    private void loadTicketDetails(){
        // The dialog shown here covers all three initial requests and is closed by
        // hideLoadingIfDone once the counter reaches zero.
        getLoadingDialog().show();

        ticketApi.getTicketDetails(new OnHttpResponseListener<MyDataDetailsBean>() {
            @Override
            public void onFailure(ResponseDataBean responseData) {
                pendingRequests--;
                showRequestError(responseData);

                hideLoadingIfDone();
            }

            @Override
            public void onSuccess(ResponseDataBean<MyDataDetailsBean> responseData) {
                pendingRequests--;
                // Stored before binding because every bind method reads ticketDetails rather than
                // the response.
                ticketDetails = responseData.getData();
                runOnUiThread(() -> {
                    bindTicketDetails();
                    hideLoadingIfDone();
                });
            }
        },detailsId);
    }

    //处理网络请求返回的错误信息
    private void showRequestError(ResponseDataBean responseData) {
        // Any error dismisses the loading dialog at once, even while other initial requests are
        // still pending, and hands the response to the shared error handler.
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(this, responseData, getToast());
        });
    }

    /**显示内容容器、停止进度条**/
    private void hideLoadingIfDone(){
        // Returns while requests are outstanding; at zero the dialog closes and the content
        // container, hidden until now, is shown.
        if(pendingRequests != 0){
            return;
        }
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            viewContent.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending run of scrollListenerRestorer so it cannot fire after the activity is
        // gone.
        handler.removeCallbacks(scrollListenerRestorer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed editor screens change nothing; only RESULT_OK results are applied.
        if(resultCode == RESULT_OK){
            // 32769 is the code passed when opening AssetsIntroduceActivity; the edited
            // introduction is fetched again with its own loading dialog.
            if(requestCode == 32769){//添加、修改介绍
                //重新加载介绍信息
                loadIntroduce(false);
            }else if(requestCode == 32770){
                // 32770 is the code passed when opening TicketReceiveLimitRuleActivity; the
                // returned limit object is copied into ticketDetails and the text is redrawn
                // locally without a new request.
                BodyTicketLimitCount count = (BodyTicketLimitCount) data.getSerializableExtra("data");
                ticketDetails.setUserLimitType(count.getUserLimitType());
                ticketDetails.setUserLimitCount(count.getUserLimitCount());
                ticketDetails.setReceiveLimitRule(count.getLimitDict());
                textIssueManagerContent.setText(getString(R.string.main_data_details_ticket_issue_manager_content,
                        ticketDetails.getIssueRuleText(R.string.item_null),
                        ticketDetails.getReceiveLimitRuleText(R.string.item_null)));
            }
        }
    }

    @OnClick({R.id.btnShopStatus,R.id.btnPause,R.id.btnResume,R.id.textModify,R.id.textIssueManagerModify})
    public void onClick(View v){
        // Each action first checks the card-add permission; without it the same explanation popup
        // is shown instead.
        switch (v.getId()){
            case R.id.btnShopStatus://上架、下架
                if(UserManager.getPermission().isCardAdd()){
                    toggleShopStatus();
                }else{
                    showExplainPopup("您的身份为员工，没有此功能权限！如需修改请联系店长");
                }
                break;
            case R.id.btnPause://暂停流通
                if(UserManager.getPermission().isCardAdd()){
                    showPauseConfirm();
                }else{
                    showExplainPopup("您的身份为员工，没有此功能权限！如需修改请联系店长");
                }
                break;
            case R.id.btnResume://恢复流通
                if(UserManager.getPermission().isCardAdd()){
                    resumeTicket();
                }else{
                    showExplainPopup("您的身份为员工，没有此功能权限！如需修改请联系店长");
                }
                break;
            case R.id.textModify:
                if(UserManager.getPermission().isCardAdd()){
                    // If the introduction never loaded, the click retries the request instead of
                    // opening an editor with no data.
                    if(introduceAssets == null){
                        loadIntroduce(false);
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("assetId",introduceAssets.getId());
                    // The editor receives the asset id, the introduce type, the current text and
                    // image URLs, and its result arrives under code 32769.
                    bundle.putSerializable("introduce_type", HoneyConstant.IntroduceType.ticket);
                    bundle.putString("introduce_value", introduceAssets.getAssetIntroduce());
                    bundle.putStringArrayList("imgList",introduceAssets.getAssetImgHttp());
                    openActivity(AssetsIntroduceActivity.class,bundle, 32769);
                }else{
                    showExplainPopup("您的身份为员工，没有此功能权限！如需修改请联系店长");
                }
                break;
            case R.id.textIssueManagerModify:
                if(UserManager.getPermission().isCardAdd()){

                    Bundle bundle = new Bundle();
                    // The current limit type and count are packed into a serializable body so the
                    // rule screen starts from the stored values; its result arrives under code
                    // 32770.
                    BodyTicketLimitCount count = new BodyTicketLimitCount();
                    count.setAssetId(detailsId);
                    count.setUserLimitType(ticketDetails.getUserLimitType());
                    count.setUserLimitCount(ticketDetails.getUserLimitCount());
                    bundle.putSerializable("data",count);
                    openActivity(TicketReceiveLimitRuleActivity.class,
                            bundle, 32770);
                }else{
                    showExplainPopup("您的身份为员工，没有此功能权限！如需修改请联系店长");
                }
                break;
        }
    }

    /**
     * The button text and style follow isShopOffline(); this runs after the first bind and after
     * each status change.
     */
    private void updateShopStatusButton(){
        // Offline shows the white "to online" button, otherwise the grey "to offline" one.
        if(ticketDetails.isShopOffline()){
            btnShopStatus.setTextColor(Color.WHITE);
            btnShopStatus.setText(R.string.main_data_ticket_to_online);
            btnShopStatus.setBackgroundResource(R.drawable.btn_online_deal);
        }else{
            btnShopStatus.setTextColor(ResourceUtil.getColor(R.color.textDefault444));
            btnShopStatus.setText(R.string.main_data_ticket_to_offline);
            btnShopStatus.setBackgroundResource(R.drawable.btn_offline_deal);
        }
    }

    StopCirculatePopup pauseConfirmPopup;
    /**
     * The popup is created once and reused; confirming it triggers stopTicket, and a showing popup
     * is not shown again.
     */
    private synchronized void showPauseConfirm(){
        if(pauseConfirmPopup == null){
            pauseConfirmPopup = new StopCirculatePopup(this) {
                @Override
                protected void onStopSubmit() {
                    stopTicket();
                }
            };
        }
        if(!pauseConfirmPopup.isShowing()){
            pauseConfirmPopup.show(getWindow().getDecorView(), Gravity.CENTER);
        }
    }

    ConfirmPopup2 explainPopup;
    /**
     * One popup is reused for every permission message; only its title changes before showing.
     */
    private void showExplainPopup(String title) {
        if(explainPopup ==null) {
            explainPopup = new ConfirmPopup2(this,R.layout.pop_shareholder_card_explain_ui);
            explainPopup.setSubmitText("我知道了");
        }
        explainPopup.setTitle(title);
        if(!explainPopup.isShowing()) {
            explainPopup.show(getWindow().getDecorView(), Gravity.CENTER);
        }
    }

    private void toggleShopStatus(){
        // When isShopOffline() is true the change is sent at once; otherwise the user must first
        // confirm in the offline popup.
        if(ticketDetails.isShopOffline()){
            changeShopStatus();
        }else{
            if(offlinePopup == null){
                offlinePopup = new ConfirmPopup2(this,R.layout.pop_shop_offline);
                offlinePopup.setListener(this::changeShopStatus);
            }
            if(!offlinePopup.isShowing()){
                offlinePopup.show(getWindow().getDecorView(), Gravity.CENTER);
            }
        }
    }

    private void changeShopStatus(){
        // The dialog is closed either in the success handler or by showRequestError on failure.
        getLoadingDialog().show(getString(R.string.modify_post_api));

        // The request sends the opposite of the current shop status, so each call toggles it.
        ticketApi.updateTicketStatus(new OnHttpResponseListener<String>() {
            @Override
            public void onFailure(ResponseDataBean<String> responseData) {
                showRequestError(responseData);
            }

            @Override
            public void onSuccess(ResponseDataBean<String> responseData) {
                runOnUiThread(() -> {
                    //停止加载动画
                    getLoadingDialog().dismiss();

                    // The status returned by the server is stored rather than the one sent, and
                    // the button is redrawn from it.
                    ticketDetails.setShopStatus(responseData.getData());
                    updateShopStatusButton();

                    // The toast appears only when the returned status makes isShopOffline() true.
                    if(ticketDetails.isShopOffline()){
                        ToastUtil.showToastResource(successToast, R.layout.toast_success_ui_2,
                                MyApp.getAppContext(), R.string.had_offline_str,null,true);
                    }

                    //通知刷新上下架状态
                    EventBus.getDefault().post(new EventBusDealInfo("main_refresh_ticket_shopStatus",
                            new MainDetailsDealInfo(detailsId, responseData.getData(), "")));
                });
            }
        },detailsId,ticketDetails.getOppositeShopStatus());
    }


    /**
     * On success the local copy is marked circulating and updateBottomButtons(true) swaps the
     * buttons and broadcasts both status events.
     */
    private void resumeTicket(){
        getLoadingDialog().show(getString(R.string.modify_post_api));

        ticketApi.startTicketCirculate(new OnHttpResponseListener<String>() {
            @Override
            public void onFailure(ResponseDataBean<String> responseData) {
                showRequestError(responseData);
            }

            @Override
            public void onSuccess(ResponseDataBean<String> responseData) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    ticketDetails.markCirculating();
                    updateBottomButtons(true);
                });
            }
        },detailsId);
    }

    /**
     * Reached only from the pause confirmation popup's submit callback.
     */
    private void stopTicket(){
        getLoadingDialog().show(getString(R.string.modify_post_api));

        ticketApi.stopTicketCirculate(new OnHttpResponseListener<String>() {
            @Override
            public void onFailure(ResponseDataBean<String> responseData) {
                showRequestError(responseData);
            }

            @Override
            public void onSuccess(ResponseDataBean<String> responseData) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    // After marking the ticket paused, both the shop-status button and the bottom
                    // buttons are redrawn from the changed ticketDetails.
                    ticketDetails.markPaused();

                    updateShopStatusButton();
                    updateBottomButtons(true);
                });
            }
        },detailsId);
    }

    private void updateBottomButtons(boolean updateDetails){
        // Ended shows only the end view; circulating shows pause; paused shows resume; any other
        // status hides both action buttons.
        if(ticketDetails.isEnded()){
            //隐藏暂停、恢复按钮，显示已结束的View
            viewBottomResume.setVisibility(View.GONE);
            viewBottomPause.setVisibility(View.GONE);
            viewBottomEnd.setVisibility(View.VISIBLE);
        }else{
            if(ticketDetails.isCirculating()){
                viewBottomResume.setVisibility(View.GONE);
                viewBottomPause.setVisibility(View.VISIBLE);
            }else {
                //隐藏暂停流通按钮，暂停中时显示继续流通按钮
                if(ticketDetails.isPaused()){
                    viewBottomResume.setVisibility(View.VISIBLE);
                }else{
                    //其他的都隐藏
                    viewBottomResume.setVisibility(View.GONE);
                }
                viewBottomPause.setVisibility(View.GONE);
            }
            viewBottomEnd.setVisibility(View.GONE);
        }
        // Only state changes from this screen pass true, posting the shop status and the
        // circulation status with its label so other screens can refresh.
        if(updateDetails){
            //更新上下架状态
            EventBus.getDefault().post(new EventBusDealInfo("main_refresh_ticket_shopStatus",
                    new MainDetailsDealInfo(detailsId, ticketDetails.getShopStatus(), "")));
            //更新流通状态
            EventBus.getDefault().post(new EventBusDealInfo("main_refresh_ticket_status",
                    new MainDetailsDealInfo(detailsId, ticketDetails.getStatus(), ticketDetails.getStatusDict())));
        }
    }

    private void setTitleWithSubtitle(String subtitle) {
        String title = ticketDetails.getName();
        // The title bar text is the name and subtitle on two lines, with separate size and colour
        // spans for each part.
        String whole = title + "\n" + subtitle;
        SpannableString str = new SpannableString(whole);

        // whole always starts with title, so this index is 0 and the title span covers its first
        // title.length() characters.
        int start = whole.indexOf(title);
        str.setSpan(new AbsoluteSizeSpan(
                        ResourceUtil.getDimensionPixelSize(R.dimen.sp_15)),
                start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Searching after the title finds the subtitle's own position even if it repeats the title
        // text, e.g. title "A" and subtitle "B" give "A\nB" with spans 0-1 and 2-3.
        start = whole.indexOf(subtitle, start + title.length());
        str.setSpan(new AbsoluteSizeSpan(
                        ResourceUtil.getDimensionPixelSize(R.dimen.sp_13)),
                start, start + subtitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the subtitle is tinted; the title keeps the title bar's default colour.
        str.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(R.color.colorMain4)),
                start, start + subtitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleBar.setTitle_Span(str);
    }

    /**
     * Kept as a field so the same instance can be attached in initView and again by
     * scrollListenerRestorer.
     */
    NestedScrollView.OnScrollChangeListener scrollListener =new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        }
    };

    //重新设置滚动监听
    private Runnable scrollListenerRestorer = () -> {
        // The null check lets the runnable do nothing when the view binding is no longer present.
        if(nestedScroll != null){
            nestedScroll.setOnScrollChangeListener(scrollListener);
        }
    };
}
