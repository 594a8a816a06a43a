/*
 * Drives a member list screen: a paged, searchable and filterable RecyclerView under a
 * swipe-to-refresh layout. Tapping a member fetches that member's cards, then opens the write-off
 * page directly or through a card picker popup. A scan result is parsed by the server and routed
 * by its jumpType. The open-account button routes by deposit status. page, statusFilter and
 * filterApplied are shared between refresh, load-more and the filter popup, and onRefresh must
 * reset page to 1 before loadVipList so the response replaces the list instead of appending. Every
 * network callback moves to the UI thread, through runOnUiThread, handler.post or
 * XUtil.runOnUiThread, before it touches views or opens activities.
 */
package com.lanlazo.honey.chain.fragment.main.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.scan.MyCaptureActivity
import com.xuexiang.xui.utils.ResUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ActiveCardItemBean
import com.lanlazo.honey.chain.bean.ActiveVipBean
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.DictInfoBean
import com.lanlazo.honey.chain.bean.DyOrderHxBean
import com.lanlazo.honey.chain.bean.MerchantBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.WriteOffAssetBean
import com.lanlazo.honey.chain.callback.ResultCallback
import com.lanlazo.honey.chain.fragment.BaseFragment
import com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffSubmit2Activity
import com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffSubmit3Activity
import com.lanlazo.honey.chain.fragment.main.my.activity.v2.PaymentCodeBinding
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountOpenOneV44
import com.lanlazo.honey.chain.fragment.main.my.activity.v7.OpenAccountActivity
import com.lanlazo.honey.chain.fragment.main.my.activity.v7.OpenAccountSuccessActivity
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.VipCardHeXiaoActivity
import com.lanlazo.honey.chain.fragment.main.vip.adapter.ActiveVipAdapter
import com.lanlazo.honey.chain.loadmore.LoadMoreAdapter
import com.lanlazo.honey.chain.popup.BalanceScreeningPopup
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.popup.HomeWriteVipCardPopup
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.MyDataRequests
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import kotlinx.android.synthetic.main.fragment_vip_list_main_ui.view.*

/**
 * 会员列表
 */
