/*
 * Runs the merchant home screen: a collapsing header with store details and today's figures, above
 * a two-tab pager holding FragmentHomeDay and FragmentHomeSubsidies. Most redraws go through
 * refreshUserView, which is reached from onResume and from the "refresh_login_init",
 * "refresh_login_out" and "refresh_home" event strings. It switches the header between logged-in
 * and logged-out layouts and starts the statistics and shop-info requests. The store filter shares
 * statDate and screeningChanged with the filter popup's confirm and dismiss callbacks, and every
 * filter change is announced by posting "refresh_home" on EventBus. A scan result comes back
 * through onActivityResult into queryWriteOff, which routes on the response's jumpType to
 * write-off, payment-code or card screens; each network callback moves back to the UI thread
 * before it touches views.
 */
package com.lanlazo.honey.chain.fragment.main.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.scan.MyCaptureActivity
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.adapter.FragmentTabAdapter
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.DyOrderHxBean
import com.lanlazo.honey.chain.bean.HomeShopBean
import com.lanlazo.honey.chain.bean.MerchantBean
import com.lanlazo.honey.chain.bean.PaymentAccountDataBeanV3
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.TodayStatisticsBean
import com.lanlazo.honey.chain.bean.WriteOffAssetBean
import com.lanlazo.honey.chain.fragment.BaseFragment
import com.lanlazo.honey.chain.fragment.helper.ScaledTextPagerTitleView
import com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffSubmit2Activity
import com.lanlazo.honey.chain.fragment.main.asset.activity.WriteOffSubmit3Activity
import com.lanlazo.honey.chain.fragment.main.collection.activity.CollectionDayMainListActivityV2
import com.lanlazo.honey.chain.fragment.main.home.activity.HomeTjActivity
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreInfoActivity
import com.lanlazo.honey.chain.fragment.main.my.activity.ShopStoreModifyActivityV4
import com.lanlazo.honey.chain.fragment.main.my.activity.v2.PaymentCodeBinding
import com.lanlazo.honey.chain.fragment.main.my.activity.v4.PaymentAccountOpenOneV44
import com.lanlazo.honey.chain.fragment.main.my.activity.v8.VipCardHeXiaoActivity
import com.lanlazo.honey.chain.popup.BalanceScreeningPopup
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.util.DisplayUtil
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder
import com.lanlazo.honey.chain.util.http.HomeRequest
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.MyDataRequests
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.CornersImageView
import com.lanlazo.honey.chain.util.widget.appBarLayout.AppBarStateChangeListener
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.EventBus

/**
 * Every view is looked up through rootView.findViewById each time it is needed rather than held in
 * a field, so all handlers below read the current view tree; initView, invoked through
 * BaseFragment, is where all listeners are attached.
 */
class FragmentHome : BaseFragment() {

    /**
     * Assigned in initView before the pager is given an adapter; nothing reads it before that.
     */
    private lateinit var pagerAdapter: FragmentTabAdapter<Fragment>

