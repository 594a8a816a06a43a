/*
 * Shows one fee range as text: newInstance stores the range on a new fragment, and initView fills
 * the bound TextViews from it. Five numeric values pass through
 * NumberFormatUtil.formatRoundedTwoDecimals, and the two descriptive strings are shown as they
 * are.
 */
package com.lanlazo.honey.chain.fragment.main.my;

import android.widget.TextView;

import butterknife.BindView;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.bean.FeeDataBean;
import com.lanlazo.honey.chain.fragment.BaseFragment;
import com.lanlazo.honey.chain.util.NumberFormatUtil;

/**
 * 我的-费率视图
 */
public class FeeFragment extends BaseFragment {

    @BindView(R.id.tvFee)
    TextView tvFee;

    @BindView(R.id.tvStartMoney)
    TextView tvStartMoney;

    @BindView(R.id.tvCalcType)
    TextView tvCalcType;

    @BindView(R.id.tvCardType)
    TextView tvCardType;

    @BindView(R.id.tvEndMoney)
    TextView tvEndMoney;

    @BindView(R.id.tvMinFee)
    TextView tvMinFee;

    @BindView(R.id.tvMaxFee)
    TextView tvMaxFee;


    /**
     * The range shown by this page; it is set only through newInstance and read only in initView.
     */
    FeeDataBean.FeeRangesBean feeRange;


    public static FeeFragment newInstance(FeeDataBean.FeeRangesBean feeRange) {
        FeeFragment fragment =  new FeeFragment();
        fragment.feeRange = feeRange;
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_viewpager_fee;
    }

    @Override
    protected void initView() {
        // initView reads the bound TextViews, so it relies on them being bound before it runs; a
        // null range skips all seven setText calls and leaves the layout's own text in place.
        if (feeRange != null){
            tvStartMoney.setText(NumberFormatUtil.formatRoundedTwoDecimals(feeRange.getStart()));
            tvEndMoney.setText(NumberFormatUtil.formatRoundedTwoDecimals(feeRange.getEnd()));
            tvFee.setText(NumberFormatUtil.formatRoundedTwoDecimals(feeRange.getFee()));
            tvMaxFee.setText(NumberFormatUtil.formatRoundedTwoDecimals(feeRange.getMaxFee()));
            tvMinFee.setText(NumberFormatUtil.formatRoundedTwoDecimals(feeRange.getMinFee()));
            tvCalcType.setText(feeRange.getCalcTypeDict());
            tvCardType.setText(feeRange.getOnlineCardTypeDict());
        }
    }




}
