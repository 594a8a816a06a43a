/*
 * Full-height popup with two grids of DictInfoBean, parent entries and child entries, each list
 * fetched by dictionary key through PublicDataApi.queryAppDict and cached per key. The call order
 * is initView, then setupAdapters to create both adapters, then load with the request, loading
 * view and root key. Tapping a different parent calls onParentSelected, where the subclass can
 * call loadItems for the children. The submit button closes, records the parent and child index
 * and reports onSelectionChanged; reset returns both grids to position 0 and empties the children,
 * and submit() restores the recorded parent into the grid and reports it through onSubmitted.
 */
package com.lanlazo.honey.chain.popup;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.DictTypeBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.manager.ActivityStack;
import com.lanlazo.honey.chain.adapter.picker.DictSelectGridAdapter;
import com.lanlazo.honey.chain.recycler.GridSpacingDecoration;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.view.StatusBarUtil;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.ToastUtil;
import com.lanlazo.honey.chain.util.http.BaseHttpHelper;
import com.lanlazo.honey.chain.util.http.PublicDataApi;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.progress.ProgressController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 数据字典联动列表Popup
 */
public abstract class DictAssetBillsLinkagePopup extends BasePopup {

    private RecyclerView parentRecycler;
    private DictSelectGridAdapter parentAdapter;
    private RecyclerView childRecycler;
    private DictSelectGridAdapter childAdapter;

    private BaseHttpHelper request;
    private ProgressController loadingView;
    /**
     * Parent recorded by the submit button; submit() puts it back as the grid's selection.
     */
    private DictInfoBean selectedParent;
    /**
     * Last parent tapped, compared by id so a repeat tap on the same parent does not reload.
     */
    private DictInfoBean tappedParent;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that built the
     * popup; HTTP callbacks use it to touch views there.
     */
    private Handler handler = new Handler();
    /**
     * One toast instance reused for every request error.
     */
    private Toast toast = ToastUtil.makeGravityToast(MyApp.getAppContext(), "", 0, true);
    /**
     * Keys of the lists now shown; the empty string means none has been loaded.
     */
    private String lastParentKey = "";
    private String lastChildKey = "";
    /**
     * Maps a dictionary key to its list; filled on every successful response and never cleared, so
     * each key is fetched once per popup.
     */
    private Map<String, List<DictInfoBean>> dictCache = new HashMap<>();
    /**
     * Child position recorded by the submit button, restored when cached children are reloaded
     * with resetIndex.
     */
    private int selectedChildIndex = 0;

    protected DictAssetBillsLinkagePopup(Context context) {
        super(context, R.layout.pop_dict_asset_bills_linkage_list);
    }

