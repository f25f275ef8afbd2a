package app.status.util;

import com.pelvatro.christian_community.components.StatusPreviewComponent;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;

/**
 * Holder for a static entry point, so callers need no instance.
 */
public final class TimelinePlayer {

    public static void playFinished(StatusPreviewComponent.OnTimelinePlayFinished onTimelinePlayFinished, StatusItem statusItem) {
    }
}
