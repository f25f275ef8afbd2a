/*
 * Shows the status group at the given position. It clears the timeline view, makes the status
 * content visible and re-anchors it in the sheet's constraint layout. It then fades and scales it
 * in, binds the group's owner and starts the timeline with that group's statuses. position must be
 * a valid index into statusGroups.
 */
package app.community.callbacks;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.superenglishandhindibible.R;

public final class TimelineRevealTask implements Runnable {
    @Override
    public final void run() {
        ChristianComMainActivity mainActivity = this.activity;
        int index = this.position;
        tyrantgit.explosionfield.ExplosionField timelineView = mainActivity.windowAttachHelper;
        // The view is cleared and then invalidated, so its next draw starts empty.
        timelineView.clear();
        timelineView.invalidate();
        mainActivity.statusContent.setVisibility(View.VISIBLE);
        // pin the status content between the timeline and the second layer
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        constraintSet.clone(mainActivity.statusSheetContainer);
        // In ConstraintSet, 3 is TOP and 4 is BOTTOM, so the content's top is tied to the
        // timeline's bottom and its bottom to the second layer's bottom.
        constraintSet.connect(R.id.status_content, 3, R.id.timeline, 4, 0);
        constraintSet.connect(R.id.status_content, 4, R.id.status_second_layer, 4, 0);
        constraintSet.applyTo(mainActivity.statusSheetContainer);
        // The content waits 150 ms, then takes 150 ms to reach full size and opacity, finishing
        // about 300 ms after run starts.
        mainActivity.statusContent.animate().setDuration(150L).setStartDelay(150L).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).start();
        mainActivity.bindStatusOwner(mainActivity.statusGroups.get(index));
        // The activity is set as the finish listener before the timeline starts, and the index is
        // passed on with the same group's statuses.
        mainActivity.statusTimeline.setOnTimelinePlayFinished(mainActivity).initializeTimeline(mainActivity.statusGroups.get(index).getStatuses(), index);
    }

    public TimelineRevealTask(ChristianComMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

     public final ChristianComMainActivity activity;
     public final int position;
}
