/*
 * Shows a searchable, paged list of ActiveVipBean members with a member-count header, loaded ten
 * per page through ActiveHttpHelper. initView builds the tab list from two string arrays, wires
 * the adapter and swipe layout, and starts the first load. It also hooks the search box so that
 * Enter or Search triggers a refresh. Refresh sets pageIndex to 1 and load-more increments it.
 * loadVipList sends the current search text with the page, and its UI-thread callbacks replace
 * rows for page 1 or append them for later pages.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ActiveVipBean
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.DictInfoBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.active.adapter.ActiveVipAdapter
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.activity_vip_list_main_ui.*

/**
 * 活动会员 首页
 */
class VipListMainActivity : BaseActivity(), LoadMoreAdapter.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


	// Filled once by initTabs with one entry per tab, in array order.
	private var tabList: MutableList<DictInfoBean>? = null
	private var keyword: String? = null
	// Set to 1 by each refresh, raised by onLoadMore, and lowered again only by a failed load-more
	// whose page is still current.
	var pageIndex = -1
		private set

	var adapter: ActiveVipAdapter? = null
		private set
	private val apiRequest = ActiveHttpHelper()

	override fun getLayoutId(): Int = R.layout.activity_vip_list_main_ui


	override fun initView() {
		initTabs()

		adapter = ActiveVipAdapter(this, LinearLayoutManager(this))
		adapter?.setLoadMoreEnabled(false)
		adapter?.setLoadMoreListener(this)
		// The adapter's scroll listener drives onLoadMore. It stays idle because load-more is
		// disabled until a full page arrives.
		recyclerView.addOnScrollListener(adapter?.scrollListener!!)
		recyclerView.layoutManager = adapter?.layoutManager
		recyclerView.adapter = adapter

		viewSwipe.setOnRefreshListener(this)
		viewSwipe.setColorSchemeColors(resources.getColor(R.color.cpb_progress_color))
		viewSwipe.isEnabled = true
		viewSwipe.isRefreshing = true

		// The first load runs before the key listener is set, so it uses whatever text the search
		// box holds at that moment.
		onRefresh()

		editSearch.setOnKeyListener { view, keyCode, event ->
			if (event.action == KeyEvent.ACTION_UP) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
					viewSwipe.isRefreshing = true
					onRefresh()
				}
			}
			// Returning false leaves the key unconsumed, so the EditText still handles it normally
			// after the refresh starts.
			return@setOnKeyListener false
		}

		viewPreparation.setOnClickListener(this)
	}

	private fun initTabs() {
		// The two arrays are paired by index, so active_vip_tab_status needs at least as many
		// entries as active_vip_tab. For example, index 0 yields DictInfoBean(tabKeys[0],
		// tabValues[0], "0").
		val tabValues = MyApp.getAppContext().resources.getStringArray(R.array.active_vip_tab)
		val tabKeys = MyApp.getAppContext().resources.getStringArray(R.array.active_vip_tab_status)
		tabList = ArrayList()
		for (i in tabValues.indices) {
			tabList?.add(DictInfoBean(tabKeys[i], tabValues[i], "$i"))
		}
	}

	override fun onClick(v: View?) {
		when(v?.id) {

		}
	}

	override fun onRefresh() {
		pageIndex = 1
		loadVipList()
	}

	override fun onLoadMore() {
		pageIndex++
		loadVipList()
	}


	private fun loadVipList() {
		// Read at request time and sent as the status argument. Editing the box therefore affects
		// the next refresh or load-more.
		val status = editSearch.text.toString()
		// Captured so that a late callback acts on the page it requested rather than on the
		// current pageIndex.
		val requestedPage = pageIndex
		apiRequest.getVipList2(object : OnHttpResponseListener<BaseListData<ActiveVipBean>> {
			override fun onFailure(result: ResponseDataBean<BaseListData<ActiveVipBean>>?) {
				runOnUiThread {
					if (viewSwipe != null) {
						viewSwipe.isRefreshing = false
					}
					HttpErrorHandler.handleError(this@VipListMainActivity, result, toast)
					// A failed first page clears the list; a failed load-more keeps the rows and
					// asks for the same page again next time.
					if (requestedPage == 1) {
						adapter?.setData(null)
					} else if (requestedPage == pageIndex) {
						pageIndex--
					}
				}
			}

			override fun onSuccess(result: ResponseDataBean<BaseListData<ActiveVipBean>>) {
				runOnUiThread {
					if (viewSwipe != null) {
						viewSwipe.isRefreshing = false
					}
					val data: BaseListData<ActiveVipBean>? = result.data
					if (data != null && data.records != null) {
						// A full page of 10 rows leaves load-more on, while a shorter page turns
						// it off.
						adapter?.setLoadMoreEnabled(data.records.size >= 10)
						tvVipNum.text = "会员数 ${data.total}"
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
		}, keyword, status, pageIndex, 10, null)
	}

}
