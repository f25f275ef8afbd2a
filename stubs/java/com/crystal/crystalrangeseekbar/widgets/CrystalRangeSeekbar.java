// Stand-in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar, not served here). Not the
// vendor's code: written from this app's calls only.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/** A bar with two thumbs between minValue and maxValue; it reports the selected range as Longs. */
public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0, maxValue = 100, minStartValue = 0, maxStartValue = 100, gap = 0;
    private float selectedMin = 0, selectedMax = 100;
    private int barColor = Color.GRAY, highlightColor = Color.BLACK, thumbColor = Color.BLACK;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalListener;
    private int pressed = 0;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CrystalRangeSeekbar setMinValue(float v) { minValue = v; return this; }
    public CrystalRangeSeekbar setMaxValue(float v) { maxValue = v; return this; }
    public CrystalRangeSeekbar setMinStartValue(float v) { minStartValue = v; return this; }
    public CrystalRangeSeekbar setMaxStartValue(float v) { maxStartValue = v; return this; }
    public CrystalRangeSeekbar setGap(float v) { gap = v; return this; }
    public CrystalRangeSeekbar setBarColor(int c) { barColor = c; return this; }
    public CrystalRangeSeekbar setBarHighlightColor(int c) { highlightColor = c; return this; }
    public CrystalRangeSeekbar setLeftThumbColor(int c) { thumbColor = c; return this; }
    public CrystalRangeSeekbar setRightThumbColor(int c) { thumbColor = c; return this; }

    /** Takes the values set since the last apply: the start values become the selection. */
    public void apply() {
        if (maxValue < minValue) { float t = maxValue; maxValue = minValue; minValue = t; }
        selectedMin = clamp(minStartValue);
        selectedMax = Math.max(selectedMin, clamp(maxStartValue));
        notifyChange();
        invalidate();
    }

    public Number getSelectedMinValue() { return (long) Math.round(selectedMin); }
    public Number getSelectedMaxValue() { return (long) Math.round(selectedMax); }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener l) {
        changeListener = l;
        notifyChange();
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener l) {
        finalListener = l;
    }

    /** Moves a thumb as a drag would: to value, kept inside the bar and apart from the other thumb by gap. */
    public void setSelectedMin(float value) {
        selectedMin = Math.min(clamp(value), selectedMax - gap);
        selectedMin = Math.max(minValue, selectedMin);
        notifyChange();
        invalidate();
    }

    public void setSelectedMax(float value) {
        selectedMax = Math.max(clamp(value), selectedMin + gap);
        selectedMax = Math.min(maxValue, selectedMax);
        notifyChange();
        invalidate();
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private void notifyChange() {
        if (changeListener != null) changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
    }

    private float thumbRadius() {
        return Math.max(1f, getHeight() / 3f);
    }

    private float xOf(float value) {
        float r = thumbRadius(), w = getWidth() - 2 * r;
        return maxValue == minValue ? r : r + (value - minValue) / (maxValue - minValue) * w;
    }

    private float valueAt(float x) {
        float r = thumbRadius(), w = Math.max(1f, getWidth() - 2 * r);
        return minValue + (x - r) / w * (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = Math.abs(x - xOf(selectedMin)) <= Math.abs(x - xOf(selectedMax)) ? 1 : 2;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (pressed == 1) setSelectedMin(valueAt(x));
                else if (pressed == 2) setSelectedMax(valueAt(x));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed != 0 && finalListener != null) finalListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
                pressed = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f, r = thumbRadius();
        paint.setStrokeWidth(r / 2f);
        paint.setColor(barColor);
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        paint.setColor(highlightColor);
        canvas.drawLine(xOf(selectedMin), cy, xOf(selectedMax), cy, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(xOf(selectedMin), cy, r, paint);
        canvas.drawCircle(xOf(selectedMax), cy, r, paint);
    }
}
