/*
 * Banner indicator base that saves the page index from each scroll callback in position.
 * Subclasses combine it with the parent's offset to draw a selected mark sliding between slots.
 * getConfig exposes the parent's config.
 */
package youth.banner.indicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.BaseIndicator;

public class BaseFollowIndicator extends BaseIndicator {
    protected int position;

    public BaseFollowIndicator(Context context) {
        super(context);
    }

    public BaseFollowIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFollowIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IndicatorConfig getConfig (){
        return config;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The index is stored before delegating, so any redraw the parent triggers already sees
        // the new position.
        this.position = position;
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