    /**
     * Loaded in initView before initMagicIndicator runs, because the navigator's tab count and tab
     * labels are read from this array; the navigator reports 0 tabs while it is null.
     */
    var titles: Array<String>? = null
        private set
    /**
     * Order matters: index 0 must stay FragmentHomeDay and index 1 FragmentHomeSubsidies, because
     * onPageSelected and the popup's onConfirm cast by position.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * Built lazily on the first showScreeningPopup call and reused afterwards, so its confirm and
     * dismiss callbacks are attached only once.
     */
    private lateinit var screeningPopup: BalanceScreeningPopup
    /**
     * Pixel height of viewUser in its expanded state, resolved once in initView from the view's
     * tag; the app-bar listener restores it when the bar expands again.
     */
    var userViewHeight: Int = 0
        private set
    /**
     * Current store filter from the popup; an empty string means no filter ("All").
     * loadTodayStatistics sends it with every request, so it must be set before "refresh_home" is
     * posted.
     */
    var statDate = ""
    /**
     * Created on first use and then reused for every explanation message; only its title changes
     * between calls.
     */
    private var explainPopup: ConfirmPopup2? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_home_v2
    }

    override fun initView() {
        // Has to run before initMagicIndicator below, whose adapter reads titles for both count
        // and labels.
        titles = MyApp.getAppContext().resources.getStringArray(R.array.home_v5)
        fragments.add(FragmentHomeDay())
        fragments.add(FragmentHomeSubsidies())
        // Uses childFragmentManager so the two tab fragments are nested inside this fragment's
        // lifecycle.
        pagerAdapter = FragmentTabAdapter(childFragmentManager, fragments, null)
        rootView.findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter

        //初始化滑动导航条
        initMagicIndicator()

        // When a tab becomes selected, that tab re-checks login state; the position checks depend
        // on the add order above.
        rootView.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    (fragments[0] as FragmentHomeDay).checkLoginState()
                }
                if (position == 1) {
                    (fragments[1] as FragmentHomeSubsidies).checkLoginState()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The help icon explains the headline figure: today's revenue = daily collections + card
        // sales/top-ups.
        rootView.findViewById<ImageView>(R.id.viewWenHao).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showExplainPopup("今日营收=" +
                        "日常收款" +
                        "+售卡/充值")
            }
        })
        // Header tap, for logged-in users only: accounts whose permission has isCardAdd open
        // ShopStoreModifyActivityV4, all others open ShopStoreInfoActivity.
        rootView.findViewById<ConstraintLayout>(R.id.viewUser).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if(!checkLogin()) return
                if (UserManager.getPermission().isCardAdd) {
                    openActivity(ShopStoreModifyActivityV4::class.java)
                }else {
                    openActivity(ShopStoreInfoActivity::class.java)
                }
            }
        })
        // Giving viewGuide a listener makes it clickable, so taps on it are consumed there instead
        // of reaching the views underneath.
        rootView.findViewById<FrameLayout>(R.id.viewGuide).setOnClickListener(NoOpClickListener)
        rootView.findViewById<LinearLayout>(R.id.viewMoney).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if(!checkLogin()) return
                // Passes the current time in milliseconds as "time", so the collection list opens
                // at the moment of the tap.
                val intent = Intent(context, CollectionDayMainListActivityV2::class.java)
                intent.putExtra("time", System.currentTimeMillis())
                startActivity(intent)
            }
        })
        rootView.findViewById<ImageView>(R.id.ivScan).setOnClickListener { view ->
            if(!checkLogin()) return@setOnClickListener
            // The request code 12291 must match the check in onActivityResult, or the scan result
            // is ignored.
            openActivityWithBundle(MyCaptureActivity::class.java, null, 12291)
        }
        rootView.findViewById<ImageView>(R.id.ivMoreTj).setOnClickListener { view ->
            if(!checkLogin()) return@setOnClickListener
            openActivity(HomeTjActivity::class.java)
        }
        // "All" resets the filter: it highlights tv_all, greys out the filter label and icon,
        // clears statDate and screeningChanged, then posts "refresh_home" so the statistics reload
        // unfiltered.
        rootView.findViewById<TextView>(R.id.tv_all).setOnClickListener {
            rootView.findViewById<TextView>(R.id.tv_all).setTextColor(ResourceUtil.getColor(R.color.colorMain4))
            rootView.findViewById<TextView>(R.id.tvScreening).setTextColor(ResourceUtil.getColor(R.color.textDefault333))
            rootView.findViewById<ImageView>(R.id.ivScreening).setImageResource(R.drawable.ic_shaixuan_n)
            screeningChanged = false
            statDate = ""
            EventBus.getDefault().post("refresh_home")
        }
        //点击筛选
        rootView.findViewById<LinearLayout>(R.id.viewScreening).setOnClickListener {
            // The filter label is highlighted as soon as it is tapped, before the store list
            // loads. If no filter is active yet, screeningChanged is cleared so that closing the
            // popup without choosing anything puts the highlight back on "All".
            rootView.findViewById<TextView>(R.id.tv_all).setTextColor(ResourceUtil.getColor(R.color.textDefault333))
            rootView.findViewById<TextView>(R.id.tvScreening).setTextColor(ResourceUtil.getColor(R.color.colorMain4))
            rootView.findViewById<ImageView>(R.id.ivScreening).setImageResource(R.drawable.ic_shaixuan_p)
            if (TextUtils.isEmpty(statDate)) {
                screeningChanged = false
            }
            loadScreeningOptions()
        }

        // Both scheme entries use the same colour, so the spinner stays one colour.
        rootView.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeResources(R.color.colorMain4, R.color.colorMain4)
        // Pull-to-refresh only posts "refresh_home" and stops the spinner at once; the requests
        // that event triggers finish in the background without keeping the spinner visible.
        rootView.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            EventBus.getDefault().post("refresh_home")
            rootView.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setRefreshing(false)
        }
        val resources = requireContext().resources
        // The header's tag names a dimension resource: for example a tag of "120" gives "dp_120",
        // which is looked up by name in this app's package and turned into pixels.
        val dimenId = "dp_" + rootView.findViewById<ConstraintLayout>(R.id.viewUser).tag.toString()
        userViewHeight = ResourceUtil.getDimensionPixelSize(resources.getIdentifier(dimenId, "dimen", requireContext().packageName))
        // Pull-to-refresh is enabled only while the app bar is fully or almost fully expanded:
        // verticalOffset is 0 when expanded and grows negative as the bar collapses, so
        // -verticalOffset <= 1 allows only 0 or 1 pixel of scroll. This keeps the refresh gesture
        // from competing with collapsing.
        rootView.findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset -> rootView.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isEnabled = -verticalOffset <= 1 })
        // A second listener resizes the header: expanded gives userViewHeight, collapsed gives the
        // view's minHeight, and any in-between state returns early and leaves the size alone.
        rootView.findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(object : AppBarStateChangeListener(false) {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                val layoutParams: ViewGroup.MarginLayoutParams
                when (state) {
                    State.EXPANDED -> {
                        Logger.logInfo(state.name)
                        layoutParams = rootView.findViewById<ConstraintLayout>(R.id.viewUser).layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.height = userViewHeight
                    }
                    State.COLLAPSED -> {
                        Logger.logInfo(state.name)
                        layoutParams = rootView.findViewById<ConstraintLayout>(R.id.viewUser).layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.height = rootView.findViewById<ConstraintLayout>(R.id.viewUser).minHeight
                    }
                    else -> {
                        return
                    }
                }

                // The bottom margin is set again each time, and the params are reassigned so the
                // view is laid out again with the new height.
                layoutParams.bottomMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_10)
                rootView.findViewById<ConstraintLayout>(R.id.viewUser).layoutParams = layoutParams
            }
        })
    }

    /**
     * Becomes true once the popup confirms a non-empty store; the dismiss listener reads it to
     * decide whether the "All" highlight should come back.
     */
    private var screeningChanged = false
    /**
     * 显示门店筛选弹窗
     */
    private fun showScreeningPopup(list: MutableList<MerchantBean>) {
        // The anonymous subclass captures this fragment, so onConfirm can write statDate and the
        // Day tab's keyword directly.
        if (!::screeningPopup.isInitialized) {
            screeningPopup = object : BalanceScreeningPopup(requireContext()) {
                // type is the chosen store filter. It goes both to the Day tab's keyword and to
                // statDate before "refresh_home" is posted, so both reloads use it. An empty type
                // means "All", so the All highlight is restored and screeningChanged cleared.
                override fun onConfirm(type: String) {

                    (fragments[0] as FragmentHomeDay).keyword = type
                    statDate = type
                    screeningChanged = true
                    EventBus.getDefault().post("refresh_home")
                    if (type == "") {
                        rootView.findViewById<TextView>(R.id.tv_all).setTextColor(ResourceUtil.getColor(R.color.colorMain4))
                        rootView.findViewById<TextView>(R.id.tvScreening).setTextColor(ResourceUtil.getColor(R.color.textDefault333))
                        rootView.findViewById<ImageView>(R.id.ivScreening).setImageResource(R.drawable.ic_shaixuan_n)
                        screeningChanged  = false
                    }
                }
            }
            // When the popup closes with no confirmed store, the highlight goes back to "All",
            // undoing the optimistic highlight set when the filter was tapped.
            screeningPopup.setOnDismissListener {
                if (!screeningChanged) {
                    rootView.findViewById<TextView>(R.id.tv_all).setTextColor(ResourceUtil.getColor(R.color.colorMain4))
                    rootView.findViewById<TextView>(R.id.tvScreening).setTextColor(ResourceUtil.getColor(R.color.textDefault333))
                    rootView.findViewById<ImageView>(R.id.ivScreening).setImageResource(R.drawable.ic_shaixuan_n)
                }
            }
        }
        // The store list is pushed in again on every open, so the popup always shows the latest
        // list; it is anchored to viewScreening and is not shown a second time if already open.
        screeningPopup.loadMerchants(list)
        if (!screeningPopup.isShowing) {
            screeningPopup.showAtOffset(rootView.findViewById<LinearLayout>(R.id.viewScreening),
                    requireActivity().window.decorView as ViewGroup, 0, 0)
        }
    }

    /**
     * 根据扫码结果查询核销信息
     */
    private fun queryWriteOff(code: String) {
        // The loading dialog shown here is dismissed in both the success and failure callbacks.
        getLoadingDialog().show()
        MyDataRequests().parseQrCode2(object :
                OnHttpResponseListener<WriteOffAssetBean?> {
            override fun onSuccess(result: ResponseDataBean<WriteOffAssetBean?>) {
                activity?.runOnUiThread {
                    getLoadingDialog().dismiss()
                    // Routing by jumpType: "1" opens a write-off screen (WriteOffSubmit3Activity
                    // when assetType is "3", otherwise WriteOffSubmit2Activity) with the whole
                    // asset as JSON under "bean"; "2" begins payment-code binding for isCardAdd
                    // users and otherwise explains that staff cannot bind; "4" is handled below;
                    // any other value only closes the dialog.
                    if (result.data!!.jumpType == "1") {
                        if (result.data!!.assetType == "3") {
                            val bundle: Bundle = Bundle()
                            bundle.putString("bean", Gson().toJson(result.data))
                            openActivityWithBundle(WriteOffSubmit3Activity::class.java, bundle)
                        } else {
                            val bundle: Bundle = Bundle()
                            bundle.putString("bean", Gson().toJson(result.data))
                            openActivityWithBundle(WriteOffSubmit2Activity::class.java, bundle)
                        }
                    } else if (result.data!!.jumpType == "2") {
                        if (UserManager.getPermission().isCardAdd) {
                            //查看是否有添加收款码
                            checkPaymentAccount(result.data!!)
                        } else {
                            showExplainPopup("您的身份为员工，不可绑定收款码！如需绑定请联系店长")
                        }
                    }
                    // A separate if rather than an else-if, but jumpType holds a single value, so
                    // at most one of these branches runs per response.
                    if (result.data!!.jumpType == "4") {
                        if (com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(result.data!!.grouponContent)) {
                            // grouponPrice fills both price positions of the bean, and empty
                            // strings fill the fields the scan response does not supply.
                            val bean = DyOrderHxBean(result.data!!.grouponContent
                                    , result.data!!.grouponPrice, result.data!!.grouponPrice
                                    , result.data!!.grouponImgUrl, result.data!!.customerId
                                    , "", "", result.data!!.orderId, "")
                            val bundle: Bundle = Bundle()
                            bundle.putSerializable("bean", bean)
                            // The card screen receives type 0 and the groupon count as "size",
                            // along with the serialized bean.
                            bundle.putInt("type", 0)
                            bundle.putInt("size", result.data!!.grouponNum)
                            openActivityWithBundle(VipCardHeXiaoActivity::class.java, bundle)
                        }
                    }
                }
            }

            override fun onFailure(result: ResponseDataBean<WriteOffAssetBean?>?) {
                // On failure the dialog is closed and a toast appears only when the server sent a
                // non-empty message.
                handler.post {
                    getLoadingDialog().dismiss()
                    if (result != null && com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(result.msg)) {
                        ToastUtil.showCenterToast(result.msg)
                    }
                }
            }
        }, code, UserManager.getChainStoresId())
    }

    /**
     * Used both for the revenue help text and for the staff-binding refusal; the button text
     * "我知道了" ("Got it") is set once at creation, the title is set on every call, and the popup is
     * shown centred over the window only if it is not already visible.
     */
    private fun showExplainPopup(msg: String) {
        if (explainPopup == null) {
            explainPopup = ConfirmPopup2(context, R.layout.pop_shareholder_card_explain_ui)
            explainPopup?.setSubmitText("我知道了")
        }
        explainPopup?.setTitle(msg)
        if (explainPopup?.isShowing == false) {
            explainPopup?.show(activity!!.window.decorView, Gravity.CENTER)
        }
    }

    /**
     * 查询收款账户的审核状态
     */
    private fun checkPaymentAccount(assetBean: WriteOffAssetBean) {
        //查看是否有添加收款码
        MerchantHttpApi().loadAccountManage(object : OnHttpResponseListener<PaymentAccountDataBeanV3> {
            // Checks the store's payment-account review status before binding the scanned code.
            override fun onSuccess(result: ResponseDataBean<PaymentAccountDataBeanV3>) {
                handler.post {

                    // reviewStatus 3 opens account opening with only the scanned qrCodeNo, 2 opens
                    // binding with the full asset as JSON, 1 shows the open_a_c_l_z toast, and any
                    // other value does nothing.
                    when (result.data!!.reviewStatus) {
                        3 -> {
                            val bundle: Bundle = Bundle()
                            bundle.putString("qrCodeNo", assetBean.qrCodeNo)
                            openActivityWithBundle(PaymentAccountOpenOneV44::class.java, bundle)
                        }
                        2 -> {
                            val bundle: Bundle = Bundle()
                            bundle.putString("bean", Gson().toJson(assetBean))
                            openActivityWithBundle(PaymentCodeBinding::class.java, bundle)
                        }
                        1 -> {
                            ToastUtil.showCenterToast(getString(R.string.open_a_c_l_z))
                        }
                    }
                }
            }


            // Failure only shows a toast, and only when a non-empty message came back.
            override fun onFailure(result: ResponseDataBean<PaymentAccountDataBeanV3>?) {

                handler.post {
                    if (result != null && com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(result.msg)) {
                        ToastUtil.showCenterToast(result.msg)
                    }
                }
            }
        }, UserManager.getChainStoresId())
    }

    /**
     * Fills the logged-in header for non-chain accounts with the shop name, the address (or the
     * prompt "点击去设置店铺信息", "tap to set store info", when empty) and the icon.
     */
    private fun loadShopInfo() {
        MerchantHttpApi().loadHomeInfo(object : OnHttpResponseListener<HomeShopBean?> {
            override fun onSuccess(result: ResponseDataBean<HomeShopBean?>?) {
                handler.post {
                    if (result != null && result.data != null) {
                        rootView.findViewById<TextView>(R.id.tvUserName).text = result.data!!.shopName
                        if (!TextUtils.isEmpty(result.data!!.address)) {
                            rootView.findViewById<TextView>(R.id.tvUserAddress).text = result.data!!.address
                        } else {
                            rootView.findViewById<TextView>(R.id.tvUserAddress).text = "点击去设置店铺信息"
                        }
                        // With no icon, the star animation is stopped and the default drawable is
                        // shown with 6dp padding on every side; with an icon, padding is cleared
                        // and the image is loaded from shopIcon joined to a fixed base path.
                        if (TextUtils.isEmpty(result.data!!.shopIcon)) {
                            rootView.findViewById<CornersImageView>(R.id.ivUserIcon).stopStarAnim()
                            rootView.findViewById<CornersImageView>(R.id.ivUserIcon).setImageResource(R.drawable.ic_default)
                            rootView.findViewById<CornersImageView>(R.id.ivUserIcon).setPadding(DisplayUtil.dpToPx(6f), DisplayUtil.dpToPx(6f), DisplayUtil.dpToPx(6f), DisplayUtil.dpToPx(6f))

                        } else {
                            rootView.findViewById<CornersImageView>(R.id.ivUserIcon).setPadding(0, 0, 0, 0)
                            MediaLoaderHolder.getInstance().displayImage(MyApp.getAppContext(), "https://images.example/" + result.data!!.shopIcon, rootView.findViewById<CornersImageView>(R.id.ivUserIcon), object : GenericSimpleTarget<Any?>() {
                                // The star animation is stopped whether the load fails or
                                // succeeds, so the icon never keeps animating after the request
                                // ends.
                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    rootView.findViewById<CornersImageView>(R.id.ivUserIcon).stopStarAnim()
                                }

                                override fun onResourceReady(resource: Any?, transition: Any?) {
                                    rootView.findViewById<CornersImageView>(R.id.ivUserIcon).stopStarAnim()
                                }
                            })
                        }
                    }
                }
            }

            // Errors go to HttpErrorHandler with this fragment's toast; the final false is passed
            // as HttpErrorHandler expects.
            override fun onFailure(result: ResponseDataBean<HomeShopBean?>?) {
                handler.post {
                    loadingDialog.dismiss()
                    if (result != null) {
                        HttpErrorHandler.handleError(MyApp.getAppContext(), result, toast, false)
                    }
                }
            }
        })
    }

    /**
     * 加载门店列表后显示筛选弹窗
     */
    private fun loadScreeningOptions() {
        // The loading dialog covers the store-list request; success opens the filter popup with
        // the list, and failure only closes the dialog, so the label keeps its highlight until the
        // next reset.
        loadingDialog.show()
        MerchantHttpApi().loadMerchantList(object : OnHttpResponseListener<MutableList<MerchantBean>?> {
            override fun onSuccess(result: ResponseDataBean<MutableList<MerchantBean>?>?) {
                com.xuexiang.xutil.XUtil.runOnUiThread {
                    loadingDialog.dismiss()
                    if (result != null) {
                        showScreeningPopup(result.data!!)
                    }

                }
            }

            override fun onFailure(result: ResponseDataBean<MutableList<MerchantBean>?>) {
                com.xuexiang.xutil.XUtil.runOnUiThread {
                    loadingDialog.dismiss()
                }

            }
        })
    }

    /**
     * Builds the tab strip above the pager: one title per titles entry, and a single line
     * indicator that slides between titles.
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return if (titles == null) 0 else (titles as Array<String>).size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY)
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0).toFloat())
                indicator.setLineWidth(UIUtil.dip2px(context, 50.0).toFloat())
                indicator.setRoundRadius(UIUtil.dip2px(context, 1.5).toFloat())
                // Accelerating the start edge and decelerating the end edge makes the line stretch
                // and then catch up while it slides between tabs.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(context, R.color.colorMain4))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaledTextPagerTitleView(context)
                simplePagerTitleView.normalColor = Color.parseColor("#666666")
                simplePagerTitleView.selectedColor = Color.parseColor("#0D0400")
                simplePagerTitleView.text = titles!![index]
                simplePagerTitleView.setPadding(DisplayUtil.dpToPx(16f), DisplayUtil.dpToPx(12f), DisplayUtil.dpToPx(16f), DisplayUtil.dpToPx(4f))
                DisplayUtil.setTextSizeFromRes(context, simplePagerTitleView, R.dimen.sp_17)
                // Tapping a title moves the pager to the same index, so title order must match the
                // fragment order.
                simplePagerTitleView.setOnClickListener { rootView.findViewById<ViewPager>(R.id.viewPager).currentItem = index }
                return simplePagerTitleView
            }


        }
        rootView.findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // Binding forwards pager scroll and selection events to the indicator, keeping the line
        // and the title colours in step with swipes.
        ViewPagerHelper.bind(rootView.findViewById<MagicIndicator>(R.id.magicIndicator), rootView.findViewById<ViewPager>(R.id.viewPager))
    }

    private fun updateMoreButton() {
        // The statistics shortcut is visible only to users whose permission has isManage.
        rootView.findViewById<ImageView>(R.id.ivMoreTj).visibility = if (!UserManager.getPermission().isManage) View.GONE else View.VISIBLE
    }

    /**
     * Central redraw for login state. Logged in: the title bar hides and the user header shows,
     * today's statistics load and onVisible runs; chain accounts then swap back to the title bar
     * and store filter, while single stores hide the filter and load shop info. Logged out: all
     * seven figures reset to "0" and the filter hides. The more button is updated in every case.
     */
    private fun refreshUserView() {
        if (UserManager.isLoggedIn()) {
            rootView.findViewById<LinearLayout>(R.id.viewTitle).visibility = View.GONE
            rootView.findViewById<ConstraintLayout>(R.id.viewUser).visibility = View.VISIBLE
            loadTodayStatistics()
            onVisible()
            // For chain accounts this overrides the visibility set just above, so chain accounts
            // never show the user header.
            if (UserManager.getUser().isChain) {
                rootView.findViewById<LinearLayout>(R.id.viewAllScreening).visibility = View.VISIBLE
                rootView.findViewById<ConstraintLayout>(R.id.viewUser).visibility = View.GONE
                rootView.findViewById<LinearLayout>(R.id.viewTitle).visibility = View.VISIBLE
            } else {
                rootView.findViewById<LinearLayout>(R.id.viewAllScreening).visibility = View.GONE
                loadShopInfo()
            }
        } else {
            rootView.findViewById<LinearLayout>(R.id.viewTitle).visibility = View.VISIBLE
            rootView.findViewById<ConstraintLayout>(R.id.viewUser).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.tvTotalMoney).text = "0"
            rootView.findViewById<TextView>(R.id.tvDailyPayment).text = "0"
            rootView.findViewById<TextView>(R.id.tvSellCardMoney).text = "0"
            rootView.findViewById<TextView>(R.id.tvSellCardCount).text = "0"
            rootView.findViewById<TextView>(R.id.tvTouristCount).text = "0"
            rootView.findViewById<TextView>(R.id.tvMemberCount).text = "0"
            rootView.findViewById<TextView>(R.id.tvCardMoney).text = "0"
            rootView.findViewById<LinearLayout>(R.id.viewAllScreening).visibility = View.GONE
        }
        updateMoreButton()
    }

    /**
     * 今天统计数据
     */
    private fun loadTodayStatistics() {
        // statDate is sent as the filter, so an empty value requests the unfiltered figures; money
        // fields use formatHalfUpTwoDecimals and counts use formatRoundedTwoDecimals.
        HomeRequest().todayStatistics2(object : OnHttpResponseListener<TodayStatisticsBean> {
            override fun onSuccess(result: ResponseDataBean<TodayStatisticsBean>) {
                activity?.runOnUiThread {
                    val statisticsBean = result.data!!

                    rootView.findViewById<TextView>(R.id.tvTotalMoney).text = NumberFormatUtil.formatHalfUpTwoDecimals(statisticsBean.totalMoney)
                    rootView.findViewById<TextView>(R.id.tvDailyPayment).text = NumberFormatUtil.formatHalfUpTwoDecimals(statisticsBean.dailyPayment)
                    rootView.findViewById<TextView>(R.id.tvSellCardMoney).text = NumberFormatUtil.formatHalfUpTwoDecimals(statisticsBean.sellCardMoney)
                    rootView.findViewById<TextView>(R.id.tvSellCardCount).text = NumberFormatUtil.formatRoundedTwoDecimals(statisticsBean.sellCardCount)
                    rootView.findViewById<TextView>(R.id.tvTouristCount).text = NumberFormatUtil.formatRoundedTwoDecimals(statisticsBean.touristCount)
                    rootView.findViewById<TextView>(R.id.tvMemberCount).text = NumberFormatUtil.formatRoundedTwoDecimals(statisticsBean.memberCount)
                    rootView.findViewById<TextView>(R.id.tvCardMoney).text = NumberFormatUtil.formatHalfUpTwoDecimals(statisticsBean.cardMoney)
                }
            }

            // Failure leaves the previous figures on screen and only shows a toast when a message
            // came back.
            override fun onFailure(result: ResponseDataBean<TodayStatisticsBean>?) {

                handler.post {
                    if (result != null && com.xuexiang.xutil.common.ObjectUtils.isNotEmpty(result.msg)) {
                        ToastUtil.showCenterToast(result.msg)
                    }
                }
            }
        }, statDate)
    }

    /**
     * Only a successful result for request code 12291 is handled. result_type defaults to 2 when
     * it is missing, so only an explicit 1 passes result_string on to queryWriteOff.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        //处理扫描结果
        if (resultCode == Activity.RESULT_OK && requestCode == 12291) {
            val resultType = intent!!.getIntExtra("result_type", 2)
            if (resultType == 1) {
                Logger.logInfo(intent.getStringExtra("result_string") + ">>>scan")
                queryWriteOff(intent.getStringExtra("result_string")!!)
            }
        }
    }

    /**
     * Only delegates to the base class; no listeners or popups are released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The three refresh strings redraw the whole header; "refresh_home" is also what this fragment
     * posts from its filter, "All" and pull-to-refresh handlers. "refresh_user_permission" only
     * re-evaluates the more button.
     */
    override fun onEvent(msg: String) {
        if (msg == "refresh_login_init"
                || msg == "refresh_login_out" || msg == "refresh_home") {
            // 登录 填充用户信息
            refreshUserView()
        }
        if (msg == "refresh_user_permission") {
            updateMoreButton()
        }
    }

    /**
     * Runs on every resume, so coming back from the store-edit, scan or write-off screens reloads
     * the statistics and shop info.
     */
    public override fun onResume() {
        super.onResume()
        // 加载用户信息
        refreshUserView()
    }

    /**
     * A single shared instance, because a listener that does nothing needs no per-view state.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }
}
