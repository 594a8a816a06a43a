/*
 * Shows one card asset, identified by assetId and merchantId from the launching intent, and lets
 * the viewer list it, delist it, issue more cards, edit its texts and share it. initView builds
 * the adapters over the shared lists and wires the listeners, then handleIntent starts
 * loadCardDetails. On success, loadCardDetails stores the result with setCard and calls
 * bindCardView, which fills every section by card type and ends in updateEnterButton. Every server
 * action (delist, list, add count) and every editor returning RESULT_OK calls loadCardDetails
 * again, so the screen is always redrawn from a fresh response. Views are looked up through
 * findCachedView, and the nullable card field is the state that most handlers check before acting.
 */
package com.lanlazo.honey.chain.fragment.main.shareholderCard.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.wechat.Wechat

import com.bumptech.glide.Glide
import com.xuexiang.xui.XUI
import com.xuexiang.xui.adapter.simple.AdapterItem
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter
import com.xuexiang.xui.utils.SpanUtils
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.CardActiveBean
import com.lanlazo.honey.chain.bean.CardJCKBean
import com.lanlazo.honey.chain.bean.CardPowersBean
import com.lanlazo.honey.chain.bean.CardShareholdersBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.event.EventStatusInfo
import com.lanlazo.honey.chain.fragment.helper.ScreenshotUtils
import com.lanlazo.honey.chain.fragment.card.adapter.CardPowersAdapter
import com.lanlazo.honey.chain.fragment.card.adapter.GiftPowerAdapter
import com.lanlazo.honey.chain.fragment.card.adapter.PlainStringAdapter
import com.lanlazo.honey.chain.fragment.card.adapter.PowerNameAdapter
import com.lanlazo.honey.chain.fragment.card.adapter.ProjectAdapter
import com.lanlazo.honey.chain.fragment.card.adapter.RechargeActiveAdapter
import com.lanlazo.honey.chain.fragment.main.active.activity.ActiveCardStatisticsMainActivityV2
import com.lanlazo.honey.chain.manager.ActivityStack
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.popup.InputDialog
import com.lanlazo.honey.chain.popup.SharePopup
import com.lanlazo.honey.chain.popup.SharePopupFactory
import com.lanlazo.honey.chain.view.StatusBarUtil
import com.lanlazo.honey.chain.util.DelayedTaskRunner
import com.lanlazo.honey.chain.util.DisplayUtil
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder
import com.lanlazo.honey.chain.util.http.CardRequest
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.ActionBar
import com.lanlazo.honey.chain.util.widget.CornersImageView
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil

import share.ShareContent
import share.ShareListener

import org.greenrobot.eventbus.EventBus

/**
 * 资产详情
 */
class ShareholderDetailsActivity : BaseActivity() {

    /**
     * 卡权益适配器
     */
    private var powersAdapter: CardPowersAdapter? = null

    /**
     * 购卡须知适配器
     */
    private var instructionsAdapter: PlainStringAdapter? = null

    /**
     * 充值活动适配器
     */
    private var activityAdapter: RechargeActiveAdapter? = null

    /**
     * 计次卡、体验卡详细卡项适配器
     */
    private var moreCardAdapter: ProjectAdapter? = null

    /**
     * 通用提示弹窗(确定)
     */
    private var explainPopup: ConfirmPopup2? = null

    /**
     * 资产ID
     */
    private var assetId: String? = null

    /**
     * 商户ID
     */
    private var merchantId: String? = null

    /**
     * 卡信息
     */
    private var card: CardShareholdersBean? = null

    /**
     * 分享弹窗
     */
    private var sharePopup: SharePopup? = null

    /**
     * 分享事件监听器
     */
    private var shareListener: ShareListener? = null

    /**
     * 增加卡数量
     */
    private var inputCountPopup: InputDialog? = null

    /**
     * 权益
     */
    private val powers = ArrayList<CardPowersBean>()

    /**
     * 购卡须知
     */
    private val instructions = ArrayList<String>()

    /**
     * 充值活动
     */
    private val activities = ArrayList<CardActiveBean>()

    /**
     * 计次卡、体验卡详细卡项
     */
    private val cardDetails = ArrayList<CardJCKBean>()

    /**
     * 权益卡请求API
     */
    private var api: CardRequest = CardRequest()

    /**
     * Share listener handed to SharePopup; it passes shareContent up to ShareListener, and its two
     * loading hooks only write a log line instead of showing any loading UI.
     */
    private class ShareCallback(
        content: ShareContent?,
        shareContent: ShareContent
    ) : ShareListener(shareContent) {
        override fun hideLoading() {
            Logger.logInfo("shareStarted")
        }

        override fun showLoading(i: Int) {
            Logger.logInfo("sharePrepare")
        }
    }


