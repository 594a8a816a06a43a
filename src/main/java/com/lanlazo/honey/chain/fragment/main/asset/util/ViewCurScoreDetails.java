/*
 * Shows one score asset's details as a scrolling panel: header facts, daily figures, a used/unused
 * pie chart, company card, status buttons and two collapsible sections for introduction and
 * linkage. The host must inject a progress controller, a request helper and a parent fragment
 * through the setters, then call refreshOrLoad, which fetches the details and either binds every
 * section or shows the empty layout. The introduction and linkage sections fetch their data lazily
 * on the first toggle and then expand. User actions (resume, pause, shop on/offline) send a
 * request, patch the cached details in place, refresh the buttons and broadcast EventBus events.
 * Every view change made from a request callback runs inside post().
 */
package com.lanlazo.honey.chain.fragment.main.asset.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.CompanyInfoBean;
import com.lanlazo.honey.chain.bean.IntroduceAssetsBean;
import com.lanlazo.honey.chain.bean.MyCurScoreDataBean;
import com.lanlazo.honey.chain.bean.MyDataDetailsBean;
import com.lanlazo.honey.chain.bean.MyDataDetailsLinkageItemBean;
import com.lanlazo.honey.chain.bean.PieChartInfo;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.event.EventBusDealInfo;
import com.lanlazo.honey.chain.bean.event.MainDetailsDealInfo;
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration;
import com.lanlazo.honey.chain.fragment.helper.LabelViews;
import com.lanlazo.honey.chain.fragment.main.asset.activity.AssetsIntroduceActivity;
import com.lanlazo.honey.chain.fragment.main.asset.adapter.LinkageAdapter;
import com.lanlazo.honey.chain.fragment.main.asset.ticket.holder.EmptyViewHolder;
import com.lanlazo.honey.chain.fragment.main.shop.ShopDetailsActivity;
import com.lanlazo.honey.chain.popup.StopCirculatePopup;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.HoneyConstant;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.progress.ProgressController;
import com.lanlazo.honey.chain.util.widget.CornersImageView;
import com.lanlazo.honey.chain.util.widget.gesture.preview.SingleImagePopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every section reads the single cached details object. The constructor never sets apiDialog,
 * myDataHttpHelper or parentFragment, so their setters must run before any load, action or
 * navigation call.
 */
public class ViewCurScoreDetails extends NestedScrollView {
    /**
     * Set true just before the details request is issued and false once its callback has queued
     * the UI work. loadDetails checks it to refuse overlapping requests.
     */
    private boolean loading;
    /**
     * Used for startActivityForResult and to supply the context and window that host the pause
     * confirmation popup.
     */
    private Fragment parentFragment;
    ProgressController apiDialog;
    MyDataRequests myDataHttpHelper;
    /**
     * A null value means nothing is cached, which makes refreshOrLoad request. loadIntroduce and
     * loadLinkageData return early on null, while the status and chart methods read it directly,
     * so they only run after a successful bind.
     */
    MyDataDetailsBean details;
    /**
     * Built lazily on the first pause tap and reused afterwards.
     */
    StopCirculatePopup confirmPopup;
    /**
     * A null value means the introduction has not been fetched. toggleIntroduceSection requests it
     * in that case, and showEmptyState resets it to null so the next asset fetches fresh data.
     */
    IntroduceAssetsBean introduceAssets;
    LinkageAdapter linkageAdapter;
    EmptyViewHolder emptyViewHelper;
    /**
     * Created once and passed to HttpErrorHandler on every failure, so error messages reuse a
     * single toast.
     */
    Toast toast = ToastUtil.makeToastWithLayout(MyApp.getAppContext(), -1, "", 0, R.layout.toast_ui_2);

    @BindView(R.id.textRefreshTime)
    TextView textRefreshTime;
    @BindView(R.id.viewContent)
    View viewContent;
    @BindView(R.id.viewEmpty)
    View viewEmpty;

    //userBar
    @BindView(R.id.textName)
    TextView textName;
    @BindView(R.id.textGetType)
    TextView textGetType;
    @BindView(R.id.textWorth)
    TextView textWorth;
    @BindView(R.id.textLastTime)
    TextView textLastTime;
    @BindView(R.id.textShortName)
    TextView textShortName;

