// Stand-in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar, not served here). Not the
// vendor's code: written from this app's calls only.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/** A bar with two thumbs between minValue and maxValue; it reports the selected range as Longs. */
public class CrystalRangeSeekbar extends SeekbarView {
    private float maxStartValue = 100;
    private float selectedMin = 0, selectedMax = 100;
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

    public CrystalRangeSeekbar setMaxValue(float v) { maxValue = v; return this; }
    public CrystalRangeSeekbar setMaxStartValue(float v) { maxStartValue = v; return this; }

    /** Takes the values set since the last apply: the start values become the selection. */
    public void apply() {
        if (maxValue < minValue) { float t = maxValue; maxValue = minValue; minValue = t; }
        selectedMin = clamp(0);
        selectedMax = Math.max(selectedMin, clamp(maxStartValue));
        notifyChange();
        invalidate();
    }

    private Number selectedMinValue() { return (long) Math.round(selectedMin); }
    private Number selectedMaxValue() { return (long) Math.round(selectedMax); }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener l) {
        changeListener = l;
        notifyChange();
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener l) {
        finalListener = l;
    }

    /** Moves a thumb as a drag would: to value, kept inside the bar and not past the other thumb. */
    private void setSelectedMin(float value) {
        selectedMin = Math.min(clamp(value), selectedMax);
        notifyChange();
        invalidate();
    }

    public void setSelectedMax(float value) {
        selectedMax = Math.max(clamp(value), selectedMin);
        notifyChange();
        invalidate();
    }

    private void notifyChange() {
        if (changeListener != null) changeListener.valueChanged(selectedMinValue(), selectedMaxValue());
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
                if (pressed != 0 && finalListener != null) finalListener.finalValue(selectedMinValue(), selectedMaxValue());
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
        paint.setColor(Color.GRAY);
        canvas.drawLine(r, cy, getWidth() - r, cy, paint);
        paint.setColor(Color.BLACK);
        canvas.drawLine(xOf(selectedMin), cy, xOf(selectedMax), cy, paint);
        canvas.drawCircle(xOf(selectedMin), cy, r, paint);
        canvas.drawCircle(xOf(selectedMax), cy, r, paint);
    }
}
