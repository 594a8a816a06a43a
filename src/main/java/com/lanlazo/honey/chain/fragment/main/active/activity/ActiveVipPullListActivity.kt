/*
 * Shows a paged, pull-to-refresh list of ActivePullItemBean rows for one customer, fetched ten per
 * page through ActiveHttpHelper, with a total count above the list. initView wires the adapter,
 * its scroll listener and the swipe layout, then reads the intent extras, which either start the
 * first load or close the screen. Refresh resets pageIndex to 1 and load-more increments it. Both
 * go through loadPullList, whose callbacks switch to the UI thread, stop the spinner, and replace
 * or append rows depending on the page captured when the request was sent.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ActivePullItemBean
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.active.adapter.ActivePullAdapter
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.activity_active_vip_pull_list_ui.*

/**
 * 活动会员 拉新
 */
class ActiveVipPullListActivity : BaseActivity(), LoadMoreAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


	// Sent with every page request. It stays null if the extras lack the customerId key.
	private var customerId: String? = null
	// Starts at -1 until onRefresh sets it to 1 before the first request. After that it only grows
	// through onLoadMore and steps back after a failed load-more.
	var pageIndex = -1
		private set
	var adapter: ActivePullAdapter? = null
		private set
	private val apiRequest = ActiveHttpHelper()


	override fun getLayoutId(): Int = R.layout.activity_active_vip_pull_list_ui


	override fun initView() {
		adapter = ActivePullAdapter(this, LinearLayoutManager(this), true)
		adapter?.setLoadMoreEnabled(false)
		adapter?.setLoadMoreListener(this)
		// The adapter's scroll listener is what calls onLoadMore, so it must be attached here.
		// Load-more stays disabled until a full first page arrives.
		recyclerView.addOnScrollListener(adapter?.scrollListener!!)
		recyclerView.layoutManager = adapter?.layoutManager
		recyclerView.adapter = adapter

		viewSwipe.setOnRefreshListener(this)
		viewSwipe.setColorSchemeColors(resources.getColor(R.color.cpb_progress_color))
		viewSwipe.isEnabled = true
		viewSwipe.isRefreshing = true

		readIntentExtras()
	}

	private fun readIntentExtras() {
		val extras = intent?.extras
		// The screen loads only when the extras contain details_id. Otherwise it finishes without
		// sending any request.
		if (extras != null && extras.containsKey("details_id")) {
			customerId = extras.getString("customerId")
			onRefresh()
		} else {
			finish()
		}
	}

	override fun onRefresh() {
		pageIndex = 1
		loadPullList()
	}

	override fun onLoadMore() {
		pageIndex++
		loadPullList()
	}

	private fun loadPullList() {
		// Captured before the call so the callbacks know which page they answer, even if pageIndex
		// changes while the request is in flight.
		val requestedPage = pageIndex
		apiRequest.getVipPullList2(object : OnHttpResponseListener<BaseListData<ActivePullItemBean>> {
			override fun onFailure(result: ResponseDataBean<BaseListData<ActivePullItemBean>>?) {
				runOnUiThread {
					if (viewSwipe != null) {
						viewSwipe.isRefreshing = false
					}
					HttpErrorHandler.handleError(this@ActiveVipPullListActivity, result, toast)
					// A failed first page empties the list; a failed load-more keeps the rows and
					// asks for the same page again next time.
					if (requestedPage == 1) {
						adapter?.setData(null)
					} else if (requestedPage == pageIndex) {
						pageIndex--
					}
				}
			}

			override fun onSuccess(result: ResponseDataBean<BaseListData<ActivePullItemBean>>) {
				runOnUiThread {
					if (viewSwipe != null) {
						viewSwipe.isRefreshing = false
					}
					val data: BaseListData<ActivePullItemBean>? = result.data
					if (data != null && data.records != null) {
						textPullCount.text = "${data.total}"
						// Ten rows are requested per page. A full page of 10 keeps load-more on,
						// while a short page, such as 7 rows, turns it off.
						adapter?.setLoadMoreEnabled(data.records.size >= 10)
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
		}, customerId, pageIndex, 10, null)
	}


}
