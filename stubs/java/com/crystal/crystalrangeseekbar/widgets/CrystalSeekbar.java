// Stand-in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar, not served here). Not the
// vendor's code: written from this app's calls only.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;

/** A bar with one thumb between minValue and maxValue; it reports the value as a Long. */
public class CrystalSeekbar extends SeekbarView {
    private float minStartValue = 0, selected = 0;
    private OnSeekbarChangeListener changeListener;

    public CrystalSeekbar(Context context) {
        this(context, null);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CrystalSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CrystalSeekbar setMaxValue(float v) { maxValue = v; return this; }
    /** The thumb's position once apply is called. */
    public CrystalSeekbar setMinStartValue(float v) { minStartValue = v; return this; }

    public void apply() {
        if (maxValue < minValue) { float t = maxValue; maxValue = minValue; minValue = t; }
        setSelected(minStartValue);
    }

    public void setOnSeekbarChangeListener(OnSeekbarChangeListener l) {
        changeListener = l;
        notifyChange();
    }

    /** Moves the thumb as a drag would. */
    private void setSelected(float value) {
        selected = clamp(value);
        notifyChange();
        invalidate();
    }

    private void notifyChange() {
        if (changeListener != null) changeListener.valueChanged((long) Math.round(selected));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                setSelected(valueAt(event.getX()));
                // fall through
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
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
        canvas.drawLine(r, cy, xOf(selected), cy, paint);
        canvas.drawCircle(xOf(selected), cy, r, paint);
    }
}
