/*
 * A popup for picking merchants, with a search box, a paged pull-to-refresh list and a row of
 * chips showing the current choice. The constructor starts loading page 1. loadData picks the
 * request by the runtime type of dataSource, and results are posted through a Handler that either
 * replaces or extends the adapter's records. Adapter selection callbacks add or remove chips and
 * enable submit only when some chip other than the sponsor chip exists. On an empty search field,
 * the delete key removes chips in two presses. Submit saves each chosen merchant to LocationCache,
 * keeps the list for the next show and hands it to onSelected.
 */
package com.lanlazo.honey.chain.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.BaseListData;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.UnionMerchantBean;
import com.lanlazo.honey.chain.popup.adapter.UnionMerchantPickerAdapter;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.prefs.LocationCache;
import com.lanlazo.honey.chain.util.glide.loader.ISimpleTarget;
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder;
import com.lanlazo.honey.chain.util.http.BaseHttpHelper;
import com.lanlazo.honey.chain.util.http.GiveAssetsApi;
import com.lanlazo.honey.chain.util.http.LinkageHttpClient;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.widget.ClearEditText;
import com.lanlazo.honey.chain.util.widget.CornersImageView;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.utils.ScreenUtils;

public abstract class UnionMerchantPopup extends BasePopup implements View.OnClickListener, LoadMoreAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private View submitButton;
    private LinearLayout merchantContainer;
    private ViewGroup historyContainer;
    /**
     * This is the width budget per chip in pixels. It is computed once, in the first show2 post,
     * from the parent's width.
     */
    private int itemWidth;
    /**
     * The sponsor merchant, when present, is always chip 0 and never counts toward enabling
     * submit.
     */
    private UnionMerchantBean sponsorMerchant;
    private int itemSpacing = DisplayUtil.dpToPx(10f);
    /**
     * This must be a MyDataRequests, a GiveAssetsApi or a LinkageHttpClient. Any other type fails
     * the cast in loadData's last branch with ClassCastException.
     */
    private BaseHttpHelper dataSource;
    private ClearEditText searchEdit;
    private SwipeRefreshLayout refreshLayout;
    private UnionMerchantPickerAdapter adapter;
    private Handler handler = new Handler();
    private Toast toast;
    /**
     * The value is -1 until onRefresh sets it to 1. Each accepted onLoadMore adds 1.
     */
    private int page = -1;
    private int pageSize = 20;
    /**
     * These are the merchants confirmed by the last submit. They are restored into the adapter on
     * every show.
     */
    private List<UnionMerchantBean> selectedList = new ArrayList<>();
    /**
     * This guards the one-time post in show2 that measures itemWidth.
     */
    private boolean initialized = false;
    /**
     * This is true when the search text was cleared or not yet typed. It lets the delete key tell
     * a delete that just emptied the field apart from a delete pressed on an already empty field.
     */
    private boolean searchEmpty = true;

    protected UnionMerchantPopup(Context context, UnionMerchantBean sponsorMerchant, BaseHttpHelper dataSource) {
        this(context, R.layout.pop_union_assets_merchant, sponsorMerchant, dataSource);
    }

    protected UnionMerchantPopup(Context context, int layoutId, UnionMerchantBean sponsorMerchant, BaseHttpHelper dataSource) {
        super(context, layoutId);
        this.sponsorMerchant = sponsorMerchant;
        this.dataSource = dataSource;
        dimColor = Color.WHITE;
        init();
    }

    @SuppressLint("InflateParams")
    private void addMerchantView(UnionMerchantBean merchantBean, boolean isSponsor) {
        View merchantView = LayoutInflater.from(context).inflate(R.layout.publish_union_merchant_item, null);
        // The bean is stored as the tag, so the chip can be found with findViewWithTag and turned
        // back into a merchant when it is deleted.
        merchantView.setTag(merchantBean);
        CornersImageView iconView = merchantView.findViewById(R.id.imgUserIcon);
        // Both the failure and the success callback stop the icon's star animation, so it never
        // keeps running after loading ends.
        MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(),
                merchantBean.getShopIconUrl(true), iconView, new ISimpleTarget() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable drawable) {
                        iconView.stopStarAnim();
                    }

                    @Override
                    public void onResourceReady(Object resource, Object transition) {
                        iconView.stopStarAnim();
                    }
                });
        TextView nameText = merchantView.findViewById(R.id.tvUserName);

        float iconSize = MyApp.getAppContext().getResources().getDimension(R.dimen.union_merchantIconSize);
        // Chips shrink to fit. With iconSize 60px and itemWidth 45px, the factor is 0.75, so the
        // text shrinks to 75% and the chip is 45px wide. With itemWidth 80px, the factor is capped
        // at 1 and the chip stays 60px.
        float factor = itemWidth / iconSize;
        if (factor > 1f) {
            factor = 1f;
        }
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameText.getTextSize() * factor);
        // The sponsor chip shows a fixed label in white on its own background instead of the
        // merchant name.
        if (isSponsor) {
            nameText.setText(R.string.union_merchant_sponsor);
            nameText.setTextColor(Color.WHITE);
            nameText.setBackgroundResource(R.drawable.bg_radius_sponsor_2);
        } else {
            nameText.setText(merchantBean.getMerchantName());
        }

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams((int) (iconSize * factor),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The spacing goes only between chips, so the first chip has no left margin.
        if (merchantContainer.getChildCount() > 0) {
            layoutParams.leftMargin = itemSpacing;
        }

        merchantContainer.addView(merchantView, layoutParams);

    }

    /**
     * 获取数据
     */
    private void loadData() {
        // The request is chosen by the concrete type of dataSource. The GiveAssetsApi call takes
        // neither search text nor paging arguments, while the other two pass the current search
        // text, page and pageSize.
        if (dataSource instanceof MyDataRequests) {
            OnHttpResponseListener<BaseListData<UnionMerchantBean>> listener = new OnHttpResponseListener<BaseListData<UnionMerchantBean>>() {
                @Override
                public void onFailure(ResponseDataBean result) {
                    showLoadError(result);
                }

                @Override
                public void onSuccess(ResponseDataBean<BaseListData<UnionMerchantBean>> result) {
                    onLoadSuccess(result);
                }
            };
            ((MyDataRequests) dataSource).getUnionMerchantList(listener,
                    searchEdit.getText().toString(), page, pageSize);
        } else if (dataSource instanceof GiveAssetsApi) {
            ((GiveAssetsApi) dataSource).getMerchantList(new OnHttpResponseListener<BaseListData<UnionMerchantBean>>() {
                @Override
                public void onFailure(ResponseDataBean result) {
                    showLoadError(result);
                }

                @Override
                public void onSuccess(ResponseDataBean<BaseListData<UnionMerchantBean>> result) {
                    onLoadSuccess(result);
                }
            });
        } else {
            OnHttpResponseListener<BaseListData<UnionMerchantBean>> listener = new OnHttpResponseListener<BaseListData<UnionMerchantBean>>() {
                @Override
                public void onFailure(ResponseDataBean result) {
                    showLoadError(result);
                }

                @Override
                public void onSuccess(ResponseDataBean<BaseListData<UnionMerchantBean>> result) {
                    onLoadSuccess(result);
                }
            };
            LinkageHttpClient dataSource = (LinkageHttpClient) this.dataSource;
            dataSource.queryUnionMerchantList(listener,
                    searchEdit.getText().toString(), page, pageSize);
        }
    }

    /**
     * 显示加载错误提示
     */
    private void showLoadError(ResponseDataBean result) {
        // The Handler was created with the constructing thread's Looper, so these UI updates run
        // there whichever thread delivers the callback.
        handler.post(() -> {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            HttpErrorHandler.handleError(MyApp.getAppContext(), result, toast);
            // Any failure empties the list, including a failed load-more page. page is not rolled
            // back.
            adapter.setData(null);
        });
    }

    private void init() {
        // A single toast is created here and shared by error handling and the search message.
        toast = ToastUtil.makeToast(MyApp.getAppContext(), Color.WHITE, "", Toast.LENGTH_SHORT);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        // This starts the first load from the constructor, with page set to 1 by onRefresh.
        onRefresh();
    }

    /**
     * 请求成功处理
     */
    private void onLoadSuccess(ResponseDataBean<BaseListData<UnionMerchantBean>> dataBean) {
        handler.post(() -> {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // When data or records are missing, load-more is turned off and the current list is
            // left unchanged.
            if (dataBean.getData() == null || dataBean.getData().getRecords() == null) {
                adapter.setLoadMoreEnabled(false);
                return;
            }
            // Only a full page from a paged source keeps load-more on. With pageSize 20, 20 records
            // enable it and 13 disable it.
            adapter.setLoadMoreEnabled(!(dataSource instanceof GiveAssetsApi)
                    && dataBean.getData().getRecords().size() >= pageSize);
            // Page 1, which comes from onRefresh, replaces the records and later pages append to
            // them. Both paths pass the current search text to the adapter.
            if (page == 1) {
                adapter.refreshRecords(dataBean.getData().getRecords(), searchEdit.getText().toString());
            } else {
                adapter.appendRecords(dataBean.getData().getRecords(), searchEdit.getText().toString());
            }
        });
    }

    /**
     * 历史项目动画
     */
    private void animateArrow() {
        // This skips the animation while the adapter has not been built.
        if (adapter == null) {
            return;
        }
        Animation animation;
        // The arguments are -90 then 0 when history is visible and the reverse when it is hidden.
        // This sets the arrow, the first child of historyContainer, to match the adapter's state
        // over 200L.
        if (adapter.isHistoryVisible()) {
            animation = AnimUtil.createRotateAnimation(-90f, 0f, 0, 200L);
        } else {
            animation = AnimUtil.createRotateAnimation(0f, -90f, 0, 200L);
        }
        historyContainer.getChildAt(0).startAnimation(animation);
    }

    @Override
    public void onLoadMore() {
        // Load-more is ignored while a refresh is running, so page is not advanced on top of a
        // reset to 1.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            return;
        }
        // page goes 1, 2, 3 as calls are accepted. Load-more is only switched on after a full page
        // arrives.
        page++;
        loadData();
    }

    /**
     * 设置状态
     *
     * @param status 为 1 时隐藏提交按钮
     */
    public void setStatus(int status) {
        adapter.setStatus(status);
        // Other statuses leave the submit button's visibility alone, so hiding it cannot be undone
        // here.
        if (status == 1) {
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View parentView) {
        // The height is set to the full screen height reported by ScreenUtils, with clipping
        // turned on.
        setHeight(ScreenUtils.getScreenSize(MyApp.getAppContext()).y);
        setClippingEnabled(true);
        historyContainer = parentView.findViewById(R.id.viewHistory);
        merchantContainer = parentView.findViewById(R.id.viewUnionMerchant);
        submitButton = parentView.findViewById(com.xuexiang.xui.R.id.btnSubmit);
        searchEdit = parentView.findViewById(R.id.editSearch);
        // Any text change marks the search as non-empty. It also restores a chip that the delete
        // key had dimmed to 0.5 alpha, which cancels that chip's pending removal.
        searchEdit.setOnTextChangedListener(editable -> {
            searchEmpty = false;
            // When a sponsor is present it occupies child 0, so only children beyond it count as
            // user chips.
            int defaultCount = sponsorMerchant != null ? 1 : 0;
            if (merchantContainer.getChildCount() > defaultCount) {
                View lastChip = merchantContainer.getChildAt(merchantContainer.getChildCount() - 1);
                lastChip.setAlpha(1f);
            }
        });
        searchEdit.setOnTextClearListener(editable -> {
            searchEmpty = true;
        });
        // A key-up of Search or Enter starts a fresh search through onRefresh, unless a refresh is
        // already running, in which case a toast is shown instead. Returning false lets the edit
        // text handle the key too.
        searchEdit.setOnKeyListener((view, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (refreshLayout != null) {
                    if (!refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(true);
                        onRefresh();
                    } else {
                        ToastUtil.showToastText(toast, MyApp.getAppContext(), R.string.search_api_more_error, null, true);
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                // While text remains, the delete key is left to the edit text alone.
                if (searchEdit.getText().length() > 0) {
                    return false;
                }
                // A delete that has just emptied the field only sets searchEmpty. Only the next
                // delete acts on the chips.
                if (!searchEmpty) {
                    searchEmpty = true;
                    return false;
                }
                int defaultCount = sponsorMerchant != null ? 1 : 0;
                if (merchantContainer.getChildCount() > defaultCount) {
                    View lastChip = merchantContainer.getChildAt(merchantContainer.getChildCount() - 1);
                    // Alpha is the chip's state: 1 means normal and 0.5 means marked. The first
                    // delete on an empty field marks the last chip, and the second removes it and
                    // deselects it in the adapter.
                    if (lastChip.getAlpha() == 1f) {
                        lastChip.setAlpha(0.5f);
                    } else {
                        merchantContainer.removeView(lastChip);
                        // The merchant comes from the chip's tag, so the adapter drops the same
                        // bean that the chip showed.
                        adapter.removeMerchant((UnionMerchantBean) lastChip.getTag(), null);
                    }
                }
            }
            return false;
        });
        refreshLayout = parentView.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeColors(context.getResources().getColor(R.color.cpb_progress_color));
        RecyclerView recyclerView = parentView.findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // These overrides keep the chip row and the submit button in step with the adapter's
        // selection.
        adapter = new UnionMerchantPickerAdapter(context, layoutManager) {
            @Override
            public void onSelectionChanged(UnionMerchantBean merchantBean, boolean selected) {
                int defaultCount = sponsorMerchant != null ? 1 : 0;
                if (selected) {
                    // Adding a chip cancels a pending delete mark on the previous last chip.
                    if (merchantContainer.getChildCount() > defaultCount) {
                        View lastChip = merchantContainer.getChildAt(merchantContainer.getChildCount() - 1);
                        if (lastChip.getAlpha() == 0.5f) {
                            lastChip.setAlpha(1f);
                        }
                    }
                    addMerchantView(merchantBean, false);
                } else {
                    // findViewWithTag compares tags with equals, so UnionMerchantBean equality
                    // decides which chip is removed.
                    merchantContainer.removeView(merchantContainer.findViewWithTag(merchantBean));
                }
                // Submit is enabled only when a chip besides the sponsor exists. For example, a
                // sponsor plus one pick gives 2 > 1, so submit is enabled. The sponsor alone gives
                // 1, so it is disabled.
                if (merchantContainer.getChildCount() > defaultCount) {
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1f);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setAlpha(0.5f);
                }
            }

            @Override
            public void onDataChanged(List<UnionMerchantBean> dataList) {
                // The whole chip row is rebuilt from dataList, with the sponsor first, and then
                // the submit state is recomputed.
                merchantContainer.removeAllViews();
                if (sponsorMerchant != null) {
                    addMerchantView(sponsorMerchant, true);
                }
                for (int i = 0; i < dataList.size(); i++) {
                    addMerchantView(dataList.get(i), false);
                }
                int defaultCount = sponsorMerchant != null ? 1 : 0;
                if (merchantContainer.getChildCount() > defaultCount) {
                    submitButton.setEnabled(true);
                    submitButton.setAlpha(1f);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setAlpha(0.5f);
                }
            }

            @Override
            public void onSubmitRequested() {
                // This goes through onClick with submitButton, so it dismisses, saves and calls
                // onSelected just as a tap would.
                UnionMerchantPopup.this.onClick(submitButton);
            }
        };
        // Load-more starts off and is switched on by onLoadSuccess once a full page arrives.
        adapter.setLoadMoreEnabled(false);
        adapter.setLoadMoreListener(this);
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        parentView.findViewById(R.id.ivBackground).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        historyContainer.setOnClickListener(this);
    }

    @Override
    public void show2(ViewGroup parentView) {
        // The keyboard of the parent's window is hidden before the popup is shown.
        KeyboardUtils.hideKeyboard(context, parentView);
        super.show2(parentView);
        // The first show measures after layout. If dpToPx(120) gives 360, itemSpacing is 30 and
        // there are 4 columns, then a 1080px parent gives (1080 - 360 - 120) / 5 = 120px per chip.
        if (!initialized) {
            getContentView().post(() -> {
                initialized = true;
                View viewUnionParent = getContentView().findViewById(R.id.viewUnionParent);
                itemWidth = (viewUnionParent.getWidth() - DisplayUtil.dpToPx(120) - (adapter.getColumnCount() * itemSpacing)) / (adapter.getColumnCount() + 1);
                // The previous submit's selection is restored on every show, both after the first
                // measurement and directly on later shows.
                adapter.restoreSelection(selectedList);
            });
        } else {
            adapter.restoreSelection(selectedList);
        }
        // The arrow is reset on each show to match the adapter's current history state.
        animateArrow();
    }

    public abstract void onSelected(List<UnionMerchantBean> merchantList);

    public void setHistoryVisible(boolean visible) {
        if (visible) {
            historyContainer.setVisibility(View.VISIBLE);
        } else {
            historyContainer.setVisibility(View.GONE);
            // Hiding the history row also collapses the history in the adapter if it was open, so
            // it is never left expanded while hidden.
            if (adapter.isHistoryVisible()) {
                adapter.toggleHistory();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The history row toggles the history and rotates the arrow without dismissing. Every
        // other registered click dismisses the popup.
        if (id == R.id.viewHistory) {
            boolean visible = adapter.toggleHistory();
            Animation animation;
            if (visible) {
                animation = AnimUtil.createRotateAnimation(-90f, 0f, 0, 200L);
            } else {
                animation = AnimUtil.createRotateAnimation(0f, -90f, 0, 200L);
            }
            historyContainer.getChildAt(0).startAnimation(animation);
            return;
        }
        dismiss();
        // Only submit saves its selection. The background click just closes the popup and leaves
        // selectedList as it was, so the next show restores the earlier picks.
        if (view.getId() == com.xuexiang.xui.R.id.btnSubmit) {
            selectedList = adapter.getSelectedMerchants();
            for (int i = 0; i < selectedList.size(); i++) {
                LocationCache.saveSponsorMerchant(selectedList.get(i), true);
            }
            onSelected(selectedList);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, so onLoadSuccess replaces the list instead of
        // appending to it.
        page = 1;
        loadData();
    }
}
