package indicator.tab;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The line under the tabs. A scroll at (position, offset) moves the line from tab position towards tab
 * position + jumpCount, so an animated switch across several tabs is one slide. The jump count stays
 * until it is set again (1 at first, as for a pager swipe).
 */
public class LineIndicatorConfig extends LinePagerIndicator {
    private int jumpCount = 1;
    private List<PositionData> positions = new ArrayList<>();

    public LineIndicatorConfig(Context context) {
        super(context);
    }

    public void setJumpCount(int jumpCount) {
        this.jumpCount = jumpCount;
    }

    public int getJumpCount() {
        return jumpCount;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        super.onPositionDataProvide(dataList);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) {
            return;
        }
        int last = positions.size() - 1;
        PositionData from = positions.get(Math.max(0, Math.min(position, last)));
        PositionData to = positions.get(Math.max(0, Math.min(position + jumpCount, last)));
        // The line runs between the two titles only; the full list goes back afterwards.
        super.onPositionDataProvide(Arrays.asList(from, to));
        super.onPageScrolled(0, positionOffset, positionOffsetPixels);
        super.onPositionDataProvide(positions);
    }
}
