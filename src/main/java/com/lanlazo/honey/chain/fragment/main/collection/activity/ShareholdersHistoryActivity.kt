/*
 * Shows a paged list of shareholder cards for the merchant id passed in the intent extras, ten
 * records per request. Swipe refresh and every onResume reset page to 1 and reload. Scrolling near
 * the end makes the adapter call onLoadMore, which advances page and fetches the next one. The
 * page field is shared between these triggers and the HTTP callbacks, which compare it with the
 * page they asked for before touching the list. Tapping a card opens its details screen.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.CardShareholdersBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.mydata.adapter.ShareholdersCardAdapter
import com.lanlazo.honey.chain.fragment.main.shareholderCard.activity.ShareholderDetailsActivity
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.util.http.CardRequest
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.view.StatusBarUtil
import kotlinx.android.synthetic.main.activity_shareholders_history.*

class ShareholdersHistoryActivity : BaseActivity(), LoadMoreAdapter.LoadMoreListener,
    LoadMoreAdapter.ItemCallback<CardShareholdersBean>, SwipeRefreshLayout.OnRefreshListener {
    private val shareholderHttp = CardRequest()

    // Number of the most recent page requested. It starts at 1, is raised by onLoadMore, reset by
    // onRefresh and stepped back when a later page fails.
    var page: Int = 1

    // Set in initView. The callbacks dereference it with !!, so it has to exist before any
    // response arrives.
    var adapter: ShareholdersCardAdapter? = null

    private fun loadShareholders() {
        // Snapshot of the page this call asks for, so a late response can be recognised once page
        // has moved on.
        val requestPage = page
        shareholderHttp.getCardList3(
            object : OnHttpResponseListener<BaseListData<CardShareholdersBean>?> {
                override fun onSuccess(responseBean: ResponseDataBean<BaseListData<CardShareholdersBean>?>?) {
                    runOnUiThread {
                        // Drops the response if page has changed since the request, for example
                        // when a refresh set it back to 1 while page 3 was loading. Stale records
                        // are then neither appended nor shown.
                        if (requestPage != page) return@runOnUiThread
                        if (viewSwipe != null) {
                            viewSwipe.setRefreshing(false)
                        }
                        // A null responseBean throws here because of the !!. Missing data or
                        // records falls into the else branch instead.
                        val records = responseBean!!.getData()?.getRecords()
                        if (records != null) {
                            // a full page of 10 means more may follow
                            adapter!!.setLoadMoreEnabled(records.size >= 10)
                            if (page == 1) {
                                adapter!!.setData(records)
                            } else {
                                adapter!!.addAll(records)
                            }
                        } else {
                            // Null records on the first page empty the list. On later pages the
                            // rows already shown stay.
                            if (page == 1) {
                                adapter!!.setData(null)
                            }
                            adapter!!.setLoadMoreEnabled(false)
                        }
                    }
                }

                override fun onFailure(responseBean: ResponseDataBean<BaseListData<CardShareholdersBean>?>?) {
                    runOnUiThread {
                        if (requestPage != page) return@runOnUiThread
                        if (viewSwipe != null) {
                            viewSwipe.setRefreshing(false)
                        }
                        HttpErrorHandler.handleError(
                            this@ShareholdersHistoryActivity,
                            responseBean,
                            this@ShareholdersHistoryActivity.toast,
                            false
                        )
                        // A failed first page empties the list. A failed later page steps page
                        // back: after page 3 fails, page is 2, so the next onLoadMore asks for
                        // page 3 again.
                        if (page == 1) {
                            adapter!!.setData(null)
                        } else {
                            page--
                        }
                    }
                }
            }, null, page, 10,
            intent.extras?.getString("merchantId")
        )
    }

    override fun onLoadMore() {
        // Advances page before loading, since loadShareholders reads page both for the request and
        // for its stale check.
        page++
        loadShareholders()
    }

    // Item taps from the adapter arrive here. The card's asset id and merchant id go to the
    // details screen under these keys.
    override fun accept(param: CardShareholdersBean) {
        val bundle = Bundle()
        bundle.putString("assetId", param.getAssetId())
        bundle.putString("merchantId", param.getMerchantId())
        openActivity(ShareholderDetailsActivity::class.java, bundle)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shareholders_history
    }

    override fun initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false)

        val linearLayoutManager = LinearLayoutManager(this)
        this.adapter = ShareholdersCardAdapter(this, linearLayoutManager)
        // Load-more stays off until a response returns a full page of 10.
        adapter!!.setLoadMoreEnabled(false)
        adapter!!.setLoadMoreListener(this)
        adapter!!.setItemListener(this)
        // The adapter's scroll listener detects the end of the list and calls onLoadMore.
        recyclerView.addOnScrollListener(adapter!!.scrollListener)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        viewSwipe.setOnRefreshListener(this)
        viewSwipe.setColorSchemeColors(resources.getColor(R.color.cpb_progress_color))
        viewSwipe.setEnabled(true)
    }

    override fun onRefresh() {
        page = 1
        loadShareholders()
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 on every resume, including the first. The list is therefore fetched
        // when the screen appears and again each time it comes back to the foreground.
        onRefresh()
    }
}
