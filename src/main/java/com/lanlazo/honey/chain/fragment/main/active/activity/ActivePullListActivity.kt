/*
 * Shows a paged list of pull items with swipe-to-refresh and load-more on scroll. A refresh resets
 * pageIndex to 1 and a load-more increments it. Both then call loadList, which records the page
 * number and asks for 10 items. The callbacks run on the UI thread. They stop the refresh spinner,
 * then either replace the rows (page 1) or append them, and keep load-more switched on only after
 * a full page.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ActivePullItemBean
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.active.adapter.PullListAdapter
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

class ActivePullListActivity : BaseActivity(), LoadMoreAdapter.LoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {

    var adapter: PullListAdapter? = null
        private set

    /**
     * The page most recently requested, counted from 1 once onRefresh has run.
     */
    var pageIndex = -1
        private set

    private val httpClient = ActiveHttpHelper()

    override fun getLayoutId(): Int = R.layout.activity_active_pull_list_ui

    override fun initView() {
        // The adapter supplies the layout manager and scroll listener that are wired into the
        // RecyclerView below.
        adapter = PullListAdapter(this, LinearLayoutManager(this))
        // Load-more stays off until a full first page arrives, so the first request comes from the
        // refresh alone.
        adapter?.setLoadMoreEnabled(false)
        adapter?.setLoadMoreListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            addOnScrollListener(this@ActivePullListActivity.adapter?.getScrollListener()!!)
            layoutManager = this@ActivePullListActivity.adapter?.getLayoutManager()
            adapter = this@ActivePullListActivity.adapter
        }
        findViewById<SwipeRefreshLayout>(R.id.viewSwipe).apply {
            setOnRefreshListener(this@ActivePullListActivity)
            setColorSchemeColors(resources.getColor(R.color.cpb_progress_color))
            isEnabled = true
            isRefreshing = true
        }
        // Setting isRefreshing does not call the listener, so the first load is started here by
        // hand.
        onRefresh()
    }

    override fun onLoadMore() {
        pageIndex++
        loadList()
    }

    override fun onRefresh() {
        pageIndex = 1
        loadList()
    }

    private fun loadList() {
        // The page number is recorded so each callback judges the page it asked for, even if a
        // refresh or load-more has changed pageIndex since.
        val requestedPage = pageIndex
        // A page size of 10 matches the size >= 10 check that decides whether load-more stays on.
        httpClient.getPullList2(
            object : OnHttpResponseListener<BaseListData<ActivePullItemBean>> {
                override fun onFailure(result: ResponseDataBean<BaseListData<ActivePullItemBean>>?) {
                    runOnUiThread {
                        if (findViewById<SwipeRefreshLayout>(R.id.viewSwipe) != null) {
                            findViewById<SwipeRefreshLayout>(R.id.viewSwipe).isRefreshing = false
                        }
                        HttpErrorHandler.handleError(this@ActivePullListActivity, result, getToast())
                        // A failed first page clears the list; a failed later page keeps the rows
                        // and is asked for again on the next load-more.
                        if (requestedPage == 1) {
                            adapter?.setData(null)
                        } else if (requestedPage == pageIndex) {
                            // For example, if page 3 fails while pageIndex is still 3, it falls
                            // back to 2 and the next load-more asks for 3 again. If a refresh has
                            // already reset it to 1, it is left alone.
                            pageIndex--
                        }
                    }
                }

                override fun onSuccess(result: ResponseDataBean<BaseListData<ActivePullItemBean>>) {
                    runOnUiThread {
                        if (findViewById<SwipeRefreshLayout>(R.id.viewSwipe) != null) {
                            findViewById<SwipeRefreshLayout>(R.id.viewSwipe).isRefreshing = false
                        }
                        // A reply with no data or no records turns load-more off and leaves the
                        // current rows untouched.
                        if (result.data?.records != null) {
                            val data: BaseListData<ActivePullItemBean> = result.data
                            // A page shorter than the page size means there is nothing more to load
                            adapter?.setLoadMoreEnabled(data.records.size >= 10)
                            // For example, 10 records on page 2 are appended and load-more stays
                            // on, while 7 records end the paging.
                            if (requestedPage == 1) {
                                adapter?.setData(data.records)
                            } else {
                                adapter?.addAll(data.records)
                            }
                        } else {
                            adapter?.setLoadMoreEnabled(false)
                        }
                    }
                }

            },
            pageIndex, 10
        )
    }

}
