/*
 * Shows the details of one asset named by the "assetId" intent extra, fetched once through
 * UndertakesApi behind a loading dialog. On failure it reports the error and closes; on success it
 * stores the bean with setDetails, then on the UI thread fills the header texts and adds one card
 * per statistics entry to viewDataList. Tapping tvValue opens TicketDetailsActivity for the asset,
 * and tapping a card's shop name opens ShopDetailsActivity for that shop. Clicks on tvValue do
 * nothing until details have been stored.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.bean.UndertakesStatisticsDetailsBean
import com.lanlazo.honey.chain.fragment.main.asset.activity.TicketDetailsActivity
import com.lanlazo.honey.chain.fragment.main.shop.ShopDetailsActivity
import com.lanlazo.honey.chain.view.StatusBarUtil
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.UndertakesApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil
import kotlinx.android.synthetic.main.activity_undertakes_statistics_details.*

//承兑统计详情
class UndertakesStatisticsDetailsActivity : BaseActivity() {

    private var details: UndertakesStatisticsDetailsBean? = null
    private var assetId: String? = null

    private val httpRequest: UndertakesApi = UndertakesApi()

    override fun getLayoutId(): Int {
        return R.layout.activity_undertakes_statistics_details
    }

    override fun initView() {
        StatusBarUtil.setStatusBarDarkTheme(this, false)
        // tvValue clicks go through onClick, which ignores them until details are loaded.
        tvValue.setOnClickListener(FunctionClickHandler { v -> this.onClick(v) })
        readIntentArgs()
    }

    private fun readIntentArgs() {
        val intentArgs: Bundle? = intent?.extras
        // Without extras or an "assetId" key, the screen closes before any request is sent.
        if (intentArgs == null || !intentArgs.containsKey("assetId")) {
            finish()
            return
        }
        // The key can be present with a null value, in which case null is passed to the request as
        // it is.
        assetId = intentArgs.getString("assetId")
        loadDetails()
    }

    private fun loadDetails() {
        // The dialog is shown before the request and dismissed in both callbacks.
        loadingDialog.show()
        httpRequest.getUndertakesStatisticsDetails(object : OnHttpResponseListener<UndertakesStatisticsDetailsBean> {
            override fun onFailure(response: ResponseDataBean<UndertakesStatisticsDetailsBean>?) {
                runOnUiThread(Runnable {
                    loadingDialog.dismiss(*IntArray(0))
                    HttpErrorHandler.handleError(
                        this@UndertakesStatisticsDetailsActivity,
                        response,
                        toast
                    )
                    // A failed load closes the screen instead of leaving it empty.
                    finish()
                })
            }

            override fun onSuccess(result: ResponseDataBean<UndertakesStatisticsDetailsBean>) {
                // The details are stored before the UI-thread block is posted, so bindDetails
                // finds them when it runs.
                setDetails(result.data)
                runOnUiThread(Runnable {
                    loadingDialog.dismiss(*IntArray(0))
                    bindDetails()
                })
            }
        }, assetId)
    }

    // Appends one card per statistics entry to viewDataList without removing existing children. A
    // null list adds nothing.
    private fun addStatisticsItems() {
        val statisticsList: MutableList<UndertakesStatisticsDetailsBean.StatisticsBean>? =
            details?.statisticsList
        if (statisticsList != null) {
            var i: Int = 0
            val listSize: Int = statisticsList.size
            while (i < listSize) {
                val item: View =
                    LayoutInflater.from(this).inflate(R.layout.undertakes_statistics_details_item, null)

                // Each card gets its own white drawable with dp_6 corners, so cards do not share
                // drawable state.
                val itemBg: GradientDrawable = GradientDrawable()
                itemBg.setColor(Color.WHITE)
                itemBg.cornerRadius = ResourceUtil.getDimension(R.dimen.dp_6)
                item.background = itemBg

                val shopName: TextView = item.findViewById(R.id.textShopName)
                shopName.text = statisticsList.get(i).merchantShopName
                // Copies i so that each click lambda keeps its own card's position; a captured var
                // i would be read after the loop had moved on.
                val index: Int = i
                shopName.setOnClickListener {
                    val shopId: String? = statisticsList.get(index).merchantShopId
                    //点击商家门店名字，可进入商家门店详情界面
                    val bundle: Bundle = Bundle()
                    bundle.putString("shop_id", shopId)
                    openActivity(ShopDetailsActivity::class.java, bundle, *IntArray(0))
                }

                val textState: TextView = item.findViewById(R.id.textState)
                // The drawable is looked up by a name built from the status; for example, status 2
                // gives "undertakes_drawable_2". If no such drawable exists, getIdentifier returns
                // 0, and setBackgroundResource(0) leaves the label with no background.
                val stateResId: Int = getResources().getIdentifier(
                    "undertakes_drawable_" + statisticsList.get(i).status,
                    "drawable",
                    getPackageName()
                )
                textState.setBackgroundResource(stateResId)
                textState.text = statisticsList.get(i).statusDict

                val createTime: TextView = item.findViewById(R.id.textCreateTime)
                // Fills the undertakes_applyTime format string with assistTime.
                createTime.text = getString(R.string.undertakes_applyTime, statisticsList.get(i).assistTime)

                val surplusCount: TextView = item.findViewById(R.id.textSurplusCount)
                surplusCount.text = statisticsList.get(i).surplusCount

                val giveOutCount: TextView = item.findViewById(R.id.textExpectedCount)
                giveOutCount.text = statisticsList.get(i).expectedCount

                val issueCount: TextView = item.findViewById(R.id.textIssueCount)
                issueCount.text = statisticsList.get(i).issueCount

                val endCount: TextView = item.findViewById(R.id.textUseCount)
                endCount.text = statisticsList.get(i).useCount

                // Cards are full width with wrapped height; the only vertical gap comes from the
                // top margin, dp_10, and the sides are inset by dp_12.
                val params: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_10)
                params.leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_12)
                params.rightMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_12)
                viewDataList.addView(item, params)
                i = i + 1
            }
        }
    }

    // Each call adds the statistics cards again on top of any already added.
    private fun bindDetails() {
        tvDetailsTitle.text = details?.name
        tvValue.text = details?.assetContent
        textGiveOutCount.text = details?.total
        textCompanyCount.text = details?.merchantCount
        addStatisticsItems()
    }

    fun setDetails(details: UndertakesStatisticsDetailsBean?) {
        this.details = details
    }

    // Only tvValue is handled; the asset id is passed under the key "details_id".
    fun onClick(view: View) {
        if (details == null) {
            return
        }
        when (view.id) {
            R.id.tvValue -> {
                val intent: Intent = Intent(this, TicketDetailsActivity :: class.java)
                intent.putExtra("details_id", details?.assetId)
                startActivity(intent)
            }
        }
    }
}
