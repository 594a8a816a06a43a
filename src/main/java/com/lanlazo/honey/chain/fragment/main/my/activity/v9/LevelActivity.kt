/*
 * Shows a level detail screen for an account: the score, name and icon path from the launching
 * intent are displayed, and the score is mapped to one of five levels (AAA, AA, A, B, C). The
 * header's colors, backgrounds and badge are styled for that level. Below the header, five level
 * tabs and a RecyclerView list that level's benefits or penalties. initView first selects the
 * score's level; after that, each tab click calls resetLevelColors, highlights itself and refills
 * the shared levelBeans list through the matching showLevel…Items method. The question-mark icon
 * opens a popup that is created once and then reused.
 */
package com.lanlazo.honey.chain.fragment.main.my.activity.v9

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xuexiang.xui.utils.ResUtils
import com.lanlazo.honey.chain.R
import com.lanlazo.honey.chain.base.BaseActivity
import com.lanlazo.honey.chain.base.MyApp
import com.lanlazo.honey.chain.bean.LevelBean
import com.lanlazo.honey.chain.popup.ConfirmPopup2
import com.lanlazo.honey.chain.fragment.main.my.activity.v9.level.LevelAdapter
import com.lanlazo.honey.chain.util.glide.loader.MediaLoaderHolder
import com.lanlazo.honey.chain.util.glide.loader.GenericSimpleTarget
import com.lanlazo.honey.chain.util.widget.CornersImageView

/**
 * @description 账户等级详情
 */
class LevelActivity : BaseActivity() {

    /**
     * Created on first use by showLevelPopup and kept for the life of the activity, so repeated
     * taps reuse one popup instance.
     */
    private var levelPopup: ConfirmPopup2? = null
    /**
     * One list shared by all five showLevel…Items methods; each method clears it and refills it,
     * so it only ever holds the items of the level shown last.
     */
    private val levelBeans = ArrayList<LevelBean>()

