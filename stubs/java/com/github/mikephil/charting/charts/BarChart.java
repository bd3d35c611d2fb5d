// Stand-in for MPAndroidChart's BarChart: a View that keeps its data and draws the bars on its Canvas. A tap on a
// bar, or highlightValue, selects it: the listener is called and the marker is refreshed and drawn over the bar.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final ComponentBase legend = new ComponentBase(), description = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private BarData data;
    private MarkerView marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private Entry highlighted;
    private boolean pinchZoom = true, drawBarShadow, drawGridBackground = true, fitBars;
    private float xMin, xMax, yMin, yMax, phaseY = 1f;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In this stub these three flags are stored but never read, and onDraw paints only the bars
     * and the marker, with no axes, grid, legend or description. MPAndroidChart's BarChart, by
     * contrast, draws those parts and applies these settings.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        highlight = null;
        highlighted = null;
        notifyDataSetChanged();
        invalidate();
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        notifyDataSetChanged();
    }

    /** Re-reads the value range of the data. */
    public void notifyDataSetChanged() {
        if (data == null) return;
        float half = fitBars ? data.getBarWidth() / 2 : 0;
        xMin = data.getXMin() - half;
        xMax = data.getXMax() + half;
        if (xMax <= xMin) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        yMin = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : Math.min(0, data.getYMin());
        yMax = Math.max(yMin, data.getYMax());
        yMax += yMax > yMin ? (yMax - yMin) * 0.1f : 1;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Selects the bar at x in the given data set (none if there is no such bar), as a tap on it would. */
    public void highlightValue(float x, int dataSetIndex) {
        boolean known = data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSetCount();
        select(known ? find(data.getDataSetByIndex(dataSetIndex), x, 0) : null, dataSetIndex);
    }

    private static Entry find(IBarDataSet set, float x, float tolerance) {
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (Math.abs(set.getEntryForIndex(i).getX() - x) <= tolerance) return set.getEntryForIndex(i);
        }
        return null;
    }

    private void select(Entry e, int dataSetIndex) {
        highlighted = e;
        highlight = e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex);
        if (e != null && marker != null) marker.refreshContent(e, highlight);
        invalidate();
        if (listener == null) return;
        if (e == null) listener.onNothingSelected();
        else listener.onValueSelected(e, highlight);
    }

    /** The bar's rectangle in pixels. */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        float half = data.getBarWidth() / 2;
        outputRect.set(toPxX(e.getX() - half), toPxY(Math.max(e.getY(), yMin)), toPxX(e.getX() + half), toPxY(yMin));
    }

    /** The entry's point in pixels. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        return new MPPointF(toPxX(e.getX()), toPxY(e.getY()));
    }

    private float toPxX(float x) {
        return getPaddingLeft() + (x - xMin) / (xMax - xMin) * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float toPxY(float y) {
        float bottom = getHeight() - getPaddingBottom();
        return bottom - (y - yMin) / (yMax - yMin) * (bottom - getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = xMin + (event.getX() - getPaddingLeft()) / (getWidth() - getPaddingLeft() - getPaddingRight()) * (xMax - xMin);
            for (int s = 0; s < data.getDataSetCount(); s++) {
                Entry e = find(data.getDataSetByIndex(s), x, data.getBarWidth() / 2);
                if (e != null) {
                    select(e, s);
                    return true;
                }
            }
            select(null, 0);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) return;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                getBarBounds(e, bar);
                bar.top = bar.bottom - (bar.bottom - bar.top) * phaseY;
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar, paint);
            }
        }
        if (marker != null && highlighted != null) {
            MPPointF p = getPosition(highlighted, YAxis.AxisDependency.LEFT);
            marker.draw(canvas, p.x, p.y);
        }
    }
}