    @Override
    public void initView(View contentView) {
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        contentView.findViewById(R.id.viewStatusBar).setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0);
        contentView.post(() -> {
            View navigationView = contentView.findViewById(R.id.viewNavigation);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) navigationView.getLayoutParams();
            layoutParams.bottomMargin = StatusBarUtil.getNavigationBarHeight(ActivityStack.getInstance().getTop());
            navigationView.setLayoutParams(layoutParams);
        });

        parentRecycler = contentView.findViewById(R.id.recyclerViewParent);
        childRecycler = contentView.findViewById(R.id.recyclerViewChild);
        contentView.findViewById(R.id.imgBtnClose).setOnClickListener((v) -> {
            dismiss();
        });
        contentView.findViewById(R.id.btnReset).setOnClickListener((v) -> {
            // Reset changes only what the grids show; selectedParent, selectedChildIndex and
            // tappedParent keep their values until the next submit.
            parentAdapter.setSelectedPosition(0);
            parentAdapter.notifyDataSetChanged();
            lastChildKey = "";
            childAdapter.setSelectedPosition(0);
            childAdapter.setData(null);
        });
        // Closes first, then records the current selections so a later submit() or resetIndex
        // reload restores them.
        contentView.findViewById(com.xuexiang.xui.R.id.btnSubmit).setOnClickListener((v) -> {
            dismiss();
            selectedParent = parentAdapter.getSelected();
            selectedChildIndex = childAdapter.getSelectedPosition();
            onSelectionChanged(parentAdapter.getSelected(), childAdapter.getSelected());
        });
    }

    /**
     * rowNumberSize is the span count of each grid layout manager and of its spacing decoration;
     * both adapters are built here, so every other method that uses them depends on this call.
     */
    public void setupAdapters(int rowNumberSize, int itemMinWidth, int itemHeight, int orientation) {
        parentAdapter = new DictSelectGridAdapter(context, new GridLayoutManager(context, rowNumberSize), orientation);
        parentAdapter.setAllText(context.getString(R.string.item_all_str));
        selectedParent = parentAdapter.getSelected();
        setupRecycler(parentRecycler, parentAdapter, orientation, new GridSpacingDecoration(rowNumberSize, itemHeight, itemMinWidth, false));
        parentAdapter.setItemListener((LoadMoreAdapter.ItemCallback<DictInfoBean>) item -> {
            // Id comparison means the first tap always fires, and later taps fire only for a
            // different id.
            if (tappedParent == null || !tappedParent.getId().equals(item.getId())) {
                tappedParent = item;
                onParentSelected(tappedParent);
            }
        });

        childAdapter = new DictSelectGridAdapter(context, new GridLayoutManager(context, rowNumberSize), orientation);
        childAdapter.setAllText(context.getString(R.string.item_all_str));
        selectedChildIndex = childAdapter.getSelectedPosition();
        setupRecycler(childRecycler, childAdapter, orientation, new GridSpacingDecoration(rowNumberSize, itemHeight, itemMinWidth, false));
        // Child taps only change the adapter's own selection; nothing is reported until submit.
        childAdapter.setItemListener((LoadMoreAdapter.ItemCallback<DictInfoBean>) item -> {
        });
    }

    /**
     * RecyclerView初始化布局管理器和适配器
     */
    private void setupRecycler(RecyclerView recycler, DictSelectGridAdapter adapter, int orientation, RecyclerView.ItemDecoration itemDecoration) {
        recycler.addItemDecoration(itemDecoration);
        recycler.addOnScrollListener(adapter.getScrollListener());
        recycler.setLayoutManager(adapter.getLayoutManager());
        recycler.setAdapter(adapter);
    }

    public void load(BaseHttpHelper request, ProgressController loadingView, String rootKey) {
        this.request = request;
        this.loadingView = loadingView;
        loadItems(true, rootKey, false);
    }

    /**
     * An empty or null key clears the children, and the parents too when parentList is true,
     * without any request.
     */
    protected void loadItems(boolean parentList, String key, boolean resetIndex) {
        if (TextUtils.isEmpty(key)) {
            if (parentList) setParentItems(null);
            setChildItems(null);
            return;
        }

        // Reloading the parent list with the key already shown does nothing.
        if (parentList && key.equals(lastParentKey)) return;

        // Cached keys are served without a request; for example, loading child key "a" twice
        // fetches it once and reads the second time from dictCache.
        if (dictCache.containsKey(key)) {
            List<DictInfoBean> data = dictCache.get(key);
            if (parentList) {
                setParentItems(data);
                lastParentKey = key;
            } else {
                setChildItems(data);
                lastChildKey = key;
                // 保持原有选中项
                if (resetIndex) {
                    childAdapter.setSelectedPosition(selectedChildIndex);
                    childAdapter.notifyDataSetChanged();
                }
            }
            return;
        }

        if (!parentList && key.equals(lastChildKey)) return;

        // loadingView comes from load, so load must have been called before any key reaches the
        // network path.
        loadingView.show();
        PublicDataApi.queryAppDict(request, new OnHttpResponseListener<List<DictTypeBean>>() {
            @Override
            public void onFailure(ResponseDataBean error) {
                // Both callbacks are posted to the handler so the loading view and error toast are
                // handled on the thread that created the popup.
                handler.post(() -> {
                    loadingView.dismiss();
                    HttpErrorHandler.handleError(MyApp.getAppContext(), error, toast);
                });
            }

            @Override
            public void onSuccess(ResponseDataBean<List<DictTypeBean>> response) {
                handler.post(() -> {
                    loadingView.dismiss();
                    // An empty or missing response logs and keeps the current list and key, so the
                    // same key is requested again next time.
                    if (response.getData() == null || response.getData().size() == 0) {
                        Logger.logInfo("list exception");
                        return;
                    }
                    // Only the first DictTypeBean of the response is used; its dictList is cached
                    // under the requested key.
                    List<DictInfoBean> data = response.getData().get(0).getDictList();
                    dictCache.put(key, data);
                    if (parentList) {
                        setParentItems(data);
                        lastParentKey = key;
                    } else {
                        setChildItems(data);
                        lastChildKey = key;
                    }
                });
            }
        }, key);
    }

    private void setParentItems(List<DictInfoBean> datas) {
        parentAdapter.setData(datas);
    }

    protected abstract void onParentSelected(DictInfoBean parent);

    private void setChildItems(List<DictInfoBean> datas) {
        childAdapter.setData(datas);
    }

    protected abstract void onSelectionChanged(DictInfoBean parent, DictInfoBean child);

    /**
     * Restores the recorded parent into the grid, undoing any later taps or reset, then reports
     * it.
     */
    public void submit() {
        parentAdapter.selectItem(selectedParent);
        onSubmitted(selectedParent);
    }

    protected abstract void onSubmitted(DictInfoBean parent);

}
