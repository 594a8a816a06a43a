/*
 * Drives one Android screen for editing a card asset's recharge activities: it loads the saved
 * activities from the server, draws them into up to five fixed input blocks, lets the user attach
 * gift tickets chosen from a popup, delete blocks and submit the result. Data goes in through
 * readIntentArgs, then loadActivities fills activitys, and restoreActivityViews copies that list
 * into the views. From then on the views are the working state: ticket choices are written as rows
 * by refreshTicketViews, and submitActivities and collectActiveData read them back. The shared
 * fields activeCount, activeIndex and selectedNumber are set by click handlers just before the
 * popups they steer are shown, so they must be set first. Deleting a block goes through the list:
 * views are snapshotted into activitys, one entry is removed, and every block is cleared and then
 * redrawn.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity

import android.app.Activity
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.CardActiveBean
import com.lanlazo.honey.chain.bean.CardTicketBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.popup.CardTicketListPopup
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.ScrollUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.CardRequest
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.requestBody.RequestBean
import com.lanlazo.honey.chain.util.widget.ClearEditText

/**
 * Screen for editing up to five recharge activities of one asset. Block 1 is always shown, and
 * blocks 2 to 5 appear in order as activeCount grows. Each block N uses the views ending in _N:
 * etRecharge_N, etGive_N, cbBundled_N, viewTicketData_N and viewTicketList_N. The ticket rows
 * inside viewTicketList_N hold the working state. Each row's tag is the ticket's assetId and its
 * textCount text is the count, and both submit and delete read these back from the
 * rows.
 */
class RechargeActiveActivity : BaseActivity() {
    /**
     * One request object serves all three server calls of this screen: the ticket list, the saved
     * activities and the final submit.
     */
    private val httpClient = CardRequest()
    /**
     * Stays null until loadTickets succeeds; showTicketPopup treats null as "not loaded yet" and
     * fetches first. Once it is set, nothing in this class clears it, so later opens of the popup
     * reuse the same list.
     */
    var ticketList: ArrayList<CardTicketBean>? = null
    /**
     * Created lazily on the first open and shared by all five blocks. Its selectedTickets is what
     * refreshTicketViews copies into the block named by activeIndex, so one popup serves whichever
     * block opened it last.
     */
    var ticketPopup: CardTicketListPopup? = null
    /**
     * Built once on first use; its confirm listener reads selectedNumber when it fires, so the
     * block it deletes is the one whose delete button was tapped last.
     */
    private var deletePopup : ConfirmPopup2?= null
    /**
     * Entry i describes block i+1. It is replaced wholesale by loadActivities, rebuilt from the
     * views by collectActiveData and read by restoreActivityViews, so between those calls it can
     * lag behind what the user has typed.
     */
    var activitys = ArrayList<CardActiveBean>()
    /**
     * Number of visible blocks, counted from block 1. The add button raises it by one up to 5, and
     * restoreActivityViews sets it to activitys.size or 1 when the list is empty. submitActivities
     * and collectActiveData both use it to decide how many blocks to read.
     */
    var activeCount = 1
    var cardAssetId:String?=null
    var merchantId:String?=null
    /**
     * Block number (1..5) whose ticket button opened the popup. It starts at 0, which matches no
     * block, so refreshTicketViews changes nothing until a ticket button has been tapped.
     */
    private var activeIndex = 0
    /**
     * Chinese numeral of the block pending deletion. It is inserted into the delete popup's title
     * and compared in onConfirm to pick the list entry to remove; only the values set by the four
     * delete buttons match a branch there, so the initial "一" deletes nothing.
     */
    var selectedNumber = "一"

    override fun getLayoutId(): Int = R.layout.activity_recharge_active

