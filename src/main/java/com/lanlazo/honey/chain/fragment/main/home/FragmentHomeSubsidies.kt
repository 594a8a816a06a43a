/*
 * Shows a paged list of TodayBillsBean records from subsidyList3, or an empty view when the user
 * is logged out or the first page has no rows. initView creates a TodaySubsidiesAdapter and
 * attaches it to the RecyclerView in the fragment_home_day layout. It then calls checkLoginState,
 * which clears the list or starts over at page 1. onLoadMore, the listener registered with the
 * adapter, raises page before loadData, and the response handler reads page again to decide
 * whether to replace or append.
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
import com.lanlazo.honey.chain.fragment.main.home.today.TodaySubsidiesAdapter
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.http.HomeRequest
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

/**
 * 补贴
 */
class FragmentHomeSubsidies : BaseFragment(), SimpleLoadMoreAdapter.SimpleLoadMoreListener {
    /**
     * Read by both the request and the response handling; 1 means the next result replaces the
     * list.
     */
    var page = 1
        private set
    /**
     * Set once in initView; every later !! on it assumes initView has already run.
     */
    var adapter: TodaySubsidiesAdapter? = null
        private set
    private var viewCache: HashMap<*, *>? = null
    /**
     * A page shorter than this is treated as the last one.
     */
    val pageSize = 20
    
    private fun setupRecyclerView(manager: RecyclerView.LayoutManager) {
        // Enabled before any data arrives; each response then sets it from its row count.
        adapter!!.setLoadMoreEnabled(true)
        adapter!!.setLoadMoreListener(this)
        
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(adapter!!.scrollListener)
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }
    
    override fun onLoadMore() {
        ++page
        loadData()
    }
    
    override fun getLayoutId(): Int = R.layout.fragment_home_day
    
    override fun initView() {
        val manager: RecyclerView.LayoutManager = LinearLayoutManager(context)
        adapter = object : TodaySubsidiesAdapter(context, manager) {}
        setupRecyclerView(manager)
        checkLoginState()
    }
    
    override fun onVisible() {
        // Starting over at page 1 makes the next response replace the adapter contents.
        page = 1
        loadData()
    }
    
    fun clearViewCache() {
        viewCache?.clear()
    }
    
    fun loadData() {
        HomeRequest().subsidyList3(
            object : OnHttpResponseListener<BaseListData<TodayBillsBean>> {
                override fun onSuccess(response: ResponseDataBean<BaseListData<TodayBillsBean>>?) {
                    // Runs on the UI thread; without an activity the result is dropped, and a null
                    // response or data leaves the screen as it is.
                    activity?.runOnUiThread {
                        response?.data?.run {
                            if (records != null && records.size != 0) {
                                mRootView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                                mRootView.findViewById<LinearLayout>(R.id.viewNoLiuShui).visibility = View.GONE
                                adapter!!.setHeaderEnabled(false)
                                // With pageSize 20, 20 rows keep load more on and hide the end
                                // label; 12 rows turn it off and show the label, since no further
                                // page is expected.
                                adapter!!.setLoadMoreEnabled(records.size >= pageSize)
                                if (records.size >= pageSize) {
                                    mRootView.findViewById<TextView>(R.id.tvLoadMoreEnd).visibility = View.GONE
                                } else {
                                    mRootView.findViewById<TextView>(R.id.tvLoadMoreEnd).visibility = View.VISIBLE
                                }
                                if (page == 1) {
                                    adapter!!.setData(records)
                                } else {
                                    adapter!!.addAll(records)
                                }
                            } else {
                                // Any empty response stops loading more; only on page 1 does it
                                // also clear the adapter and show the empty view, so an empty
                                // later page keeps the rows already shown.
                                adapter!!.setLoadMoreEnabled(false)
                                if (page == 1) {
                                    adapter!!.setHeaderEnabled(false)
                                    adapter!!.setData(null)
                                    mRootView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                                    mRootView.findViewById<LinearLayout>(R.id.viewNoLiuShui).visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
                
                override fun onFailure(response: ResponseDataBean<BaseListData<TodayBillsBean>>?) {
                    activity?.runOnUiThread {
                        // Rolls back the increment from onLoadMore on the UI thread, so a failed
                        // page 2 returns page to 1 and the next load-more call requests page 2
                        // again.
                        if (page > 1) --page
                        HttpErrorHandler.handleError(context, response, toast, false)
                    }
                }
            }, page, pageSize
        )
    }
    
    
    /**
     * Without login, the list is cleared and hidden with no request sent.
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
     * Any of these three messages re-runs the login check, reloading or clearing the list.
     */
    override fun onEvent(msg: String?) {
        when (msg) {
            "refresh_login_init", "refresh_login_out", "refresh_home" -> checkLoginState()
        }
    }
    
    override fun onResume() {
        super.onResume()
        // Keeps the RecyclerView unfocusable each time the fragment resumes.
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).isFocusable = false
    }
}
