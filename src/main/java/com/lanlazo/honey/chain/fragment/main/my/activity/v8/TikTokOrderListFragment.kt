/*
 * Shows a paged, searchable list of order items fetched from the group-buying API, with
 * pull-to-refresh and load-more, and opens a detail popup when a row is tapped. initView wires the
 * RecyclerView and swipe layout to this fragment and starts the first loadData. Refresh and search
 * reset pageNo to 1, while load-more raises it. The callback in loadData then either replaces the
 * rows (page 1) or appends them. pageNo, keyword and listKey are shared state that every request
 * reads.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xuexiang.xutil.XUtil
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.DYOrderDetailsBean
import com.lanlazo.honey.chain.bean.DyTgBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.BaseFragment
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.adapter.DyTgAdapter
import com.lanlazo.honey.chain.popup.DyOrderDetailsPopup
import com.lanlazo.honey.chain.util.http.DyGrouponApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter

open class TikTokOrderListFragment: BaseFragment(),
    LoadMoreAdapter.LoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener,
    DyTgAdapter.OnDyTgClickListener {
    private var listKey: String? = null
    var adapter: DyTgAdapter? = null
        private set


    private var detailPopup: DyOrderDetailsPopup? = null

    /**
     * Search text sent with each list request; it persists across later refreshes and load-mores
     * until search() replaces it.
     */
    private var keyword = ""

    /**
     * Page index starting at 1; page 1 makes the result replace the list instead of appending to
     * it.
     */
    private var pageNo = 1
    private val pageSize = 20


    private fun showDetailPopup(bean: DYOrderDetailsBean) {
        // One popup is created lazily and reused; a tap while it is already open only rebinds its
        // content instead of showing it twice.
        if (detailPopup == null) {
            detailPopup = DyOrderDetailsPopup(requireContext())
        }
        detailPopup!!.bindData(bean)
        if (!detailPopup!!.isShowing) {
            detailPopup!!.show2(requireActivity().window.decorView as ViewGroup)
        }
    }

    companion object{
        /**
         * The key is sent with every list request made by this fragment. It also travels in the
         * argument bundle, which initView reads, so a fragment the system re-creates still has it.
         */
        fun newInstance(listKey: String?): TikTokOrderListFragment {
            val fragment = TikTokOrderListFragment()
            fragment.setListKey(listKey)
            fragment.arguments = Bundle().apply { putString("listKey", listKey) }
            return fragment
        }
    }

    private fun loadOrderDetail(id: String) {
        DyGrouponApi().getOrderDetails2(object : OnHttpResponseListener<DYOrderDetailsBean> {
            override fun onFailure(response: ResponseDataBean<DYOrderDetailsBean>?) {
                XUtil.runOnUiThread(Runnable {
                    // The response can arrive after the fragment is detached, when requireContext
                    // would throw, so the result is dropped.
                    if (!isAdded) return@Runnable
                    HttpErrorHandler.handleError(requireContext(), response, toast)
                })
            }

            override fun onSuccess(response: ResponseDataBean<DYOrderDetailsBean>?) {
                XUtil.runOnUiThread(Runnable {
                    if (!isAdded) return@Runnable
                    response?.let {
                        showDetailPopup(it.data)
                    }
                })
            }

        }, id)
    }

    override fun onLoadMore() {
        pageNo++
        loadData()
    }

    override fun onItemClick(bean: DyTgBean) {
        bean.id?.let { loadOrderDetail(it) }
    }

    fun search(content: String) {
        keyword = content
        onRefresh()
    }

    fun setListKey(listKey: String?) {
        this.listKey = listKey
    }

    override fun getLayoutId(): Int {
        return R.layout.recycle_swipe_refresh
    }

    @SuppressLint("ResourceAsColor")
    override fun initView() {
        // Any key set through setListKey before this point is overwritten by the argument value.
        setListKey(requireArguments().getString("listKey"))
        adapter = DyTgAdapter(requireContext(), LinearLayoutManager(requireContext()), false, true)
        // Load-more starts off and is switched on only once a page with enough rows arrives.
        adapter!!.setLoadMoreEnabled(false)
        adapter!!.setLoadMoreListener(this)
        val layoutManager = LinearLayoutManager(requireContext())
        // The adapter's own scroll listener is attached here; this fragment was registered as its
        // load-more listener just above.
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(adapter!!.scrollListener)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        mRootView.findViewById<SwipeRefreshLayout>(R.id.viewSwipe).setOnRefreshListener(this)
        mRootView.findViewById<SwipeRefreshLayout>(R.id.viewSwipe).setColorSchemeColors(resources.getColor(R.color.cpb_progress_color))
        mRootView.findViewById<SwipeRefreshLayout>(R.id.viewSwipe).isEnabled = true
        adapter?.setListener(this)
        loadData()
    }

    fun loadData() {
        DyGrouponApi().getOrderList2(object : OnHttpResponseListener<BaseListData<DyTgBean>> {
            override fun onFailure(response: ResponseDataBean<BaseListData<DyTgBean>>?) {
                XUtil.runOnUiThread(Runnable {
                    mRootView.findViewById<SwipeRefreshLayout>(R.id.viewSwipe)?.isRefreshing = false
                    // Undo the increment from onLoadMore so the next load-more asks for the same
                    // page again; page 1 is never lowered.
                    if (pageNo > 1) pageNo--
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast)
                })
            }

            override fun onSuccess(result: ResponseDataBean<BaseListData<DyTgBean>>) {
                // A non-200 result only stops the refresh indicator; the list stays as it is.
                if (result.code != 200) {
                    XUtil.runOnUiThread(Runnable { mRootView.findViewById<SwipeRefreshLayout>(R.id.viewSwipe)?.isRefreshing = false })
                    return
                }
                XUtil.runOnUiThread(Runnable {
                    if (mRootView.findViewById<SwipeRefreshLayout>(R.id.viewSwipe) != null) {
                        mRootView.findViewById<SwipeRefreshLayout>(R.id.viewSwipe).isRefreshing = false
                    }
                    // A page with at least one row hides the header and then replaces or appends
                    // depending on pageNo.
                    if (result.data != null && result.data!!.records != null && result.data!!.records.size != 0) {
                        adapter!!.setHeaderEnabled(false)
                        // Load-more stays on only while a page returns 10 or more rows: 20 rows
                        // keep it on, 7 turn it off.
                        adapter?.setLoadMoreEnabled(result.data!!.records.size >= 10)

                        if (pageNo == 1) {
                            adapter?.setData(result.data!!.records)
                        } else {
                            adapter?.addAll(result.data!!.records)
                        }
                    } else {
                        // With no rows, load-more stops; page 1 clears the list and shows the
                        // header, while a later page keeps the rows already shown.
                        adapter?.setLoadMoreEnabled(false)
                        if (pageNo == 1) {
                            adapter!!.setHeaderEnabled(true)
                            adapter!!.setData(null)
                        }
                    }
                })
            }
        }, listKey, keyword, pageNo, pageSize)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Back to page 1 so the callback replaces the list instead of appending to it.
     */
    override fun onRefresh() {
        pageNo = 1
        loadData()
    }

}
