/*
 * Pages through the fee ranges of one FeeDataBean. onCreate reads the bean from the launching
 * intent's extras under the key "bean". bindFees turns each range into a FeeFragment page, hands
 * the list to a FragmentTabAdapter on the ViewPager, and attaches a DotIndicator given the page
 * count. The back arrow finishes the activity.
 */
package com.lanlazo.honey.chain.fragment.main.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.adapter.FragmentTabAdapter;
import com.lanlazo.honey.chain.bean.FeeDataBean;
import com.lanlazo.honey.chain.util.Logger;
import com.lanlazo.honey.chain.util.widget.DotIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-费率 ViewPager列表
 */
public class FeeViewPagerActivity extends AppCompatActivity {

    ViewPager viewPager;

    LinearLayout indicatorLayout;

    //返回键
    ImageView backButton;

    FeeDataBean fee;
    FragmentTabAdapter pagerAdapter;

    List<Fragment> fragments = new ArrayList<>();


    public void bindFees(FeeDataBean fee) {
        // One page per range, in list order; each call appends to fragments, so the adapter and
        // indicator see every page added so far.
        for (FeeDataBean.FeeRangesBean feeRange: fee.getFeeRanges()){
            FeeFragment f = FeeFragment.newInstance(feeRange);

            fragments.add(f);

        }

        pagerAdapter = new FragmentTabAdapter<>(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new DotIndicator(this, indicatorLayout, fragments.size()));
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pop_fee);


        viewPager = findViewById(R.id.viewPager);
        indicatorLayout = findViewById(R.id.llIndicator);
        TextView title = findViewById(com.xuexiang.xui.R.id.tvTitle);

        //返回键
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(v -> {
            finish();
        });

        // The bean must be in the extras as a Serializable FeeDataBean; the cast fails on any
        // other type.
        fee = (FeeDataBean) getIntent().getExtras().getSerializable("bean");


        Logger.logError(fee.toString());


        bindFees(fee);

    }





}
