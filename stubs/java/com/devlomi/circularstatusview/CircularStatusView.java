// Stand-in for CircularStatusView (com.devlomi.circularstatusview, not served here). Not the vendor's
// code: written from this app's calls only. A ring split into equal portions with gaps between them,
// each drawn in the shared colour unless given its own.
package com.devlomi.circularstatusview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;

public class CircularStatusView extends View {
    private static final float GAP_DEGREES = 8f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final SparseIntArray portionColors = new SparseIntArray();
    private int portionsCount = 1;
    private int portionsColor = Color.GRAY;
    private float portionWidth;

    public CircularStatusView(Context context) {
        this(context, null);
    }

    public CircularStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        portionWidth = 2 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setPortionsCount(int count) {
        portionsCount = Math.max(0, count);
        portionColors.clear();
        invalidate();
    }

    public int getPortionsCount() {
        return portionsCount;
    }

    /** The colour of every portion without its own. */
    public void setPortionsColor(int color) {
        portionsColor = color;
        portionColors.clear();
        invalidate();
    }

    public void setPortionColorForIndex(int index, int color) {
        if (index > portionsCount - 1) throw new IllegalArgumentException("Index is Bigger than the count!");
        portionColors.put(index, color);
        invalidate();
    }

    public int getPortionColor(int index) {
        return portionColors.get(index, portionsColor);
    }

    public void setPortionWidth(float width) {
        portionWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (portionsCount == 0) return;
        float half = portionWidth / 2f;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        paint.setStrokeWidth(portionWidth);
        float sweep = 360f / portionsCount;
        float gap = portionsCount == 1 ? 0f : GAP_DEGREES;
        for (int i = 0; i < portionsCount; i++) {
            paint.setColor(getPortionColor(i));
            canvas.drawArc(oval, -90f + i * sweep + gap / 2f, sweep - gap, false, paint);
        }
    }
}
