package com.pelvatro.christian_community.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * For using a vertical scroll in swipe fragments, Use this.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        initiate();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initiate();
    }

    private void initiate() {
        // The majority of the magic happens here
        setPageTransformer(true, new VerticalPageTransformer());
        // The easiest way to get rid of the overscroll drawing that happens on the left and right
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Turns the horizontal slide into a vertical one. Pages outside the range -1 to 1 are hidden.
     */
    public class VerticalPageTransformer implements PageTransformer {

        private VerticalPageTransformer() {
        }

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) {
                // this page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) {

                // On a 1080x1920 page at position 0.5, translationX is -540, which cancels the
                // slide, and translationY is 960.
                view.setAlpha(1);

                // counteract the default slide transition
                view.setTranslationX(view.getWidth() * -position);

                //set Y position to swipe in from top
                float yPos = position * view.getHeight();
                view.setTranslationY(yPos);

            } else {
                // this page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Swaps the X and Y coordinates of your touch event.
     */
    private MotionEvent swapXY(MotionEvent ev) {

        // Scales each axis onto the other. On a 1080x1920 pager a touch at (540, 480) becomes
        // (270, 960), and a second swap gives (540, 480) back.
        float width = getWidth();
        float height = getHeight();

        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        ev.setLocation(newX, newY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The event is changed in place, so it has to be swapped back before child views get it.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev); // return touch coordinates to original reference frame for any child views
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The pager gets the swapped event, and it is not swapped back after this call.
        return super.onTouchEvent(swapXY(ev));
    }
}
