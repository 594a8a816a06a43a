/*
 * Shows a paged list of UndertakesStatisticsItemBean records fetched ten at a time through
 * UndertakesApi, with pull-to-refresh, load-more and a keyword search field. Refresh and search
 * reset pageNum to 1, load-more increments it, and loadData sends the current page and keyword.
 * Each response is checked against pageNum before it touches the adapter. Page 1 results replace
 * the adapter data, later pages are appended, and load-more stays on only while a full page of 10
 * arrives. pageNum is 0 until the first refresh, which initView starts at once.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.UndertakesStatisticsItemBean
import com.lanlazo.honey.chain.recycler.SpaceItemDecoration
import com.lanlazo.honey.chain.fragment.main.collection.activity.adapter.UndertakesStatisticsAdapter
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.util.KeyboardUtils
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.UndertakesApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.activity_undertakes_statistics.*

//承兑统计
class UndertakesStatisticsActivity : BaseActivity(), LoadMoreAdapter.LoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    private val httpRequest: UndertakesApi = UndertakesApi()
    private var adapter: UndertakesStatisticsAdapter? = null
    // 0 means no load has started yet; onRefresh sets it to 1 and onLoadMore counts up from there.
    private var pageNum: Int = 0
    private var keyword: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_undertakes_statistics
    }

    override fun initView() {
        setupSearchKeyListener()
        val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
        adapter = UndertakesStatisticsAdapter(this, layoutManager)
        // Load-more stays off until a loaded page holds at least 10 records.
        adapter?.setLoadMoreEnabled(false)
        adapter?.setLoadMoreListener(this)

        recyclerView.addItemDecoration(SpaceItemDecoration(10f, 12f, 16f, 10f))
        recyclerView.addOnScrollListener(adapter?.scrollListener!!)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        viewSwipe.setOnRefreshListener(this)
        viewSwipe.setColorSchemeColors(resources.getColor(R.color.cpb_progress_color))
        viewSwipe.isEnabled = true
        // The spinner is shown by hand because calling onRefresh directly does not trigger the
        // swipe animation.
        viewSwipe.isRefreshing = true
        onRefresh()
    }

    override fun onLoadMore() {
        // The page is advanced before the request; a failed request for this page steps it back
        // again.
        pageNum++
        loadData()
    }

    override fun onRefresh() {
        pageNum = 1
        loadData()
    }

    private fun hideKeyboard() {
        editSearch.clearFocus()
        KeyboardUtils.hideKeyboard(this@UndertakesStatisticsActivity, editSearch)
    }

    private fun loadData() {
        // Captures the page this request is for, so the callbacks can tell whether a later refresh
        // or load-more has changed pageNum since.
        val requestPage = pageNum
        // The request takes the page number, a page size of 10 and the current keyword; views are
        // only touched inside runOnUiThread.
        httpRequest.getUndertakesStatisticsList2(object :
            OnHttpResponseListener<BaseListData<UndertakesStatisticsItemBean>> {
            override fun onFailure(response: ResponseDataBean<BaseListData<UndertakesStatisticsItemBean>>?) {
                runOnUiThread {
                    if (viewSwipe != null) {
                        viewSwipe.isRefreshing = false
                    }
                    HttpErrorHandler.handleError(
                        this@UndertakesStatisticsActivity,
                        response,
                        this@UndertakesStatisticsActivity.toast
                    )
                    // A failure empties the list only while loading page 1. A failed later page
                    // steps the page number back, so the next load-more asks for it again.
                    if (requestPage == 1) {
                        adapter?.setData(null)
                    } else if (requestPage == pageNum) {
                        pageNum--
                    }
                }
            }

            override fun onSuccess(result: ResponseDataBean<BaseListData<UndertakesStatisticsItemBean>>) {
                runOnUiThread {
                    // A response for a page that is no longer current is dropped without touching
                    // the list.
                    if (requestPage != pageNum) {
                        return@runOnUiThread
                    }
                    if (viewSwipe != null) {
                        viewSwipe.isRefreshing = false
                    }
                    if (result.data?.records != null) {
                        val responseRecords: List<UndertakesStatisticsItemBean> =
                            result.data.records
                        // The page size is 10, so 10 records keep load-more on and 7 records turn
                        // it off as the last page.
                        adapter?.setLoadMoreEnabled(responseRecords.size >= 10)
                        if (pageNum == 1) {
                            adapter?.setData(responseRecords)
                        } else {
                            adapter?.addAll(responseRecords)
                        }
                    } else {
                        // With no records, page 1 clears the list, while later pages keep the rows
                        // already shown; load-more is turned off either way.
                        if (pageNum == 1) {
                            adapter?.setData(null)
                        }
                        adapter?.setLoadMoreEnabled(false)
                    }
                }
            }
        }, pageNum, 10, keyword)
    }

    private fun setupSearchKeyListener() {
        editSearch.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.action != KeyEvent.ACTION_UP || (keyCode != KeyEvent.KEYCODE_SEARCH && keyCode != KeyEvent.KEYCODE_ENTER)) {
                return@OnKeyListener false
            }
            // While a load is in progress, a toast is shown and no second request is started.
            if (!viewSwipe.isRefreshing) {
                viewSwipe.isRefreshing = true
                performSearch()
            } else {
                ToastUtil.showToastText(
                    toast,
                    MyApp.getAppContext(),
                    R.string.search_api_more_error,
                    null,
                    *booleanArrayOf(true)
                )
            }
            hideKeyboard()
            // Returns false even after handling, so the key event is not consumed.
            return@OnKeyListener false
        })
    }

    private fun performSearch() {
        if (viewSwipe == null) {
            return
        }
        // Reloads only before the first load, or when the typed text differs from the current
        // keyword. For example, with keyword "abc", typing "abc" keeps the list and typing "ab"
        // reloads it.
        if (pageNum == 0 || keyword != editSearch.text.toString()) {
            keyword = editSearch.text.toString()
            viewSwipe.isRefreshing = true
            onRefresh()
        } else {
            // No request is sent here, so the spinner turned on by the key listener is switched
            // off.
            viewSwipe.isRefreshing = false
        }
    }
}