    /**
     * 重置账户等级信息
     */
    private fun resetLevelColors() {
        // Every tab goes back to the default text color and its marker image is hidden (INVISIBLE,
        // so the tab row keeps its layout). The tab click handlers call this before highlighting
        // their own tab, so that only one tab appears selected. The first highlight made in
        // initView does not call it.
        findViewById<TextView>(R.id.tv_level_c).setTextColor(getColor(R.color.textDefault222))
        findViewById<ImageView>(R.id.iv_level_c).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_level_b).setTextColor(getColor(R.color.textDefault222))
        findViewById<ImageView>(R.id.iv_level_b).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_level_a).setTextColor(getColor(R.color.textDefault222))
        findViewById<ImageView>(R.id.iv_level_a).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_level_aa).setTextColor(getColor(R.color.textDefault222))
        findViewById<ImageView>(R.id.iv_level_aa).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_level_aaa).setTextColor(getColor(R.color.textDefault222))
        findViewById<ImageView>(R.id.iv_level_aaa).visibility = View.INVISIBLE
    }

    /**
     * 展示A级别的权益信息
     */
    private fun showLevelAItems() {
        // Clearing first matters because the same list backs every level; without it, switching
        // from A to AA would show 4 + 5 = 9 rows instead of 5.
        levelBeans.clear()
        levelBeans.add(LevelBean(R.drawable.ic_level_bao, "保险政策支持", "申请参保预付无忧"))
        levelBeans.add(LevelBean(R.drawable.ic_level_pxkq, "排序靠前", "推荐排序靠前（每月可申请3天）"))
        levelBeans.add(LevelBean(R.drawable.ic_level_bt, "政府补贴扶持", "海南省政府给予部分优惠政策支持"))
        levelBeans.add(LevelBean(R.drawable.ic_level_jgbl_2, "调整监管比例", "资金监管比例为100%的商户可申请恢复原比例"))
        // A new adapter is built over the shared list and replaces the old one on each call, so no
        // change notification is needed after the list is refilled.
        val adapter = LevelAdapter(this@LevelActivity, R.layout.item_level_content, levelBeans)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
    }

    /**
     * 展示AA级别的权益信息
     */
    private fun showLevelAAItems() {
        // The AA level has five rows, refilled into the same list in the same clear-then-add
        // pattern as the A level.
        levelBeans.clear()
        levelBeans.add(LevelBean(R.drawable.ic_level_jgbl_2, "调整监管比例", "商家监管资金可申请调整监管比例XX-0%"))
        levelBeans.add(LevelBean(R.drawable.ic_level_pxkq, "排序靠前", "推荐排序靠前（每月可申请7天）"))
        levelBeans.add(LevelBean(R.drawable.ic_level_bao, "保险政策支持", "申请预付无忧保险参保额度提高"))
        levelBeans.add(LevelBean(R.drawable.ic_level_bt, "政府补贴扶持", "海南省政府给予优惠政策支持"))
        levelBeans.add(LevelBean(R.drawable.ic_level_zdsj, "指定消费商家", "海南省政府消费券指定消费商家"))
        val adapter = LevelAdapter(this@LevelActivity, R.layout.item_level_content, levelBeans)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
    }

    /**
     * 展示AAA级别的权益信息
     */
    private fun showLevelAAAItems() {
        // The AAA level has seven rows, the most of any level. The rows are added in display
        // order, because the adapter receives the list as it is.
        levelBeans.clear()
        levelBeans.add(LevelBean(R.drawable.ic_level_lrhmd, "列入红名单", "商家列入红名单"))
        levelBeans.add(LevelBean(R.drawable.ic_level_pxkq, "排序靠前", "推荐排序靠前（每月可申请15天）"))
        levelBeans.add(LevelBean(R.drawable.ic_level_dytk, "抖音推广", "抖音免费推广视频（每月1条）"))
        levelBeans.add(LevelBean(R.drawable.ic_level_zdsj, "指定消费商家", "海南省政府消费券指定消费商家"))
        levelBeans.add(LevelBean(R.drawable.ic_level_jgbl_2, "调整监管比例", "商家监管资金可申请调整监管比例XX-0%"))
        levelBeans.add(LevelBean(R.drawable.ic_level_bt, "政府补贴扶持", "海南省政府给予更多优惠政策与补贴支持"))
        levelBeans.add(LevelBean(R.drawable.ic_level_bao, "保险政策支持", "预付无忧保险额度提高，保费降低"))
        val adapter = LevelAdapter(this@LevelActivity, R.layout.item_level_content, levelBeans)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
    }

    /**
     * 展示B级别的权益信息
     */
    private fun showLevelBItems() {
        // Levels B and C list penalties rather than benefits, but they use the same LevelBean
        // shape and item layout as the higher levels.
        levelBeans.clear()
        levelBeans.add(LevelBean(R.drawable.ic_level_rzfc, "入驻扶持", "入驻奖励推荐排序靠前（可申请15天）"))
        levelBeans.add(LevelBean(R.drawable.ic_level_dlcf, "掉落惩罚", "等级掉落，从A级掉落时，店铺下架3天惩罚"))
        levelBeans.add(LevelBean(R.drawable.ic_level_jgbl, "调整监管比例", "等级掉落，从A级掉落时，商家监管资金强制调整至100%"))
        val adapter = LevelAdapter(this@LevelActivity, R.layout.item_level_content, levelBeans)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
    }

    /**
     * 展示C级别的权益信息
     */
    private fun showLevelCItems() {
        // The C level has two rows. This is also the list shown on entry for any score of 150 or
        // below, including the default score of 0.
        levelBeans.clear()
        levelBeans.add(LevelBean(R.drawable.ic_level_hmd, "列入黑名单", "等级掉落，从B级掉落时，商家列入黑名单"))
        levelBeans.add(LevelBean(R.drawable.ic_level_dlcf, "掉落惩罚", "店铺下架30天惩罚（可联系平台申诉）"))
        val adapter = LevelAdapter(this@LevelActivity, R.layout.item_level_content, levelBeans)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
    }

    /**
     * This opens the level explanation popup, centered over the whole window, when the
     * question-mark icon is tapped.
     */
    private fun showLevelPopup() {
        // The popup is built lazily on the first tap and reused afterwards, so its layout is
        // inflated only once per activity.
        if (levelPopup == null) {
            levelPopup =
                ConfirmPopup2(this@LevelActivity, R.layout.pop_account_level)
        }
        // The isShowing check stops a second show call while the popup is already open, for
        // example on a double tap.
        if (!levelPopup!!.isShowing) {
            levelPopup!!.show(window.decorView, Gravity.CENTER)
        }
    }

    /**
     * Names the content layout; the view ids looked up in initView and the helper methods are
     * expected in it.
     */
    override fun getLayoutId(): Int
        = R.layout.activity_level

    override fun initView() {
        // The !! means the activity must be started with extras; without them this line throws. If
        // the "score" key is missing, the score defaults to 0, which selects level C.
        val score = intent.extras!!.getInt("score", 0)
        // The score label is formatted from the same integer that later picks the level, so the
        // shown score and the level cannot disagree.
        findViewById<TextView>(R.id.tv_score).text = "综合评分：${score}分"
        findViewById<TextView>(R.id.tvName).text = intent.extras!!.getString("name")
        // The avatar URL is built by appending the "icon" extra to a fixed base; if that extra is
        // missing, the string "null" is appended.
        MediaLoaderHolder.getInstance().displayImage(
            MyApp.getAppContext(),
            "https://www.demo.example/" + (intent.extras!!.getString("icon")),
            findViewById<CornersImageView>(R.id.imgUser),
            object : GenericSimpleTarget<Any>() {
                // On failure the same stopStarAnim call runs as on success, so the avatar view
                // ends in the same state whichever way the load finishes.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    findViewById<CornersImageView>(R.id.imgUser).stopStarAnim()
                }

                // The loaded resource is not used here; the loader displays it into imgUser, and
                // this callback only stops the animation.
                override fun onResourceReady(resource: Any, path: Any) {
                    findViewById<CornersImageView>(R.id.imgUser).stopStarAnim()
                }
            })
        // 评分在600分及以上-AAA
        // 评分大于450分，小于600分-AA
        // 评分大于300分，小于等于450分-A
        // 评分大于150分，小于等于300分-B
        // 评分小于等于150分-C
        if (score >= 600) {
            // Branches are checked from the highest level down, so each lower bound applies only
            // after the higher ones have failed. For example, 600 gives AAA, 451 gives AA, 450 and
            // 301 give A, 300 and 151 give B, and 150 or any negative score gives C.
            findViewById<TextView>(R.id.tv_level_aaa).setTextColor(getColor(R.color.colorMain4))
            findViewById<ImageView>(R.id.iv_level_aaa).visibility = View.VISIBLE
            // Each branch sets the same set of views: header background, rule-area background,
            // question-mark icon, badge image, level text, and the color of the level, suffix and
            // score texts. Adding a new level means repeating all of them.
            findViewById<ImageView>(R.id.iv_bg_level).setBackgroundResource(R.drawable.ic_bg_level_details_aaa)
            findViewById<LinearLayout>(R.id.bg_level_rule).setBackgroundResource(R.drawable.ic_bg_level_bottom_aaa)
            findViewById<ImageView>(R.id.iv_wh).setImageResource(R.drawable.ic_iv_level_wenhao_aaa)
            findViewById<ImageView>(R.id.iv_level).setImageResource(R.mipmap.ic_level_details_aaa)
            findViewById<TextView>(R.id.tv_level).text = "AAA"
            findViewById<TextView>(R.id.tv_level).setTextColor(getColor(R.color.text_color_BD5B06))
            findViewById<TextView>(R.id.tv_level_ji).setTextColor(getColor(R.color.text_color_BD5B06))
            findViewById<TextView>(R.id.tv_score).setTextColor(getColor(R.color.text_color_BD5B06))
            // Fills the list for the score's level. Later tab clicks change only the tab highlight
            // and the list; the header keeps the styling of the score's level.
            showLevelAAAItems()
        } else if (score > 450) {
            // AA covers scores from 451 up to 599, because 600 and above were already taken by the
            // first branch.
            findViewById<TextView>(R.id.tv_level_aa).setTextColor(getColor(R.color.colorMain4))
            findViewById<ImageView>(R.id.iv_level_aa).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_bg_level).setBackgroundResource(R.drawable.ic_bg_level_details_aa)
            findViewById<LinearLayout>(R.id.bg_level_rule).setBackgroundResource(R.drawable.ic_bg_level_bottom_aa)
            findViewById<ImageView>(R.id.iv_wh).setImageResource(R.drawable.ic_iv_level_wenhao_aa)
            findViewById<ImageView>(R.id.iv_level).setImageResource(R.mipmap.ic_level_details_aa)
            findViewById<TextView>(R.id.tv_level).text = "AA"
            findViewById<TextView>(R.id.tv_level).setTextColor(getColor(R.color.text_color_9D612D))
            findViewById<TextView>(R.id.tv_level_ji).setTextColor(getColor(R.color.text_color_9D612D))
            findViewById<TextView>(R.id.tv_score).setTextColor(getColor(R.color.text_color_9D612D))
            showLevelAAItems()
        } else if (score > 300) {
            // A covers 301 to 450; a score of exactly 450 lands here, not in AA.
            findViewById<TextView>(R.id.tv_level_a).setTextColor(getColor(R.color.colorMain4))
            findViewById<ImageView>(R.id.iv_level_a).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_bg_level).setBackgroundResource(R.drawable.ic_bg_level_details_a)
            findViewById<LinearLayout>(R.id.bg_level_rule).setBackgroundResource(R.drawable.ic_bg_level_bottom_a)
            findViewById<ImageView>(R.id.iv_wh).setImageResource(R.drawable.ic_iv_level_wenhao_a)
            findViewById<ImageView>(R.id.iv_level).setImageResource(R.mipmap.ic_level_details_a)
            findViewById<TextView>(R.id.tv_level).text = "A"
            findViewById<TextView>(R.id.tv_level).setTextColor(getColor(R.color.text_color_8A4E2F))
            findViewById<TextView>(R.id.tv_level_ji).setTextColor(getColor(R.color.text_color_8A4E2F))
            findViewById<TextView>(R.id.tv_score).setTextColor(getColor(R.color.text_color_8A4E2F))
            showLevelAItems()
        } else if (score > 150) {
            // B covers 151 to 300; exactly 300 lands here, not in A.
            findViewById<TextView>(R.id.tv_level_b).setTextColor(getColor(R.color.colorMain4))
            findViewById<ImageView>(R.id.iv_level_b).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_bg_level).setBackgroundResource(R.drawable.ic_bg_level_details_b)
            findViewById<LinearLayout>(R.id.bg_level_rule).setBackgroundResource(R.drawable.ic_bg_level_bottom_b)
            findViewById<ImageView>(R.id.iv_wh).setImageResource(R.drawable.ic_iv_level_wenhao_b)
            findViewById<ImageView>(R.id.iv_level).setImageResource(R.mipmap.ic_level_details_b)
            findViewById<TextView>(R.id.tv_level).text = "B"
            findViewById<TextView>(R.id.tv_level).setTextColor(getColor(R.color.text_color_5B5EAB))
            findViewById<TextView>(R.id.tv_level_ji).setTextColor(getColor(R.color.text_color_5B5EAB))
            findViewById<TextView>(R.id.tv_score).setTextColor(getColor(R.color.text_color_5B5EAB))
            showLevelBItems()
        } else {
            // C is the fallback for 150 and below, with no lower bound, so zero and negative
            // scores also show level C.
            findViewById<TextView>(R.id.tv_level_c).setTextColor(getColor(R.color.colorMain4))
            findViewById<ImageView>(R.id.iv_level_c).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_bg_level).setBackgroundResource(R.drawable.ic_bg_level_details_c)
            findViewById<LinearLayout>(R.id.bg_level_rule).setBackgroundResource(R.drawable.ic_bg_level_bottom_c)
            findViewById<ImageView>(R.id.iv_wh).setImageResource(R.drawable.ic_iv_level_wenhao_c)
            findViewById<ImageView>(R.id.iv_level).setImageResource(R.mipmap.ic_level_details_c)
            findViewById<TextView>(R.id.tv_level).text = "C"
            findViewById<TextView>(R.id.tv_level).setTextColor(getColor(R.color.text_color_586EB8))
            findViewById<TextView>(R.id.tv_level_ji).setTextColor(getColor(R.color.text_color_586EB8))
            findViewById<TextView>(R.id.tv_score).setTextColor(getColor(R.color.text_color_586EB8))
            showLevelCItems()
        }
        // The popup is the only action here; it is not tied to the current score or to the
        // selected tab.
        findViewById<ImageView>(R.id.iv_wh).setOnClickListener {
            showLevelPopup()
        }
        // All five tab handlers follow the same order: reset every tab, highlight this one, then
        // refill the list. Reversing the first two steps would wipe out the highlight just set.
        findViewById<TextView>(R.id.tv_level_c).setOnClickListener {
            resetLevelColors()
            findViewById<TextView>(R.id.tv_level_c).setTextColor(getColor(R.color.colorMain4))
            findViewById<ImageView>(R.id.iv_level_c).visibility = View.VISIBLE
            showLevelCItems()
        }
        findViewById<TextView>(R.id.tv_level_b).setOnClickListener {
            resetLevelColors()
            findViewById<TextView>(R.id.tv_level_b).setTextColor(getColor(R.color.colorMain4))
            findViewById<ImageView>(R.id.iv_level_b).visibility = View.VISIBLE
            showLevelBItems()
        }
        findViewById<TextView>(R.id.tv_level_a).setOnClickListener {
            resetLevelColors()
            findViewById<TextView>(R.id.tv_level_a).setTextColor(getColor(R.color.colorMain4))
            findViewById<ImageView>(R.id.iv_level_a).visibility = View.VISIBLE
            showLevelAItems()
        }
        findViewById<TextView>(R.id.tv_level_aa).setOnClickListener {
            resetLevelColors()
            findViewById<TextView>(R.id.tv_level_aa).setTextColor(getColor(R.color.colorMain4))
            findViewById<ImageView>(R.id.iv_level_aa).visibility = View.VISIBLE
            showLevelAAItems()
        }
        // Tapping AAA shows AAA benefits even when the score is lower; the tabs browse levels and
        // do not reflect the user's own level.
        findViewById<TextView>(R.id.tv_level_aaa).setOnClickListener {
            resetLevelColors()
            findViewById<TextView>(R.id.tv_level_aaa).setTextColor(getColor(R.color.colorMain4))
            findViewById<ImageView>(R.id.iv_level_aaa).visibility = View.VISIBLE
            showLevelAAAItems()
        }
    }
}
