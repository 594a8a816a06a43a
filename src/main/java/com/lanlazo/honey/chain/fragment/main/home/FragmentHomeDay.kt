/*
 * Shows a paged list of TodayBillsBean records from todayBills2, or an empty view when the user is
 * logged out or the first page has no rows. initView builds the adapter, attaches it to the
 * RecyclerView and calls checkLoginState, which either clears the list or resets page to 1 and
 * calls loadData. onLoadMore is the SimpleLoadMoreListener callback registered with the adapter,
 * and it advances page before loading. As a result, page, pageSize and keyword are read both when
 * the request is sent and when its response arrives.
 */
package com.lanlazo.honey.chain.fragment.main.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.loadmore.SimpleLoadMoreAdapter
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.TodayBillsBean
import com.lanlazo.honey.chain.fragment.BaseFragment
import com.lanlazo.honey.chain.fragment.main.home.today.TodayBillsAdapter
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.http.HomeRequest
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

/**
 * 流水
 */
class FragmentHomeDay : BaseFragment(), SimpleLoadMoreAdapter.SimpleLoadMoreListener {
    var page = 1
        private set
    /**
     * Null until initView runs; the other methods use it with !!, so none may run before initView.
     */
    var adapter: TodayBillsAdapter? = null
        private set
    private var viewCache: HashMap<*, *>? = null
    /**
     * Sent as the page size and also used to detect the last page: a response with fewer rows
     * stops loading more.
     */
    val pageSize = 20
    var keyword: String = ""
    
    private fun setupRecyclerView(manager: RecyclerView.LayoutManager) {
        adapter!!.setLoadMoreEnabled(true)
        adapter!!.setLoadMoreListener(this)
        
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(adapter!!.scrollListener)
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }
    
    override fun onLoadMore() {
        // Advanced before the request so loadData fetches the next page; onFailure rolls it back.
        ++page
        loadData()
    }
    
    override fun getLayoutId(): Int = R.layout.fragment_home_day
    
    override fun initView() {
        val manager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        adapter = object : TodayBillsAdapter(context, manager) {}
        setupRecyclerView(manager)
        checkLoginState()
    }
    
    override fun onVisible() {
        page = 1
        loadData()
    }
    
    fun clearViewCache() {
        viewCache?.clear()
    }
    
    fun loadData() {
        HomeRequest().todayBills2(
            object : OnHttpResponseListener<BaseListData<TodayBillsBean>> {
                override fun onSuccess(response: ResponseDataBean<BaseListData<TodayBillsBean>>?) {
                    // Views are touched only on the UI thread; with no activity the result is
                    // dropped, and a null response or data changes nothing.
                    activity?.runOnUiThread {
                        response?.data?.run {
                            if (records != null && records.size != 0) {
                                mRootView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                                mRootView.findViewById<LinearLayout>(R.id.viewNoLiuShui).visibility = View.GONE
                                adapter!!.setHeaderEnabled(false)
                                // With pageSize 20, a page of 20 rows keeps load more on and hides
                                // the end label; a page of 7 turns it off and shows the label.
                                adapter!!.setLoadMoreEnabled(records.size >= pageSize)
                                if (records.size >= pageSize) {
                                    mRootView.findViewById<TextView>(R.id.tvLoadMoreEnd).visibility = View.GONE
                                } else {
                                    mRootView.findViewById<TextView>(R.id.tvLoadMoreEnd).visibility = View.VISIBLE
                                }
                                // Page 1 replaces the adapter contents; later pages append to
                                // them.
                                if (page == 1) {
                                    adapter!!.setData(records)
                                } else {
                                    adapter!!.addAll(records)
                                }
                            } else {
                                // An empty first page swaps in the empty view; an empty later page
                                // keeps the rows already loaded and only stops loading more.
                                if (page == 1) {
                                    adapter!!.setHeaderEnabled(false)
                                    adapter!!.setData(null)
                                    mRootView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                                    mRootView.findViewById<LinearLayout>(R.id.viewNoLiuShui).visibility = View.VISIBLE
                                } else {
                                    adapter!!.setLoadMoreEnabled(false)
                                    mRootView.findViewById<TextView>(R.id.tvLoadMoreEnd).visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
                
                override fun onFailure(response: ResponseDataBean<BaseListData<TodayBillsBean>>?) {
                    // Undoes the increment from onLoadMore, so a failed page 3 leaves page at 2
                    // and the next load-more call asks for page 3 again; page 1 is never lowered.
                    if (page > 1) --page
                    activity?.runOnUiThread {
                        HttpErrorHandler.handleError(context, response, toast, false)
                    }
                }
            }, page, pageSize, keyword
        )
    }
    
    
    /**
     * Logged out: clears and hides the list without a request. Logged in: reloads from page 1.
     */
    fun checkLoginState() {
        if (UserManager.isLoggedIn()) {
            onVisible()
        } else {
            mRootView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
            mRootView.findViewById<LinearLayout>(R.id.viewNoLiuShui).visibility = View.VISIBLE
            adapter!!.setHeaderEnabled(false)
            adapter!!.setData(null)
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    
    /**
     * Login, logout and home refresh messages all re-run the login check.
     */
    override fun onEvent(msg: String?) {
        when (msg) {
            "refresh_login_init", "refresh_login_out", "refresh_home" -> checkLoginState()
        }
    }
    
    override fun onResume() {
        super.onResume()
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).isFocusable = false
    }
}
