/*
 * Sizes the image view to follow its drawable's aspect ratio when neither dimension is fixed
 * exactly, keeping within the width and height limits. The overridden setMaxWidth and setMaxHeight
 * copy those limits into fields, and onMeasure combines them with any AT_MOST sizes from the
 * measure specs. When there is no drawable or either spec is EXACTLY, the size measured by
 * ImageView stands.
 */
package com.pelvatro.christian_community.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;


@SuppressLint("AppCompatCustomView")
public class ResizingImageView extends ImageView
{
    private Context context;
    /**
     * Limits read by onMeasure; the one-argument constructor starts both at Integer.MAX_VALUE,
     * meaning no limit.
     */
    private int mMaxWidth;
    private int mMaxHeight;

    public ResizingImageView(Context context)
    {
        super(context);
        this.context = context;
        mMaxWidth = Integer.MAX_VALUE;
        mMaxHeight = Integer.MAX_VALUE;
    }

    public ResizingImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public ResizingImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Sets the base measurement first, so the early return and the EXACTLY case keep it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable d = getDrawable();

        if (d == null)
        {
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only resize when neither dimension is fixed exactly
        if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY)
        {
            int maxWidth = mMaxWidth;

            if (widthMode == MeasureSpec.AT_MOST)
            {
                // The max width should not exceed the given size
                maxWidth = Math.min(MeasureSpec.getSize(widthMeasureSpec), maxWidth);
            }

            int maxHeight = mMaxHeight;

            if (heightMode == MeasureSpec.AT_MOST)
            {
                // The max height should not exceed the given size
                maxHeight = Math.min(MeasureSpec.getSize(heightMeasureSpec), maxHeight);
            }

            int intrinsicWidth = d.getIntrinsicWidth();
            int intrinsicHeight = d.getIntrinsicHeight();
            // Width over height; for example, a 400x200 drawable gives 2.0.
            float imageRatio = (float) intrinsicWidth / (float) intrinsicHeight;

            int imageRealWidth = Math.max(intrinsicWidth, getSuggestedMinimumWidth());
            // For example, with AT_MOST 300 and no height limit, the width is 300 and the height
            // is 150, and the width recomputed from that height is again 300, giving 300x150.
            int imageWidth = Math.min(imageRealWidth, maxWidth);

            int imageHeight = (int) ((float) imageWidth / imageRatio);
            imageHeight = Math.max(imageHeight, getSuggestedMinimumHeight());

            // Height must not be taller than the max height
            imageHeight = Math.min(imageHeight, maxHeight);

            // And after this the width have to rely on the height.
            imageWidth = (int) ((float) imageHeight * imageRatio);

            // A width recomputed from a clamped or minimum-raised height can pass the limit, so
            // the width is pinned to maxWidth and the height is derived again from the ratio.
            if (imageWidth > maxWidth)
            {
                imageHeight = (int) ((float) maxWidth / imageRatio);
                imageWidth = maxWidth;
            }

            setMeasuredDimension(imageWidth, imageHeight);
        }
    }

    /**
     * Both setters pass the value on to ImageView and keep a copy for onMeasure.
     */
    @Override
    public void setMaxHeight(int maxheight)
    {
        super.setMaxHeight(maxheight);
        mMaxHeight = maxheight;
    }

    @Override
    public void setMaxWidth(int maxWidth)
    {
        super.setMaxWidth(maxWidth);
        mMaxWidth = maxWidth;
    }

}
