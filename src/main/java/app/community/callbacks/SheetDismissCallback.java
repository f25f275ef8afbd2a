/*
 * When the status bottom sheet collapses, it tears down the status viewer and refreshes the list
 * row that was opened. It stops and destroys the timeline, allows the screen to turn off again and
 * destroys any native ad. On tab index 1 it refreshes that row.
 */
package app.community.callbacks;

import android.view.View;
import android.view.WindowManager;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {

     public final ChristianComMainActivity activity;

    public SheetDismissCallback(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View view, int i) {
        if (i == BottomSheetBehavior.STATE_COLLAPSED) {
            // Running is cleared before destroy, so the timeline is marked stopped by the time it
            // is torn down.
            activity.statusTimeline.setRunning(false);
            activity.statusTimeline.destroy();
            // Clears the keep-screen-on flag, so the screen can time out once the sheet is closed.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            if (activity.adDisposable != null){
                activity.adDisposable.destroyAd();
            }
            // The row refresh only applies when tab index 1 is selected and its fragment exists.
            if (activity.currentTabIndex==1){
                if (activity.statusFragment != null) {
                    // refresh the last opened status item
                    if (activity.statusFragment.lastPosition > -1 && activity.statusFragment.adapter != null) {
                        activity.statusFragment.adapter.notifyItemChanged(activity.statusFragment.lastPosition);
                        // -1 marks no pending row, so a second collapse does not refresh the same
                        // item again.
                        activity.statusFragment.lastPosition = -1;
                    }
                }
            }
        }
    }

    @Override
    public void onSlide(View view, float v) {

    }

}