    //data
    @BindView(R.id.textTodayGiveOut)
    TextView textTodayGiveOut;
    @BindView(R.id.textTodayUsed)
    TextView textTodayUsed;
    @BindView(R.id.textOutflowCount)
    TextView textOutflowCount;

    //pieChart
    @BindView(R.id.pieChart)
    PieChart pieChart;
    @BindView(R.id.textUsedValue)
    TextView textUsedValue;
    @BindView(R.id.textNotUsedValue)
    TextView textNotUsedValue;

    //viewIntroduce
    @BindView(R.id.viewIntroduce)
    View viewIntroduce;
    @BindView(R.id.textIntroduceContent)
    TextView textIntroduceContent;
    @BindView(R.id.viewIntroduceBtn)
    ViewGroup viewIntroduceBtn;
    @BindView(R.id.viewIntroduceRelevantContent)
    View viewIntroduceRelevantContent;
    @BindView(R.id.emptyView_IntroduceRelevant)
    View emptyView_IntroduceRelevant;
    @BindView(R.id.textRuleIntroduce)
    TextView textRuleIntroduce;
    @BindView(R.id.viewIntroducePhotos)
    LinearLayout viewIntroducePhotos;

    //viewCompany
    @BindView(R.id.imgCompany)
    CornersImageView imgCompany;
    @BindView(R.id.textCompanyName)
    TextView textCompanyName;
    @BindView(R.id.viewLabels)
    LinearLayout viewLabels;

    //viewBottom
    @BindView(R.id.viewBottomResume)
    View viewBottomResume;
    @BindView(R.id.viewBottomPause)
    View viewBottomPause;
    @BindView(R.id.btnShopStatus)
    TextView btnShopStatus;
    @BindView(R.id.viewBottomEnd)
    View viewBottomEnd;

    //viewLinkage
    @BindView(R.id.viewLinkage)
    View viewLinkage;
    @BindView(R.id.viewLinkageBtn)
    ViewGroup viewLinkageBtn;
    @BindView(R.id.recyclerViewLinkage)
    RecyclerView recyclerViewLinkage;

    public ViewCurScoreDetails(@NonNull Context context) {
        this(context, null);
    }