class FragmentVip : BaseFragment(),
    LoadMoreAdapter.LoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener, LoadMoreAdapter.ItemCallback<ActiveVipBean> {

    // Starts at -1 until the first refresh sets it to 1. loadVipList replaces the list only when
    // page is 1 and appends for any other value.
    var page = -1

    // Created in initView; the ?. calls elsewhere silently skip work while it is still null.
    var adapter: ActiveVipAdapter? = null
    // Passed as the merchant argument of every getVipList2 request.
    private var merchantId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_vip_list_main_ui
    }

    // The adapter is built before updatePermissionView because that call may trigger onRefresh,
    // and the list response is handed to the adapter.
    override fun initView() {
        initTabs()
        adapter = ActiveVipAdapter(requireContext(), LinearLayoutManager(requireContext()))
        // Load-more stays off until loadVipList receives a page with at least 10 records.
        adapter!!.setLoadMoreEnabled(false)
        adapter!!.setLoadMoreListener(this)
        adapter!!.setItemListener(this)

        // The same adapter supplies the scroll listener and the layout manager it was constructed
        // with, so the view uses that exact manager.
        mRootView.recyclerView.addOnScrollListener(adapter!!.scrollListener)
        mRootView.recyclerView.layoutManager = adapter!!.layoutManager
        mRootView.recyclerView.adapter = adapter

        mRootView.viewSwipe.setOnRefreshListener(this)
        mRootView.viewSwipe.setColorSchemeColors(resources.getColor(R.color.cpb_progress_color))
        mRootView.viewSwipe.isEnabled = true
        // The spinner is shown at once and cleared by either loadVipList callback.
        mRootView.viewSwipe.isRefreshing = true
        updatePermissionView()

        // Only key-up events are handled, so one press of search or enter triggers one refresh
        // from page 1 with the current search text.
        mRootView.editSearch.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) { //回车键
                    mRootView.viewSwipe.isRefreshing = true
                    onRefresh()
                }
            }
            // Returning false leaves the key unconsumed, so the edit text still handles it as
            // well.
            false
        })

        mRootView.viewPreparation.setOnClickListener(this)
        // Scanning requires a login and a selected chain store.
        mRootView.ivScan.setOnClickListener(View.OnClickListener { _ ->
            if (!checkLogin()) {
                return@OnClickListener
            }
            if (TextUtils.isEmpty(UserManager.getChainStoresId())) {
                ToastUtil.showCenterToast("未选择店铺，请先选择店铺")
            } else {
                // This request code must match the one onActivityResult checks, or the scan result
                // is ignored.
                openActivityWithBundle(MyCaptureActivity::class.java, null, 12291)
            }
        })

        // Without isEditDepositAccount the explain popup is shown and no deposit request is made.
        mRootView.openAccount.setOnClickListener { _ ->
            val permission = UserManager.getPermission()
            if (!permission.isEditDepositAccount) {
                showExplainPopup(getString(R.string.meiyouciquanxian))
                return@setOnClickListener
            }

            checkDepositStatus()
        }
        // Choosing All drops the status filter, highlights this tab, empties the list at once and
        // reloads from page 1.
        mRootView.tv_all.setOnClickListener { v: View? ->
            mRootView.tv_all.setTextColor(requireContext().getColor(R.color.colorMain4))
            mRootView.tvScreening.setTextColor(requireContext().getColor(R.color.textDefault333))
            mRootView.ivScreening.setImageResource(R.drawable.ic_shaixuan_n)
            filterApplied = false
            statusFilter = ""
            adapter?.clear()
            onRefresh()
        }
        //筛选
        mRootView.viewScreening.setOnClickListener { v: View? ->
            mRootView.tv_all.setTextColor(requireContext().getColor(R.color.textDefault333))
            mRootView.tvScreening.setTextColor(requireContext().getColor(R.color.colorMain4))
            mRootView.ivScreening.setImageResource(R.drawable.ic_shaixuan_p)
            // With no status chosen yet, filterApplied is cleared so that dismissing the popup
            // without confirming restores the All highlight through the dismiss listener.
            if (TextUtils.isEmpty(statusFilter)) {
                filterApplied = false
            }
            // The merchant list is fetched every time, and the filter popup is shown only after it
            // arrives.
            loadMerchants()
        }
    }

    // An empty string means no filter. The value is sent as the last argument of getVipList2 and
    // of loadAccountManage.
    var statusFilter = ""
    // Read by the filter popup's dismiss listener to decide whether the header should go back to
    // the All styling.
    private var filterApplied = false

    private var cardPopup: HomeWriteVipCardPopup? = null

    // The popup is built once and reused. Each call sets its select listener again, so a pick uses
    // this call's merchantId, replaces its cards and shows it only if it is not already visible.
    private fun showCardPopup(beans: List<ActiveCardItemBean>, merchantId: String?) {
        if (cardPopup == null) {
            cardPopup = HomeWriteVipCardPopup(requireContext())
        }

        cardPopup!!.setOnItemSelectListener(ResultCallback<ActiveCardItemBean> {
            openWriteOffSubmit(it.customerCardId, merchantId)
            cardPopup!!.dismiss()
        })

        cardPopup!!.setCards(beans)
        if (!cardPopup!!.isShowing) {
            // activity!! throws if the fragment has been detached when a card list arrives.
            cardPopup!!.show2(activity!!.window.decorView as ViewGroup)
        }
    }

    // Fetches write-off details for one card. A success with data opens WriteOffSubmit3Activity
    // with the details as JSON plus merchantId. A success with null data does nothing, and a
    // failure goes to HttpErrorHandler without a refresh.
    private fun openWriteOffSubmit(customerCardId: String, merchantId: String?) {
        vipListClient.getVerification2(object : OnHttpResponseListener<WriteOffAssetBean> {
            override fun onSuccess(result: ResponseDataBean<WriteOffAssetBean>) {
                // activity?. drops the result when the fragment is no longer attached.
                activity?.runOnUiThread {
                    if (result.data != null) {
                        val bundle = Bundle()
                        bundle.putString("bean", Gson().toJson(result.data))
                        bundle.putString("merchantId", merchantId)
                        openActivityWithBundle(WriteOffSubmit3Activity::class.java, bundle)
                    }
                }
            }

            override fun onFailure(error: ResponseDataBean<WriteOffAssetBean>?) {
                activity?.runOnUiThread {
                    HttpErrorHandler.handleError(context, error, toast, false)
                }
            }
        }, customerCardId, merchantId)
    }

    // Routes by the account's reviewStatus. 1 shows a toast, 2 opens code binding with the scanned
    // bean as JSON, 3 opens account opening with only qrCodeNo, and any other value does nothing.
    // data!! throws when a success carries no data.
    private fun checkReviewStatus(bean: WriteOffAssetBean) {
        MerchantHttpApi().loadAccountManage(object : OnHttpResponseListener<PaymentAccountDataBeanV3> {
            override fun onSuccess(result: ResponseDataBean<PaymentAccountDataBeanV3>) {
                handler.post {
                    when (result.data!!.reviewStatus) {
                        1 -> ToastUtil.showCenterToast(getString(R.string.open_a_c_l_z))
                        2 -> {
                            val bundle = Bundle()
                            bundle.putString("bean", Gson().toJson(bean))
                            openActivityWithBundle(PaymentCodeBinding::class.java, bundle)
                        }
                        3 -> {
                            val bundle = Bundle()
                            bundle.putString("qrCodeNo", bean.qrCodeNo)
                            openActivityWithBundle(PaymentAccountOpenOneV44::class.java, bundle)
                        }
                    }
                }
            }

            override fun onFailure(error: ResponseDataBean<PaymentAccountDataBeanV3>?) {
                // The failure path only shows a toast, through FailureToastRunnable, when the
                // error has a non-empty message.
                handler.post(FailureToastRunnable(error))
            }
        }, statusFilter)
    }

    // The raw scan text and the current chain store id go to the server, and the parsed jumpType
    // picks the page. Worked case: jumpType "1" with assetType "5" is not "3", so
    // WriteOffSubmit2Activity opens. A jumpType outside "1", "2" and "4" only closes the loading
    // dialog.
    private fun handleScanResult(result: String?) {
        loadingDialog.show()
        MyDataRequests().parseQrCode2(object : OnHttpResponseListener<WriteOffAssetBean> {
            override fun onSuccess(result: ResponseDataBean<WriteOffAssetBean>) {
                activity?.runOnUiThread {
                    loadingDialog.dismiss()
                    // The dialog is dismissed before data!!, so a null-data success throws with
                    // the dialog already closed.
                    val bean = result.data!!
                    if (bean.jumpType == "1") {
                        if (bean.assetType == "3") { //核销会员卡
                            val bundle = Bundle()
                            bundle.putString("bean", Gson().toJson(bean))
                            openActivityWithBundle(WriteOffSubmit3Activity::class.java, bundle)
                        } else { //核销商品或优惠券
                            val bundle = Bundle()
                            bundle.putString("bean", Gson().toJson(bean))
                            openActivityWithBundle(WriteOffSubmit2Activity::class.java, bundle)
                        }
                    } else if (bean.jumpType == "2") {
                        // Only a user with isCardAdd reaches checkReviewStatus; everyone else gets
                        // the explain popup.
                        if (UserManager.getPermission().isCardAdd) {
                            checkReviewStatus(bean)
                        } else {
                            showExplainPopup("您的身份为员工，不可绑定收款码！如需绑定请联系店长")
                        }
                    }

                    // This is a separate if rather than an else branch, but jumpType can equal
                    // only one of "1", "2" and "4", so at most one route runs.
                    if (bean.jumpType == "4") { //拼团核销码，跳转到新页面去处理
                        if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(bean.grouponContent)) {
                            // grouponPrice fills both the second and third arguments, and three
                            // arguments are empty strings. Without grouponContent nothing opens.
                            val dyOrderHxBean = DyOrderHxBean(
                                bean.grouponContent,
                                bean.grouponPrice,
                                bean.grouponPrice,
                                bean.grouponImgUrl,
                                bean.customerId,
                                "", "",
                                bean.orderId, ""
                            )
                            val bundle = Bundle()
                            bundle.putSerializable("bean", dyOrderHxBean)
                            bundle.putInt("type", 0)
                            // grouponNum is passed as the size extra beside a fixed type of 0.
                            bundle.putInt("size", bean.grouponNum)
                            openActivityWithBundle(VipCardHeXiaoActivity::class.java, bundle)
                        }
                    }
                }
            }

            // Matches FailureToastRunnable but also closes the loading dialog, which would
            // otherwise stay up after a failed parse.
            override fun onFailure(error: ResponseDataBean<WriteOffAssetBean>?) {
                handler.post(object : Runnable {
                    override fun run() {
                        loadingDialog.dismiss()
                        if (error != null && com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(error.msg)) {
                            ToastUtil.showCenterToast(error.msg)
                        }
                    }
                })
            }
        }, result, UserManager.getChainStoresId())
    }

    // The list of cards decides the route. Exactly one card goes straight to openWriteOffSubmit,
    // and any other count goes to showCardPopup with this member's merchantId.
    private fun queryCustomerCard(customerId: String, merchantId: String?) {
        loadingDialog.show()
        vipListClient.getVipCardList2(object : OnHttpResponseListener<List<ActiveCardItemBean>> {
            override fun onSuccess(result: ResponseDataBean<List<ActiveCardItemBean>>) {
                activity?.runOnUiThread(Runnable {
                    loadingDialog.dismiss()
                    val list = result.data
                    // Exactly one card skips the picker and goes straight to write-off. Any other
                    // count, including zero or no data, goes to the picker.
                    if (list != null && list.size == 1) { //只有一张，直接核销
                        openWriteOffSubmit(list[0].customerCardId, merchantId)
                        return@Runnable
                    }
                    // Null data becomes an empty list, so the picker still opens with no cards.
                    showCardPopup(list ?: emptyList(), merchantId)
                })
            }

            override fun onFailure(error: ResponseDataBean<List<ActiveCardItemBean>>?) {
                activity?.runOnUiThread(Runnable {
                    loadingDialog.dismiss()
                    // Also stops the swipe spinner in case a refresh is still showing it.
                    mRootView.viewSwipe?.isRefreshing = false
                    HttpErrorHandler.handleError(
                        requireContext(), error, toast, false
                    )
                })
            }
        }, customerId, "3", merchantId)
    }

    // Built once. The submit text is set only at creation, while the title is replaced on every
    // call.
    private var explainPopup: ConfirmPopup2? = null
    private fun showExplainPopup(explain: String) {
        if (explainPopup == null) {
            explainPopup = ConfirmPopup2(context, R.layout.pop_shareholder_card_explain_ui)

            explainPopup?.setSubmitText("我知道了")
        }
        explainPopup?.setTitle(explain)
        // A null popup or a false isShowing both count as not showing, so an open popup only has
        // its title updated.
        if (explainPopup?.isShowing != true) {
            explainPopup?.show(activity!!.window.decorView, Gravity.CENTER)
        }
    }

    // Routes by depositStatus. 1 opens the open-account form with the whole bean. 2 opens the
    // success page with index 2. 3 opens the same page with index 3 and depositRemark. Other
    // values do nothing.
    private fun checkDepositStatus() {
        MerchantHttpApi().loadDepositInfo(object : OnHttpResponseListener<PaymentAccountDataBeanV3> {
            override fun onSuccess(response: ResponseDataBean<PaymentAccountDataBeanV3>) {
                // Runs through XUtil rather than activity?, so it is not skipped when the fragment
                // lacks an activity.
                com.xuexiang.xutil.XUtil.runOnUiThread(Runnable {
                    val info: PaymentAccountDataBeanV3 = response.data!!
                    when (info.depositStatus) {
                        1 -> {
                            val bundle = Bundle()
                            bundle.putSerializable("bean", info)
                            openActivityWithBundle(
                                OpenAccountActivity::class.java, bundle
                            )
                        }
                        2 -> {
                            val bundle = Bundle()
                            bundle.putInt("index", 2)
                            openActivityWithBundle(
                                OpenAccountSuccessActivity::class.java, bundle
                            )
                        }
                        3 -> {
                            val bundle = Bundle()
                            bundle.putInt("index", 3)
                            bundle.putString("value", info.depositRemark)
                            openActivityWithBundle(
                                OpenAccountSuccessActivity::class.java, bundle
                            )
                        }
                    }
                })
            }

            // Failures are ignored, so the user sees no message when the deposit lookup fails.
            override fun onFailure(bean: ResponseDataBean<PaymentAccountDataBeanV3>?) {}
        })
    }

    // One helper instance is shared by the list, card and verification requests.
    private val vipListClient = ActiveHttpHelper()

    // Requests page number page with a page size of 10. Worked case: 23 members give 10, 10, then
    // 3 records. Load-more stays enabled after each full page and turns off after the third page,
    // because 3 is below 10.
    private fun loadVipList() {
        vipListClient.getVipList2(object : OnHttpResponseListener<BaseListData<ActiveVipBean>> {
            override fun onFailure(response: ResponseDataBean<BaseListData<ActiveVipBean>>?) {
                activity?.runOnUiThread {
                    mRootView.viewSwipe?.isRefreshing = false
                    HttpErrorHandler.handleError(
                        requireContext(), response, toast, false
                    )
                    // A failure clears the whole list, including rows loaded by earlier pages.
                    adapter?.setData(null)
                }
            }

            override fun onSuccess(response: ResponseDataBean<BaseListData<ActiveVipBean>>) {
                activity?.runOnUiThread(Runnable {
                    mRootView.viewSwipe?.isRefreshing = false
                    val data = response.data
                    // Null data or records only disables load-more; the current rows and count
                    // stay as they were.
                    if (data == null || data.records == null) {
                        adapter?.setLoadMoreEnabled(false)
                    } else {
                        adapter?.setLoadMoreEnabled(data.records.size >= 10)
                        // A total of zero or less leaves the count label blank instead of showing
                        // 0.
                        mRootView.tvNumber.text = if (data.total > 0) data.total.toString() else ""

                        if (page == 1) {
                            adapter?.setData(data.records)
                        } else {
                            adapter?.addAll(data.records)
                        }
                    }
                })
            }
        }, merchantId, mRootView.editSearch.text.toString(), page, 10, statusFilter)
    }

    // page is incremented before the request and not rolled back if it fails, so the next
    // load-more asks for the following page.
    override fun onLoadMore() {
        page++
        loadVipList()
    }

    // The item callback for a tapped row, which starts the card lookup with that row's customer
    // and merchant.
    override fun accept(param: ActiveVipBean) {
        val customerId = param.customerId
        val merchantId = param.merchantId
        queryCustomerCard(customerId, merchantId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // result_type defaults to 2 when absent, and only type 1 is handled.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 12291) {
                // data!! throws if the activity returned RESULT_OK without an intent.
                val type = data!!.getIntExtra("result_type", 2)
                if (type == 1) { //扫码跳转链接
                    Logger.logInfo(data.getStringExtra("result_string") + ">>>scan")
                    // result_string!! throws if type 1 arrives without the string.
                    val result = data.getStringExtra("result_string")!!
                    handleScanResult(result)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The event strings are compared independently, so each matching branch runs.
    // refresh_login_init repeats onRefresh's steps directly. refresh_user_permission may itself
    // refresh through updatePermissionView.
    override fun onEvent(event: String) {
        if (event == "main_hx_refresh") {
            onRefresh()
        }
        if (event == "refresh_login_init") {
            page = 1
            loadVipList()
        }
        if (event == "refresh_login_out") {
            // Logging out empties the list and the count but does not change page or statusFilter.
            adapter?.setData(null)
            mRootView.tvNumber.text = ""
        }
        if (event == "refresh_user_permission") {
            updatePermissionView()
        }
    }
    // Resetting page to 1 makes the response replace the rows instead of appending them.
    override fun onRefresh() {
        page = 1
        loadVipList()
    }

    // Re-evaluated on each resume so the filter bar follows the current login and chain state.
    override fun onResume() {
        super.onResume()
        updateScreeningView()
    }

    // Without isDepositAccount, the open-account layout shows and the swipe list is hidden. With
    // it but without isMember, the no-permission message replaces the content. Only when both are
    // granted is the list shown and reloaded.
    private fun updatePermissionView() {
        val permission = UserManager.getPermission()
        if (!permission.isDepositAccount) {
            mRootView.findViewById<View>(R.id.layout_no_permission).visibility = View.GONE
            mRootView.findViewById<LinearLayout>(R.id.viewContent).visibility = View.VISIBLE
            mRootView.findViewById<View>(R.id.layout_open_account).visibility = View.VISIBLE
            mRootView.findViewById<SwipeRefreshLayout>(R.id.viewSwipe).visibility = View.GONE
        } else {
            val permission = UserManager.getPermission()
            if (!permission.isMember) {
                mRootView.findViewById<View>(R.id.layout_no_permission).visibility = View.VISIBLE
                mRootView.findViewById<TextView>(R.id.textPermission).text = "您没有查看会员的权限"
                mRootView.findViewById<LinearLayout>(R.id.viewContent).visibility = View.GONE
            } else {
                mRootView.findViewById<View>(R.id.layout_no_permission).visibility = View.GONE
                mRootView.findViewById<LinearLayout>(R.id.viewContent).visibility = View.VISIBLE
                mRootView.findViewById<View>(R.id.layout_open_account).visibility = View.GONE
                mRootView.findViewById<SwipeRefreshLayout>(R.id.viewSwipe).visibility = View.VISIBLE
                onRefresh()
            }
        }

        // Rebinds the visible rows after the visibility changes.
        adapter?.notifyDataSetChanged()
    }
    private fun updateScreeningView() {
        // Chain accounts get the All/filter bar; all others get a divider line in its place.
        if (UserManager.isLoggedIn() && UserManager.getUser().isChain) {
            mRootView.findViewById<View>(R.id.viewAllScreening).visibility = View.VISIBLE
            mRootView.findViewById<View>(R.id.viewLine).visibility = View.GONE
        } else {
            mRootView.findViewById<View>(R.id.viewAllScreening).visibility = View.GONE
            mRootView.findViewById<View>(R.id.viewLine).visibility = View.VISIBLE
        }
    }
    // Created once, so its onConfirm override and dismiss listener keep working on this fragment's
    // state for the fragment's lifetime.
    private var screenPopup: BalanceScreeningPopup? = null
    private fun showScreenPopup(merchantList: List<MerchantBean>) {
        if (screenPopup == null) {
            screenPopup = object : BalanceScreeningPopup(requireContext()) {
                // Confirming stores the chosen status, marks it applied, and empties and reloads
                // the list. An empty status means All, so the header reverts and filterApplied is
                // cleared again.
                override fun onConfirm(type: String) {
                    statusFilter = type
                    filterApplied = true
                    adapter?.clear()
                    onRefresh()
                    if (type == "") {
                        this@FragmentVip.mRootView.tv_all.setTextColor(requireContext().getColor(R.color.colorMain4))
                        this@FragmentVip.mRootView.tvScreening.setTextColor(requireContext().getColor(R.color.textDefault333))
                        this@FragmentVip.mRootView.ivScreening.setImageResource(R.drawable.ic_shaixuan_n)
                        filterApplied = false
                    }
                }
            }
            // Dismissing with no filter in force restores the All highlight that the filter tab
            // changed when it was tapped.
            screenPopup!!.setOnDismissListener {
                if (!filterApplied) {
                    mRootView.tv_all.setTextColor(requireContext().getColor(R.color.colorMain4))
                    mRootView.tvScreening.setTextColor(requireContext().getColor(R.color.textDefault333))
                    mRootView.ivScreening.setImageResource(R.drawable.ic_shaixuan_n)
                }
            }
        }
        // Fresh merchants are loaded into the existing popup before it is shown.
        screenPopup!!.loadMerchants(merchantList)
        // The popup is shown only if it is not already open, anchored at viewScreening with zero
        // offsets.
        if (screenPopup!!.isShowing != true && screenPopup != null) {
            screenPopup!!.showAtOffset(
                mRootView.viewScreening,
                requireActivity().window.decorView as ViewGroup,
                0,
                0
            )
        }
    }

    private fun loadMerchants() {
        loadingDialog.show()
        // The loading dialog is hidden on both success and failure. response.data!! throws if a
        // successful response has no data.
        MerchantHttpApi().loadMerchantList(object : OnHttpResponseListener<List<MerchantBean>> {
            override fun onFailure(error: ResponseDataBean<List<MerchantBean>>?) {
                com.xuexiang.xutil.XUtil.runOnUiThread(Runnable { loadingDialog.dismiss() })
            }

            override fun onSuccess(response: ResponseDataBean<List<MerchantBean>>?) {
                com.xuexiang.xutil.XUtil.runOnUiThread(Runnable {
                    loadingDialog.dismiss()
                    // A null response only closes the dialog, and no popup appears.
                    response?.let {
                        showScreenPopup(response.data!!)
                    }

                })
            }
        })
    }

    private var tabs: MutableList<DictInfoBean>? = null
    // Labels and status values are paired by index, with the index as a string as the third field.
    // values must have at least as many entries as labels, or values[i] throws.
    private fun initTabs() {
        var labels = MyApp.getAppContext().resources.getStringArray(
            R.array.active_vip_tab
        )
        var values = MyApp.getAppContext().resources.getStringArray(
            R.array.active_vip_tab_status
        )
        tabs = ArrayList()
        for (i in labels.indices) {
            if (tabs != null) {
                tabs!!.add(DictInfoBean(values[i], labels[i], "" + i))
            }
        }
    }

}
