/*
 * Binds a list of shop tickets into rows through BaseRecyclerAdapter's convert callback, writing
 * the check mark, name, rules, remaining count and a description picked by ticket type. Clicks on
 * each row's content block are forwarded to an optional OnTicketClickListener registered with
 * setOnTicketClickListener.
 */
package com.lanlazo.honey.chain.fragment.mydata.adapter;

import android.content.Context;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.ShopDetailsItemBean;
import com.lanlazo.honey.chain.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.recycler.CommonViewHolder;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

import java.util.List;

/**
 * 店铺详情-适配器
 */
public class ShopTicketAdapter extends BaseRecyclerAdapter<ShopDetailsItemBean> {

    private OnTicketClickListener listener;

    public ShopTicketAdapter(Context context, List<ShopDetailsItemBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, final ShopDetailsItemBean bean, int position) {
        // The check mark is set both ways on every bind, so a recycled row never keeps the
        // previous item's checked state.
        if (bean.isChecked()){
            holder.setVisible(R.id.ivCheck, true);
        }else {
            holder.setVisible(R.id.ivCheck, false);
        }
        holder.setText2(com.xuexiang.xui.R.id.tvTitle,bean.getAssetName());
        holder.setText2(R.id.tvOpenRules,bean.getTimeDict());
        // An empty usable string shows nothing; otherwise it is parsed as a double, formatted by
        // NumberFormatUtil to two decimals and wrapped as 剩余…张. A non-numeric value makes
        // parseDouble throw.
        holder.setText2(R.id.tvNum,bean.getUsable().isEmpty()?"":"剩余"+NumberFormatUtil.formatRoundedTwoDecimals(Double.parseDouble(bean.getUsable()))+"张");
        // Types "1" and "2" each choose between two string resources: a one-argument string when
        // the spending limit is exactly zero, and otherwise a two-argument string with the limit
        // followed by the deduction amount or ratio. Type "3" shows the send-type text instead.
        if (bean.getTicketType().equals("1")){
            String strMemo = "";
            if (bean.getExpenseLimitMoney().doubleValue() == 0) {
                strMemo = context.getString(R.string.ticket_full_zero_reduce, bean.getDeductionMoneyStr());
            } else {
                strMemo = context.getString(R.string.ticket_full_reduce_2, bean.getExpenseLimitMoneyStr(), bean.getDeductionMoneyStr());
            }
            holder.setText2(R.id.tvTicketDes,strMemo);
        }else if (bean.getTicketType().equals("2")){
            String strMemo = "";
            if (bean.getExpenseLimitMoney().doubleValue() == 0) {
                strMemo = context.getString(R.string.ticket_full_zero_discount, bean.getDeductionRatioStr());
            } else {
                strMemo = context.getString(R.string.ticket_full_discount_2, bean.getExpenseLimitMoneyStr(), bean.getDeductionRatioStr());
            }
            holder.setText2(R.id.tvTicketDes,strMemo);
        }else if (bean.getTicketType().equals("3")){
            holder.setText2(R.id.tvTicketDes,bean.getSendTypeDict());
        }
        // The lambda reads the listener field when the row is clicked, so a listener registered
        // after binding still receives clicks, and a null listener makes the click only log.
        holder.findView(R.id.ll_content).setOnClickListener(v -> {
            Logger.logError("点击1");
            if (listener != null){
                listener.onTicketClick(bean);
            }
        });
    }

    public void setOnTicketClickListener(OnTicketClickListener listener) {
        this.listener = listener;
    }

    public interface OnTicketClickListener {
        void onTicketClick(ShopDetailsItemBean item);
    }
}
