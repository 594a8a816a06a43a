/*
 * Shows a tabbed list of apply records: one "all" tab, then one tab for each status entry in the
 * "merchant_asset_assist_apply_status" dictionary, with each page an UndertakesApplyFragment.
 * initView first wires the search key, then loads the dictionary. It is read from UserManager if
 * cached; otherwise it is fetched through PublicDataApi and saved. Tabs and the indicator are
 * built only once the dictionary is available. The titles and fragments lists run parallel to the
 * pager pages by index. The search key, onResume and page selection all act on the fragment at
 * viewPager.currentItem.
 */
package com.lanlazo.honey.chain.fragment.main.collection.activity

import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.adapter.FragmentTabAdapter
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.DictTypeBean
import com.lanlazo.honey.chain.bean.ResponseDataBean
import com.lanlazo.honey.chain.fragment.main.collection.activity.fragment.UndertakesApplyFragment
import com.lanlazo.honey.chain.fragment.main.listener.OnSearchListener
import com.lanlazo.honey.chain.util.KeyboardUtils
import com.lanlazo.honey.chain.util.DisplayUtil
import com.lanlazo.honey.chain.util.http.PublicDataApi
import com.lanlazo.honey.chain.util.http.ShopDataApi
import com.lanlazo.honey.chain.util.http.HttpErrorHandler
import com.lanlazo.honey.chain.util.http.listener.OnHttpResponseListener
import com.lanlazo.honey.chain.util.prefs.UserManager
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil
import kotlinx.android.synthetic.main.activity_undertakes_apply.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class UndertakesApplyActivity
    : BaseActivity() {
    private val titles = ArrayList<String>()
    private val fragments = ArrayList<UndertakesApplyFragment>()
    private var dictTypeBean: DictTypeBean? = null
    // Every fragment shares this one listener and reads the box when it asks, so a query uses the
    // text present at that moment rather than text captured when the tab was made.
    private val searchListener: OnSearchListener = object : OnSearchListener {
        override fun getSearchText(): String
            = editSearch.text.toString()
    }

    protected override fun getLayoutId(): Int
        = R.layout.activity_undertakes_apply

    protected override fun initView() {
        setupSearchKey()
        loadStatusDict()
    }

    private fun hideKeyboard() {
        editSearch.clearFocus()
        KeyboardUtils.hideKeyboard(this@UndertakesApplyActivity, editSearch)
    }

    private fun setupSearchKey() {
        // Keys arrive as both down and up events; acting only on ACTION_UP runs the search once
        // per press. Returning false lets the EditText still handle the key itself.
        editSearch.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                    // fragments stays empty until the dictionary has loaded, so with size 0 and
                    // currentItem 0 this guard skips the call instead of indexing an empty list.
                    if (fragments.size > viewPager.currentItem) {
                        fragments[viewPager.currentItem]!!.refreshOrWarn()
                    }
                    hideKeyboard()
                }
            }
            false
        }
    }

    override fun onResume() {
        super.onResume()
        // The same guard applies here, because the first onResume can run before the tabs exist.
        if (fragments.size > viewPager.currentItem) {
            fragments[viewPager.currentItem]!!.onVisible()
        }
    }

    private fun loadStatusDict() {
        // The network request below runs only when this cached read returns null.
        dictTypeBean = UserManager.readDict("merchant_asset_assist_apply_status")
        if (dictTypeBean != null) {
            setupTabs()
        } else {
            val dictTypes = arrayOf("merchant_asset_assist_apply_status")
            PublicDataApi.queryAppDict(ShopDataApi(), object : OnHttpResponseListener<List<DictTypeBean>> {
                override fun onFailure(response: ResponseDataBean<List<DictTypeBean>>?) {
                    // Both callbacks move onto the UI thread before touching the toast or any
                    // views.
                    runOnUiThread { HttpErrorHandler.handleError(MyApp.getAppContext(), response, getToast()) }
                }

                override fun onSuccess(response: ResponseDataBean<List<DictTypeBean>>?) {
                    runOnUiThread {
                        if (response!!.data != null) {
                            val typeBeans = response.data as List<DictTypeBean?>
                            if (typeBeans.isNotEmpty()) {
                                for (dictTypeBean in typeBeans) {
                                    if (dictTypeBean != null && "merchant_asset_assist_apply_status" == dictTypeBean.dictType) {
                                        // setDictType must run before setupTabs, because setupTabs
                                        // reads dictTypeBean with !!.
                                        setDictType(dictTypeBean)
                                        // The matched bean is stored as JSON under the same key,
                                        // so the next launch takes the cached branch above.
                                        val json = Gson().toJson(dictTypeBean)
                                        UserManager.saveDict("merchant_asset_assist_apply_status", json)
                                        setupTabs()
                                    }
                                }
                            }
                        }
                    }
                }
            }, *dictTypes)
        }
    }

    // Tab 0 always passes status 0 for "all". Each dictionary entry then adds its value as a title
    // and its id parsed to Int as the status. For example, entries with ids "1" and "2" give three
    // pages with statuses 0, 1 and 2. Each call appends to both lists.
    private fun setupTabs() {
        // Add ALL tab
        titles.add(getString(R.string.item_all_str))
        fragments.add(UndertakesApplyFragment.newInstance(0, searchListener))
        // Add status tabs
        for (dictBean in dictTypeBean!!.getDictList()) {
            titles.add(dictBean.getValue())
            // toInt throws NumberFormatException if an id is not numeric.
            fragments.add(UndertakesApplyFragment.newInstance(dictBean.getId().toInt(), searchListener))
        }
        val adapter = FragmentTabAdapter(supportFragmentManager, fragments, null)
        viewPager.adapter = adapter
        // The indicator's title count comes from titles, which is already filled at this point.
        setupIndicator()
        // Setting the limit to the page count keeps every fragment alive, so switching tabs does
        // not rebuild the pages.
        viewPager.setOffscreenPageLimit(fragments.size)
    }

    private fun setupIndicator() {
        val navigator = CommonNavigator(this@UndertakesApplyActivity)
        navigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning no indicator means there is no underline; the selected tab shows only
                // through its title colour.
                return null
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView(context)
                titleView.setNormalColor(ResourceUtil.getColor(R.color.textDefault666))
                titleView.setSelectedColor(ResourceUtil.getColor(R.color.colorMain4))
                titleView.text = titles[index]
                // The title gets 16dp of padding on the left and 12dp on the right.
                titleView.setPadding(context.resources.getDimension(R.dimen.dp_16).toInt(), 0, context.resources
                        .getDimension(R.dimen.dp_12).toInt(), 0)
                DisplayUtil.setTextSizeFromRes(context, titleView, R.dimen.sp_15)
                // Tapping a title selects its page, and onPageSelected below then handles the
                // rest.
                titleView.setOnClickListener {view: View -> viewPager.setCurrentItem(index)
                    hideKeyboard()
                }
                return titleView
            }
        })
        magicIndicator.navigator = navigator
        // Pager events are forwarded to magicIndicator so the title colours follow swipes.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(arg0: Int) {
                magicIndicator.onPageScrollStateChanged(arg0)
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
                magicIndicator.onPageScrolled(arg0, arg1, arg2)
            }

            override fun onPageSelected(arg0: Int) {
                magicIndicator.onPageSelected(arg0)
                // This refreshes the newly shown fragment and closes the keyboard.
                fragments[arg0]!!.onVisible()
                hideKeyboard()
            }
        })
    }

    // This setter is public; loadStatusDict's success callback uses it to store the fetched bean
    // before setupTabs runs.
    fun setDictType(dictTypeBean: DictTypeBean?) {
        this.dictTypeBean = dictTypeBean
    }
}
