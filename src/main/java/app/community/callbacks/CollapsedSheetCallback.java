/*
 * When the bottom sheet collapses, playback is paused and any current native ad is destroyed;
 * other states and sliding are ignored.
 */
package app.community.callbacks;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CollapsedSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
     public final ChristianComMainActivity activity;

    public CollapsedSheetCallback(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View view, int i) {
        if (i == BottomSheetBehavior.STATE_COLLAPSED) {
          activity.socialPostController.pausePlayback();
            // nativeAd may be null, for example when no ad has been shown, so destroyAd only runs
            // when one exists.
            if (activity.socialPostController.nativeAd != null){
                activity.socialPostController.nativeAd.destroyAd();
            }
        }
    }

    @Override
    public void onSlide(View view, float v) {

    }

}
