/*
 * Runs a keyword search screen with a type selector, a local search history and hot words from the
 * server. Text typed into editSearch is debounced by 400 ms through handler and searchRunnable.
 * doSearch also runs on the Enter or Search key, on a tap on a tag, and when a type is chosen in
 * the popup. doSearch stores the keyword in LocationCache, redraws the history tags, and sends the
 * keyword, the selected type id and locationListener's coordinates to SearchApi; the results reach
 * SearchAdapter on the UI thread. The selected type is kept as a DictInfoBean in textType's tag,
 * which initData sets and which doSearch and loadHotSearchWords cast. An empty box shows the
 * history panel; any text shows the result list instead.
 */
package com.lanlazo.honey.chain.fragment.main.asset.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.base.BaseActivity;
import com.lanlazo.honey.chain.base.MyApp;
import com.lanlazo.honey.chain.bean.DictInfoBean;
import com.lanlazo.honey.chain.bean.ResponseDataBean;
import com.lanlazo.honey.chain.bean.SearchFoundBean;
import com.lanlazo.honey.chain.bean.SearchItemBean;
import com.lanlazo.honey.chain.recycler.LineDividerDecoration;
import com.lanlazo.honey.chain.fragment.main.asset.adapter.SearchAdapter;
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter;
import com.lanlazo.honey.chain.popup.BottomListPopup;
import com.lanlazo.honey.chain.util.AnimUtil;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.KeyboardUtils;
import com.lanlazo.honey.chain.util.http.HttpErrorHandler;
import com.lanlazo.honey.chain.util.http.SearchApi;
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener;
import com.lanlazo.honey.chain.util.prefs.LocationCache;

import app.location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's item callback, so a tapped result row comes back through accept.
 */
public class SearchActivity extends BaseActivity implements LoadMoreAdapter.ItemCallback<SearchItemBean> {

