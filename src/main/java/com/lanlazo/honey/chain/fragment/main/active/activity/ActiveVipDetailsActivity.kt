/*
 * Shows one member's details screen. The sections are basic info, cards, pull-new records and
 * bonus records, stacked inside viewContent in a NestedScrollView, with a MagicIndicator tab bar
 * that both follows the scroll and drives it. readIntentArgs, run at the end of initView, reads
 * the ids and starts three requests. Each successful response raises loadCount, and the shared
 * loading dialog closes at the third. The card list is fetched separately on every onResume. A tab
 * tap detaches the scroll listener, smooth-scrolls to the section and animates the indicator, and
 * the listener is reattached 400 ms after that animation ends.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import indicator.tab.DictTabAdapter
import indicator.tab.model.TabItem
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ActiveCardItemBean
import com.lanlazo.honey.chain.bean.ActiveBonusItemBean
import com.lanlazo.honey.chain.bean.ActivePullItemBean
import com.lanlazo.honey.chain.bean.ActiveVipBean
import com.lanlazo.honey.chain.bean.BaseListData
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.active.adapter.ActiveBonusAdapter
import com.lanlazo.honey.chain.fragment.main.active.adapter.ActiveCardAdapter
import com.lanlazo.honey.chain.fragment.main.active.adapter.ActivePullAdapter
import com.lanlazo.honey.chain.fragment.main.vip.VipDetailsOverdueCardActivity
import com.lanlazo.honey.chain.popup.SimpleInputDialog
import com.lanlazo.honey.chain.util.AnimUtil
import com.lanlazo.honey.chain.util.DelayedTaskRunner
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.MyTextView
import kotlinx.android.synthetic.main.activity_active_vip_details_ui.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class ActiveVipDetailsActivity : BaseActivity(){
    private var tabAdapter: DictTabAdapter<TabItem>? = null
    private var pullAdapter: ActivePullAdapter? =
        null
    private var bonusAdapter: ActiveBonusAdapter? = null
    private var cardAdapter: ActiveCardAdapter? = null
    /**
     * Set only from the "details_id" extra, then passed to requests and to every screen opened
     * from here.
     */
    var detailsId: String? = null
        private set
    var customerId: String?= null
        private set
    /**
     * Counts completed initial loads among vip info, pull list and bonus list. The dialog is
     * dismissed when it reaches exactly 3, and it is never reset.
     */
    private var loadCount = 0
    private var remarkPopup: SimpleInputDialog? = null
    /**
     * Gives the indicator hysteresis: it appears at scrollY >= 50 and hides at <= 10. A scroll
     * that stays between them, such as 30, leaves the state unchanged.
     */
    var atTop: Boolean = true
    var vipInfo: ActiveVipBean = ActiveVipBean()
    private val httpHelper: ActiveHttpHelper = ActiveHttpHelper()
    /**
     * currentTab is the tab the indicator last finished animating to, and -1 before any selection.
     * scrollTab is the last section picked by the scroll mapping, so scrolling inside one section
     * doesn't select its tab again.
     */
    var currentTab: Int = -1
    var scrollTab: Int = -1
    /**
     * Created on the main thread, so its delayed runnables run on the UI thread. Pending ones are
     * removed in onDestroy.
     */
    protected val handler = Handler()
    private var tabScrolling = false
    private var tabAnimator: ValueAnimator? = null
    /**
     * Fakes a page scroll between two tabs by feeding onPageScrolled offsets over 150 ms. The
     * indicator is told the distance first, for example 3 for tab 0 to tab 3.
     */
    private fun animateTabChange(fromTab: Int, toTab: Int) {
        if (fromTab == toTab) return
        // cancel() still fires the old animator's onAnimationEnd, so currentTab briefly takes the
        // older target until this animation finishes.
        tabAnimator?.cancel()
        tabAnimator = null
        tabAdapter?.getIndicator(this)?.setJumpCount(Math.abs(toTab - fromTab))
        AnimUtil.enableAnimations()
        // Moving right runs the offset 0→1 from the lower tab; moving left runs it 1→0, so the
        // indicator travels backward from the same base position.
        val animator = ValueAnimator.ofFloat(*(if (toTab > fromTab) floatArrayOf(0f, 1f) else floatArrayOf(1f, 0f)))
        tabAnimator = animator
        animator.duration = 150
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val positionOffset = animation.animatedValue as Float
            // The position is always the lower of the two tabs. For 3→1, it stays at 1 while the
            // offset falls from 1 to 0.
            magicIndicator.onPageScrolled(if (toTab > fromTab) fromTab else toTab, positionOffset, 0)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // Commits both tab markers only at the end. The listener is reattached after a 400 ms
            // delay so the smooth scroll can settle without the mapping picking a different
            // section.
            override fun onAnimationEnd(animation: Animator) {
                currentTab = toTab
                scrollTab = currentTab
                handler.removeCallbacks(scrollCheckRunnable)
                handler.postDelayed(scrollCheckRunnable, 400)
            }
        })
        animator.start()
    }

    /**
     * Reattaches the section-mapping listener that scrollToTab removed. The null check skips this
     * once the view is gone.
     */
    private val scrollCheckTask: () -> Unit = {
        if (nestedScroll != null) {
            nestedScroll.setOnScrollChangeListener(scrollListener)
            tabScrolling = false
        }
    }
    private val scrollCheckRunnable = Runnable { scrollCheckTask() }
    /**
     * Toggles indicator visibility first, then maps scrollY to a section index.
     */
    private val scrollListener = NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        when {
            nestedScroll.scrollY >= 50 && atTop -> {
                atTop = false
                magicIndicator.visibility = View.VISIBLE
            }
            nestedScroll.scrollY <= 10 && !atTop -> {
                atTop = true
                magicIndicator.visibility = View.GONE
            }
        }
        // Scans from the last child so that the first match is the deepest visible section whose
        // top is already passed. With tops 0, 400 and 900 and scrollY 500, child 1 wins. Child
        // index equals tab index, so the children must match the four tabs in order.
        for (i in viewContent.childCount-1 downTo 0) {
            val curView = viewContent.getChildAt(i)
            if(curView.visibility == View.VISIBLE) {
                if(nestedScroll.scrollY >= curView.top){
                    if (scrollTab != i) {
                        // Not smooth, because the user is already scrolling. The listener stays
                        // attached and only the indicator moves.
                        scrollToTab(i, false)
                        scrollTab = i
                    }
                    return@OnScrollChangeListener
                }
            }
        }
    }

    /**
     * Does nothing if i is already currentTab, and that includes not scrolling. A smooth scroll
     * detaches the listener so intermediate positions can't select other tabs.
     */
    private fun scrollToTab(i: Int, smoothScroll: Boolean) {
        // 防止重复触发
        if (currentTab != i) {
            if (smoothScroll) {
                nestedScroll.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?)
                nestedScroll.smoothScrollTo(0, viewContent.getChildAt(i).top)
            }
            // Selects the tab at once, then animates the indicator from the previous tab.
            magicIndicator.onPageSelected(i)

            // 使用自定义动画实现非线性滚动
            animateTabChange(currentTab, i)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_active_vip_details_ui
    }

    /**
     * Tabs are set up first because the scroll listener touches magicIndicator. The adapters must
     * exist before readIntentArgs, since the load callbacks use them, including pullAdapter!! in
     * updatePullTopVisibility.
     */
    override fun initView() {
        setupTabs()
        pullAdapter = ActivePullAdapter(this, LinearLayoutManager(this), false)
        // Each adapter supplies its own scroll listener and LinearLayoutManager. Load-more is
        // turned off once data arrives, because this screen shows only the first page.
        recyclerViewPull.addOnScrollListener(pullAdapter!!.scrollListener)
        recyclerViewPull.layoutManager = pullAdapter!!.layoutManager
        recyclerViewPull.adapter = pullAdapter
        bonusAdapter = ActiveBonusAdapter(this, LinearLayoutManager(this), false)
        recyclerViewBonus.addOnScrollListener(bonusAdapter!!.scrollListener)
        recyclerViewBonus.layoutManager = bonusAdapter!!.layoutManager
        recyclerViewBonus.adapter = bonusAdapter
        cardAdapter = ActiveCardAdapter(this, LinearLayoutManager(this), false)
        recyclerViewCard.addOnScrollListener(cardAdapter!!.scrollListener)
        recyclerViewCard.layoutManager = cardAdapter!!.layoutManager
        recyclerViewCard.adapter = cardAdapter

        nestedScroll.setOnScrollChangeListener(scrollListener)

        // Passes the same two keys that readIntentArgs reads, so the list screens get the same
        // member.
        tvPullMore.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("details_id", detailsId)
            bundle.putString("customerId", customerId)
            openActivity(ActiveVipPullListActivity::class.java, bundle)
        }

        tvBonusMore.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("details_id", detailsId)
            bundle.putString("customerId", customerId)
            openActivity(ActiveVipBonusListActivity::class.java, bundle)
        }

        tvSeeCard.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("details_id", detailsId)
            bundle.putString("customerId", customerId)
            bundle.putString("merchantId", "")
            openActivity(VipDetailsOverdueCardActivity::class.java, bundle)
        }

        // 备注编辑事件
        ivRemarkEdit.setOnClickListener {
            showRemarkPopup()
        }

        // Hides the pull section header while the adapter has no items. It runs again after the
        // pull list loads.
        updatePullTopVisibility()

        // 接收传递过来的参数
        readIntentArgs()
    }

    // 加载Vip基本信息
    private fun loadVipInfo(){
        // A null data object still counts toward loadCount, but it hides both info panels. A null
        // response on success would throw at listData!!.
        httpHelper.getVipBaseInfo(object : OnHttpResponseListener<ActiveVipBean>{
            override fun onFailure(listData: ResponseDataBean<ActiveVipBean>?) {
                runOnUiThread {
                    // On failure the dialog closes immediately without counting, so the other two
                    // loads no longer control it.
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@ActiveVipDetailsActivity, listData, toast)
                }
            }

            override fun onSuccess(listData: ResponseDataBean<ActiveVipBean>?) {
                runOnUiThread {
                    if (listData!!.data != null) {
                        vipInfo = listData.data
                        bindVipInfo()
                        viewBuyCarderInfo.visibility = View.VISIBLE
                        viewBuyCardInfo.visibility = View.VISIBLE
                        loadCount++
                        if(loadCount == 3){
                            loadingDialog.dismiss()
                        }
                    }else{
                        viewBuyCarderInfo.visibility = View.GONE
                        viewBuyCardInfo.visibility = View.GONE
                        loadCount++
                        if(loadCount == 3){
                            loadingDialog.dismiss()
                        }
                    }
                }
            }
        }, customerId ,detailsId, null)
    }

    /**
     * Requests page 1 with 10 rows. The "more" link shows only when total exceeds the page, so
     * total 12 shows it and total 10 hides it.
     */
    private fun loadPullList() {
        httpHelper.getVipPullList2(object : OnHttpResponseListener<BaseListData<ActivePullItemBean>> {
            override fun onFailure(listData: ResponseDataBean<BaseListData<ActivePullItemBean>>?) {
                runOnUiThread {
                    HttpErrorHandler.handleError(this@ActiveVipDetailsActivity, listData, toast)
                    // Clears the list on failure. The header visibility is not refreshed here.
                    pullAdapter?.setData(null)
                    loadingDialog.dismiss()
                }
            }

            override fun onSuccess(listData: ResponseDataBean<BaseListData<ActivePullItemBean>>) {
                runOnUiThread {
                    textPullCount.text = listData.data.total.toString()
                    tvPullMore.visibility = if(listData.data.total > 10) View.VISIBLE else View.GONE
                    pullAdapter?.setLoadMoreEnabled(false)
                    pullAdapter?.setData(listData.data.records)
                    updatePullTopVisibility()
                    loadCount++
                    if(loadCount == 3){
                        loadingDialog.dismiss()
                    }
                }
            }
        }, customerId, 1, 10, null)
    }

    /**
     * Same first-page rule as the pull list: 10 rows, with the "more" link shown only when total >
     * 10.
     */
    private fun loadBonusList() {
        httpHelper.getVipBonusList2(object : OnHttpResponseListener<BaseListData<ActiveBonusItemBean>> {
            override fun onFailure(listData: ResponseDataBean<BaseListData<ActiveBonusItemBean>>?) {
                runOnUiThread {
                    // Stops any pull-to-refresh spinner, if the layout has one, before reporting
                    // the error.
                    viewSwipe?.isRefreshing = false
                    HttpErrorHandler.handleError(this@ActiveVipDetailsActivity, listData, toast)
                    loadingDialog.dismiss()
                }
            }

            override fun onSuccess(listData: ResponseDataBean<BaseListData<ActiveBonusItemBean>>) {
                runOnUiThread {
                    tvBonusMore.visibility = if(listData.data.total > 10) View.VISIBLE else View.GONE
                    bonusAdapter?.setLoadMoreEnabled(false)
                    bonusAdapter?.setData(listData.data.records)
                    loadCount++
                    if(loadCount == 3){
                        loadingDialog.dismiss()
                    }
                }
            }
        }, customerId, detailsId, 1, 10)
    }

    /**
     * Not counted in loadCount and does not touch the dialog. It runs on every onResume, so the
     * cards refresh after returning from another screen.
     */
    private fun loadCardList(){
        httpHelper.getVipCardList2(object : OnHttpResponseListener<List<ActiveCardItemBean>>{
            override fun onFailure(listData: ResponseDataBean<List<ActiveCardItemBean>>?) {
                runOnUiThread {
                    viewSwipe?.isRefreshing = false
                    HttpErrorHandler.handleError(this@ActiveVipDetailsActivity, listData, toast)
                }
            }

            override fun onSuccess(listData: ResponseDataBean<List<ActiveCardItemBean>>) {
                runOnUiThread {
                    cardAdapter?.setLoadMoreEnabled(false)
                    cardAdapter?.setData(listData.data)
                    // Given after the data, so the adapter has the member id for its row actions.
                    cardAdapter?.setCustomerId(customerId)
                }
            }
        }, customerId, "1", null)
    }

    /**
     * Four tabs in the same order as viewContent's children: buyer info, card info, pull-new,
     * bonus. Adjust mode spreads them across the bar's width.
     */
    private fun setupTabs() {
        // Tab标题
        val titles = ArrayList<TabItem>().apply {
            add(TabItem(-1, R.string.active_vip_details_buy_people_msg, null))
            add(TabItem(-1, R.string.active_vip_details_buy_card_msg, null))
            add(TabItem(-1, R.string.active_vip_details_pull_new, null))
            add(TabItem(-1, R.string.active_vip_details_bonus_msg, null))
        }

        // 创建导航器
        val navigator = net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator(this@ActiveVipDetailsActivity).apply {
            setAdjustMode(true)
        }

        // 创建并配置 TabAdapter
        tabAdapter = object : DictTabAdapter<TabItem>(
            R.layout.vip_tab_item,
            R.drawable.bg_default_tab,
            null,
            titles
        ) {

            // 点击Tab时滚动到对应的锚点view
            override fun selectTab(index: Int) {
                // Routes a tap through the same path as scrolling, but with a smooth scroll to the
                // section.
                scrollToTab(index, true)
            }

            // The casts require vip_tab_item's text view to be a MyTextView; otherwise they throw.
            // A selected title drops its stroke and deselected titles keep it.
            override fun onSelected(
                titleView: CommonPagerTitleView?,
                textView: TextView?,
                imageView: ImageView?
            ) {
                (textView as MyTextView).setStrokeEnabled(false)
            }

            override fun onDeselected(
                titleView: CommonPagerTitleView?,
                textView: TextView?,
                imageView: ImageView?
            ) {
                (textView as MyTextView).setStrokeEnabled(true)
            }
        }.apply {
            setDefaultSelected(false)
        }

        // 关联适配器
        navigator.setAdapter(tabAdapter)

        // 配置 MagicIndicator
        magicIndicator.navigator = navigator
    }

    /**
     * The dialog is built once and then reused. Later calls only refill the input and show it
     * again.
     */
    private fun showRemarkPopup(){
        if(remarkPopup == null){
            remarkPopup = SimpleInputDialog(this, R.layout
                    .pop_input_text)
            remarkPopup!!.setTitle("会员卡备注")
            remarkPopup!!.inputView.hint = "请输入会员卡备注，限10字"
            remarkPopup!!.setListener(object : SimpleInputDialog.OnInputListener{
                // Sends customerId, vipInfo.id and the text. On success only the local remark and
                // its label are updated, with no reload.
                override fun onSubmit(content: String) {
                    loadingDialog.show()
                    httpHelper.remark2(object : OnHttpResponseListener<Any> {
                        override fun onFailure(listData: ResponseDataBean<Any>?) {
                            runOnUiThread {
                                loadingDialog.dismiss()
                                HttpErrorHandler.handleError(this@ActiveVipDetailsActivity, listData, toast)
                            }
                        }

                        override fun onSuccess(listData: ResponseDataBean<Any>?) {
                            runOnUiThread {
                                loadingDialog.dismiss()
                                ToastUtil.showCenterToast("修改成功")
                                vipInfo.remark = content
                                textRemark.text = vipInfo.remark
                            }
                        }
                    }, customerId, vipInfo.id, content)
                }
            })
            remarkPopup!!.inputView.addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Caps input at 10 characters. A pasted 12-character text is cut to its first 10,
                // the cursor moves to the end and a toast appears. The inner setText fires this
                // watcher again, but the length is then 10, so it stops.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val inputView = remarkPopup!!.inputView
                    if(com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(inputView!!.text.toString())){
                        if(inputView.length() > 10){
                            inputView.setText(inputView.text.toString().substring(0, 10))
                            inputView.setSelection(inputView.text.toString().length)
                            ToastUtil.showCenterToast("不能输入超过10个字")
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }
        // Runs 300 ms after the show() call below, so focus and the soft keyboard go to an input
        // that is already on screen.
        DelayedTaskRunner.getInstance().postDelayed(300, object : DelayedTaskRunner.Callback{
            override fun onDelayElapsed() {
                remarkPopup!!.inputView.requestFocus()
                // Prefills from the label rather than vipInfo, so it matches whatever text is
                // currently displayed.
                remarkPopup!!.inputView.setText(textRemark.text.toString())
                remarkPopup!!.inputView.setSelection(remarkPopup!!.inputView.text!!.toString().length)
                com.wynsbin.vciv.SoftInputUtils.showSoftInput(this@ActiveVipDetailsActivity,
                        remarkPopup!!.inputView)
            }

        })
       // A repeat tap while the dialog is open only schedules another prefill.
       if (!remarkPopup!!.isShowing) {
             remarkPopup!!.show()
        }
    }

    /**
     * Requires pullAdapter, so it must run after initView has created it.
     */
    private fun updatePullTopVisibility(){
        val isEmpty = pullAdapter!!.isListEmpty
        viewPullTop.visibility = if(isEmpty) View.GONE else View.VISIBLE
    }

    private fun bindVipInfo(){
        tvName.text = vipInfo.name
        tvNickName.text = vipInfo.nickName
        tvPhone.text = vipInfo.phone
        tvInvitationPhone.text = vipInfo.refferPhone
        // An empty remark leaves the label's existing text as it is.
        if(com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(vipInfo.remark)) {
            textRemark.text = vipInfo.remark
        }
        // Rounds half-up to two decimals.
        textTotalConsume.text = NumberFormatUtil.formatHalfUpTwoDecimals(vipInfo.consumeMoneyCount)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending listener reattach from running after the activity is destroyed.
        handler.removeCallbacks(scrollCheckRunnable)
    }

    /**
     * Without "details_id" the screen closes without loading anything. customerId may still be
     * null when the key exists.
     */
    private fun readIntentArgs() {
        val extras = intent?.extras
        if (extras != null && extras.containsKey("details_id")) {
            detailsId = extras.getString("details_id")
            customerId = extras.getString("customerId")
            // Shown once for all three loads. It closes on the third success or on the first
            // failure that dismisses it.
            loadingDialog.show()

            loadVipInfo()
            loadPullList()
            loadBonusList()
        }else{
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Keeps the card RecyclerView from taking focus as its data is reloaded.
        recyclerViewCard.isFocusable = false
        loadCardList()
    }
}
