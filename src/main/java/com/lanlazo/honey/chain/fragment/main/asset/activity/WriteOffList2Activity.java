/*
 * Lists write-off wallet records filtered by asset type, by a two-level category and by month. A
 * tap on either filter bar goes through fetchAndSelectType, which loads a dictionary into the
 * matching TypeDictInfo on first use; dispatchTypeSelection then opens the right popup. Popup
 * callbacks update the selected* fields and call loadWriteOffList, which sends the filters to
 * getWriteOffList and refills the adapter. initTypeData must fill typeInfos and create
 * writeOffRequest before any click or load.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.DictTypeBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.TypeDictInfo;
import com.lanlazo.honey.chain.bean.WriteOffBean;
import com.lanlazo.honey.chain.popup.DictLinkagePopup;
import com.lanlazo.honey.chain.popup.GridListPopup;
import com.lanlazo.honey.chain.fragment.main.asset.adapter.BaseWriteOffAdapter;
import com.lanlazo.honey.chain.util.http.MyDataRequests;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.http.PublicDataApi;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup;

import java.util.ArrayList;
import java.util.List;

public class WriteOffList2Activity extends BaseActivity {
    @BindView(R.id.textTypeAssets)
    TextView textTypeAssets;
    @BindView(R.id.textTypeWriteOff)
    TextView textTypeWriteOff;
    /**
     * Entries are compared by identity in dispatchTypeSelection, so the same objects must stay in
     * place. Index 0 holds asset types, index 1 parent categories and index 2 sub-categories. A
     * null data field means that dictionary still has to be fetched.
     */
    List<TypeDictInfo> typeInfos = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MyDataRequests writeOffRequest;
    BaseWriteOffAdapter listAdapter;

    private GridListPopup assetTypePicker;
    private DictLinkagePopup writeOffTypePicker;

    /**
     * These are the current filter values, all null at start, and they are passed together on
     * every reload.
     */
    private DictInfoBean selectedAssetType = null;
    private DictInfoBean selectedCategory = null;
    private DictInfoBean selectedSubCategory = null;
    private String selectedMonth = null;
    private String selectedFilter = null;

    /**
     * Picks the action by which typeInfos entry was passed. Index 2 is reached only after a parent
     * category was chosen, so writeOffTypePicker already exists and just receives the newly loaded
     * sub-categories.
     */
    private void dispatchTypeSelection(TypeDictInfo typeInfo) {
        if (typeInfo == typeInfos.get(0)) {
            showAssetTypePicker();
        } else if (typeInfo == typeInfos.get(1)) {
            showWriteOffTypePicker();
        } else if (typeInfo == typeInfos.get(2)) {
            writeOffTypePicker.setChildItems(typeInfos.get(2).data);
        }
    }

    /**
     * Fetches a dictionary only while typeInfo.data is null, and otherwise dispatches straight
     * away. During a fetch it shows the loading dialog and disables the tapped view, so repeat
     * taps cannot start parallel requests. The view is null for the sub-category fetch.
     */
    private void fetchAndSelectType(final TypeDictInfo typeInfo, final View view) {
        if (typeInfo.data == null) {
            getLoadingDialog().show();
            if (view != null) {
                view.setEnabled(false);
            }
            PublicDataApi.queryAppDict(writeOffRequest, new OnHttpResponseListener<List<DictTypeBean>>() {
                @Override
                public void onFailure(final ResponseDataBean<List<DictTypeBean>> responseBean) {
                    // Dialog and view changes are posted with runOnUiThread, so they run on the
                    // main thread whichever thread delivers the response.
                    runOnUiThread(() -> {
                        if (view != null) {
                            view.setEnabled(true);
                        }
                        getLoadingDialog().dismiss();
                        HttpErrorHandler.handleError(MyApp.getAppContext(), responseBean, getToast());
                    });
                }

                @Override
                public void onSuccess(final ResponseDataBean<List<DictTypeBean>> responseBean) {
                    runOnUiThread(() -> {
                        getLoadingDialog().dismiss();
                        if (view != null) {
                            view.setEnabled(true);
                        }
                        // A null or empty response leaves data null, so the next tap on the same
                        // bar retries the request.
                        if (responseBean.getData() == null || responseBean.getData().size() == 0) {
                            Logger.logInfo("list exception");
                            return;
                        }
                        // Only the dictionary list of the first returned type is kept, and later
                        // taps reuse it.
                        typeInfo.data = responseBean.getData().get(0).getDictList();
                        dispatchTypeSelection(typeInfo);
                    });
                }
            }, typeInfo.type);
        } else {
            dispatchTypeSelection(typeInfo);
        }
    }

    @OnClick({R.id.viewTypeAssets, R.id.viewTypeWriteOff})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewTypeAssets:
                fetchAndSelectType(typeInfos.get(0), view);
                break;
            case R.id.viewTypeWriteOff:
                fetchAndSelectType(typeInfos.get(1), view);
                break;
            default:
                break;
        }
    }

    /**
     * On failure the list is emptied with setData(null), so rows from the previous filter are not
     * left on screen.
     */
    private void loadWriteOffList() {
        getLoadingDialog().show();
        writeOffRequest.getWriteOffList(new OnHttpResponseListener<List<WriteOffBean>>() {
            @Override
            public void onFailure(final ResponseDataBean<List<WriteOffBean>> responseBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), responseBean, getToast());
                    listAdapter.setData(null);
                });
            }

            @Override
            public void onSuccess(final ResponseDataBean<List<WriteOffBean>> responseBean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    listAdapter.setData(responseBean.getData());
                });
            }
        }, selectedAssetType, selectedCategory, selectedSubCategory, selectedMonth, selectedFilter);
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Tapping a group header opens the month picker, which is the only place that sets
        // selectedMonth.
        listAdapter = new BaseWriteOffAdapter(this, layoutManager) {
            @Override
            protected void onGroupClick() {
                showYearMonthPicker();
            }
        };
        // getWriteOffList takes no page argument, so load more stays off, although the scroll
        // listener is still attached.
        listAdapter.setLoadMoreEnabled(false);
        recyclerView.addOnScrollListener(listAdapter.getScrollListener());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        // Must run after the adapter exists, because initTypeData ends with loadWriteOffList,
        // which fills listAdapter.
        initTypeData();
    }

    private void initTypeData() {
        typeInfos.add(new TypeDictInfo("asset_type"));
        typeInfos.add(new TypeDictInfo("merchant_wallet_log_type"));
        typeInfos.add(new TypeDictInfo(null));
        // Created before the first load, because both loadWriteOffList and queryAppDict use it.
        writeOffRequest = new MyDataRequests();
        loadWriteOffList();
    }

    private void showAssetTypePicker() {
        // The popup is built once and reused, so its items come from typeInfos.get(0).data at
        // creation; callers reach this only after that data has loaded.
        if (assetTypePicker == null) {
            assetTypePicker = new GridListPopup(WriteOffList2Activity.this) {
                @Override
                public void accept(DictInfoBean item) {
                    super.accept(item);
                    String id = item.getId();
                    // Picking the asset type that is already selected is ignored only while no
                    // month is set. With a month set, the same pick still clears the month and
                    // reloads.
                    if ((selectedMonth == null) & (selectedAssetType != null && id.equals(selectedAssetType.getId()))) {
                        return;
                    }
                    selectedMonth = null;
                    selectedAssetType = item;
                    textTypeAssets.setText(item.getValue());
                    loadWriteOffList();
                }
            };
            // Seeds the filter from the popup's own selection before the items are set.
            selectedAssetType = assetTypePicker.getSelectedItem();
            assetTypePicker.setItems(typeInfos.get(0).data);
        }
        if (!assetTypePicker.isShowing()) {
            assetTypePicker.show2((ViewGroup) getWindow().getDecorView());
        }
    }

    private void showWriteOffTypePicker() {
        if (writeOffTypePicker == null) {
            writeOffTypePicker = new DictLinkagePopup(WriteOffList2Activity.this) {
                @Override
                @SuppressLint("SetTextI18n")
                protected void onChildSelected(DictInfoBean child) {
                    // A null child clears both category filters and restores the default label, so
                    // the reload is no longer filtered by category.
                    if (child == null) {
                        selectedCategory = null;
                        selectedSubCategory = null;
                        textTypeWriteOff.setText(R.string.typeWriteOff);
                        loadWriteOffList();
                        return;
                    }
                    // Reloads only when the child differs from the current one. The parent is read
                    // from the popup, so a parent "A" with a child "B" shows the label "A - B".
                    if (selectedSubCategory == null || !child.getId().equals(selectedSubCategory.getId())) {
                        selectedCategory = getSelectedParent();
                        selectedSubCategory = child;
                        textTypeWriteOff.setText(selectedCategory.getValue() + " - " + selectedSubCategory.getValue());
                        loadWriteOffList();
                    }
                }

                @Override
                protected void onParentSelected(DictInfoBean parent) {
                    String id = parent.getId();
                    // A new parent drops the cached sub-categories and picks their dictionary type
                    // from the parent id. Ids 1, 2 and 6 map to the give, verification and recycle
                    // types, and the fetch passes no view to disable. Any other id empties the
                    // child list and returns without reloading the records.
                    if (selectedCategory == null || !id.equals(selectedCategory.getId())) {
                        selectedCategory = parent;
                        selectedSubCategory = null;
                        typeInfos.get(2).data = null;
                        if (id.equals("1")) {
                            typeInfos.get(2).type = "merchant_wallet_log_give_type";
                        } else if (id.equals("2")) {
                            typeInfos.get(2).type = "merchant_wallet_log_verification_type";
                        } else if (id.equals("6")) {
                            typeInfos.get(2).type = "merchant_wallet_log_recycle_type";
                        } else {
                            writeOffTypePicker.setChildItems((List) null);
                            return;
                        }
                        fetchAndSelectType(typeInfos.get(2), null);
                    }
                }
            };
            // Parent items are set only at creation, and dispatchTypeSelection calls this after
            // index 1 has loaded.
            writeOffTypePicker.setParentItems(typeInfos.get(1).data);
        }
        if (!writeOffTypePicker.isShowing()) {
            writeOffTypePicker.show2((ViewGroup) getWindow().getDecorView());
        }
    }

    DateTimePopup yearMonthPicker;

    public void showYearMonthPicker() {
        if (yearMonthPicker == null) {
            yearMonthPicker = new DateTimePopup(WriteOffList2Activity.this, R.layout.picker_timer_date_year_month_ui, false) {
                @Override
                protected void onResult(String date) {
                    // A picked month replaces the previous one and reloads only when it differs;
                    // the asset and category filters are kept.
                    if (selectedMonth == null | !date.equals(selectedMonth)) {
                        selectedMonth = date;
                        loadWriteOffList();
                    }
                }
            };
        }
        // The isShowing check stops a second copy from stacking up on repeated taps.
        if (!yearMonthPicker.isShowing()) {
            yearMonthPicker.show((ViewGroup) getWindow().getDecorView());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_write_off_ui_2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