    public ViewCurScoreDetails(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view itself, binds the annotated fields, then builds the
     * chart, list and empty-view helpers. Those steps touch bound views, so they must follow the
     * bind.
     */
    public ViewCurScoreDetails(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.loading = false;
        LayoutInflater
                .from(context)
                .inflate(R.layout.activity_my_data_score_cur_details_ui, this);
        // Until this call every @BindView field is null. initLinkageList reads
        // recyclerViewLinkage, pieChart and viewEmpty, so it has to come after.
        ButterKnife.bind(this);

        initLinkageList();
    }

    /**
     * Guarded by loading so that overlapping pulls never start a second request. While a load is
     * running, a call only runs finishRefresh() on a layout that is in the Refreshing state, then returns.
     */
    private void loadDetails(RefreshLayout refreshLayout) {
        if (loading) {
            if (refreshLayout != null) {
                if (refreshLayout.getState() == RefreshState.Refreshing) refreshLayout.finishRefresh();
            }
            return;
        }

        // autoRefreshAnimationOnly() is called only when the layout is not already in the Refreshing state.
        if (refreshLayout != null) {
            if (refreshLayout.getState() != RefreshState.Refreshing) refreshLayout.autoRefreshAnimationOnly();
        }

        // Raised before the request goes out, so any refresh that arrives while waiting takes the
        // early return above.
        loading = true;

        myDataHttpHelper.getCurDetails2(new OnHttpResponseListener<MyCurScoreDataBean>() {
            @Override
            public void onFailure(ResponseDataBean bean) {
                // handleRequestError posts its own work, which re-enables nothing here because no
                // button is passed, dismisses the progress controller and shows the error toast.
                handleRequestError(bean, null);
                // View changes happen inside post() so they run through this view's message queue
                // rather than directly on the callback's thread.
                post(() -> {
                    if (refreshLayout != null) {
                        if (refreshLayout.getState() == RefreshState.Refreshing) refreshLayout.finishRefresh();
                    }

                    // Clearing the cache makes the next non-forced refreshOrLoad request again
                    // instead of keeping stale content.
                    details = null;
                    showEmptyState(null);
                });

                loading = false;
            }

            @Override
            public void onSuccess(ResponseDataBean<MyCurScoreDataBean> response) {
                // The flag is null when the response or its data is missing, and otherwise comes
                // from isReleaseInteger(). It only matters on the empty path, where showEmptyState
                // hands it to the empty-view helper.
                Boolean releaseFlag = response == null || response.getData() == null ? null : response.getData().isReleaseInteger();
                // If the response or its data is null, details keeps its previous value, so a
                // cached object would be rebound below. A payload whose info DTO is null sets
                // details to null and leads to the empty state.
                if (response != null && response.getData() != null) {
                    details = response.getData().getInfo4AndroidDTO();
                }

                post(() -> {
                    if (refreshLayout != null) {
                        if (refreshLayout.getState() == RefreshState.Refreshing) refreshLayout.finishRefresh();
                    }

                    // The branch is decided inside the posted block, using whatever details holds
                    // when that block runs.
                    if (details == null) {
                        showEmptyState(releaseFlag);
                    } else {
                        bindDetails();
                    }
                });

                loading = false;
            }
        });
    }

    /**
     * Shows the merchant icon, or the default avatar when the icon name is empty. It then rebuilds
     * the label row and makes the company card open the shop page.
     */
    private void bindCompanyInfo(CompanyInfoBean info) {
        // The star animation is stopped in every outcome, here at once and in both image-load
        // callbacks below, so it never keeps running after the icon has settled.
        if (TextUtils.isEmpty(info.getShopIcon())) {
            imgCompany.setImageResource(R.drawable.icon_user_default);
            imgCompany.stopStarAnim();
        } else {
            MediaLoaderHolder
                    .getInstance()
                    .displayImage(getContext(),
                            "https://images.example/" + info.getShopIcon(),
                            imgCompany, new GenericSimpleTarget() {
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

        // 分数标签
        textCompanyName.setText(info.getMerchantName());
        // The container is cleared first so a rebind does not append a second set. Labels are
        // added in a fixed order: integral label, ticket label, then each shop label in list
        // order.
        viewLabels.removeAllViews();
        if (info.isHasIntegral()) LabelViews.addDefaultLabel(viewLabels);
        if (info.isHasTicket()) LabelViews.addTicketLabel(viewLabels);
        // getShopLabels() is dereferenced on every pass, so the company info must carry a non-null
        // list, though it may be empty.
        for (int i = 0; i < info.getShopLabels().size(); i++) {
            LabelViews.addTextLabel(viewLabels, info.getShopLabels().get(i));
        }

        final CompanyInfoBean finalInfo = info;
        // A new listener replaces the old one on each bind. It captures the current info and
        // passes its id under "shop_id" to ShopDetailsActivity.
        findViewById(R.id.viewCompany).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", finalInfo.getId());
            startTargetActivity(ShopDetailsActivity.class, bundle);
        });
    }

    /**
     * Shared failure path for every request. It re-enables the section button when one is given,
     * dismisses the progress controller and reports the error, all inside one posted block.
     */
    private void handleRequestError(ResponseDataBean response, View btnLinkage) {
        post(() -> {
            if (btnLinkage != null) btnLinkage.setEnabled(true);
            apiDialog.dismiss(new int[0]);
            HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast);
        });
    }

    /**
     * Shows at most one of the three bottom bars. An ended asset shows only the end bar, a
     * circulating one the pause bar, and a paused one the resume bar. If none of the three
     * applies, all bars are hidden. With sendEvents true it also broadcasts the shop status and
     * the asset status for other screens.
     */
    private void updateStatusButtons(boolean sendEvents) {
        // 状态
        if(details.isEnded()) {
            viewBottomResume.setVisibility(View.GONE);
            viewBottomPause.setVisibility(View.GONE);
            viewBottomEnd.setVisibility(View.VISIBLE);

        }else {
            if (details.isCirculating()) {
                viewBottomResume.setVisibility(View.GONE);
                viewBottomPause.setVisibility(View.VISIBLE);
            } else {
                viewBottomResume.setVisibility(details.isPaused() ? View.VISIBLE : View.GONE);
                viewBottomPause.setVisibility(View.GONE);
            }
            viewBottomEnd.setVisibility(View.GONE);
        }

        // 上下架状态
        if (sendEvents) {
            EventBus.getDefault().post(new EventBusDealInfo("main_refresh_score_shopStatus",
                    new MainDetailsDealInfo(details.getAssetId(),
                            details.getShopStatus(), "")));
            // 资产状态
            EventBus.getDefault().post(new EventBusDealInfo("main_refresh_score_status",
                    new MainDetailsDealInfo(details.getAssetId(),
                            details.getStatus(), details.getStatusDict())));
        }
    }

    /**
     * Fetches linkage items for the cached asset. The button stays disabled until success or
     * failure re-enables it, which blocks repeat taps while the request is in flight.
     */
    private void loadLinkageData(View btnLinkage) {
        if (details == null) return;

        if (btnLinkage != null) btnLinkage.setEnabled(false);
        apiDialog.cancel();

        myDataHttpHelper.getLinkageInfo2(new OnHttpResponseListener<List<MyDataDetailsLinkageItemBean>>() {
            @Override
            public void onFailure(ResponseDataBean<List<MyDataDetailsLinkageItemBean>> response) {
                handleRequestError(response, btnLinkage);
            }

            @Override
            public void onSuccess(ResponseDataBean<List<MyDataDetailsLinkageItemBean>> response) {
                post(() -> {
                    if (btnLinkage != null) btnLinkage.setEnabled(true);
                    apiDialog.dismiss(new int[0]);

                    // Data is stored before the toggle call, so toggleLinkageSection sees non-null
                    // data and expands the section instead of requesting again.
                    linkageAdapter.setData(response.getData());
                    toggleLinkageSection(btnLinkage);
                });
            }
        }, details.getAssetId());
    }

    /**
     * Builds the helper for the empty layout from three string resources and a key. showEmptyState
     * later forwards the release flag to it.
     */
    private void initEmptyView() {
        emptyViewHelper = new EmptyViewHolder(viewEmpty,
                R.string.myData_score_publish_title,
                R.string.myData_score_empty,
                R.string.myData_score_cur_empty,
                "main_publish_score");
    }

    /**
     * Single setup step called from the constructor. The list's layout manager is shared with the
     * adapter, and the adapter's scroll listener is attached. The pie chart and empty-view helper
     * are prepared here as well.
     */
    private void initLinkageList() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        linkageAdapter = new LinkageAdapter(getContext(), manager);
        // All four spacing values are zero, so items sit with no gaps.
        SpaceItemDecoration decoration = new SpaceItemDecoration(
                0.0F,
                0.0F,
                0.0F,
                0.0F);

        recyclerViewLinkage.addItemDecoration(decoration);
        recyclerViewLinkage.addOnScrollListener(linkageAdapter.getScrollListener());
        recyclerViewLinkage.setLayoutManager(manager);
        recyclerViewLinkage.setAdapter(linkageAdapter);

        initPieChart();
        initEmptyView();
    }

