/*
 * Draws an animated line, cubic-curve or bar chart with one or more series, a dashed value grid, x
 * labels, point markers and an optional tooltip. Callers add series with addDataSet, fill them
 * through addPoint (which tracks the largest value), then call refresh, which rounds that maximum
 * up and triggers drawing. onDraw works out the layout, draws the baseline and y axis, then hands
 * off to drawBars or drawLines; both store each point's screen position and then call drawTooltip
 * and drawLabels. Touch handling reads those stored positions, so a frame must be drawn before
 * taps can select anything. The selection fields set by touches are read on the next draw.
 */
package com.lanlazo.honey.chain.util.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanlazo.honey.chain.R;
import com.lanlazo.honey.chain.util.DisplayUtil;
import com.lanlazo.honey.chain.util.NumberFormatUtil;
import com.lanlazo.honey.chain.util.widget.banner.recycle.ResourceUtil;
import com.lanlazo.honey.chain.util.widget.text.TextMetrics;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {

    int textColor;
    int gridColor;
    float textSize;
    float textStrokeWidth;
    int axisColor;
    float lineWidth;
    float axisWidth;
    float yLabelX;
    float bottomLabelMargin;
    float labelSpacing;
    float chartPadding;
    float valueLabelOffset;
    int pointColor;
    float pointStrokeWidth;
    float circleRadius;
    float selectedPointGrowth;
    boolean showGrid;

    /**
     * When false, onTouchEvent passes every event to View and no selection happens.
     */
    boolean touchable = false;

    /**
     * Grouped bars use ChartType's groupedBarWidth for each series' bar instead of barWidth, both
     * when drawing and when hit-testing.
     */
    boolean barGrouped = false;

    boolean useTooltips;

    boolean showValueLabels;

    Paint gridPaint;
    Paint dataPaint;
    Paint highlightPaint;
    Paint textPaint;
    Paint pointPaint;
    Context context;

    /**
     * These defaults are set before the constructor body runs; readAttributes then replaces them,
     * using the same dimension resources as fallbacks.
     */
    int tooltipColor = -1;
    int tooltipTextColor = -1;
    float cornerRadius;
    float tooltipTextSize = ResourceUtil.getDimension(R.dimen.sp_12);
    float tooltipPaddingX = ResourceUtil.getDimension(R.dimen.dp_6);
    float tooltipPaddingY = ResourceUtil.getDimension(R.dimen.dp_2);
    float minValue;
    float tooltipHeight;
    float tooltipGap = ResourceUtil.getDimension(R.dimen.dp_2);
    float arrowHeight = ResourceUtil.getDimension(R.dimen.dp_3);
    /**
     * Vertical gap between a selected point and the bottom of its tooltip box; readAttributes sets
     * it to tooltipGap plus arrowHeight, so the arrow tip ends tooltipGap above the point.
     */
    float tooltipDistance;
    ChartType chartType = ChartType.Cubic;
    /**
     * animationProgress (0..1) spreads points horizontally and grows markers; overshootProgress
     * (0..1) then lifts values from the baseline; fadeAlpha (0..255) fades in labels and grid
     * during that second phase.
     */
    float animationProgress = 0f;
    float overshootProgress = 0f;
    int fadeAlpha = 0;

    /**
     * Set by refresh from the size of maxValue and used there as the rounding step.
     */
    private int unitValue;

    /**
     * -1 means nothing selected. The previous pair is saved on ACTION_DOWN so ACTION_UP can tell
     * whether the selection changed, and drawPoint uses previousIndex to size the old marker.
     */
    int selectedSeries = -1;
    int selectedIndex = -1;
    int previousSeries = -1;
    int previousIndex = -1;

    /**
     * Zero returns early without touching resources. Other values are scaled by the display's sp
     * metrics; selectedPointGrowth goes through here to enlarge the selected point's value text.
     */
    private float spToPx(float sp) {
        if (sp == 0) return 0;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /**
     * The first onDraw that has data starts the animation instead of drawing; refresh also checks
     * this flag to pick between invalidate and a direct restart.
     */
    boolean animatePending = true;

    /**
     * Stays 1 in this code, so drawPoint draws the previously selected marker at circleRadius and
     * the selected one at circleRadius + selectedPointGrowth.
     */
    float selectionScale = 1f;
    ItemClickListener itemClickListener;

    ValueAnimator animator = null;

    public interface ItemClickListener {
        void onItemClick(int series, int index);
    }

    /**
     * Moves from targetValue toward previousValue as overshootProgress goes from 0 to 1. Callers
     * pass the real y as previousValue and gridBottom as targetValue, so values rise from the
     * baseline: real y 100, gridBottom 300 gives 300 at 0, 200 at 0.5 and 100 at 1.
     */
    private float animateValue(float previousValue, float targetValue) {
        return targetValue - (targetValue - previousValue) * overshootProgress;
    }

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    /**
     * readAttributes must run first, because every paint below takes its colour and sizes from the
     * fields it fills.
     */
    private void initialize(Context context, AttributeSet attrs) {
        this.context = context;
        readAttributes(attrs);
        gridPaint = new Paint();
        gridPaint.setColor(axisColor);
        gridPaint.setStrokeWidth(axisWidth);
        dataPaint = new Paint();
        dataPaint.setAntiAlias(true);
        dataPaint.setStrokeWidth(lineWidth);
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        // The highlight stroke is the line width plus the selection growth, so it is thicker than
        // normal lines.
        highlightPaint.setStrokeWidth(lineWidth + selectedPointGrowth);
        pointPaint = new Paint();
        pointPaint.setStrokeWidth(pointStrokeWidth);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(pointColor);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeWidth(textStrokeWidth);
        tooltipPaint = new Paint();
        tooltipPaint.setColor(tooltipColor);
        tooltipPaint.setTextSize(tooltipTextSize);
        // Box height is the measured tooltip text height plus vertical padding above and below;
        // drawTooltip uses this field for its rectangle.
        tooltipHeight = TextMetrics.measureTextHeight(tooltipPaint) + (2 * tooltipPaddingY);
    }

    Paint tooltipPaint;

    // 定义一个名为drawBars的方法，该方法用于在画布上绘制条形图
    private void drawBars(Canvas canvas, float xAxisPadding, float graphTop, float gridBottom, float graphInnerWidth, float graphInnerHeight) {
        // 检查数据集数量，如果为0则直接返回，不进行绘制
        if (dataSets.size() <= 0) return;

        // 获取计数值，即数据点的数量
        int count = dataSets.get(0).points.size();

        // 初始化选定点的坐标对象
        PointF selectedPoint = new PointF();

        // 初始化选定值，用于在图中突出显示
        float selectedValue = 0;

        // 循环遍历数据点，计算并绘制每个条形
        for (int i = 0; i < count; i++) {
            // 获取可用宽度（图形内部宽度乘以数据点索引）
            float availableWidth = i * graphInnerWidth;

            // 计算坐标点
            float coordinateX = availableWidth * animationProgress + xAxisPadding;
            // This is the left edge of the bar group: the centre minus half of (series count × bar
            // width). Example: 3 series of width w start at x - 1.5w. Grouped mode uses the wider
            // grouped bar width.
            float groupLeft = coordinateX - (dataSets.size() * chartType.getBarWidth()) / 2;

            // The point index and the count both come from series 0, so indices past the end of
            // the first series are never drawn for any series.
            if (barGrouped) {
                groupLeft = coordinateX - (dataSets.size() * chartType.getGroupedBarWidth()) / 2;
            }

            // 如果是选定的索引，记录X坐标
            if (selectedIndex == i) {
                // The tooltip x is the centre of the selected bar group, not of a single bar.
                selectedPoint.x = coordinateX;
            }

            // 循环遍历数据集，为每个数据点绘制条形
            for (int j = 0; j < dataSets.size(); j++) {
                // 获取当前数据集
                DataSet ds = dataSets.get(j);

                // 获取数据点
                List<DataPoint> dataPoints = dataSets.get(j).points;

                // 如果点的数量不大于当前索引，跳过当前数据集
                if (dataPoints.size() <= i) continue;

                // 获取当前数据点
                DataPoint dp = dataPoints.get(i);

                // 计算新的坐标点
                PointF coordinate = new PointF(
                        (i * graphInnerWidth) * animationProgress + xAxisPadding,
                        animateValue(graphTop + (maxValue - dp.value) * graphInnerHeight / (maxValue - minValue), gridBottom));

                // 更新数据点的坐标和选中时的放大值
                dp.setPosition(coordinate, selectedIndex == i ? selectedPointGrowth : 0);

                // 设置条形颜色
                if (selectedIndex == i) {
                    // Only the tapped series in the selected group takes its selectedColor; the
                    // other bars in that group keep their normal colour.
                    dataPaint.setColor(j == selectedSeries ? ds.selectedColor : ds.color);
                    // j == 0 resets the choice for the group, then a smaller y (a taller bar)
                    // wins, so the tooltip sits over the highest bar: values 40 and 70 in one
                    // group show 70.
                    if (j == 0 || selectedPoint.y > coordinate.y) {
                        selectedValue = dp.value;
                        selectedPoint.y = coordinate.y;
                    }
                } else {
                    dataPaint.setColor(ds.color);
                }

                // 计算条形的位置
                float barX = groupLeft + j * chartType.getBarWidth();
                // Bars sit side by side with no gap: with two series of width 7 centred at x =
                // 100, groupLeft is 93 and the bars span 93..100 and 100..107.
                if (barGrouped) {
                    barX = groupLeft + j * chartType.getGroupedBarWidth();
                }

                // Each bar runs from its animated top down to the baseline, so bars grow upward
                // while overshootProgress rises.
                RectF barRect = new RectF(barX, coordinate.y, barX + chartType.getBarWidth(), gridBottom);
                if (barGrouped) {
                    barRect = new RectF(barX, coordinate.y, barX + chartType.getGroupedBarWidth(), gridBottom);
                }

                // 绘制条形
                canvas.drawRect(barRect, dataPaint);
            }
        }

        // 绘制工具提示
        drawTooltip(canvas, selectedValue, selectedPoint);

        // 绘制标签
        drawLabels(canvas, xAxisPadding, graphInnerWidth);
    }

    /**
     * Point markers and value labels are drawn for every series, but x labels come only from
     * series 0. Each label is centred on the position stored during this frame's draw.
     */
    private void drawLabels(Canvas canvas, float xAxisPadding, float graphInnerWidth) {
        textPaint.setColor(textColor);
        // setColor also resets alpha, so the fade alpha has to be applied after it.
        textPaint.setAlpha(fadeAlpha);
        for (int j = 0; j < dataSets.size(); j++) {
            List<DataPoint> points = dataSets.get(j).points;
            for (int i = 0; i < points.size(); i++) {
                DataPoint dp = points.get(i);

                if (circleRadius > 0) {
                    drawPoint(canvas, i, xAxisPadding, graphInnerWidth, dp);
                }

                if (j == 0) {
                    // drawPoint may have enlarged the text for the selected value label, so the
                    // size is reset before each x label.
                    textPaint.setTextSize(textSize);
                    String label = dp.label;
                    canvas.drawText(label, dp.position.x - TextMetrics.measureTextWidth(label, textPaint) / 2, (getHeight() - bottomLabelMargin), textPaint);
                }
            }
        }
    }

    /**
     * Rebuilt for each series in drawLines: it is started at that series' first point and stroked
     * at its last.
     */
    Path linePath;

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No data or no maximum means nothing is drawn, not even axes.
        if (dataSets == null || dataSets.size() == 0 || maxValue == null) return;
        // The first real draw only starts the animator; the animator's invalidate calls then
        // produce the frames.
        if (animatePending) {
            animatePending = false;
            startAnimation();
            return;
        }
        // Measures the enlarged text used for a selected value label, so the reserved top space
        // fits it; the size is restored right after. This local shadows the tooltipHeight field.
        textPaint.setTextSize(textSize + spToPx(selectedPointGrowth));
        float tooltipHeight = TextMetrics.measureTextHeight(textPaint);
        textPaint.setTextSize(textSize);

        float topPadding = bottomLabelMargin + tooltipHeight + valueLabelOffset;
        float bottomPadding = bottomLabelMargin;
        // For example, height 300, bottomLabelMargin 20, text height 15, valueLabelOffset 5 and
        // chartPadding 5 give topPadding 40, an inner height of 300 - 40 - 15 - 20 - 5 = 215, and
        // gridBottom 255.
        float graphInnerHeight = getHeight() - topPadding - tooltipHeight - bottomPadding - chartPadding;
        float gridBottom = topPadding + graphInnerHeight;

        List<DataPoint> dataPoints = dataSets.get(0).points;
        // Half of the first and last x labels are kept clear, so the centred labels at the ends
        // stay inside the view; the width of the formatted maximum reserves room for the widest y
        // label.
        float firstLabelWidth = TextMetrics.measureTextWidth(dataPoints.get(0).label, textPaint) / 2;
        float lastLabelWidth = TextMetrics.measureTextWidth(dataPoints.get(dataPoints.size() - 1).label, textPaint) / 2;
        float xSideWidth = TextMetrics.measureTextWidth(NumberFormatUtil.formatWithDecimals(maxValue, 2, true), textPaint);

        float xAxisPadding = yLabelX + xSideWidth + labelSpacing + firstLabelWidth;
        // Despite its name, this is the x of the last point: view width minus the left label inset
        // and half of the last label.
        float yAxisPadding = getWidth() - yLabelX - lastLabelWidth;
        // Spacing between points is the span divided by the number of gaps: span 600 with 4 points
        // gives 200. A single point divides by 2, but only index 0 is used, so it sits at
        // xAxisPadding.
        float graphInnerWidth = ((yAxisPadding - xAxisPadding) / ((dataPoints.size() == 1 ? 2 : dataPoints.size() - 1)));
        // Grid lines start here, just right of the y labels, because xAxisPadding minus the label
        // width leaves yLabelX + labelSpacing + half the first label.
        float invisibleX = xAxisPadding - xSideWidth;
        // drawYAxis leaves a dash effect on the shared grid paint, so it is cleared to keep the
        // baseline solid.
        gridPaint.setPathEffect(null);
        // Bar charts extend the baseline left to the grid start so the first bar group, which
        // reaches left of its centre, still stands on it.
        canvas.drawLine(chartType == ChartType.Bar ? invisibleX : xAxisPadding, gridBottom, getWidth() - lastLabelWidth, gridBottom, gridPaint);
        drawYAxis(canvas, invisibleX, topPadding, yAxisPadding, gridBottom, graphInnerHeight);

        if (chartType == ChartType.Bar) {
            drawBars(canvas, xAxisPadding, topPadding, gridBottom, graphInnerWidth, graphInnerHeight);
        } else {
            drawLines(canvas, xAxisPadding, topPadding, gridBottom, graphInnerWidth, graphInnerHeight);
        }
    }

    private void drawTooltip(Canvas canvas, float selectedValue, PointF selectedPoint) {
        // Nothing is drawn unless tooltips are enabled and a tap has selected an index.
        if (useTooltips && this.selectedIndex >= 0) {
            float pointValueTextWidth = TextMetrics.measureTextWidth(selectedValue + "", tooltipPaint);
            float width = 2 * tooltipPaddingX + pointValueTextWidth;
            tooltipPaint.setColor(tooltipColor);
            RectF rect;
            // If the box would run past the right edge, it is placed to the left of the point with
            // its arrow on the right corner; otherwise it extends right with the arrow on the left
            // corner.
            if ((selectedPoint.x + width) >= getWidth()) {
                rect = new RectF(selectedPoint.x - width, selectedPoint.y - tooltipDistance - tooltipHeight, selectedPoint.x, selectedPoint.y - tooltipDistance);
                // This square fills the rounded corner where the arrow attaches, so that corner
                // looks sharp; the arrow triangle drops arrowHeight below the box and runs back
                // 1.5 × arrowHeight along its bottom.
                canvas.drawRect(rect.right - cornerRadius, rect.bottom - cornerRadius, rect.right, rect.bottom, tooltipPaint);
                Path path = new Path();
                path.moveTo(rect.right, rect.bottom);
                path.lineTo(rect.right, rect.bottom + arrowHeight);
                path.lineTo(rect.right - (arrowHeight * 1.5f), rect.bottom);
                path.close();
                canvas.drawPath(path, tooltipPaint);
            } else {
                rect = new RectF(selectedPoint.x, selectedPoint.y - tooltipDistance - tooltipHeight, selectedPoint.x + width, selectedPoint.y - tooltipDistance);
                canvas.drawRect(rect.left, rect.bottom - cornerRadius, rect.left + cornerRadius, rect.bottom, tooltipPaint);
                Path path = new Path();
                path.moveTo(rect.left, rect.bottom);
                path.lineTo(rect.left, rect.bottom + arrowHeight);
                path.lineTo(rect.left + (arrowHeight * 1.5f), rect.bottom);
                path.close();
                canvas.drawPath(path, tooltipPaint);
            }
            // The rounded box is drawn after the corner square and arrow, in the same colour, then
            // the paint switches to the text colour.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, tooltipPaint);
            tooltipPaint.setColor(tooltipTextColor);
            // The float is shown through string concatenation (70 shows as "70.0"), and its width
            // was measured the same way, so the padding stays even.
            canvas.drawText(selectedValue + "", rect.left + tooltipPaddingX, rect.bottom - tooltipPaddingY, tooltipPaint);
        }
    }

    /**
     * The radius is scaled by animationProgress, so markers grow from nothing during the first
     * phase of the animation.
     */
    private void drawPoint(Canvas canvas, int i, float xAxisPadding, float graphInnerWidth, DataPoint dp) {
        float circleSize = circleRadius;
        if (previousIndex == i) {
            circleSize += selectedPointGrowth * (1 - selectionScale);
        } else if (selectedIndex == i) {
            circleSize += selectedPointGrowth * selectionScale;
        }
        canvas.drawCircle(dp.position.x, dp.position.y, animationProgress * circleSize, pointPaint);
        // highlightOffset is selectedPointGrowth for the selected index and 0 otherwise (set in
        // setPosition), so only the selected column's value text is larger.
        textPaint.setTextSize(textSize + spToPx(dp.highlightOffset));
        if (showValueLabels) {
            // The value label is centred above the marker, circleSize + valueLabelOffset above its
            // centre. It is only reached when circleRadius > 0, because drawLabels calls drawPoint
            // only then.
            String dpString = dp.getFormattedValue() + dataUnit;
            canvas.drawText(dpString, dp.position.x - TextMetrics.measureTextWidth(dpString, textPaint) / 2, dp.position.y - circleSize - valueLabelOffset, textPaint);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // 下标为 R.styleable.LineChartView 中各属性的位置
        @SuppressLint("Recycle") TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineChartView, 0, 0);
        textColor = a.getColor(27, getContext().getResources().getColor(R.color.textDefault999));
        gridColor = a.getColor(28, 0xFFB8B8B8);
        textSize = a.getDimension(29, 0);
        textStrokeWidth = a.getFloat(20, 2f);
        axisColor = a.getColor(17, getContext().getResources().getColor(R.color.lineDefault_1));
        lineWidth = a.getDimension(19, DisplayUtil.dpToPx(2f));
        axisWidth = a.getDimension(18, DisplayUtil.dpToPx(1f));
        pointColor = a.getColor(23, 0xFFFF0000);
        pointStrokeWidth = a.getFloat(25, 3);
        circleRadius = a.getDimension(2, 0);
        yLabelX = a.getDimension(21, 0);
        bottomLabelMargin = a.getDimension(22, 0);
        labelSpacing = a.getDimension(26, 0);
        chartPadding = a.getDimension(12, DisplayUtil.dpToPx(5));
        valueLabelOffset = a.getDimension(24, 0);
        showValueLabels = a.getBoolean(15, false);
        // This one attribute is used as a stroke increase and a radius increase in pixels, and
        // also as an sp amount through spToPx.
        selectedPointGrowth = a.getFloat(0, 3);
        showGrid = a.getBoolean(16, false);
        touchable = a.getBoolean(14, false);
        barGrouped = a.getBoolean(13, false);
        useTooltips = a.getBoolean(4, false);
        tooltipColor = a.getColor(3, Color.WHITE);
        tooltipTextColor = a.getColor(9, Color.BLACK);
        cornerRadius = a.getDimension(8, ResourceUtil.getDimension(R.dimen.dp_2));
        tooltipTextSize = a.getDimension(10, ResourceUtil.getDimension(R.dimen.sp_12));
        tooltipPaddingX = a.getDimension(6, ResourceUtil.getDimension(R.dimen.dp_6));
        tooltipPaddingY = a.getDimension(7, ResourceUtil.getDimension(R.dimen.dp_2));
        tooltipGap = a.getDimension(5, ResourceUtil.getDimension(R.dimen.dp_2));
        arrowHeight = a.getDimension(11, ResourceUtil.getDimension(R.dimen.dp_3));
        // Must come after tooltipGap and arrowHeight are read above.
        tooltipDistance = tooltipGap + arrowHeight;
        // getChartType maps any id other than Line's or Cubic's to Bar.
        chartType = ChartType.getChartType(a.getInt(1, ChartType.Cubic.Id));
        a.recycle();
    }

    /**
     * Builds one path per series and strokes it when the series' last point is reached, so a
     * series with one point draws no line, only its marker.
     */
    private void drawLines(Canvas canvas, float xAxisPadding, float graphTop, float gridBottom, float graphInnerWidth, float graphInnerHeight) {
        PointF selectedPoint = new PointF();
        float selectedValue = 0;
        for (int j = 0; j < dataSets.size(); j++) {
            DataSet ds = dataSets.get(j);
            dataPaint.setColor(ds.color);
            List<DataPoint> points = dataSets.get(j).points;
            for (int i = 0; i < points.size(); i++) {
                DataPoint dp = points.get(i);
                PointF coordinate = new PointF(
                        (i * graphInnerWidth) * animationProgress + xAxisPadding,
                        animateValue(graphTop + (maxValue - dp.value) * graphInnerHeight / (maxValue - minValue), gridBottom));
                // Positions are stored before the curve step below reads the previous point's
                // position, so each segment uses this frame's coordinates.
                dp.setPosition(coordinate, selectedIndex == i ? selectedPointGrowth : 0);
                boolean isSelectedPoint = selectedIndex == i;
                if (isSelectedPoint) {
                    if (j == 0) {
                        // The tooltip x comes from series 0; its y and value come from whichever
                        // series is highest at that index.
                        selectedPoint.x = coordinate.x;
                    }
                    if (j == 0 || selectedPoint.y > coordinate.y) {
                        selectedValue = dp.value;
                        selectedPoint.y = coordinate.y;
                    }
                }
                if (i == 0) {
                    linePath = new Path();
                    linePath.moveTo(coordinate.x, coordinate.y);
                } else {
                    switch (chartType) {
                        case Line:
                            linePath.lineTo(coordinate.x, coordinate.y);
                            break;
                        case Cubic:
                            // Both control points sit at the horizontal midpoint, one at the
                            // previous y and one at the current y, giving flat tangents at each
                            // point: (0,100) to (100,50) uses controls (50,100) and (50,50).
                            PointF c = new PointF((coordinate.x + points.get(i - 1).position.x) / 2,
                                    (coordinate.y + points.get(i - 1).position.y) / 2);
                            linePath.cubicTo(
                                    c.x, points.get(i - 1).position.y,
                                    c.x, coordinate.y,
                                    coordinate.x, coordinate.y);
                            break;
                        // onDraw sends Bar charts to drawBars, so this case adds nothing to the
                        // path.
                        case Bar:

                            break;
                    }
                    if (i == points.size() - 1) {
                        dataPaint.setStyle(Paint.Style.STROKE);
                        canvas.drawPath(linePath, dataPaint);
                    }
                }
            }
        }
        drawTooltip(canvas, selectedValue, selectedPoint);
        drawLabels(canvas, xAxisPadding, graphInnerWidth);
    }

    /**
     * The second x argument is the last point's x, passed from onDraw, so grid lines span from the
     * label edge to the last point.
     */
    private void drawYAxis(Canvas canvas, float offsetX, float graphTop, float xAxisPadding, float gridBottom, float graphInnerHeight) {

        // Dashes of 8 px on and 8 px off, set on the shared grid paint; onDraw clears it again
        // before the next baseline.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 0));
        textPaint.setColor(gridColor);
        textPaint.setAlpha(fadeAlpha);
        gridPaint.setAlpha(fadeAlpha);
        // Picks 5 steps if the maximum divides by 5, else 4 if it divides by 4, else 3 if by 3,
        // else 4: 120 gives 5 steps (0, 24 … 120) and 9 gives 3 (0, 3, 6, 9).
        int steps = maxValue % 5 == 0 ? 5 : (maxValue % 4 == 0 ? 4 : (maxValue % 3 == 0 ? 3 : 4));
        for (int i = 0; i <= steps; i++) {
            // Values are truncated to int, and y is computed from the truncated value so each
            // label lines up with its grid line: maximum 7 with 4 steps gives 0, 1, 3, 5, 7.
            int calculatedValue = (int) (maxValue * i / steps);
            float yPosition = animateValue(graphTop + (maxValue - calculatedValue) * graphInnerHeight / (maxValue - minValue), gridBottom);
            canvas.drawText(NumberFormatUtil.formatWithDecimals(calculatedValue, 2, true), yLabelX, yPosition + (0.5f * TextMetrics.measureTextHeight(textPaint)), textPaint);
            // The zero step falls on the baseline, which is already drawn, so it only gets a
            // label.
            if (!showGrid || i <= 0) continue;
            canvas.drawLine(offsetX, yPosition, xAxisPadding, yPosition, gridPaint);
        }
    }

    private List<DataSet> dataSets = new ArrayList<>();
    /**
     * Stays null until addPoint or setMaxValue sets it; onDraw draws nothing while it is null.
     */
    private Float maxValue = null;
    /**
     * Suffix appended to every value label in drawPoint.
     */
    private String dataUnit = "次";

    /**
     * The returned set's points list is what callers pass to addPoint.
     */
    public DataSet addDataSet(int color) {
        DataSet ds = new DataSet(color);
        dataSets.add(ds);
        return ds;
    }

    public DataSet addDataSet(int color, int selectedColor) {
        DataSet ds = new DataSet(color, selectedColor);
        dataSets.add(ds);
        return ds;
    }

    public void startAnimation() {
        // Ending the previous animator stops it before the progress fields are reset, so it cannot
        // keep writing them alongside the new one.
        if (animator != null) animator.end();
        overshootProgress = 0;
        animationProgress = 0;
        fadeAlpha = 0;
        animator = new ValueAnimator();
        // Values 0..1 drive the horizontal spread and marker growth; values 1..2 drive the rise
        // from the baseline and the fade-in.
        animator.setFloatValues(0, 2f);
        animator.setDuration(1000);
        animator.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            if (value <= 1f) {
                animationProgress = value;
            } else {
                animationProgress = 1f;
                overshootProgress = value - 1f;
                fadeAlpha = (int) (255 * overshootProgress);
            }
            invalidate();
        });
        animator.start();
    }

    public void refresh() {
        // Rounds the maximum up so the top of the axis is a round number. The step is chosen from
        // its size: above 100000 it is 10000, down to 1 for 100 or less.
        if (maxValue != null) {
            if (maxValue > 100000) {
                unitValue = 10000;
            } else if (maxValue > 10000) {
                unitValue = 1000;
            } else if (maxValue > 1000) {
                unitValue = 100;
            } else if (maxValue > 100) {
                unitValue = 10;
            } else {
                unitValue = 1;
            }
            // 将最大值向上取整为偶数个单位
            if (unitValue > 1) {
                float yvalue = (float) maxValue / unitValue;
                int nyvalue = (int) yvalue;
                // Only values that are not already a whole number of units change, and they go up
                // to the next even count: 12345 (12.3 units of 1000) and 13500 (13.5 units) both
                // become 14000, while 13000 stays as it is.
                if (yvalue > nyvalue) {
                    if (nyvalue % 2 == 0) {
                        nyvalue += 2;
                    } else {
                        nyvalue += 1;
                    }
                    maxValue = (float) nyvalue * unitValue;
                }
            } else {
                // With a unit of 1 the maximum is only rounded up to the next integer: 7.3 becomes
                // 8.
                if ((float) maxValue > maxValue.intValue()) {
                    maxValue = (float) maxValue.intValue() + 1;
                }
            }
        }
        // Before the first animation, invalidate lets onDraw start it; after that, new data
        // restarts the animation directly.
        if (animatePending)
            invalidate();
        else
            startAnimation();
    }

    public void addPoint(List<DataPoint> points, String label, String id, float value, boolean highlighted) {
        points.add(new DataPoint(label, id, value, highlighted));
        // The maximum is shared by all series, so every series is scaled against the largest value
        // added so far.
        if (maxValue == null || maxValue < value) {
            maxValue = value;
        }
    }

    /**
     * Selection and animation state are kept; onDraw draws nothing until points or a maximum are
     * set again.
     */
    public void clear() {
        dataSets.clear();
        maxValue = null;
    }

    public List<DataSet> getLineValueDataBeans() {
        // Returns the view's own list, so changes made through it change what is drawn.
        return dataSets;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Inner class of the view; when no selected colour is given, it uses the normal colour.
     */
    public class DataSet {

        public List<DataPoint> points;
        int color;
        int selectedColor;

        public DataSet(int color) {
            this.color = color;
            this.selectedColor = color;
            this.points = new ArrayList<>();
        }

        public DataSet(int color, int selectedColor) {
            this(color);
            this.selectedColor = selectedColor;
        }
    }

    public void setDataUnit(String dataUnit) {
        this.dataUnit = dataUnit;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setMaxValue(float maxValue) {
        // Sets the axis top directly; a later addPoint with a larger value raises it, and refresh
        // rounds it.
        this.maxValue = maxValue;
    }

    public void setUnitValue(int unitValue) {
        // refresh overwrites this whenever maxValue is set.
        this.unitValue = unitValue;
    }

    /**
     * position is null until a draw pass has placed the point, and touch hit-testing reads it.
     */
    public class DataPoint {
        String label;

        private float value;

        float highlightOffset;

        public DataPoint(String label, String id, float value) {
            this.label = label;
            this.value = value;
        }

        public DataPoint(String label, String id, float value, boolean isSelectedPoint) {
            this(label, id, value);
        }

        public float getValue2() {
            return value;
        }

        PointF position;

        public void setPosition(PointF value, float highlightOffset) {
            this.position = value;
            this.highlightOffset = highlightOffset;
        }

        public String getFormattedValue() {
            return NumberFormatUtil.trimTrailingZeros(value);
        }
    }

    enum ChartType {
        Line(0, 0, 0),
        Cubic(1, 0, 0),
        /**
         * Only Bar has bar widths; the line types keep 0 for both.
         */
        Bar(2, ResourceUtil.getDimension(R.dimen.dp_7), ResourceUtil.getDimension(R.dimen.dp_24));

        int Id;
        float barWidth;
        float groupedBarWidth;

        ChartType(int id, float barWidth, float groupedBarWidth) {
            this.Id = id;
            this.barWidth = barWidth;
            this.groupedBarWidth = groupedBarWidth;
        }

        public static ChartType getChartType(int chartType) {
            if (chartType == Line.getId())
                return Line;
            else if (chartType == Cubic.getId())
                return Cubic;
            else
                return Bar;
        }

        public int getId() {
            return Id;
        }

        public float getBarWidth() {
            return barWidth;
        }

        public float getGroupedBarWidth() {
            return groupedBarWidth;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled, events go to View's default handling and the selection never
        // changes.
        if (!touchable) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press saves the current selection and clears it; ACTION_UP then compares its
                // new choice with the saved one.
                this.previousIndex = this.selectedIndex;
                this.previousSeries = this.selectedSeries;
                this.selectedIndex = -1;
                this.selectedSeries = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Taps outside the view's width are ignored and leave the selection cleared.
                if (this.dataSets.size() > 0 && event.getX() >= 0 && event.getX() <= getWidth()) {
                    List<DataPoint> points = this.dataSets.get(0).points;
                    if (chartType == ChartType.Bar) {
                        float totalBarWidth = this.dataSets.size() * chartType.getBarWidth();
                        if (barGrouped) {
                            totalBarWidth = this.dataSets.size() * chartType.getGroupedBarWidth();
                        }
                        for (int i = 0; i < points.size(); i++) {
                            // A group is hit within half its total bar width plus 10 px either
                            // side of its centre.
                            float left = points.get(i).position.x - (totalBarWidth / 2) - 10;
                            float right = points.get(i).position.x + (totalBarWidth / 2) + 10;
                            if (event.getX() >= left && event.getX() <= right) {
                                this.selectedIndex = i;
                                // 在选中的条形组内查找被点击的数据集
                                for (int j = 0; j < this.dataSets.size(); j++) {
                                    float j_left;
                                    // The first bar takes the 10 px left margin and the last bar
                                    // the right margin; bars in between are matched on their own
                                    // width.
                                    if (j == 0) {
                                        j_left = left;
                                    } else {
                                        j_left = left + 10 + chartType.getBarWidth() * j;
                                        if (barGrouped) {
                                            j_left = left + 10 + j * chartType.getGroupedBarWidth();
                                        }
                                    }
                                    float j_right;
                                    if (j == this.dataSets.size() - 1) {
                                        j_right = right;
                                    } else if (j == 0) {
                                        j_right = j_left + 10 + chartType.getBarWidth();
                                        if (barGrouped) {
                                            j_right = j_left + 10 + chartType.getGroupedBarWidth();
                                        }
                                    } else {
                                        j_right = j_left + chartType.getBarWidth();
                                        if (barGrouped) {
                                            j_right = j_left + chartType.getGroupedBarWidth();
                                        }
                                    }
                                    if (event.getX() >= j_left && event.getX() <= j_right) {
                                        this.selectedSeries = j;
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < points.size(); i++) {
                            // Selects the first point at or right of the tap, and clamps to the
                            // first or last point at the ends: points at 100, 200, 300 and a tap
                            // at 150 select index 1, a tap at 350 selects 2. Line modes leave
                            // selectedSeries at -1.
                            if (i == 0 && event.getX() < points.get(i).position.x) {
                                this.selectedIndex = i;
                                break;
                            } else if (i == points.size() - 1 && event.getX() > points.get(i).position.x) {
                                this.selectedIndex = i;
                                break;
                            } else if (event.getX() <= points.get(i).position.x) {
                                this.selectedIndex = i;
                                break;
                            }
                        }
                    }
                    // Redraws and notifies only on a real change, so tapping the same point or bar
                    // again does nothing.
                    if (this.selectedIndex != -1 && (previousIndex != this.selectedIndex || previousSeries != this.selectedSeries)) {
                        invalidate();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(this.selectedSeries, this.selectedIndex);
                        }
                    }
                }
                break;
        }
        // Consuming ACTION_DOWN too is what makes the view receive the matching ACTION_UP.
        return true;
    }
}
