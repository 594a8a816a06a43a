/*
 * Drop-down multi-select filter: a load method fills items and attaches a BalanceScreeningAdapter,
 * the user checks rows, and the submit button joins the checked rows' types into a comma list
 * passed to the subclass's onConfirm. The adapter flips check flags on the same bean objects held
 * in items, so the confirm handler reads the user's choices directly. selectedTypes keeps the last
 * confirmed list so loadMerchants can re-check those rows. initView must run before any load
 * method, since the load methods use recyclerView through !!.
 */
package com.lanlazo.honey.chain.popup

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.bean.BalanceScreeningBean
import com.lanlazo.honey.chain.bean.MerchantBean
import com.lanlazo.honey.chain.util.Logger
import com.lanlazo.honey.chain.util.recycler.MaxRecyclerView

/**
 * 余额 列表筛选
 */
abstract class BalanceScreeningPopup protected constructor(context: Context) : DropDownPopup(context, R.layout.pop_balance_list) {
    private var recyclerView: MaxRecyclerView? = null
    private var adapter: BalanceScreeningAdapter? = null
    private val items = arrayListOf<BalanceScreeningBean>()
    /**
     * Comma-joined types from the last confirm, e.g. "3,5"; an empty value means nothing was
     * checked or only "全部" was checked.
     */
    var selectedTypes=""

    init {
        dimColor = 0x4d171515
    }


    abstract fun onConfirm(results: String)

    fun getAdapter(): BalanceScreeningAdapter? {
        return adapter
    }
    /**
     * Replaces items with one row per merchant (label, id) and adds no "全部" row. It re-checks the
     * rows whose type appears in selectedTypes, then sets selectedPosition to 1 so that tapping a
     * row never clears row 0.
     */
    fun loadMerchants(datas: List<MerchantBean>){
        Logger.logError("刷新筛选")
        items.clear()
        for (merchantBean in datas) {
            val name = merchantBean.getLabel()
            val id = merchantBean.getId()
            items.add(BalanceScreeningBean(name, id))
        }

        var newSelects: MutableList<String>
        if(!TextUtils.isEmpty(selectedTypes)){
            newSelects= selectedTypes.split(",").map { it }.toMutableList()
            for (i in newSelects.indices) {
                for (balanceScreeningBean1 in items) {
                    if(newSelects[i] == balanceScreeningBean1.getType()){
                        balanceScreeningBean1.setCheck(true)
                    }

                }
            }
        }
        // Builds a new adapter each time, since items was cleared and refilled.
        adapter = BalanceScreeningAdapter(context, R.layout.item_screening_banlance_list, items)
        recyclerView!!.setAdapter(adapter)
        adapter!!.setSelectedPosition(1)
    }

    fun getItems(): ArrayList<BalanceScreeningBean> {
        return items
    }

    override fun initView(v: View) {
        recyclerView = v.findViewById(R.id.rv_medicine_label_one_list)
        v.findViewById<View>(R.id.tvCancel).setOnClickListener { dismiss() }
        val tvConfirm = v.findViewById<TextView>(R.id.tvSubmit)
        tvConfirm.setOnClickListener {
            // E.g. checked types 3 and 5 build "3,5," and the trailing comma is cut to give "3,5";
            // a checked "全部" alone gives ",", which becomes "".
            var str = StringBuilder()
            for (item in items) {
                if(item.isCheck()){
                    str.append(item.getType()).append(",")
                }
            }
            if(str.isNotEmpty()){
                selectedTypes = str.subSequence(0,str.length-1).toString()
                onConfirm(selectedTypes)
                Logger.logError("str:"+selectedTypes)
            }else{
                // With nothing checked, onConfirm("") is called only for the merchant list
                // (selectedPosition 1); other lists dismiss without a callback. getAdapter()!!
                // throws if no load method ran.
                if(getAdapter()!!.getSelectedPosition()==1){
                    onConfirm("")
                }
            }
            dismiss()
        }
    }

    /**
     * Appends without clearing items, so each load*Types method is meant to run once per popup;
     * "全部" is added first, with an empty type.
     */
    fun loadFundTypes() {
        items.add(BalanceScreeningBean("全部", ""))
        items.add(BalanceScreeningBean("日常收款/卡余额消费", "1"))
        items.add(BalanceScreeningBean("提现", "3"))
        items.add(BalanceScreeningBean("平台补贴", "5"))
        items.add(BalanceScreeningBean("交易撤销", "6"))
        items.add(BalanceScreeningBean("福利卡消费", "7"))
        adapter = BalanceScreeningAdapter(context, R.layout.item_screening_banlance_list, items)
        recyclerView!!.setAdapter(adapter)
    }



    fun loadCardTypes() {
        items.add(BalanceScreeningBean("全部", ""))
        items.add(BalanceScreeningBean("售卡", "1"))
        items.add(BalanceScreeningBean("卡余额消费", "2"))
        items.add(BalanceScreeningBean("充值", "3"))
        items.add(BalanceScreeningBean("福利卡消费", "4"))
        adapter = BalanceScreeningAdapter(context, R.layout.item_screening_banlance_list, items)
        recyclerView!!.setAdapter(adapter)
    }

    fun loadGroupTypes() {
        items.add(BalanceScreeningBean("全部", ""))
        items.add(BalanceScreeningBean("抖音团购", "1"))
        items.add(BalanceScreeningBean("用户退款", "3"))
        items.add(BalanceScreeningBean("提现申请", "4"))
        items.add(BalanceScreeningBean("商户核销", "2"))
        items.add(BalanceScreeningBean("资金入账", "5"))
        adapter = BalanceScreeningAdapter(context, R.layout.item_screening_banlance_list, items)
        recyclerView!!.setAdapter(adapter)
    }

    fun loadOrderTypes() {
        items.add(BalanceScreeningBean("全部", ""))
        items.add(BalanceScreeningBean("购买", "1"))
        items.add(BalanceScreeningBean("核销", "2"))
        items.add(BalanceScreeningBean("退款", "3"))
        adapter = BalanceScreeningAdapter(context, R.layout.item_screening_banlance_list, items)
        recyclerView!!.setAdapter(adapter)
    }


}
