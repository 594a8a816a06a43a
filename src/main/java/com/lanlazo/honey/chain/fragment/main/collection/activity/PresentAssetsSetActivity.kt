/*
 * Fills two sections, the user's own stores and one other store, from a single asset-list request
 * that runs on every resume. The response sets the label text of tvMySee and tvOtherSee, and that
 * text then acts as the screen's state. The row click handlers in initView and the item click
 * listeners built in loadData both read the current label to decide which screen to open.
 * detailsId is written by the response and read by the other-store handlers.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.bean.PresentAssetsDataBean
import com.lanlazo.honey.chain.bean.PresentAssetsOtherStoreBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.callback.ResultCallback
import com.lanlazo.honey.chain.fragment.main.collection.activity.adapter.PresentAssetsOtherStoreAdapter
import com.lanlazo.honey.chain.fragment.main.collection.activity.adapter.ShopDetailsAdapter
import com.lanlazo.honey.chain.util.http.GiveAssetsApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import kotlinx.android.synthetic.main.activity_present_assets_set.*

class PresentAssetsSetActivity : BaseActivity() {
    // Adapter for the inStores list; a new one is built on each successful load that returns
    // stores.
    var myAdapter: ShopDetailsAdapter? = null
    // Adapter wrapping the single otherStore entry; rebuilt only when that entry has a non-empty
    // assetName.
    var otherAdapter: PresentAssetsOtherStoreAdapter? = null
    // assistId of the last otherStore with a non-empty assetName, sent as "details_id". It stays
    // "" until such a response arrives and keeps its old value if a later response lacks an
    // assetName.
    var detailsId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_present_assets_set
    }

    // Row taps route by the current label text. A label that matches no branch, such as the
    // layout's text before the first response, opens nothing.
    override fun initView() {
        viewMy.setOnClickListener {
            when(tvMySee.text.toString()){
                "查看"->openActivity(PresentAssetsSeeActivity::class.java,null)
                "去设置"->openActivity(PresentAssetsSetMyActivity::class.java,null,1)
            }
        }
        viewOther.setOnClickListener {
            when(tvOtherSee.text.toString()){
                "去设置"->openActivity(PresentAssetsSetOtherActivity::class.java,null)
                "待对方确认"->{
                    // Both detail screens receive detailsId under the same "details_id" key.
                    val bundle= Bundle()
                    bundle.putString("details_id",detailsId)
                    openActivity(PresentAssetsSetOtherDetailsAgreeActivity::class.java,bundle)
                }
                "查看"->{
                    val bundle= Bundle()
                    bundle.putString("details_id",detailsId)
                    openActivity(UndertakesDetailsActivity::class.java,bundle)
                }
            }
        }
        // Layout managers are set once here, while adapters are swapped in by each load.
        recyclerViewMy.layoutManager= LinearLayoutManager(this)
        recyclerViewOther.layoutManager=LinearLayoutManager(this)
    }

    // Loading here rather than in initView means that coming back from any screen opened below
    // refreshes the labels and lists.
    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun loadData() = GiveAssetsApi().getGiveAssetsList2(object :
        OnHttpResponseListener<PresentAssetsDataBean> {
        override fun onSuccess(result: ResponseDataBean<PresentAssetsDataBean>?) {
            // Both callbacks switch to the UI thread before touching views.
            runOnUiThread {
                // A non-200 code or null data changes nothing, so the views keep whatever the
                // previous load showed.
                if (result!!.code == 200 && result.data != null){
                    // A non-empty inStores sets the label to "查看" and shows the list. An empty
                    // list sets "去设置" and hides viewMyAsset, but the old adapter stays attached.
                    if (result.data!!.inStores != null && result.data!!.inStores.size>0){
                        tvMySee.text="查看"
                        myAdapter= ShopDetailsAdapter(this@PresentAssetsSetActivity,result.data!!.inStores,R.layout.item_present_assets_set)
                        // Item taps repeat the viewMy routing by re-reading tvMySee at tap time.
                        myAdapter!!.setItemClickListener(object : ResultCallback<Any>{
                            override fun onResult(`object`: Any?) {
                                when (tvMySee.text.toString()) {
                                    "查看" -> openActivity(PresentAssetsSeeActivity::class.java, null)
                                    "去设置" -> openActivity(
                                        PresentAssetsSetMyActivity::class.java,
                                        null,
                                        1
                                    )
                                }
                            }
                        })
                        recyclerViewMy.adapter=myAdapter
                        viewMyAsset.visibility=View.VISIBLE
                    }else{
                        tvMySee.text="去设置"
                        viewMyAsset.visibility=View.GONE
                    }
                    // Color and visibility are reset before the switch so the previous load's
                    // state does not carry over. For example, showType "1" turns the label blue,
                    // while "3" hides viewOtherAsset. Any other value leaves the old text in gray.
                    tvOtherSee.setTextColor(Color.parseColor("#999999"))
                    viewOtherAsset.visibility=View.VISIBLE

                    when (result.data!!.otherStore.showType) {
                        "1"-> {
                            tvOtherSee.text = "待对方确认"
                            tvOtherSee.setTextColor(Color.parseColor("#2b5ddd"))
                        }
                        "2"-> tvOtherSee.text="查看"
                        "3"-> {
                            tvOtherSee.text = "去设置"
                            viewOtherAsset.visibility = View.GONE
                        }
                    }

                    // An empty assetName skips the rebuild, leaving recyclerViewOther on its
                    // previous adapter and detailsId unchanged.
                    if (result.data!!.otherStore.assetName .isNotEmpty()){
                        detailsId=result.data!!.otherStore.assistId
                        // The single bean is wrapped in a one-item list because the adapter takes
                        // a list.
                        val otherStore = arrayListOf<PresentAssetsOtherStoreBean>()
                        otherStore.add(result.data!!.otherStore)
                        otherAdapter= PresentAssetsOtherStoreAdapter(this@PresentAssetsSetActivity,otherStore,R.layout.item_present_assets_set)
                        // Mirrors the viewOther routing, reading tvOtherSee and detailsId when
                        // tapped.
                        otherAdapter!!.setItemClickListener(object : ResultCallback<Any>{
                            override fun onResult(`object`: Any?) {
                                when (tvOtherSee.text.toString()) {
                                    "去设置" -> openActivity(PresentAssetsSetOtherActivity::class.java, null)
                                    "待对方确认" -> {
                                        val bundle= Bundle()
                                        bundle.putString("details_id",detailsId)
                                        openActivity(PresentAssetsSetOtherDetailsAgreeActivity::class.java,bundle)
                                    }
                                    "查看" -> {
                                        val bundle= Bundle()
                                        bundle.putString("details_id",detailsId)
                                        openActivity(
                                            UndertakesDetailsActivity::class.java,
                                            bundle
                                        )
                                    }
                                }
                            }
                        })
                        recyclerViewOther.adapter=otherAdapter
                    }
                }
            }
        }

        override fun onFailure(result: ResponseDataBean<PresentAssetsDataBean>?) {
            // Failures are passed to HttpErrorHandler along with the toast, and the views are left
            // unchanged.
            runOnUiThread { HttpErrorHandler.handleError(this@PresentAssetsSetActivity, result, toast) }
        }
    })
}