    @BindView(R.id.editSearch)
    EditText editSearch;
    @BindView(R.id.viewType)
    ViewGroup viewType;
    @BindView(R.id.textType)
    TextView textType;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.viewScrollHistory)
    View viewScrollHistory;
    @BindView(R.id.viewHistory)
    View viewHistory;
    @BindView(R.id.viewFlexBoxHistory)
    FlexboxLayout viewFlexBoxHistory;
    @BindView(R.id.viewExpand)
    View viewExpand;
    @BindView(R.id.viewFlexBoxApi)
    FlexboxLayout viewFlexBoxApi;

    //布局间距
    int itemMargin = DisplayUtil.dpToPx(10.0F);
    /**
     * itemPadding is the horizontal inner padding of each tag; the vertical padding is zero
     * because itemHeight fixes the height.
     */
    int itemPadding = DisplayUtil.dpToPx(8.0F);
    /**
     * Fixed height of every tag, read from a dimension resource. With itemMargin it sets the
     * two-row limit: 90 px tags and 30 px margins give 2*90 + 2*30 = 240 px.
     */
    int itemHeight = (int) MyApp.getAppContext().getResources().getDimension(R.dimen.searchItemHeight);

    /**
     * Filled once in initData from the main_search_list array and handed to the type popup as its
     * items.
     */
    List<DictInfoBean> typeList = new ArrayList<>();
    private SearchAdapter adapter;
    /**
     * Created along with the activity on the main thread, so the delayed searchRunnable runs on
     * the UI thread and can touch views.
     */
    private Handler handler = new Handler();
    private SearchApi httpRequester = new SearchApi();
    /**
     * Built on the first showTypePopup call and reused afterwards, so its listeners are attached
     * only once.
     */
    BottomListPopup typePopup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_search_ui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        editSearch.addTextChangedListener(searchTextWatcher);

        editSearch.setOnKeyListener((v, keyCode, event) -> {
                    // Reacts only on key release, so one press of Enter or Search gives one search
                    // rather than one for the press and one for the release.
                    if (event.getAction() == KeyEvent.ACTION_UP
                            && (keyCode == KeyEvent.KEYCODE_SEARCH
                            || keyCode == KeyEvent.KEYCODE_ENTER)) {
                        doSearch();
                    }
                    // Returning false leaves the key event unconsumed, so the EditText still
                    // handles the key as usual.
                    return false;
                }
        );

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        adapter = new SearchAdapter(this, mLayoutManager);
        adapter.setItemListener(this);
        // Paging is off: each search reply replaces the whole list through setData.
        adapter.setLoadMoreEnabled(false);
        LineDividerDecoration dividerItemDecoration = new LineDividerDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.color.lineDefault_4));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addOnScrollListener(adapter.getScrollListener());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

        // initData runs last, after the adapter exists, and it sets the textType tag that every
        // later search and the hot-word request read.
        initData();

    }

    /**
     * Builds one pill-shaped tag for a keyword and inserts it at index 0 of viewParent, so each
     * new tag lands before the tags already added.
     */
    private void addHistoryTag(ViewGroup viewParent, SearchFoundBean keyword) {
        TextView textView = new TextView(this);
        textView.setTextAppearance(this, R.style.textShadow);
        textView.setBackgroundResource(R.drawable.btn_search_item);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(itemPadding, 0, itemPadding, 0);
        textView.setTextColor(this.getResources().getColor(R.color.textDefault444));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight);
        lp.leftMargin = lp.topMargin = itemMargin;
        textView.setText(keyword.getKeyWork());
        // A tap on a tag copies its text into the box and searches at once; that setText also goes
        // through searchTextWatcher like typed text.
        textView.setOnClickListener(v -> {
                    editSearch.setText(textView.getText().toString());
                    doSearch();
                }
        );
        // Because of index 0, a list [a, b, c] added in that order shows as c, b, a.
        viewParent.addView(textView, 0, lp);
    }

    /**
     * Replaces all children of viewParent with one tag per entry, and a null list just clears it.
     * Both the history box and the hot-word box use it, but only the history box gets the two-row
     * collapse.
     */
    private void showHistoryTags(ViewGroup viewParent, List<SearchFoundBean> datas) {
        viewParent.removeAllViews();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                addHistoryTag(viewParent, datas.get(i));
            }
        }

        // The hot-word container stops here and always shows all its tags.
        if (viewParent != viewFlexBoxHistory) return;
        // Collapse the history to two rows once laid out
        viewFlexBoxHistory.post(() -> {
            // This runs inside post because the FlexboxLayout's height is only known after layout.
            // Two rows take two tag heights plus two top margins, since every tag has a top margin
            // and no bottom margin.
            int fixedHeight = itemHeight * 2 + itemMargin * 2;
            // Once collapsed, the height equals fixedHeight, so later calls with more tags no
            // longer pass this check. Only the expand button in onClick lifts the limit.
            if (viewFlexBoxHistory.getHeight() > fixedHeight) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) viewFlexBoxHistory.getLayoutParams();
                mlp.height = fixedHeight;
                viewFlexBoxHistory.setLayoutParams(mlp);
                viewExpand.setVisibility(View.VISIBLE);
            }
            // Switches back to the history panel only if the box is still empty when this runs, so
            // a result list shown in the meantime stays visible.
            if (editSearch.getText().toString().equals("")) {
                viewScrollHistory.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Can be called from a request callback; the loading dialog is dismissed and the error is
     * handled on the UI thread.
     */
    private void showRequestError(ResponseDataBean responseDataBean) {
        runOnUiThread(() -> {
            getLoadingDialog().dismiss();
            HttpErrorHandler.handleError(MyApp.getAppContext(), responseDataBean, null);
        });
    }

    /**
     * Hides the keyboard even when the box is empty; with an empty box nothing else happens, so a
     * type change made before any typing only closes the keyboard.
     */
    private void doSearch() {
        KeyboardUtils.hideKeyboard(this, editSearch);
        if (editSearch.getText().toString().equals("")) return;

        // Captured as a local, so the callback shows the results with this request's keyword, not
        // whatever the box holds when the reply arrives.
        String keyword = editSearch.getText().toString();
        if (viewHistory.getVisibility() != View.VISIBLE) {
            viewHistory.setVisibility(View.VISIBLE);
        }
        // The keyword goes into the local history before the request is sent, so it stays in the
        // list even if the request fails.
        List<SearchFoundBean> localSearchedList = LocationCache.addLocalSearch(editSearch.getText().toString());
        showHistoryTags(viewFlexBoxHistory, localSearchedList);

        // The request takes the type id from textType's tag and whatever coordinates
        // locationListener holds at this moment.
        httpRequester.searchCommon(new OnHttpResponseListener<List<SearchItemBean>>() {
            @Override
            public void onSuccess(ResponseDataBean<List<SearchItemBean>> responseDataBean) {
                runOnUiThread(() -> {
                    // The adapter gets the keyword and the type label along with the rows; the
                    // label is read when the reply arrives, not when the request was sent.
                    adapter.setData(responseDataBean.getData(), keyword, textType.getText().toString());
                });
            }

            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                showRequestError(responseDataBean);
            }
        }, ((DictInfoBean) textType.getTag()).getId(), keyword, locationListener.getLatLng());
    }

    /**
     * Requests hot words for the selected type and shows them as tags in viewFlexBoxApi; initData
     * is its only caller, right after the first type is set.
     */
    private void loadHotSearchWords() {
        httpRequester.searchFound(new OnHttpResponseListener<List<SearchFoundBean>>() {
            @Override
            public void onSuccess(ResponseDataBean<List<SearchFoundBean>> responseDataBean) {
                runOnUiThread(() ->
                        showHistoryTags(viewFlexBoxApi, responseDataBean.getData())
                );
            }

            @Override
            public void onFailure(ResponseDataBean responseDataBean) {
                showRequestError(responseDataBean);
            }
        }, ((DictInfoBean) textType.getTag()).getId());
    }

    /**
     * Debounces typing: each change cancels the pending searchRunnable and, for non-empty text,
     * posts it again 400 ms later. Typing "abc" quickly cancels the searches after "a" and "ab",
     * so a single doSearch runs 400 ms after "c".
     */
    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 当文本发生变化时的处理
            handler.removeCallbacks(searchRunnable); // 移除之前的回调
            // An empty box cancels the pending search, shows the history panel and clears the
            // result list through setData(null).
            if (TextUtils.isEmpty(editSearch.getText().toString())) {
                viewScrollHistory.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                adapter.setData(null);
            } else {
                viewScrollHistory.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // 启动一个延迟任务
                handler.postDelayed(searchRunnable, 400);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * doSearch reads coordinates from this helper through getLatLng, and initData starts it with
     * requestLocation. The dispatchLatLng override does nothing, so pushed locations are not
     * handled here.
     */
    private LocationHelper locationListener = new LocationHelper(MyApp.getAppContext()) {
        @Override
        public void dispatchLatLng(LatLng latLng) {

        }
    };

    /**
     * One shared instance, so removeCallbacks in the watcher cancels the exact runnable that
     * postDelayed queued.
     */
    private Runnable searchRunnable = () -> doSearch();

    @SuppressLint("InflateParams")
    private void initData() {
        // Location is requested before anything else, ahead of any search that reads it.
        locationListener.requestLocation(true);

        String[] types = MyApp.getAppContext().getResources().getStringArray(R.array.main_search_list);
        for (int i=0; i<types.length; i++) {
            // Each array entry needs at least one comma. temp[0] and temp[1] become the first two
            // bean arguments, and the index as a string becomes the third: "x,Label" at index 0
            // gives DictInfoBean("x", "Label", "0"). An entry without a comma makes temp[1] throw.
            String[] temp = types[i].split(",");
            typeList.add(new DictInfoBean(temp[0], temp[1], i + ""));
            // The first entry is the default type: its label is shown, and its bean is stored as
            // the tag that searches read.
            if (i == 0) {
                textType.setText(temp[1]);
                textType.setTag(typeList.get(0));
            }
        }

        List<SearchFoundBean> localSearchedList = LocationCache.getLocalSearch();
        // The history panel is shown only when the cache holds at least one keyword.
        viewHistory.setVisibility(localSearchedList.size() > 0 ? View.VISIBLE : View.GONE);
        showHistoryTags(viewFlexBoxHistory, localSearchedList);

        // Hot words load after the tag is set, because the request reads the type id from that
        // tag.
        loadHotSearchWords();
    }

    @OnClick({R.id.viewLeft, R.id.viewType, R.id.viewClear, R.id.viewExpand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.viewLeft:
                finish();
                break;
            case R.id.viewType:
                showTypePopup();
                break;
            // Clearing hides the panel, stores null as the history and removes every history tag.
            case R.id.viewClear:
                viewHistory.setVisibility(View.GONE);
                LocationCache.saveLocalSearch(null);
                showHistoryTags(viewFlexBoxHistory, null);
                break;
            // Lifts the two-row limit by setting the height back to wrap content; INVISIBLE hides
            // the button but keeps its space in the layout.
            case R.id.viewExpand:
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) viewFlexBoxHistory.getLayoutParams();
                mlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewFlexBoxHistory.setLayoutParams(mlp);
                viewExpand.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Hides the keyboard and drops focus from the box before the type list appears.
     */
    public void showTypePopup() {
        KeyboardUtils.hideKeyboard(this, editSearch);
        editSearch.clearFocus();

        if (typePopup == null) {
            // Choosing a type updates the label and the tag, then searches again with the current
            // text.
            typePopup = new BottomListPopup(this) {
                @Override
                public void onItemSelected(DictInfoBean item) {
                    textType.setText(item.getValue());
                    textType.setTag(item);
                    doSearch();
                }
            };
            typePopup.setTitle(R.string.search_type);
            typePopup.setAllText(null);
            typePopup.setItemLayout(R.layout.pop_search_type_list_check_item);
            typePopup.setItems(typeList);
            // On dismissal, the second child of viewType turns back from 180 to 0 degrees over 200
            // ms, undoing the turn made when the popup opens.
            typePopup.setOnDismissListener(() -> viewType.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(180.0F, 0.0F, 0, 200L)));
        }


        // Skips a second show, and its animation, while the popup is already on screen.
        if (!typePopup.isShowing()) {
            viewType.getChildAt(1).startAnimation(AnimUtil.createRotateAnimation(0.0F, 180.0F, 0, 200L));
            typePopup.show2((ViewGroup) getWindow().getDecorView());
        }
    }

    /**
     * A tapped result opens according to its asset type, with the selected type id passed along.
     */
    @Override
    public void accept(SearchItemBean item) {
        item.openByAssetType(this, ((DictInfoBean)textType.getTag()).getId(), item);
    }
}
