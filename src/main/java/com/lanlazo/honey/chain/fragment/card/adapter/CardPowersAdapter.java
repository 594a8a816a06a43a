/*
 * Renders one card-power row. The title is the power's type label, and the content line comes from
 * matching that label against six fixed labels. Most matched cases fill tvContext with a styled
 * text made of a prefix, the bean's value coloured with colorMain4, and a suffix. One case shows
 * fixed text instead.
 */
package com.lanlazo.honey.chain.fragment.card.adapter;

import android.content.Context;
import android.widget.TextView;

import com.xuexiang.xui.R;
import com.xuexiang.xui.utils.SpanUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.lanlazo.honey.chain.bean.CardPowersBean;
import com.lanlazo.honey.chain.util.recycler.BaseRecyclerAdapter;
import com.lanlazo.honey.chain.util.recycler.RecyclerViewHolder;

import java.util.List;

public class CardPowersAdapter extends BaseRecyclerAdapter<CardPowersBean> {

    public CardPowersAdapter(Context context, int layoutId, List<CardPowersBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, CardPowersBean bean, int position) {

        // The type label serves as both the displayed title and the key for the checks below. The
        // compared labels are all distinct, so at most one branch runs for a row.
        holder.setText(R.id.tvTitle, bean.getTypeDict());

        // 消费次数
        if(bean.getTypeDict().equals("消费次数")){
            TextView textView = holder.getTextView(com.lanlazo.honey.chain.R.id.tvContext);
            SpanUtils span = new SpanUtils();
            span.append("可使用");
            // The colour set on the next line applies to the segment just appended. With a value
            // of 3 the text reads 可使用3次, and only the 3 is coloured.
            span.append(bean.getValue());
            span.setForegroundColor(context.getColor(com.lanlazo.honey.chain.R.color.colorMain4));
            span.append("次");
            textView.setText(span.create());
        }

        // 消费折扣
        if(bean.getTypeDict().equals("消费享折扣")){
            TextView textView = holder.getTextView(com.lanlazo.honey.chain.R.id.tvContext);
            SpanUtils span = new SpanUtils();
            span.append("每次消费享");
            // This case follows the same prefix, value and suffix pattern. The value is shown as
            // given, so a value of 8 yields 每次消费享8折.
            span.append(bean.getValue());
            span.setForegroundColor(context.getColor(com.lanlazo.honey.chain.R.color.colorMain4));
            span.append("折");
            textView.setText(span.create());
        }

        // 购卡赠金
        if(bean.getTypeDict().equals("购卡满赠")){
            TextView textView = holder.getTextView(com.lanlazo.honey.chain.R.id.tvContext);
            SpanUtils span = new SpanUtils();
            span.append("购卡赠送");
            span.append(bean.getValue());
            span.setForegroundColor(context.getColor(com.lanlazo.honey.chain.R.color.colorMain4));
            span.append("元");
            textView.setText(span.create());
        }

        // 营业分红
        if(bean.getTypeDict().equals("营业分红")){
            TextView textView = holder.getTextView(com.lanlazo.honey.chain.R.id.tvContext);
            SpanUtils span = new SpanUtils();
            span.append("最高可享");
            span.append(bean.getValue());
            span.setForegroundColor(context.getColor(com.lanlazo.honey.chain.R.color.colorMain4));
            span.append("元");
            textView.setText(span.create());
        }

        // 拉新分佣
        if(bean.getTypeDict().equals("拉新分佣")){
            // This type shows fixed text and ignores the bean's value.
            TextView textView = holder.getTextView(com.lanlazo.honey.chain.R.id.tvContext);
            textView.setText("好友购卡返利");
        }

        // 附赠券包
        if(bean.getTypeDict().equals("附赠券包")){
            TextView textView = holder.getTextView(com.lanlazo.honey.chain.R.id.tvContext);
            SpanUtils span = new SpanUtils();
            // Here the coloured value leads the text with no prefix, followed by the coupon
            // suffix.
            span.append(bean.getValue());
            span.setForegroundColor(context.getColor(com.lanlazo.honey.chain.R.color.colorMain4));
            span.append("张优惠券");
            textView.setText(span.create());
        }
    }
}
