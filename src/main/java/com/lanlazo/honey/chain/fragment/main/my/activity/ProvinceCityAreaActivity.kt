/*
 * Shows the third level of the area list under the parent code passed in the "code" extra,
 * requesting level "3" and filling the shared picker layout. Unlike the province and city screens,
 * it registers no selection listener and adds nothing to any result itself.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.AreaBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.my.w.AreaPickerAdapter
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.PublicDataApi
import com.lanlazo.honey.chain.util.http.ShopDataApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener

// 地区 - 区
class ProvinceCityAreaActivity : BaseActivity() {

    /**
     * Builds a new adapter each time it runs and attaches no AreaSelectListener, so no selection
     * is stored on this screen.
     */
    private fun populateAreas(areas: List<AreaBean>) {
        val adapter = AreaPickerAdapter(this, areas, R.layout.item_province)
        val manager = LinearLayoutManager(this).apply {
            orientation = RecyclerView.VERTICAL
        }
        findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = manager
            this.adapter = adapter
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * A missing "code" extra passes null as the parent. Non-200 responses are ignored, and only
     * onFailure shows an error.
     */
    private fun loadAreas() {
        PublicDataApi.queryArea(ShopDataApi(), object : OnHttpResponseListener<List<AreaBean>> {
            override fun onSuccess(response: ResponseDataBean<List<AreaBean>>?) {
                if (response!!.code == 200) {
                    runOnUiThread {
                        populateAreas(response.data as List<AreaBean>)
                    }
                }
            }

            override fun onFailure(response: ResponseDataBean<List<AreaBean>>?) {
                runOnUiThread {
                    HttpErrorHandler.handleError(MyApp.getAppContext(), response, toast)
                }
            }
        }, "3", intent.getStringExtra("code"))
    }

    /**
     * Reuses the province layout, so the same recyclerView and tvTitleContent ids must exist in
     * it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_province
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitleContent).text = "区"
        loadAreas()
    }
}
