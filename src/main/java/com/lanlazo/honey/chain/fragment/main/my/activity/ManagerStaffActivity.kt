/*
 * Lists the store's staff accounts page by page and opens the add/edit screen for a result.
 * initView builds the adapter with load-more off, then loadStaff fetches the page held in pageNum.
 * onLoadMore advances pageNum before fetching, and a failed page steps it back, so the next
 * attempt asks for the same page again. A RESULT_OK from the edit screen resets pageNum to 1
 * before reloading.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.StaffBean
import com.lanlazo.honey.chain.fragment.main.my.w.StaffSelectAdapter
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.StaffApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.ActionBar

/**
 * Staff accounts of the current store (from FragmentMy and SwitchUserLoginActivity). The action
 * bar button adds one (ManagerStaffAddActivity type 0); a row's edit button opens it with type 1
 * and the row under "bean". A saved or deleted account reloads the list from page 1.
 */
class ManagerStaffActivity : BaseActivity(), LoadMoreAdapter.LoadMoreListener {

    /**
     * Created in initView. Every later !! relies on initView having run first.
     */
    private var adapter: StaffSelectAdapter? = null
    private var pageNum = 1
    private val pageSize = 20

    override fun getLayoutId(): Int = R.layout.activity_manager_staff

    override fun initView() {
        val manager = LinearLayoutManager(this)
        adapter = StaffSelectAdapter(this, manager)
        // Load-more starts disabled. loadStaff turns it on only when a page comes back full.
        adapter!!.setLoadMoreEnabled(false)
        adapter!!.setLoadMoreListener(this)
        adapter!!.setListener { staff -> openStaffAdd(1, staff) }
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(adapter!!.scrollListener)
        val actionBar = findViewById<ActionBar>(R.id.action_bar)
        actionBar.setTitleText("子账号管理", true)
        actionBar.setBtnTitle("添加")
        actionBar.setOnTvBtnClickListener { openStaffAdd(0, null) }
        loadStaff()
    }

    private fun openStaffAdd(type: Int, staff: StaffBean?) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        if (staff != null) {
            bundle.putSerializable("bean", staff)
        }
        openActivity(ManagerStaffAddActivity::class.java, bundle, REQUEST_STAFF)
    }

    private fun loadStaff() {
        StaffApi().getStaffList2(object : OnHttpResponseListener<BaseListData<StaffBean>> {
            override fun onSuccess(result: ResponseDataBean<BaseListData<StaffBean>>?) {
                runOnUiThread {
                    val records = result?.data?.records
                    // A page counts as full when it has at least pageSize records. 20 records
                    // enable load-more, while 19 records or a null list turn it off as the end of
                    // the list.
                    adapter!!.setLoadMoreEnabled(records != null && records.size >= pageSize)
                    // Page 1 replaces the adapter's data, a null list included. Later pages are
                    // appended, and a null later page adds nothing.
                    if (pageNum == 1) adapter!!.setData(records) else if (records != null) adapter!!.addAll(records)
                }
            }

            override fun onFailure(result: ResponseDataBean<BaseListData<StaffBean>>?) {
                runOnUiThread {
                    // Undoes the increment from onLoadMore, so a failed page 3 leaves pageNum at
                    // 2. A failure on page 1 leaves it at 1.
                    if (pageNum > 1) pageNum--
                    HttpErrorHandler.handleError(MyApp.getAppContext(), result, toast)
                }
            }
        }, pageNum, pageSize)
    }

    override fun onLoadMore() {
        pageNum++
        loadStaff()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_STAFF && resultCode == Activity.RESULT_OK) {
            pageNum = 1
            loadStaff()
        }
    }

    companion object {
        /**
         * Ties the edit screen's result back to this list in onActivityResult.
         */
        private const val REQUEST_STAFF = 0x2001
    }
}
