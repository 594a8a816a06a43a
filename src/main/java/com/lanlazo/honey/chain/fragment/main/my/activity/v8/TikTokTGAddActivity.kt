/*
 * Drives a form for creating a group-buy offer, or editing one when a bean arrives in the intent
 * extras. The form has two reorderable image grids (album capped at 5, detail images at 10), a
 * growing list of product-detail rows, activity and usage time pickers, limit and enable toggles,
 * and price and stock fields. Grid sizing, the adapters and the edit prefill all run inside a post
 * on the root layout, so the RecyclerView widths are known by then. Submit runs a fixed chain:
 * upload album images, then detail images, then validate and send the add or update request, with
 * each step starting the next from its success callback. Uploaded files are cached by path, so a
 * retry after a partial failure does not upload them again.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.utils.SpanUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.adapter.ImageSelectAdapter
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.DyTgBean
import com.lanlazo.honey.chain.bean.FileUploadBean
import com.lanlazo.honey.chain.bean.ProductDetailBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.popup.DouyinWithdrawPopup
import com.lanlazo.honey.chain.recycler.GridSpacingDecoration
import com.lanlazo.honey.chain.util.DelayedTaskRunner
import com.lanlazo.honey.chain.util.DisplayUtil
import com.lanlazo.honey.chain.util.EditTextDecimalWatcher
import com.lanlazo.honey.chain.util.FileUtil
import com.lanlazo.honey.chain.util.KeyboardUtils
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.NumberFormatUtil
import com.lanlazo.honey.chain.util.PermissionUtil
import com.lanlazo.honey.chain.util.ScrollOnFocusListener
import com.lanlazo.honey.chain.util.ScrollUtil
import com.lanlazo.honey.chain.util.ThreadSafeDateUtil
import com.lanlazo.honey.chain.util.ToastUtil
import com.lanlazo.honey.chain.util.http.DyGrouponApi
import com.lanlazo.honey.chain.util.http.FileUploader
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.UploadSizeLimit
import com.lanlazo.honey.chain.util.http.MerchantHttpApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.http.listener.OnResponseListener
import com.lanlazo.honey.chain.util.json.GsonHelper
import com.lanlazo.honey.chain.util.widget.ActionBar
import com.lanlazo.honey.chain.util.widget.wheel.picker.DateTimePopup
import java.util.Calendar
import java.util.Collections
import me.nereo.multi_image_selector.photo.PickCropHandler
import org.greenrobot.eventbus.EventBus

/**
 * The layout comes from getLayoutId. All setup happens in initView, which wires every click
 * handler and defers the work that depends on view size.
 */
open class TikTokTGAddActivity : BaseActivity() {

