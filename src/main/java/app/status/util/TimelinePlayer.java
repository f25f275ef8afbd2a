package app.status.util;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.christian_community.components.StatusPreviewComponent;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

/**
 * Holder for a static entry point, so callers need no instance.
 */
public final class TimelinePlayer {

    /** A picture that failed to load shows the screen's reload button; the next item hides it. */
    public static void playFinished(StatusPreviewComponent.OnTimelinePlayFinished onTimelinePlayFinished, StatusItem statusItem) {
        ((ChristianComMainActivity) onTimelinePlayFinished).mediaReloadButton.setVisibility(View.VISIBLE);
    }
}
