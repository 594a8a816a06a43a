/*
 * Shows one membership card's details as a header card filled from a server fetch, above two
 * tabbed fragments. initView reads the intent extras: "details_id" and an optional "type". It then
 * builds a two-page ViewPager from a details fragment and a list fragment, which get the same
 * extras, and binds a MagicIndicator tab strip to it. Every onResume fetches the card again by
 * detailsId. On success the result replaces cardItem, and refreshCardViews redraws the header from
 * cardType, status and displayType. The return button reads cardItem when clicked, so it sends
 * whatever the last successful fetch stored.
 */
package com.lanlazo.honey.chain.fragment.main.active.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.adapter.FragmentTabAdapter
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.ActiveCardItemBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.helper.ScaledTextPagerTitleView
import com.lanlazo.honey.chain.fragment.main.active.ActiveVipDetailsCardFragment
import com.lanlazo.honey.chain.fragment.main.active.ActiveVipDetailsCardListFragment
import com.lanlazo.honey.chain.fragment.main.vip.VipReturnCardActivity
import com.lanlazo.honey.chain.util.DisplayUtil
import com.lanlazo.honey.chain.util.http.ActiveHttpHelper
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.activity_active_vip_details_card_ui.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class ActiveVipDetailsCardActivity : BaseActivity() {
    /**
     * Card id taken from the "details_id" extra; it is sent with the detail request and passed on
     * to the refund screen. Only readIntentExtras sets it.
     */
    var detailsId: String? = null
        private set
    private val httpRequest = ActiveHttpHelper()
    /**
     * Latest card from the server. It starts as a default bean and is replaced only when a
     * response carries non-null data, so a failed reload leaves the earlier values on screen.
     */
    var cardItem = ActiveCardItemBean()
    /**
     * The "type" extra, 0 when absent. A value of 1 hides the return button, shows the viewBg80
     * overlay and allows the used-up stamp.
     */
    private var displayType = 0
    private var pagerAdapter: FragmentTabAdapter<Fragment>? = null
    private val fragments = ArrayList<Fragment>()

    /**
     * Tab labels loaded in initView. While this is null the navigator reports zero tabs.
     */
    var tabTitles: Array<String>? = null
        private set

    // 加载卡详情
    private fun loadCardDetail() {
        // The dialog is dismissed on the UI thread in both callbacks, so it closes whether the
        // request fails or succeeds.
        loadingDialog.show()
        httpRequest.getVipCardInfo2(object : OnHttpResponseListener<ActiveCardItemBean> {
            override fun onFailure(result: ResponseDataBean<ActiveCardItemBean>?) {
                // Views are touched only inside runOnUiThread, because the helper decides which
                // thread runs the callback.
                runOnUiThread {
                    loadingDialog.dismiss()
                    HttpErrorHandler.handleError(this@ActiveVipDetailsCardActivity, result, toast)
                }
            }

            override fun onSuccess(result: ResponseDataBean<ActiveCardItemBean>) {
                runOnUiThread {
                    loadingDialog.dismiss()
                    // Null data is ignored: the dialog closes and the header keeps its previous
                    // state.
                    if (result.data != null) {
                        this@ActiveVipDetailsCardActivity.cardItem = result.data
                        this@ActiveVipDetailsCardActivity.refreshCardViews()
                    }
                }
            }
        }, this.detailsId)
    }

    /**
     * The views stay alive across onResume refreshes, so this method first resets what it may
     * change, then applies the cardType branch, then the status block. The status block runs last
     * so that refund statuses can overwrite the count rows set by card type.
     */
    private fun refreshCardViews() {
        tvTime.visibility = View.VISIBLE
        tvTime.visibility = View.VISIBLE
        tvTime.text = this.cardItem.endTime
        // The return button shows only for status "1" when displayType is not 1. The card-type
        // checks at the end can still hide it.
        if (this.cardItem.status == "1" && this.displayType != 1) {
            tvReturn.visibility = View.VISIBLE
        } else {
            tvReturn.visibility = View.GONE
        }
        // 显示剩余卡金/剩余课时等
        tvTitle.text = this.cardItem.assetName
        // Labels go back to the money-card defaults on every call, and the branches below override
        // them per type.
        tvHint.text = "剩余卡金:"
        tvHint1.text = "元"
        tvHint2.text = "剩余赠金:"
        tvHint3.text = "元"
        // Hiding these first stops extras from an earlier render from lingering after the card
        // changes.
        viewGive.visibility = View.GONE
        viewBgZZ.visibility = View.GONE
        tvTYK.visibility = View.GONE
        // A card type not listed here leaves the count text and background as the earlier render
        // or the layout set them.
        when (this.cardItem.cardType) {
            "1" -> {
                // The gift-money row appears only when giveMoney is non-empty.
                if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(this.cardItem.giveMoney)) {
                    viewGive.visibility = View.VISIBLE
                    tvGiveMoney.text = this.cardItem.giveMoney
                }
                tvCount.text = this.cardItem.balanceMoneyStr
                viewBg.setBackgroundResource(R.drawable.ic_bg_card_fm_new_gdk_details)
            }
            "2", "8" -> {
                // Count-based types show usable as a number of uses; only the background differs
                // between "2" and "8".
                tvHint.text = "剩余次数:"
                tvHint1.text = "次"
                tvCount.text = this.cardItem.usable
                if (this.cardItem.cardType == "2") {
                    viewBg.setBackgroundResource(R.drawable.ic_bg_card_fm_new_jck_details)
                }
                if (this.cardItem.cardType == "8") {
                    viewBg.setBackgroundResource(R.drawable.ic_bg_card_fm_new_tgk_details)
                }
            }
            "3", "6" -> {
                if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(this.cardItem.giveMoney)) {
                    viewGive.visibility = View.VISIBLE
                    tvGiveMoney.text = this.cardItem.giveMoney
                }
                tvCount.text = this.cardItem.balanceMoneyStr
                if (this.cardItem.cardType == "3") {
                    viewBg.setBackgroundResource(R.drawable.ic_bg_card_fm_new_jfk_details)
                }
                if (this.cardItem.cardType == "6") {
                    viewBg.setBackgroundResource(R.drawable.ic_bg_card_fm_new_xtyk_details)
                }
            }
            "4" -> {
                tvHint.text = "剩余课时:"
                tvHint1.text = "课时"
                tvCount.text = this.cardItem.usable
                viewBg.setBackgroundResource(R.drawable.ic_bg_card_fm_new_ksk_details)
            }
            "5" -> {
                tvHint.text = "剩余次数:"
                tvHint1.text = "次"
                tvCount.text = this.cardItem.usable
                // With no individuationCardCover the built-in drawable is used. Otherwise Glide
                // loads the cover into viewBg and the tvTYK and viewBgZZ overlays are shown.
                if (com.xuexiang.xutil.common.ObjectUtils.isEmpty(this.cardItem.individuationCardCover)) {
                    viewBg.setImageResource(R.drawable.ic_bg_card_fm_new_tyk_details)
                } else {
                    tvTYK.visibility = View.VISIBLE
                    viewBgZZ.visibility = View.VISIBLE
                    Glide.with(this).load("https://images.example/" + this.cardItem.individuationCardCover).into(viewBg)
                }
            }
        }

        // This is only ever set to visible. That is enough because readIntentExtras fixes
        // displayType for the life of the activity.
        if (displayType == 1) {
            viewBg80.visibility = View.VISIBLE
        }
        ivReturnStatus.visibility = View.VISIBLE
        // Status "1" and "2" show no stamp, except the used-up stamp for status "1". Any other
        // status hides the end time and shows a stamp; for values outside "3" to "5" the stamp
        // image is left as the layout sets it.
        if (cardItem.status == "1" || cardItem.status == "2") {
            ivReturnStatus.visibility = View.GONE
            // 剩余金额为0
            if (cardItem.status == "1") {
                if (displayType == 1) {
                    // Money cards ("1", "3", "6") are used up at zero balance, the others at zero count.
                    val moneyCard = cardItem.cardType == "1" || cardItem.cardType == "3" || cardItem.cardType == "6"
                    // Example: a money card whose balanceMoney is 0.0 gets the stamp. A type "2"
                    // card whose usable is empty or "0" gets it too, while usable "5" gets none.
                    if (if (moneyCard) cardItem.balanceMoney.toDouble() == 0.0 else com.xuexiang.xutil.common.ObjectUtils.isEmpty(cardItem.usable) || cardItem.usable == "0") {
                        ivReturnStatus.visibility = View.VISIBLE
                        ivReturnStatus.setImageResource(R.drawable.ic_card_yiyongwan)
                    }
                }
            }
        } else {
            // The end time is hidden for every status other than "1" and "2".
            tvTime.visibility = View.GONE
            // 如果是已过期
            if (cardItem.status == "3") {
                ivReturnStatus.setImageResource(R.drawable.ic_card_yiguoqi)
            }
            // 如果是待退款
            if (cardItem.status == "4") {
                ivReturnStatus.setImageResource(R.drawable.ic_card_daituika)
            }
            // 如果是已退款
            if (cardItem.status == "5") {
                ivReturnStatus.setImageResource(R.drawable.ic_card_yituikuan)
            }
            // 如果是待退款或已退款
            if (cardItem.status == "4" || cardItem.status == "5") {
                // For statuses "4" and "5" the count row is reused for the refund time and the
                // gift row for the refund amount, with the unit labels blanked.
                tvHint.text = "退卡时间："
                tvHint1.text = ""
                tvCount.text = this.cardItem.refundTime
                // 赠金显示为退款金额
                viewGive.visibility = View.VISIBLE
                tvHint2.text = "退款金额："
                tvHint3.text = ""
                tvGiveMoney.text = this.cardItem.refundMoney
            }
        }
        // This runs after the status logic, so it overrides the return-button choice made at the
        // top. The hint appears only when the end time text is exactly "未开卡".
        if (cardItem.cardType == "5") {
            tvReturn.visibility = View.GONE
            if (tvTime.text.toString() == "未开卡") {
                tvReturnHint.visibility = View.VISIBLE
            }
        }
        // Types "6" and "8" never show the return button, whatever their status.
        if (cardItem.cardType == "6" || cardItem.cardType == "8") {
            tvReturn.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_active_vip_details_card_ui
    }

    override fun initView() {
        // This must run first so that detailsId and displayType are set before the click handler
        // and onResume use them.
        readIntentExtras()
        // The handler reads detailsId and cardItem.refundRule at click time, not at setup.
        tvReturn.setOnClickListener {
            // 退卡预览
            val bundle = Bundle()
            bundle.putString("details_id", detailsId)
            bundle.putString("refundRule", cardItem.refundRule)
            openActivity(VipReturnCardActivity::class.java, bundle)
        }

        tabTitles = MyApp.getAppContext().resources.getStringArray(R.array.card_details)
        val details = ActiveVipDetailsCardFragment()
        // Both pages receive the same extras bundle, "details_id" included.
        details.arguments = intent.extras
        val list: Fragment = ActiveVipDetailsCardListFragment()
        list.arguments = intent.extras

        fragments.add(details)
        fragments.add(list)
        // Insertion order sets the page index: 0 is the details page and 1 is the list page. The
        // tab titles are indexed the same way.
        pagerAdapter = FragmentTabAdapter(supportFragmentManager, fragments, null)
        viewPager.adapter = pagerAdapter

        // 设置标签
        setupIndicator()
    }

    private fun setupIndicator() {
        val navigator = CommonNavigator(this)
        // Adjust mode spreads the tabs evenly across the width instead of letting them scroll.
        navigator.isAdjustMode = true // 充满屏幕
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return if (tabTitles == null) {
                    0
                } else {
                    tabTitles!!.size
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY // 模式
                    // The dp sizes scale with screen density; for example, 3 dp is about 9 px at
                    // 3x density.
                    lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                    lineWidth = UIUtil.dip2px(context, 50.0).toFloat()
                    roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2F)
                    setColors(ContextCompat.getColor(context, R.color.colorMain4))
                }
            }

            override fun getTitleView(context: Context, position: Int): IPagerTitleView {
                return ScaledTextPagerTitleView(context).apply {
                    normalColor = Color.parseColor("#666666")
                    selectedColor = Color.parseColor("#0D0400")
                    text = tabTitles!![position]
                    setPadding(DisplayUtil.dpToPx(16f),
                        DisplayUtil.dpToPx(12f),
                        DisplayUtil.dpToPx(16f),
                        DisplayUtil.dpToPx(4f))
                    DisplayUtil.setTextSizeFromRes(context, this, R.dimen.sp_15)
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // Tapping a title selects the matching page. The bind call below keeps
                            // the indicator in step when the user swipes.
                            viewPager.currentItem = position
                        }
                    })
                }
            }
        }
        magicIndicator.navigator = navigator
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    private fun readIntentExtras() {
        val extras = if (intent != null) {
            intent.extras
        } else {
            null
        }
        // With no extras, or no "details_id" key, the activity finishes. "type" falls back to 0.
        if (extras == null || !extras.containsKey("details_id")) {
            finish()
            return
        }
        this.detailsId = extras.getString("details_id")
        this.displayType = extras.getInt("type", 0)
    }

    override fun onResume() {
        super.onResume()
        // The card is fetched again on every resume, so coming back from the refund screen shows
        // the current status.
        loadCardDetail()
    }
}