    /**
     * Wires every button first and calls readIntentArgs last. That call may finish the screen or
     * start the first network load, and in either case the listeners are already in place.
     */
    override fun initView() {
        // Each tap reveals the next hidden block in order and raises activeCount. For example,
        // with activeCount 2 it shows viewActive_3, sets the count to 3 and scrolls to the new
        // block. At 5 it only shows a toast saying at most five recharge activities can be set.
        findViewById<TextView>(R.id.tvAddActive).setOnClickListener {
            when(activeCount){
                1->{
                    findViewById<LinearLayout>(R.id.viewActive_2).visibility = View.VISIBLE
                    activeCount++

                    ScrollUtil.scrollToView(findViewById<NestedScrollView>(R.id.scrollView), findViewById<LinearLayout>(R.id.viewActive_2))
                }
                2->{
                    findViewById<LinearLayout>(R.id.viewActive_3).visibility = View.VISIBLE
                    activeCount++

                    ScrollUtil.scrollToView(findViewById<NestedScrollView>(R.id.scrollView), findViewById<LinearLayout>(R.id.viewActive_3))
                }
                3->{
                    findViewById<LinearLayout>(R.id.viewActive_4).visibility = View.VISIBLE
                    activeCount++

                    ScrollUtil.scrollToView(findViewById<NestedScrollView>(R.id.scrollView), findViewById<LinearLayout>(R.id.viewActive_4))
                }
                4->{
                    findViewById<LinearLayout>(R.id.viewActive_5).visibility = View.VISIBLE
                    activeCount++

                    ScrollUtil.scrollToView(findViewById<NestedScrollView>(R.id.scrollView), findViewById<LinearLayout>(R.id.viewActive_5))
                }
                5->{
                    ToastUtil.showCenterToast("最多可设置五个充值活动")
                }
            }
        }
        // Delete buttons exist for blocks 2 to 5 only, so block 1 cannot be removed from this
        // screen. Each handler stores its numeral before showDeletePopup, because the popup reads
        // it for both its title and the entry it removes.
        findViewById<TextView>(R.id.tvDelete_2).setOnClickListener { it->
            selectedNumber = "二"
            showDeletePopup(it)
        }
        findViewById<TextView>(R.id.tvDelete_3).setOnClickListener { it->
            selectedNumber = "三"
            showDeletePopup(it)
        }
        findViewById<TextView>(R.id.tvDelete_4).setOnClickListener { it->
            selectedNumber = "四"
            showDeletePopup(it)
        }
        findViewById<TextView>(R.id.tvDelete_5).setOnClickListener { it->
            selectedNumber = "五"
            showDeletePopup(it)
        }
        // Each ticket button records its block number before opening the popup. When the popup
        // later reports a selection, refreshTicketViews uses activeIndex to decide which block's
        // ticket rows to rewrite.
        findViewById<TextView>(R.id.tvTicket_1).setOnClickListener {
            setActiveIndex(1)
            showTicketPopup()
        }
        findViewById<TextView>(R.id.tvTicket_2).setOnClickListener {
            setActiveIndex(2)
            showTicketPopup()
        }
        findViewById<TextView>(R.id.tvTicket_3).setOnClickListener {
            setActiveIndex(3)
            showTicketPopup()
        }
        findViewById<TextView>(R.id.tvTicket_4).setOnClickListener {
            setActiveIndex(4)
            showTicketPopup()
        }
        findViewById<TextView>(R.id.tvTicket_5).setOnClickListener {
            setActiveIndex(5)
            showTicketPopup()
        }
        // All validation and request building happen in submitActivities; nothing is sent if any
        // visible block fails a check.
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
            submitActivities()
        }
        // Runs after the listeners are set; without an assetId extra the screen finishes here.
        readIntentArgs()
    }

    /**
     * No range check is made; any value outside 1..5 makes the next refreshTicketViews call a
     * no-op.
     */
    fun setActiveIndex(index:Int){
        activeIndex = index
    }

    /**
     * Redraws the blocks from activitys: it sets activeCount, shows blocks 2 to 5 as needed and
     * fills their amounts and ticket rows. It never hides a block or clears a field, so blocks
     * beyond the new count keep whatever they showed. The delete path calls clearInputs first for
     * that reason. With an empty list it only resets activeCount to 1 and leaves the views
     * untouched.
     */
    private fun restoreActivityViews(){
        activeCount = 1
        if (!activitys.isNullOrEmpty()){
            Logger.logDebug("activitys : $activitys")
            // The count comes straight from the list size. For example, three saved activities
            // give activeCount 3: blocks 2 and 3 are made visible and filled, and blocks 4 and 5
            // are not touched.
            activeCount = activitys.size
            if (activeCount>0){
                findViewById<ClearEditText>(R.id.etRecharge_1).setText(activitys[0].rechargeMoney)
                findViewById<ClearEditText>(R.id.etGive_1).setText(activitys[0].giveMoney)
                // The box is ticked when isGiveTicket is non-empty and not "2". So "1" ticks it
                // and the rows are rebuilt, while "2" or an empty value leaves it unticked and
                // skips the ticket rows entirely.
                findViewById<CheckBox>(R.id.cbBundled_1).isChecked = !TextUtils.isEmpty(activitys[0].isGiveTicket) && activitys[0].isGiveTicket != "2"
                if (findViewById<CheckBox>(R.id.cbBundled_1).isChecked){
                    // Clearing first keeps rows from piling up when the same block is restored
                    // more than once, for example after each delete.
                    findViewById<LinearLayout>(R.id.viewTicketList_1).removeAllViews()
                    val selectedTickets = activitys[0].ticketPackages
                    for (i in selectedTickets.indices) {
                        // 创建一个新的视图用于显示选中的卡券
                        val ticketView: View =
                            LayoutInflater.from(this).inflate(R.layout.shareholder_card_publish_ticket_item_ui, null)

                        // 设置卡券名称和次数
                        val tvTicketName = ticketView.findViewById<TextView>(R.id.textName)
                        tvTicketName.text = selectedTickets[i].assetName
                        val tvTickDeNumber = ticketView.findViewById<TextView>(R.id.textCount)
                        // Rows restored from saved data show giveCount, while rows chosen in the
                        // popup show useCount. submitActivities sends whatever text the row
                        // currently holds.
                        tvTickDeNumber.text = selectedTickets[i].giveCount.toString()

                        // 设置ticketId为该视图的标签
                        ticketView.tag = selectedTickets[i].assetId

                        // 将视图添加到父布局
                        findViewById<LinearLayout>(R.id.viewTicketList_1).addView(ticketView)
                    }

                    // Rows are counted after they are built. An activity flagged for tickets but
                    // with no packages ends up unticked with the ticket area hidden. Otherwise the
                    // area is shown and the box ticked.
                    if (findViewById<LinearLayout>(R.id.viewTicketList_1).childCount==0){
                        findViewById<LinearLayout>(R.id.viewTicketData_1).visibility = View.GONE
                        findViewById<CheckBox>(R.id.cbBundled_1).isChecked = false
                    }else{
                        findViewById<CheckBox>(R.id.cbBundled_1).isChecked = true
                        findViewById<LinearLayout>(R.id.viewTicketData_1).visibility = View.VISIBLE

                    }
                }
            }

            // Block 2 repeats the block 1 steps using activitys[1], and also makes viewActive_2
            // visible, since blocks 2 to 5 start hidden.
            if (activeCount>1){
                findViewById<LinearLayout>(R.id.viewActive_2).visibility = View.VISIBLE
                findViewById<ClearEditText>(R.id.etRecharge_2).setText(activitys[1].rechargeMoney)
                findViewById<ClearEditText>(R.id.etGive_2).setText(activitys[1].giveMoney)
                findViewById<CheckBox>(R.id.cbBundled_2).isChecked = !TextUtils.isEmpty(activitys[1].isGiveTicket) && activitys[1].isGiveTicket != "2"

                if (findViewById<CheckBox>(R.id.cbBundled_2).isChecked){
                    findViewById<LinearLayout>(R.id.viewTicketList_2).removeAllViews()
                    val selectedTickets = activitys[1].ticketPackages
                    for (i in selectedTickets.indices) {
                        // 创建一个新的视图用于显示选中的卡券
                        val ticketView: View =
                            LayoutInflater.from(this).inflate(R.layout.shareholder_card_publish_ticket_item_ui, null)

                        // 设置卡券名称和次数
                        val tvTicketName = ticketView.findViewById<TextView>(R.id.textName)
                        tvTicketName.text = selectedTickets[i].assetName
                        val tvTickDeNumber = ticketView.findViewById<TextView>(R.id.textCount)
                        tvTickDeNumber.text = selectedTickets[i].giveCount.toString()

                        // 设置ticketId为该视图的标签
                        ticketView.tag = selectedTickets[i].assetId

                        // 将视图添加到父布局
                        findViewById<LinearLayout>(R.id.viewTicketList_2).addView(ticketView)
                    }

                    if (findViewById<LinearLayout>(R.id.viewTicketList_2).childCount==0){
                        findViewById<LinearLayout>(R.id.viewTicketData_2).visibility = View.GONE
                        findViewById<CheckBox>(R.id.cbBundled_2).isChecked = false
                    }else{
                        findViewById<CheckBox>(R.id.cbBundled_2).isChecked = true
                        findViewById<LinearLayout>(R.id.viewTicketData_2).visibility = View.VISIBLE

                    }
                }
            }
            // Same steps for the third entry in the _3 views.
            if (activeCount>2){
                findViewById<LinearLayout>(R.id.viewActive_3).visibility = View.VISIBLE
                findViewById<ClearEditText>(R.id.etRecharge_3).setText(activitys[2].rechargeMoney)
                findViewById<ClearEditText>(R.id.etGive_3).setText(activitys[2].giveMoney)
                findViewById<CheckBox>(R.id.cbBundled_3).isChecked = !TextUtils.isEmpty(activitys[2].isGiveTicket) && activitys[2].isGiveTicket != "2"
                if (findViewById<CheckBox>(R.id.cbBundled_3).isChecked){
                    findViewById<LinearLayout>(R.id.viewTicketList_3).removeAllViews()
                    val selectedTickets = activitys[2].ticketPackages
                    for (i in selectedTickets.indices) {
                        // 创建一个新的视图用于显示选中的卡券
                        val ticketView: View =
                            LayoutInflater.from(this).inflate(R.layout.shareholder_card_publish_ticket_item_ui, null)

                        // 设置卡券名称和次数
                        val tvTicketName = ticketView.findViewById<TextView>(R.id.textName)
                        tvTicketName.text = selectedTickets[i].assetName
                        val tvTickDeNumber = ticketView.findViewById<TextView>(R.id.textCount)
                        tvTickDeNumber.text = selectedTickets[i].giveCount.toString()

                        // 设置ticketId为该视图的标签
                        ticketView.tag = selectedTickets[i].assetId

                        // 将视图添加到父布局
                        findViewById<LinearLayout>(R.id.viewTicketList_3).addView(ticketView)
                    }

                    if (findViewById<LinearLayout>(R.id.viewTicketList_3).childCount==0){
                        findViewById<LinearLayout>(R.id.viewTicketData_3).visibility = View.GONE
                        findViewById<CheckBox>(R.id.cbBundled_3).isChecked = false
                    }else{
                        findViewById<CheckBox>(R.id.cbBundled_3).isChecked = true
                        findViewById<LinearLayout>(R.id.viewTicketData_3).visibility = View.VISIBLE

                    }
                }
            }

            // Same steps for the fourth entry in the _4 views.
            if (activeCount>3){
                findViewById<LinearLayout>(R.id.viewActive_4).visibility = View.VISIBLE
                findViewById<ClearEditText>(R.id.etRecharge_4).setText(activitys[3].rechargeMoney)
                findViewById<ClearEditText>(R.id.etGive_4).setText(activitys[3].giveMoney)
                findViewById<CheckBox>(R.id.cbBundled_4).isChecked = !TextUtils.isEmpty(activitys[3].isGiveTicket) && activitys[3].isGiveTicket != "2"
                if (findViewById<CheckBox>(R.id.cbBundled_4).isChecked){
                    findViewById<LinearLayout>(R.id.viewTicketList_4).removeAllViews()
                    val selectedTickets = activitys[3].ticketPackages
                    for (i in selectedTickets.indices) {
                        // 创建一个新的视图用于显示选中的卡券
                        val ticketView: View =
                            LayoutInflater.from(this).inflate(R.layout.shareholder_card_publish_ticket_item_ui, null)

                        // 设置卡券名称和次数
                        val tvTicketName = ticketView.findViewById<TextView>(R.id.textName)
                        tvTicketName.text = selectedTickets[i].assetName
                        val tvTickDeNumber = ticketView.findViewById<TextView>(R.id.textCount)
                        tvTickDeNumber.text = selectedTickets[i].giveCount.toString()

                        // 设置ticketId为该视图的标签
                        ticketView.tag = selectedTickets[i].assetId

                        // 将视图添加到父布局
                        findViewById<LinearLayout>(R.id.viewTicketList_4).addView(ticketView)
                    }

                    if (findViewById<LinearLayout>(R.id.viewTicketList_4).childCount==0){
                        findViewById<LinearLayout>(R.id.viewTicketData_4).visibility = View.GONE
                        findViewById<CheckBox>(R.id.cbBundled_4).isChecked = false
                    }else{
                        findViewById<CheckBox>(R.id.cbBundled_4).isChecked = true
                        findViewById<LinearLayout>(R.id.viewTicketData_4).visibility = View.VISIBLE

                    }
                }
            }

            // The fifth entry is the last one drawn; list entries past index 4 raise activeCount
            // but have no block to appear in.
            if (activeCount>4) {
                findViewById<LinearLayout>(R.id.viewActive_5).visibility = View.VISIBLE
                findViewById<ClearEditText>(R.id.etRecharge_5).setText(activitys[4].rechargeMoney)
                findViewById<ClearEditText>(R.id.etGive_5).setText(activitys[4].giveMoney)
                findViewById<CheckBox>(R.id.cbBundled_5).isChecked = !TextUtils.isEmpty(activitys[4].isGiveTicket) && activitys[4].isGiveTicket != "2"
                if (findViewById<CheckBox>(R.id.cbBundled_5).isChecked) {
                    findViewById<LinearLayout>(R.id.viewTicketList_5).removeAllViews()
                    val selectedTickets = activitys[4].ticketPackages
                    for (i in selectedTickets.indices) {
                        // 创建一个新的视图用于显示选中的卡券
                        val ticketView: View =
                            LayoutInflater.from(this).inflate(R.layout.shareholder_card_publish_ticket_item_ui, null)

                        // 设置卡券名称和次数
                        val tvTicketName = ticketView.findViewById<TextView>(R.id.textName)
                        tvTicketName.text = selectedTickets[i].assetName
                        val tvTickDeNumber = ticketView.findViewById<TextView>(R.id.textCount)
                        tvTickDeNumber.text = selectedTickets[i].giveCount.toString()

                        // 设置ticketId为该视图的标签
                        ticketView.tag = selectedTickets[i].assetId

                        // 将视图添加到父布局
                        findViewById<LinearLayout>(R.id.viewTicketList_5).addView(ticketView)
                    }

                    if (findViewById<LinearLayout>(R.id.viewTicketList_5).childCount == 0) {
                        findViewById<LinearLayout>(R.id.viewTicketData_5).visibility = View.GONE
                        findViewById<CheckBox>(R.id.cbBundled_5).isChecked = false
                    } else {
                        findViewById<CheckBox>(R.id.cbBundled_5).isChecked = true
                        findViewById<LinearLayout>(R.id.viewTicketData_5).visibility = View.VISIBLE

                    }
                }
            }
        }
    }

    /**
     * Fetches the ticket list with a loading dialog up and then reopens the popup itself. Calling
     * showTicketPopup on success completes the tap that triggered this load, because ticketList is
     * no longer null.
     */
    private fun loadTickets() {
        getLoadingDialog()?.show()
        httpClient.getCardTicketList2(object : OnHttpResponseListener<BaseListData<CardTicketBean>> {
            override fun onSuccess(response: ResponseDataBean<BaseListData<CardTicketBean>>?) {
                // Dialog and view work is posted to the UI thread before it runs.
                runOnUiThread {
                    getLoadingDialog()?.dismiss()
                    // When data is null nothing is stored and no popup appears; ticketList stays
                    // null, so the next ticket tap tries the request again.
                    if (response?.data != null) {
                        ticketList = response.data.records as ArrayList<CardTicketBean>
                        showTicketPopup()
                    }
                }
            }

            // On failure ticketList stays null and the popup is not shown; the error is passed to
            // the shared handler with this screen's toast.
            override fun onFailure(response: ResponseDataBean<BaseListData<CardTicketBean>>?) {
                runOnUiThread {
                    getLoadingDialog()?.dismiss()
                    HttpErrorHandler.handleError(this@RechargeActiveActivity, response, getToast())
                }
            }
        },1,10000)
    }

    /**
     * Loads the saved activities of cardAssetId and redraws the blocks. The existing entries are
     * replaced, not merged.
     */
    private fun loadActivities() {
        // The dialog is dismissed in both callbacks, so every outcome of the request closes it.
        getLoadingDialog()?.show()
        httpClient.getActive2(object : OnHttpResponseListener<List<CardActiveBean>> {
            override fun onSuccess(response: ResponseDataBean<List<CardActiveBean>>?) {
                runOnUiThread {
                    getLoadingDialog()?.dismiss()
                    // Only a null response is skipped. Otherwise the list is cleared and refilled
                    // from response.data before the views are redrawn, so the blocks reflect the
                    // server list and not earlier edits.
                    if (response != null) {
                        activitys.clear()
                        activitys.addAll(response.data)
                        restoreActivityViews()
                    }
                }
            }

            // On failure activitys and the views keep their current contents.
            override fun onFailure(response: ResponseDataBean<List<CardActiveBean>>?) {
                runOnUiThread {
                    getLoadingDialog()?.dismiss()
                    HttpErrorHandler.handleError(this@RechargeActiveActivity, response, getToast())
                }
            }
        },cardAssetId)
    }

    /**
     * The screen needs the "assetId" extra. Without extras or without that key it finishes at once
     * and loads nothing. merchantId is read without a key check and is later passed unchanged to
     * postActive.
     */
    private fun readIntentArgs() {
        val extras = intent?.extras
        if (extras != null && extras.containsKey("assetId")) {
            cardAssetId = extras.getString("assetId")
            merchantId = extras.getString("merchantId")
            // Loading starts only after cardAssetId is set, because loadActivities sends that id
            // with the request.
            loadActivities()
        } else {
            finish()
        }
    }

    /**
     * Builds one request item per visible block, from block 1 up to activeCount, reading each
     * block straight from its views. The first block with an empty amount, or with a ticked box
     * but no rows, shows a toast naming that block and returns with nothing sent. For example,
     * with two blocks and block 2's gift amount empty, the block 2 toast is shown even though
     * block 1 was valid. Only when every block passes are all items posted together with
     * cardAssetId and merchantId.
     */
    private fun submitActivities() {
        val items = ArrayList<RequestBean>()
        for (i in 1..activeCount) {
            if (i==1){
                // Both the one-time recharge amount and the gift amount are required; each empty
                // field has its own toast.
                if (findViewById<ClearEditText>(R.id.etRecharge_1).text.toString().isEmpty()){
                    ToastUtil.showCenterToast("活动一 一次性充值金额不能为空")
                    return
                }
                if (findViewById<ClearEditText>(R.id.etGive_1).text.toString().isEmpty()){
                    ToastUtil.showCenterToast("活动一 赠送金额不能为空")
                    return
                }

                val item = RequestBean().apply {
                    // Both amounts are sent as Int, parsed directly from the field text.
                    setRechargeMoney(findViewById<ClearEditText>(R.id.etRecharge_1).text.toString().toInt())
                    if (findViewById<ClearEditText>(R.id.etGive_1).text.toString().isNotEmpty()){
                        setGiveMoney(findViewById<ClearEditText>(R.id.etGive_1).text.toString().toInt())
                    }
                }

                // A ticked box with no ticket rows is rejected before any ticket data is read.
                if (findViewById<CheckBox>(R.id.cbBundled_1).isChecked){
                    if (findViewById<LinearLayout>(R.id.viewTicketList_1).childCount==0){
                        ToastUtil.showCenterToast("活动一 未选择赠送优惠券")
                        return
                    }
                }

                // Each row gives one entry: the ticket id from its tag and the count as the row's
                // text. isGiveTicket is set to "1" only when rows exist, so an unticked block
                // leaves both the flag and the packages unset on its item.
                if (findViewById<CheckBox>(R.id.cbBundled_1).isChecked) {
                    val selectedTickets = ArrayList<RequestBean>()
                    for (j in 0 until findViewById<LinearLayout>(R.id.viewTicketList_1).childCount) {
                        val child = findViewById<LinearLayout>(R.id.viewTicketList_1).getChildAt(j)
                        val tvTicketDegreeNumber = child.findViewById<TextView>(R.id.textCount)
                        val curCard = RequestBean().apply {
                            setAssetId(child.tag.toString())
                            setGiveCount(tvTicketDegreeNumber.text.toString())
                        }
                        selectedTickets.add(curCard)
                    }
                    // 根据是否有选中的卡券设置是否绑定优惠券
                    if (selectedTickets.size > 0) {
                        item.setIsGiveTicket("1")
                        item.setTicketPackages(selectedTickets)
                    }
                }

                // Items are added in block order, so the request list keeps the on-screen order of
                // the activities.
                items.add(item)
            }
            // Block 2 runs the same checks and building with the _2 views and block-two toasts.
            if (i==2){
                if (findViewById<ClearEditText>(R.id.etRecharge_2).text.toString().isEmpty()){
                    ToastUtil.showCenterToast("活动二 一次性充值金额不能为空")
                    return
                }
                if (findViewById<ClearEditText>(R.id.etGive_2).text.toString().isEmpty()){
                    ToastUtil.showCenterToast("活动二 赠送金额不能为空")
                    return
                }

                val item = RequestBean().apply {
                    setRechargeMoney(findViewById<ClearEditText>(R.id.etRecharge_2).text.toString().toInt())
                    if (findViewById<ClearEditText>(R.id.etGive_2).text.toString().isNotEmpty()){
                        setGiveMoney(findViewById<ClearEditText>(R.id.etGive_2).text.toString().toInt())
                    }
                }

                if (findViewById<CheckBox>(R.id.cbBundled_2).isChecked){
                    if (findViewById<LinearLayout>(R.id.viewTicketList_2).childCount==0){
                        ToastUtil.showCenterToast("活动二 未选择赠送优惠券")
                        return
                    }
                }

                if (findViewById<CheckBox>(R.id.cbBundled_2).isChecked) {
                    val selectedTickets = ArrayList<RequestBean>()
                    for (j in 0 until findViewById<LinearLayout>(R.id.viewTicketList_2).childCount) {
                        val child = findViewById<LinearLayout>(R.id.viewTicketList_2).getChildAt(j)
                        val tvTicketDegreeNumber = child.findViewById<TextView>(R.id.textCount)
                        val curCard = RequestBean().apply {
                            setAssetId(child.tag.toString())
                            setGiveCount(tvTicketDegreeNumber.text.toString())
                        }
                        selectedTickets.add(curCard)
                    }
                    // 根据是否有选中的卡券设置是否绑定优惠券
                    if (selectedTickets.size > 0) {
                        item.setIsGiveTicket("1")
                        item.setTicketPackages(selectedTickets)
                    }
                }
                items.add(item)
            }
            // Block 3 runs the same checks and building with the _3 views.
            if (i==3){
                if (findViewById<ClearEditText>(R.id.etRecharge_3).text.toString().isEmpty()){
                    ToastUtil.showCenterToast("活动三 一次性充值金额不能为空")
                    return
                }
                if (findViewById<ClearEditText>(R.id.etGive_3).text.toString().isEmpty()){
                    ToastUtil.showCenterToast("活动三 赠送金额不能为空")
                    return
                }

                val item = RequestBean().apply {
                    setRechargeMoney(findViewById<ClearEditText>(R.id.etRecharge_3).text.toString().toInt())
                    if (findViewById<ClearEditText>(R.id.etGive_3).text.toString().isNotEmpty()){
                        setGiveMoney(findViewById<ClearEditText>(R.id.etGive_3).text.toString().toInt())
                    }
                }

                if (findViewById<CheckBox>(R.id.cbBundled_3).isChecked){
                    if (findViewById<LinearLayout>(R.id.viewTicketList_3).childCount==0){
                        ToastUtil.showCenterToast("活动三 未选择赠送优惠券")
                        return
                    }
                }

                if (findViewById<CheckBox>(R.id.cbBundled_3).isChecked) {
                    val selectedTickets = ArrayList<RequestBean>()
                    for (j in 0 until findViewById<LinearLayout>(R.id.viewTicketList_3).childCount) {
                        val child = findViewById<LinearLayout>(R.id.viewTicketList_3).getChildAt(j)
                        val tvTicketDegreeNumber = child.findViewById<TextView>(R.id.textCount)
                        val curCard = RequestBean().apply {
                            setAssetId(child.tag.toString())
                            setGiveCount(tvTicketDegreeNumber.text.toString())
                        }
                        selectedTickets.add(curCard)
                    }
                    // 根据是否有选中的卡券设置是否绑定优惠券
                    if (selectedTickets.size > 0) {
                        item.setIsGiveTicket("1")
                        item.setTicketPackages(selectedTickets)
                    }
                }
                items.add(item)
            }
            // Block 4 runs the same checks and building with the _4 views.
            if (i==4){
                if (findViewById<ClearEditText>(R.id.etRecharge_4).text.toString().isEmpty()){
                    ToastUtil.showCenterToast("活动四 一次性充值金额不能为空")
                    return
                }
                if (findViewById<ClearEditText>(R.id.etGive_4).text.toString().isEmpty()){
                    ToastUtil.showCenterToast("活动四 赠送金额不能为空")
                    return
                }

                val item = RequestBean().apply {
                    setRechargeMoney(findViewById<ClearEditText>(R.id.etRecharge_4).text.toString().toInt())
                    if (findViewById<ClearEditText>(R.id.etGive_4).text.toString().isNotEmpty()){
                        setGiveMoney(findViewById<ClearEditText>(R.id.etGive_4).text.toString().toInt())
                    }
                }

                if (findViewById<CheckBox>(R.id.cbBundled_4).isChecked){
                    if (findViewById<LinearLayout>(R.id.viewTicketList_4).childCount==0){
                        ToastUtil.showCenterToast("活动四 未选择赠送优惠券")
                        return
                    }
                }

                if (findViewById<CheckBox>(R.id.cbBundled_4).isChecked) {
                    val selectedTickets = ArrayList<RequestBean>()
                    for (j in 0 until findViewById<LinearLayout>(R.id.viewTicketList_4).childCount) {
                        val child = findViewById<LinearLayout>(R.id.viewTicketList_4).getChildAt(j)
                        val tvTicketDegreeNumber = child.findViewById<TextView>(R.id.textCount)
                        val curCard = RequestBean().apply {
                            setAssetId(child.tag.toString())
                            setGiveCount(tvTicketDegreeNumber.text.toString())
                        }
                        selectedTickets.add(curCard)
                    }
                    // 根据是否有选中的卡券设置是否绑定优惠券
                    if (selectedTickets.size > 0) {
                        item.setIsGiveTicket("1")
                        item.setTicketPackages(selectedTickets)
                    }
                }
                items.add(item)
            }
            // Block 5 runs the same checks and building with the _5 views.
            if (i==5){
                if (findViewById<ClearEditText>(R.id.etRecharge_5).text.toString().isEmpty()){
                    ToastUtil.showCenterToast("活动五 一次性充值金额不能为空")
                    return
                }
                if (findViewById<ClearEditText>(R.id.etGive_5).text.toString().isEmpty()){
                    ToastUtil.showCenterToast("活动五 赠送金额不能为空")
                    return
                }

                val item = RequestBean().apply {
                    setRechargeMoney(findViewById<ClearEditText>(R.id.etRecharge_5).text.toString().toInt())
                    if (findViewById<ClearEditText>(R.id.etGive_5).text.toString().isNotEmpty()){
                        setGiveMoney(findViewById<ClearEditText>(R.id.etGive_5).text.toString().toInt())
                    }
                }

                if (findViewById<CheckBox>(R.id.cbBundled_5).isChecked){
                    if (findViewById<LinearLayout>(R.id.viewTicketList_5).childCount==0){
                        ToastUtil.showCenterToast("活动五 未选择赠送优惠券")
                        return
                    }
                }

                if (findViewById<CheckBox>(R.id.cbBundled_5).isChecked) {
                    val selectedTickets = ArrayList<RequestBean>()
                    for (j in 0 until findViewById<LinearLayout>(R.id.viewTicketList_5).childCount) {
                        val child = findViewById<LinearLayout>(R.id.viewTicketList_5).getChildAt(j)
                        val tvTicketDegreeNumber = child.findViewById<TextView>(R.id.textCount)
                        val curCard = RequestBean().apply {
                            setAssetId(child.tag.toString())
                            setGiveCount(tvTicketDegreeNumber.text.toString())
                        }
                        selectedTickets.add(curCard)
                    }
                    // 根据是否有选中的卡券设置是否绑定优惠券
                    if (selectedTickets.size > 0) {
                        item.setIsGiveTicket("1")
                        item.setTicketPackages(selectedTickets)
                    }
                }


                items.add(item)
            }
        }

        // The dialog is shown only after every block has been validated, so a rejected form never
        // shows it.
        getLoadingDialog()?.show()
        httpClient.postActive(object : OnHttpResponseListener<Any> {
            override fun onSuccess(response: ResponseDataBean<Any>?) {
                runOnUiThread {
                    getLoadingDialog()?.dismiss()
                    ToastUtil.showCenterToast("设置成功")
                    // RESULT_OK is set before finishing so the screen that opened this one
                    // receives it. A success screen is opened, and this screen closes.
                    setResult(Activity.RESULT_OK)
                    openActivity(RechargeActiveSuccessActivity::class.java)
                    this@RechargeActiveActivity.finish()
                }
            }

            // On failure the screen stays open with every input intact, so the user can correct
            // and submit again.
            override fun onFailure(response: ResponseDataBean<Any>?) {
                runOnUiThread {
                    getLoadingDialog()?.dismiss()
                    HttpErrorHandler.handleError(this@RechargeActiveActivity, response, getToast())
                }
            }
        },cardAssetId, items,merchantId)
    }

    /**
     * The first call only starts loadTickets, which calls back here once the list arrives. Each
     * call hands the full list to the popup again and resets the selection listener. The popup is
     * shown against the window's decor view only when it is not already showing.
     */
    private fun showTicketPopup() {
        if (ticketList == null) {
            loadTickets()
            return
        }
        if (ticketPopup == null) {
            ticketPopup = CardTicketListPopup(this)
        }
        ticketPopup!!.showTickets(ticketList)
        ticketPopup!!.setListener(object : CardTicketListPopup.TicketSelectListener {
            // The callback ignores the list it is given; refreshTicketViews reads the popup's
            // selectedTickets instead.
            override fun onTicketsSelected(selectedTickets: List<CardTicketBean>) {
                refreshTicketViews()
            }
        })
        if (ticketPopup?.isShowing == false) {
            val window: Window? = window
            val rootView: ViewGroup = window?.decorView as ViewGroup

            ticketPopup!!.show2(rootView)
        }
    }

    /**
     * Rewrites only the block named by activeIndex, replacing its rows with the popup's current
     * selection. Any other value of activeIndex leaves every block unchanged. Because each block
     * is rebuilt from the popup's whole selection, opening the popup from another block starts
     * from whatever the popup last held.
     */
    private fun refreshTicketViews() {
        // The null-popup branch only hides the ticket area. This method is called from the popup's
        // own listener, so the popup normally exists by then.
        if (activeIndex == 1) {
            if (ticketPopup == null) {
                findViewById<LinearLayout>(R.id.viewTicketData_1).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.viewTicketList_1).removeAllViews()
                val selectedTickets = ticketPopup!!.selectedTickets
                for (i in selectedTickets.indices) {
                    // 创建一个新的视图用于显示选中的卡券
                    val ticketView: View =
                        LayoutInflater.from(this).inflate(R.layout.shareholder_card_publish_ticket_item_ui, null)

                    // 设置卡券名称和次数
                    val tvTicketName = ticketView.findViewById<TextView>(R.id.textName)
                    tvTicketName.text = selectedTickets[i].assetName
                    val tvTickDeNumber = ticketView.findViewById<TextView>(R.id.textCount)
                    // Rows chosen here show useCount, which is the text later sent as the gift
                    // count.
                    tvTickDeNumber.text = selectedTickets[i].useCount.toString()

                    // 设置ticketId为该视图的标签
                    ticketView.tag = selectedTickets[i].assetId

                    // 将视图添加到父布局
                    findViewById<LinearLayout>(R.id.viewTicketList_1).addView(ticketView)
                }

                // The selection also drives the checkbox: choosing at least one ticket ticks it
                // and shows the area, and choosing none unticks it and hides the area.
                if (findViewById<LinearLayout>(R.id.viewTicketList_1).childCount==0){
                    findViewById<LinearLayout>(R.id.viewTicketData_1).visibility = View.GONE
                    findViewById<CheckBox>(R.id.cbBundled_1).isChecked = false
                }else{
                    findViewById<CheckBox>(R.id.cbBundled_1).isChecked = true
                    findViewById<LinearLayout>(R.id.viewTicketData_1).visibility = View.VISIBLE

                }
            }
        }

        // Same rebuild for block 2.
        if (activeIndex == 2) {
            if (ticketPopup == null) {
                findViewById<LinearLayout>(R.id.viewTicketData_2).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.viewTicketList_2).removeAllViews()
                val selectedTickets = ticketPopup!!.selectedTickets
                for (i in selectedTickets.indices) {
                    // 创建一个新的视图用于显示选中的卡券
                    val ticketView: View =
                        LayoutInflater.from(this).inflate(R.layout.shareholder_card_publish_ticket_item_ui, null)

                    // 设置卡券名称和次数
                    val tvTicketName = ticketView.findViewById<TextView>(R.id.textName)
                    tvTicketName.text = selectedTickets[i].assetName
                    val tvTickDeNumber = ticketView.findViewById<TextView>(R.id.textCount)
                    tvTickDeNumber.text = selectedTickets[i].useCount.toString()

                    // 设置ticketId为该视图的标签
                    ticketView.tag = selectedTickets[i].assetId

                    // 将视图添加到父布局
                    findViewById<LinearLayout>(R.id.viewTicketList_2).addView(ticketView)
                }
                if (findViewById<LinearLayout>(R.id.viewTicketList_2).childCount==0){
                    findViewById<LinearLayout>(R.id.viewTicketData_2).visibility = View.GONE
                    findViewById<CheckBox>(R.id.cbBundled_2).isChecked = false
                }else{
                    findViewById<CheckBox>(R.id.cbBundled_2).isChecked = true
                    findViewById<LinearLayout>(R.id.viewTicketData_2).visibility = View.VISIBLE

                }
            }
        }

        // Same rebuild for block 3.
        if (activeIndex == 3) {
            if (ticketPopup == null) {
                findViewById<LinearLayout>(R.id.viewTicketData_3).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.viewTicketList_3).removeAllViews()
                val selectedTickets = ticketPopup!!.selectedTickets
                for (i in selectedTickets.indices) {
                    // 创建一个新的视图用于显示选中的卡券
                    val ticketView: View =
                        LayoutInflater.from(this).inflate(R.layout.shareholder_card_publish_ticket_item_ui, null)

                    // 设置卡券名称和次数
                    val tvTicketName = ticketView.findViewById<TextView>(R.id.textName)
                    tvTicketName.text = selectedTickets[i].assetName
                    val tvTickDeNumber = ticketView.findViewById<TextView>(R.id.textCount)
                    tvTickDeNumber.text = selectedTickets[i].useCount.toString()

                    // 设置ticketId为该视图的标签
                    ticketView.tag = selectedTickets[i].assetId

                    // 将视图添加到父布局
                    findViewById<LinearLayout>(R.id.viewTicketList_3).addView(ticketView)
                }
                if (findViewById<LinearLayout>(R.id.viewTicketList_3).childCount==0){
                    findViewById<LinearLayout>(R.id.viewTicketData_3).visibility = View.GONE
                    findViewById<CheckBox>(R.id.cbBundled_3).isChecked = false
                }else{
                    findViewById<CheckBox>(R.id.cbBundled_3).isChecked = true
                    findViewById<LinearLayout>(R.id.viewTicketData_3).visibility = View.VISIBLE

                }
            }
        }

        // Same rebuild for block 4.
        if (activeIndex == 4) {
            if (ticketPopup == null) {
                findViewById<LinearLayout>(R.id.viewTicketData_4).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.viewTicketList_4).removeAllViews()
                val selectedTickets = ticketPopup!!.selectedTickets
                for (i in selectedTickets.indices) {
                    // 创建一个新的视图用于显示选中的卡券
                    val ticketView: View =
                        LayoutInflater.from(this).inflate(R.layout.shareholder_card_publish_ticket_item_ui, null)

                    // 设置卡券名称和次数
                    val tvTicketName = ticketView.findViewById<TextView>(R.id.textName)
                    tvTicketName.text = selectedTickets[i].assetName
                    val tvTickDeNumber = ticketView.findViewById<TextView>(R.id.textCount)
                    tvTickDeNumber.text = selectedTickets[i].useCount.toString()

                    // 设置ticketId为该视图的标签
                    ticketView.tag = selectedTickets[i].assetId

                    // 将视图添加到父布局
                    findViewById<LinearLayout>(R.id.viewTicketList_4).addView(ticketView)
                }

                if (findViewById<LinearLayout>(R.id.viewTicketList_4).childCount==0){
                    findViewById<LinearLayout>(R.id.viewTicketData_4).visibility = View.GONE
                    findViewById<CheckBox>(R.id.cbBundled_4).isChecked = false
                }else{
                    findViewById<CheckBox>(R.id.cbBundled_4).isChecked = true
                    findViewById<LinearLayout>(R.id.viewTicketData_4).visibility = View.VISIBLE

                }
            }
        }

        // Same rebuild for block 5.
        if (activeIndex == 5) {
            if (ticketPopup == null) {
                findViewById<LinearLayout>(R.id.viewTicketData_5).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.viewTicketList_5).removeAllViews()
                val selectedTickets = ticketPopup!!.selectedTickets
                for (i in selectedTickets.indices) {
                    // 创建一个新的视图用于显示选中的卡券
                    val ticketView: View =
                        LayoutInflater.from(this).inflate(R.layout.shareholder_card_publish_ticket_item_ui, null)

                    // 设置卡券名称和次数
                    val tvTicketName = ticketView.findViewById<TextView>(R.id.textName)
                    tvTicketName.text = selectedTickets[i].assetName
                    val tvTickDeNumber = ticketView.findViewById<TextView>(R.id.textCount)
                    tvTickDeNumber.text = selectedTickets[i].useCount.toString()

                    // 设置ticketId为该视图的标签
                    ticketView.tag = selectedTickets[i].assetId

                    // 将视图添加到父布局
                    findViewById<LinearLayout>(R.id.viewTicketList_5).addView(ticketView)
                }
                if (findViewById<LinearLayout>(R.id.viewTicketList_5).childCount==0){
                    findViewById<LinearLayout>(R.id.viewTicketData_5).visibility = View.GONE
                    findViewById<CheckBox>(R.id.cbBundled_5).isChecked = false
                }else{
                    findViewById<CheckBox>(R.id.cbBundled_5).isChecked = true
                    findViewById<LinearLayout>(R.id.viewTicketData_5).visibility = View.VISIBLE

                }
            }
        }
    }

    /**
     * On confirm, the visible blocks are first saved into activitys, the entry for the chosen
     * block is removed, every block is cleared and the shortened list is redrawn, so later blocks
     * move up by one. For example, with four blocks and "三" confirmed, four entries are collected,
     * index 2 is removed, and what was block 4 is redrawn as block 3 with activeCount 3.
     */
    private fun showDeletePopup(view: View) {
        if (deletePopup == null) {
            deletePopup = ConfirmPopup2(this, R.layout.pop_assets_stop).apply {
                setListener(object : ConfirmPopup2.OnConfirmListener{
                    override fun onConfirm() {
                        // Snapshotting first is what keeps the other blocks' unsaved edits;
                        // without it the redraw would use the list as last loaded from the server.
                        collectActiveData()
                        if (selectedNumber == "二"){
                            // The size check guards removeAt. If the list is too short, nothing is
                            // removed, but the blocks are still cleared and redrawn from the list.
                            if (activitys.size>1){
                                activitys.removeAt(1)
                            }
                            clearInputs()
                            restoreActivityViews()
                        }

                        if (selectedNumber == "三"){
                            if (activitys.size>2){
                                activitys.removeAt(2)
                            }
                            clearInputs()
                            restoreActivityViews()
                        }

                        if (selectedNumber == "四"){
                            if (activitys.size>3){
                                activitys.removeAt(3)
                            }
                            clearInputs()
                            restoreActivityViews()
                        }

                        if (selectedNumber == "五"){
                            if (activitys.size>4){
                                activitys.removeAt(4)
                            }
                            clearInputs()
                            restoreActivityViews()
                        }
                    }
                })
            }
        }
        // The title is formatted from a string resource with the chosen numeral. It is set on
        // every show because the same popup is reused for all four delete buttons.
        deletePopup?.setTitle(getString(R.string.card_active_delete_hint, selectedNumber))
        // A tap while the popup is already open only updates its title.
        if (deletePopup?.isShowing == false) {
            deletePopup?.show(view, Gravity.CENTER)
        }

    }

    /**
     * Returns all five blocks to an empty state: blank amounts, unticked boxes, no ticket rows,
     * hidden ticket areas and blocks 2 to 5 hidden. activeCount is not changed, so a caller must
     * follow with restoreActivityViews or set the count itself. The cbConsume boxes are reset
     * here, but nothing else in this class reads them.
     */
    private fun clearInputs() {
        findViewById<ClearEditText>(R.id.etRecharge_1).setText("")
        findViewById<ClearEditText>(R.id.etRecharge_2).setText("")
        findViewById<ClearEditText>(R.id.etRecharge_3).setText("")
        findViewById<ClearEditText>(R.id.etRecharge_4).setText("")
        findViewById<ClearEditText>(R.id.etRecharge_5).setText("")

        findViewById<ClearEditText>(R.id.etGive_1).setText("")
        findViewById<ClearEditText>(R.id.etGive_2).setText("")
        findViewById<ClearEditText>(R.id.etGive_3).setText("")
        findViewById<ClearEditText>(R.id.etGive_4).setText("")
        findViewById<ClearEditText>(R.id.etGive_5).setText("")

        findViewById<CheckBox>(R.id.cbConsume_1).isChecked = false
        findViewById<CheckBox>(R.id.cbConsume_2).isChecked = false
        findViewById<CheckBox>(R.id.cbConsume_3).isChecked = false
        findViewById<CheckBox>(R.id.cbConsume_4).isChecked = false
        findViewById<CheckBox>(R.id.cbConsume_5).isChecked = false

        findViewById<CheckBox>(R.id.cbBundled_1).isChecked = false
        findViewById<CheckBox>(R.id.cbBundled_2).isChecked = false
        findViewById<CheckBox>(R.id.cbBundled_3).isChecked = false
        findViewById<CheckBox>(R.id.cbBundled_4).isChecked = false
        findViewById<CheckBox>(R.id.cbBundled_5).isChecked = false
        findViewById<LinearLayout>(R.id.viewTicketData_1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.viewTicketData_2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.viewTicketData_3).visibility = View.GONE
        findViewById<LinearLayout>(R.id.viewTicketData_4).visibility = View.GONE
        findViewById<LinearLayout>(R.id.viewTicketData_5).visibility = View.GONE
        findViewById<LinearLayout>(R.id.viewTicketList_1).removeAllViews()
        findViewById<LinearLayout>(R.id.viewTicketList_2).removeAllViews()
        findViewById<LinearLayout>(R.id.viewTicketList_3).removeAllViews()
        findViewById<LinearLayout>(R.id.viewTicketList_4).removeAllViews()
        findViewById<LinearLayout>(R.id.viewTicketList_5).removeAllViews()
        findViewById<LinearLayout>(R.id.viewActive_2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.viewActive_3).visibility = View.GONE
        findViewById<LinearLayout>(R.id.viewActive_4).visibility = View.GONE
        findViewById<LinearLayout>(R.id.viewActive_5).visibility = View.GONE
    }

    /**
     * Rebuilds activitys from blocks 1 to activeCount. Amounts are kept as raw text with no
     * validation, so empty or partial fields survive a delete and are redrawn as they were. Ticket
     * rows keep their id, count and name so the redraw can show the names again.
     */
    private fun collectActiveData() {
        activitys.clear()
        // restoreActivityViews never leaves activeCount below 1, so block 1 is collected on every
        // call.
        if (activeCount>0){
            val curCard = CardActiveBean().apply {
                rechargeMoney = findViewById<ClearEditText>(R.id.etRecharge_1).text.toString()
                giveMoney = findViewById<ClearEditText>(R.id.etGive_1).text.toString()
            }
            val selectedTickets = ArrayList<CardActiveBean>()
            for (j in 0 until findViewById<LinearLayout>(R.id.viewTicketList_1).childCount) {
                val child = findViewById<LinearLayout>(R.id.viewTicketList_1).getChildAt(j)
                val tvTicketDegreeNumber = child.findViewById<TextView>(R.id.textCount)
                val tvTicketName = child.findViewById<TextView>(R.id.textName)
                val curTicket = CardActiveBean().apply {
                    assetId = child.tag.toString()
                    // The count is copied as the row shows it, whether it came from giveCount or
                    // useCount; after a redraw it appears as giveCount.
                    giveCount = tvTicketDegreeNumber.text.toString()
                    assetName = tvTicketName.text.toString()
                }
                selectedTickets.add(curTicket)
            }
            // 根据是否有选中的卡券设置是否绑定优惠券
            if (selectedTickets.size > 0) {
                curCard.isGiveTicket = "1"
                curCard.ticketPackages = selectedTickets
            }

            activitys.add(curCard)
        }

        // Block 2 is collected the same way when at least two blocks are visible.
        if (activeCount>1){
            val curCard = CardActiveBean().apply {
                rechargeMoney = findViewById<ClearEditText>(R.id.etRecharge_2).text.toString()
                giveMoney = findViewById<ClearEditText>(R.id.etGive_2).text.toString()
            }
            val selectedTickets = ArrayList<CardActiveBean>()
            for (j in 0 until findViewById<LinearLayout>(R.id.viewTicketList_2).childCount) {
                val child = findViewById<LinearLayout>(R.id.viewTicketList_2).getChildAt(j)
                val tvTicketDegreeNumber = child.findViewById<TextView>(R.id.textCount)
                val tvTicketName = child.findViewById<TextView>(R.id.textName)
                val curTicket = CardActiveBean().apply {
                    assetId = child.tag.toString()
                    giveCount = tvTicketDegreeNumber.text.toString()
                    assetName = tvTicketName.text.toString()
                }
                selectedTickets.add(curTicket)
            }
            // 根据是否有选中的卡券设置是否绑定优惠券
            if (selectedTickets.size > 0) {
                curCard.isGiveTicket = "1"
                curCard.ticketPackages = selectedTickets
            }

            activitys.add(curCard)
        }
        // Block 3 is collected when at least three blocks are visible.
        if (activeCount>2){
            val curCard = CardActiveBean().apply {
                rechargeMoney = findViewById<ClearEditText>(R.id.etRecharge_3).text.toString()
                giveMoney = findViewById<ClearEditText>(R.id.etGive_3).text.toString()
            }
            val selectedTickets = ArrayList<CardActiveBean>()
            for (j in 0 until findViewById<LinearLayout>(R.id.viewTicketList_3).childCount) {
                val child = findViewById<LinearLayout>(R.id.viewTicketList_3).getChildAt(j)
                val tvTicketDegreeNumber = child.findViewById<TextView>(R.id.textCount)
                val tvTicketName = child.findViewById<TextView>(R.id.textName)
                val curTicket = CardActiveBean().apply {
                    assetId = child.tag.toString()
                    giveCount = tvTicketDegreeNumber.text.toString()
                    assetName = tvTicketName.text.toString()
                }
                selectedTickets.add(curTicket)
            }
            // 根据是否有选中的卡券设置是否绑定优惠券
            if (selectedTickets.size > 0) {
                curCard.isGiveTicket = "1"
                curCard.ticketPackages = selectedTickets
            }

            activitys.add(curCard)
        }
        // Block 4 is collected when at least four blocks are visible.
        if (activeCount>3){
            val curCard = CardActiveBean().apply {
                rechargeMoney = findViewById<ClearEditText>(R.id.etRecharge_4).text.toString()
                giveMoney = findViewById<ClearEditText>(R.id.etGive_4).text.toString()
            }
            val selectedTickets = ArrayList<CardActiveBean>()
            for (j in 0 until findViewById<LinearLayout>(R.id.viewTicketList_4).childCount) {
                val child = findViewById<LinearLayout>(R.id.viewTicketList_4).getChildAt(j)
                val tvTicketDegreeNumber = child.findViewById<TextView>(R.id.textCount)
                val tvTicketName = child.findViewById<TextView>(R.id.textName)
                val curTicket = CardActiveBean().apply {
                    assetId = child.tag.toString()
                    giveCount = tvTicketDegreeNumber.text.toString()
                    assetName = tvTicketName.text.toString()
                }
                selectedTickets.add(curTicket)
            }
            // 根据是否有选中的卡券设置是否绑定优惠券
            if (selectedTickets.size > 0) {
                curCard.isGiveTicket = "1"
                curCard.ticketPackages = selectedTickets
            }

            activitys.add(curCard)
        }
        // Block 5 is collected only when all five blocks are visible; it becomes the last list
        // entry.
        if (activeCount>4){
            val curCard = CardActiveBean().apply {
                rechargeMoney = findViewById<ClearEditText>(R.id.etRecharge_5).text.toString()
                giveMoney = findViewById<ClearEditText>(R.id.etGive_5).text.toString()
            }
            val selectedTickets = ArrayList<CardActiveBean>()
            for (j in 0 until findViewById<LinearLayout>(R.id.viewTicketList_5).childCount) {
                val child = findViewById<LinearLayout>(R.id.viewTicketList_5).getChildAt(j)
                val tvTicketDegreeNumber = child.findViewById<TextView>(R.id.textCount)
                val tvTicketName = child.findViewById<TextView>(R.id.textName)
                val curTicket = CardActiveBean().apply {
                    assetId = child.tag.toString()
                    giveCount = tvTicketDegreeNumber.text.toString()
                    assetName = tvTicketName.text.toString()
                }
                selectedTickets.add(curTicket)
            }
            // 根据是否有选中的卡券设置是否绑定优惠券
            if (selectedTickets.size > 0) {
                curCard.isGiveTicket = "1"
                curCard.ticketPackages = selectedTickets
            }

            activitys.add(curCard)
        }

    }

}