    /**
     * 分享菜单
     */
    private fun showShareMenu(view: View) {
        val listPopup = SharePopupFactory.create(this)
        // Builds the share menu list; the item position picks the action: 0 opens the generic
        // share panel, 1 builds a WeChat mini-program share from a screenshot.
        listPopup.create(ResourceUtil.getDimensionPixelSize(R.dimen.dp_88), object : XUISimplePopup.OnPopupItemClickListener {
            override fun onItemClick(dialog: XUISimpleAdapter?, item: AdapterItem, position: Int) {
                // Position 0 goes to showSharePopup, which guards on card itself and reuses one
                // popup across calls.
                if (position == 0) {
                    showSharePopup()
                }
                if (position == 1) {
                    // card!! holds here because the viewInvitation click handler returns early
                    // while card is null. Status "2" is the issuing state (see updateEnterButton),
                    // so inviting is refused with a toast in every other state.
                    if (card!!.status != "2") {
                        ToastUtil.showCenterToast("先开启发卡再邀请他人购卡哦")
                        return
                    }
                    // The hidden share layout is made visible first so that scrollViewShare has
                    // content when it is captured; it is hidden again inside the delayed callback.
                    findCachedView<FrameLayout>(R.id.viewShare)?.visibility = View.VISIBLE
                    // The loading dialog covers the 1000 ms wait; capture and share run only after
                    // DelayedTaskRunner reports that the delay has elapsed.
                    getLoadingDialog().show()
                    DelayedTaskRunner.getInstance().postDelayed(1000L, object : DelayedTaskRunner.Callback {
                        override fun onDelayElapsed() {
                            // The screenshot of the share layout becomes the mini-program preview
                            // image set on the params below.
                            val bitmap =
                                ScreenshotUtils.captureScrollView(findCachedView<ScrollView>(R.id.scrollViewShare))
                            // 微信小程序的页面参数
                            val path = "userPageB/pages/userStore/cardDetail/cardDetail?assetId=${getAssetId()}&merchantId=${card!!.merchantId}"
                            // The mini-program path carries both the assetId and the card's own
                            // merchantId as query parameters, so the receiving page can open the
                            // same asset.
                            Logger.logError("分享小程序地址 $path")
                            // Title, text and download URL come from string resources, the plain
                            // image is the launcher icon, and the captured bitmap is used as the
                            // mini-program image.
                            val params = ShareParams().apply {
                                setShareType(10)
                                setTitle(getString(R.string.share_shop_asset_details_title))
                                setText(getString(R.string.share_shop_asset_details_content))
                                setUrl(getString(R.string.share_download_url))
                                setImageData(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
                                setMiniProgramWithShareTicket(false)
                                setMiniProgramType(0)
                                setMiniProgramImageData(bitmap)
                                setMiniProgramPath(path)
                                setMiniProgramUserName("YOUR_MINI_PROGRAM_ORIGINAL_ID") // 小程序原始 ID
                            }
                            // Passed with a null listener, so no result comes back; the share view
                            // is hidden and the dialog dismissed as soon as this call returns, not
                            // when sharing finishes.
                            JShareInterface.share(Wechat.Name, params, null)
                            findCachedView<FrameLayout>(R.id.viewShare).visibility = View.GONE
                            getLoadingDialog().dismiss()
                        }
                    })
                }
            }
        })
        // A divider is drawn between items, and the list opens below the anchor view that was
        // tapped.
        listPopup.setHasDivider(true)
        listPopup.showDown(view)
    }

    /**
     * 显示下架弹窗
     */
    private fun showStopPopup(view: View) {
        // A new confirm popup is built on each call, using the stop layout and the delist title.
        val popup = ConfirmPopup2(this, R.layout.pop_assets_stop)
        popup.setTitle(getString(R.string.card_xiajia))

        popup.setListener(object : ConfirmPopup2.OnConfirmListener {
            override fun onConfirm() {
                getLoadingDialog().show()
                // Delists the asset for the current assetId and merchantId. Both callbacks switch
                // to the UI thread before touching the dialog or views. On success the details are
                // reloaded so the state label and the enter button reflect the new status.
                api.getCardStop2(
                    object : OnHttpResponseListener<Any> {
                        override fun onFailure(response: ResponseDataBean<Any>?) {
                            runOnUiThread {
                                getLoadingDialog().dismiss()
                                // HttpErrorHandler receives the activity, the raw response and the
                                // shared toast to report the failure.
                                HttpErrorHandler.handleError(this@ShareholderDetailsActivity, response, toast)
                            }
                        }

                        override fun onSuccess(response: ResponseDataBean<Any>?) {
                            runOnUiThread {
                                getLoadingDialog().dismiss()
                                ToastUtil.showCenterToast("已暂停发卡并下架")
                                loadCardDetails()
                            }
                        }
                    },
                    assetId,
                    merchantId
                )
            }
        })

        if (!popup.isShowing) {
            popup.show(view, Gravity.CENTER)
        }
    }

    /**
     * Maps the numeric status to the look, label and enabled state of btnEnter. Statuses 1, 3 and
     * 5 show a disabled grey button with statusDict, 2 shows an enabled "下架" (delist) and 4 shows
     * an enabled "上架" (list); any other value leaves the button as it was. The click handler on
     * btnEnter reads the label text to choose its action, so these labels act as the button's
     * state.
     */
    private fun updateEnterButton(status: Int) {
        when (status) {
            1, 5 -> {
                findCachedView<TextView>(R.id.btnEnter).setBackgroundResource(R.drawable.sp_r4_e2e3e4)
                findCachedView<TextView>(R.id.btnEnter).setTextColor(ResourceUtil.getColor(R.color.text_color_a9aaac))
                findCachedView<TextView>(R.id.btnEnter).text = card!!.statusDict
                findCachedView<TextView>(R.id.btnEnter).isEnabled = false
            }

            // 发卡中
            2 -> {
                findCachedView<TextView>(R.id.btnEnter).setBackgroundResource(R.drawable.btn_enable_4_pass_card_pause)
                findCachedView<TextView>(R.id.btnEnter).setTextColor(ResourceUtil.getColor(R.color.textDefault444))
                findCachedView<TextView>(R.id.btnEnter).text = "下架"
                findCachedView<TextView>(R.id.btnEnter).isEnabled = true
            }

            3 -> {
                findCachedView<TextView>(R.id.btnEnter).setBackgroundResource(R.drawable.sp_r4_e2e3e4)
                findCachedView<TextView>(R.id.btnEnter).setTextColor(ResourceUtil.getColor(R.color.text_color_a9aaac))
                findCachedView<TextView>(R.id.btnEnter).text = card!!.statusDict
                findCachedView<TextView>(R.id.btnEnter).isEnabled = false
            }

            4 -> {
                findCachedView<TextView>(R.id.btnEnter).setBackgroundResource(R.drawable.btn_enable_4_pass_card)
                findCachedView<TextView>(R.id.btnEnter).setTextColor(ResourceUtil.getColor(R.color.white))
                findCachedView<TextView>(R.id.btnEnter).text = "上架"
                findCachedView<TextView>(R.id.btnEnter).isEnabled = true
            }
        }
        // Sold-out override, applied after the status branch: when issueTotal equals saleTotal the
        // hint appears and the button is forced to an enabled "下架" whatever the status. For
        // example, status 1 with 50 issued and 50 sold gives an enabled delist button instead of a
        // disabled one.
        if (card!!.issueTotal == card!!.saleTotal) {
            findCachedView<TextView>(R.id.tvNoCardHint).visibility = View.VISIBLE
            findCachedView<TextView>(R.id.btnEnter).setBackgroundResource(R.drawable.btn_enable_4_pass_card_pause)
            findCachedView<TextView>(R.id.btnEnter).setTextColor(ResourceUtil.getColor(R.color.textDefault444))
            findCachedView<TextView>(R.id.btnEnter).text = "下架"
            findCachedView<TextView>(R.id.btnEnter).isEnabled = true
            findCachedView<TextView>(R.id.btnEnter).visibility = View.VISIBLE
            // Sold out while status is 4: the enter button is hidden and btnAdd becomes "增发并上架"
            // (issue more and list), which makes the add-count flow chain into enableAndListCard.
            if (status == 4) {
                findCachedView<TextView>(R.id.btnEnter).visibility = View.GONE
                findCachedView<TextView>(R.id.btnAdd).text = "增发并上架"
            }
        } else {
            // btnAdd's label is not reset here; only enableAndListCard turns "增发并上架" back into
            // "增发" after a successful listing.
            findCachedView<TextView>(R.id.btnEnter).visibility = View.VISIBLE
            findCachedView<TextView>(R.id.tvNoCardHint).visibility = View.GONE
        }
    }

    /**
     * 显示文案说明弹窗
     */
    private fun showExplainPopup(text: String?) {

        // The explain popup is created once and reused, with its submit text set only at creation.
        if (explainPopup == null) {
            explainPopup = ConfirmPopup2(this, R.layout.pop_shareholder_card_explain_ui)
            explainPopup!!.setSubmitText("我知道了")
        }

        // The title is updated before the showing check, so a popup that is already visible still
        // gets the new text.
        explainPopup!!.setTitle(text)

        if (explainPopup!!.isShowing) return

        explainPopup?.show(window.decorView, Gravity.CENTER)
    }

    /**
     * 获取卡
     */
    private fun loadCardDetails() {

        // Requests the card for assetId and merchantId, passing null for the two middle
        // parameters. The callbacks run their UI work through runOnUiThread. A null response on
        // success leaves the current card and views untouched.
        getLoadingDialog().show()
        api.getCardDetails2(
            object : OnHttpResponseListener<CardShareholdersBean> {
                override fun onFailure(response: ResponseDataBean<CardShareholdersBean>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        HttpErrorHandler.handleError(this@ShareholderDetailsActivity, response, toast)
                    }
                }

                override fun onSuccess(response: ResponseDataBean<CardShareholdersBean>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        if (response != null) {
                            // setCard must come before bindCardView, which reads every field
                            // through card!!.
                            setCard(response.data)
                            bindCardView()
                        }
                    }
                }
            },
            assetId,
            null,
            null,
            merchantId
        )
    }

    /**
     * 处理意图
     */
    private fun handleIntent() {
        // Closes the screen when the intent has no extras or no assetId. merchantId is optional
        // and stays null when it is absent, because Bundle.getString returns null for missing
        // keys.
        var bundle: Bundle? = null
        if (intent != null) bundle = intent.extras
        if (bundle == null || !bundle.containsKey("assetId")) {
            finish()
            return
        }
        assetId = bundle.getString("assetId")
        merchantId = bundle.getString("merchantId")
        loadCardDetails()
    }

    /**
     * 上架卡资产
     */
    private fun enableAndListCard() {
        // Lists the asset again via getCardReset2. It is reached from the "上架" button, and also
        // from the add-count success path when btnAdd reads "增发并上架", so in that case issuing more
        // cards and listing run one after the other.
        getLoadingDialog().show()
        api.getCardReset2(
            object : OnHttpResponseListener<Any> {
                override fun onFailure(response: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        getLoadingDialog().dismiss()
                        HttpErrorHandler.handleError(this@ShareholderDetailsActivity, response, toast)
                    }
                }

                override fun onSuccess(response: ResponseDataBean<Any>?) {
                    runOnUiThread {
                        // Undoes the sold-out label set by updateEnterButton so that later
                        // add-count submissions no longer chain a listing.
                        if ("增发并上架" == findCachedView<TextView>(R.id.btnAdd).text.toString()) {
                            findCachedView<TextView>(R.id.btnAdd).text = "增发"
                        }
                        getLoadingDialog().dismiss()
                        ToastUtil.showCenterToast("已开启发卡并上架")
                        loadCardDetails()
                    }
                }
            },
            assetId,
            merchantId
        )
    }

    /**
     * 显示增加发卡数量弹窗
     */
    private fun showAddCountPopup() {
        // The dialog, its submit listener and its text watcher are created only on the first call,
        // so repeated opens don't stack extra listeners.
        if (inputCountPopup == null) {
            inputCountPopup = InputDialog(this, R.layout.pop_input_count)
            inputCountPopup!!.setTitle("增加发卡数量")
            inputCountPopup!!.inputView.hint = "请填写需增加的发卡数量"
            inputCountPopup!!.setListener(object : InputDialog.OnInputListener {
                override fun onSubmit(s: String?) {

                    // The emptiness check reads the input view, while the value sent to
                    // addIssueTotal is the s argument that the dialog passes to onSubmit. An empty
                    // input sends no request.
                    val count = inputCountPopup!!.inputView.text
                    if (count.length > 0) {
                        getLoadingDialog().show()
                        api.addIssueTotal(object : OnHttpResponseListener<Any> {
                            override fun onFailure(response: ResponseDataBean<Any>?) {
                                runOnUiThread {
                                    getLoadingDialog().dismiss()
                                    HttpErrorHandler.handleError(
                                        this@ShareholderDetailsActivity,
                                        response,
                                        toast
                                    )
                                }
                            }

                            override fun onSuccess(response: ResponseDataBean<Any>?) {
                                runOnUiThread {
                                    // In the chained case the loading dialog is left showing,
                                    // because enableAndListCard shows it again and dismisses it
                                    // when its own request completes.
                                    if ("增发并上架" == findCachedView<TextView>(R.id.btnAdd).text.toString()) {
                                        enableAndListCard()
                                    } else {
                                        getLoadingDialog().dismiss()
                                        ToastUtil.showCenterToast("增发卡数量成功")
                                        loadCardDetails()
                                    }
                                }
                            }
                        }, assetId, s, merchantId)
                    }
                }
            })
            inputCountPopup!!.inputView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    // Caps a single issue at 100000. Typing "150000" shows the toast, replaces the
                    // text with "100000" and moves the cursor to index 6. The setText call fires
                    // this watcher again, but 100000 is not greater than the cap, so it doesn't
                    // loop.
                    if (inputCountPopup!!.inputView.text.toString().length > 0) {
                        if (inputCountPopup!!.inputView.text!!.toString()
                                .toInt() > 100000
                        ) {
                            ToastUtil.showCenterToast("单次增发不超过10万张，已自动校正")
                            inputCountPopup!!.inputView.setText("100000")
                            inputCountPopup!!.inputView.setSelection(inputCountPopup!!.inputView.text.toString().length)
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
        // Focus and the soft keyboard are requested 300 ms later; this is scheduled on every call,
        // even when the dialog is already showing.
        DelayedTaskRunner.getInstance().postDelayed(300L, object : DelayedTaskRunner.Callback {
            override fun onDelayElapsed() {
                inputCountPopup!!.inputView.requestFocus()
                com.wynsbin.vciv.SoftInputUtils.showSoftInput(this@ShareholderDetailsActivity, inputCountPopup!!.inputView)
            }
        })

        // An already visible dialog is not shown a second time, but it still receives the focus
        // request scheduled above.
        if (inputCountPopup!!.isShowing) {
            return
        }

        inputCountPopup!!.show()
    }

    /**
     * 显示分享到弹出弹窗
     */
    @Synchronized
    private fun showSharePopup() {
        // Before the first successful load, card is null and only a loading toast is shown.
        // @Synchronized locks on this activity instance.
        if (card == null) {
            ToastUtil.showToastText(
                toast,
                MyApp.getAppContext(),
                R.string.data_loading_init_str,
                null,
                *booleanArrayOf(true)
            )
            return
        }
        // The share listener and the share popup are each built once, lazily, and reused on later
        // calls.
        if (sharePopup == null) {
            if (shareListener == null) {
                // Share content uses the same title, text and download URL resources as the
                // mini-program share, with the launcher icon as its image.
                val content = ShareContent.create(
                    getString(R.string.share_shop_asset_details_title),
                    getString(R.string.share_shop_asset_details_content),
                    "",
                    R.mipmap.ic_launcher,
                    getString(R.string.share_download_url)
                )
                shareListener = ShareCallback(content, content)
            }
            sharePopup = object : SharePopup(this, shareListener) {
                // The bottom margin equals the navigation bar height of the top activity from
                // ActivityStack.
                override fun getBottomMargin(): Int {
                    return StatusBarUtil.getNavigationBarHeight(ActivityStack.getInstance().top)
                }
            }
        }
        // The panel is attached to the window's decor view and is only shown when it isn't already
        // visible.
        if (!sharePopup!!.isShowing) {
            sharePopup!!.show2(window.decorView as ViewGroup)
        }
    }

    /**
     * 加载卡信息
     */
    private fun bindCardView() {

        // Resets the cover views and the usage text first, so that a rebind after a reload doesn't
        // keep the custom-cover overlay or the count left by a previous card type.
        findCachedView<CornersImageView>(R.id.ivCardCover).visibility = View.VISIBLE
        findCachedView<CornersImageView>(R.id.ivCardCoverZZ).visibility = View.INVISIBLE
        findCachedView<CornersImageView>(R.id.ivCardCoverZ).visibility = View.INVISIBLE
        findCachedView<TextView>(R.id.cardKS).text = ""
        findCachedView<TextView>(R.id.tvState).text = card!!.statusDict
        findCachedView<TextView>(R.id.tvState).setBackgroundResource(card!!.statusBg)
        // Picks the cover and share background drawables by cardType; type "6" and any unlisted
        // type keep whatever cover drawable the view already had.
        when (card!!.cardType) {
            // 股东卡
            "1" -> {
                findCachedView<CornersImageView>(R.id.ivCardCover).setBackgroundResource(
                    R.drawable.ic_bg_card_fm_new_gdk
                )
                findCachedView<ImageView>(R.id.ivShareBg).setImageResource(R.drawable.ic_bg_card_fm_new_gdk)
            }
            // 计次卡
            "2" -> {
                findCachedView<CornersImageView>(R.id.ivCardCover).setBackgroundResource(
                    R.drawable.ic_bg_card_fm_new_jck
                )
                findCachedView<ImageView>(R.id.ivShareBg).setImageResource(R.drawable.ic_bg_card_fm_new_jck)
            }
            // 计费卡
            "3" -> {
                findCachedView<CornersImageView>(R.id.ivCardCover).setBackgroundResource(
                    R.drawable.ic_bg_card_fm_new_jfk
                )
                findCachedView<ImageView>(R.id.ivShareBg).setImageResource(R.drawable.ic_bg_card_fm_new_jfk)
            }
            // 课时卡
            "4" -> {
                findCachedView<CornersImageView>(R.id.ivCardCover).setBackgroundResource(
                    R.drawable.ic_bg_card_fm_new_ksk
                )
                findCachedView<ImageView>(R.id.ivShareBg).setImageResource(R.drawable.ic_bg_card_fm_new_ksk)
            }
            // 体验卡
            "5" -> {
                // Experience cards without a custom cover use the default drawable. With a custom
                // cover, the plain cover is hidden and the two overlay views are shown, with the
                // image loaded by Glide into ivCardCoverZ.
                if (com.xuexiang.xutil.common.ObjectUtils.isEmpty(card!!.individuationCardCover)) {
                    findCachedView<CornersImageView>(R.id.ivCardCover).setBackgroundResource(
                        R.drawable.ic_bg_card_fm_new_tyk
                    )
                    findCachedView<ImageView>(R.id.ivShareBg).setImageResource(R.drawable.ic_bg_card_fm_new_tyk)
                } else {
                    findCachedView<CornersImageView>(R.id.ivCardCover).visibility =
                        View.INVISIBLE
                    findCachedView<CornersImageView>(R.id.ivCardCoverZ).visibility =
                        View.VISIBLE
                    findCachedView<CornersImageView>(R.id.ivCardCoverZZ).visibility =
                        View.VISIBLE

                    Glide.with(this)
                        .load("https://www.cardshop.example/" + card!!.individuationCardCover).into(
                            findCachedView<CornersImageView>(
                                R.id.ivCardCoverZ
                            )
                        )
                }
            }
        }
        // Both lists are refilled from the new card on each bind, because the adapters built in
        // initView hold these same list instances.
        instructions.clear()
        powers.clear()

        // Base powers come first and added powers after them. For example, 2 base and 1 added
        // power give 3 items, which fill one row of the 3-column grid set below.
        if (card!!.basePowers != null) {
            if (card!!.basePowers!!.size > 0) powers.addAll(card!!.basePowers!!)
        }
        if (card!!.addPowers != null) {
            if (card!!.addPowers!!.size > 0) powers.addAll(card!!.addPowers!!)
        }
        powersAdapter!!.notifyDataSetChanged()

        // Default permissions layout: a 3-column grid over powersAdapter. Types 2 and 5 may swap
        // in moreCardAdapter, types 3 and 6 hide the list, and type 4 hides the whole section.
        findCachedView<LinearLayout>(R.id.viewPermissions).visibility = View.VISIBLE
        findCachedView<RecyclerView>(R.id.recyclerViewPermissions)?.layoutManager =
            GridLayoutManager(this, 3)
        findCachedView<RecyclerView>(R.id.recyclerViewPermissions)?.adapter = powersAdapter

        // 移除分享权益数
        findCachedView<LinearLayout>(R.id.viewShareQy)?.removeAllViews()

        // 股东卡
        if (card!!.cardType == "1") {

            // Shareholder card: the share layout gets one inflated row per power showing its
            // typeDict, after viewShareQy was emptied above so rows don't pile up across binds.
            findCachedView<TextView>(R.id.tvHintPermissions)?.text = "股东卡权益"
            findCachedView<TextView>(R.id.tvShareTitle)?.text = "购股东卡享权益:"
            findCachedView<TextView>(R.id.tvShareTime)?.text = card!!.validityTypeDict
            run {

                for (item in powers) {
                    val view = layoutInflater.inflate(
                        R.layout.layout_textview_card_share_qy, null, false
                    )
                    (view.findViewById<View>(com.xuexiang.xui.R.id.tvTitle) as TextView).text = item.typeDict
                    findCachedView<LinearLayout>(R.id.viewShareQy)?.addView(view)
                }
            }

            findCachedView<LinearLayout>(R.id.viewActive).visibility = View.VISIBLE

            run {
                // The recharge activities list is shown only when there is at least one activity;
                // otherwise the empty placeholder takes its place.
                if (card!!.activitys != null && card!!.activitys!!.size > 0) {
                    findCachedView<LinearLayout>(R.id.viewActiveEmpty).visibility = View.GONE
                    findCachedView<ViewGroup>(R.id.recyclerViewActivity).visibility = View.VISIBLE
                    activities.clear()
                    activities.addAll(card!!.activitys!!)
                    activityAdapter!!.notifyDataSetChanged()
                } else {
                    findCachedView<LinearLayout>(R.id.viewActiveEmpty).visibility = View.VISIBLE
                    findCachedView<ViewGroup>(R.id.recyclerViewActivity).visibility = View.GONE
                }
            }
            // Four fixed purchase notes are added, and a new PlainStringAdapter is built over them
            // on every bind.
            instructions.add("购买股东卡需本人实名购买，一人仅可购买一张；持卡人因需要进行转卖股东卡，则购买股东卡的用户不再享有分红奖励的权限。")
            instructions.add("分红奖励：每日根据店内收入的一定比例进行分红奖励，奖励金额将在月底统一充值进股东卡余额中。")
            instructions.add("返分红上限：用户享受分红奖励达到上限后，不再享有每日分红奖励。")
            instructions.add("邀请拉新奖励：邀请新用户购买卡，可获得店铺的返利奖励，奖励金额在第二天充值进股东卡余额中。")
            instructionsAdapter = PlainStringAdapter(
                this,
                R.layout.item_shareholders_details_buy_card,
                instructions
            )
            findCachedView<RecyclerView>(R.id.recyclerViewInstructions)!!.layoutManager =
                LinearLayoutManager(this)
            findCachedView<RecyclerView>(R.id.recyclerViewInstructions)!!.adapter =
                instructionsAdapter

            findCachedView<LinearLayout>(R.id.viewInstructions).visibility = View.VISIBLE

        } else if (card!!.cardType == "2" || card!!.cardType == "5") {

            // 计次卡、体验卡
            if (card!!.cardType == "2") {
                // Only the count card ("2") writes the usable count on the card face; the
                // experience card ("5") leaves cardKS as cleared at the top.
                findCachedView<TextView>(R.id.tvHintPermissions)?.text = "计次卡权益"
                findCachedView<TextView>(R.id.tvShareTitle)?.text = "购计次卡享权益:"
                findCachedView<TextView>(R.id.cardKS).text = "可用${card!!.usableCount}次"
            } else if (card!!.cardType == "5") {
                findCachedView<TextView>(R.id.tvHintPermissions)?.text = "体验卡权益"
                findCachedView<TextView>(R.id.tvShareTitle)?.text = "购体验卡享权益:"
            }

            findCachedView<TextView>(R.id.tvShareTime)?.text = "可用${card!!.usableCount}次"

            // A single share row shows the usable count in place of the per-power rows used by the
            // other types.
            run {
                val view: View = layoutInflater.inflate(
                    R.layout.layout_textview_card_share_qy, null, false
                )
                (view.findViewById<View>(com.xuexiang.xui.R.id.tvTitle) as TextView).text =
                    "可用${card!!.usableCount}次"
                findCachedView<LinearLayout>(R.id.viewShareQy)?.addView(view)
            }

            findCachedView<LinearLayout>(R.id.viewInstructions).visibility = View.GONE

            run {
                // The count details and the experience details both fill the same cardDetails
                // list. When both are non-empty the experience list, handled second, replaces the
                // count list. When both are empty, the grid over powersAdapter stays in place.
                if (card!!.assetCardNumberDetailDTOList != null && card!!.assetCardNumberDetailDTOList!!.size > 0) {
                    cardDetails.clear()
                    cardDetails.addAll(card!!.assetCardNumberDetailDTOList!!)

                    findCachedView<RecyclerView>(R.id.recyclerViewPermissions)!!.layoutManager =
                        LinearLayoutManager(this)
                    findCachedView<RecyclerView>(R.id.recyclerViewPermissions)!!.adapter =
                        moreCardAdapter
                    moreCardAdapter!!.notifyDataSetChanged()
                }
            }

            run {
                if (card!!.assetCardExperienceDetailDTOList != null && card!!.assetCardExperienceDetailDTOList!!.size > 0) {
                    cardDetails.clear()
                    cardDetails.addAll(card!!.assetCardExperienceDetailDTOList!!)

                    findCachedView<RecyclerView>(R.id.recyclerViewPermissions)!!.layoutManager =
                        LinearLayoutManager(this)
                    findCachedView<RecyclerView>(R.id.recyclerViewPermissions)!!.adapter =
                        moreCardAdapter
                    moreCardAdapter!!.notifyDataSetChanged()
                }
            }

        } else if (card!!.cardType == "3" || card!!.cardType == "6") {

            // Types "3" and "6" share one layout and differ only in their two heading texts.
            if (card!!.cardType == "3") {
                findCachedView<TextView>(R.id.tvHintPermissions)?.text = "计费卡权益"
                findCachedView<TextView>(R.id.tvShareTitle)?.text = "购计费卡享权益:"
            }
            if (card!!.cardType == "6") {
                findCachedView<TextView>(R.id.tvHintPermissions)?.text = "通用卡权益"
                findCachedView<TextView>(R.id.tvShareTitle)?.text = "购通用卡享权益:"
            }
            findCachedView<TextView>(R.id.tvShareTime)?.text = card!!.validityTypeDict

            run {

                for (item in powers) {
                    val view = layoutInflater.inflate(
                        R.layout.layout_textview_card_share_qy, null, false
                    )
                    (view.findViewById<View>(com.xuexiang.xui.R.id.tvTitle) as TextView).text = item.typeDict
                    findCachedView<LinearLayout>(R.id.viewShareQy)?.addView(view)
                }

            }

            findCachedView<LinearLayout>(R.id.viewActive).visibility = View.VISIBLE

            run {
                if (card!!.activitys != null && card!!.activitys!!.size > 0) {
                    findCachedView<LinearLayout>(R.id.viewActiveEmpty).visibility = View.GONE
                    findCachedView<ViewGroup>(R.id.recyclerViewActivity).visibility = View.VISIBLE
                    activities.clear()
                    activities.addAll(card!!.activitys!!)
                    activityAdapter!!.notifyDataSetChanged()
                } else {
                    findCachedView<LinearLayout>(R.id.viewActiveEmpty).visibility = View.VISIBLE
                    findCachedView<ViewGroup>(R.id.recyclerViewActivity).visibility = View.GONE
                }
            }

            findCachedView<LinearLayout>(R.id.viewInstructions).visibility = View.GONE

            // The generic permissions list is hidden here; the discount and gift lists below take
            // its place.
            findCachedView<ViewGroup>(R.id.recyclerViewPermissions).visibility = View.GONE

            // 计费卡
            run {

                // When both charge lists are empty, the "no permissions" text is shown and
                // return@run leaves only this run block, so the rest of bindCardView still runs.
                if ((card!!.chargeDiscountDTOList != null && card!!.chargeDiscountDTOList!!.size != 0) || (card!!.chargeGiveDTOList != null && card!!.chargeGiveDTOList!!.size != 0)) {
                    findCachedView<LinearLayout>(R.id.viewPermissionsJFK).visibility = View.VISIBLE
                    findCachedView<TextView>(R.id.tvNoPermissions).visibility = View.GONE
                } else {
                    findCachedView<LinearLayout>(R.id.viewPermissionsJFK).visibility = View.GONE
                    findCachedView<TextView>(R.id.tvNoPermissions).visibility = View.VISIBLE
                    return@run
                }

                // A fresh PowerNameAdapter is built over the discount list on each bind, together
                // with its header; an empty list hides the header and the list.
                if (card!!.chargeDiscountDTOList != null && card!!.chargeDiscountDTOList!!.size > 0) {
                    val mAdapter = PowerNameAdapter(
                        this,
                        R.layout.item_shareholders_details_jfk_discount,
                        card!!.chargeDiscountDTOList!!
                    )
                    findCachedView<RecyclerView>(R.id.recyclerViewJFK_Discount)!!.layoutManager =
                        LinearLayoutManager(this)
                    findCachedView<RecyclerView>(R.id.recyclerViewJFK_Discount)!!.adapter =
                        mAdapter
                    findCachedView<LinearLayout>(R.id.viewDiscountJ).visibility = View.VISIBLE
                    findCachedView<ViewGroup>(R.id.recyclerViewJFK_Discount).visibility =
                        View.VISIBLE
                } else {
                    findCachedView<LinearLayout>(R.id.viewDiscountJ).visibility = View.GONE
                    findCachedView<ViewGroup>(R.id.recyclerViewJFK_Discount).visibility = View.GONE
                }

                // The gift list works the same way, and its hint row is shown or hidden together
                // with it.
                if (card!!.chargeGiveDTOList != null && card!!.chargeGiveDTOList!!.size > 0) {
                    val mAdapter = GiftPowerAdapter(
                        this,
                        R.layout.item_shareholders_details_jfk_give,
                        card!!.chargeGiveDTOList!!
                    )
                    findCachedView<RecyclerView>(R.id.recyclerViewJFK_Give)!!.layoutManager =
                        LinearLayoutManager(this)
                    findCachedView<RecyclerView>(R.id.recyclerViewJFK_Give)!!.adapter = mAdapter
                    findCachedView<LinearLayout>(R.id.viewGiveJFK).visibility = View.VISIBLE
                    findCachedView<ViewGroup>(R.id.recyclerViewJFK_Give).visibility = View.VISIBLE
                    findCachedView<LinearLayout>(R.id.viewGiveHint).visibility = View.VISIBLE
                } else {
                    findCachedView<LinearLayout>(R.id.viewGiveJFK).visibility = View.GONE
                    findCachedView<ViewGroup>(R.id.recyclerViewJFK_Give).visibility = View.GONE
                    findCachedView<LinearLayout>(R.id.viewGiveHint).visibility = View.GONE
                }
            }
        }
        //课时卡
        else if (card!!.cardType == "4") {
            // Hour card: the count appears in the share time, the share row and the card face,
            // while the permissions and instructions sections are hidden.
            findCachedView<TextView>(R.id.tvShareTitle)?.text = "购课时卡享权益:"
            findCachedView<TextView>(R.id.tvShareTime)?.text = "${card!!.usableCount}课时"
            run {
                val view: View = layoutInflater.inflate(
                    R.layout.layout_textview_card_share_qy, null, false
                )
                (view.findViewById<View>(com.xuexiang.xui.R.id.tvTitle) as TextView).text =
                    "可用${card!!.usableCount}课时"
                findCachedView<LinearLayout>(R.id.viewShareQy)?.addView(view)
            }

            findCachedView<LinearLayout>(R.id.viewPermissions).visibility = View.GONE
            findCachedView<LinearLayout>(R.id.viewInstructions).visibility = View.GONE

            findCachedView<TextView>(R.id.cardKS).text = "${card!!.usableCount}课时"
        }

        // 加载商店头像
        Glide.with(this)
            .load("https://www.cardshop.example/" + card!!.shopIcon)
            .placeholder(R.drawable.ic_default)
            .error(R.drawable.ic_default)
            .into(findCachedView<CornersImageView>(R.id.cardIcon)!!)

        // The shop name goes on the card face and the validity text below it; the shop icon is
        // loaded just above with a default drawable for both the placeholder and errors.
        findCachedView<TextView>(R.id.cardName).text = card!!.shopName
        findCachedView<TextView>(R.id.cardTime).text = card!!.validityTypeDict
        // Price line: the formatted worth at 14 sp with a strikethrough, then a space, then a 15
        // sp "¥" and the buy price at 34 sp in bold. The size, strikethrough and bold calls each
        // style the segment appended just before them.
        val spanUtils = SpanUtils()
        spanUtils.append("¥" + NumberFormatUtil.formatRoundedTwoDecimals(card!!.worth)).setFontSize(14, true)
        spanUtils.setStrikethrough()
        spanUtils.append(" ")
        spanUtils.append("¥").setFontSize(15, true)
        spanUtils.append(NumberFormatUtil.formatRoundedTwoDecimals(card!!.buyMoney)).setFontSize(34, true)
        spanUtils.setBold()
        findCachedView<TextView>(R.id.cardMoney).text = spanUtils.create()

        // Sold count and remaining sale count are each followed by a 13 sp "张" unit.
        val spanYsc = SpanUtils()
        spanYsc.append(card!!.saleTotal.toString())
        spanYsc.append(" 张").setFontSize(13, true)
        findCachedView<TextView>(R.id.tvYSC).text = spanYsc.create()
        val spanSyks = SpanUtils()
        spanSyks.append(card!!.usableSaleCount.toString())
        spanSyks.append(" 张").setFontSize(13, true)
        findCachedView<TextView>(R.id.tvSYKS).text = spanSyks.create()

        // The introduction and the refund rule each show either their text or an empty-state
        // placeholder, depending on whether the field is empty.
        if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(card!!.assetIntroduce)) {
            findCachedView<LinearLayout>(R.id.viewEmptyInfo).visibility = View.GONE
            findCachedView<TextView>(R.id.tvCardInfo).visibility = View.VISIBLE
            findCachedView<TextView>(R.id.tvCardInfo).text = card!!.assetIntroduce
        } else {
            findCachedView<LinearLayout>(R.id.viewEmptyInfo).visibility = View.VISIBLE
            findCachedView<TextView>(R.id.tvCardInfo).visibility = View.GONE
        }
        if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(card!!.refundRule)) {
            findCachedView<LinearLayout>(R.id.viewEmptyReturn).visibility = View.GONE
            findCachedView<TextView>(R.id.tvReturnInfo).visibility = View.VISIBLE
            findCachedView<TextView>(R.id.tvReturnInfo).text = card!!.refundRule
        } else {
            findCachedView<LinearLayout>(R.id.viewEmptyReturn).visibility = View.VISIBLE
            findCachedView<TextView>(R.id.tvReturnInfo).visibility = View.GONE
        }

        // The share card shows its own price pair: the worth is struck through with paint flags
        // and the buy price is formatted with the half-up helper.
        findCachedView<TextView>(R.id.tvShareWorth).text =
            "¥" + NumberFormatUtil.formatHalfUpTwoDecimals(card!!.worth)
        findCachedView<TextView>(R.id.tvShareWorth).paintFlags =
            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        findCachedView<TextView>(R.id.tvShareMoney).text =
            NumberFormatUtil.formatHalfUpTwoDecimals(card!!.buyMoney)

        val status = card!!.status

        // The status string is parsed to Int here; updateEnterButton's branches expect values 1 to
        // 5.
        updateEnterButton(status!!.toInt())

        findCachedView<TextView>(R.id.tvShareName).text = card!!.shopName

        // Without a shop icon the share avatar uses the default image. Otherwise the image is
        // loaded, and the star animation is stopped whether the load fails or succeeds.
        if (TextUtils.isEmpty(card!!.shopIcon)) {
            findCachedView<CornersImageView>(R.id.ivShareCardIcon)!!.setImageResource(R.drawable.icon_user_default)
            findCachedView<CornersImageView>(R.id.ivShareCardIcon)!!.stopStarAnim()
        } else {
            MediaLoaderHolder.getInstance().displayImage(
                this,
                "https://www.cardshop.example/" + card!!.shopIcon,
                findCachedView<CornersImageView>(R.id.ivShareCardIcon),
                object : GenericSimpleTarget<Any?>() {

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        findCachedView<CornersImageView>(R.id.ivShareCardIcon)!!.stopStarAnim()
                    }

                    override fun onResourceReady(resource: Any?, transition: Any?) {
                        findCachedView<CornersImageView>(R.id.ivShareCardIcon)!!.stopStarAnim()
                    }
                })
        }

        // Broadcasts the freshly loaded status and its label for this asset on the default
        // EventBus after every successful bind.
        EventBus.getDefault().post(EventStatusInfo(assetId, card!!.status, card!!.statusDict, "1"))
    }

    /**
     * Stores the card only; callers run bindCardView afterwards to refresh the screen.
     */
    fun setCard(card: CardShareholdersBean?) {
        this.card = card
    }

    override fun getLayoutId(): Int {
        return com.lanlazo.honey.chain.R.layout.layout_shareholders_details
    }


    /**
     * Maps view ids to views, created on first use by findCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Returns the view for id, calling findViewById only when the cache has no non-null entry for
     * it. The cast to T is unchecked, so asking for the wrong type fails with ClassCastException
     * where the result is used, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view as T
    }

    override fun initView() {

        // The adapters wrap the activity's own lists, so bindCardView only has to mutate those
        // lists and notify. They must exist before handleIntent leads to bindCardView, which
        // dereferences them with !!.
        powersAdapter = CardPowersAdapter(
            this,
            R.layout.item_shareholders_details_qunayi,
            powers
        )

        moreCardAdapter = ProjectAdapter(
            this,
            R.layout.item_shareholders_details_jck_more,
            cardDetails
        )

        activityAdapter = RechargeActiveAdapter(
            this,
            R.layout.item_shareholders_details_chongzhihuodong,
            activities
        )
        findCachedView<RecyclerView>(R.id.recyclerViewActivity)!!.layoutManager =
            LinearLayoutManager(this)
        findCachedView<RecyclerView>(R.id.recyclerViewActivity)!!.adapter = activityAdapter

        // Share and statistics actions are ignored until a card has loaded.
        findCachedView<LinearLayout>(R.id.viewInvitation).setOnClickListener {
            if (card == null) return@setOnClickListener
            showShareMenu(it)
        }

        // Opens the statistics screen with the asset id under the key "details_id", along with the
        // merchant id, the card type and the asset name.
        findCachedView<LinearLayout>(R.id.viewData).setOnClickListener {
            if (card == null) return@setOnClickListener
            val bundle = Bundle()
            bundle.putString("details_id", assetId)
            bundle.putString("merchantId", merchantId)
            bundle.putString("card_type", card!!.cardType)
            bundle.putString("assetName", card!!.assetName)
            openActivity(
                ActiveCardStatisticsMainActivityV2::class.java,
                bundle
            )
        }

        // Editing requires isCardAdd; without it an explanation popup is shown instead. Request
        // code 1 makes onActivityResult reload the details when the editor returns RESULT_OK.
        findCachedView<TextView>(R.id.tvEditCardInfo).setOnClickListener {
            val permission = UserManager.getPermission()
            if (permission.isCardAdd) {
                if (card == null) return@setOnClickListener
                val bundle = Bundle()
                bundle.putString("assetId", assetId)
                bundle.putString("content", card!!.assetIntroduce)
                bundle.putString("merchantId", merchantId)
                openActivity(
                    CardIntroduceActivity::class.java, bundle, 1
                )
            } else showExplainPopup("您的身份为员工，不可修改卡说明！如需修改请联系店长")
        }

        // Same permission gate and request code as the introduction editor, passing the current
        // refund rule as the content.
        findCachedView<TextView>(R.id.tvEditReturn).setOnClickListener {
            val permission = UserManager.getPermission()
            if (permission.isCardAdd) {
                if (card == null) return@setOnClickListener
                val bundle = Bundle()
                bundle.putString("assetId", assetId)
                bundle.putString("merchantId", merchantId)
                bundle.putString("content", card!!.refundRule)
                openActivity(
                    ReturnRuleActivity::class.java,
                    bundle,
                    1
                )
            } else showExplainPopup("您的身份为员工，不可修改退款规则！如需修改请联系店长")
        }

        // Opens the recharge activity editor for this asset, gated like the other editors and
        // reloaded through request code 1.
        findCachedView<TextView>(R.id.tvEditRechargeActive).setOnClickListener {
            val permission = UserManager.getPermission()
            if (permission.isCardAdd) {
                if (card == null) return@setOnClickListener
                val bundle = Bundle()
                bundle.putString("assetId", assetId)
                bundle.putString("merchantId", merchantId)
                openActivity(
                    RechargeActiveActivity::class.java,
                    bundle,
                    1
                )
            } else showExplainPopup("您的身份为员工，不可修改充值活动！如需修改请联系店长")
        }

        // 增发
        findCachedView<TextView>(R.id.btnAdd).setOnClickListener { view: View? ->
            val permission = UserManager.getPermission()
            // Staff without isCardAdd get an explanation popup instead of the issue dialog.
            if (permission.isCardAdd) {
                showAddCountPopup()
            } else showExplainPopup("您的身份为员工，不可增加发卡数量！如需增加请联系店长")
        }

        // 上架/下架
        findCachedView<TextView>(R.id.btnEnter).setOnClickListener { view: View ->
            if ("下架" == findCachedView<TextView>(R.id.btnEnter).text.toString()) {
                // The label set by updateEnterButton decides the action: "下架" asks for
                // confirmation before delisting, while "上架" lists directly with no confirmation.
                // The two checks are independent ifs.
                val permission = UserManager.getPermission()
                if (permission.isCardAdd) {
                    showStopPopup(view)
                } else showExplainPopup("您的身份为员工，不可下架资产！如需下架请联系店长")
            }
            if ("上架" == findCachedView<TextView>(R.id.btnEnter).text.toString()) {
                val permission = UserManager.getPermission()
                if (permission.isCardAdd) {
                    enableAndListCard()
                } else showExplainPopup("您的身份为员工，不可上架资产！如需上架请联系店长")
            }
        }

        // Fades the action bar in over the first 100 dp of scrolling. If that is 300 px, scrollY
        // 150 gives alpha 0.5: title alpha 0.5 and background alpha 127. Zero or less means fully
        // transparent, and 300 or more means fully opaque. The title text is reset to the asset
        // name on every scroll event.
        findCachedView<NestedScrollView>(R.id.nestedScroll)?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            val offset = DisplayUtil.dpToPx(100f) // 滑动范围（像素）
            // 动态透明度
            (findCachedView(R.id.action_bar) as ActionBar).setTitleText(card?.assetName, true)
            if (scrollY <= 0) {
                // 完全透明
                (findCachedView(R.id.action_bar) as ActionBar).setTitleAlpha(0f, true)
                (findCachedView(R.id.action_bar) as ActionBar).setBgColorAlpha(0)
            } else if (scrollY in 1 until offset) {
                // 逐渐透明
                val alpha = scrollY.toFloat() / offset
                (findCachedView(R.id.action_bar) as ActionBar).setTitleAlpha(1.toFloat() * alpha, true)
                (findCachedView(R.id.action_bar) as ActionBar).setBgColorAlpha((255 * alpha).toInt()) // 更新标题栏透明度
            } else {
                // 完全不透明
                (findCachedView(R.id.action_bar) as ActionBar).setTitleAlpha(1.toFloat(), true)
                (findCachedView(R.id.action_bar) as ActionBar).setBgColorAlpha(255)
            }
        })

        // 处理意图
        handleIntent()
    }

    /**
     * Public accessors for the loaded ids and card; getAssetId also builds the mini-program path
     * in showShareMenu.
     */
    fun getAssetId(): String? {
        return assetId
    }

    fun getCard(): CardShareholdersBean? {
        return card
    }

    fun getMerchantId(): String? {
        return merchantId
    }

    /**
     * All three editors start with request code 1, so any of them returning RESULT_OK triggers a
     * full reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadCardDetails()
        }
    }

    /**
     * The XUI theme is initialized before super.onCreate, so it is in place before the
     * superclass's creation logic runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        XUI.initTheme(this) // 初始化主题
        super.onCreate(savedInstanceState)
    }

}
