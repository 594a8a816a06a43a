/*
 * Shows the first level of the area list and, when the next picker returns, adds the chosen
 * province to that result and hands it back. loadProvinces fetches areas with the arguments "1"
 * and "0", and populateAreas lists them. Each tapped entry is recorded in provinceCode and
 * provinceName, and onActivityResult appends those two values to the returned intent.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity

import android.app.Activity
import android.content.Intent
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

// 区域 - 省
class ProvinceActivity : BaseActivity() {

    /**
     * Holds the last tapped province and stays empty if nothing was tapped; that empty value is
     * then what gets returned.
     */
    var provinceCode = ""
    var provinceName = ""

    /**
     * Builds a new adapter on every call, so a repeated load replaces the list rather than adding
     * to it. The listener only records the selection and does not return a result itself.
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
        adapter.setListener(object : AreaPickerAdapter.AreaSelectListener {
            override fun onAreaSelected(area: AreaBean) {
                provinceCode = area.code
                provinceName = area.name
            }
        })
    }

    private fun loadProvinces() {
        PublicDataApi.queryArea(ShopDataApi(), object : OnHttpResponseListener<List<AreaBean>> {
            override fun onSuccess(response: ResponseDataBean<List<AreaBean>>?) {
                // A response with any code other than 200 is dropped without a message; only
                // onFailure reports errors.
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
        }, "1", "0")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_province
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvTitleContent).text = "省"
        loadProvinces()
    }

    /**
     * Reuses the child's intent and adds the province extras beside whatever the child already
     * set, then returns it with RESULT_OK. If the child sends no data, nothing is returned and
     * this screen stays open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
            data?.run {
                putExtra("provinceCode", provinceCode)
                putExtra("provinceName", provinceName)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }
}
