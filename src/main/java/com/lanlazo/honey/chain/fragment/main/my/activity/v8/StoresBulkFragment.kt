/*
 * Shows a paged list of DyTgBean rows loaded through getGrouponList and filtered by the keyword
 * stored in the fragment arguments. initView wires the adapter and loads page 1. onLoadMore
 * advances pageIndex before loading, and the "main_hx_refresh" event resets it to 1. pageIndex is
 * shared state: loadList reads it to choose between replacing and appending rows, and a failed
 * later page rolls it back. Row actions from the adapter fetch details and open the edit screen,
 * call stopGroupon2 and mark the row locally, or show the row's reasons in a popup.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import android.os.Bundle
import android.view.Gravity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xuexiang.xutil.XUtil
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.DyTgBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.BaseFragment
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.adapter.StoresBulkAdapter
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.popup.DouyinWithdrawPopup
import com.lanlazo.honey.chain.util.http.DyGrouponApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import java.io.Serializable

open class StoresBulkFragment : BaseFragment(), LoadMoreAdapter.LoadMoreListener,
    StoresBulkAdapter.StoreActionListener {

    companion object Factory {
        /**
         * The keyword is passed to getGrouponList as the status filter ("0" for every status); a
         * null keyword makes getGrouponList throw. It also travels in the argument bundle, which
         * initView reads, so a fragment the system re-creates still has it.
         */
        fun newInstance(keyword: String?): StoresBulkFragment {
            val fragment = StoresBulkFragment()
            fragment.setKeyword(keyword)
            fragment.arguments = Bundle().apply { putString("keyword", keyword) }
            return fragment
        }
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }


    private var keyword: String? = null
    lateinit var adapter: StoresBulkAdapter
    /**
     * One-based page number, incremented before a load-more request and read by loadList when the
     * response arrives.
     */
    var pageIndex = 1
    /**
     * Sent as the page size, and also the threshold for load-more, because a full page of 20 rows
     * means more may follow.
     */
    val pageSize = 20

    override fun getLayoutId(): Int {
        return R.layout.fragment_stores_bulk
    }

    override fun initView() {
        setKeyword(requireArguments().getString("keyword"))
        adapter = StoresBulkAdapter(requireContext(), LinearLayoutManager(requireContext()), false, true)
        // Load-more stays off until a first successful page shows there may be more rows.
        adapter.setLoadMoreEnabled(false)
        adapter.setLoadMoreListener(this)
        adapter.setStoreActionListener(this)
        // The RecyclerView takes its scroll listener and its layout manager from the adapter, so
        // both use the same manager instance.
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(adapter.scrollListener)
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = adapter.layoutManager
        mRootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        loadList()
    }

    /**
     * Only "main_hx_refresh" reloads; the list restarts from page 1 and its rows are replaced.
     */
    override fun onEvent(event: String) {
        if (event == "main_hx_refresh") {
            resetAndLoad()
        }
    }


    protected fun loadList() {
        DyGrouponApi().getGrouponList(object : OnHttpResponseListener<BaseListData<DyTgBean>> {
            override fun onFailure(data: ResponseDataBean<BaseListData<DyTgBean>>?) {
                XUtil.runOnUiThread {
                    // A failed page 1 clears the list, while a failed later page undoes the
                    // increment from onLoadMore. For example, if page 3 fails, pageIndex returns
                    // to 2 and the next load-more asks for page 3 again.
                    if (pageIndex == 1) adapter.setData(null) else pageIndex--
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, toast)
                }
            }

            override fun onSuccess(data: ResponseDataBean<BaseListData<DyTgBean>>) {
                XUtil.runOnUiThread {
                    // A null data object, null records or an empty records list all count as an
                    // empty page.
                    if (data.data != null && data.data.records != null && data.data.records.size != 0) {
                        adapter.setHeaderEnabled(false)
                        if (pageIndex == 1) {
                            adapter.setData(data.data.records)
                        } else {
                            adapter.addAll(data.data.records)
                        }
                        // For example, 20 rows keep load-more on so the next scroll asks for the
                        // following page, while 13 rows turn it off.
                        adapter.setLoadMoreEnabled(data.data.records.size >= pageSize)
                    } else {
                        adapter.setLoadMoreEnabled(false)
                        // An empty later page only stops load-more and keeps the rows already
                        // shown; only an empty first page enables the header and clears the data.
                        if (pageIndex == 1) {
                            adapter.setHeaderEnabled(true)
                            adapter.setData(null)
                        }
                    }
                }
            }
        }, keyword, "", pageIndex, pageSize)

    }

    /**
     * The reset must come before loadList, which reads pageIndex to decide between replacing and
     * appending.
     */
    private fun resetAndLoad() {
        pageIndex = 1
        loadList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Incrementing first makes loadList request the next page and append its rows.
     */
    override fun onLoadMore() {
        pageIndex++
        loadList()
    }

    /**
     * Type 1 opens the editor, 2 stops the item and 3 shows the reasons; any other value does
     * nothing.
     */
    override fun onAction(bean: DyTgBean, type: Int) {
        if (type == 1) {
            openEditGroupon(bean)
        }
        if (type == 2) {
            stopGroupon(bean)
        }
        if (type == 3) {
            // A new popup is built for each tap, and a null reasons value leaves tvContent with
            // its layout text.
            val popup = DouyinWithdrawPopup(requireContext())
            popup.tvTitle.text = "审核不通过"
            val reasons = bean.reasons
            if (reasons != null){
                popup.tvContent.text = reasons
            }
            if (!popup.isShowing)
                popup.showAt(requireActivity().window.decorView, Gravity.CENTER)
        }
    }

    //前往編輯
    private fun openEditGroupon(bean: DyTgBean) {
        // The loading dialog is dismissed in both callbacks.
        loadingDialog.show()
        DyGrouponApi().getGrouponInfo(object : OnHttpResponseListener<DyTgBean> {
            override fun onFailure(data: ResponseDataBean<DyTgBean>?) {
                XUtil.runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, toast)
                }
            }

            override fun onSuccess(data: ResponseDataBean<DyTgBean>) {
                XUtil.runOnUiThread {
                    loadingDialog.dismiss()
                    // Navigation is skipped when the fragment is no longer attached to its
                    // activity.
                    if (!isAdded) return@runOnUiThread
                    val bundle = Bundle()
                    // The editor receives the detail response from getGrouponInfo under "bean",
                    // not the row bean from the list.
                    bundle.putSerializable("bean", data.data as Serializable)
                    openActivityWithBundle(TikTokTGAddActivity::class.java, bundle)
                }
            }
        }, bean.id)
    }

    //停止零售
    private fun stopGroupon(bean: DyTgBean) {
        loadingDialog.show()
        DyGrouponApi().stopGroupon2(object : OnHttpResponseListener<Any> {
            override fun onFailure(data: ResponseDataBean<Any>?) {
                XUtil.runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(MyApp.getAppContext(), data, toast)
                }
            }

            override fun onSuccess(data: ResponseDataBean<Any>) {
                XUtil.runOnUiThread {
                    loadingDialog.dismiss()
                    // The row is updated in place instead of reloading the list: status becomes
                    // "5" locally and notifyDataSetChanged redraws every row.
                    bean.status = "5"
                    adapter.notifyDataSetChanged()
                }
            }
        }, bean.id)
    }

}
