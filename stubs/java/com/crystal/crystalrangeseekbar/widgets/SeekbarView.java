// Stand-in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar, not served here). Not the
// vendor's code: written from this app's calls only.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** What both bars share: the value range, the bar's geometry and its paint. */
abstract class SeekbarView extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float minValue = 0, maxValue = 100;

    SeekbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    float clamp(float v) {
        return Math.max(minValue, Math.min(maxValue, v));
    }

    float thumbRadius() {
        return Math.max(1f, getHeight() / 3f);
    }

    float xOf(float value) {
        float r = thumbRadius(), w = getWidth() - 2 * r;
        return maxValue == minValue ? r : r + (value - minValue) / (maxValue - minValue) * w;
    }

    float valueAt(float x) {
        float r = thumbRadius(), w = Math.max(1f, getWidth() - 2 * r);
        return minValue + (x - r) / w * (maxValue - minValue);
    }
}