    /**
     * Rebuilds the photo strip from getAssetImgHttp(): one square image per URL, sized by the
     * details_imgSize dimension, with 4dp rounded corners. Each image shows a placeholder with the
     * star animation until loading succeeds or fails. A tap opens the image in a centered popup.
     */
    private void bindIntroducePhotos() {
        // Clearing first keeps repeated binds from stacking old images in front of new ones.
        viewIntroducePhotos.removeAllViews();
        float radius = DisplayUtil.dpToPx(4.0F);
        int marginLeft = DisplayUtil.dpToPx(6.0F);
        int imgSize = (int) getResources().getDimension(R.dimen.details_imgSize);
        ArrayList<String> imgList = introduceAssets.getAssetImgHttp();
        for (int i = 0; i < imgList.size(); i++) {
            String url = imgList.get(i);
            CornersImageView imgView = new CornersImageView(getContext());
            imgView.setTag(url);
            imgView.setRadius(radius);
            imgView.setImageResource(R.drawable.icon_img_default);
            imgView.setColorArray(R.array.imgGranColors);
            imgView.startStarAnim();

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgSize, imgSize);
            // The first image sits flush and every later one gets a 6dp left gap. With three URLs
            // the margins are 0, 6dp and 6dp.
            if (i != 0) params.leftMargin = marginLeft;

            MediaLoaderHolder
                    .getInstance()
                    .displayImage(MyApp.getAppContext(), url, imgView,
                            new GenericSimpleTarget() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    imgView.stopStarAnim();
                                }

                                @Override
                                public void onResourceReady(Object resource, Object transition) {
                                    imgView.stopStarAnim();
                                }
                            });

            imgView.setOnClickListener(view -> {
                SingleImagePopup popup = new SingleImagePopup(getContext());
                popup.loadImage(url, R.mipmap.ic_default_img);
                popup.showAtLocation(view, Gravity.CENTER, 0, 0);
            });

            viewIntroducePhotos.addView(imgView, params);
        }
    }

    /**
     * The button offers the opposite of the current state: "to online" while the shop is offline,
     * otherwise "to offline".
     */
    private void updateShopStatusText() {
        if (details.isShopOffline()) {
            btnShopStatus.setText(R.string.main_data_score_to_online);
        } else {
            btnShopStatus.setText(R.string.main_data_score_to_offline);
        }
    }

    /**
     * Creates the confirmation popup once; confirming it calls pauseAsset. The isShowing check
     * means repeated taps do not stack a second copy.
     */
    private synchronized void showPausePopup() {
        if (confirmPopup == null) {
            confirmPopup = new StopCirculatePopup(parentFragment.getContext()) {
                @Override
                protected void onStopSubmit() {
                    pauseAsset();
                }
            };
        }

        // The popup is anchored to the host activity's decor view, so parentFragment must be
        // attached to an activity when this runs.
        if (!confirmPopup.isShowing())
            confirmPopup.show(parentFragment.getActivity().getWindow().getDecorView(), Gravity.CENTER);
    }

    /**
     * Sends the resume request for the cached asset. On success it marks the local details as
     * circulating and redraws the buttons with events, without refetching the details.
     */
    private void resumeAsset() {
        apiDialog.show(MyApp.getAppContext().getString(R.string.modify_post_api));
        myDataHttpHelper.startScoreCirculate(new OnHttpResponseListener<String>() {
            @Override
            public void onFailure(ResponseDataBean<String> response) {
                handleRequestError(response, null);
            }

            @Override
            public void onSuccess(ResponseDataBean<String> response) {
                post(() -> {
                    apiDialog.dismiss(new int[0]);
                    details.markCirculating();
                    updateStatusButtons(true);
                });
            }
        }, details.getAssetId());
    }

    /**
     * Mirrors resumeAsset for pausing. On success the local details are marked paused, and the
     * shop status text is redrawn as well as the buttons.
     */
    private void pauseAsset() {
        apiDialog.show(MyApp.getAppContext().getString(R.string.modify_post_api));
        myDataHttpHelper.stopScoreCirculate(new OnHttpResponseListener<String>() {
            @Override
            public void onFailure(ResponseDataBean<String> response) {
                handleRequestError(response, null);
            }

            @Override
            public void onSuccess(ResponseDataBean<String> response) {
                post(() -> {
                    apiDialog.dismiss(new int[0]);
                    details.markPaused();
                    updateShopStatusText();
                    updateStatusButtons(true);
                });
            }
        }, details.getAssetId());
    }

    /**
     * Fills the introduction section from introduceAssets. On null it only collapses the section.
     * When there is neither text nor images it shows the placeholder, and otherwise the rule text
     * and photo strip.
     */
    private void bindIntroduceSection() {
        if (introduceAssets == null) {
            // 重置
            if (viewIntroduce.getVisibility() == View.VISIBLE) {
                viewIntroduce.setVisibility(View.GONE);
                ((TextView) viewIntroduceBtn.getChildAt(0)).setText(R.string.more_score_introduce);
                viewIntroduceBtn.getChildAt(1).setRotation(0f);
            }
            return;
        }

        // Emptiness is judged by getAssetImg(), which may be null or empty, while the photo strip
        // itself is built from getAssetImgHttp().
        if (TextUtils.isEmpty(introduceAssets.getAssetIntroduce())
                && (introduceAssets.getAssetImg() == null || introduceAssets.getAssetImg().size() == 0)) {
            // 为空
            emptyView_IntroduceRelevant.setVisibility(View.VISIBLE);
            ((TextView) emptyView_IntroduceRelevant.findViewById(R.id.textText))
                    .setText(R.string.main_data_introduce_relevant_empty);
            viewIntroduceRelevantContent.setVisibility(View.GONE);
        } else {
            // 有内容
            emptyView_IntroduceRelevant.setVisibility(View.GONE);
            viewIntroduceRelevantContent.setVisibility(View.VISIBLE);
            // 规则介绍
            textRuleIntroduce.setText(introduceAssets.getAssetIntroduce());
            // 介绍图片
            bindIntroducePhotos();
        }
    }

    /**
     * Asks the server to switch the shop status to getOppositeShopStatus(). On success it stores
     * the status the response returns, not the requested one, refreshes the button text and
     * broadcasts the new shop status.
     */
    private void toggleShopStatus() {
        apiDialog.show(MyApp.getAppContext().getString(R.string.modify_post_api));
        myDataHttpHelper.updateScoreStatus(new OnHttpResponseListener<String>() {
            @Override
            public void onFailure(ResponseDataBean<String> response) {
                handleRequestError(response, null);
            }

            @Override
            public void onSuccess(ResponseDataBean<String> response) {
                post(() -> {
                    apiDialog.dismiss(new int[0]);
                    details.setShopStatus(response.getData());
                    updateShopStatusText();

                    EventBus.getDefault().post(new EventBusDealInfo("main_refresh_score_shopStatus",
                            new MainDetailsDealInfo(details.getAssetId(),
                                    // response 返回的是修改后的状态
                                    response.getData(), "")));
                });
            }
        }, details.getAssetId(), details.getOppositeShopStatus());
    }

    /**
     * Fills every section from the cached details, or shows the empty layout when there are none.
     * It runs after each successful load.
     */
    @SuppressLint("SetTextI18n")
    private void bindDetails() {
        if (details == null) {
            viewEmpty.setVisibility(View.VISIBLE);
            viewContent.setVisibility(View.GONE);
            return;
        }

        viewEmpty.setVisibility(View.GONE);
        viewContent.setVisibility(View.VISIBLE);

        // 名称
        textName.setText(details.getName());
        // 简称
        textShortName.setText(details.getShortName());
        // 领取方式
        textGetType.setText(details.getConsumptionObtain());
        // 单价
        textWorth.setText(getContext().getString(R.string.detailsWorth_1, details.getWorth()));
        // 编辑时间
        textLastTime.setText(details.getUpdateTime());

        // 数据更新时间
        textRefreshTime.setText(getContext()
                .getString(R.string.main_data_refreshTime, details.getStatisticsDate()));
        // 今日投放
        textTodayGiveOut.setText(String.valueOf(details.getOutflow()));
        // 当日回收
        textTodayUsed.setText(String.valueOf(details.getRecycle()));
        // 流出次数
        textOutflowCount.setText(details.getOutflowCount() + "");

        // 图表
        bindPieChart();

        // 发行介绍
        textIntroduceContent.setText(getContext().getString(R.string.main_data_details_score_market_content,
                details.getIssueRules(), details.getIssueTime(), details.getStartTime(),
                details.getEndTime(), details.getTimeDict()));

        // 商家
        bindCompanyInfo(details.getCompanyInfo());

        // 状态按钮
        updateStatusButtons(false);
        // Status buttons are redrawn with events off, since this only displays loaded data. Events
        // are reserved for user-made changes.
        updateShopStatusText();
    }

    /**
     *
     * 加载详情介绍数据与图片
     *
     * @param btnIntroduce 点击按钮
     */
    public void loadIntroduce(View btnIntroduce) {
        // The asset id comes from details, so nothing is requested before a successful load. The
        // button is disabled until a callback re-enables it.
        if (details == null) return;

        if (btnIntroduce != null) btnIntroduce.setEnabled(false);
        apiDialog.cancel();

        myDataHttpHelper.getScoreIntroduce(new OnHttpResponseListener<IntroduceAssetsBean>() {
            @Override
            public void onFailure(ResponseDataBean<IntroduceAssetsBean> response) {
                handleRequestError(response, btnIntroduce);
            }

            @Override
            public void onSuccess(ResponseDataBean<IntroduceAssetsBean> response) {
                // Stored before posting so that bindIntroduceSection and toggleIntroduceSection in
                // the posted block both see the new data.
                introduceAssets = response.getData();
                post(() -> {
                    if (btnIntroduce != null) btnIntroduce.setEnabled(true);
                    bindIntroduceSection();
                    apiDialog.dismiss(new int[0]);
                    // With introduceAssets now set, this call flips the section open rather than
                    // requesting again. The content is bound first so it is ready when shown.
                    toggleIntroduceSection(btnIntroduce);
                });
            }
        }, details.getAssetId());
    }

    /**
     *
     * 展示数据为空状态
     *
     * @param releaseFlag 空状态
     */
    public void showEmptyState(Boolean releaseFlag) {
        // Switches to the empty layout and resets both lazy sections, so after a later load each
        // section fetches again for the new asset.
        viewEmpty.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.GONE);

        emptyViewHelper.setEmptyState(releaseFlag);

        // 介绍
        introduceAssets = null;
        bindIntroduceSection();

        // 联动
        linkageAdapter.setData(null);
        if (viewLinkage.getVisibility() == View.VISIBLE) {
            viewLinkage.setVisibility(View.GONE);
            ((TextView) viewLinkageBtn.getChildAt(0)).setText(R.string.more_score_linkage);
            viewLinkageBtn.getChildAt(1).setRotation(0f);
        }
    }

    /**
     *
     * 跳转界面
     *
     * @param aClass 跳转目标类
     * @param bundle 携带参数
     * @param requestCodes 请求码
     */
    public void startTargetActivity(Class aClass, Bundle bundle, int... requestCodes) {
        // With no request codes it starts the activity from this view's context. Otherwise it goes
        // through parentFragment.startActivityForResult using only the first code, so the result
        // returns to the fragment and any further codes are ignored.
        Intent intent = new Intent(getContext(), aClass);
        // 携带参数
        if(bundle != null) intent.putExtras(bundle);
        // 是否携带requestCode
        if(requestCodes == null || requestCodes.length == 0){
            getContext().startActivity(intent);
        }else {
            parentFragment.startActivityForResult(intent, requestCodes[0]);
        }
    }

    /**
     *
     * 判断是否需要刷新
     *
     * @param force 是否强制刷新
     * @param refreshLayout 刷新框架
     */
    public void refreshOrLoad(boolean force, RefreshLayout refreshLayout) {
        // Requests only when forced or when nothing is cached. Otherwise the cached details stay,
        // and finishRefresh() runs only on a layout in the Refreshing state.
        if (force || details == null) {
            loadDetails(refreshLayout);
        } else {
            if (refreshLayout != null) {
                if (refreshLayout.getState() == RefreshState.Refreshing) refreshLayout.finishRefresh();
            }
        }
    }

    /**
     *
     * 初始化图表
     *
     */
    protected void initPieChart() {
        // Applies the base styling, hides the legend and plays a 200 ms vertical reveal with
        // ease-in-out. The selection listener's callbacks have empty bodies.
        configurePieChart();
        pieChart.getLegend().setEnabled(false);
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

    /**
     *
     * 显示或隐藏详情介绍
     *
     * @param btnIntroduce 介绍区块按钮
     */
    public void toggleIntroduceSection(View btnIntroduce) {
        // 状态
        if (introduceAssets == null) {
            // 未加载数据, 请求服务器数据
            loadIntroduce(btnIntroduce);
            return;
        }

        // 内容区块
        if (viewIntroduce.getVisibility() != View.VISIBLE) {
            // 显示
            viewIntroduce.setVisibility(View.VISIBLE);
            ((TextView) viewIntroduceBtn.getChildAt(0)).setText(R.string.collapsed_score_introduce);
            viewIntroduceBtn.getChildAt(1).setRotation(180f);
        } else {
            // 隐藏
            viewIntroduce.setVisibility(View.GONE);
            ((TextView) viewIntroduceBtn.getChildAt(0)).setText(R.string.more_score_introduce);
            viewIntroduceBtn.getChildAt(1).setRotation(0f);
        }
    }

    /**
     *
     * 配置图表
     *
     */
    protected void configurePieChart() {
        // Slices are drawn from percentages, so raw ratios need not sum to 1. The chart shows a
        // white hole at 52.5% of the radius, a 1% transparent circle, no description and no center
        // text.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawCenterText(false);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(52.5f);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setTransparentCircleRadius(1f);

        // -90 degrees is the same as 270, which places the start of the first slice at the top.
        // Rotation by touch is turned off, so that start stays fixed.
        pieChart.setRotationAngle(-90);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);

        pieChart.setDrawRoundedSlices(false);
    }

    /**
     *
     * 更新联动状态
     *
     * @param btnLinkage 联动区块按钮
     */
    public void toggleLinkageSection(View btnLinkage) {
        // 状态
        if (linkageAdapter.getData() == null) {
            // 未加载数据, 请求服务器数据
            loadLinkageData(btnLinkage);
            return;
        }

        // 内容区块
        if (viewLinkage.getVisibility() != View.VISIBLE) {
            // 显示
            viewLinkage.setVisibility(View.VISIBLE);
            ((TextView) viewLinkageBtn.getChildAt(0)).setText(R.string.collapsed_score_linkage);
            viewLinkageBtn.getChildAt(1).setRotation(180f);
        } else {
            // 隐藏
            viewLinkage.setVisibility(View.GONE);
            ((TextView) viewLinkageBtn.getChildAt(0)).setText(R.string.more_score_linkage);
            viewLinkageBtn.getChildAt(1).setRotation(0f);
        }
    }

    @SuppressLint("SetTextI18n")
    protected void bindPieChart() {
        PieChartInfo info = new PieChartInfo();

        // 占比
        textUsedValue.setText(NumberFormatUtil.formatWithDecimals(details.getUseRatio().doubleValue() * 100, 2L, true) + "%");
        textNotUsedValue.setText(NumberFormatUtil.formatWithDecimals(details.getUnusedRatio().doubleValue() * 100, 2L, true) + "%");

        // 尚无使用数据
        if (details.isNothingUsed()) {
            info.addEntry(1f, R.color.bgDefault_3);
        } else {
            info.addEntry(details.getUseRatio().floatValue(), R.color.pieColorUsed);
            info.addEntry(details.getUnusedRatio().floatValue(), R.color.pieColorNotUsed);
        }

        // Slice values are not drawn, slices have no gap and selection shift is zero, so a
        // highlighted slice does not pop out.
        PieDataSet dataSet = new PieDataSet(info.getPieEntries(), null);

        dataSet.setColors(info.getColors());
        dataSet.setDrawIcons(false);
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(0f);

        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(0f);

        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new PercentFormatter(pieChart));
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        pieChart.setData(pieData);
        // Clears any earlier highlight before the new data is drawn.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * ButterKnife routes these six view ids to this method.
     */
    @OnClick({
            R.id.btnResume, R.id.btnPause, R.id.btnShopStatus,
            R.id.viewIntroduceBtn, R.id.viewLinkageBtn, R.id.textModify
    })
    public void onClick(View view) {
        switch (view.getId()) {
            // 操作
            case R.id.btnResume:
                // 恢复
                resumeAsset();
                break;

            case R.id.btnPause:
                // 暂停
                showPausePopup();
                break;

            case R.id.btnShopStatus:
                // 上下线
                toggleShopStatus();
                break;

            case R.id.textModify:
                // 修改
                Bundle bundle = new Bundle();
                // The edit screen needs introduceAssets loaded, since its id, text and image URLs
                // are read directly. It is started for a result, so the parent fragment receives
                // the outcome.
                bundle.putString("assetId", introduceAssets.getId());
                bundle.putSerializable("introduce_type", HoneyConstant.IntroduceType.score);
                bundle.putString("introduce_value", introduceAssets.getAssetIntroduce());
                bundle.putStringArrayList("imgList", introduceAssets.getAssetImgHttp());
                startTargetActivity(AssetsIntroduceActivity.class, bundle, 32769);
                break;

            // 介绍
            case R.id.viewIntroduceBtn:
                toggleIntroduceSection(view);
                break;

            // 联动
            case R.id.viewLinkageBtn:
                toggleLinkageSection(view);
                break;
        }
    }

    /**
     *
     * 设置进度提示框工具
     *
     * @param controller 进度提示框工具
     */
    public void setApiDialog(ProgressController controller) {
        apiDialog = controller;
    }

    /**
     *
     * 设置请求工具类
     *
     * @param helper http请求工具
     */
    public void setMyDataHttpHelper(MyDataRequests helper) {
        myDataHttpHelper = helper;
    }

    /**
     *
     * 设置父级对象
     *
     * @param parent 父级对象
     */
    public void setParent(Fragment parent) {
        parentFragment = parent;
    }
}
