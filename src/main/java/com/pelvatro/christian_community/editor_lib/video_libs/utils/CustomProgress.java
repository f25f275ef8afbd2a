/*
 * Indeterminate progress bar whose spinner is tinted with the app's accent colour; the tint is
 * applied once, in the constructor used when the view is inflated from XML.
 */
package com.pelvatro.christian_community.editor_lib.video_libs.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.pelvatro.superenglishandhindibible.R;

public class CustomProgress extends ProgressBar{

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTintColor(context);
    }

    private void setTintColor(Context context){
        // MULTIPLY blends the accent colour with the drawable's own pixels.
        getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
    }

}
