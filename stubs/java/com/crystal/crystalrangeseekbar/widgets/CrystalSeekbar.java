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

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;

/** A bar with one thumb between minValue and maxValue; it reports the value as a Long. */
public class CrystalSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0, maxValue = 100, minStartValue = 0, selected = 0;
    private int barColor = Color.GRAY, highlightColor = Color.BLACK, thumbColor = Color.BLACK;
    private OnSeekbarChangeListener changeListener;
    private OnSeekbarFinalValueListener finalListener;
    private boolean pressed;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CrystalSeekbar setMinValue(float v) { minValue = v; return this; }
    public CrystalSeekbar setMaxValue(float v) { maxValue = v; return this; }
    /** The thumb's position once apply is called. */
    public CrystalSeekbar setMinStartValue(float v) { minStartValue = v; return this; }
    public CrystalSeekbar setBarColor(int c) { barColor = c; return this; }
    public CrystalSeekbar setBarHighlightColor(int c) { highlightColor = c; return this; }
    public CrystalSeekbar setLeftThumbColor(int c) { thumbColor = c; return this; }

    public void apply() {
        if (maxValue < minValue) { float t = maxValue; maxValue = minValue; minValue = t; }
        selected = clamp(minStartValue);
        notifyChange();
        invalidate();
    }

    public Number getSelectedMinValue() { return (long) Math.round(selected); }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener l) {
        changeListener = l;
        notifyChange();
    }

    public void setOnSeekbarFinalValueListener(OnSeekbarFinalValueListener l) {
        finalListener = l;
    }

    /** Moves the thumb as a drag would. */
    public void setSelected(float value) {
        selected = clamp(value);
        notifyChange();
        invalidate();
    }

    private float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private void notifyChange() {
        if (changeListener != null) changeListener.valueChanged(getSelectedMinValue());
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
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (pressed) setSelected(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed && finalListener != null) finalListener.finalValue(getSelectedMinValue());
                pressed = false;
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
        canvas.drawLine(r, cy, xOf(selected), cy, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(xOf(selected), cy, r, paint);
    }
}
