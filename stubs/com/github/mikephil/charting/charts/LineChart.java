// Stand-in for MPAndroidChart's LineChart: a small view drawing one labelled line through (x label, y value) points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the legend (colour and label) on top, value grid lines with their values on the left, the
 * x labels below, and the line with the optional fill drawable under it. With the marker enabled,
 * touching the chart shows the value of the nearest point.
 */
public class LineChart extends View {
    private static final int GRID_LINES = 4;

    private final List<String> mLabels = new ArrayList<>();
    private final List<Float> mValues = new ArrayList<>();
    private String mLabel;
    private int mColor = Color.BLUE;
    private Drawable mFill;
    private boolean mMarkerEnabled;
    private int mTouched = -1;

    private final float mDensity = getResources().getDisplayMetrics().density;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mFormat = new DecimalFormat("0.##");

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * mDensity);
        mTextPaint.setTextSize(10 * mDensity);
        mTextPaint.setColor(Color.GRAY);
        mGridPaint.setColor(Color.LTGRAY);
        mGridPaint.setStrokeWidth(mDensity / 2);
    }

    /** One point per x label; extra labels or values beyond the shorter list are left out. */
    public void setData(List<String> xLabels, List<Float> values, String label, int color) {
        mLabels.clear();
        mValues.clear();
        int count = Math.min(xLabels.size(), values.size());
        for (int i = 0; i < count; i++) {
            mLabels.add(xLabels.get(i));
            mValues.add(values.get(i) == null ? 0f : values.get(i));
        }
        mLabel = label;
        mColor = color;
        mTouched = -1;
        invalidate();
    }

    public void setFillDrawable(Drawable fill) {
        mFill = fill;
        invalidate();
    }

    public void setMarkerEnabled(boolean enabled) {
        mMarkerEnabled = enabled;
        if (!enabled) mTouched = -1;
        invalidate();
    }

    private RectF plotArea() {
        float text = mTextPaint.getTextSize();
        return new RectF(getPaddingLeft() + 4 * text, getPaddingTop() + 2 * text,
                getWidth() - getPaddingRight() - text, getHeight() - getPaddingBottom() - 2 * text);
    }

    private float x(RectF area, int index) {
        int count = mValues.size();
        return count == 1 ? area.centerX() : area.left + area.width() * index / (count - 1);
    }

    private float y(RectF area, float value, float min, float max) {
        return area.bottom - area.height() * (value - min) / (max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF area = plotArea();
        float text = mTextPaint.getTextSize();
        if (mLabel != null) {
            mLinePaint.setColor(mColor);
            mLinePaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(area.left, getPaddingTop(), area.left + text, getPaddingTop() + text, mLinePaint);
            mLinePaint.setStyle(Paint.Style.STROKE);
            canvas.drawText(mLabel, area.left + 1.5f * text, getPaddingTop() + text, mTextPaint);
        }
        // With no values this stub draws only the legend, whereas MPAndroidChart draws its no-data
        // text instead.
        if (mValues.isEmpty() || area.width() <= 0 || area.height() <= 0) return;

        float min = mValues.get(0);
        float max = min;
        for (float v : mValues) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        if (max == min) {
            max += 1;
            min -= 1;
        }
        for (int i = 0; i <= GRID_LINES; i++) {
            float value = min + (max - min) * i / GRID_LINES;
            float gy = y(area, value, min, max);
            canvas.drawLine(area.left, gy, area.right, gy, mGridPaint);
            canvas.drawText(mFormat.format(value), getPaddingLeft(), gy + text / 3, mTextPaint);
        }
        // Skip x labels so that they do not overlap.
        float widest = 1;
        for (String label : mLabels) widest = Math.max(widest, mTextPaint.measureText(label));
        int step = Math.max(1, (int) Math.ceil((widest + text) * mLabels.size() / area.width()));
        for (int i = 0; i < mLabels.size(); i += step) {
            String label = mLabels.get(i);
            canvas.drawText(label, x(area, i) - mTextPaint.measureText(label) / 2, area.bottom + 1.5f * text, mTextPaint);
        }

        Path line = new Path();
        for (int i = 0; i < mValues.size(); i++) {
            float px = x(area, i);
            float py = y(area, mValues.get(i), min, max);
            if (i == 0) line.moveTo(px, py); else line.lineTo(px, py);
        }
        if (mFill != null) {
            Path under = new Path(line);
            under.lineTo(x(area, mValues.size() - 1), area.bottom);
            under.lineTo(x(area, 0), area.bottom);
            under.close();
            canvas.save();
            canvas.clipPath(under);
            mFill.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
            mFill.draw(canvas);
            canvas.restore();
        }
        mLinePaint.setColor(mColor);
        canvas.drawPath(line, mLinePaint);

        if (mMarkerEnabled && mTouched >= 0 && mTouched < mValues.size()) {
            float px = x(area, mTouched);
            float py = y(area, mValues.get(mTouched), min, max);
            canvas.drawLine(px, area.top, px, area.bottom, mGridPaint);
            mLinePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(px, py, 3 * mDensity, mLinePaint);
            String marker = mLabels.get(mTouched) + ": " + mFormat.format(mValues.get(mTouched));
            float width = mTextPaint.measureText(marker) + text;
            float left = Math.max(area.left, Math.min(px - width / 2, area.right - width));
            float top = Math.max(area.top, py - 2.5f * text);
            canvas.drawRect(left, top, left + width, top + 1.6f * text, mLinePaint);
            mLinePaint.setStyle(Paint.Style.STROKE);
            int textColor = mTextPaint.getColor();
            mTextPaint.setColor(Color.WHITE);
            canvas.drawText(marker, left + text / 2, top + 1.2f * text, mTextPaint);
            mTextPaint.setColor(textColor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mMarkerEnabled || mValues.isEmpty()) return super.onTouchEvent(event);
        RectF area = plotArea();
        int nearest = 0;
        for (int i = 1; i < mValues.size(); i++) {
            if (Math.abs(x(area, i) - event.getX()) < Math.abs(x(area, nearest) - event.getX())) nearest = i;
        }
        mTouched = nearest;
        getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
                && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
        invalidate();
        return true;
    }
}
