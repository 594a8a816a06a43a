/*
 * Hosts a tabbed order list: five TikTokOrderListFragment pages, each created with its own
 * argument, sit in a ViewPager whose tabs are drawn by a CommonNavigator. Tab titles come from the
 * dy_order_list string array. They must be loaded before initMagicIndicator, because the navigator
 * adapter reads tabTitles for its count and labels. ViewPagerHelper keeps the indicator and pager
 * in step, and the search button passes the typed text to every page.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v8

import android.content.Context
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.adapter.FragmentTabAdapter
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.fragment.helper.ScaledTextPagerTitleView
import com.lanlazo.honey.chain.util.DisplayUtil

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_dy_order_list.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TikTokOrderListActivity : BaseActivity() {

    private var pagerAdapter: FragmentTabAdapter<Fragment>? = null
    /**
     * Read-only outside the class. It is null until initView runs, and while null the navigator
     * reports zero tabs.
     */
    var tabTitles: Array<String>? = null
        private set
    private val fragments: ArrayList<Fragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_dy_order_list
    }

    override fun initView() {

        tabTitles = MyApp.getAppContext().resources.getStringArray(R.array.dy_order_list)

        fragments.add(TikTokOrderListFragment.newInstance(""))
        fragments.add(TikTokOrderListFragment.newInstance("2"))
        fragments.add(TikTokOrderListFragment.newInstance("3"))
        fragments.add(TikTokOrderListFragment.newInstance("4"))
        fragments.add(TikTokOrderListFragment.newInstance("5"))

        pagerAdapter = FragmentTabAdapter(supportFragmentManager, fragments, null)
        viewPager.adapter = pagerAdapter
        initMagicIndicator()
        // A limit equal to the page count keeps all five pages from being torn down as the user
        // swipes between tabs.
        viewPager.offscreenPageLimit = fragments.size

        tvSearch.setOnClickListener {
            // Every entry was added as a TikTokOrderListFragment, so the cast holds, and each page
            // gets the same search text.
            for (i in fragments){
                (i as TikTokOrderListFragment).search(etSearch.text.toString())
            }
        }
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs evenly across the navigator's width instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count follows the title array's length, so it must match the five pages
                // for each tab to line up with its fragment.
                return if (tabTitles == null) 0 else tabTitles!!.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws a line of fixed 26 dp width under the selected tab, 3 dp high
                // with 1.5 dp rounded ends.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 26.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(context, 1.5).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(ContextCompat.getColor(context, R.color.colorMain4))

                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val title = ScaledTextPagerTitleView(context)
                title.normalColor = Color.parseColor("#666666")
                title.selectedColor = Color.parseColor("#222222")
                title.text = tabTitles!![index]
                title.setPadding(DisplayUtil.dpToPx(4F),
                    DisplayUtil.dpToPx(16F),DisplayUtil.dpToPx(4F),DisplayUtil.dpToPx(5F));
                DisplayUtil.setTextSizeFromRes(context,title, R.dimen.sp_15)
                // Tapping a title switches the pager; the other direction, where swiping moves the
                // indicator, comes from ViewPagerHelper.bind.
                title.setOnClickListener { viewPager.setCurrentItem(index) }
                return title
            }
        }
        magicIndicator.navigator = commonNavigator
        ViewPagerHelper.bind(
            magicIndicator,
            viewPager
        )
    }
}
