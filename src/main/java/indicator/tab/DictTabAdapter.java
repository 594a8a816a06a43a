package indicator.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lanlazo.honey.chain.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.List;

import indicator.tab.model.TabItem;

/**
 * The app's tab row for a MagicIndicator CommonNavigator. Each TabItem gets a title inflated from the
 * item layout (its TextView R.id.textTitle and ImageView R.id.imgIcon); a line (LineIndicatorConfig)
 * runs under the titles. Tapping a title calls selectTab, which turns the given ViewPager2 to that page;
 * without a pager the subclass does the switch in selectTab. The navigator's selection reaches the
 * titles through onSelected / onDeselected.
 */
public class DictTabAdapter<T extends TabItem> extends CommonNavigatorAdapter {

    private final int itemLayout;
    private final int background;
    private final ViewPager2 viewPager;
    private final List<T> items;
    private List<Object> tags;
    private LineIndicatorConfig indicator;
    private float indicatorHeight = -1f;
    private float textSize = -1f;
    private boolean iconVisible = true;
    private boolean adjustMode = true;
    private boolean defaultSelected = true;
    private boolean tabClicked;
    private int tabWidth = -1;

    /**
     * @param itemLayout layout of one title
     * @param background background drawable of each title, or -1
     * @param viewPager  pager turned by selectTab, or null
     */
    public DictTabAdapter(int itemLayout, int background, ViewPager2 viewPager, List<T> items) {
        this.itemLayout = itemLayout;
        this.background = background;
        this.viewPager = viewPager;
        this.items = items;
    }

    public DictTabAdapter(List<T> items) {
        this(R.layout.default_tab_item, -1, null, items);
    }

    /**
     * Each title view carries the tag at its index (read back through the navigator's title views).
     */
    public DictTabAdapter(List<T> items, List<Object> tags) {
        this(items);
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CommonPagerTitleView getTitleView(Context context, final int index) {
        final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        View content = LayoutInflater.from(context).inflate(itemLayout, titleView, false);
        final TextView textView = content.findViewById(R.id.textTitle);
        final ImageView iconView = content.findViewById(R.id.imgIcon);
        T item = items.get(index);
        if (item.getTitle() != null) {
            textView.setText(item.getTitle());
        } else if (item.getTitleRes() != -1) {
            textView.setText(item.getTitleRes());
        }
        if (textSize > 0) {
            textView.setTextSize(textSize);
        }
        if (iconView != null) {
            if (item.getIcon() != -1) {
                iconView.setImageResource(item.getIcon());
            }
            iconView.setVisibility(iconVisible && item.getIcon() != -1 ? View.VISIBLE : View.GONE);
        }
        if (background != -1) {
            titleView.setBackgroundResource(background);
        }
        if (tags != null && index < tags.size()) {
            titleView.setTag(tags.get(index));
        }
        initTitleView(textView);
        titleView.addView(content, getItemLayoutParams());
        initPositionData(titleView);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int i, int totalCount) {
                // Without default selection no title shows as selected before the first tap.
                if (defaultSelected || tabClicked) {
                    DictTabAdapter.this.onSelected(titleView, textView, iconView);
                } else {
                    DictTabAdapter.this.onDeselected(titleView, textView, iconView);
                }
            }

            @Override
            public void onDeselected(int i, int totalCount) {
                DictTabAdapter.this.onDeselected(titleView, textView, iconView);
            }

            @Override
            public void onLeave(int i, int totalCount, float leavePercent, boolean leftToRight) {
                onLeaveTitle(titleView, textView, iconView);
            }

            @Override
            public void onEnter(int i, int totalCount, float enterPercent, boolean leftToRight) {
                onEnterTitle(titleView, textView, iconView);
            }
        });
        titleView.setOnClickListener(v -> {
            tabClicked = true;
            selectTab(index);
        });
        return titleView;
    }

    /**
     * The same line on every call: the navigator and the caller (jump count) share it.
     */
    @Override
    public LineIndicatorConfig getIndicator(Context context) {
        if (indicator == null) {
            indicator = new LineIndicatorConfig(context);
            if (indicatorHeight > 0) {
                indicator.setLineHeight(indicatorHeight * context.getResources().getDisplayMetrics().density);
            }
            initIndicator(indicator);
        }
        return indicator;
    }

    /**
     * A tap on a title. Turns the pager, if there is one.
     */
    public void selectTab(int index) {
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    protected void initTitleView(TextView textView) {
    }

    public void onSelected(CommonPagerTitleView titleView, TextView textView, ImageView iconView) {
    }

    public void onDeselected(CommonPagerTitleView titleView, TextView textView, ImageView iconView) {
    }

    public void onEnterTitle(CommonPagerTitleView titleView, TextView textView, ImageView iconView) {
    }

    public void onLeaveTitle(CommonPagerTitleView titleView, TextView textView, ImageView iconView) {
    }

    public void initIndicator(LineIndicatorConfig indicator) {
    }

    public void initPositionData(CommonPagerTitleView titleView) {
    }

    /**
     * Layout of the item inside its title: a fitted width (adjustTabWidth), else the full title in
     * adjust mode, else the item's own width.
     */
    public FrameLayout.LayoutParams getItemLayoutParams() {
        int width = tabWidth > 0 ? tabWidth
                : adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        return new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public TextView getTitleTextView(CommonPagerTitleView titleView) {
        return titleView.findViewById(R.id.textTitle);
    }

    /**
     * Shares the given width (px) out evenly among the tabs.
     */
    public void adjustTabWidth(Context context, int width) {
        tabWidth = getCount() > 0 ? width / getCount() : -1;
    }

    /**
     * Height of the line in dp, unless initIndicator sets another.
     */
    public void setIndicatorHeight(float indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    /**
     * Title text size in sp.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }
}
