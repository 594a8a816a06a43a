/*
 * Address picker. On setup it requests location permission, shows the address passed in the
 * intent, and starts a location fix. Each fix triggers a Tencent reverse-geocode that lists points
 * of interest within radius 1000 and records the city. Typing swaps the list to keyword
 * suggestions for that city, searched 400 ms after the last keystroke and paged 20 at a time
 * through the load-more callback. Both adapters share one `RecyclerView`, and each swap clears all
 * scroll listeners before attaching the shown adapter's own. `pageNo` is shared between typing,
 * the search key, and `onLoadMore`.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.fragment.main.my.w.PoiAddressAdapter;
import com.lanlazo.honey.chain.fragment.main.my.w.SuggestionAddressAdapter;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.PermissionUtil;

import java.util.List;

import app.location.LocationHelper;

public class SearchAddressActivity extends BaseActivity implements LoadMoreAdapter.LoadMoreListener {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created on the first successful nearby result and kept, so clearing the search box can put
     * it back.
     */
    PoiAddressAdapter nearbyAdapter;
    /**
     * Created on the first suggestion result and reused for every later query and page.
     */
    SuggestionAddressAdapter suggestionAdapter;
    @BindView(R.id.textCurLoc)
    TextView textCurLoc;
    /**
     * 1-based suggestion page. It is reset to 1 for each new keyword or search key press and
     * incremented by `onLoadMore`.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    Handler handler = new Handler();
    /**
     * City from the latest reverse-geocode. It stays null until one succeeds, and is passed to the
     * suggestion query as is.
     */
    private String city = null;
    /**
     * Every coordinate this helper delivers starts a new nearby search using `getLatLng`.
     */
    private LocationHelper locationCallback =  new LocationHelper(MyApp.getAppContext()) {
        @Override
        public void dispatchLatLng(LatLng latLng) {
            searchNearbyPois();
        }
    };

    /**
     * Takes the "address" extra, defaulting to an empty string, into the current-location label.
     * It then asks the helper for a location, which leads to `searchNearbyPois`.
     */
    private void loadIntentAddress() {
        if (getIntent()!=null){
            // 当前地址信息
            Bundle extras = getIntent().getExtras();
            String address = extras.getString("address", "");
            textCurLoc.setText(getString(R.string.cur_location_str, address));
            // 启动定位
            locationCallback.requestLocation(true);
        }
    }

    /**
     * Both success and failure dismiss the loading dialog shown in `initView`, so it closes
     * whichever way the first search ends. A null result returns early without updating the list
     * or city.
     */
    private void searchNearbyPois() {
        //创建搜索实例
        TencentSearch tencentSearch = new TencentSearch(SearchAddressActivity.this);
        Geo2AddressParam param = new Geo2AddressParam(locationCallback.getLatLng())
                .getPoi(true)
                .setPoiOptions(new Geo2AddressParam.PoiOptions()
                        .setRadius(1000)
                        .setPolicy(2));
        tencentSearch.geo2address(param, new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                getLoadingDialog().dismiss();
                if (baseObject==null){
                    return;
                }
                if (nearbyAdapter==null) {
                    nearbyAdapter = new PoiAddressAdapter(SearchAddressActivity.this, recyclerView.getLayoutManager());
                    // Nearby results are a single unpaged list, so load-more stays off for this
                    // adapter.
                    nearbyAdapter.setLoadMoreEnabled(false);
                    nearbyAdapter.setLoadMoreListener(SearchAddressActivity.this);
                    // Clearing first means only this adapter's scroll listener can trigger
                    // load-more.
                    recyclerView.clearOnScrollListeners();
                    recyclerView.addOnScrollListener(nearbyAdapter.getScrollListener());
                    recyclerView.setAdapter(nearbyAdapter);
                }
                Geo2AddressResultObject geo2AddressResultObject = (Geo2AddressResultObject) baseObject;

                nearbyAdapter.setData(geo2AddressResultObject.result.pois);

                // Stored so that later keyword suggestions are restricted to the located city.
                SearchAddressActivity.this.city = geo2AddressResultObject.result.ad_info.city;
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                getLoadingDialog().dismiss();
            }
        });
    }

    /**
     * Called by the shown adapter when its load-more is enabled and the user reaches the end.
     * Because `pageNo` becomes 2 or more, `searchSuggestions` appends rather than replaces.
     */
    @Override
    public void onLoadMore() {
        pageNo++;
        searchSuggestions();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_address_ui;
    }

    /**
     * The layout manager must be set here, because both adapters are later built with
     * `recyclerView.getLayoutManager()`.
     */
    @Override
    protected void initView() {
        PermissionUtil.requestLocationPermission(this);

        // 列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        editSearch.addTextChangedListener(searchWatcher);
        // 按下搜索键或回车键时搜索
        editSearch.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_UP){
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                    KeyboardUtils.hideKeyboard(SearchAddressActivity.this, v);
                    pageNo = 1;
                    searchSuggestions();
                }
            }
            return false;
        });
        getLoadingDialog().show();
        loadIntentAddress();
    }


    /**
     * Debounces typing: each change cancels the pending search and reposts it. For example, typing
     * "a" then "b" 100 ms apart cancels the first post, so one search runs 400 ms after "b".
     */
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
            handler.removeCallbacks(searchRunnable);
            recyclerView.clearOnScrollListeners();
            // An emptied box restores the nearby list without searching. The suggestion adapter
            // keeps its old data for next time.
            if (TextUtils.isEmpty(editSearch.getText().toString())){
                if (nearbyAdapter!=null){
                    recyclerView.addOnScrollListener(nearbyAdapter.getScrollListener());
                    recyclerView.setAdapter(nearbyAdapter);
                }
            }else{
                // Before the first suggestion result there is no adapter to switch to, so the list
                // keeps showing nearby points until results arrive.
                if (suggestionAdapter!=null){
                    recyclerView.addOnScrollListener(suggestionAdapter.getScrollListener());
                    recyclerView.setAdapter(suggestionAdapter);
                }

                pageNo = 1;
                handler.postDelayed(searchRunnable, 400);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    private Runnable searchRunnable = ()->{
        searchSuggestions();
    };

    /**
     * Blank or whitespace-only keywords send nothing. Results arriving for page 1 replace the
     * list, and later pages are appended.
     */
    protected void searchSuggestions() {
        String keyword = editSearch.getText().toString();
        if (keyword.trim().length() == 0) {
            return;
        }
        // 创建搜索实例
        TencentSearch tencentSearch = new TencentSearch(SearchAddressActivity.this);
        // 创建搜索参数
        SuggestionParam suggestionParam = new SuggestionParam(keyword, city).pageIndex(pageNo).pageSize(pageSize);
        HttpResponseListener<BaseObject> httpResponseListener = new HttpResponseListener<BaseObject>() {
            @Override
            public void onSuccess(int i, BaseObject baseObject) {
                if (baseObject==null){
                    return;
                }
                SuggestionResultObject suggestionRetObjectResultObject = (SuggestionResultObject) baseObject;
                if (suggestionAdapter==null) {
                    suggestionAdapter = new SuggestionAddressAdapter(SearchAddressActivity.this, recyclerView.getLayoutManager());
                    suggestionAdapter.setLoadMoreEnabled(false);
                    suggestionAdapter.setLoadMoreListener(SearchAddressActivity.this);
                    // Swaps the list from nearby points to suggestions on the first result, so
                    // only the suggestion scroll listener stays attached.
                    recyclerView.clearOnScrollListeners();
                    recyclerView.addOnScrollListener(suggestionAdapter.getScrollListener());
                    recyclerView.setAdapter(suggestionAdapter);
                }
                List<SuggestionResultObject.SuggestionData> data = suggestionRetObjectResultObject.data;
                // A null data list turns paging off and leaves the shown items unchanged.
                if (data == null){
                    suggestionAdapter.setLoadMoreEnabled(false);
                    return;
                }else{
                    // Load-more stays on only for a full page. For example, 20 results with a size
                    // of 20 enables it, while 13 results disables it.
                    suggestionAdapter.setLoadMoreEnabled(data.size()>=pageSize);
                }
                if (pageNo == 1) {
                    suggestionAdapter.setData(suggestionRetObjectResultObject.data);
                }else{
                    suggestionAdapter.addAll(suggestionRetObjectResultObject.data);
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
            }
        };
        // 关键字输入提示搜索
        tencentSearch.suggestion(suggestionParam, httpResponseListener);

    }

    /**
     * Only delegates to the base class.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
