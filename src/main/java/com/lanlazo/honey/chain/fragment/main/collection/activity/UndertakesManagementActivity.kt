/*
 * Shows a tabbed list screen whose tabs come from the "merchant_asset_assist_status" dictionary,
 * with a search box, a message-count badge and buttons that open the apply and statistics screens.
 * On start it requests the dictionary from the server. On failure it falls back to a copy saved
 * locally by an earlier success. Once the dictionary is known, initPager builds an "all" page plus
 * one page per entry, then links the ViewPager and the MagicIndicator tab strip. Every page shares
 * one search listener, and each resume reloads the badge count and tells the current page it is
 * visible.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.adapter.FragmentTabAdapter
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.DictTypeBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.collection.activity.fragment.UndertakesManagementFragment
import com.lanlazo.honey.chain.fragment.main.listener.OnSearchListener
import com.lanlazo.honey.chain.util.KeyboardUtils
import com.lanlazo.honey.chain.util.DisplayUtil
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.PublicDataApi
import com.lanlazo.honey.chain.util.http.UndertakesApi
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.ClearEditText
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class UndertakesManagementActivity : BaseActivity() {

    /**
     * Parallel to titles: index i of both lists describes pager page i, and only initPager fills
     * them.
     */
    private val fragments = ArrayList<UndertakesManagementFragment>()

    private val titles = ArrayList<String>()

    /**
     * Shared by every fragment; it reads the box when called, so a fragment always gets the text
     * currently typed, not the text present when it was created.
     */
    private val searchListener: OnSearchListener = object : OnSearchListener {
        override fun getSearchText(): String {
            return findViewById<ClearEditText>(R.id.editSearch).text.toString()
        }
    }

    /**
     * Set from the server response or the cached copy; initPager dereferences it with !!, so it
     * must be non-null before that call.
     */
    private var dictType: DictTypeBean? = null

    /**
     * One API instance serves both the dictionary request and the waiting-count request.
     */
    private val httpRequest = UndertakesApi()

    override fun getLayoutId() = R.layout.activity_undertakes_management
    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Posted so it runs after layout, when the icon and badge sizes are measured; run
        // directly, the widths and heights would still be 0.
        findViewById<TextView>(R.id.textMsgCount).post(Runnable {
            val view = findViewById<TextView>(R.id.textMsgCount)
            val layoutParams = view?.getLayoutParams() as ViewGroup.MarginLayoutParams
            // Example: icon height 24px, badge height 16px and dp_6 at 6px give a bottom margin of
            // 24 - 16 + 6 = 14px; icon width 24px and badge width 16px give a right margin of 24 -
            // 8 = 16px.
            layoutParams.bottomMargin = findViewById<ImageView?>(R.id.imgRightIcon).height - findViewById<TextView>(R.id.textMsgCount).height + ResourceUtil.getDimensionPixelSize(
                R.dimen.dp_6)
            layoutParams.rightMargin = findViewById<ImageView?>(R.id.imgRightIcon).width - findViewById<TextView>(R.id.textMsgCount).width / 2
            findViewById<TextView>(R.id.textMsgCount).setLayoutParams(layoutParams)
            val drawable = GradientDrawable()
            drawable.setColor(0xffee3a31.toInt())
            // A corner radius of half the height turns the red background into a pill or circle,
            // whatever the badge's measured size.
            drawable.cornerRadius = findViewById<TextView>(R.id.textMsgCount).height / 2.0f
            findViewById<TextView>(R.id.textMsgCount).background = drawable
        })
        findViewById<ConstraintLayout>(R.id.btnApply).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                openActivity(UndertakesApplyActivity::class.java)
            }
        })
        findViewById<TextView>(R.id.btnStatistics).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                openActivity(UndertakesStatisticsActivity::class.java)
            }
        })
        // The fragments list is still empty here; the search handler checks its size before using
        // the current page.
        initSearch()
        loadDictData()
    }

    /**
     * Drops focus and hides the keyboard after a tab click, a page change or a submitted search.
     */
    private fun hideSearchInput() {
        findViewById<ClearEditText>(R.id.editSearch).clearFocus()
        KeyboardUtils.hideKeyboard(this, findViewById<ClearEditText>(R.id.editSearch))
    }

    private fun loadDictData() {
        // Both callbacks hop to the UI thread before touching views or building the pager.
        PublicDataApi.queryAppDict(httpRequest, object : OnHttpResponseListener<List<DictTypeBean>> {
            override fun onFailure(result: ResponseDataBean<List<DictTypeBean>>) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        HttpErrorHandler.handleError(MyApp.getAppContext(), result, toast)
                        // Fall back to the locally cached dictionary
                        dictType = UserManager.readDict("merchant_asset_assist_status")
                        // With no cached copy, or an empty one, no pages are built and the screen
                        // shows no tabs.
                        if (dictType != null && dictType!!.dictList.size > 0) {
                            initPager()
                        }
                    }
                })
            }

            override fun onSuccess(result: ResponseDataBean<List<DictTypeBean>>) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        if (result.data != null) {
                            // Uses the first entry whose dictType matches and saves it as JSON so
                            // a later failed request can fall back to it. The break makes
                            // initPager run at most once per response. If nothing matches, nothing
                            // is built.
                            val list = (result.data as List<*>)
                            if (list.isNotEmpty()) {
                                for (bean in list) {
                                    bean as DictTypeBean?
                                    if ("merchant_asset_assist_status" == bean?.dictType) {
                                        dictType = bean
                                        UserManager.saveDict("merchant_asset_assist_status",
                                            Gson().toJson(bean))
                                        initPager()
                                        break
                                    }
                                }
                            }
                        }
                    }

                })
            }
        }, "merchant_asset_assist_status")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the badge refreshes after returning from the apply or
        // statistics screens.
        loadMsgCount()
        // The size check covers the first resume, which can come before the dictionary response
        // has built any pages.
        if (fragments.size > findViewById<ViewPager>(R.id.viewPager).currentItem) {
            fragments[findViewById<ViewPager>(R.id.viewPager).currentItem].onVisible()
        }
    }

    private fun loadMsgCount() {
        // Both callbacks dismiss the dialog as well, so no loading dialog stays up while the count
        // loads.
        loadingDialog.cancel()
        httpRequest.getWaitCount2(object : OnHttpResponseListener<Int> {
            override fun onFailure(result: ResponseDataBean<Int>) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        loadingDialog.dismiss()
                        HttpErrorHandler.handleError(MyApp.getAppContext(), result, toast)
                    }
                })
            }

            override fun onSuccess(result: ResponseDataBean<Int>) {
                runOnUiThread(object : Runnable {
                    override fun run() {
                        loadingDialog.dismiss()
                        // A count of 0 uses INVISIBLE rather than GONE, so the badge keeps its
                        // measured space and margins.
                        findViewById<TextView>(R.id.textMsgCount).text = (result.data as Int).toString()
                        findViewById<TextView>(R.id.textMsgCount).visibility =
                            if (result.data == 0) View.INVISIBLE else View.VISIBLE
                    }
                })
            }
        })
    }

    private fun initIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            // Tab count follows titles, which always has the same size as fragments.
            override fun getCount() = titles.size

            override fun getTitleView(context: Context, position: Int): IPagerTitleView {

                val titleView = net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context)

                titleView.setNormalColor(ResourceUtil.getColor(R.color.textDefault666))
                titleView.setSelectedColor(ResourceUtil.getColor(R.color.colorMain4))
                titleView.text = titles[position]


                // The first tab gets dp_16 of left padding and the others dp_8, so the strip
                // starts with a wider inset; every tab gets dp_5 on the right.
                titleView.setPadding(if (position == 0) context.resources.getDimension(R.dimen.dp_16).toInt() else context.resources.getDimension(R.dimen.dp_8).toInt(),
                    context.resources.getDimension(R.dimen.dp_8).toInt(),
                    context.resources.getDimension(R.dimen.dp_5).toInt(),
                    context.resources.getDimension(R.dimen.dp_8).toInt())
                // 设置字体大小
                DisplayUtil.setTextSizeFromRes(context, titleView, R.dimen.sp_15)

                titleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Setting currentItem triggers onPageSelected below, which notifies the
                        // fragment; this handler only adds the keyboard hide.
                        findViewById<ViewPager>(R.id.viewPager).currentItem = position
                        hideSearchInput()
                    }
                })

                return titleView
            }

            // Null means no underline indicator; only the title colour change marks the selected
            // tab.
            override fun getIndicator(context: Context?): IPagerIndicator? {
                return null
            }
        }
        findViewById<MagicIndicator>(R.id.magicIndicator).navigator = commonNavigator
        // Forwards pager events to the indicator so tab colours follow swipes, and tells the newly
        // selected fragment it is visible.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                findViewById<MagicIndicator>(R.id.magicIndicator).onPageSelected(position)
                fragments[position].onVisible()
                hideSearchInput()
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                findViewById<MagicIndicator>(R.id.magicIndicator).onPageScrolled(position, positionOffset,
                    positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                findViewById<MagicIndicator>(R.id.magicIndicator).onPageScrollStateChanged(state)
            }
        })

    }

    private fun initSearch() {
        findViewById<ClearEditText>(R.id.editSearch).setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // Acting only on ACTION_UP means one key press triggers one refresh, not one on
                // key down and another on key up.
                if (event.action == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                        val currentItem = findViewById<ViewPager>(R.id.viewPager).currentItem
                        if (fragments.size > currentItem) {
                            // The refreshed fragment gets the new search text through
                            // searchListener.
                            fragments[currentItem].retryRefresh()
                        }
                        hideSearchInput()
                    }
                }
                // Returning false leaves the key event unconsumed, so the edit text still receives
                // it.
                return false
            }
        })
    }

    /**
     * Page 0 is the "all" tab with id 0, followed by one page per dictionary entry, each using
     * that entry's id as its fragment's argument; for example, three entries give four pages.
     */
    private fun initPager() {
        titles.add(getString(R.string.item_all_str))
        fragments.add(UndertakesManagementFragment.newInstance(0, searchListener))
        for (bean in dictType!!.dictList) {
            titles.add(bean.value)
            fragments.add(UndertakesManagementFragment.newInstance(bean.id.toInt(), searchListener))
        }

        val fragmentTabAdapter = FragmentTabAdapter(supportFragmentManager, fragments, null)
        findViewById<ViewPager>(R.id.viewPager).adapter = fragmentTabAdapter
        initIndicator()
        // A limit equal to the page count keeps every fragment alive, so swiping never destroys a
        // page or its loaded list.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = fragments.size
    }
}
