/*
 * Shows a list of write-off records and reloads it whenever one of its filters changes: asset
 * type, write-off type with sub-type, or month. Tapping a filter bar calls loadTypeAndShow, which
 * fetches that filter's dictionary once, caches it in typeInfos, then opens the matching popup.
 * Popup callbacks store the choice in the selected* fields and call loadWriteOffList, which sends
 * all filters together. The sub-type slot of typeInfos is pointed at a new dictionary type and
 * cleared each time the parent write-off type changes. initView builds the adapter before calling
 * initData, because the first list response writes into it.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public class WriteOffListActivity extends BaseActivity {
    /**
     * Receives the rows from loadWriteOffList; its group-header click opens the month picker.
     */
    BaseWriteOffAdapter adapter;
    MyDataRequests writeOffRequest;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.textTypeAssets)
    TextView textTypeAssets;
    @BindView(R.id.textTypeWriteOff)
    TextView textTypeWriteOff;

    /**
     * Three dictionary slots by position: 0 for asset types, 1 for write-off types, 2 for the
     * sub-types of the chosen write-off type. showPickerFor tells them apart by reference
     * identity, so their order must stay as initData adds them.
     */
    List<TypeDictInfo> typeInfos = new ArrayList<>();
    DateTimePopup yearMonthPicker;
    private GridListPopup assetTypePicker;
    private DictLinkagePopup writeOffTypePicker;

    /**
     * Current filters, null until chosen; every reload passes all five to getWriteOffList as they
     * stand.
     */
    private DictInfoBean selectedAsset = null;
    private DictInfoBean selectedWriteOffType = null;
    private DictInfoBean selectedWriteOffSubType = null;
    private String selectedDate = null;
    private String selectedStatus = null;


    /**
     * Routes a loaded dictionary to its popup by comparing references against typeInfos. For slot
     * 2 it only refreshes the child column of the write-off type popup, because sub-types are
     * requested from inside that popup.
     */
    private void showPickerFor(TypeDictInfo where) {
        if (where == typeInfos.get(0))
            showAssetPicker();
        else if (where == typeInfos.get(1))
            showWriteOffTypePicker();
        else if (where == typeInfos.get(2))
            writeOffTypePicker.setChildItems(typeInfos.get(2).data);
    }

    // Fetches the dictionary on first use, then shows its picker
    private void loadTypeAndShow(TypeDictInfo where, View view) {
        // Null data means the dictionary has not been fetched yet, or onParentSelected cleared it;
        // the request asks for where.type.
        if (where.data == null) {
            getLoadingDialog().show();
            // The tapped bar stays disabled during the request so repeated taps don't start
            // parallel fetches; view is null on the sub-type path.
            if (view != null)
                view.setEnabled(false);
            PublicDataApi.queryAppDict(writeOffRequest, new OnHttpResponseListener<List<DictTypeBean>>() {
                @Override
                public void onFailure(ResponseDataBean<List<DictTypeBean>> result) {
                    // Views are touched here, so the work is posted to the main thread with
                    // runOnUiThread.
                    runOnUiThread(() -> {
                        if (view != null)
                            view.setEnabled(true);
                        getLoadingDialog().dismiss();
                        HttpErrorHandler.handleError(MyApp.getAppContext(), result, getToast());
                    });
                }

                @Override
                public void onSuccess(ResponseDataBean<List<DictTypeBean>> result) {
                    runOnUiThread(() -> {
                        getLoadingDialog().dismiss();
                        if (view != null)
                            view.setEnabled(true);
                        // A missing or empty response leaves where.data null, so the next tap
                        // tries the fetch again.
                        if (result.getData() == null || result.getData().size() == 0) {
                            Logger.logInfo("list exception");
                            return;
                        }
                        where.data = result.getData().get(0).getDictList();
                        showPickerFor(where);
                    });
                }
            }, where.type);
        } else {
            showPickerFor(where);
        }
    }

    /**
     * Reloads the whole list with every current filter; there is no paging because load-more is
     * turned off in initView.
     */
    private void loadWriteOffList() {
        getLoadingDialog().show();
        writeOffRequest.getWriteOffList(new OnHttpResponseListener<List<WriteOffBean>>() {
            @Override
            public void onFailure(ResponseDataBean<List<WriteOffBean>> bean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), bean, getToast());
                    // Clears the list on failure so rows from the previous filter don't stay on
                    // screen.
                    adapter.setData(null);
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<List<WriteOffBean>> bean) {
                runOnUiThread(() -> {
                    getLoadingDialog().dismiss();
                    adapter.setData(bean.getData());
                });
            }
        }, selectedAsset, selectedWriteOffType, selectedWriteOffSubType, selectedDate, selectedStatus);
    }

    /**
     * Slot 2 starts with no dictionary type; onParentSelected sets one once a write-off type is
     * chosen. The request object must exist before the first load, which uses it.
     */
    private void initData() {
        typeInfos.add(new TypeDictInfo("asset_type"));
        typeInfos.add(new TypeDictInfo("merchant_wallet_log_type"));
        typeInfos.add(new TypeDictInfo(null));
        writeOffRequest = new MyDataRequests();
        loadWriteOffList();
    }

    /**
     * Builds the asset popup on first use, with items from slot 0, which loadTypeAndShow has
     * filled before calling here.
     */
    private void showAssetPicker() {
        if (assetTypePicker == null) {
            assetTypePicker = new GridListPopup(this) {
                @Override
                public void accept(DictInfoBean itemSelected) {
                    super.accept(itemSelected);
                    String code = itemSelected.getId();
                    // Reloads when a month is set, when no asset was chosen yet, or when the id
                    // differs, and picking always clears the month. Example: asset A is chosen
                    // with a month set, so choosing A again clears the month and reloads; with no
                    // month set, choosing A again does nothing.
                    if (selectedDate != null || selectedAsset == null ||
                            !code.equals(selectedAsset.getId())) {
                        selectedDate = null;
                        selectedAsset = itemSelected;
                        textTypeAssets.setText(itemSelected.getValue());
                        textTypeAssets.setTextColor(ContextCompat.getColor(WriteOffListActivity.this, R.color.colorMain4));
                        loadWriteOffList();
                    }
                }
            };
            selectedAsset = assetTypePicker.getSelectedItem();
            assetTypePicker.setItems(typeInfos.get(0).data);
        }
        if (!assetTypePicker.isShowing())
            assetTypePicker.show2((ViewGroup) getWindow().getDecorView());
    }


    /**
     * Builds the two-column write-off type popup once. Parents come from slot 1, and children are
     * loaded per parent into slot 2.
     */
    private void showWriteOffTypePicker() {
        if (writeOffTypePicker == null) {
            writeOffTypePicker = new DictLinkagePopup(this) {
                @SuppressLint("SetTextI18n")
                @Override
                protected void onChildSelected(DictInfoBean itemSelected) {
                    // A null child resets both type filters and the label to the default text,
                    // then reloads.
                    if (itemSelected == null) {
                        selectedWriteOffType = null;
                        selectedWriteOffSubType = null;
                        textTypeWriteOff.setText(R.string.typeWriteOff);
                        textTypeWriteOff.setTextColor(ContextCompat.getColor(WriteOffListActivity.this, R.color.textDefault222));
                        loadWriteOffList();
                    } else if (selectedWriteOffSubType == null || !itemSelected.getId().equals(selectedWriteOffSubType.getId())) {
                        selectedWriteOffType = getSelectedParent();
                        selectedWriteOffSubType = itemSelected;
                        textTypeWriteOff.setText(selectedWriteOffType.getValue() + " - " + selectedWriteOffSubType.getValue());
                        textTypeWriteOff.setTextColor(ContextCompat.getColor(WriteOffListActivity.this, R.color.colorMain4));
                        loadWriteOffList();
                    }
                }

                @Override
                protected void onParentSelected(DictInfoBean itemSelected) {
                    String code = itemSelected.getId();
                    // A new parent drops the old sub-type and its cached dictionary but does not
                    // reload the list; the reload waits until a child is picked.
                    if (selectedWriteOffType == null || !code.equals(selectedWriteOffType.getId())) {
                        selectedWriteOffType = itemSelected;
                        selectedWriteOffSubType = null;
                        typeInfos.get(2).data = null;
                        // Each write-off type has its own sub-type dictionary
                        if (code.equals("1"))
                            typeInfos.get(2).type = "merchant_wallet_log_give_type";
                        else if (code.equals("2"))
                            typeInfos.get(2).type = "merchant_wallet_log_verification_type";
                        else if (code.equals("6")) {
                            typeInfos.get(2).type = "merchant_wallet_log_recycle_type";
                        } else {
                            // Any other parent code has no sub-type dictionary, so the child
                            // column is emptied and nothing is fetched.
                            writeOffTypePicker.setChildItems((List<DictInfoBean>) null);
                            return;
                        }
                        // The data was cleared just above, so this always fetches the new type;
                        // the view is null because there is no bar to disable.
                        loadTypeAndShow(typeInfos.get(2), null);
                    }
                }
            };
            writeOffTypePicker.setParentItems(typeInfos.get(1).data);
        }
        if (!writeOffTypePicker.isShowing())
            writeOffTypePicker.show2((ViewGroup) getWindow().getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_write_off_ui;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Tapping a group header in the list opens the month picker.
        adapter = new BaseWriteOffAdapter(this, manager) {
            @Override
            protected void onGroupClick() {
                showDatePicker();
            }
        };
        adapter.setLoadMoreEnabled(false);
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        initData();
    }

    public void showDatePicker() {
        if (yearMonthPicker == null) {
            yearMonthPicker = new DateTimePopup(this, R.layout.picker_timer_date_year_month_ui, false) {
                @Override
                protected void onResult(String result) {
                    // Reloads only when the picked month differs from the current one; unlike the
                    // asset picker, this keeps the asset filter.
                    if (selectedDate == null | !result.equals(selectedDate)) {
                        selectedDate = result;
                        loadWriteOffList();
                    }
                }
            };
        }
        if (!yearMonthPicker.isShowing()) {
            yearMonthPicker.show((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * Both filter bars go through loadTypeAndShow with their own slot, so the first tap fetches
     * and later taps open the cached picker.
     */
    @OnClick({R.id.viewTypeAssets, R.id.viewTypeWriteOff})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewTypeAssets: {
                loadTypeAndShow(typeInfos.get(0), v);
                break;
            }
            case R.id.viewTypeWriteOff: {
                loadTypeAndShow(typeInfos.get(1), v);
                break;
            }
        }
    }

}