    /**
     * Click handlers are registered at once. The grid adapters, drag helpers, field setup, default
     * detail row and edit prefill run inside viewRoot.post, after the first layout pass, because
     * calculateGridLayout reads RecyclerView.width, which is 0 before layout. Handlers that touch
     * goodsAdapter or testAdapter therefore rely on that post having run.
     */
    override fun initView() {
        // 等待ConstraintLayout完成测量后计算参数
        findViewById<ConstraintLayout>(R.id.viewRoot).post {
            // 计算RecyclerView的网格布局参数
            calculateGridLayout(findViewById(R.id.recyclerViewGoods))
            // calculateGridLayout just above set spanCount and itemSize for this grid. The adapter
            // takes them when it is built, so that call must come first, and the next grid's
            // calculation overwrites these shared fields.
            goodsAdapter = object : ImageSelectAdapter(
                this@TikTokTGAddActivity,
                GridLayoutManager(this@TikTokTGAddActivity, spanCount),
                itemSize,
                findViewById<TextView?>(R.id.tvGoodsImageNum)
            ) {
                // Records which grid opened the picker. openImagePicker reads its current paths
                // and limit from activeAdapter, and onImagesSelected later writes the picked list
                // back into it.
                override fun onPlusClick() {
                    imgSelectType = ImgSelectType.good
                    activeAdapter = this
                    openImagePicker(false, this@TikTokTGAddActivity.selectedPaths)
                }

                override fun onItemDeleted() {

                }

                override fun onImageClick(position: Int) {
                    hideKeyboard()
                }
            }
            // Album grid, limited to 5 images. setupRecyclerView uses the spanCount still left
            // from this grid's calculation for its spacing decoration, so it must run before the
            // next calculateGridLayout.
            setupRecyclerView(findViewById(R.id.recyclerViewGoods), goodsAdapter!!, 5)

            // 计算RecyclerView的网格布局参数
            calculateGridLayout(findViewById(R.id.recyclerViewTest))
            // Same pattern for the detail-image grid, sized from recyclerViewTest's own width.
            testAdapter = object : ImageSelectAdapter(
                this@TikTokTGAddActivity,
                GridLayoutManager(this@TikTokTGAddActivity, spanCount),
                itemSize,
                findViewById<TextView?>(R.id.tvTestImageNum)
            ) {
                // Marks the detail grid as the picker target, mirroring the album grid's handler.
                override fun onPlusClick() {
                    imgSelectType = ImgSelectType.test
                    activeAdapter = this
                    openImagePicker(false, this@TikTokTGAddActivity.selectedPaths)
                }

                override fun onItemDeleted() {

                }

                override fun onImageClick(position: Int) {
                    hideKeyboard()
                }
            }
            // The detail grid allows up to 10 images.
            setupRecyclerView(findViewById(R.id.recyclerViewTest), testAdapter!!, 10)
            //拖拽调整顺序
            setupGoodsDragHelper()
            // Both drag helpers are created only after both adapters exist, because each one
            // dereferences its adapter with !! to attach itself.
            setupTestDragHelper()
            // 设置输入框监听和标题样式
            setupFieldViews()
            //添加默认商品详情
            val cpView: View =
                layoutInflater.inflate(R.layout.layout_dy_tg_add_cp, null, false);
            // The default row's close icon is made INVISIBLE, so it still takes up space but
            // cannot be tapped. This first detail row therefore cannot be removed, while rows
            // added later get a working close button.
            val ivClose: ImageView = cpView.findViewById<ImageView>(R.id.ivClose)
            ivClose.visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.viewDetails).addView(cpView);
            // Runs last, after the default row is in viewDetails. fillEditData writes the first
            // saved product into child 0 and inflates rows only for the remaining products.
            fillEditData()
        }
        // Each tap appends one more detail row whose close icon removes exactly that row.
        // submitForm reads rows by child index, so removing a row renumbers the rows after it in
        // its error messages.
        findViewById<ImageView>(R.id.ivAddDetails).setOnClickListener {
            val cpView: View =
                layoutInflater.inflate(R.layout.layout_dy_tg_add_cp, null, false);
            val ivClose: ImageView = cpView.findViewById(R.id.ivClose)
            ScrollUtil.scrollToView(findViewById(R.id.viewScroll), cpView)
            ivClose.setOnClickListener {
                findViewById<LinearLayout>(R.id.viewDetails).removeView(cpView);
            }
            findViewById<LinearLayout>(R.id.viewDetails).addView(cpView);
        }
        // 为TextView设置点击事件
        findViewById<TextView>(R.id.tvHDTime).setOnClickListener {
            // Shows a centered help popup saying that activity start and end times are picked down
            // to the minute.
            val confirmPopup = DouyinWithdrawPopup(this)
            confirmPopup.tvTitle.text = "提示"
            confirmPopup.tvContent.text = "团购活动的开始与结束的时间，可选择最小单位为分钟"
            if (!confirmPopup.isShowing) {
                confirmPopup.showAt(window.decorView, Gravity.CENTER)
            }
        }
        findViewById<TextView>(R.id.tvUseTime).setOnClickListener {
            // Same popup, saying that usage times are picked by day.
            val confirmPopup = DouyinWithdrawPopup(this)
            confirmPopup.tvTitle.text = "提示"
            confirmPopup.tvContent.text = "用户购买商品后可核销使用的时间，可选择最小单位为天"
            if (!confirmPopup.isShowing) {
                confirmPopup.showAt(window.decorView, Gravity.CENTER)
            }
        }
        // hdTimeSelect must be set before showHdTimePicker runs. The picker reads it to set the
        // date range and, later in onResult, to choose which field receives the picked value.
        findViewById<TextView>(R.id.tvHDStartTime).setOnClickListener {
            hdTimeSelect = 0
            showHdTimePicker()
        }
        // The end time needs a start time first, because showHdTimePicker parses the start field
        // to set the earliest end that can be picked.
        findViewById<TextView>(R.id.tvHDEndTime).setOnClickListener {
            val tvHDStartTime = findViewById<TextView>(R.id.tvHDStartTime)
            if (tvHDStartTime.text.toString().length == 0) {
                ToastUtil.showCenterToast("请先选择活动开始时间")
                return@setOnClickListener
            }
            hdTimeSelect = 1
            showHdTimePicker()
        }
        findViewById<TextView>(R.id.tvUseStartTime).setOnClickListener {
            useTimeSelect = 0
            showUseTimePicker()
        }
        // The usage end depends on both the activity end and the usage start. showUseTimePicker
        // parses both and uses the later one as the earliest date, so if either is missing this
        // handler stops with a toast.
        findViewById<TextView>(R.id.tvUseEndTime).setOnClickListener {
            val tvKSTime = findViewById<TextView>(R.id.tvHDEndTime)
            if (tvKSTime.text.toString().length == 0) {
                ToastUtil.showCenterToast("请先选择活动结束时间")
                return@setOnClickListener
            }
            val tvStart = findViewById<TextView>(R.id.tvUseStartTime)
            if (tvStart.text.toString().length == 0) {
                ToastUtil.showCenterToast("请先选择使用开始时间")
                return@setOnClickListener
            }
            useTimeSelect = 1
            showUseTimePicker()
        }
        // limitType 1 hides the per-person quantity row. submitForm then skips that field's check
        // and sends null for it.
        findViewById<TextView>(R.id.tvXG1).setOnClickListener {
            limitType = 1
            findViewById<TextView>(R.id.tvXG1)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_jck_p, 0, 0, 0)
            findViewById<TextView>(R.id.tvXG2)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_jck_n, 0, 0, 0)
            findViewById<EditText>(R.id.etXGNum).visibility = View.GONE
            findViewById<TextView>(R.id.tvXG).visibility = View.GONE
            findViewById<View>(R.id.viewXG).visibility = View.GONE
        }
        // limitType 2 shows the quantity row, which submitForm then requires.
        findViewById<TextView>(R.id.tvXG2).setOnClickListener {
            limitType = 2
            findViewById<TextView>(R.id.tvXG1)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_jck_n, 0, 0, 0)
            findViewById<TextView>(R.id.tvXG2)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_jck_p, 0, 0, 0)
            findViewById<EditText>(R.id.etXGNum).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvXG).visibility = View.VISIBLE
            findViewById<View>(R.id.viewXG).visibility = View.VISIBLE
        }
        // enableStatus 2 goes with tvSFQYNo and is also the field's starting value. The value 1
        // goes with tvSFQYYes.
        findViewById<TextView>(R.id.tvSFQYNo).setOnClickListener {
            enableStatus = 2
            findViewById<TextView>(R.id.tvSFQYNo)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_jck_p, 0, 0, 0)
            findViewById<TextView>(R.id.tvSFQYYes)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_jck_n, 0, 0, 0)
        }
        findViewById<TextView>(R.id.tvSFQYYes).setOnClickListener {
            enableStatus = 1
            findViewById<TextView>(R.id.tvSFQYNo)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_jck_n, 0, 0, 0)
            findViewById<TextView>(R.id.tvSFQYYes)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_jck_p, 0, 0, 0)
        }
        // Starts the submit chain: uploadGoodsImages, then uploadTestImages, then submitForm. The
        // text fields are checked only at the end, after both uploads.
        findViewById<TextView>(R.id.btnSubmit).setOnClickListener {
            // 先上传商品相册图片
            uploadGoodsImages()
        }
    }

    // 传给图片选择器的原图路径列表
    val selectedPaths = ArrayList<String>()

    /**
     * Tags the grid that last opened the picker. none is only the starting value.
     */
    private enum class ImgSelectType {
        good, test, none
    }

    // 当前选择图片的类型
    private var imgSelectType: ImgSelectType = ImgSelectType.none;

    /**
     * 1 hides the per-person quantity input and 2 shows it. The value is sent as a string in
     * DyTgBean.
     */
    var limitType: Int = 1
    /**
     * The values 1 and 2 switch the check icons between tvSFQYYes and tvSFQYNo. The default is 2.
     */
    var enableStatus: Int = 2
    /**
     * Set only by fillEditData, so a new offer is submitted with the default 1.
     */
    private var useType: Int = 1

    // 网格列数与item尺寸
    var spanCount = 0
        /**
         * Written by calculateGridLayout and read right after by the adapter constructor and
         * setupRecyclerView. Both grids share it, so each value holds only until the next
         * calculation.
         */
        private set
    /**
     * Pixel size of one grid cell, never below the 72dp minimum.
     */
    var itemSize = 0
        private set

    // 适配器实例
    var goodsAdapter: ImageSelectAdapter? = null
    var testAdapter: ImageSelectAdapter? = null
    /**
     * The grid the open picker belongs to. onImagesSelected writes into it, so it must be set
     * before openImagePicker is called.
     */
    private var activeAdapter: ImageSelectAdapter? = null

    /**
     * Non-null only when editing. It makes submit call update instead of add, makes the stock
     * field optional, and sends that field's value as num instead of stock.
     */
    private var groupId: String? = null

    /**
     * Chooses a column count and cell size from the RecyclerView width. The base cell is 3/14 of
     * marginPx plus the 72dp minimum. If three cells and two gaps leave at least 0.65 of a cell,
     * columns are added; if they leave less, the rest is shared by three columns; if they
     * overflow, it drops to two. Example with a 216px minimum, marginPx 54, spacingPx 24 and width
     * 1000: cell 11+216=227, leftover 1000-681-48=271 ≥ 147.55, extra 271/251=1.08, so 4 columns.
     */
    private fun calculateGridLayout(recyclerView: RecyclerView) {
        val minImageWidth = DisplayUtil.dpToPx(72f)

        // 默认三列
        var optimalSpan = 3
        // 三列时单个item的宽度
        var itemWidth = marginPx * 3 / 14 + minImageWidth
        // 三列排布后剩余的宽度
        val remainingWidth = (recyclerView.width - itemWidth * 3).toFloat() - 2 * spacingPx

        if (remainingWidth >= 0.65f * itemWidth) {
            // 剩余空间足够时增加列数
            val extraSpan = remainingWidth / (itemWidth + spacingPx)
            // A fractional extra below 1 still adds one column, because the leftover width has
            // already passed the 0.65-cell threshold.
            optimalSpan = 3 + if (extraSpan < 1) 1 else extraSpan.toInt()
        } else if (remainingWidth >= 0) {
            if (remainingWidth != 0f) {
                // 把剩余宽度平分给三列
                itemWidth += (remainingWidth * 1.0f / 3).toInt()
            }
        } else {
            // Three minimum cells do not fit. A width of 0 before layout also lands here.
            optimalSpan = 2
        }
        // 重新计算item尺寸
        val width = (recyclerView.width - (optimalSpan - 1) * spacingPx) / optimalSpan - itemWidth
        // The final size is the even share of the width after gaps, minus itemWidth, added to the
        // minimum. Continuing the example: (1000-72)/4-227=5, so itemSize is 221. A share no
        // larger than itemWidth keeps the minimum.
        itemSize = if (width > 0) minImageWidth + width.toInt() else minImageWidth
        spanCount = optimalSpan
    }

    /**
     * Applies corner radius, inner spacing, the per-grid image limit and the upload size limit to
     * the adapter. It then adds a spacing decoration built from the current spanCount, with
     * spacingPx converted back to dp.
     */
    private fun setupRecyclerView(
        recyclerView: RecyclerView, adapter: ImageSelectAdapter, limit: Int
    ) {
        // 初始化适配器
        adapter.apply {
            setRadius(radiusPx)
            setSpacing(marginPx)
            setLimit(limit)
            // 设置动态文件大小限制
            setMaxFileSize(UploadSizeLimit.maxSize())
        }
        recyclerView.addItemDecoration(
            GridSpacingDecoration(
                spanCount, DisplayUtil.pxToDp(spacingPx), DisplayUtil.pxToDp(spacingPx), false
            )
        )

        // 配置RecyclerView
        recyclerView.apply {
            // The adapter supplies its own scroll listener and the GridLayoutManager it was built
            // with, so each grid keeps a layout manager whose span count matches its decoration.
            addOnScrollListener(adapter.scrollListener)
            layoutManager = adapter.layoutManager
            this.adapter = adapter
        }
    }

    /**
     * Gap between cells in pixels. calculateGridLayout also subtracts it once per gap.
     */
    private var spacingPx =
        DisplayUtil.dpToPx(8f).toFloat()  // RecyclerView item间距

    /**
     * Feeds the adapter's spacing and, as 3/14 of its value, the base cell width in
     * calculateGridLayout.
     */
    private var marginPx = DisplayUtil.dpToPx(18f)  // 18dp ImageView图片间距

    private var radiusPx = DisplayUtil.dpToPx(4f).toFloat()   // Item圆角半径

    private var goodsUrls: ArrayList<String>? = null
    /**
     * Rebuilds the list from the upload result, in result order. These urls go into DyTgBean as
     * the album list, and the field stays null until an album upload succeeds.
     */
    private fun setGoodsUrls(chatList: List<FileUploadBean>) {
        goodsUrls = ArrayList<String>()
        for (fileUploadBean in chatList) {
            goodsUrls!!.add(fileUploadBean.url)
        }
    }

    private var testUrls: ArrayList<String>? = null
    /**
     * Same as setGoodsUrls, for the detail images. It stays null until a detail upload succeeds.
     */
    private fun setTestUrls(chatList: List<FileUploadBean>) {
        testUrls = ArrayList<String>()
        for (fileUploadBean in chatList) {
            testUrls!!.add(fileUploadBean.url)
        }
    }

    // 文件路径到URL的缓存映射
    private val filePathUrlMap = HashMap<String, String>()

    // 缓存已上传文件的URL
    private fun cacheFileUrls(chatList: List<FileUploadBean>) {
        // Only entries with a non-empty url are cached, keyed by local file path. Both upload
        // methods check this map, so a file that went up in an earlier, partly failed attempt is
        // not sent again. A later result for the same path overwrites the earlier one.
        for (fileUploadBean in chatList) {
            if (!TextUtils.isEmpty(fileUploadBean.url)) {
                filePathUrlMap[fileUploadBean.filePath] = fileUploadBean.url
            }
        }
    }

    // 隐藏键盘方法
    private fun hideKeyboard() {
        // Hides the soft keyboard for the root layout, then clears focus so no input stays active.
        KeyboardUtils.hideKeyboard(this, findViewById<ConstraintLayout>(R.id.viewRoot))
        findViewById<ConstraintLayout>(R.id.viewRoot).clearFocus()
    }

    var tgBean: DyTgBean? = null
        /**
         * First holds the bean being edited. submitForm then replaces it with the bean that is
         * sent, and that bean is also handed to the success screen.
         */
        private set

    /**
     * 填充编辑数据
     */
    private fun fillEditData() {
        // Any extras make the code read the bean stored under the key bean. Without extras, tgBean
        // stays null and nothing below runs.
        if (intent.extras != null) {
            tgBean = intent.extras?.getSerializable("bean") as DyTgBean
        }
        tgBean?.let {
            Logger.logError("bean:${it}")
            // Setting groupId here is what makes submitForm call updateGroupon instead of
            // addGroupon.
            groupId = it.id
            findViewById<ActionBar>(R.id.action_bar).setTitleText("编辑限时团购", true)
            // When productDetail has text, it is parsed as a JSON list of ProductDetailBean.
            // Otherwise the default row stays blank.
            if (it.productDetail!!.length > 0) {
                val productModelList = GsonHelper.getInstance().fromJson<List<ProductDetailBean>>(
                    it.productDetail,
                    object : TypeToken<List<ProductDetailBean>>() {}.type
                )
                Logger.logError(productModelList.toString())
                for ((i, item) in productModelList.withIndex()) {
                    // Row 0 is the default row added in initView. Every later item gets a newly
                    // inflated, removable row, so child i always matches item i.
                    if (i > 0) {
                        val cpView: View =
                            layoutInflater.inflate(R.layout.layout_dy_tg_add_cp, null, false)
                        val ivClose: ImageView = cpView.findViewById(R.id.ivClose)
                        ScrollUtil.scrollToView(findViewById(R.id.viewScroll), cpView)
                        ivClose.setOnClickListener {
                            findViewById<LinearLayout>(R.id.viewDetails).removeView(cpView);
                        }
                        findViewById<LinearLayout>(R.id.viewDetails).addView(cpView);
                    }
                    // Rows are found by their index in viewDetails, the same way submitForm reads
                    // them back.
                    val etProductName: EditText = findViewById<LinearLayout>(R.id.viewDetails).getChildAt(i).findViewById(R.id.etProductName)
                    val etTGName: EditText = findViewById<LinearLayout>(R.id.viewDetails).getChildAt(i).findViewById(R.id.etProductNum)
                    etProductName.setText(item.productName)
                    etTGName.setText(item.productNum)
                }
            }
            // In edit mode the stock label's text is replaced, and the entry is sent as num rather
            // than stock. This runs after setupFieldViews, so it overwrites the asterisk label set
            // there.
            findViewById<TextView>(R.id.tvK).text = "增加库存"
            findViewById<EditText>(R.id.etTGName).setText(it.name)
            findViewById<TextView>(R.id.tvHDStartTime).setText(it.activityStartTime)
            findViewById<TextView>(R.id.tvHDEndTime).setText(it.activityEndTime)
            // limitType arrives as a string. Only the value 2 updates the icons and shows the
            // quantity row here.
            if (it.limitType != null && it.limitType!!.length > 0) {
                limitType = it.limitType!!.toInt()
                if (limitType == 2) {
                    findViewById<TextView>(R.id.tvXG1)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_jck_n, 0, 0, 0)
                    findViewById<TextView>(R.id.tvXG2)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_jck_p, 0, 0, 0)
                    findViewById<EditText>(R.id.etXGNum).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvXG).visibility = View.VISIBLE
                    findViewById<View>(R.id.viewXG).visibility = View.VISIBLE
                    // limitCount is shown rounded to two decimals by NumberFormatUtil.
                    if (it.limitCount != null && it.limitCount!!.length > 0) {
                        findViewById<EditText>(R.id.etXGNum).setText(
                            NumberFormatUtil.formatRoundedTwoDecimals(
                                it.limitCount!!.toDouble()
                            )
                        )
                    }
                }
            }
            // Only enableStatus 1 changes the icons. Any other parsed value is stored but leaves
            // the icons as they were.
            if (it.enableStatus != null && it.enableStatus!!.length > 0) {
                enableStatus = it.enableStatus!!.toInt()
                if (enableStatus == 1) {
                    findViewById<TextView>(R.id.tvSFQYNo)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_jck_n, 0, 0, 0)
                    findViewById<TextView>(R.id.tvSFQYYes)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_jck_p, 0, 0, 0)
                }
            }
            // useType has no view here. It is only kept and sent back on submit.
            if (it.useType != null && it.useType!!.length > 0) {
                useType = it.useType!!.toInt()
            }
            findViewById<TextView>(R.id.tvUseStartTime).setText(it.useStartTime)
            findViewById<TextView>(R.id.tvUseEndTime).setText(it.useEndTime)
            val viewKC = findViewById<FrameLayout>(R.id.viewKC)
            // The stock summary box is shown only in edit mode.
            viewKC.visibility = View.VISIBLE
            // The summary line is written only when usable is present. Both numbers are rounded to
            // two decimals.
            if (it.usable != null) {
                findViewById<TextView>(R.id.tvKC).text =
                    "总库存：" + (if (it.stock != null) NumberFormatUtil.formatRoundedTwoDecimals(
                        it.stock!!.toDouble()
                    ) else null) + "；剩余库存：" + NumberFormatUtil.formatRoundedTwoDecimals(it.usable!!.toDouble())
            }
            findViewById<EditText>(R.id.etActivityMoney).setText(it.grouponPrice)
            findViewById<EditText>(R.id.etMoney).setText(it.originalPrice)
            if (it.useRule != null) {
                findViewById<EditText>(R.id.etUseRule).setText(it.useRule)
            }
            // 处理商品图片
            it.projectList?.let { urls ->
                if (urls.isNotEmpty()) {
                    // Saved image paths are relative, so the fixed image host prefix is added for
                    // the adapter to load them. The upload step later strips that prefix again by
                    // its length.
                    val list = ArrayList<String?>()
                    for (url in urls) {
                        list.add("https://www.images.example/$url")
                    }
                    goodsAdapter!!.setData(list)
                }
            }
            // 处理商详图片
            it.detailList?.let { urls ->
                if (urls.isNotEmpty()) {
                    // Detail images get the same host prefix as the album images.
                    val list = ArrayList<String?>()
                    for (url in urls) {
                        list.add("https://www.images.example/$url")
                    }
                    testAdapter!!.setData(list)
                }
            }
            // 延时将ScrollView滚动到顶部
            DelayedTaskRunner.getInstance()
                .postDelayed(500, object : DelayedTaskRunner.Callback {
                    // Runs 500 ms later through DelayedTaskRunner and returns the scroll view to
                    // the top after the prefill.
                    override fun onDelayElapsed() {
                        findViewById<NestedScrollView>(R.id.viewScroll).scrollTo(0, 0)
                    }
                })
        }
    }

    /**
     * No-argument Handler, bound to the looper of the thread that builds the activity. The delayed
     * toasts are posted through it.
     */
    private var handler = Handler()
    /**
     * Shows the toast through ToastUtil after 400 ms. Called from both upload failure paths and
     * from the picker's showMessage.
     */
    open fun showDelayedToast(
        toast: Toast,
        layoutId: Int,
        context: Context,
        viewId: Int,
        text: String?,
        isSuccess: Boolean
    ) {
        handler.postDelayed(Runnable {
            ToastUtil.showToastResource(toast, layoutId, context, viewId, text, isSuccess)
        }, 400)
    }

    /**
     * Kept so onRequestPermissionsResult can reopen the picker in the same mode after storage
     * access is granted.
     */
    private var useCrop = false // 是否使用裁剪
    /**
     * Created on the first picker open and reused for later picks and for onActivityResult.
     */
    private var pickCropHandler: PickCropHandler? = null

    // 初始化图片选择处理类
    private fun initPickCropHandler() {
        // The crop target Uri is built once, from the time of first creation, and reused by every
        // later pick.
        if (pickCropHandler == null) {
            pickCropHandler =
                object : PickCropHandler(
                    this,
                    FileUtil.getCropImageUri(this, System.currentTimeMillis().toString())
                ) {
                    override fun getTargetView(): ImageView {
                        return findViewById<ImageView>(R.id.ivAddDetails)
                    }

                    // Assigns the picked list as the active grid's whole data, replacing what it
                    // held before.
                    override fun onImagesSelected(selectImages: List<String>) {
                        activeAdapter!!.data = selectImages
                        if (imgSelectType == ImgSelectType.good) {
                        } else if (imgSelectType == ImgSelectType.test) {
                        }
                    }

                    // Shown at once, unlike showMessage, which goes through the 400 ms delay.
                    override fun onCropFailed(error: Any, layoutId: Int, isSuccess: Boolean) {
                        // 显示错误Toast提示用户
                        ToastUtil.showToastValue(toast, MyApp.getAppContext(), error, layoutId, isSuccess)
                    }

                    override fun showMessage(layoutId: Int, context: String, isSuccess: Boolean) {
                        showDelayedToast(toast, -1, MyApp.getAppContext(), layoutId, context, isSuccess)
                    }

                    override fun onImagePath(path: String) {
                    }

                    override fun onBitmapLoaded(resultUri: Uri, bitmap: Bitmap) {
                    }

                }.apply {
                    // Crop is switched on for the handler when it is created. Each openPicker call
                    // then passes its own crop flag.
                    setLaunchCrop(true)
                }
        }
    }

    // 显示图片选择器
    open fun openImagePicker(useCrop: Boolean, originalPathList: ArrayList<String>) {
        // Saves useCrop before the permission check so a later permission grant can repeat the
        // call. Without storage permission it returns and leaves the reopening to
        // onRequestPermissionsResult.
        this.useCrop = useCrop
        // 检查权限
        if (!PermissionUtil.requestStoragePermission(this)) {
            return
        }

        // 初始化处理类
        initPickCropHandler()

        // Copies the active grid's current paths so the picker gets them, together with that
        // grid's limit of 5 or 10.
        val selectedPath = ArrayList<String>()
        if (activeAdapter!!.data != null) {
            if (activeAdapter!!.data!!.size > 0) {
                selectedPath.addAll(activeAdapter!!.data!!)
            }
        }

        // Crop mode passes limit 0 and no path lists. Normal mode passes the grid's limit, its
        // current paths and originalPathList.
        if (useCrop) {
            pickCropHandler!!.openPicker(true, true, 0, null, null)
        } else {
            pickCropHandler!!.openPicker(
                true, false, activeAdapter!!.limit, selectedPath, originalPathList
            )
        }
        hideKeyboard()
    }


    // 处理权限请求结果
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 检查 grantResults 是否为空
        if (grantResults.size == 0) {
            // An empty result array means the request was interrupted, so the picker does not
            // reopen.
            return  // 处理权限请求被取消的情况
        }
        // Only the first permission is checked. When it is external-storage write and
        // PermissionUtil accepts the results, the picker reopens with the saved crop flag and
        // selectedPaths, aimed at whichever grid activeAdapter still points to.
        if (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE
            && PermissionUtil.checkStorageResult(grantResults)
        ) {
            openImagePicker(useCrop, selectedPaths)
        }
    }

    // 处理返回结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker and crop results are forwarded only once the handler exists, which is after the
        // first openImagePicker call.
        if (null != pickCropHandler) {
            pickCropHandler!!.onActivityResult(requestCode, resultCode, data)
        }
    }

    private var scrollFocusListener: ScrollOnFocusListener? = null
    private fun setupFieldViews() {
        // One shared ScrollOnFocusListener on the viewScroll scroll view is set on each text
        // input, so focusing any of them goes through the same scroll logic.
        scrollFocusListener = ScrollOnFocusListener(findViewById<NestedScrollView>(R.id.viewScroll))
        findViewById<EditText>(R.id.etTGName).onFocusChangeListener = scrollFocusListener
        findViewById<EditText>(R.id.etXGNum).onFocusChangeListener = scrollFocusListener
        findViewById<EditText>(R.id.etInventoryNum).onFocusChangeListener = scrollFocusListener
        findViewById<EditText>(R.id.etActivityMoney).onFocusChangeListener = scrollFocusListener
        findViewById<EditText>(R.id.etMoney).onFocusChangeListener = scrollFocusListener
        findViewById<EditText>(R.id.etUseRule).onFocusChangeListener = scrollFocusListener
        // Both price fields filter input with EditTextDecimalWatcher. submitForm separately
        // refuses price values that contain a dot.
        findViewById<EditText>(R.id.etActivityMoney).addTextChangedListener(
            EditTextDecimalWatcher(
                findViewById<EditText>(R.id.etActivityMoney)
            )
        )
        findViewById<EditText>(R.id.etMoney).addTextChangedListener(
            EditTextDecimalWatcher(
                findViewById<EditText>(R.id.etMoney)
            )
        )
        // 设置带星号的标题文本
        val tvTGName = findViewById<TextView>(R.id.tvTGName)
        // Each required label is rebuilt as an asterisk in colorMain4 followed by its title text.
        val spanUtils = SpanUtils()
        spanUtils.append("*").setForegroundColor(getColor(R.color.colorMain4))
        spanUtils.append("团购名称")
        tvTGName.text = spanUtils.create()
        val tvHDTime = findViewById<TextView>(R.id.tvHDTime)
        val spanUtils2 = SpanUtils()
        spanUtils2.append("*").setForegroundColor(getColor(R.color.colorMain4))
        spanUtils2.append("活动时间")
        tvHDTime.text = spanUtils2.create()
        val tvX = findViewById<TextView>(R.id.tvX)
        val spanUtils3 = SpanUtils()
        spanUtils3.append("*").setForegroundColor(getColor(R.color.colorMain4))
        spanUtils3.append("限购")
        tvX.text = spanUtils3.create()

        val tvXG = findViewById<TextView>(R.id.tvXG)
        val spanUtils4 = SpanUtils()
        spanUtils4.append("*").setForegroundColor(getColor(R.color.colorMain4))
        spanUtils4.append("每人限购数量")
        tvXG.text = spanUtils4.create()

        val tvSFQY = findViewById<TextView>(R.id.tvSFQY)
        val spanUtils5 = SpanUtils()
        spanUtils5.append("*").setForegroundColor(getColor(R.color.colorMain4))
        spanUtils5.append("是否启用")
        tvSFQY.text = spanUtils5.create()

        val tvUseTime = findViewById<TextView>(R.id.tvUseTime)
        val spanUtils6 = SpanUtils()
        spanUtils6.append("*").setForegroundColor(getColor(R.color.colorMain4))
        spanUtils6.append("使用时间")
        tvUseTime.text = spanUtils6.create()

        val tvK = findViewById<TextView>(R.id.tvK)
        val spanUtils7 = SpanUtils()
        spanUtils7.append("*").setForegroundColor(getColor(R.color.colorMain4))
        spanUtils7.append("库存数量")
        tvK.text = spanUtils7.create()

        val tvActivityMoney = findViewById<TextView>(R.id.tvActivityMoney)
        val spanUtils8 = SpanUtils()
        spanUtils8.append("*").setForegroundColor(getColor(R.color.colorMain4))
        spanUtils8.append("团购价格")
        tvActivityMoney.text = spanUtils8.create()

        val tvMoney = findViewById<TextView>(R.id.tvMoney)
        val spanUtils9 = SpanUtils()
        spanUtils9.append("*").setForegroundColor(getColor(R.color.colorMain4))
        spanUtils9.append("原价")
        tvMoney.text = spanUtils9.create()

        val tvDetails = findViewById<TextView>(R.id.tvDetails)
        val spanUtils10 = SpanUtils()
        spanUtils10.append("*").setForegroundColor(getColor(R.color.colorMain4))
        spanUtils10.append("产品详情")
        tvDetails.text = spanUtils10.create()

        val tvUseT = findViewById<TextView>(R.id.tvUseT)
        val spanUtils11 = SpanUtils()
        spanUtils11.append("*").setForegroundColor(getColor(R.color.colorMain4))
        spanUtils11.append("使用方式")
        tvUseT.text = spanUtils11.create()

        val tvImage = findViewById<TextView>(R.id.tvGoods)
        val spanUtils12 = SpanUtils()
        spanUtils12.append("*").setForegroundColor(getColor(R.color.colorMain4))
        spanUtils12.append("商品相册")
        tvImage.text = spanUtils12.create()

    }

    // 活动时间选择器
    private var hdTimePicker: DateTimePopup? = null
    private var hdTimeSelect = 0    // 0-活动开始时间；1-活动结束时间
    /**
     * The popup is built once with the year-to-minute layout. onResult checks hdTimeSelect when
     * the user confirms, so one instance serves both the start and end fields.
     */
    private fun showHdTimePicker() {
        if (null == hdTimePicker) {
            hdTimePicker = object :
                DateTimePopup(this, R.layout.picker_timer_ui_y_m_d_h_m, false) {

                override fun onResult(s: String) {
                    Logger.logError("s:$s")
                    if (hdTimeSelect == 0) {
                        findViewById<TextView>(R.id.tvHDStartTime).setText(s)
                    }
                    if (hdTimeSelect == 1) {
                        findViewById<TextView>(R.id.tvHDEndTime).setText(s)
                    }
                }
            }
        }
        // For the start time, the earliest moment that can be picked is the current time.
        if (hdTimeSelect == 0) {
            val calendar = Calendar.getInstance()
            calendar.setTimeInMillis(System.currentTimeMillis());
            hdTimePicker!!.setDateRange(calendar, null)
        }
        // For the end time, the earliest moment is the parsed start (pattern yyyy-MM-dd HH:mm,
        // matching the minute layout), and the wheel opens on the start value.
        if (hdTimeSelect == 1) {
            val tvHDStartTime = findViewById<TextView>(R.id.tvHDStartTime)
            val startTime =
                ThreadSafeDateUtil.parseWithPattern(tvHDStartTime.text.toString(), "yyyy-MM-dd HH:mm");
            val calendar = Calendar.getInstance()
            calendar.setTimeInMillis(startTime);
            hdTimePicker!!.setDateRange(calendar, null)
            hdTimePicker!!.setSelectedDateTime(findViewById<TextView>(R.id.tvHDStartTime).text.toString())
        }
        // The popup is reused, so it is shown only if it is not already open.
        if (!hdTimePicker!!.isShowing) {
            hdTimePicker!!.show(window.decorView as ViewGroup)
        }
    }

    private var useTimePicker: DateTimePopup? = null
    private var useTimeSelect = 0    // 0-使用开始时间；1-使用结束时间
    /**
     * Same reuse pattern with a date-only layout, driven by useTimeSelect.
     */
    private fun showUseTimePicker() {
        if (null == useTimePicker) {
            useTimePicker = object :
                DateTimePopup(this, R.layout.picker_timer_date_ui, false) {
                override fun onResult(s: String) {
                    Logger.logError("s:$s")
                    if (useTimeSelect == 0) {
                        findViewById<TextView>(R.id.tvUseStartTime).setText(s)
                    }
                    if (useTimeSelect == 1) {
                        findViewById<TextView>(R.id.tvUseEndTime).setText(s)
                    }
                }
            }
        }
        // For the usage start, the range begins at the current time.
        if (useTimeSelect == 0) {
            val calendar = Calendar.getInstance()
            calendar.setTimeInMillis(System.currentTimeMillis());
            useTimePicker!!.setDateRange(calendar, null)
        }
        // Both dates are parsed with yyyy-MM-dd. The later of activity end and usage start becomes
        // the earliest date and the first selection. For example, if the usage start parses
        // earlier than the activity end, the activity end is used.
        if (useTimeSelect == 1) {
            val tvHDEndTime = findViewById<TextView>(R.id.tvHDEndTime)
            val startTime1 =
                ThreadSafeDateUtil.parseWithPattern(tvHDEndTime.text.toString(), "yyyy-MM-dd");
            val tvUseStartTime = findViewById<TextView>(R.id.tvUseStartTime)
            val startTime2 =
                ThreadSafeDateUtil.parseWithPattern(
                    tvUseStartTime.text.toString(),
                    "yyyy-MM-dd"
                );
            val calendar = Calendar.getInstance()
            if (startTime2 < startTime1) {
                calendar.setTimeInMillis(startTime1);
                useTimePicker!!.setDateRange(calendar, null)
                useTimePicker!!.setSelectedDateTime(findViewById<TextView>(R.id.tvHDEndTime).text.toString())
            } else {
                calendar.setTimeInMillis(startTime2);
                useTimePicker!!.setDateRange(calendar, null)
                useTimePicker!!.setSelectedDateTime(findViewById<TextView>(R.id.tvUseStartTime).text.toString())
            }
        }
        if (!useTimePicker!!.isShowing) {
            useTimePicker!!.show(window.decorView as ViewGroup)
        }
    }

    /**
     * 提交表单方法
     */
    private fun submitForm() {
        // Dismisses the upload loading dialog first, then checks the fields in a fixed order,
        // keeping only the first error. The request branches below return early, so the final
        // toast shows only validation errors.
        loadingDialog.dismiss()
        var error = ""
        if (findViewById<EditText>(R.id.etTGName).text.toString().length == 0) {
            error = "团购名称不能为空"
        } else if (findViewById<TextView>(R.id.tvHDStartTime).text.toString().length == 0) {
            error = "活动开始时间不能为空"
        } else if (findViewById<TextView>(R.id.tvHDEndTime).text.toString().length == 0) {
            error = "活动结束时间不能为空"
        } else if (limitType == 2 && findViewById<EditText>(R.id.etXGNum).text.toString().length == 0) {
            error = "限购数量不能为空"
        } else if (findViewById<TextView>(R.id.tvUseStartTime).text.toString().length == 0) {
            error = "使用开始时间不能为空"
        } else if (findViewById<TextView>(R.id.tvUseEndTime).text.toString().length == 0) {
            error = "使用结束时间不能为空"
        } else if (groupId == null && findViewById<EditText>(R.id.etInventoryNum).text.toString().length == 0) {
            error = "库存不能为空"
        } else if (findViewById<EditText>(R.id.etActivityMoney).text.toString().length == 0) {
            error = "团购价格不能为空"
        } else if (findViewById<EditText>(R.id.etMoney).text.toString().length == 0) {
            error = "原价不能为空"
        } else {

            // 详情项验证
            val langDetail = ArrayList<ProductDetailBean>();
            // Product rows are checked from top to bottom. The first row with an empty name or
            // quantity stops the submit with a 1-based row number in its own toast, so the third
            // row reports 3.
            val childCount = findViewById<LinearLayout>(R.id.viewDetails).childCount
            for (i in 0 until childCount) {
                val etProductName: EditText = findViewById<LinearLayout>(R.id.viewDetails).getChildAt(i).findViewById(R.id.etProductName)
                val etTGName: EditText = findViewById<LinearLayout>(R.id.viewDetails).getChildAt(i).findViewById(R.id.etProductNum)
                if(etProductName.text.toString().length == 0 || etTGName.text.toString().length == 0){
                    error = "第"+(i + 1)+"行产品名称和产品数量不能为空"
                    ToastUtil.showCenterToast(error)
                    return
                }
                val name =  etProductName.text.toString()
                val value =  etTGName.text.toString()
                val item = ProductDetailBean(name,value)
                langDetail.add(item);
            }

            // The album adapter must hold at least one image. Detail images are not checked.
            if (goodsAdapter!!.data == null || goodsAdapter!!.data!!.size == 0) {
                error = "商品相册至少有一张"
            } else {
                // The per-person quantity is sent only when limitType is 2; otherwise it is null.
                val etXGNum =
                    if (limitType == 2) findViewById<EditText>(R.id.etXGNum).text.toString() else null;
                // A dot anywhere in either price rejects it here.
                if (findViewById<EditText>(R.id.etActivityMoney).text.toString().contains(".")) {
                    error = "团购价格后面不能有小数点"
                } else if (findViewById<EditText>(R.id.etMoney).text.toString().contains(".")) {
                    error = "原价后面不能有小数点"
                } else {
                    // 表单验证通过，执行提交逻辑
                    var stock: String? = null
                    var num: String? = null
                    // The same input fills stock for a new offer or num for an edit, and the other
                    // stays null.
                    if (groupId == null) {
                        stock = findViewById<EditText>(R.id.etInventoryNum).text.toString();
                    } else {
                        num = findViewById<EditText>(R.id.etInventoryNum).text.toString();
                    }
                    // Positional constructor; the product rows go in as a Gson JSON array. The
                    // bean is kept in tgBean so the success screen receives what was sent, and
                    // goodsUrls and testUrls come from the last successful uploads.
                    tgBean = DyTgBean(
                        findViewById<TextView>(R.id.tvHDEndTime).text.toString(),
                        findViewById<TextView>(R.id.tvHDStartTime).text.toString(),
                        "",
                        "",
                        enableStatus.toString(),
                        findViewById<EditText>(R.id.etActivityMoney).text.toString(),
                        groupId,
                        etXGNum,
                        limitType.toString(),
                        findViewById<EditText>(R.id.etTGName).text.toString(),
                        findViewById<EditText>(R.id.etMoney).text.toString(),
                        Gson().toJson(langDetail),
                        null,
                        null,
                        null,
                        null,
                        null,
                        stock,
                        null,
                        null,
                        null,
                        findViewById<TextView>(R.id.tvUseEndTime).text.toString(),
                        findViewById<EditText>(R.id.etUseRule).text.toString(),
                        findViewById<TextView>(R.id.tvUseStartTime).text.toString(),
                        useType.toString(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        num,
                        null,
                        goodsUrls,
                        testUrls,
                    )
                    // No groupId means add; otherwise update. Both post main_hx_refresh on the
                    // EventBus, open the success screen with type 1 for add or 2 for update, and
                    // then finish.
                    if (groupId == null) {
                        DyGrouponApi().addGroupon(object : OnHttpResponseListener<Any> {
                            // UI work in these callbacks is moved to the main thread with
                            // runOnUiThread.
                            override fun onFailure(result: ResponseDataBean<Any>) {
                                runOnUiThread {
                                    loadingDialog.dismiss()
                                    HttpErrorHandler.handleError(this@TikTokTGAddActivity, result, toast)
                                }
                            }

                            override fun onSuccess(result: ResponseDataBean<Any>?) {
                                runOnUiThread {
                                    loadingDialog.dismiss()
                                    if (result != null && result.isSuccessCode()) {
                                        EventBus.getDefault().post("main_hx_refresh")
                                        val bundle = Bundle()
                                        bundle.putSerializable("bean", tgBean)
                                        bundle.putInt("type", 1)
                                        openActivity(
                                            TikTokTGAddSuccessActivity::class.java,
                                            bundle
                                        )
                                        finish()
                                    }
                                }
                            }
                        }, tgBean)
                    } else {
                        DyGrouponApi().updateGroupon(object : OnHttpResponseListener<Any> {
                            override fun onFailure(result: ResponseDataBean<Any>) {
                                runOnUiThread {
                                    loadingDialog.dismiss()
                                    HttpErrorHandler.handleError(this@TikTokTGAddActivity, result, toast)
                                }
                            }

                            override fun onSuccess(result: ResponseDataBean<Any>?) {
                                runOnUiThread {
                                    loadingDialog.dismiss()
                                    if (result != null && result.isSuccessCode()) {
                                        EventBus.getDefault().post("main_hx_refresh")
                                        val bundle = Bundle()
                                        bundle.putSerializable("bean", tgBean)
                                        bundle.putInt("type", 2)
                                        openActivity(
                                            TikTokTGAddSuccessActivity::class.java,
                                            bundle
                                        )
                                        finish()
                                    }
                                }
                            }
                        }, tgBean)
                    }

                    // Returns so the toast at the end, which shows validation errors, is skipped.
                    return
                }
            }
        }
        // Reached for every validation failure except a bad product row, which has already shown
        // its own toast.
        ToastUtil.showCenterToast(error)
    }

    /**
     * Moves one element by a chain of adjacent swaps, keeping the order of the others. Example:
     * moving from 1 to 3 in [a,b,c,d] swaps (1,2) then (2,3), giving [a,c,d,b]. Moving from 3 back
     * to 1 swaps (3,2) then (2,1).
     */
    private fun <T> moveItem(list: MutableList<T>, from: Int, to: Int) {
        if (from < to) {
            for (i in from until to) {
                Collections.swap(list, i, i + 1)
            }
        } else {
            for (i in from downTo to + 1) {
                Collections.swap(list, i, i - 1)
            }
        }
    }

    /**
     * 配置拖拽逻辑
     */
    private fun setupGoodsDragHelper() {
        // Allows dragging in all four directions and no swiping. Long press does not start a drag;
        // instead the helper is handed to goodsAdapter through setItemTouchHelper.
        val itemTouchHelper = ItemTouchHelper(
            object : ItemTouchHelper.Callback() {
                override fun getMovementFlags(
                    recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
                ): Int { // 允许上下左右拖动
                    val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    return makeMovementFlags(dragFlags, 0)
                }

                // 如果需要拖拽图标触发，设为false
                override fun isLongPressDragEnabled(): Boolean {
                    return false
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // A move happens only when the target lies inside the data list; otherwise the
                    // list and the view stay unchanged.
                    val from = viewHolder.adapterPosition
                    val to = target.adapterPosition

                    Logger.logError("  adapter!!.data:${goodsAdapter!!.data!!.size}")
                    if (target.adapterPosition < goodsAdapter!!.data!!.size) {
                        moveItem(goodsAdapter!!.data!!, from, to)
                        goodsAdapter?.notifyItemMoved(from, to)
                    }
                    // Returns false, so ItemTouchHelper skips its onMoved callback. The swap and
                    // notifyItemMoved above have already updated the list and the view.
                    return false
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // 不实现滑动逻辑
                }
            })
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.recyclerViewGoods))
        goodsAdapter!!.setItemTouchHelper(itemTouchHelper)
    }

    /**
     * 配置拖拽逻辑
     */
    private fun setupTestDragHelper() {
        // Same drag setup for the detail grid, attached to recyclerViewTest and testAdapter.
        val itemTouchHelper = ItemTouchHelper(
            object : ItemTouchHelper.Callback() {
                override fun getMovementFlags(
                    recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
                ): Int { // 允许上下左右拖动
                    val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    return makeMovementFlags(dragFlags, 0)
                }

                // 如果需要拖拽图标触发，设为false
                override fun isLongPressDragEnabled(): Boolean {
                    return false
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    val from = viewHolder.adapterPosition
                    val to = target.adapterPosition

                    if (target.adapterPosition < testAdapter!!.data!!.size) {
                        moveItem(testAdapter!!.data!!, from, to)

                        testAdapter!!.notifyItemMoved(from, to)
                    }
                    // Returns true, unlike the album grid, so ItemTouchHelper also calls onMoved
                    // after this swap.
                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    // 不实现滑动逻辑
                }
            })
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.recyclerViewTest))
        testAdapter!!.setItemTouchHelper(itemTouchHelper)
    }

    /**
     * 商品相册图片上传
     */
    private fun uploadGoodsImages() {
        // 收集待上传文件
        val uploadList = mutableListOf<FileUploadBean>()
        // Each selected path becomes one entry. Remote URLs are cut back to a relative path and
        // carry it as their url. Paths cached from an earlier attempt reuse their cached url. Any
        // other path is sent as a local file with no url.
        goodsAdapter!!.selectedPaths?.forEach { filePath ->
            val fileUploadBean = when {
                // substring(27) drops the first 27 characters, the length of the image host prefix
                // that fillEditData and the failure path add.
                filePath.startsWith("http://") || filePath.startsWith("https://") ->
                    FileUploadBean(filePath, filePath.substring(27)) // 网络图片去掉地址前缀

                filePathUrlMap.containsKey(filePath) -> // 检查URL缓存
                    FileUploadBean(filePath, filePathUrlMap[filePath])

                else -> FileUploadBean(filePath) // 收集本地文件
            }
            uploadList.add(fileUploadBean)
        } ?: run {
            // Reached only when selectedPaths is null; the album step is then skipped and the
            // loading dialog is never shown. An empty list still goes through the upload, since
            // forEach returns Unit.
            uploadTestImages()
            return
        }

        // The dialog stays up through the detail upload. It is dismissed at the start of
        // submitForm or on a failure.
        loadingDialog.show()
        // 统一上传
        FileUploader.uploadFiles(MerchantHttpApi(),
            object : OnResponseListener<List<FileUploadBean>> {
                override fun onSuccess(result: List<FileUploadBean>?) {
                    Logger.logError("result:${result}")
                    runOnUiThread {
                        // On success, every returned url is cached and the album urls are recorded
                        // in result order. The detail upload then starts on the main thread.
                        result?.let { chatList ->
                            // 缓存所有上传结果
                            cacheFileUrls(chatList)
                            // 记录商品图片地址
                            setGoodsUrls(chatList)
                            uploadTestImages()
                        }
                    }
                }

                override fun onFailure(result: List<FileUploadBean>?) {
                    // 错误处理逻辑
                    runOnUiThread {
                        // A failure stops the chain: the dialog closes, an upload error toast
                        // appears after 400 ms, and nothing is submitted.
                        loadingDialog.dismiss()
                        showDelayedToast(
                            toast,
                            R.layout.toast_ui_2,
                            MyApp.getAppContext(),
                            R.string.upload_photo_error,
                            null,
                            true
                        )
                        // Items that did upload are cached, and the grid is replaced by only the
                        // entries that have a url, as full prefixed URLs. Items without a url
                        // leave the grid. On the next submit the kept entries take the remote-URL
                        // branch and are not uploaded again.
                        result?.let { chatList ->
                            // 缓存已上传成功的文件
                            cacheFileUrls(chatList)
                            // 更新适配器数据
                            val imageUrls = ArrayList<String>();
                            result.forEach {
                                if (!TextUtils.isEmpty(it.url)) {
                                    imageUrls.add("https://www.images.example/" + it.url)
                                }
                            }
                            goodsAdapter!!.data = imageUrls
                        }
                    }
                }
            }, uploadList
        )
    }

    /**
     * 商品详情图片上传
     */
    private fun uploadTestImages() {
        // 收集待上传文件
        val uploadList = mutableListOf<FileUploadBean>()
        // Same collection rules as uploadGoodsImages, for the detail grid. A null selectedPaths
        // goes straight to submitForm.
        testAdapter!!.selectedPaths?.forEach { filePath ->
            val fileUploadBean = when {
                filePath.startsWith("http://") || filePath.startsWith("https://") ->
                    FileUploadBean(filePath, filePath.substring(27)) // 网络图片去掉地址前缀

                filePathUrlMap.containsKey(filePath) -> // 检查URL缓存
                    FileUploadBean(filePath, filePathUrlMap[filePath])

                else -> FileUploadBean(filePath) // 收集本地文件
            }
            uploadList.add(fileUploadBean)
        } ?: run {
            submitForm()
            return
        }

        // 统一上传
        FileUploader.uploadFiles(MerchantHttpApi(),
            object : OnResponseListener<List<FileUploadBean>> {
                override fun onSuccess(result: List<FileUploadBean>?) {
                    Logger.logError("result:${result}")
                    runOnUiThread {
                        // On success the detail urls are recorded and submitForm runs, which
                        // dismisses the dialog before validating.
                        result?.let { chatList ->
                            // 缓存所有上传结果
                            cacheFileUrls(chatList)
                            // 记录商详图片地址
                            setTestUrls(chatList)
                            submitForm()
                        }
                    }
                }

                override fun onFailure(result: List<FileUploadBean>?) {
                    // 错误处理逻辑
                    runOnUiThread {
                        // A detail upload failure mirrors the album case. goodsUrls from the
                        // earlier step stay set, and a retry reuses cached or remote entries for
                        // both grids.
                        loadingDialog.dismiss()
                        showDelayedToast(
                            toast,
                            R.layout.toast_ui_2,
                            MyApp.getAppContext(),
                            R.string.upload_photo_error,
                            null,
                            true
                        )
                        result?.let { chatList ->
                            // 缓存已上传成功的文件
                            cacheFileUrls(chatList)
                            // 更新适配器数据
                            val imageUrls = ArrayList<String>();
                            result.forEach {
                                if (!TextUtils.isEmpty(it.url)) {
                                    imageUrls.add("https://www.images.example/" + it.url)
                                }
                            }
                            testAdapter!!.data = imageUrls
                        }
                    }
                }
            }, uploadList
        )
    }

    /**
     * Layout inflated for this screen; every findViewById id above is looked up in its view
     * hierarchy.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_dy_tg_add
    }
}
